/*
 * Input handler exposing a float key that InputDispatcher orders its targets by.
 */
package com.cydevia.core;

public interface OrderedHandler extends InputHandler {
	public float getOrderKey();
}
