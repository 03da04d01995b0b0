/*
 * Robolectric tests of the launcher splash. It goes on to the main menu and finishes, a stored
 * timeout flag makes it show a lock dialog instead, and its date check maps a clock that runs
 * backwards to timeout.
 */
package com.valtalia.pkucollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherSplashFadesIntoTheMainMenu() throws Exception {
		Activity splash = Fixtures.launch();
		assertEquals(FlashScreen.class, splash.getClass());
		Fixtures.next(splash, GuanliActivity.class);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void lockedPadGetsTheLockDialogInstead() throws Exception {
		// Writes the same UserInfo flag that UpdateTest expects for an unknown product, before
		// launch reads it. commit writes it synchronously.
		RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE)
				.edit().putInt("timeout", 1).commit();
		Activity splash = Fixtures.launch();
		assertEquals("你的pad已经锁定请联系示例机构", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void clockBefore2008CountsAsTimeout() throws Exception {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		FlashScreen splash = Robolectric.buildActivity(FlashScreen.class).get();
		// The activity is built without running onCreate, since only twoDateDistance is called; a
		// second date earlier than the first must give the string timeout.
		assertEquals("timeout", splash.twoDateDistance(df.parse("2008-1-1"), df.parse("2007-12-31")));
	}
}
