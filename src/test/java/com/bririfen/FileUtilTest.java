/*
 * Plain JUnit tests of FileUtil on a temporary folder and a local HTTP server. They cover text
 * writing in replace and append modes, GBK reading with a byte skip, and deletion. They also cover
 * MD5 formatting and the removal of the target file after a failed download.
 */
package com.bririfen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writeReplacesOrAppendsAndReadJoinsLinesAfterTheSkippedBytes() {
		// Neither folder exists yet, so the first write must create both.
		String dir = new File(folder.getRoot(), "new/dir").getPath() + "/";
		FileUtil.writeTxtToFile("旧", dir, "a.txt", "del");
		FileUtil.writeTxtToFile("甲,", dir, "a.txt", "del");
		FileUtil.writeTxtToFile("乙\r\n丙\n", dir, "a.txt", "ndel");

		assertEquals("甲,乙丙", FileUtil.X2GBKgetFile(dir, "a.txt", 0L));
		// Skipping 2 bytes drops 甲, which is one two-byte GBK character.
		assertEquals(",乙丙", FileUtil.X2GBKgetFile(dir, "a.txt", 2L));
		assertEquals("", FileUtil.X2GBKgetFile(dir, "none.txt", 0L));

		FileUtil.X2deletefile(dir, "a.txt");
		assertFalse(new File(dir, "a.txt").exists());
	}

	@Test
	public void md5IsLowerCaseHexOrNullWithoutAFile() {
		String dir = folder.getRoot().getPath() + "/";
		FileUtil.writeTxtToFile("abc", dir, "abc.txt", "del");
		// The well-known MD5 of "abc", in lowercase hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", FileUtil.jFileMD5(dir, "abc.txt", "no", "", ""));
		assertNull(FileUtil.getFileMD5(dir + "none.txt"));
	}

	@Test
	public void failedDownloadLeavesNoFileAndSetsTheStateToFailed() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A server with no contexts answers every path with 404, so the download fails.
		server.start();
		// A file of the target name already exists and must be gone afterwards.
		File old = folder.newFile("sj8137.txt");
		try {
			FileUtil.downWJ("http://127.0.0.1:" + server.getAddress().getPort() + "/sjip.txt", folder.getRoot(),
					old.getName());
			FileUtil.dxcwait(100, 50);
		} finally {
			server.stop(0);
		}
		assertEquals(0, MainActivity.dxcks);
		assertFalse(old.exists());
	}
}
