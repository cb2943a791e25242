/*
 * Tests HttpDownloadThread against a local JDK HttpServer. The server serves a seeded 5000-byte
 * file at /file, answers a Range header with 206 and the remaining bytes, and logs each request.
 * Each test drives the thread through a Recorder listener, which logs start, finish, cancel and
 * error calls as strings and keeps the delivered bytes, so one list comparison checks a whole
 * download. Extra contexts added with answer() provide a redirect, a 404, a chunked reply and a
 * cut-off body.
 */
package com.iflytek.voiceads.update.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpDownloadThreadTest {

	/**
	 * startServer fills this from Random(3), so the content is the same on every run.
	 */
	private final byte[] file = new byte[5000];
	/**
	 * One entry per /file request: the method, Range, If-Match and body, with "null" for any
	 * missing header.
	 */
	private final List<String> requests = new ArrayList<>();
	private HttpServer server;

	/** Records every call; returns startResult from onStart and dataResult from onData. */
	private class Recorder implements HttpTransListener {
		final List<String> calls = new ArrayList<>();
		final ByteArrayOutputStream data = new ByteArrayOutputStream();
		int startResult;
		int dataResult;
		/**
		 * Each Recorder owns its own download thread, with itself as the listener.
		 */
		HttpDownloadThread thread = new HttpDownloadThread(RuntimeEnvironment.getApplication(), this);
		/**
		 * When set, onData cancels its own thread from inside the callback, so the cancel arrives
		 * mid-transfer.
		 */
		boolean cancelOnData;

		public int onStart(long total, String mimeType, String url, String eTag, String disposition, String location) {
			calls.add("start " + total + " " + mimeType);
			return startResult;
		}

		public int onData(byte[] bytes, int length) {
			data.write(bytes, 0, length);
			if (cancelOnData) {
				thread.cancel();
			}
			return dataResult;
		}

		public String getErrorMessage() {
			return "refused";
		}

		public void onCancel() {
			calls.add("cancel");
		}

		public void onFinish() {
			calls.add("finish");
		}

		public void onError(int code, String message) {
			calls.add("error " + code + " " + message);
		}

		List<String> get(String path, long downloaded, String eTag) throws InterruptedException {
			thread.startGet(url(path), downloaded, eTag, 1024);
			// The 30 s cap makes a stuck download fail the test rather than hang it.
			thread.join(30000);
			return calls;
		}
	}

	@Before
	public void startServer() throws IOException {
		new Random(3).nextBytes(file);
		// Port 0 lets the system pick a free port, which url() reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/file", exchange -> {
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Range") + " "
					+ exchange.getRequestHeaders().getFirst("If-Match") + " "
					+ new String(exchange.getRequestBody().readAllBytes()));
			String range = exchange.getRequestHeaders().getFirst("Range");
			// Stripping the non-digits from "bytes=1000-" leaves 1000, the offset to send from.
			int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
			exchange.getResponseHeaders().add("Content-Type", "Application/Octet-Stream; q=1");
			// The declared length is what remains, e.g. 5000 - 1000 = 4000 bytes for a resume at
			// 1000.
			exchange.sendResponseHeaders(range == null ? 200 : 206, file.length - from);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(file, from, file.length - from);
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private void answer(String path, HttpHandler handler) {
		server.createContext(path, handler);
	}

	@Test
	public void freshDownloadDeliversTheBodyAndFinishesOnce() throws Exception {
		Recorder listener = new Recorder();
		// The server's "Application/Octet-Stream; q=1" arrives at onStart as
		// "application/octet-stream", lowercased and without its parameter.
		assertEquals(Arrays.asList("start 5000 application/octet-stream", "finish"), listener.get("/file", 0, null));
		assertArrayEquals(file, listener.data.toByteArray());
	}

	@Test
	public void aFinishedThreadDownloadsAgain() throws Exception {
		Recorder listener = new Recorder();
		listener.get("/file", 0, null);
		listener.thread.startGet(url("/file"), 0, null, 1024);
		// The same thread is restarted after it finished, so the test polls, for up to 300 × 100
		// ms, until the second start and finish are logged.
		for (int i = 0; i < 300 && listener.calls.size() < 4; i++) {
			Thread.sleep(100);
		}
		assertEquals(Arrays.asList("start 5000 application/octet-stream", "finish", "start 5000 application/octet-stream",
				"finish"), listener.calls);
		assertEquals(2, requests.size());
	}

	@Test
	public void resumedDownloadAsksForTheRestAndCountsTheWhole() throws Exception {
		Recorder listener = new Recorder();
		// The total is still 5000: the 1000 bytes already held plus the 4000-byte length of the
		// 206 reply.
		assertEquals(Arrays.asList("start 5000 application/octet-stream", "finish"), listener.get("/file", 1000, "\"v1\""));
		// The resume sends Range bytes=1000- and passes the eTag through as If-Match.
		assertEquals(Arrays.asList("GET bytes=1000- \"v1\" "), requests);
		assertArrayEquals(Arrays.copyOfRange(file, 1000, 5000), listener.data.toByteArray());
	}

	@Test
	public void relativeRedirectIsFollowed() throws Exception {
		answer("/old/", exchange -> {
			// "../file", resolved against /old/, is /file, so the redirect lands on the normal
			// file.
			exchange.getResponseHeaders().add("Location", "../file");
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		});
		Recorder listener = new Recorder();
		assertEquals("finish", listener.get("/old/", 0, null).get(1));
		assertArrayEquals(file, listener.data.toByteArray());
	}

	@Test
	public void statusAndLengthErrorsAreReportedOnceWithoutRetry() throws Exception {
		answer("/missing", exchange -> {
			requests.add("missing");
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		answer("/chunked", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(file);
			exchange.close();
		});
		answer("/short", exchange -> {
			exchange.sendResponseHeaders(200, file.length);
			exchange.getResponseBody().write(file, 0, 100);
			exchange.getResponseBody().flush();
			exchange.getHttpContext().getServer().stop(0);
		});
		assertEquals(Arrays.asList("error 404 http status error, please look in relevent RFCs"),
				new Recorder().get("/missing", 0, null));
		// Only one request reached /missing, so a bad status is not retried.
		assertEquals(Arrays.asList("missing"), requests);
		// A response length of 0 makes HttpServer send the body chunked, with no Content-Length,
		// which the thread rejects before calling onStart.
		assertEquals(Arrays.asList("error 801703 http content length is not positive"),
				new Recorder().get("/chunked", 0, null));
		// /short declares 5000 bytes but sends 100 and then stops the server, giving a start
		// followed by a single 801702 error.
		List<String> cut = new Recorder().get("/short", 0, null);
		assertEquals(2, cut.size());
		assertEquals(true, cut.get(1).startsWith("error 801702"));
	}

	@Test
	public void listenerRefusalEndsWithItsCodeAndMessage() throws Exception {
		Recorder atStart = new Recorder();
		atStart.startResult = 7;
		// A nonzero onStart result ends the download with that code and the listener's
		// getErrorMessage text; get(1) skips the logged start.
		assertEquals("error 7 refused", atStart.get("/file", 0, null).get(1));

		Recorder atData = new Recorder();
		atData.dataResult = 9;
		assertEquals(Arrays.asList("start 5000 application/octet-stream", "error 9 refused"), atData.get("/file", 0, null));
		// A refusal in onData stops the transfer after the first 1024-byte chunk.
		assertEquals(1024, atData.data.size());
	}

	@Test
	public void cancelDuringTheTransferEndsInOnCancelAlone() throws Exception {
		Recorder listener = new Recorder();
		listener.cancelOnData = true;
		// A cancel leads to onCancel only, with neither finish nor error after it.
		assertEquals(Arrays.asList("start 5000 application/octet-stream", "cancel"), listener.get("/file", 0, null));
	}

	@Test
	public void postSendsTheBodyAndStreamsTheReply() throws Exception {
		Recorder listener = new Recorder();
		listener.thread.startPost(url("/file"), "参数=1".getBytes(), 512);
		listener.thread.join(30000);
		// The POST body reaches the server unchanged, and no Range or If-Match header is sent.
		assertEquals(Arrays.asList("POST null null 参数=1"), requests);
		assertEquals(Arrays.asList("start 5000 application/octet-stream", "finish"), listener.calls);
		assertArrayEquals(file, listener.data.toByteArray());
	}
}
