/*
 * Displays, in a WebView that fills the screen, the page whose address MainActivity.Xopenhttp put
 * in the Intent's "url" extra.
 */
package com.bririfen;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// 内置浏览器: 显示 Intent 中 "url" 的网页
public class EmbededBrowserActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// With a client set, links the user follows load in this view instead of another app.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
