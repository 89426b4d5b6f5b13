package com.galtetix.speedyramsesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Job 1: the app loads every screen on its first frame and opens on the menu, music playing. */
	@Test
	public void opensOnTheMenuWithItsMusic() {
		GpuStandIn gpu = new GpuStandIn();
		gpu.frames(2);
		assertEquals(ClrRenderer.GAME_STATE.inmenu, gpu.renderer.State);
		assertTrue(InMenu.audio.isPlaying());
	}
}
