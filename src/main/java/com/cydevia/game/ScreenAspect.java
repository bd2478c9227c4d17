package com.cydevia.game;

/*
 * ScreenAspect singleton that classifies the screen by its aspect ratio
 */

public class ScreenAspect {

	private final int defaultAspect = 2;
	private final float ratio3by2 = 1.5f;
	private final float ratio5by3 = 1.6666666f;
	private final float ratio16by9 = 1.7777778f;
	private final float aspectTolerance = 0.05f;
	
	private int width;
	private int height;
	private int aspectType;
	
	private static ScreenAspect instance = null;
	
	/* Private constructor - there will be only one instance */
	private ScreenAspect(int width, int height) {
		
		//Setting width and height of the screen
		this.width = width;
		this.height = height;
		
		// Examples: 1280x720 gives 1.778, type 2; 800x480 gives 1.667, type 1; 480x320 gives 1.5,
		// type 0; 1024x768 gives 1.333, which falls to the default 2. A zero height yields a
		// non-finite ratio, which also falls to the default.
		float aspect = ((float)this.width / (float)this.height);
		
		// The three ratios are more than twice the tolerance apart, so at most one branch can
		// match.
		if (Math.abs(aspect - ratio16by9) < aspectTolerance) {
			aspectType = 2; // 16:9
		}
		else if (Math.abs(aspect - ratio5by3) < aspectTolerance) {
			aspectType = 1; // 5:3
		}
		else if (Math.abs(aspect - ratio3by2) < aspectTolerance) {
			aspectType = 0; // 3:2
		}
		else {
			aspectType = defaultAspect;
		}
	}
	
	/* ScreenAspect instance provider - implements singleton */
	public static ScreenAspect getInstance(int width, int height) {
		
		if (null == instance)	{
			instance = new ScreenAspect(width, height);
		}
			
		return instance;
	
	}
	
	public static void reset() {
		instance = null;
	}
	
}
