/*
 * Each test writes one release line, starts the update server script on it, taps cc_3 on the main
 * menu and waits for the answer, then checks the dialog or toast that resulted. Lines are
 * tab-separated as name, version, download URL and information. The app is expected to ask for
 * product 123 and to treat release 2002 as newer but not 2001.
 */
package com.valtalia.pkucollege;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The update check of GuanliActivity's cc_3 against stubs/UpdateServer.java. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private Process server;
	private GuanliActivity menu;

	@After
	public void stopServer() throws InterruptedException {
		// destroy followed by waitFor frees the server's fixed port before the next test starts
		// its own server.
		server.destroy();
		server.waitFor();
	}

	private void check(String release) throws Exception {
		server = Fixtures.updateServer(Fixtures.releases(release));
		menu = Fixtures.menu();
		menu.findViewById(R.id.cc_3).performClick();
		// The loop below polls up to 500 times at 20 ms each, about ten seconds, idling the main
		// looper every time. On timeout it returns without failing, and the test's own assertions
		// then fail.
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// the check runs on its own thread and posts its answer to the main looper
		for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null
				&& ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(20);
			main.idle();
		}
	}

	@Test
	public void newerReleaseOffersItsDownload() throws Exception {
		check("123\t2002\thttp://update-server.example/pkucollege-2002.apk\t新版本\n");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(Uri.parse("http://update-server.example/pkucollege-2002.apk"), download.getData());
	}

	@Test
	public void olderReleaseSaysThereIsNoUpdate() throws Exception {
		check("123\t2001\thttp://update-server.example/pkucollege-2001.apk\t当前版本\n");
		// The toast appends the released version to its message.
		assertEquals("没有可用更新2001", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownProductLocksThePad() throws Exception {
		check("456\t2002\thttp://update-server.example/other-2002.apk\t新版本\n");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("没有这个产品: 123", shadowOf(dialog).getMessage());
		// An unknown product also stores timeout 1, the flag that makes the splash show the lock
		// dialog in StartTest.
		assertEquals(1, menu.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getInt("timeout", 0));
	}
}
