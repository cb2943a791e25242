/*
 * Launcher screen plus static helpers shared by the calculation screens. onCreate wires two
 * buttons that start xlljs and xll2js. The static fields dxcks and wjdj3err carry results from
 * background transfer threads to the screens that wait on them, and the Httpsc strings frame a
 * parameter file as one multipart part. The other helpers build reference-page addresses and open
 * them, either in EmbededBrowserActivity or in the system browser. They also show alert dialogs
 * and a bottom dialog whose picks open such pages.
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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.File;

public class MainActivity extends Activity {

	// 后台传输状态: 1 运行中, 0 失败, -1 完成
	public static volatile int dxcks = 0;
	// 最近一次上传的结果文字 (FTPUtil.ReturnType 的值), 没有时为 ""
	public static volatile String wjdj3err = "";

	// 参数文件按 multipart/form-data 组成完整的请求体: Httpsc1f1 + 文件名 + Httpsc1f2 + 内容 + Httpsc2
	static final String BOUNDARY = "----bririfen7e3a1c2d5b";
	/**
	 * The part headers end with a blank line (CRLF twice at the end of Httpsc1f2) before the
	 * content, and Httpsc2 closes the body with the boundary followed by "--".
	 */
	public static String Httpsc1f1 = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"";
	public static String Httpsc1f2 = "\"\r\nContent-Type: text/plain\r\n\r\n";
	public static String Httpsc2 = "\r\n--" + BOUNDARY + "--\r\n";

	/**
	 * Order matters: items[i] labels the button at PICK_IDS[i], and look hides every index from
	 * look upward.
	 */
	private static final int[] PICK_IDS = { R.id.btn_pick_1, R.id.btn_pick_2, R.id.btn_pick_3, R.id.btn_pick_4,
			R.id.btn_pick_5, R.id.btn_pick_6, R.id.btn_pick_7, R.id.btn_pick_8, R.id.btn_pick_9, R.id.btn_pick_10,
			R.id.btn_pick_11, R.id.btn_pick_12, R.id.btn_pick_13, R.id.btn_pick_14, R.id.btn_pick_15,
			R.id.btn_pick_16, R.id.btn_pick_17, R.id.btn_pick_18, R.id.btn_pick_19, R.id.btn_pick_20,
			R.id.btn_pick_21, R.id.btn_pick_22, R.id.btn_pick_23, R.id.btn_pick_24 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		findViewById(R.id.open_xlljs).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, xlljs.class));
			}
		});
		findViewById(R.id.open_xll2js).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, xll2js.class));
			}
		});
	}

	public static String getfilename(File dir, String name) {
		// Adds "/" itself, so name should not start with a separator.
		return dir.getAbsolutePath() + "/" + name;
	}

	// 网站上参考资料的地址
	public static String getwz(String kind, String name) {
		// name may contain "/" and then spans several path levels, as with the title/item name
		// that YANGBENAlertDlg01 passes.
		return "http://site-a.example/" + kind + "/" + name;
	}

	// 用内置浏览器打开
	public static void Xopenhttp(Context context, String url) {
		Intent intent = new Intent(context, EmbededBrowserActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	// 以 * 开头的地址用系统浏览器打开, 其他用内置浏览器
	public static void Xopen_gohttp(Context context, String url) {
		// The leading "*" is only a marker and is cut off before parsing, so "*" followed by an
		// address opens that address in the system browser.
		if (url.startsWith("*")) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.substring(1))));
		} else {
			Xopenhttp(context, url);
		}
	}

	public static void TsDlg2(Context context, String title, String text) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(text)
				.setPositiveButton(R.string.dialog_btn_ok, null).show();
	}

	public static void XTsDlg2(final Context context, String title, String text, final String url) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(text)
				.setPositiveButton(R.string.dialog_btn_ok, null)
				.setNeutralButton("查看", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Xopenhttp(context, url);
					}
				}).show();
	}

	// 样本选择: 底部对话框, look 为显示的按钮数 (负数时从24个中去掉), 选中后打开该样本的网页
	public static void YANGBENAlertDlg01(final String title, final Context context, final Dialog dialog, int layout,
			final int kind, int look, String cancel, String... items) {
		// A negative look counts hidden buttons from the end: with 24 buttons, look=-4 shows the
		// first 20.
		if (look < 0) {
			look = PICK_IDS.length + look;
		}
		dialog.show();
		Window window = dialog.getWindow();
		// Full width and held to the bottom edge, so the dialog rises from the bottom of the
		// screen.
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		window.setContentView(layout);

		for (int i = 0; i < PICK_IDS.length; i++) {
			// items needs at least 24 entries, hidden ones included, or this indexing throws.
			final String item = items[i];
			Button pick = (Button) window.findViewById(PICK_IDS[i]);
			pick.setText(item);
			if (i >= look) {
				pick.setVisibility(View.GONE);
			}
			pick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					// kind becomes the first path level and title/item the rest of the page name.
					Xopenhttp(context, getwz(String.valueOf(kind), title + "/" + item));
				}
			});
		}
		Button cancelButton = (Button) window.findViewById(R.id.btn_cancel);
		cancelButton.setText(cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		RelativeLayout alert_main = (RelativeLayout) window.findViewById(R.id.alert_main);
		final LinearLayout alert_layout = (LinearLayout) window.findViewById(R.id.alert_layout);
		alert_main.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 抬起位置在对话框上方时关闭对话框
				if (event.getAction() == MotionEvent.ACTION_UP && (int) event.getY() < alert_layout.getTop()) {
					dialog.dismiss();
				}
				// Returning true claims the whole gesture, so the ACTION_UP checked above is
				// delivered here.
				return true;
			}
		});
	}
}
