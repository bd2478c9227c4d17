package com.cydevia.core;

import com.cydevia.tree.BinaryTree;
import com.cydevia.tree.TreeIterator;

/**
 * Routes touches to TimedHandler targets kept in a tree ordered by getTime snapshots. Target
 * changes are staged and merged by flushLists before each dispatch.
 */
public class InputDispatcher implements InputHandler {
	private static final int FINISHING = 0x10;
	private BinaryTree activeList;
	private TreeIterator activeIter;
	private TreeIterator activeEditIter;
	private BinaryTree removeList;
	private TreeIterator removeIter;
	private BinaryTree addList;
	private TreeIterator addIter;
	private InputHandler current;
	private int state;

	public InputDispatcher() {
		initLists();
	}

	private void initLists() {
		activeList = new BinaryTree();
		activeIter = (TreeIterator) activeList
				.iteratorOrder(1);
		activeEditIter = (TreeIterator) activeList
				.iteratorOrder(2);
		removeList = new BinaryTree();
		removeIter = (TreeIterator) removeList
				.iteratorOrder(2);
		addList = new BinaryTree();
		addIter = (TreeIterator) addList
				.iteratorOrder(2);
	}

	/**
	 * Brings activeList up to date. Pending items are dropped, and items whose time changed are
	 * taken out and re-added so the tree order matches.
	 */
	private void flushLists() {
		addList.clear();
		activeEditIter.reset();
		while (activeEditIter.hasNext()) {
			TrackedItem t = (TrackedItem) activeEditIter.next();
			if (t.pending) {
				activeEditIter.remove();
			} else if (t.isChanged()) {
				// Put the item in the affects list for sorting
				activeEditIter.remove();
				addList.add(t);
			}
		}

		// Insert affected items back into the targets list in sorted position
		if (addList.size() > 0) {
			addIter.reset();
			while (addIter.hasNext()) {
				TrackedItem t = (TrackedItem) addIter.next();
				// Snapshot first, so the item is placed by its current time.
				t.snapshot();
				activeList.add(t);
			}
			addList.clear();
		}

		if (removeList.size() > 0) {
			// Items staged in removeList are also moved into activeList.
			removeIter.reset();
			while (removeIter.hasNext()) {
				TrackedItem t = (TrackedItem) removeIter.next();
				t.snapshot();
				activeList.add(t);
			}
			removeList.clear();
		}
	}

	private void updateTargets(TrackedItem newTarget, boolean removing,
			boolean eliminate) {
		TrackedItem linkedItem = null;
		TrackedItem elem;
		// If the target is already staged: with eliminate it moves to activeList, otherwise
		// nothing changes. If not, an active entry loses its pending mark; if there is none, the
		// new item goes to activeList (eliminate) or removeList.
		if (!removing) {
			removeIter.reset();
			while (removeIter.hasNext()) {
				linkedItem = (TrackedItem) removeIter.next();
				if (linkedItem.target == newTarget.target) {
					if (!eliminate)
						return;
					removeIter.remove();
					break;
				}
				linkedItem = null;
			}

			if (linkedItem != null) {
				linkedItem.snapshot();
				activeList.add(linkedItem);
				return;
			}

			activeEditIter.reset();
			while (activeEditIter.hasNext()) {
				linkedItem = (TrackedItem) activeEditIter.next();
				if (linkedItem.target == newTarget.target) {
					linkedItem.pending = false;
					return;
				}
			}

			if (eliminate)
				activeList.add(newTarget);
			else
				removeList.add(newTarget);

		} else {
			// A staged entry is cancelled. Otherwise the active entry is dropped now (eliminate)
			// or marked pending so the next flush drops it.
			removeIter.reset();
			while (removeIter.hasNext()) {
				elem = (TrackedItem) removeIter.next();
				if (elem.target == newTarget.target) {
					removeIter.remove();
					return;
				}
			}

			activeEditIter.reset();
			while (activeEditIter.hasNext()) {
				elem = (TrackedItem) activeEditIter.next();
				if (elem.target == newTarget.target) {
					if (eliminate)
						activeEditIter.remove();
					else
						elem.pending = true;
					break;
				}
			}
		}

	}

	public void addTarget(TimedHandler target, boolean muliple) {
		updateTargets(new TrackedItem(target), false, muliple);
	}

	public void removeTarget(TimedHandler target, boolean allRecursions) {
		updateTargets(new TrackedItem(target), true, allRecursions);
	}

	public void reset() {
		if (current != null) {
			// The handler is reset only if its last mask had the FINISHING bit.
			if ((state & FINISHING) != 0) {
				current.reset();
			}
			current = null;
			state = 0;
		}
	}

	@Override
	public InputHandler dispatchEvent(InputEvent event) {
		flushLists();
		activeIter.reset();
		// The first non-pending target in tree order that returns a handler wins.
		while (activeIter.hasNext()) {
			TrackedItem t = (TrackedItem) activeIter.next();
			if (t.pending)
				continue;
			InputHandler newTarget = t.target.dispatchEvent(event);
			if (newTarget != null)
				return newTarget;
		}
		return null;
	}

	// actions 1 and 1024 pick a new handler, 0x68 actions are broadcast,
	// the rest go to the current handler while its returned mask allows them
	@Override
	public int handleTouch(InputEvent event) {
		if (event.action == 1
				|| event.action == 1024) {
			InputHandler prev = current;
			current = null;
			// The current handler keeps the gesture only if its last mask includes this action,
			// e.g. mask 0x401 keeps it for 1024.
			if (prev != null && (state & event.action) != 0) {
				current = prev;
			}

			if (current == null)
				current = dispatchEvent(event);

			if (current != null) {
				state = current.handleTouch(event);
				if (state == 0) {
					current = null;
				}
			} else {
				state = 0;
			}

			return state;
		} else if ((event.action & 0x68) != 0) {
			InputHandler newTarget = dispatchEvent(event);
			if (newTarget != null) {
				newTarget.handleTouch(event);
			}
		} else {
			if (current != null && (state & event.action) != 0) {
				state = current.handleTouch(event);
				if (state == 0) {
					current = null;
				}
			} else if (event.action == 16) {
				state = 0;
				current = null;
			}
			return state;
		}
		return 0;
	}

	public void clearAll() {
		activeList.clear();
		removeList.clear();
		reset();
	}

}
