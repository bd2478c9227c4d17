/*
 * Blocking helpers that keep waiting through interrupts unless told otherwise. If an interrupt was
 * caught, they set the current thread's interrupt flag again afterwards.
 */
package com.cydevia.core;

public class ThreadUtil {
	public static void sleepFor(long timeout, boolean interrupt) {
		int attempt = 1;
		boolean toReinterrupt = false;
		long lastStart = System.currentTimeMillis();
		while (true) {
			if (attempt == 0) {
				break;
			}
			try {
				Thread.sleep(timeout);
				attempt = 0;
			} catch (InterruptedException exception) {
				// With interrupt true, an interrupt ends the sleep early. Otherwise sleeping
				// resumes for the time left, so 1000 ms interrupted after 300 resumes with 700.
				if (interrupt) {
					toReinterrupt = true;
					break;
				}
				attempt = 1;
				toReinterrupt = true;
				timeout -= System.currentTimeMillis() - lastStart;
				timeout = timeout < 0 ? 0 : timeout;
				if (timeout > 0) {
					lastStart = System.currentTimeMillis();
					continue;
				}
				attempt = 0;
				break;
			}
		}
		if (toReinterrupt)
			Thread.currentThread().interrupt();
	}

	public static void joinThread(Thread thread, boolean interrupt) {
		boolean toReinterrupt = false;
		// The target thread is interrupted first and then joined; if the join fails it repeats,
		// unless interrupt is true.
		thread.interrupt();
		int attempt = 1;
		while (true) {
			if (attempt == 0) {
				break;
			}
			try {
				thread.join();
				attempt = 0;
			} catch (Exception exception) {
				toReinterrupt = true;
				if (!interrupt) {
					attempt = 1;
					continue;
				}
				break;
			}
		}
		if (toReinterrupt)
			Thread.currentThread().interrupt();
	}
}
