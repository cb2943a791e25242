/*
 * Runs an Android screen with 79 input fields; their values go to a remote server for calculation,
 * and the server's reply fills them back in. The calculate button starts a background thread. It
 * finds the server host, looks up the device's public IP, and writes the field values with that
 * IP, the Android ID and the IMEI into cstext.txt. It then uploads the file and downloads the
 * result named after the file's MD5. Back on the UI thread, it fills the fields only when an MD5
 * check matches. Taps on some fields open reference images through one shared listener, and two
 * buttons grow or shrink the text of every view in textSizeIds.
 */
package com.bririfen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bririfen.zoomimageview.sample.ViewPagerSampleActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

public class xlljs extends Activity {

	/**
	 * Opens the given address inside the app's EmbededBrowserActivity by passing it as the "url"
	 * extra. It returns the same string so a caller can chain on it.
	 */
	public String openhttp(String durl) {
		Intent intent = new Intent();
		intent.putExtra("url",durl);
		intent.setClass(xlljs.this, EmbededBrowserActivity.class);
		startActivity(intent);
		return durl;
	}

	/**
	 * Hands the address to the system as an ACTION_VIEW intent, so the system picks the app that
	 * shows it, not the embedded browser used by openhttp.
	 */
	public void gohttp(String durl) {
		Uri uri = Uri.parse(durl);
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	/**
	 * The 79 input fields cs1 to cs79, in order. This order sets each value's position in the
	 * comma list that is uploaded, and the position where splitIntoFields writes each value from
	 * the server's reply.
	 */
	private static int[] paramFieldIds = { R.id.cs1, R.id.cs2, R.id.cs3, R.id.cs4, R.id.cs5, R.id.cs6, R.id.cs7, R.id.cs8,
			R.id.cs9, R.id.cs10, R.id.cs11, R.id.cs12, R.id.cs13, R.id.cs14, R.id.cs15, R.id.cs16, R.id.cs17, R.id.cs18,
			R.id.cs19, R.id.cs20, R.id.cs21, R.id.cs22, R.id.cs23, R.id.cs24, R.id.cs25, R.id.cs26, R.id.cs27,
			R.id.cs28, R.id.cs29, R.id.cs30, R.id.cs31, R.id.cs32, R.id.cs33, R.id.cs34, R.id.cs35, R.id.cs36,
			R.id.cs37, R.id.cs38, R.id.cs39, R.id.cs40, R.id.cs41, R.id.cs42, R.id.cs43, R.id.cs44, R.id.cs45,
			R.id.cs46, R.id.cs47, R.id.cs48, R.id.cs49, R.id.cs50, R.id.cs51, R.id.cs52, R.id.cs53, R.id.cs54,
			R.id.cs55, R.id.cs56, R.id.cs57, R.id.cs58, R.id.cs59, R.id.cs60, R.id.cs61, R.id.cs62, R.id.cs63,
			R.id.cs64, R.id.cs65, R.id.cs66, R.id.cs67, R.id.cs68, R.id.cs69, R.id.cs70, R.id.cs71, R.id.cs72,
			R.id.cs73, R.id.cs74, R.id.cs75, R.id.cs76, R.id.cs77, R.id.cs78, R.id.cs79 };
	/**
	 * Every view whose text size the +/- buttons change, including the status field jssm0 and the
	 * hint field sysm. Entry 0 is the reference view: its current size seeds textSize on the first
	 * click. An id may appear here and in paramFieldIds.
	 */
	private static int[] textSizeIds = { R.id.wcs1, R.id.cs1, R.id.wcs2, R.id.cs2, R.id.wcs3, R.id.cs3, R.id.j1wcs4,
			R.id.j2wcs4, R.id.j3wcs4, R.id.j4wcs4, R.id.j5wcs4, R.id.j6wcs4, R.id.j7wcs4, R.id.j8wcs4, R.id.je1cs4,
			R.id.je2cs4, R.id.cs4, R.id.cs5, R.id.cs6, R.id.cs7, R.id.cs8, R.id.cs9, R.id.je1cs10, R.id.je2cs10,
			R.id.je3cs10, R.id.cs10, R.id.je1cs11, R.id.cs11, R.id.je1cs12, R.id.je2cs12, R.id.je3cs12, R.id.je4cs12,
			R.id.je5cs12, R.id.je6cs12, R.id.je7cs12, R.id.cs12, R.id.cs13, R.id.cs14, R.id.je1cs15, R.id.je2cs15,
			R.id.je3cs15, R.id.cs15, R.id.je1cs16, R.id.je2cs16, R.id.je3cs16, R.id.je4cs16, R.id.je5cs16, R.id.je6cs16,
			R.id.je7cs16, R.id.je8cs16, R.id.je9cs16, R.id.cs16, R.id.cs17, R.id.cs18, R.id.cs19, R.id.cs20,
			R.id.je1cs21, R.id.je2cs21, R.id.je3cs21, R.id.je4cs21, R.id.je5cs21, R.id.je6cs21, R.id.je7cs21,
			R.id.je8cs21, R.id.cs31, R.id.cs23, R.id.cs24, R.id.cs25, R.id.je9cs21, R.id.je10cs21, R.id.cs32, R.id.cs26,
			R.id.cs27, R.id.je1cs27, R.id.je11cs21, R.id.je12cs21, R.id.je13cs21, R.id.je14cs21, R.id.je16cs21,
			R.id.je15cs21, R.id.je17cs21, R.id.je18cs21, R.id.cs21, R.id.cs22, R.id.cs29, R.id.cs28, R.id.je19cs21,
			R.id.je20cs21, R.id.je21cs21, R.id.cs30, R.id.je1cs33, R.id.je2cs33, R.id.je3cs33, R.id.je4cs33,
			R.id.je5cs33, R.id.je6cs33, R.id.je7cs33, R.id.je8cs33, R.id.cs42, R.id.cs35, R.id.cs36, R.id.cs37,
			R.id.je9cs33, R.id.je10cs33, R.id.cs43, R.id.cs38, R.id.cs39, R.id.je1cs39, R.id.je11cs33, R.id.je12cs33,
			R.id.je13cs33, R.id.je14cs33, R.id.je16cs33, R.id.je15cs33, R.id.je17cs33, R.id.je18cs33, R.id.cs33,
			R.id.cs34, R.id.cs41, R.id.cs40, R.id.je19cs33, R.id.je20cs33, R.id.je21cs33, R.id.cs44, R.id.je1cs45,
			R.id.je2cs45, R.id.je3cs45, R.id.je4cs45, R.id.je5cs45, R.id.je6cs45, R.id.je7cs45, R.id.je8cs45, R.id.cs54,
			R.id.cs47, R.id.cs48, R.id.cs49, R.id.je9cs45, R.id.je10cs45, R.id.cs55, R.id.cs50, R.id.cs51, R.id.je1cs51,
			R.id.je11cs45, R.id.je12cs45, R.id.je13cs45, R.id.je14cs45, R.id.je16cs45, R.id.je15cs45, R.id.je17cs45,
			R.id.je18cs45, R.id.cs45, R.id.cs46, R.id.cs53, R.id.cs52, R.id.je19cs45, R.id.je20cs45, R.id.je21cs45,
			R.id.cs56, R.id.je1cs57, R.id.je2cs57, R.id.cs57, R.id.je1cs58, R.id.je2cs58, R.id.je3cs58, R.id.je4cs58,
			R.id.je5cs58, R.id.je6cs58, R.id.cs58, R.id.cs59, R.id.je7cs58, R.id.je8cs58, R.id.je9cs58, R.id.cs65,
			R.id.je10cs58, R.id.je11cs58, R.id.je12cs58, R.id.je13cs58, R.id.je14cs58, R.id.je15cs58, R.id.je16cs58,
			R.id.cs60, R.id.cs61, R.id.cs62, R.id.je17cs58, R.id.je18cs58, R.id.je19cs58, R.id.cs63, R.id.je1cs64,
			R.id.je2cs64, R.id.cs64, R.id.je1cs66, R.id.je2cs66, R.id.je3cs66, R.id.je4cs66, R.id.je5cs66, R.id.je6cs66,
			R.id.je7cs66, R.id.cs66, R.id.cs67, R.id.cs68, R.id.je8cs66, R.id.je9cs66, R.id.je10cs66, R.id.je11cs66,
			R.id.je12cs66, R.id.je13cs66, R.id.je14cs66, R.id.cs69, R.id.cs70, R.id.cs71, R.id.je15cs66, R.id.je16cs66,
			R.id.cs72, R.id.je1cs73, R.id.je2cs73, R.id.cs73, R.id.je3cs73, R.id.je4cs73, R.id.cs74, R.id.je1cs75,
			R.id.je2cs75, R.id.je3cs75, R.id.je4cs75, R.id.je5cs75, R.id.je6cs75, R.id.cs75, R.id.cs76, R.id.cs77,
			R.id.cs78, R.id.je7cs75, R.id.je8cs75, R.id.cs79, R.id.sysm ,R.id.jssm0};
	/**
	 * Number of the button last tapped in either pick dialog. Each show resets it to 0, and
	 * cancelling or tapping outside leaves it at 0. It is static, so all instances of this screen
	 * share it.
	 */
	private static int Alert_in = 0;

	/**
	 * Current text size in pixels shared by both size buttons. -1 means it has not yet been read
	 * from the reference view.
	 */
	private float textSize = -1;
	/**
	 * Count of finished calculation attempts, shown as "NO:n" in the status field. Failed network
	 * attempts count too.
	 */
	private int calcCount = 0;
	/**
	 * Kept as a field so the background thread can switch it back on through runOnUiThread when a
	 * run ends.
	 */
	private Button calcButton = null;
	/**
	 * Holds the dialog built by showPickDialog8 so its anonymous listeners can dismiss it;
	 * showPickDialog uses its own local dialog instead.
	 */
	private AlertDialog dialog;

	// 点击监听对象
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each registered field id maps to a reference image name. MainActivity.getwz("1",
			// name) turns the name into an address, and openhttp opens it. Several ids share one
			// image, for example the three je5 fields that all open the same table. Only ids
			// registered in onCreate reach this switch, and an id with no case does nothing.
			switch (v.getId()) {
			case R.id.wcs2: {
				openhttp(MainActivity.getwz("1", "城市气象资料新.jpg"));
			}
				break;
			case R.id.je3cs12: {
				openhttp(MainActivity.getwz("1", "城市气象资料新.jpg"));
			}
				break;
			case R.id.je3cs15: {
				openhttp(MainActivity.getwz("1", "食品焓值表.jpg"));
			}
				break;
			case R.id.je3cs16: {
				openhttp(MainActivity.getwz("1", "进货温度.jpg"));
			}
				break;
			case R.id.je3cs58: {
				openhttp(MainActivity.getwz("1", "食品焓值表.jpg"));
			}
				break;
			case R.id.je3cs75: {
				openhttp(MainActivity.getwz("1", "冷间机械负荷.jpg"));
			}
				break;
			case R.id.je4cs75: {
				openhttp(MainActivity.getwz("1", "冷间机械负荷.jpg"));
			}
				break;
			case R.id.je5cs75: {
				openhttp(MainActivity.getwz("1", "冷间机械负荷.jpg"));
			}
				break;
			case R.id.je2cs75: {
				openhttp(MainActivity.getwz("1", "冷间机械负荷.jpg"));
			}
				break;
			case R.id.je7cs16: {
				openhttp(MainActivity.getwz("1", "包装材料运载工具.jpg"));
			}
				break;
			case R.id.je12cs58: {
				openhttp(MainActivity.getwz("1", "包装材料运载工具.jpg"));
			}
				break;
			case R.id.je13cs58: {
				openhttp(MainActivity.getwz("1", "包装材料运载工具.jpg"));
			}
				break;
			case R.id.je14cs58: {
				openhttp(MainActivity.getwz("1", "包装材料运载工具.jpg"));
			}
				break;
			case R.id.je4cs58: {
				openhttp(MainActivity.getwz("1", "食品焓值表.jpg"));
			}
				break;
			case R.id.je5cs21: {
				openhttp(MainActivity.getwz("1", "热导率.jpg"));
			}
				break;
			case R.id.je5cs33: {
				openhttp(MainActivity.getwz("1", "热导率.jpg"));
			}
				break;
			case R.id.je5cs45: {
				openhttp(MainActivity.getwz("1", "热导率.jpg"));
			}
				break;
			case R.id.je13cs21: {
				openhttp(MainActivity.getwz("1", "内外放热系数.jpg"));
			}
				break;
			case R.id.je13cs33: {
				openhttp(MainActivity.getwz("1", "内外放热系数.jpg"));
			}
				break;
			case R.id.je13cs45: {
				openhttp(MainActivity.getwz("1", "内外放热系数.jpg"));
			}
				break;
			case R.id.je14cs21: {
				openhttp(MainActivity.getwz("1", "内外放热系数.jpg"));
			}
				break;
			case R.id.je14cs33: {
				openhttp(MainActivity.getwz("1", "内外放热系数.jpg"));
			}
				break;
			case R.id.je14cs45: {
				openhttp(MainActivity.getwz("1", "内外放热系数.jpg"));
			}
				break;
			case R.id.je16cs21: {
				openhttp(MainActivity.getwz("1", "温差修正系数.jpg"));
			}
				break;
			case R.id.je16cs33: {
				openhttp(MainActivity.getwz("1", "温差修正系数.jpg"));
			}
				break;
			case R.id.je16cs45: {
				openhttp(MainActivity.getwz("1", "温差修正系数.jpg"));
			}
				break;
			case R.id.je4cs66: {
				openhttp(MainActivity.getwz("1", "通风换气电机操作热.jpg"));
			}
				break;
			case R.id.je5cs66: {
				openhttp(MainActivity.getwz("1", "通风换气电机操作热.jpg"));
			}
				break;
			case R.id.je11cs66: {
				openhttp(MainActivity.getwz("1", "通风换气电机操作热.jpg"));
			}
				break;
			case R.id.je12cs66: {
				openhttp(MainActivity.getwz("1", "通风换气电机操作热.jpg"));
			}
				break;
			case R.id.je2cs73: {
				openhttp(MainActivity.getwz("1", "负荷系数.jpg"));
			}
				break;
			case R.id.je10cs66: {
				// This field opens the swipeable image gallery activity instead of a single image
				// address.
				Intent intent = new Intent(xlljs.this, ViewPagerSampleActivity.class);
				startActivity(intent);
			}
				break;
			case R.id.je3cs66: {
				openhttp(MainActivity.getwz("1", "flfjyb1.jpg"));
			}
				break;
			case R.id.sysm: {
				// The hint field shows a dialog explaining the size buttons at the top right, not
				// an image.
				MainActivity.TsDlg2(xlljs.this, "提示", "按右上角 +  - 放大和缩小字体");
			}
				break;
			} // switch
		} // view v
	};

	/**
	 * Fills the input fields from a delimited reply and returns what is left over. A negative
	 * numberOfFields means all fields, and a value above paramFieldIds.length must not be passed.
	 * Only tokens followed by a delimiter are written, and the delimiter is taken as one character
	 * long. Example: "R,1,2,3" with "," first drops "R,", then sets cs1="1" and cs2="2". With "3"
	 * left and no comma, the loop stops, cs3 is untouched, and "3" is returned.
	 */
	private String splitIntoFields(String longString, String delimiter, int numberOfFields) {
		if (numberOfFields < 0) {
			numberOfFields = paramFieldIds.length;
		}
		// Concatenating with "" turns a null input into the text "null" rather than throwing.
		String rest = "" + longString;
		EditText editText = null;
		int index = 0;
		int firstIndex = rest.indexOf(delimiter);
		// The first token, before the first delimiter, is a header and is discarded. With no
		// delimiter at all nothing is dropped, and the loop below writes no field.
		if (firstIndex != -1) rest = rest.substring(firstIndex + 1, rest.length()); // 只找第1个，所以不要移动

		for (int i = 0; i < numberOfFields; i++) {
			index = rest.indexOf(delimiter);
			if (index != -1) {
				editText = (EditText) xlljs.this.findViewById(paramFieldIds[i]);
				editText.setText(rest.substring(0, index));
				rest = rest.substring(index + 1, rest.length());
			} else {
				// Pushing i past the bound ends the loop, so the remaining fields keep their old
				// text.
				i = numberOfFields + 1; // 退出循环
			}
		}
		return rest;

	}

	// s原字串, qz分隔符 参考值:" ", c重复次数 参考值:1, qh为Q时获得前面 否则获得后面 参考值:H, l分隔符长度 为1时取qz的长度
	public static String finds1(String s, String qz, int c, String qh, int l) {
		// finds1 cuts the string c times at qz. newq becomes the piece between the last two cuts,
		// not the whole prefix, and newh the text after the last cut. Passing "Q" as qh returns
		// newq, anything else newh. If qz never occurs both stay "", and with fewer than c
		// occurrences the last successful cut wins. Example: finds1("a]b]c", "]", 2, "H", 1) gives
		// "b" as newq and returns "c".
		String newa = "" + s, newq = "", newh = "";
		// l is how many characters are skipped after a match. The value 1 is a marker meaning "the
		// length of qz", so a two-character qz with l=1 skips both characters.
		if (l == 1) {
			l = qz.length();
		} // l=1 时取qz的长度
		int iuc = 0;
		for (int i = 0; i < c; i++) {
			iuc = newa.indexOf(qz);
			if (iuc != -1) {
				newq = newa.substring(0, iuc);
				newa = newa.substring(iuc + l, newa.length());
				newh = newa;
			} else {
				// Ends the loop early; newq and newh keep the values from the last match.
				i = c + 1; // 退出循环
			}
		}
		if (qh == "Q") {
			return newq;
		} else {
			return newh;
		}

	}

	/**
	 * Extracts two pieces from the fetched IP page. It takes the text after the page's IP label
	 * plus "[". The IP is what lies before the next "]", and the extra information is what lies
	 * between that "]" and the next "<". Example: after the label, "x] y<z" gives ip "x" and info
	 * " y". If the label is missing, finds1 returns "" and both results are "".
	 */
	public static String find138ip(String s, String K) { // K=Q 返回IP, 其他返回IP后面的信息
		String ip = "", ipq = "", ipk = "";

		ipq = finds1(s, "您的IP地址是：[", 1, "h", 1);
		ip = finds1(ipq, "]", 1, "Q", 1);

		ipk = finds1(ipq, "]", 1, "h", 1);
		ipq = finds1(ipk, "<", 1, "Q", 1);

		// "Q" selects the address itself; any other K gives the text that follows it.
		if (K == "Q")
			return ip;
		else
			return ipq; // ]与<之间的文字

	}

	/**
	 * Builds a UUID from three device identifiers. The Android ID's hash fills the high 64 bits.
	 * The low 64 bits combine the device ID hash, shifted into the upper half, with the SIM serial
	 * hash ORed in. The same three values always give the same string.
	 */
	public String getuniqueId() {
		final TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		tmDevice = tm.getDeviceId();
		tmSerial = tm.getSimSerialNumber();

		androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		return deviceUuid.toString();
	}

	/**
	 * Returns the device ID from the telephony service. On this path a null later ends up in the
	 * upload text as the word "null".
	 */
	private String getImei() {
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return tm.getDeviceId();
		} catch (SecurityException e) { // Android 10 起普通应用无权读取, 与无电话功能的设备一样为 null
			return null;
		}
	}

	/**
	 * Reads ANDROID_ID through Settings.System with this activity's content resolver. The value is
	 * sent along with every calculation request.
	 */
	private String getAndroidId() {
		return Settings.System.getString(this.getContentResolver(), Settings.System.ANDROID_ID);
	}

	/**
	 * Writes fileContent to an app-private file named fileName, replacing any earlier content
	 * because MODE_PRIVATE truncates. IO errors are printed, not thrown, so a caller cannot tell
	 * whether the write succeeded. Closing in finally flushes the buffered writer.
	 */
	private void SSsave(String fileName, String fileContent) {

		BufferedWriter bufferedWriter = null;
		try {

			FileOutputStream fileOutputStream = openFileOutput(fileName, MODE_PRIVATE);
			bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
			bufferedWriter.write(fileContent);
		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			if (bufferedWriter != null) {
				try {
					bufferedWriter.close();
				} catch (IOException e) {

					e.printStackTrace();
				}

			}
		}

	}

	/**
	 * Reads an app-private file back as one string. A missing or unreadable file prints the error
	 * and yields "", or whatever was read before the failure.
	 */
	private String SSload(String fileName) {

		StringBuilder fileContent = new StringBuilder();
		BufferedReader bufferedReader = null;
		try {
			FileInputStream fileInputStream = openFileInput(fileName);

			bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
			String line;
			// readLine drops line breaks, so a file holding "a\nb" comes back as "ab".
			while ((line = bufferedReader.readLine()) != null) {

				fileContent.append(line);
			}

		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {

					e.printStackTrace();
				}

			}
		}

		return fileContent.toString();

	}

	/**
	 * Writes a fixed text into 123.txt in the app's external downloads folder. It passes "ndel",
	 * the same mode flag the calculation flow uses for the lines it adds after its first write.
	 */
	private void initData() { // 初始化Data

		String flname = MainActivity.getfilename(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "");
		FileUtil.writeTxtToFile("要写入的内容d2", flname, "123.txt", "ndel");
	}

	// 显示底部选择对话框
	/* @参数 显示的按钮数 最多24, 取消按钮文字, 各按钮文字 */
	public int showPickDialog(int look, String s00, String s1, String s2, String s3, String s4, String s5, String s6,
			String s7, String s8, String s9, String s10, String s11, String s12, String s13, String s14, String s15,
			String s16, String s17, String s18, String s19, String s20, String s21, String s22, String s23, String s24) {

		// Cleared before showing, so any close other than a numbered button leaves 0.
		Alert_in = 0;
		// This local dialog, not the field, is what the listeners below capture and dismiss.
		Dialog dialog = new Dialog(xlljs.this, R.style.dialogTM);
		// The window's size, position and content are set after show(), so the dialog appears
		// bottom-aligned and full width with alert_dialog's buttons.
		dialog.show();
		Window window = dialog.getWindow();

		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); // 设置大小
		window.setGravity(Gravity.BOTTOM); // 弹出位置（底部）
		// 载入xml文件内容 / 以下方法跟按钮相关
		window.setContentView(R.layout.alert_dialog);
		// Each numbered button gets its text and is hidden (GONE) when its number exceeds look.
		// For example, look=3 shows buttons 1 to 3 plus cancel, and look=24 shows all 24. Buttons
		// are set from 11 to 24 first, then from 10 down to 1; the order does not change the
		// result.
		Button submit11 = (Button) window.findViewById(R.id.btn_pick_11);
		submit11.setText(s11);
		if (look < 11) {
			submit11.setVisibility(View.GONE);
		}

		Button submit12 = (Button) window.findViewById(R.id.btn_pick_12);
		submit12.setText(s12);
		if (look < 12) {
			submit12.setVisibility(View.GONE);
		}

		Button submit13 = (Button) window.findViewById(R.id.btn_pick_13);
		submit13.setText(s13);
		if (look < 13) {
			submit13.setVisibility(View.GONE);
		}

		Button submit14 = (Button) window.findViewById(R.id.btn_pick_14);
		submit14.setText(s14);
		if (look < 14) {
			submit14.setVisibility(View.GONE);
		}

		Button submit15 = (Button) window.findViewById(R.id.btn_pick_15);
		submit15.setText(s15);
		if (look < 15) {
			submit15.setVisibility(View.GONE);
		}

		Button submit16 = (Button) window.findViewById(R.id.btn_pick_16);
		submit16.setText(s16);
		if (look < 16) {
			submit16.setVisibility(View.GONE);
		}

		Button submit17 = (Button) window.findViewById(R.id.btn_pick_17);
		submit17.setText(s17);
		if (look < 17) {
			submit17.setVisibility(View.GONE);
		}

		Button submit18 = (Button) window.findViewById(R.id.btn_pick_18);
		submit18.setText(s18);
		if (look < 18) {
			submit18.setVisibility(View.GONE);
		}

		Button submit19 = (Button) window.findViewById(R.id.btn_pick_19);
		submit19.setText(s19);
		if (look < 19) {
			submit19.setVisibility(View.GONE);
		}

		Button submit20 = (Button) window.findViewById(R.id.btn_pick_20);
		submit20.setText(s20);
		if (look < 20) {
			submit20.setVisibility(View.GONE);
		}

		Button submit21 = (Button) window.findViewById(R.id.btn_pick_21);
		submit21.setText(s21);
		if (look < 21) {
			submit21.setVisibility(View.GONE);
		}

		Button submit22 = (Button) window.findViewById(R.id.btn_pick_22);
		submit22.setText(s22);
		if (look < 22) {
			submit22.setVisibility(View.GONE);
		}
		Button submit23 = (Button) window.findViewById(R.id.btn_pick_23);
		submit23.setText(s23);
		if (look < 23) {
			submit23.setVisibility(View.GONE);
		}
		Button submit24 = (Button) window.findViewById(R.id.btn_pick_24);
		submit24.setText(s24);
		if (look < 24) {
			submit24.setVisibility(View.GONE);
		}

		Button submit10 = (Button) window.findViewById(R.id.btn_pick_10);
		submit10.setText(s10);
		if (look < 10) {
			submit10.setVisibility(View.GONE);
		}
		Button submit9 = (Button) window.findViewById(R.id.btn_pick_9);
		submit9.setText(s9);
		if (look < 9) {
			submit9.setVisibility(View.GONE);
		}
		Button submit8 = (Button) window.findViewById(R.id.btn_pick_8);
		submit8.setText(s8);
		if (look < 8) {
			submit8.setVisibility(View.GONE);
		}
		Button submit7 = (Button) window.findViewById(R.id.btn_pick_7);
		submit7.setText(s7);
		if (look < 7) {
			submit7.setVisibility(View.GONE);
		}
		Button submit6 = (Button) window.findViewById(R.id.btn_pick_6);
		submit6.setText(s6);
		if (look < 6) {
			submit6.setVisibility(View.GONE);
		}
		Button submit5 = (Button) window.findViewById(R.id.btn_pick_5);
		submit5.setText(s5);
		if (look < 5) {
			submit5.setVisibility(View.GONE);
		}
		Button submit4 = (Button) window.findViewById(R.id.btn_pick_4);
		submit4.setText(s4);
		if (look < 4) {
			submit4.setVisibility(View.GONE);
		}
		Button submit3 = (Button) window.findViewById(R.id.btn_pick_3);
		submit3.setText(s3);
		if (look < 3) {
			submit3.setVisibility(View.GONE);
		}
		Button submit2 = (Button) window.findViewById(R.id.btn_pick_2);
		submit2.setText(s2);
		if (look < 2) {
			submit2.setVisibility(View.GONE);
		}
		Button submit1 = (Button) window.findViewById(R.id.btn_pick_1);
		submit1.setText(s1);
		if (look < 1) {
			submit1.setVisibility(View.GONE);
		}
		// The cancel button has no look check, so it is shown for every look value.
		Button submit0 = (Button) window.findViewById(R.id.btn_cancel);
		submit0.setText(s00);
		/* --------- 以上为设置button显示 并且按顺序 ----------- */

		RelativeLayout alert_main = (RelativeLayout) window.findViewById(R.id.alert_main);

		final LinearLayout alert_layout = (LinearLayout) window.findViewById(R.id.alert_layout);

		// Taps on the dim area above the button panel close the dialog. Only the release is
		// checked, and y is compared with the panel's top edge in the same parent. Example: with
		// the panel's top at 1200 px, a release at y=300 dismisses it and a release at y=1300 does
		// not. Returning true consumes every touch.
		alert_main.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// 获取退出框所在位置的高度
				int height = alert_layout.getTop();
				int y = (int) event.getY();
				// Prints the panel top and touch position to standard output for each touch event.
				System.out.println("height=" + height);
				System.out.println("y=" + y);
				// 抬起位置在对话框上方时关闭对话框
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dialog.dismiss();
					} // if
				} // if
				return true;
			}
		});

		// Each numbered button shows a toast, stores its number in Alert_in, then closes the
		// dialog. Alert_in is the only place the choice is kept, because the method has already
		// returned by the time a button is tapped.
		submit24.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了24", Toast.LENGTH_SHORT).show();
				Alert_in = 24;

				dialog.dismiss();
			}
		});
		submit23.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了23", Toast.LENGTH_SHORT).show();
				Alert_in = 23;

				dialog.dismiss();
			}
		});
		submit22.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了22", Toast.LENGTH_SHORT).show();
				Alert_in = 22;
				dialog.dismiss();
			}
		});
		submit21.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了21", Toast.LENGTH_SHORT).show();
				Alert_in = 21;

				dialog.dismiss();
			}
		});
		submit20.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了20", Toast.LENGTH_SHORT).show();
				Alert_in = 20;

				dialog.dismiss();
			}
		});
		submit19.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了19", Toast.LENGTH_SHORT).show();
				Alert_in = 19;

				dialog.dismiss();
			}
		});
		submit18.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了18", Toast.LENGTH_SHORT).show();
				Alert_in = 18;

				dialog.dismiss();
			}
		});
		submit17.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了17", Toast.LENGTH_SHORT).show();
				Alert_in = 17;

				dialog.dismiss();
			}
		});
		submit16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了16", Toast.LENGTH_SHORT).show();
				Alert_in = 16;

				dialog.dismiss();
			}
		});
		submit15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了15", Toast.LENGTH_SHORT).show();
				Alert_in = 15;

				dialog.dismiss();
			}
		});
		submit14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了14", Toast.LENGTH_SHORT).show();
				Alert_in = 14;

				dialog.dismiss();
			}
		});
		submit13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了13", Toast.LENGTH_SHORT).show();
				Alert_in = 13;

				dialog.dismiss();
			}
		});
		submit12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了12", Toast.LENGTH_SHORT).show();
				Alert_in = 12;

				dialog.dismiss();
			}
		});
		submit11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了11", Toast.LENGTH_SHORT).show();
				Alert_in = 11;

				dialog.dismiss();
			}
		});
		submit10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了10", Toast.LENGTH_SHORT).show();
				Alert_in = 10;

				dialog.dismiss();
			}
		});
		submit9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了9", Toast.LENGTH_SHORT).show();
				Alert_in = 9;

				dialog.dismiss();
			}
		});
		submit8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了8", Toast.LENGTH_SHORT).show();
				Alert_in = 8;

				dialog.dismiss();
			}
		});
		submit7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了7", Toast.LENGTH_SHORT).show();
				Alert_in = 7;

				dialog.dismiss();
			}
		});
		submit6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了6", Toast.LENGTH_SHORT).show();
				Alert_in = 6;

				dialog.dismiss();
			}
		});
		submit5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了5", Toast.LENGTH_SHORT).show();
				Alert_in = 5;

				dialog.dismiss();
			}
		});
		submit4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了4", Toast.LENGTH_SHORT).show();
				Alert_in = 4;

				dialog.dismiss();
			}
		});
		submit3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了3", Toast.LENGTH_SHORT).show();
				Alert_in = 3;

				dialog.dismiss();
			}
		});
		submit2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了2", Toast.LENGTH_SHORT).show();
				Alert_in = 2;

				dialog.dismiss();
			}
		});
		submit1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了1", Toast.LENGTH_SHORT).show();
				Alert_in = 1;

				dialog.dismiss();
			}
		});
		// Cancel only closes the dialog, so Alert_in stays at the 0 set when the dialog was shown.
		submit0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "取消", Toast.LENGTH_SHORT).show();

				dialog.dismiss();
			}
		});

		// Returns 9 at once, before the user chooses. Callers must read Alert_in after a click to
		// learn the choice.
		return 9;
	}

	/* @参数 显示的按钮数, 按钮1至8的文字 */
	public int showPickDialog8(int look, String s1, String s2, String s3, String s4, String s5, String s6, String s7,
			String s8) {

		// An eight-button variant of showPickDialog. It stores the dialog in the shared field,
		// adds a window animation, and leaves every button's visibility as the layout defines it,
		// so look has no effect on what is shown.
		Alert_in = 0;
		// Assigned to the field so the anonymous listeners below can reach it; a later call
		// replaces the dialog they dismiss.
		dialog = new AlertDialog.Builder(xlljs.this, R.style.dialogTM).create();
		dialog.show();
		Window window = dialog.getWindow();
		// 载入xml文件内容
		window.setContentView(R.layout.alert_dialog);
		// 设置对话框大小
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// 设置 弹出位置（底部）
		window.setGravity(Gravity.BOTTOM);
		// 设置 弹出动画
		window.setWindowAnimations(R.style.mystyle);

		Button pick8 = (Button) window.findViewById(R.id.btn_pick_8);
		pick8.setText(s8);
		Button pick7 = (Button) window.findViewById(R.id.btn_pick_7);
		pick7.setText(s7);
		Button pick6 = (Button) window.findViewById(R.id.btn_pick_6);
		pick6.setText(s6);
		Button pick5 = (Button) window.findViewById(R.id.btn_pick_5);
		pick5.setText(s5);
		Button pick4 = (Button) window.findViewById(R.id.btn_pick_4);
		pick4.setText(s4);
		Button pick3 = (Button) window.findViewById(R.id.btn_pick_3);
		pick3.setText(s3);
		Button pick2 = (Button) window.findViewById(R.id.btn_pick_2);
		pick2.setText(s2);
		Button pick1 = (Button) window.findViewById(R.id.btn_pick_1);
		pick1.setText(s1);
		// The cancel button keeps the text from the layout, since no label is passed in.
		Button cancel = (Button) window.findViewById(R.id.btn_cancel);
		/* ---------- 以上为设置button显示 ------------ */

		RelativeLayout alert_main = (RelativeLayout) window.findViewById(R.id.alert_main);

		final LinearLayout alert_layout = (LinearLayout) window.findViewById(R.id.alert_layout);

		// Same outside-tap rule as in showPickDialog: a release above the panel's top edge
		// dismisses the dialog.
		alert_main.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// 获取退出框所在位置的高度
				int height = alert_layout.getTop();
				// 获取点击的y坐标
				int y = (int) event.getY();
				System.out.println("height=" + height);
				System.out.println("y=" + y);
				// 抬起位置在对话框上方时关闭对话框
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dialog.dismiss();

					} // if
				} // if

				return true;
			}
		});

		pick8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了8", Toast.LENGTH_SHORT).show();
				Alert_in = 8;
				dialog.dismiss();
			}
		});
		pick7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了7", Toast.LENGTH_SHORT).show();
				Alert_in = 7;
				dialog.dismiss();
			}
		});
		pick6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了6", Toast.LENGTH_SHORT).show();
				Alert_in = 6;
				dialog.dismiss();
			}
		});
		pick5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了5", Toast.LENGTH_SHORT).show();
				Alert_in = 5;

				dialog.dismiss();
			}
		});
		pick4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了4", Toast.LENGTH_SHORT).show();
				Alert_in = 4;
				dialog.dismiss();
			}
		});
		pick3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了3", Toast.LENGTH_SHORT).show();
				Alert_in = 3;
				dialog.dismiss();
			}
		});
		pick2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了2", Toast.LENGTH_SHORT).show();
				Alert_in = 2;

				dialog.dismiss();
			}
		});
		pick1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "选择了1", Toast.LENGTH_SHORT).show();
				Alert_in = 1;

				dialog.dismiss();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(xlljs.this, "取消", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});

		// As in showPickDialog, the return value is fixed and the choice is known only through
		// Alert_in.
		return 9;
	}

	/**
	 * Loads the layout and attaches the shared image listener to the reference fields. It then
	 * wires the size buttons, the calculate button, the exit confirmation, the brochure menu and
	 * the external link. Every view looked up here must exist in activity_xlljs, or the cast or
	 * the listener call fails.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xlljs);

		((EditText) findViewById(R.id.wcs2)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je3cs12)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je3cs15)).setOnClickListener(listener);

		((EditText) findViewById(R.id.je3cs16)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je7cs16)).setOnClickListener(listener);

		((EditText) findViewById(R.id.je5cs21)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je13cs21)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je14cs21)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je16cs21)).setOnClickListener(listener);

		((EditText) findViewById(R.id.je5cs33)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je13cs33)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je14cs33)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je16cs33)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je5cs45)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je13cs45)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je14cs45)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je16cs45)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je3cs58)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je4cs58)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je12cs58)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je13cs58)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je14cs58)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je4cs66)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je5cs66)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je11cs66)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je12cs66)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je2cs73)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je2cs75)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je3cs75)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je4cs75)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je5cs75)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je3cs66)).setOnClickListener(listener);
		((EditText) findViewById(R.id.je10cs66)).setOnClickListener(listener);
		((EditText) findViewById(R.id.sysm)).setOnClickListener(listener);

		// On the first click, textSize is read in pixels from textSizeIds[0]. Each click then adds
		// 1 px and applies it to every listed view. Example: 42 px becomes 43 px on all of them.
		// The shrink button shares the same value, so the two can be alternated without drifting.
		Button enlargeButton = (Button) findViewById(R.id.input0);
		enlargeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (textSize < 0) {
					EditText editText = (EditText) xlljs.this.findViewById(textSizeIds[0]);
					textSize = editText.getTextSize();
				}
				textSize = textSize + 1;
				// Keeps the size at 1 px or more.
				if (textSize <= 0) {
					textSize = 1;
				}
				for (int i = 0; i < textSizeIds.length; i++) {
					EditText textSizeEditText = (EditText) xlljs.this.findViewById(textSizeIds[i]);
					// COMPLEX_UNIT_PX matches getTextSize, which reports pixels; setting the value
					// as sp would scale it again by the display's font density.
					textSizeEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				}
			}
		});
		// Mirror of the enlarge button: it subtracts 1 px and clamps at 1. Example: at 1 px a
		// click gives 0, which is raised back to 1.
		Button shrinkButton = (Button) findViewById(R.id.input_1);
		shrinkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (textSize < 0) {
					EditText editText = (EditText) xlljs.this.findViewById(textSizeIds[0]);
					textSize = editText.getTextSize();
				}
				textSize = textSize - 1;
				if (textSize <= 0) {
					textSize = 1;
				}
				for (int i = 0; i < textSizeIds.length; i++) {
					EditText textSizeEditText = (EditText) xlljs.this.findViewById(textSizeIds[i]);
					textSizeEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				}
			}
		});

		// The calculate button runs one full upload-and-fetch cycle per click and is disabled
		// until that cycle ends.
		calcButton = (Button) findViewById(R.id.sjjs);
		calcButton.setOnClickListener(new View.OnClickListener() {
			// 后台线程与界面线程共用
			String d1;
			// d1 holds the server host, d2 the result text, and d4 the MD5 read from the companion
			// result file. u1 is reused in turn for the IP information, the upload file path and
			// the computed result MD5. text is reused for the IP page, the request header and the
			// upload status.
			String d2 = "", d4 = "", u1 = "", text = "";
			String uip = "", md5 = "";

			@Override
			public void onClick(View view) {
				// jssm0 is the status line for progress and outcome messages.
				final EditText jsjgEditText = (EditText) xlljs.this.findViewById(R.id.jssm0);
				// Disabling here blocks a second run while the thread works; the last
				// runOnUiThread below turns it back on after both the success and failure
				// branches.
				calcButton.setEnabled(false);
				jsjgEditText.setText("计算中...");

				// 下载、等待与上传在后台线程进行, 界面只在主线程更新
				new Thread(new Runnable() {
					@Override
					public void run() {
						// 获得计算服务器地址
						FileUtil.downWJ("http://site-a.example/sjip.txt", getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
								"sj8137.txt");
						FileUtil.dxcwait(500, 10);
						// The server host comes from a small text file that is downloaded and then
						// read as GBK text. Up to three sources are tried in turn. A read shorter
						// than 10 characters, such as an empty file, moves on to the next source.
						d1 = FileUtil.X2GBKgetFile(
								MainActivity.getfilename(xlljs.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""),
								"sj8137.txt", 0L);
						if (d1.length() < 10) {
							FileUtil.downWJ("http://site-b.example/sjip.txt", getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
									"sj8137.txt");
							FileUtil.dxcwait(500, 10);
							d1 = FileUtil.X2GBKgetFile(
									MainActivity.getfilename(xlljs.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
											""),
									"sj8137.txt", 0L);
							if (d1.length() < 10) {
								FileUtil.downWJ("http://site-c.example/sjip.txt", getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
										"sj8137.txt");
								FileUtil.dxcwait(500, 10);
								d1 = FileUtil.X2GBKgetFile(
										MainActivity.getfilename(
												xlljs.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
												""),
										"sj8137.txt", 0L);
							}
						}
						if (d1.length() < 10) {
							// If all three sources fail, a fixed host is used, so d1 is never
							// shorter than 10 characters past this point.
							d1 = "203.0.113.10";
						}
						// The temporary host file is deleted once read, so the next run cannot
						// pick up a stale value.
						FileUtil.X2deletefile(
								MainActivity.getfilename(xlljs.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""),
								"sj8137.txt");

						// 获得ip
						FileUtil.downWJ("http://ip138.com", getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "138.txt");
						FileUtil.dxcwait(500, 10);
						// The public IP lookup page is saved to 138.txt and read back. find138ip
						// then splits it into the address and the text that follows it.
						text = FileUtil.X2GBKgetFile(
								MainActivity.getfilename(xlljs.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""),
								"138.txt", 0L);
						uip = find138ip(text, "Q"); // IP
						u1 = find138ip(text, ""); // IP后面的信息
						FileUtil.X2deletefile(
								MainActivity.getfilename(xlljs.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""),
								"138.txt");

						// Builds the request as a label, then every field value in paramFieldIds
						// order, each followed by a comma. For example: label,v1,v2,...,v79,.
						String inputs = "冻结速冻参数,";
						for (int i = 0; i < paramFieldIds.length; i++) {
							inputs += ((EditText) xlljs.this.findViewById(paramFieldIds[i])).getText() + ",";
						}

						// The first write uses "del" and the next two use "ndel". Together they
						// put the field values, the IP, the IP information, the Android ID and the
						// IMEI into cstext.txt. The file's MD5 is taken next, so the same content
						// always gives the same upload name.
						FileUtil.writeTxtToFile(inputs, MainActivity.getfilename(xlljs.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""), "cstext.txt", "del");
						FileUtil.writeTxtToFile(uip + ",", MainActivity.getfilename(xlljs.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""), "cstext.txt", "ndel");
						FileUtil.writeTxtToFile(u1 + "," + getAndroidId() + "," + getImei() + ",", MainActivity.getfilename(xlljs.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""), "cstext.txt", "ndel");
						md5 = FileUtil.jFileMD5(MainActivity.getfilename(xlljs.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""), "cstext.txt", "no", "", "");
						// The request file is rewritten with "del". It holds a header from
						// MainActivity naming the upload jscs<md5>.txt, then the same values, the
						// MD5 itself and the trailer MainActivity.Httpsc2.
						text = MainActivity.Httpsc1f1 + "jscs" + md5 + ".txt" + MainActivity.Httpsc1f2;
						FileUtil.writeTxtToFile(text + inputs + uip + "," + u1 + "," + getAndroidId() + "," + getImei() + "," + md5 + MainActivity.Httpsc2, MainActivity.getfilename(xlljs.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""), "cstext.txt", "del");
						// A short pause before the path is built and the upload starts, so the
						// write is finished before the file is read.
						SystemClock.sleep(200); // 等待文件写入
						u1 = MainActivity.getfilename(xlljs.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "cstext.txt");
						// Uploads cstext.txt to the host found above. The outcome is read from
						// MainActivity.wjdj3err after waiting.
						FTPActivity.HttpuploadLogFile(xlljs.this, "http://" + d1 + "/CAPI3/uploadj1.asp", u1);
						FTPActivity.dxcwait_err(300, 40); // 上传最大等待时间, 最大等待次数
						text = MainActivity.wjdj3err;
						// Two statuses are accepted: a new upload succeeded, or the file already
						// exists on the server. Any other status goes to the network-failure
						// message.
						if ((text == "新上传文件成功") || (text == "该文件已存在")) {
							// Removes any earlier result first, so an old jsjg.txt cannot be
							// mistaken for the new answer.
							FileUtil.X2deletefile(
									MainActivity.getfilename(xlljs.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
											""),
									"jsjg.txt");
							SystemClock.sleep(2500); // 等待txt生成
							// The server's answer for this request is fetched by the name
							// TOjscs<md5>.txt and saved locally as jsjg.txt.
							FileUtil.downWJ2("http://" + d1 + "/zltp15_2/", "TOjscs" + md5 + ".txt",
									getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "jsjg.txt");
							FileUtil.dxcwait(500, 10);
							d2 = FileUtil.X2GBKgetFile(
									MainActivity.getfilename(
											xlljs.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""),
									"jsjg.txt", 0L);
							// d4 is read from jsjg.txt2 in the same folder. u1 becomes the MD5
							// computed over the downloaded jsjg.txt, and the two are compared on
							// the UI thread.
							d4 = FileUtil.X2GBKgetFile(
									MainActivity.getfilename(
											xlljs.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""),
									"jsjg.txt2", 0L);
							u1 = FileUtil.getFileMD5(MainActivity.getfilename(
									xlljs.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "jsjg.txt"));
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									calcCount = calcCount + 1;
									// A matching MD5 shows "done" with the first 8 characters of
									// the hash. A mismatch shows the full computed hash and leaves
									// the fields unchanged.
									if (d4.equals(u1)) {
										jsjgEditText.setText("NO:" + calcCount + "计算完成," + "MD5相同:" + u1.substring(0, 8));
									} else {
										jsjgEditText.setText("NO:" + calcCount + "计算失败," + "MD5不相同:" + u1);
									}
									if (d4.equals(u1)) {
										// The reply has a header token before its first comma.
										// splitIntoFields drops that token and writes the values
										// in order into cs1 onward. For example, "X,1.5,2.0,..."
										// sets cs1 to 1.5 and cs2 to 2.0.
										splitIntoFields(d2, ",", paramFieldIds.length);
									}
								}
							});
						} else {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// A failed upload still counts as a run, so the number shown
									// keeps rising.
									calcCount = calcCount + 1;
									jsjgEditText.setText("NO:" + calcCount + "网络连接失败，无法计算，请更换网络重试！");
								}
							});
						}
						// The request file is deleted after both outcomes, so each run starts from
						// a fresh cstext.txt.
						FileUtil.X2deletefile(
								MainActivity.getfilename(xlljs.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""),
								"cstext.txt");
						// Runs last on the UI thread and re-enables the button after either
						// outcome.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								calcButton.setEnabled(true);
							}
						});
					}
				}).start();

			}

		});

		// 为jwwx按钮添加监听
		Button jwwxBtn = (Button) findViewById(R.id.jwwx);
		// Asks for confirmation before leaving: OK finishes this activity and Cancel only closes
		// the dialog. setCancelable(false) stops the back key and outside taps from closing it, so
		// the user must pick a button.
		jwwxBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				new AlertDialog.Builder(xlljs.this).setTitle(R.string.report_menu_press_title)
						.setMessage(R.string.report_menu_press_content).setCancelable(false)
						.setPositiveButton(R.string.dialog_btn_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).setNegativeButton(R.string.dialog_btn_cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();

			}
		});

		// 为bbsj按钮添加
		Button bbsjBtn = (Button) findViewById(R.id.bbsj);
		// Opens the brochure menu through MainActivity.YANGBENAlertDlg01 with the alert_dialog_wj
		// layout, the values 3 and -9, a cancel label and 24 button labels. The last nine labels
		// are passed as the plain numbers "16" to "24".
		bbsjBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				MainActivity.YANGBENAlertDlg01("铝排冷风机", xlljs.this, new Dialog(xlljs.this, R.style.dialogTM),
						R.layout.alert_dialog_wj, 3, -9, "取消", "示例厂商", "铝合金铝排管", "常用计算资料", "SZL双效蒸发冷",
						"双出风氟里昂冷风机", "双向乙二醇冷风机", "双出风热浸锌冷风机", "LFE冷库专用风机", "ISB冰蓄冷水箱",
						"FD氟里昂冷风机", "DF系列吊顶式冷风机", "乙二醇吊顶冷风机", "BDF热浸锌冷风机", "冷风机蒸发冷样本64页",
						"保温厚度查询", "16", "17", "18", "19", "20", "21", "22", "23", "24");
			}
		});

		// 为yslx按钮添加
		Button yslxBtn = (Button) findViewById(R.id.yslx);
		// Opens a fixed web page in an external viewer through gohttp, not the embedded browser.
		yslxBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xlljs.this.gohttp("http://m.site-a.example/col.jsp?id=195");
			}
		});

	}

}
