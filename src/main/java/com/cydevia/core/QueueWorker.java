/*
 * Runs on its own thread for a TaskQueue: each tick blocks in take() and runs the returned task.
 * onRequest sets pending and wakes take(), which then returns null without removing anything.
 */
package com.cydevia.core;

class QueueWorker extends ControlledThread {
	final TaskQueue owner;

	QueueWorker(TaskQueue taskQueue) {
		super();
		owner = taskQueue;
		super.setName("async process thread");
	}

	@Override
	public void onRequest() {
		synchronized (owner.queue) {
			owner.pending = true;
			owner.queue.notifyAll();
		}
	}

	@Override
	public void onTick() {
		final Task task = owner.take();
		if (task == null) {
			owner.pending = false;
			return;
		}
		// A request that arrives after take() returned puts the task back at the end of the queue
		// instead of running it.
		if (owner.pending) {
			owner.enqueue(task, false);
			owner.pending = false;
		} else {
			task.run();
		}
	}
}
