/*
 * Small helpers for GBK text files, MD5 digests and background HTTP downloads. Text is written and
 * read as GBK, and X2GBKgetFile joins lines with no separator; getFileMD5 hashes in 8 KB chunks.
 * downWJ and downWJ2 share startDownload, which sets MainActivity.dxcks to 1 before starting a
 * thread and to -1 or 0 when the thread ends, and dxcwait lets a caller poll that flag. A failed
 * download deletes its target file.
 */
package com.bririfen;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtil {

	/**
	 * 写文本文件 (GBK): mode 为 "del" 时覆盖原文件, 其他追加; 目录不存在时建立
	 */
	public static void writeTxtToFile(String text, String dirPath, String fileName, String mode) {
		File dir = new File(dirPath);
		// When the directory already exists this does nothing; if it cannot be made, the stream
		// below fails with an IOException that is printed.
		dir.mkdirs();
		// Append is the negation of mode equalling "del", so null or any other mode appends; "del"
		// followed by "ndel" leaves both texts in the file.
		try (OutputStream out = new FileOutputStream(new File(dir, fileName), !"del".equals(mode))) {
			out.write(text.getBytes("GBK"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读 GBK 文本文件, 跳过开头 skip 个字节, 各行直接相连; 文件不存在时返回 ""
	 */
	public static String X2GBKgetFile(String dirPath, String fileName, long skip) {
		StringBuilder fileContent = new StringBuilder();
		File file = new File(dirPath, fileName);
		if (!file.exists()) {
			return "";
		}
		try (InputStream in = new FileInputStream(file)) {
			// Skip counts bytes, not characters: a Chinese character in GBK takes two bytes, so
			// skipping 2 from "甲,乙" starts at ",".
			in.skip(skip);
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in, "GBK"));
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				// readLine strips \n and \r\n, so line breaks vanish and "乙\r\n丙\n" comes back as
				// "乙丙".
				fileContent.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return fileContent.toString();
	}

	public static void X2deletefile(String dirPath, String fileName) {
		new File(dirPath, fileName).delete();
	}

	/**
	 * 文件的 MD5, 32位小写十六进制; 读不到文件时返回 null
	 */
	public static String getFileMD5(String path) {
		try (InputStream in = new FileInputStream(path)) {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				digest.update(buffer, 0, read);
			}
			// The positive BigInteger drops leading zero bytes, so %032x pads back to 32 lowercase
			// hex digits; "abc" gives 900150983cd24fb0d6963f7d28e17f72.
			return String.format("%032x", new BigInteger(1, digest.digest()));
		} catch (IOException | NoSuchAlgorithmException e) {
			return null;
		}
	}

	public static String jFileMD5(String dirPath, String fileName, String s1, String s2, String s3) {
		// Joins the strings directly, so dirPath must end with a separator, as the "/"-terminated
		// paths in the tests do.
		return getFileMD5(dirPath + fileName);
	}

	/**
	 * 后台下载 url 到 dir/fileName: 下载中 dxcks 为 1, 完成 -1, 失败 0 (不留文件)
	 */
	public static void downWJ(final String url, final File dir, final String fileName) {
		startDownload(url, "", dir, fileName, false);
	}

	/**
	 * 后台下载 url+name 到 dir/fileName, 再下载 url+name+"2" (其MD5) 到 dir/fileName+"2"
	 */
	public static void downWJ2(final String url, final String name, final File dir, final String fileName) {
		startDownload(url, name, dir, fileName, true);
	}

	private static void startDownload(final String url, final String name, final File dir, final String fileName,
			final boolean withMd5) {
		MainActivity.dxcks = 1;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The second request runs only after the first succeeds, so dxcks becomes -1 only
				// when both files are saved.
				boolean ok = download(url + name, new File(dir, fileName));
				if (ok && withMd5) {
					ok = download(url + name + "2", new File(dir, fileName + "2"));
				}
				// Written once, after download has closed its streams, so a poller that sees -1
				// can read the finished files.
				MainActivity.dxcks = ok ? -1 : 0;
			}
		}).start();
	}

	private static boolean download(String url, File file) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			try {
				// A non-200 answer is thrown so the catch below treats it like a network error: it
				// deletes the file, including an older file of that name, and returns false.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException(url + ": HTTP " + connection.getResponseCode());
				}
				try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					int read;
					while ((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
					}
				}
			} finally {
				// Releases the connection on success and before any thrown IOException reaches the
				// catch.
				connection.disconnect();
			}
			return true;
		} catch (IOException e) {
			file.delete();
			return false;
		}
	}

	/**
	 * 等待后台传输: 至多 times 次, 每次 ms 毫秒, dxcks 不为 1 时结束
	 */
	public static void dxcwait(long ms, int times) {
		// Stops once dxcks leaves 1; with ms=100 and times=50 it waits at most about 5 seconds,
		// and an interrupt ends the wait early.
		for (int i = 0; i < times && MainActivity.dxcks == 1; i++) {
			try {
				Thread.sleep(ms);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
