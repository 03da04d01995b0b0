package com.valtalia.pkucollege;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valtalia.file.FileActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.ArrayList;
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

	private static List<String> names(FileActivity browser) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < browser.getListAdapter().getCount(); i++) {
			names.add((String) browser.getListAdapter().getItem(i));
		}
		return names;
	}

	private static void tap(FileActivity browser, String name) {
		ListView list = browser.getListView();
		int position = names(browser).indexOf(name);
		list.performItemClick(null, position, position);
	}

	private static int iconColour(FileActivity browser, String name) {
		ListAdapter adapter = browser.getListAdapter();
		ImageView icon = (ImageView) adapter.getView(names(browser).indexOf(name), null, browser.getListView())
				.findViewById(R.id.icon);
		Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
		return bitmap.getPixel(0, 0);
	}

	private static String path(FileActivity browser) {
		return ((TextView) browser.findViewById(R.id.mPath)).getText().toString();
	}

	private static FileActivity browse(String title) {
		Intent intent = new Intent().putExtra("title", title);
		return Robolectric.buildActivity(FileActivity.class, intent).setup().get();
	}

	@Test
	public void formButtonListsItsFolderAndOpensWhatIsTapped() throws Exception {
		byte[] pdf = "%PDF form".getBytes();
		Fixtures.material("幼儿园管理常用表格/人事/入职/登记表.pdf", pdf, true);
		Fixtures.material("幼儿园管理常用表格/人事/讲解.mp3", new byte[] {1}, false);
		GuanlichangguiActivity forms = Robolectric.buildActivity(GuanlichangguiActivity.class).setup().get();
		forms.findViewById(R.id.jiaoshi_1).performClick();
		FileActivity browser = Fixtures.next(forms, FileActivity.class);
		assertEquals("/幼儿园管理常用表格/人事", path(browser));
		assertEquals(new HashSet<String>(Arrays.asList("入职", "讲解.mp3")), new HashSet<String>(names(browser)));
		assertEquals(0xFFF9A825, iconColour(browser, "入职"));
		assertEquals(0xFF6A1B9A, iconColour(browser, "讲解.mp3"));

		tap(browser, "入职");
		assertNull(shadowOf(browser).getNextStartedActivity());
		assertEquals("/幼儿园管理常用表格/人事/入职", path(browser));
		assertEquals(Arrays.asList("登记表.pdf"), names(browser));
		tap(browser, "登记表.pdf");
		assertArrayEquals(pdf, Files.readAllBytes(Fixtures.SHOWN.toPath()));
		Intent viewer = shadowOf(browser).getNextStartedActivity();
		assertEquals("application/pdf", viewer.getType());
		assertEquals(Uri.fromFile(Fixtures.SHOWN), viewer.getData());
	}

	@Test
	public void otherFilesGoOutByTheirMimeType() throws Exception {
		File song = Fixtures.material("PAD使用操作/儿歌.mp3", new byte[] {1}, false);
		FileActivity browser = browse("PAD使用操作");
		tap(browser, "儿歌.mp3");
		Intent player = shadowOf(browser).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, player.getAction());
		assertEquals("audio/*", player.getType());
		assertEquals(Uri.fromFile(song), player.getData());
	}

	@Test
	public void studentSlidesFolderStartsTheGallery() throws Exception {
		Fixtures.material("经典大语文/识字/学生课件/1.jpg", new byte[] {1}, false);
		FileActivity browser = browse("经典大语文>>识字");
		tap(browser, "学生课件");
		Intent gallery = shadowOf(browser).getNextStartedActivity();
		assertEquals(new ComponentName("com.android.photostore", "com.android.photostore.Gallery"),
				gallery.getComponent());
	}
}
