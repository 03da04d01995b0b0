/*
 * Runs as a JUnit test but asserts nothing. The server process is destroyed in finally even when
 * launching throws.
 */
package com.valtalia.pkucollege;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command. Brings up the update stand-in, launches the app in
 * Robolectric from the manifest's launcher activity, runs the splash through and prints where it lands.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Process server = Fixtures.updateServer(new File("stubs/releases.txt"));
		try {
			Activity splash = Fixtures.launch();
			System.out.println("launched " + splash.getClass().getName());
			// Follows the intent the splash recorded; if the splash started nothing, the null
			// intent makes open throw NullPointerException.
			Activity screen = Fixtures.open(shadowOf(splash).getNextStartedActivity());
			System.out.println("landed on " + screen.getClass().getName());
		} finally {
			server.destroy();
		}
	}
}
