/*
 * Shared opaque colour constants; LoadingScene draws its label text in CREAM_COLOR.
 */
package com.cydevia.running;

import android.graphics.Color;

public class GameColors {
	
	public static final int CREAM_COLOR = Color.rgb(253, 237, 175);
	public static final int GREEN_COLOR = Color.rgb(87, 142, 27);
	
}
