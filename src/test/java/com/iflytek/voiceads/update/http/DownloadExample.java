/*
 * Hand-run download through HttpDownloadThread, taking its address and output file from system
 * properties. The listener appends each chunk to the file, returning 0 to go on or 1 when a write
 * fails, and prints every callback it receives.
 */
package com.iflytek.voiceads.update.http;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example, run from the README: HttpDownloadThread downloads -Durl=... into -Dout=... through a
 * listener that writes the bytes and prints its calls.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadExample {

	@Test
	public void download() throws Exception {
		// The output path defaults to target/download; the url property has no default.
		try (final FileOutputStream out = new FileOutputStream(System.getProperty("out", "target/download"))) {
			HttpDownloadThread thread = new HttpDownloadThread(RuntimeEnvironment.getApplication(), new HttpTransListener() {
				public int onStart(long total, String mimeType, String url, String eTag, String disposition,
						String location) {
					System.out.println("onStart " + total + " bytes, " + mimeType + ", " + url);
					return 0;
				}

				public int onData(byte[] data, int length) {
					try {
						out.write(data, 0, length);
						System.out.println("onData " + length);
						return 0;
					} catch (IOException e) {
						return 1;
					}
				}

				public String getErrorMessage() {
					return "the file could not be written";
				}

				public void onCancel() {
					System.out.println("onCancel");
				}

				public void onFinish() {
					System.out.println("onFinish");
				}

				public void onError(int code, String message) {
					System.out.println("onError " + code + " " + message);
				}
			});
			// The call starts at offset 0 with no eTag. In HttpDownloadThreadTest, a last argument
			// of 1024 gives a first chunk of 1024 bytes.
			thread.startGet(System.getProperty("url"), 0, null, 64 * 1024);
			// join holds the try block open until the download thread ends; otherwise the stream
			// would be closed while onData still writes to it.
			thread.join();
		}
	}
}
