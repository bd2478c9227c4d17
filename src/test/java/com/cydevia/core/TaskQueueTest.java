/*
 * Resumes the shared TaskQueue, enqueues three named tasks and waits up to five seconds on a
 * latch. It expects them to have run in the order a, b, c on a thread other than the caller's.
 */
package com.cydevia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TaskQueueTest {

	@Test
	public void runsQueuedTasksOnItsWorkerInOrderAndStops() throws Exception {
		final List<String> ran = new ArrayList<String>();
		final CountDownLatch done = new CountDownLatch(3);
		final Thread caller = Thread.currentThread();
		TaskQueue queue = TaskQueue.getInstance();
		// A second resume must not stop the tasks from running once each and in order.
		queue.resume();
		queue.resume();
		for (final String name : new String[] { "a", "b", "c" }) {
			Task task = new Task() {
				protected void execute() {
					assertNotSame(caller, Thread.currentThread());
					// The worker writes this list, which the test thread reads after the latch.
					synchronized (ran) {
						ran.add(name);
					}
					done.countDown();
				}
			};
			task.setName(name);
			queue.enqueue(task, true);
		}
		done.await(5, TimeUnit.SECONDS);
		assertEquals(Arrays.asList("a", "b", "c"), ran);

		Thread worker = queue.worker;
		// destroy is expected to end the worker before it returns and to leave the state STOP.
		TaskQueue.destroy();
		assertFalse(worker.isAlive());
		assertEquals(RunState.STOP, queue.state);
	}
}
