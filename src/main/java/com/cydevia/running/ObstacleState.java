package com.cydevia.running;

/**
 * One obstacle column, filled in place by RunnerTrack.placeObstacle. Lengths are in screen-height
 * units.
 */
public class ObstacleState {
	// Index into the style's obstacle tables; -1 marks an empty slot.
	public int kind = -1;
	// Column centre.
	public float x;
	// Centre of the opening; style 3 kinds 0 and 1 use it as the opening's upper or lower edge.
	public float y;
	// Height of the opening.
	public float gap;
	public float width;
	// Length of each block away from the opening.
	public float thickness;
	// Style 3 kinds 0 and 1: distance from the opening's edge to the track edge.
	public float reach;
	// Style 3 kinds 0 and 1: 0 to 1 as the player approaches.
	public float growth;
}
