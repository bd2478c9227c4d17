package com.cydevia.core;

import com.cydevia.tree.BinaryTree;
import com.cydevia.tree.TreeIterator;

/**
 * Routes touches to OrderedHandler targets kept in a tree ordered by getOrderKey snapshots. Target
 * changes are staged and merged by flushLists before each dispatch.
 */
public class InputDispatcher implements InputHandler {
	private static final int FINISHING = 0x10;
	private BinaryTree activeList;
	private TreeIterator activeIter;
	private TreeIterator activeEditIter;
	private BinaryTree stagedList;
	private TreeIterator stagedIter;
	private BinaryTree resortList;
	private TreeIterator resortIter;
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
		stagedList = new BinaryTree();
		stagedIter = (TreeIterator) stagedList
				.iteratorOrder(2);
		resortList = new BinaryTree();
		resortIter = (TreeIterator) resortList
				.iteratorOrder(2);
	}

	/**
	 * Brings activeList up to date. Pending items are dropped, and items whose key changed are
	 * taken out and re-added so the tree order matches.
	 */
	private void flushLists() {
		resortList.clear();
		activeEditIter.reset();
		while (activeEditIter.hasNext()) {
			TrackedItem t = (TrackedItem) activeEditIter.next();
			if (t.pending) {
				activeEditIter.remove();
			} else if (t.isChanged()) {
				// Put the item in the affects list for sorting
				activeEditIter.remove();
				resortList.add(t);
			}
		}

		// Insert affected items back into the targets list in sorted position
		if (resortList.size() > 0) {
			resortIter.reset();
			while (resortIter.hasNext()) {
				TrackedItem t = (TrackedItem) resortIter.next();
				// Snapshot first, so the item is placed by its current key.
				t.snapshot();
				activeList.add(t);
			}
			resortList.clear();
		}

		if (stagedList.size() > 0) {
			// Items staged in stagedList are also moved into activeList.
			stagedIter.reset();
			while (stagedIter.hasNext()) {
				TrackedItem t = (TrackedItem) stagedIter.next();
				t.snapshot();
				activeList.add(t);
			}
			stagedList.clear();
		}
	}

	private void updateTargets(TrackedItem newTarget, boolean removing,
			boolean immediate) {
		TrackedItem linkedItem = null;
		TrackedItem elem;
		// If the target is already staged: with immediate it moves to activeList, otherwise
		// nothing changes. If not, an active entry loses its pending mark; if there is none, the
		// new item goes to activeList (immediate) or stagedList.
		if (!removing) {
			stagedIter.reset();
			while (stagedIter.hasNext()) {
				linkedItem = (TrackedItem) stagedIter.next();
				if (linkedItem.target == newTarget.target) {
					if (!immediate)
						return;
					stagedIter.remove();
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

			if (immediate)
				activeList.add(newTarget);
			else
				stagedList.add(newTarget);

		} else {
			// A staged entry is cancelled. Otherwise the active entry is dropped now (immediate)
			// or marked pending so the next flush drops it.
			stagedIter.reset();
			while (stagedIter.hasNext()) {
				elem = (TrackedItem) stagedIter.next();
				if (elem.target == newTarget.target) {
					stagedIter.remove();
					return;
				}
			}

			activeEditIter.reset();
			while (activeEditIter.hasNext()) {
				elem = (TrackedItem) activeEditIter.next();
				if (elem.target == newTarget.target) {
					if (immediate)
						activeEditIter.remove();
					else
						elem.pending = true;
					break;
				}
			}
		}

	}

	public void addTarget(OrderedHandler target, boolean immediate) {
		updateTargets(new TrackedItem(target), false, immediate);
	}

	public void removeTarget(OrderedHandler target, boolean immediate) {
		updateTargets(new TrackedItem(target), true, immediate);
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
			} else if (event.action == FINISHING) {
				state = 0;
				current = null;
			}
			return state;
		}
		return 0;
	}

	public void clearAll() {
		activeList.clear();
		stagedList.clear();
		reset();
	}

}
