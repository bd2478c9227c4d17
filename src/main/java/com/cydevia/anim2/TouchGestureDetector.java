/*
 * Turns raw MotionEvents into InputEvent codes sent to the host's input sink, passing them through
 * a GestureDetectorCompat whose callbacks land back in this class. handleTouch sets flags such as
 * upPending and doubleTapMoved before feeding the detector and reads them afterwards, so the
 * callbacks decide what gets sent. Once handled is set, every event except a new down is ignored.
 */
package com.cydevia.anim2;

import android.annotation.SuppressLint;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import com.cydevia.core.InputEvent;

class TouchGestureDetector implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
	private boolean handled;
	private boolean upPending;
	private boolean doubleTapped;
	private boolean doubleTapMoved;
	private GestureDetectorCompat detector;
	@SuppressLint("Recycle") private final MotionEvent cancelEvent;
	final SceneRenderer host;
	
	/**
	 * Marks the gesture finished and feeds the detector the stored cancel event.
	 */
	public void cancelGesture() {
		handled = true;
		detector.onTouchEvent(cancelEvent);
	}
	
	public TouchGestureDetector(SceneRenderer host) {
		this.host = host;
		cancelEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
		detector = new GestureDetectorCompat(host.context, this);
		detector.setOnDoubleTapListener(this);
		// Starting in the handled state means the first down sends no cancel (code 16).
		cancelGesture();
	}
	
	/**
	 * Only a down returns true; every other action returns false.
	 */
	final boolean handleTouch(MotionEvent event) {
		int action = event.getActionMasked();
		
		if(action == MotionEvent.ACTION_DOWN) {
			// A down that arrives before the previous gesture ended first reports a cancel for the
			// old gesture.
			if(!handled) {
				host.inputSink.dispatch(new InputEvent(16));
				cancelGesture();
			}
			
			doubleTapped = false;
			handled = false;
			detector.onTouchEvent(event);

			// a down that completes a double tap is reported with its own code
			if(doubleTapped) host.inputSink.dispatch(new InputEvent(1024, event, true));
			else host.inputSink.dispatch(new InputEvent(1, event, false));
			
			return true;
		} else if(!handled && MotionEvent.ACTION_UP == action) {
			// onSingleTapConfirmed or onFling clears upPending if the detector fires either one
			// during this call; the up is sent as code 2 only when the flag is still set.
			upPending = true;
			detector.onTouchEvent(event);
			handled = true;
			
			if(upPending) {
				host.inputSink.dispatch(new InputEvent(2, event, doubleTapped));
			}
			
			return false;
		} else if(!handled && MotionEvent.ACTION_MOVE == action) {
			// onDoubleTapEvent sets this flag for a move inside a double tap, and such a move is
			// sent as code 4.
			doubleTapMoved = false;
			detector.onTouchEvent(event);
			
			if(doubleTapMoved) {
				host.inputSink.dispatch(new InputEvent(4, event, true));
			}
			
			return false;
		} else if(!handled && MotionEvent.ACTION_CANCEL == action) {
			host.inputSink.dispatch(new InputEvent(16));
			cancelGesture();
			return false;
		} else if(!handled) {
			detector.onTouchEvent(event);
			return false;
		}
		
		return false;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		doubleTapped = true;
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		if(MotionEvent.ACTION_MOVE == e.getAction()) {
			doubleTapMoved = true;
		}
		
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		upPending = false;
		
		host.inputSink.dispatch(new InputEvent(128, e));
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		upPending = false;
		// Negating velocityY makes an upward fling positive. This matches onScroll, where
		// distanceY (previous minus current) is already positive upward and distanceX is negated
		// so that rightward is positive.
		host.inputSink.dispatch(new InputEvent(256, e2, doubleTapped, velocityX, -velocityY));
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		host.inputSink.dispatch(new InputEvent(512, e, doubleTapped));
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		host.inputSink.dispatch(new InputEvent(2048, e2, doubleTapped, -distanceX, distanceY));
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}
}
