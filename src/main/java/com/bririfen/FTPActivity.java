/*
 * Uploads a prepared request-body file over HTTP on a background thread, and lets a caller block
 * until the outcome appears. HttpuploadLogFile sets MainActivity.dxcks to 1 and clears wjdj3err on
 * the calling thread. The worker then sets both, once, when it ends. dxcwait_err polls wjdj3err,
 * so it has to be called after the upload has started. Called before that, a result left over from
 * an earlier call ends the wait at once.
 */
package com.bririfen;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FTPActivity {

	/**
	 * 后台用 HTTP 上传文件 (文件内容即 multipart/form-data 请求体), 如 FTPUtil.DXCuploadFile:
	 * 结果文字在 MainActivity.wjdj3err, 状态在 MainActivity.dxcks
	 */
	public static void HttpuploadLogFile(Context context, final String url, final String path) {
		MainActivity.dxcks = 1;
		MainActivity.wjdj3err = "";
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = false;
				try {
					byte[] body = Files.readAllBytes(Paths.get(path));
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(5000);
					connection.setReadTimeout(10000);
					connection.setDoOutput(true);
					// Fixed-length mode sends exactly body.length bytes under a Content-Length
					// header rather than in chunks. The file at path must already hold the whole
					// multipart body framed by MainActivity's Httpsc strings.
					connection.setFixedLengthStreamingMode(body.length);
					connection.setRequestProperty("Content-Type",
							"multipart/form-data; boundary=" + MainActivity.BOUNDARY);
					try (OutputStream out = connection.getOutputStream()) {
						out.write(body);
					}
					// Only status 200 counts as success; any other status, like an IOException,
					// ends in the failure branch below.
					ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
					connection.disconnect();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (ok) {
					MainActivity.dxcks = -1;
					MainActivity.wjdj3err = FTPUtil.ReturnType.NEW_UPLOAD_SUCCEED.getValue();
				} else {
					MainActivity.dxcks = 0;
					MainActivity.wjdj3err = FTPUtil.ReturnType.UPLOAD_FAILED.getValue();
				}
			}
		}).start();
	}

	/**
	 * 等待上传结果: 至多 times 次, 每次 ms 毫秒, wjdj3err 有内容时结束
	 */
	public static void dxcwait_err(long ms, int times) {
		// Returns as soon as wjdj3err is non-empty; with ms=100 and times=100 it gives up after
		// about 10 seconds, and an interrupt ends the wait early.
		for (int i = 0; i < times && MainActivity.wjdj3err.isEmpty(); i++) {
			try {
				Thread.sleep(ms);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
