/*
 * Robolectric tests of the two calculation screens end to end over HTTP. Each test starts either
 * the calculation server, which stores each uploaded parameter file in a folder the test reads
 * back, or a small HttpServer that answers by path. The small server is made the JVM's HTTP proxy,
 * and stopServers closes whichever server was started and clears the proxy properties. calculate
 * presses 试算 and runs the main looper until the button is enabled again. The tests then check the
 * uploaded fields, the fields filled from the result, and the status text in jssm0.
 */
package com.bririfen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import calcserver.CalcServer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculationTest {

	private static final Charset GBK = Charset.forName("GBK");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private CalcServer calcServer;
	private HttpServer fakeServer;

	@After
	public void stopServers() throws IOException {
		// Either field can be null, because each test starts exactly one of the two servers.
		if (calcServer != null) {
			calcServer.close();
		}
		if (fakeServer != null) {
			fakeServer.stop(0);
		}
		// System properties outlive the test instance, so without this the next test's connections
		// would still go to this test's stopped port.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private File startCalcServer() throws IOException {
		File store = folder.newFolder();
		calcServer = new CalcServer(0, store);
		calcServer.useAsProxy();
		return store;
	}

	/** A calculation server that takes every upload with uploadStatus and answers result and md5File. */
	private void startFakeServer(int uploadStatus, String result, String md5File) throws IOException {
		fakeServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		fakeServer.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// Answers by path: /sjip.txt gets this server's own address, any other .txt gets the
			// result in GBK, .txt2 gets the MD5 text, and everything else gets an empty body.
			byte[] body = path.equals("/sjip.txt") ? ("127.0.0.1:" + fakeServer.getAddress().getPort()).getBytes()
					: path.endsWith(".txt") ? result.getBytes(GBK) : path.endsWith(".txt2") ? md5File.getBytes() : new byte[0];
			// Drains the upload before answering, so the client finishes writing before it reads
			// the status.
			exchange.getRequestBody().readAllBytes();
			// Only paths under /CAPI3/ get uploadStatus, so 503 fails the upload while downloads
			// still get 200; -1 means no response body.
			exchange.sendResponseHeaders(path.startsWith("/CAPI3/") ? uploadStatus : 200, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		fakeServer.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		// As a proxy it receives every request the app makes, whatever host is named, and getPath
		// still yields the path part.
		System.setProperty("http.proxyPort", String.valueOf(fakeServer.getAddress().getPort()));
	}

	private static String text(Activity screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	/** Presses 试算: the screen answers at once, and the calculation ends on its own thread. */
	static void calculate(Activity screen) throws InterruptedException {
		View button = screen.findViewById(R.id.sjjs);
		button.performClick();
		assertEquals("计算中...", text(screen, R.id.jssm0));
		// 300 polls of 100 ms cap the wait at about 30 seconds; idling the main looper runs the
		// queued main-thread work, including what re-enables the button.
		for (int i = 0; i < 300 && !button.isEnabled(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** As on Android 10 and later, where an ordinary app may not read the device id. */
	private static void withoutDeviceIdRights(Activity screen) {
		shadowOf(screen.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
	}

	private static File result(File store) {
		// Returns the first TOjscs*.txt in listFiles order from this test's fresh store folder.
		for (File file : store.listFiles()) {
			if (file.getName().startsWith("TOjscs") && file.getName().endsWith(".txt")) {
				return file;
			}
		}
		throw new AssertionError("no result in " + store);
	}

	@Test
	public void xlljsUploadsItsParametersAndShowsTheResult() throws Exception {
		File store = startCalcServer();
		xlljs screen = Robolectric.setupActivity(xlljs.class);
		((EditText) screen.findViewById(R.id.cs1)).setText("-23");
		((EditText) screen.findViewById(R.id.cs79)).setText("8.5");
		withoutDeviceIdRights(screen);

		calculate(screen);

		File result = result(store);
		String uploaded = new String(Files.readAllBytes(result.toPath()), GBK);
		assertTrue(uploaded, uploaded.startsWith("冻结速冻参数,-23,"));
		assertTrue(uploaded, uploaded.contains(",8.5,127.0.0.1, 来自：本机,"));
		// The status quotes the first 8 of the 32 hex digits of the stored file's MD5.
		assertEquals("NO:1计算完成,MD5相同:" + FileUtil.getFileMD5(result.getPath()).substring(0, 8), text(screen, R.id.jssm0));
		assertEquals("8.5", text(screen, R.id.cs79));
		// After a successful run, no cstext.txt may remain in the app's downloads folder.
		assertFalse(new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "cstext.txt").exists());
		assertTrue(screen.findViewById(R.id.sjjs).isEnabled());
	}

	@Test
	public void xll2jsUploadsItsParametersWithBothCheckBoxes() throws Exception {
		File store = startCalcServer();
		xll2js screen = Robolectric.setupActivity(xll2js.class);
		((EditText) screen.findViewById(R.id.cs120)).setText("42");
		((CheckBox) screen.findViewById(R.id.je15cs108)).setChecked(true);
		((CheckBox) screen.findViewById(R.id.je10cs22)).setChecked(false);
		withoutDeviceIdRights(screen);

		calculate(screen);

		// A limit of -1 keeps trailing empty fields, so indexes stay aligned even when the last
		// values are blank.
		String[] uploaded = new String(Files.readAllBytes(result(store).toPath()), GBK).split(",", -1);
		assertEquals("冷却冷藏参数", uploaded[0]);
		// Field n holds csn, so index 120 is cs120; the two check boxes follow as "1" for checked
		// and "0" for unchecked.
		assertEquals("42", uploaded[120]);
		assertEquals("1", uploaded[121]);
		assertEquals("0", uploaded[122]);
		assertTrue(text(screen, R.id.jssm0), text(screen, R.id.jssm0).startsWith("NO:1计算完成,MD5相同:"));
	}

	@Test
	public void resultWithItsMd5FillsTheFields() throws Exception {
		String result = "结果,1.5,2.5,";
		File md5Source = folder.newFile();
		// The MD5 that the server serves is taken from the same GBK bytes it serves as the result,
		// so the comparison on the screen matches.
		Files.write(md5Source.toPath(), result.getBytes(GBK));
		startFakeServer(200, result, FileUtil.getFileMD5(md5Source.getPath()));

		for (Class<? extends Activity> screenClass : Arrays.asList(xlljs.class, xll2js.class)) {
			Activity screen = Robolectric.setupActivity(screenClass);
			calculate(screen);

			// The result's values after its first label fill cs1 and cs2 in order: "结果,1.5,2.5,"
			// gives 1.5 and 2.5.
			assertEquals("1.5", text(screen, R.id.cs1));
			assertEquals("2.5", text(screen, R.id.cs2));
			assertTrue(text(screen, R.id.jssm0).startsWith("NO:1计算完成,MD5相同:"));
		}
	}

	@Test
	public void resultWhoseMd5DiffersIsNotShown() throws Exception {
		startFakeServer(200, "结果,1.5,2.5,", "0123456789abcdef0123456789abcdef");
		xlljs screen = Robolectric.setupActivity(xlljs.class);
		((EditText) screen.findViewById(R.id.cs1)).setText("-18");

		calculate(screen);

		assertTrue(text(screen, R.id.jssm0), text(screen, R.id.jssm0).startsWith("NO:1计算失败,MD5不相同:"));
		// The mismatched result is not applied, so cs1 keeps the value the test typed.
		assertEquals("-18", text(screen, R.id.cs1));
	}

	@Test
	public void failedUploadReportsTheNetworkAndEnablesTheButtonAgain() throws Exception {
		startFakeServer(503, "", "");
		xlljs screen = Robolectric.setupActivity(xlljs.class);

		calculate(screen);

		assertEquals("NO:1网络连接失败，无法计算，请更换网络重试！", text(screen, R.id.jssm0));
		assertTrue(screen.findViewById(R.id.sjjs).isEnabled());
		// The background upload's failure text is left in MainActivity.wjdj3err.
		assertEquals(FTPUtil.ReturnType.UPLOAD_FAILED.getValue(), MainActivity.wjdj3err);
	}
}
