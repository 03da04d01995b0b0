/*
 * Copies the first entry of a zip archive into a plain file, overwriting it. A non-zip input fails
 * in the ZipFile constructor, before the output is opened or truncated.
 */
package com.encode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Stored documents are zip archives that hold the document as their one entry.
 */
public class EncodeFiles {

	// 把存储的文件解出到 outPath，覆盖原有内容
	public static void upFile(File file, String outPath) throws ZipException, IOException {
		ZipFile zip = new ZipFile(file);
		try {
			// An archive without entries makes nextElement throw NoSuchElementException.
			InputStream in = zip.getInputStream(zip.entries().nextElement());
			OutputStream out = new FileOutputStream(outPath);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) > 0) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
			}
		} finally {
			zip.close();
		}
	}
}
