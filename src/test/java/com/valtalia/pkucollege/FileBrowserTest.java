/*
 * Robolectric tests of FileActivity, the folder browser. One test reaches it through a forms
 * button and checks the listing, the icon colours, the MIME type chosen for each tapped file,
 * descent into a folder and the decoding of a PDF. The other starts it directly with a title extra
 * and checks that a student-slides folder opens a gallery component. The helpers read the list
 * adapter's items and views, and tap simulates a row click and returns the intent it started.
 */
package com.valtalia.pkucollege;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtalia.file.FileActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {

	@After
	public void clean() {
		Fixtures.clean();
	}

	/**
	 * Reads the adapter's items in order. Each item is a String holding the shown name.
	 */
	private static List<String> names(FileActivity browser) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < browser.getListAdapter().getCount(); i++) {
			names.add((String) browser.getListAdapter().getItem(i));
		}
		return names;
	}

	private static String path(FileActivity browser) {
		return ((TextView) browser.findViewById(R.id.mPath)).getText().toString();
	}

	/**
	 * A name missing from the list gives -1 from indexOf, so callers pass only listed names. The
	 * result is null when the tap starts no activity.
	 */
	private static Intent tap(FileActivity browser, String name) {
		int position = names(browser).indexOf(name);
		browser.getListView().performItemClick(null, position, position);
		return shadowOf(browser).getNextStartedActivity();
	}

	/**
	 * Builds the row view fresh and samples the icon's top-left pixel, so the colour is checked
	 * without knowing which drawable was used; a non-BitmapDrawable icon makes the cast throw.
	 */
	private static int iconColour(FileActivity browser, String name) {
		ImageView icon = (ImageView) browser.getListAdapter()
				.getView(names(browser).indexOf(name), null, browser.getListView()).findViewById(R.id.icon);
		return ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0);
	}

	@Test
	public void formButtonListsItsFolderAndOpensWhatIsTapped() throws Exception {
		byte[] pdf = "%PDF form".getBytes();
		Fixtures.material("幼儿园管理常用表格/人事/入职/登记表.pdf", pdf, true);
		File song = Fixtures.material("幼儿园管理常用表格/人事/讲解.mp3", new byte[] {1}, false);
		Fixtures.material("幼儿园管理常用表格/人事/说明.txt", new byte[] {1}, false);
		Fixtures.material("幼儿园管理常用表格/人事/说明.html", new byte[] {1}, false);
		GuanliActivity menu = Fixtures.menu();
		menu.findViewById(R.id.r_7).performClick();
		GuanlichangguiActivity forms = Fixtures.next(menu, GuanlichangguiActivity.class);
		forms.findViewById(R.id.jiaoshi_1).performClick();
		FileActivity browser = Fixtures.next(forms, FileActivity.class);
		assertEquals("/幼儿园管理常用表格/人事", path(browser));
		// Compared as sets because the listing order is not asserted.
		assertEquals(new HashSet<String>(Arrays.asList("入职", "讲解.mp3", "说明.txt", "说明.html")), new HashSet<String>(names(browser)));
		assertEquals(0xFFF9A825, iconColour(browser, "入职"));
		assertEquals(0xFF6A1B9A, iconColour(browser, "讲解.mp3"));

		Intent player = tap(browser, "讲解.mp3");
		assertEquals(Intent.ACTION_VIEW, player.getAction());
		assertEquals("audio/*", player.getType());
		assertEquals(Uri.fromFile(song), player.getData());
		assertEquals("text/*", tap(browser, "说明.txt").getType());
		assertEquals("text/html", tap(browser, "说明.html").getType());

		// A folder tap starts nothing; the browser changes its path and reloads the list instead.
		assertNull(tap(browser, "入职"));
		assertEquals("/幼儿园管理常用表格/人事/入职", path(browser));
		assertEquals(Arrays.asList("登记表.pdf"), names(browser));
		Intent viewer = tap(browser, "登记表.pdf");
		// A tapped PDF is decoded like the other stored documents, so the viewer gets the shared
		// output file and not the file in the folder.
		assertArrayEquals(pdf, Files.readAllBytes(Fixtures.SHOWN.toPath()));
		assertEquals("application/pdf", viewer.getType());
		assertEquals(Uri.fromFile(Fixtures.SHOWN), viewer.getData());
	}

	@Test
	public void studentSlidesFolderStartsTheGallery() throws Exception {
		Fixtures.material("经典大语文/识字/学生课件/1.jpg", new byte[] {1}, false);
		// The title extra names the starting folder, with '>>' between levels, which is why the
		// listing shows 学生课件 from 经典大语文/识字.
		Intent intent = new Intent().putExtra("title", "经典大语文>>识字");
		FileActivity browser = Robolectric.buildActivity(FileActivity.class, intent).setup().get();
		assertEquals(new ComponentName("com.android.photostore", "com.android.photostore.Gallery"),
				tap(browser, "学生课件").getComponent());
	}
}
