/*
 * Inflates gzip bytes into UTF-8 text, for example a compressed response body.
 */
package com.ex.android.http.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GzipUtil {

	/**
	 * Unzips gzip data and reads it as UTF-8 text.
	 */
	public static String uncompressToString(byte[] data) throws IOException {
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// read returns -1 at the end of the stream. A return of 0 simply loops again.
			while ((n = in.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			// Runs even when inflating throws, so the stream is closed on every path.
			HttpTaskCommonUtil.closeInStream(in);
		}
	}
}
