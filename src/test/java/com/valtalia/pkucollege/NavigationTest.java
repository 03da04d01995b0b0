/*
 * Robolectric tests of the main menu, which Fixtures.menu opens before each test. They check that
 * its buttons start the other screens, the video file and the website, that the back button
 * finishes a sub-screen, and that the back key asks before leaving.
 */
package com.valtalia.pkucollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	private GuanliActivity menu;

	@Before
	public void launch() throws Exception {
		menu = Fixtures.menu();
	}

	@Test
	public void menuButtonsOpenTheOtherScreensAndBackCloses() {
		menu.findViewById(R.id.c_4).performClick();
		GuanlidaquanActivity daquan = Fixtures.next(menu, GuanlidaquanActivity.class);
		menu.findViewById(R.id.r_7).performClick();
		Fixtures.next(menu, GuanlichangguiActivity.class);
		// cc_4 on the menu also reaches ThreeActivity, the screen that GuanlidaquanActivity's cc_4
		// opens in DocumentsTest.
		menu.findViewById(R.id.cc_4).performClick();
		Fixtures.next(menu, ThreeActivity.class);

		daquan.findViewById(R.id.back).performClick();
		// isFinishing reports that finish was called; Robolectric does not destroy the activity on
		// its own.
		assertTrue(daquan.isFinishing());
	}

	@Test
	public void videoAndWebsiteGoToTheirViewers() {
		menu.findViewById(R.id.cc_1).performClick();
		Intent video = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("video/mp4", video.getType());
		assertEquals(Uri.parse("file:///sdcard/.pkucollege/课堂教材及教师用书/PAD使用操作/PAD使用操作.mp4"), video.getData());

		menu.findViewById(R.id.cc_2).performClick();
		Intent site = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals(Uri.parse("http://school-site.example/"), site.getData());
	}

	@Test
	public void backKeyOnTheMenuAsksBeforeLeaving() {
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要离开?", shadowOf(dialog).getMessage());
		// The key alone only shows the dialog, and the menu stays until the positive button is
		// pressed.
		assertTrue(!menu.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog posts its button handling to the main looper, so the looper must idle before
		// finishing is visible.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menu.isFinishing());
	}
}
