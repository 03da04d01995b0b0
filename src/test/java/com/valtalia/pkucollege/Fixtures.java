/*
 * Test helpers. material writes files under the fixed materials folder, either plain or as a
 * one-entry zip, and clean deletes the whole tree after each test. updateServer and releases run
 * the update server script on a data file. launch, menu, open and next start activities from the
 * intents the app records, the way the system would, so tests chain them from the launcher through
 * each screen a tap asked for.
 */
package com.valtalia.pkucollege;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test materials under /sdcard/.pkucollege, the update stand-in, and following the app's intents. */
class Fixtures {
	static final String MATERIALS = "/sdcard/.pkucollege/课堂教材及教师用书/";
	static final File SHOWN = new File("/sdcard/.pkucollege/pkucollege.pdf");

	/** A file under the materials folder; a stored document when zipped. */
	static File material(String name, byte[] content, boolean zipped) throws IOException {
		File file = new File(MATERIALS + name);
		// mkdirs is needed because FileOutputStream does not create parent folders.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			if (!zipped) {
				out.write(content);
				return file;
			}
			// Any entry name works here, since upFile reads only the first entry.
			ZipOutputStream zip = new ZipOutputStream(out);
			zip.putNextEntry(new ZipEntry("document.pdf"));
			zip.write(content);
			zip.finish();
		}
		return file;
	}

	static void clean() {
		delete(new File("/sdcard/.pkucollege"));
	}

	/**
	 * Deletes depth-first, because File.delete fails on a non-empty folder; listFiles gives null
	 * for plain files and missing paths.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/** Starts stubs/UpdateServer.java on the given data file and waits until it listens. */
	static Process updateServer(File releases) throws IOException {
		// Runs the single-file source with the tests' own JVM, relative to the working directory.
		// stderr is merged so that an early error shows up as the ready line.
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/UpdateServer.java", releases.getPath()).redirectErrorStream(true).start();
		// Blocks until the script prints its first line. null means it exited first, and any other
		// line counts as a start failure.
		String ready = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		if (ready == null || !ready.startsWith("update stand-in")) {
			server.destroy();
			throw new IOException("update stand-in did not start: " + ready);
		}
		return server;
	}

	static File releases(String line) throws IOException {
		File file = File.createTempFile("releases", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), line.getBytes("UTF-8"));
		return file;
	}

	/** Launches the manifest's launcher activity as the home screen would and runs its splash through. */
	static Activity launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = open(launcher);
		// Advances the main looper's clock four seconds so that delayed work posted by the splash
		// runs and records its next activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		return splash;
	}

	/** The main menu, reached from the launcher through the splash and its expiry/lock check. */
	static GuanliActivity menu() throws ClassNotFoundException {
		return next(launch(), GuanliActivity.class);
	}

	/** Starts the activity that the intent names. */
	static Activity open(Intent intent) throws ClassNotFoundException {
		String name = intent.getComponent().getClassName();
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
	}

	/** Starts the activity that `from` asked for last, as the system would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails the test when the last started activity has another class; if nothing was started,
		// intent is null and this line throws NullPointerException.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
