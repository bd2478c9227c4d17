/*
 * Calls scheduled TickListeners and Triggers on each update, keeping entries in an active tree and
 * a waiting tree. Calls made without instant leave the active tree's membership alone: new entries
 * go to the waiting tree and removals only set the removed mark. update applies both at the start
 * of its next pass. activeCursor is walked only by update, while dispatch and flushWaiting use
 * activeEditCursor.
 */
package com.cydevia.core;

import android.util.Log;

import com.cydevia.tree.BinaryTree;
import com.cydevia.tree.TreeIterator;

public class Scheduler {
	private BinaryTree activeNodes;
	private TreeIterator activeEditCursor;
	private TreeIterator activeCursor;
	private BinaryTree waitingNodes;
	private TreeIterator waitCursor;

	public Scheduler() {
		initLists();
	}

	/**
	 * scheduling true schedules and scheduling false unschedules; instant chooses between the active tree and
	 * the waiting tree, or between removing at once and marking for removal.
	 */
	private void dispatch(ScheduledEntry wrapper, boolean scheduling, boolean instant) {
		if (scheduling) {
			// Scheduling first looks for an equal entry that is still waiting. A non-instant call
			// then does nothing, while an instant call moves that waiting entry, with its own once
			// flag, into the active tree.
			waitCursor.reset();
			ScheduledEntry item = null;
			while (true) {
				if (!waitCursor.hasNext()) {
					item = null;
					break;
				}
				ScheduledEntry t = (ScheduledEntry) waitCursor.next();
				if (!wrapper.equals(t)) {
					continue;
				}
				if (!instant) {
					Log.d("test", "find update in wait array");
					return;
				} else {
					Log.d("test", "move to updateNodes");
					waitCursor.remove();
					item = t;
					break;
				}
			}
			if (item != null) {
				activeNodes.add(item);
				return;
			} else {
				// An equal entry that is already active is revived by clearing its removed mark
				// rather than added twice, and it keeps its own once flag. Only an unknown entry
				// is added: to the active tree if instant, otherwise to the waiting tree.
				activeEditCursor.reset();
				while (true) {
					if (!activeEditCursor.hasNext()) {
						if (instant) {
							Log.d("test", "insert direct " + activeNodes.size());
							activeNodes.add(wrapper);
						} else {
							Log.d("test", "insert wait " + waitingNodes.size());
							waitingNodes.add(wrapper);
						}
						return;
					}
					ScheduledEntry c = (ScheduledEntry) activeEditCursor.next();
					if (!wrapper.equals(c)) {
						continue;
					}
					c.removed = false;
					return;
				}
			}
		} else {
			// Unscheduling drops a waiting entry and stops there. Only when nothing equal is
			// waiting is the active entry removed at once or marked for the next pass.
			waitCursor.reset();
			while (true) {
				if (!waitCursor.hasNext()) {
					activeEditCursor.reset();
					while (true) {
						if (!activeEditCursor.hasNext()) {
							return;
						}
						ScheduledEntry t = (ScheduledEntry) activeEditCursor
								.next();
						if (!wrapper.equals(t)) {
							continue;
						}
						if (instant) {
							Log.d("test", "del direct");
							activeEditCursor.remove();
						} else {
							Log.d("test", "del later");
							t.removed = true;
						}
						break;
					}
					break;
				}
				ScheduledEntry item = (ScheduledEntry) waitCursor.next();
				if (wrapper.equals(item)) {
					waitCursor.remove();
					Log.d("test", "del from wait");
					break;
				}
			}
		}
	}

	private void flushWaiting() {
		activeEditCursor.reset();
		while (activeEditCursor.hasNext()) {
			ScheduledEntry wrapper = (ScheduledEntry) activeEditCursor.next();
			if (wrapper.removed) {
				activeEditCursor.remove();
				Log.d("test", "del update wrapper " + activeNodes.size());
			}
		}
		if (waitingNodes.size() <= 0) {
			return;
		}
		waitCursor.reset();
		while (waitCursor.hasNext()) {
			ScheduledEntry wrapper = (ScheduledEntry) waitCursor.next();
			activeNodes.add(wrapper);
			Log.d("test", "remove to array " + activeNodes.size());
		}
		waitingNodes.clear();
	}

	private void initLists() {
		activeNodes = new BinaryTree();
		activeCursor = (TreeIterator) activeNodes.iteratorOrder(2);
		activeEditCursor = (TreeIterator) activeNodes.iteratorOrder(2);
		waitingNodes = new BinaryTree();
		waitCursor = (TreeIterator) waitingNodes.iteratorOrder(2);
	}

	public void clear() {
		activeNodes.clear();
		waitingNodes.clear();
	}

	public void update(long delta) {
		// Flushing first means entries scheduled without instant since the last update already run
		// in this pass.
		flushWaiting();
		activeCursor.reset();
		while (activeCursor.hasNext()) {
			ScheduledEntry wrapper = (ScheduledEntry) activeCursor.next();
			if (!wrapper.removed) {
				if (wrapper.timed) {
					wrapper.tickListener.onTick(delta);
				} else {
					wrapper.trigger.fire();
				}
			}
			// Entries marked removed, and one-shot entries, leave the tree after this pass; the
			// rest stay.
			if (wrapper.once || wrapper.removed) {
				Log.d("test", "process once " + activeNodes.size());
				activeCursor.remove();
			}
		}
	}

	public void schedule(TickListener tickListener, boolean once,
			boolean instant) {
		dispatch(new ScheduledEntry(tickListener, null, true, once), true,
				instant);
	}

	public void unschedule(TickListener tickListener, boolean instant) {
		dispatch(new ScheduledEntry(tickListener, null, true, false), false,
				instant);
	}

	public void unschedule(Trigger trigger, boolean instant) {
		dispatch(new ScheduledEntry(null, trigger, false, false), false,
				instant);
	}

	public void schedule(Trigger trigger, boolean once, boolean instant) {
		dispatch(new ScheduledEntry(null, trigger, false, once), true,
				instant);
	}
}
