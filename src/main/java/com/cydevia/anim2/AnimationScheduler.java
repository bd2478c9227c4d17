package com.cydevia.anim2;

import android.util.Log;
import com.cydevia.tree.BinaryTree;
import com.cydevia.tree.TreeIterator;

/**
Animation Scheduler manages requests to add or remove animatables from a sorted
schedule.  Requests are applied either at once or deferred until update().
*/
public class AnimationScheduler {
	/**
	 * Guards only handler. The four schedule lists are guarded by synchronizing on sortedArray.
	 */
	private Object lock = new Object();
	private RenderContext handler;

	private BinaryTree nodeList;
	private TreeIterator nodeIterator;

	private BinaryTree sortedArray;
	private BinaryTree pendingRemoveArray;
	private BinaryTree pendingAddArray;
	
	private TreeIterator drawIterator;
	private TreeIterator sortedIterator;
	private TreeIterator pendingRemoveIterator;
	private TreeIterator pendingAddIterator;
	
	public AnimationScheduler() {
		super();
		initLists();
	}
	
	/**
	 * Returns null when no handler is set. Otherwise the handler is prepared and activated on
	 * every update.
	 */
	private RenderContext acquireHandler() {
		synchronized(lock) {
			if(null == handler) {
				return null;
			}

			handler.prepare();
			handler.activate();
			return handler;
		}
	}
	
	/**
	 * Every scheduled node gets the handler, takes a fresh sort key from getSortKey, and is copied
	 * into nodeList, which orders it by that key.
	 */
	private void drawScheduled() {
		RenderContext h = acquireHandler();
		AnimationNode node = null;
		
		synchronized(sortedArray) {
			drawIterator.reset();
			while(drawIterator.hasNext()) {
				node = (AnimationNode) drawIterator.next();
				
				if(null != h) {
					node.animatable.draw(h);
				}
				
				node.refresh();
				nodeList.add(node);
			}
		}
	}

	/**
	 * Removals run before additions. add and remove never leave one animatable in both pending
	 * lists.
	 */
	private void flushPending() {
		AnimationNode added, removed, removed2;
		
		synchronized(sortedArray) {
			if(pendingRemoveArray.size() > 0) {
				pendingRemoveIterator.reset();
				while(pendingRemoveIterator.hasNext()) {
					Log.d("test", "remove node " + sortedArray.size());
					removed = (AnimationNode) pendingRemoveIterator.next();
					sortedIterator.reset();
					while(sortedIterator.hasNext()) {
						removed2 = (AnimationNode) sortedIterator.next();
						// Nodes are matched by animatable identity, not by node, and only the
						// first match is removed.
						if(removed2.animatable == removed.animatable) {
							removed2.animatable.onRemove(false);
							sortedIterator.remove();
							break;
						}
					}
				}
				pendingRemoveArray.clear();
			}
			
			if(pendingAddArray.size() > 0) {	
				pendingAddIterator.reset();
				while(pendingAddIterator.hasNext()) {
					Log.d("test", "insert node " + sortedArray.size());
					added = (AnimationNode) pendingAddIterator.next();
					// onAdd() is called just before the node joins the schedule.
					added.animatable.onAdd();
					sortedArray.add(added);
				}
				pendingAddArray.clear();
			}
		}
	}

	private void initLists() {
		sortedArray = new BinaryTree();
		drawIterator = (TreeIterator) sortedArray.iteratorOrder(2);
		sortedIterator = (TreeIterator) sortedArray.iteratorOrder(2);

		nodeList = new BinaryTree();
		nodeIterator = (TreeIterator) nodeList.iterator();

		pendingAddArray = new BinaryTree();
		pendingAddIterator = (TreeIterator) pendingAddArray.iteratorOrder(2);

		pendingRemoveArray = new BinaryTree();
		pendingRemoveIterator = (TreeIterator) pendingRemoveArray.iteratorOrder(2);
    }
	
	/**
	 * Drops every request and every scheduled node without calling onAdd, render or onRemove.
	 */
	public void clear() {
		synchronized(sortedArray) {
			pendingAddArray.clear();
			pendingRemoveArray.clear();
			sortedArray.clear();
		}
	}
	
	public void setHandler(RenderContext handler) {
		synchronized(lock) {
			this.handler = handler;
		}
	}
	
	/**
	 * toScheduleNow starts the animatable and schedules it at once. Otherwise the request waits
	 * for the next update. A repeated add does nothing unless it promotes a pending node to
	 * immediate.
	 */
	public void add(Animatable animatable, boolean toScheduleNow) {
		AnimationNode node = null, tmp;

		synchronized(sortedArray) {
			// an animatable waiting for removal is only taken off the removal list

			pendingRemoveIterator.reset();
			// Cancelling a pending removal leaves the animatable scheduled and does not start it
			// again.
			while(pendingRemoveIterator.hasNext()) {
				tmp = (AnimationNode) pendingRemoveIterator.next();
				if(tmp.animatable == animatable) {
					Log.d("test", "del node from del array");				
					pendingRemoveIterator.remove();
					return;
				}
			}

			pendingAddIterator.reset();		
			while(pendingAddIterator.hasNext()) {
				tmp = (AnimationNode) pendingAddIterator.next();
				if(tmp.animatable == animatable) {
					if(!toScheduleNow) {
						Log.d("test", "has node in wait add array");				
						return;						
					}				
					
					node = tmp;
					pendingAddIterator.remove();
					Log.d("test", "remove node to sort array");
					break;
				}
			}
			if(null == node) {
				sortedIterator.reset();
				while(sortedIterator.hasNext()) {
					if(((AnimationNode) sortedIterator.next()).animatable == animatable) {
						Log.d("test", "has node in sort array");			
						return;
					}
				}
			} else {
				// A node promoted from the pending list is started here, the same as in
				// flushPending.
				node.animatable.onAdd();
				sortedArray.add(node);
				return;
			}			
			
			if(toScheduleNow) {	
				Log.d("test", "insert node to sort array at once");
				animatable.onAdd();
				sortedArray.add(new AnimationNode(animatable));
			} else {
				Log.d("test", "insert node to wait add array");
				pendingAddArray.add(new AnimationNode(animatable));
			}
		}
	}

	/**
	Applies the deferred additions and removals, then runs every scheduled
	animatable in the order of its value.
	*/
	public void update() {
		// Requests are flushed first, so this update already sees the adds and removes made since
		// the previous one.
		flushPending();
		drawScheduled();
		
		// render() reaches every scheduled animatable in ascending key order. nodeList is then
		// emptied for the next update.
		nodeIterator.reset();
		while(nodeIterator.hasNext()) {
			((AnimationNode) nodeIterator.next()).animatable.render();
		}
		
		nodeList.clear();
	}

	/**
	 * fromScheduleNow removes the node at once. Otherwise the removal waits for the next update.
	 * Removing a pending add drops it and calls onRemove(true).
	 */
	public void remove(Animatable animatable, boolean fromScheduleNow) {
		AnimationNode node = null, tmp;
		
		synchronized(sortedArray) {
			pendingRemoveIterator.reset();
			while(pendingRemoveIterator.hasNext()) {
				tmp = (AnimationNode) pendingRemoveIterator.next();
				if(tmp.animatable == animatable) {
					if(!fromScheduleNow) {
						Log.d("test", "has node in wait del array");				
						return;
					}
					
					node = tmp;
					pendingRemoveIterator.remove();
					Log.d("test", "del node at once from wait del array");
					break;
				}
			}
			if(null == node) {
				pendingAddIterator.reset();
				while(pendingAddIterator.hasNext()) {
					tmp = (AnimationNode) pendingAddIterator.next();
					if(tmp.animatable == animatable) {
						tmp.animatable.onRemove(true);
						pendingAddIterator.remove();
						Log.d("test", "del node from wait del array");
						return;
					}
				}
			} else {
				sortedIterator.reset();
				while(sortedIterator.hasNext()) {
					if(((AnimationNode) sortedIterator.next()).animatable == animatable) {
						node.animatable.onRemove(false);
						sortedIterator.remove();
						return;
					}
				}
				// Every pending removal was recorded only for a node in sortedArray, so reaching
				// this line means the lists disagree.
				throw new RuntimeException("can't go here");
			}

			sortedIterator.reset();
			while(sortedIterator.hasNext()) {
				tmp = (AnimationNode) sortedIterator.next();
				if(tmp.animatable == animatable) {
					if(fromScheduleNow) {
						tmp.animatable.onRemove(false);
						sortedIterator.remove();
						Log.d("test", "del node from sort array at once");
					} else {
						pendingRemoveArray.add(new AnimationNode(animatable));
						Log.d("test", "insert to wait del array");
					}

					return;
				}
			}
		}
	}
}
