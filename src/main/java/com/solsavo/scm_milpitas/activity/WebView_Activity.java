/*
 * Shows a web page in an embedded browser, with the URL and header title taken from the WEBURL and
 * TITLE intent extras. A progress dialog covers each load from page start to page finish. The
 * on-screen back arrow steps back through the browser history and closes the activity once nothing
 * is left to go back to.
 */
package com.solsavo.scm_milpitas.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solsavo.scm_milpitas.R;

public class WebView_Activity extends Activity {

	private WebView webView;
	private TextView tv_back;
	private TextView tv_modulename;

	private String webUrl = "";
	private String title = "";
	ProgressDialog progressDialog = null;
	/**
	 * Records whether progressDialog is showing, so redirects that fire onPageStarted again open
	 * no second dialog, and onPageFinished dismisses only a dialog that exists.
	 */
	boolean flag = false;

	/* WebViewClient must be set BEFORE calling loadUrl! */

	@Override
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webview);

		webView = (WebView) findViewById(R.id.wb_details);

		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_back = (TextView) findViewById(R.id.tv_back);

		// JavaScript, DOM storage, script-opened windows, zoom and file access are all enabled for
		// the loaded page.
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setDomStorageEnabled(true);
		ws.setLoadsImagesAutomatically(true);
		ws.setLoadWithOverviewMode(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setBuiltInZoomControls(true);
		ws.setSupportZoom(true);
		ws.setAllowFileAccess(true);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			//for higher api versions.
			webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
		else{
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String webUrl) {
				return super.shouldOverrideUrlLoading(view, webUrl);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				if (flag == false) {
					progressDialog = ProgressDialog.show(WebView_Activity.this, "", "Loading");
					flag = true;
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				if (flag == true) {
					progressDialog.dismiss();
					flag = false;
				}
			}

		});

		try {
			Bundle extras = getIntent().getExtras();
			// Without extras nothing loads and the header keeps its layout text; a missing WEBURL
			// key leaves webUrl null when it is handed to loadUrl.
			if (extras != null) {
				webUrl = extras.getString("WEBURL");
				title = extras.getString("TITLE");
				
				tv_modulename.setText(title);
				webView.loadUrl(webUrl);
			}
			
			tv_back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (webView.canGoBack()) {
		                webView.goBack();
		            } else {
		                finish();
		            }
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
