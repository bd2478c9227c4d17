package com.cydevia.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ElapsedTimerTest {

	@Test
	public void labelShowsTheCountSet() {
		ElapsedTimer timer = new ElapsedTimer();
		assertEquals("0", timer.getLabel());
		timer.setDuration(17);
		assertEquals("17", timer.getLabel());
	}
}
