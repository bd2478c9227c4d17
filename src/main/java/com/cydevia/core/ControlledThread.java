/*
 * Runs a worker loop that calls onTick over and over. Callers start, pause, resume and stop it
 * through the AndWait methods, each of which blocks until the loop confirms the change. Callers
 * set the request flags, and the loop copies them into finished and paused under this object's
 * monitor, then calls notifyAll so waiters recheck. onInit runs once before the loop, onFinish
 * runs once when a stop is seen, and clock.update comes before every onTick.
 */
package com.cydevia.core;

public class ControlledThread extends Thread {
    protected boolean finished = true;
    protected boolean paused = false;
    protected boolean stopRequested = false;
    protected boolean pauseRequested = false;
    protected DeltaTimer clock = new DeltaTimer();

    public void onRequest() {
    }

    public void startAndWait(boolean paused) {
        synchronized (this) {
            stopRequested = false;
            pauseRequested = paused;
            start();
            // finished starts true, so this waits until the loop has mirrored both flags; a Thread
            // object can only be started once.
            while ((finished == true) || (this.paused != paused))
                try {
                    wait();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
        }
    }

    public void onTick() {
    }

    public void onInit() {
    }

    public void onFinish() {
    }

    public void stopAndWait() {
        synchronized (this) {
            stopRequested = true;
            notifyAll();
            // Hook called after every request, before waiting for the loop to respond.
            onRequest();
            while (finished != true) {
                try {
                    wait();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
            ThreadUtil.joinThread(this, true);
        }
    }

    public void resumeAndWait() {
        synchronized (this) {
            pauseRequested = false;
            notifyAll();
            onRequest();
            while (paused == true && finished != true) {
                try {
                    wait();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public void pauseAndWait() {
        synchronized (this) {
            pauseRequested = true;
            notifyAll();
            onRequest();
            while (paused != true && finished != true) {
                try {
                    wait();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @Override
    public void run() {
        clock.reset();
        onInit();
        while (true) {
            synchronized (this) {
                // A stop is checked before a pause, so a stop request also ends a paused loop once
                // notifyAll wakes it.
                if (finished != stopRequested) {
                    finished = stopRequested;
                    notifyAll();
                }
                if (finished != true) {
                    if (paused != pauseRequested) {
                        paused = pauseRequested;
                        if (paused != true) {
                            // clock.mark runs only when the loop resumes, before the next
                            // clock.update.
                            clock.mark();
                        }
                        notifyAll();
                    }
                    if (paused) {
                        try {
                            wait();
                        } catch (InterruptedException ex) {
                            Thread.currentThread().interrupt();
                        }
                        continue;
                    }
                }
            }
            // onFinish and onTick run outside the synchronized block, without holding the monitor.
            if (finished) {
                onFinish();
                return;
            }
            clock.update();
            onTick();
        }
    }
}
