/*
 * Robolectric tests for the xlljs screen, plus static helpers that Xll2jsScreenTest also uses.
 * press clicks a dialog button and drains the main looper; assertOpensBrowser and
 * assertOpensImages check where a started intent goes; assertTextSizeSteps drives the plus and
 * minus buttons. Most tests click a view, then read the latest dialog, toast or next started
 * intent from Robolectric's shadows. The last tests call the screen's pick dialogs, getuniqueId
 * and the static string helpers finds1 and find138ip directly.
 */
package com.bririfen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bririfen.zoomimageview.sample.ViewPagerSampleActivity;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XlljsScreenTest {

	private xlljs screen;

	@Before
	public void open() {
		screen = Robolectric.setupActivity(xlljs.class);
	}

	/** Presses a dialog button; the dialog closes through the main looper. */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Without this idle the dismissal posted by the button stays queued, and a following
		// isShowing check would still see the dialog open.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void assertOpensBrowser(Intent intent, String url) {
		// The built-in browser is reached through an explicit component and takes its address from
		// the "url" extra, not from the intent data.
		assertEquals(EmbededBrowserActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(url, intent.getStringExtra("url"));
	}

	static void assertOpensImages(Intent intent) {
		assertEquals(ViewPagerSampleActivity.class.getName(), intent.getComponent().getClassName());
		// The image activity is built from the same intent, so whatever extras the screen put on
		// it reach ViewPagerSampleActivity.
		ViewPagerSampleActivity images = Robolectric.buildActivity(ViewPagerSampleActivity.class, intent).setup().get();
		// The view set as the activity's content is the first child of android.R.id.content, and
		// here it must be the ViewFlipper.
		ViewFlipper flipper = (ViewFlipper) ((ViewGroup) images.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, flipper.getChildCount());
		assertTrue(((ImageView) flipper.getChildAt(1)).getDrawable() != null);
		long t = SystemClock.uptimeMillis();
		// A swipe from x=200 to x=20 on the same row (180 px to the left) must advance the flipper
		// from child 0 to child 1.
		flipper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 50, 0));
		flipper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 20, 50, 0));
		assertEquals(1, flipper.getDisplayedChild());
	}

	static void assertTextSizeSteps(Activity screen, int... ids) {
		// This is the baseline for every listed view, so all of them must start at the same size
		// as the first one.
		float before = ((EditText) screen.findViewById(ids[0])).getTextSize();
		screen.findViewById(R.id.input0).performClick();
		for (int id : ids) {
			// One plus click adds exactly 1 in getTextSize units, within 0.01: for example, a
			// starting size of 20 becomes 21.
			assertEquals(before + 1, ((TextView) screen.findViewById(id)).getTextSize(), 0.01);
		}
		// Two minus clicks from 21 go to 19, one below the start, so each step moves by 1 from the
		// current size and never resets to the baseline.
		screen.findViewById(R.id.input_1).performClick();
		screen.findViewById(R.id.input_1).performClick();
		for (int id : ids) {
			assertEquals(before - 1, ((TextView) screen.findViewById(id)).getTextSize(), 0.01);
		}
	}

	@Test
	public void referenceFieldOpensItsImageInTheBrowser() {
		screen.findViewById(R.id.je3cs15).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		String url = MainActivity.getwz("1", "食品焓值表.jpg");
		assertOpensBrowser(intent, url);

		// Following the intent into EmbededBrowserActivity shows that the "url" extra is the
		// address its WebView actually loads.
		EmbededBrowserActivity browser = Robolectric.buildActivity(EmbededBrowserActivity.class, intent).setup().get();
		// The WebView is the activity's content view, so it sits as the first child of the content
		// frame.
		WebView webView = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(url, shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void sysmShowsTheTextSizeTip() {
		screen.findViewById(R.id.sysm).performClick();
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(tip.isShowing());
		assertEquals("按右上角 +  - 放大和缩小字体", shadowOf(tip).getMessage().toString());
		press(tip, DialogInterface.BUTTON_POSITIVE);
		assertFalse(tip.isShowing());
	}

	@Test
	public void plusAndMinusChangeEveryFieldsTextSize() {
		assertTextSizeSteps(screen, R.id.wcs1, R.id.cs79, R.id.je8cs75, R.id.sysm, R.id.jssm0);
	}

	@Test
	public void brochurePickerShowsTheNamedBrochuresAndOpensThePick() {
		screen.findViewById(R.id.bbsj).performClick();
		// The picker is a plain Dialog with its own layout, so it is read through ShadowDialog
		// rather than ShadowAlertDialog.
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		assertEquals(View.VISIBLE, picker.findViewById(R.id.btn_pick_15).getVisibility());
		assertEquals("保温厚度查询", ((Button) picker.findViewById(R.id.btn_pick_15)).getText().toString());
		// Slots that have no brochure name are GONE, not just empty; slot 15 is the last visible
		// one, and slots 16 and 24 are hidden.
		assertEquals(View.GONE, picker.findViewById(R.id.btn_pick_16).getVisibility());
		assertEquals(View.GONE, picker.findViewById(R.id.btn_pick_24).getVisibility());
		assertEquals("取消", ((Button) picker.findViewById(R.id.btn_cancel)).getText().toString());

		picker.findViewById(R.id.btn_pick_2).performClick();
		assertFalse(picker.isShowing());
		// Brochure picks pass folder code "3" and the brochure name to getwz, unlike the image
		// fields, which use "1".
		assertOpensBrowser(shadowOf(screen).getNextStartedActivity(), MainActivity.getwz("3", "铝排冷风机/铝合金铝排管"));
	}

	@Test
	public void brochurePickerClosesOnATouchAboveThePanelOnly() {
		screen.findViewById(R.id.bbsj).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		View main = picker.findViewById(R.id.alert_main);
		// The panel's top edge is the dividing line: with top=300, an up event at y=301 keeps the
		// picker open, and one at y=299 closes it.
		int top = picker.findViewById(R.id.alert_layout).getTop();
		long t = SystemClock.uptimeMillis();

		main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, top + 1, 0));
		assertTrue(picker.isShowing());
		main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, top - 1, 0));
		assertFalse(picker.isShowing());
		// Closing by an outside touch starts no activity.
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void demoVideoOpensTheSystemBrowser() {
		screen.findViewById(R.id.yslx).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		// The demo video goes out as ACTION_VIEW with the address as data, so the system browser
		// handles it, not EmbededBrowserActivity.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://m.site-a.example/col.jsp?id=195", intent.getDataString());
	}

	@Test
	public void imageFieldOpensTheImageBrowser() {
		screen.findViewById(R.id.je10cs66).performClick();
		assertOpensImages(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void backAsksFirstAndOkClosesTheScreen() {
		screen.findViewById(R.id.jwwx).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		press(confirm, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(confirm.isShowing());
		assertFalse(screen.isFinishing());

		screen.findViewById(R.id.jwwx).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void pickDialogShowsLookPicksAndAPickToastsAndCloses() {
		// The first argument is how many pick buttons are shown: 3 shows btn_pick_1 to btn_pick_3
		// and hides btn_pick_4 onward, even though 24 labels are passed. The second argument
		// labels the cancel button.
		screen.showPickDialog(3, "关闭", "a", "b", "c", "d", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16",
				"17", "18", "19", "20", "21", "22", "23", "24");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("c", ((Button) dialog.findViewById(R.id.btn_pick_3)).getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_pick_3).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.btn_pick_4).getVisibility());
		assertEquals("关闭", ((Button) dialog.findViewById(R.id.btn_cancel)).getText().toString());

		dialog.findViewById(R.id.btn_pick_2).performClick();
		// A pick shows a toast made of a fixed prefix and the slot number, then dismisses the
		// dialog.
		assertEquals("选择了2", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void pickDialog8ShowsItsEightPicksAndAPickToastsAndCloses() {
		// showPickDialog8 takes a count and eight labels; with a count of 8, all eight buttons
		// carry their labels.
		screen.showPickDialog8(8, "p1", "p2", "p3", "p4", "p5", "p6", "p7", "p8");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("p8", ((Button) dialog.findViewById(R.id.btn_pick_8)).getText().toString());

		dialog.findViewById(R.id.btn_pick_1).performClick();
		assertEquals("选择了1", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void uniqueIdComesFromAndroidIdDeviceIdAndSimSerial() {
		TelephonyManager tm = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000001");
		shadowOf(tm).setSimSerialNumber("8986000000000000001");
		Settings.Secure.putString(screen.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");

		// Expected UUID: the high 64 bits are the ANDROID_ID's String hash, and the low 64 bits
		// are the device id's hash shifted left by 32 bits and OR'd with the SIM serial's hash.
		UUID expected = new UUID("a1b2c3d4e5f60708".hashCode(),
				((long) "860000000000001".hashCode() << 32) | "8986000000000000001".hashCode());
		assertEquals(expected.toString(), screen.getuniqueId());
	}

	@Test
	public void finds1CutsBeforeOrAfterTheNthMarker() {
		// With "Q", finds1 gives the nth field: for n=2, the text between the first and second
		// commas, "b". With "H" it gives everything after the nth marker: for n=1, "b,c".
		assertEquals("a", xlljs.finds1("a,b,c", ",", 1, "Q", 1));
		assertEquals("b,c", xlljs.finds1("a,b,c", ",", 1, "H", 1));
		assertEquals("b", xlljs.finds1("a,b,c", ",", 2, "Q", 1));
		assertEquals("c", xlljs.finds1("a,b,c", ",", 2, "H", 1));
		// an absent marker gives nothing, before or after
		assertEquals("", xlljs.finds1("a,b,c", ";", 1, "Q", 1));
		assertEquals("", xlljs.finds1("a,b,c", ";", 1, "H", 1));
	}

	@Test
	public void find138ipReadsTheAddressAndTheTextAfterIt() {
		String page = "<p>您的IP地址是：[198.51.100.7] 来自：本机</p>";
		// With "Q", find138ip returns the text inside the square brackets. With any other mode (""
		// here) it returns the text after "]" up to the closing tag. With no bracketed address,
		// both give "".
		assertEquals("198.51.100.7", xlljs.find138ip(page, "Q"));
		assertEquals(" 来自：本机", xlljs.find138ip(page, ""));
		assertEquals("", xlljs.find138ip("no address here", "Q"));
	}
}
