/*
 * Robolectric tests for the xll2js screen: each test clicks a view, then checks the dialog, button
 * or started intent that the click produced. The intent, text-size and dialog-button checks come
 * from XlljsScreenTest's static helpers, so both screens are held to the same expectations. Each
 * test starts from a fresh activity built in open().
 */
package com.bririfen;

import static com.bririfen.XlljsScreenTest.assertOpensBrowser;
import static com.bririfen.XlljsScreenTest.assertOpensImages;
import static com.bririfen.XlljsScreenTest.assertTextSizeSteps;
import static com.bririfen.XlljsScreenTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Xll2jsScreenTest {

	private xll2js screen;

	@Before
	public void open() {
		// setupActivity takes the activity through create, start and resume, so its views exist
		// and accept clicks before any test runs.
		screen = Robolectric.setupActivity(xll2js.class);
	}

	@Test
	public void referenceFieldOpensItsImageInTheBrowser() {
		screen.findViewById(R.id.je14cs52).performClick();
		// The expected address is built with MainActivity.getwz rather than written out, so the
		// test pins only the folder code "1" and the image name.
		assertOpensBrowser(shadowOf(screen).getNextStartedActivity(), MainActivity.getwz("1", "内外放热系数.jpg"));
	}

	@Test
	public void tipFieldShowsItsTip() {
		screen.findViewById(R.id.je2cs111).performClick();
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("公称容积500立方以下时，制冷机组每日工作时间，宜取12h-16h。", shadowOf(tip).getMessage().toString());
		// A null next intent shows that the tip field only raises its dialog and does not also
		// open a browser.
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void workerTipsViewButtonOpensTheImage() {
		screen.findViewById(R.id.je3cs22).performClick();
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("查看", tip.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		press(tip, DialogInterface.BUTTON_NEUTRAL);
		// isShowing is already false here because press idles the main looper, which runs the
		// dismissal that the button posts.
		assertFalse(tip.isShowing());
		assertOpensBrowser(shadowOf(screen).getNextStartedActivity(), MainActivity.getwz("1", "通风换气电机操作热.jpg"));
	}

	@Test
	public void plusAndMinusChangeFieldsAndCheckBoxTextSize() {
		// The first id must be an EditText, because assertTextSizeSteps reads the starting size
		// from it; the others cover a field, a check box and text views.
		assertTextSizeSteps(screen, R.id.wcs1, R.id.cs120, R.id.je10cs112, R.id.jssm0, R.id.je15cs108);
	}

	@Test
	public void demoVideoShowsItsTipThenOpensTheSystemBrowser() {
		screen.findViewById(R.id.yslx).performClick();
		assertEquals("可参照:冻结间(速冻库)负荷计算演示录像",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The tip and the ACTION_VIEW intent both follow the one click, with no button pressed, so
		// the address opens while the tip is still shown.
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://m.server1.example/col.jsp?id=195", intent.getDataString());
	}

	@Test
	public void addressWithoutStarOpensTheBuiltInBrowser() {
		MainActivity.Xopen_gohttp(screen, "http://m.server1.example/a.jpg");
		assertOpensBrowser(shadowOf(screen).getNextStartedActivity(), "http://m.server1.example/a.jpg");
	}

	@Test
	public void imageFieldOpensTheImageBrowser() {
		screen.findViewById(R.id.je12cs86).performClick();
		assertOpensImages(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void backCancelKeepsTheScreenAndOkClosesIt() {
		screen.findViewById(R.id.jwwx).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		// Cancel leaves the activity running; the second click below raises a new confirmation,
		// and its OK button calls finish.
		assertFalse(screen.isFinishing());

		screen.findViewById(R.id.jwwx).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
	}
}
