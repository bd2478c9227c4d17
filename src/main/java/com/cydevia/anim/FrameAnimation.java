/*
 * Steps a component through a sequence of frames on a timer and sets the renderer's paint from the
 * current frame before drawing. In item mode the paint gets a Frame's texture (mode 2). Otherwise
 * it gets a packed color from indices, unpacked to four components (mode 1). Every access to items
 * is done under the lock on items itself.
 */
package com.cydevia.anim;

import com.cydevia.core.ColorUtils;
import com.cydevia.core.TickListener;
import com.cydevia.anim2.Frame;
import com.cydevia.anim2.Scene;
import com.cydevia.gl.ShaderProgram;
import com.cydevia.layer.Layer;

import java.util.ArrayList;

public class FrameAnimation extends StateComponent implements TickListener {
	protected ArrayList indices;
	protected ArrayList items;
	
	protected int index;
	protected int itemIndex;
	
	protected long elapsed;
	protected long interval;
	
	protected boolean itemMode;
	
	/**
	 * Scratch buffer that prepare reuses for the unpacked color, so no array is allocated per
	 * frame.
	 */
	private float[] values = new float[4];
	
	@Override
	protected void init() {
		super.init();
		indices = new ArrayList();
		items = new ArrayList();
		index = 0;
		itemIndex = 0;
		itemMode = true;
		resetElapsed();
	}
	
	protected int currentItemValue() {
		synchronized (items) {
			// An itemIndex out of range, including any index into an empty list, yields texture 0.
			return (itemIndex >= 0 && itemIndex < items.size()) ? ((Frame)items.get(itemIndex)).getTextureId(Clock.getTime()) : 0;
		}
	}
	
	protected int currentIndexValue() {
		synchronized (indices) {
			return (index >= 0 && index < indices.size()) ? ((Integer)indices.get(index)).intValue() : 0;
		}
	}
	
	@Override
	protected void prepare() {
		if (itemMode) { 
			int value = currentItemValue();
			renderer.getPaint().setMode(2);
			renderer.getPaint().setTexture(value);
		}
		else {
			int value = currentIndexValue();
			renderer.getPaint().setMode(1);
			ColorUtils.unpackColor(value, 1.0f, values);
			renderer.getPaint().setPressedColor(values[0], values[1], values[2], values[3]);
		}
	}

	public FrameAnimation(String name, Scene scene, ShaderProgram program, Layer layer) {
		super(name, scene, program, layer);
	}
	
	private void advance() {
		if (!itemMode && indices.size() > 0) {
			index = (index + 1) % indices.size();
		}
		else if (itemMode) {
			synchronized (items) {
				if (items.size() > 0) {
					// Wraps to 0 after the last entry; with 3 items the index runs 0, 1, 2, 0.
					itemIndex = (itemIndex + 1) % items.size();
				}
			}
		}
	}
	
	public void setInterval(long interval) {
		this.interval = interval;
	}
	
	public void addItem(Frame item) {
		synchronized (items) {
			items.add(item);
		}
	}
		
	@Override
	public void onTick(long delta) {
		elapsed += delta;
		// The test is strictly greater. With interval 100 and 16 ms ticks the frame advances on
		// the seventh tick (112), and the leftover 12 ms is dropped, not carried over.
		if (elapsed > interval) {
			elapsed = 0;
			advance();
		}
	}
	
	public void resetElapsed() {
		this.elapsed = 0;
	}
	
	public void clearItems() {
		synchronized (items) {
			items.clear();
			itemIndex = 0;
		}
	}

}
