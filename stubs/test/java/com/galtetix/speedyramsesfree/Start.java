package com.galtetix.speedyramsesfree;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app under Robolectric, inside the phone stand-in, and plays the script
 * named by -Dscript (see README), printing what the screen in front shows after each line.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void play() throws IOException {
		new Phone().play(Files.readAllLines(Paths.get(System.getProperty("script"))));
	}
}
