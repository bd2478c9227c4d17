package com.cydevia.anim2;

import java.util.ArrayList;
import java.util.Iterator;

/**
Animations contain values that change over time.  These values can be pulled
from the animation by synchronous methods.  These pulled values should only be
considered stable until the animation is changed.
*/
public abstract class Animation {
	/**
	 * A kind code set by each subclass constructor (1 triple, 2 int-float, 4 dual, 8 float). It is
	 * passed to every listener callback.
	 */
	protected int kind = 0;
	protected ArrayList listeners = new ArrayList();
	
	public void addListener(AnimationListener listener) {
		listeners.add(listener);
	}
	
	protected void setKind(int kind) {
		this.kind = kind;
	}
	
	/**
	 * onCancel is called only if the listener was registered. One call removes one registration.
	 */
	public void removeListener(AnimationListener listener) {
		boolean removed = listeners.remove(listener);
		if(removed) {
			listener.onCancel(kind);
		}
	}
	
	public int getKind() {
		return kind;
	}
	
	/**
	 * Each listener gets onCancel and is then removed through the iterator, so the list can shrink
	 * during the loop.
	 */
	public void removeAll() {
		Iterator iter = listeners.iterator();
		while(iter.hasNext()) {
			AnimationListener listener = (AnimationListener) iter.next();
			listener.onCancel(kind);
			iter.remove();
		}
	}
	
	/**
	 * A listener that adds or removes listeners from inside a callback ends the loop with
	 * ConcurrentModificationException.
	 */
	public void updateAll() {
		Iterator iter = listeners.iterator();
		while(iter.hasNext()) {
			AnimationListener listener = (AnimationListener) iter.next();
			listener.onUpdate(kind);
		}
	}
	
	public void forwardAll() {
		Iterator iter = listeners.iterator();
		while(iter.hasNext()) {
			AnimationListener listener = (AnimationListener) iter.next();
			listener.onForward(kind);
		}
	}
	
	/**
	 * Unlike removeAll, this notifies the listeners but keeps them registered.
	 */
	public void cancelAll() {
		Iterator iter = listeners.iterator();
		while(iter.hasNext()) {
			AnimationListener listener = (AnimationListener) iter.next();
			listener.onCancel(kind);
		}
	}	
}
