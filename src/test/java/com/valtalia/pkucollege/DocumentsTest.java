/*
 * Robolectric tests that tapping document buttons on several screens unpacks the zipped material
 * into Fixtures.SHOWN and starts a PDF viewer on it. They also check that a material which is not
 * a zip archive gives the failure toast and no viewer. Each test builds its files through
 * Fixtures.material and reaches screens from the launcher with Fixtures.menu and Fixtures.next.
 * clean removes the whole material tree after each test, so files never carry over between tests.
 */
package com.valtalia.pkucollege;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.encode.EncodeFiles;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
	/**
	 * The payload stored inside each archive; after a tap, the decoded file must equal it byte for
	 * byte.
	 */
	private static final byte[] PDF = "%PDF-1.4 handbook".getBytes();

	@After
	public void clean() {
		Fixtures.clean();
	}

	/** Taps the button and checks the stored document was decoded and handed to a PDF viewer. */
	private void assertShown(Activity screen, int button) throws Exception {
		screen.findViewById(button).performClick();
		assertArrayEquals(PDF, Files.readAllBytes(Fixtures.SHOWN.toPath()));
		assertPdfViewer(screen);
	}

	private void assertPdfViewer(Activity screen) {
		// getNextStartedActivity removes and returns the oldest recorded start, so successive
		// calls check starts in order; it returns null when nothing was started.
		Intent viewer = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("application/pdf", viewer.getType());
		assertEquals(Uri.fromFile(Fixtures.SHOWN), viewer.getData());
	}

	@Test
	public void handbookButtonShowsItsHandbook() throws Exception {
		Fixtures.material("幼儿园综合管理手册/幼儿园管理大全综合管理篇.pdf", PDF, true);
		assertShown(Fixtures.menu(), R.id.a_1);
	}

	@Test
	public void routineManualComesFromThePostRoutineFolder() throws Exception {
		Fixtures.material("岗位常规/幼儿园保育员工作常规手册/幼儿园保育员工作常规手册.pdf", PDF, true);
		GuanliActivity menu = Fixtures.menu();
		menu.findViewById(R.id.r_7).performClick();
		assertShown(Fixtures.next(menu, GuanlichangguiActivity.class), R.id.r_2);
	}

	@Test
	public void courseIntroductionsOpenFromBothScreens() throws Exception {
		Fixtures.material("课程PAD简介/数学课程.pdf", PDF, true);
		GuanliActivity menu = Fixtures.menu();
		menu.findViewById(R.id.c_4).performClick();
		GuanlidaquanActivity daquan = Fixtures.next(menu, GuanlidaquanActivity.class);
		assertShown(daquan, R.id.j_2);
		// Deleted so that the second assertShown proves the second tap wrote the file again,
		// rather than finding the first tap's output.
		Fixtures.SHOWN.delete();
		Fixtures.material("课程简介/科学小实验.pdf", PDF, true);
		daquan.findViewById(R.id.cc_4).performClick();
		assertShown(Fixtures.next(daquan, ThreeActivity.class), R.id.s_1);
	}

	/** Taps the button and checks the user is told and no viewer starts. */
	private void assertRefused(Activity screen, int button) {
		screen.findViewById(button).performClick();
		assertEquals("文件打开失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void undecodableOrMissingDocumentIsReportedAndNotShown() throws Exception {
		File plain = Fixtures.material("幼儿园SI手册/幼儿园SI手册.pdf", PDF, false);
		// upFile itself throws ZipException on the plain file, which is the failure every screen
		// below must catch.
		assertThrows(ZipException.class, () -> EncodeFiles.upFile(plain, Fixtures.SHOWN.getPath()));
		GuanliActivity menu = Fixtures.menu();
		assertRefused(menu, R.id.b_4);
		// The failed decode must not have created the output file.
		assertFalse(Fixtures.SHOWN.exists());
		menu.findViewById(R.id.c_4).performClick();
		GuanlidaquanActivity daquan = Fixtures.next(menu, GuanlidaquanActivity.class);
		assertRefused(daquan, R.id.j_2);
		daquan.findViewById(R.id.cc_4).performClick();
		assertRefused(Fixtures.next(daquan, ThreeActivity.class), R.id.s_1);
	}
}
