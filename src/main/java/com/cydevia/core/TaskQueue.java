package com.cydevia.core;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 任务队列
 * 
 * 
 */
public class TaskQueue {
	/**
	 * Null while the queue is stopped; resume() creates it and stop() drops it, so touch it only
	 * outside the STOP state.
	 */
	protected ArrayList queue;
	protected RunState state = RunState.STOP;
	protected ControlledThread worker;
	/**
	 * Handshake flag between the worker and take(): while it is set, take() stops waiting and
	 * hands back no task.
	 */
	protected boolean pending = false;
	private static TaskQueue instance;

	/**
	 * 构造方法 设置运行状态停止
	 */
	public TaskQueue() {
		this.state = RunState.STOP;
	}

	/**
	 * 摧毁任务队列
	 */
	public static void destroy() {
		if (instance != null) {
			instance.stop();
			instance = null;
		}
	}

	/**
	 * 实例化对象懒加载
	 * 
	 * @return
	 */
	public static synchronized TaskQueue getInstance() {
		if (instance == null) {
			instance = new TaskQueue();
		}
		return instance;
	}

	/**
	 * 任务进队列
	 * 
	 * @param task
	 * @param unique
	 */
	public synchronized void enqueue(Task task, boolean unique) {
		// 状态为停止直接返回
		if (RunState.STOP == state) {
			return;
		}
		// Lock order is this instance first, then the list; take() locks only the list, so it
		// cannot hold one and wait for the other.
		synchronized (queue) {
			// 不允许有重复时先判断是否已存在相同名字的对象
			if (unique) {
				// 取出队列中每一个task对象判断名字一致就退出
				Iterator iterator = queue.iterator();
				while (iterator.hasNext()) {
					Task t = ((Task) iterator.next());
					if (t.name.equals(task.name)) {
						return;
					}
				}
			}
			queue.add(task);
			// 队列仅有一条任务时唤醒等待线程
			// Only the step from empty to one entry needs a wake-up, because the single worker
			// waits only on an empty list.
			if (queue.size() == 1) {
				queue.notify();
			}
		}
	}

	/**
	 * 取出
	 * 
	 * @return
	 */
	protected Task take() {
		Task task = null;
		synchronized (queue) {
			while (true) {
				// Waits while there is nothing to hand out and no handshake is pending; an
				// interrupt restores the flag and returns null.
				if (queue.size() == 0 && pending == false) {
					try {
						queue.wait();
					} catch (InterruptedException unexpected) {
						Thread.currentThread().interrupt();
						return null;
					}
				} else {
					break;
				}
			}
			// pending标记被设置时返回null
			if (pending == false) {
				// Removes from the head, so tasks run in the order they were added.
				task = (Task) queue.remove(0);
			}
		}
		return task;
	}

	public synchronized void stop() {
		// The state becomes STOP before the worker is stopped, so enqueue() calls made meanwhile
		// are dropped.
		if (RunState.STOP != state) {
			state = RunState.STOP;
			worker.stopAndWait();
			worker = null;
			queue.clear();
			queue = null;
		}
	}

	/**
	 * Unlike resume() and stop() this is not synchronized, so the state check and the change are
	 * not atomic with them.
	 */
	public void pause() {
		if (RunState.RUN == state) {
			state = RunState.PAUSE;
			worker.pauseAndWait();
		}
	}

	/**
	 * From STOP this only starts the worker and leaves the state at PAUSE; a second call is needed
	 * to reach RUN.
	 */
	public synchronized void resume() {
		if (RunState.STOP == state) {
			state = RunState.PAUSE;
			// The list must exist before the worker starts, because onRequest() locks and notifies
			// it.
			queue = new ArrayList();
			worker = new QueueWorker(this);
			worker.startAndWait(true);
		} else if (RunState.PAUSE == state) {
			state = RunState.RUN;
			worker.resumeAndWait();
		}
	}
}
