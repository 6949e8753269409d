/*
 * Shows a splash image while a bundled HTML page loads in a WebView, then swaps the two once the
 * page finishes. Before loading, the activity hands the WebView to the shared Bridge, so URLs the
 * page navigates to can be intercepted and run as commands. Lifecycle events are also forwarded to
 * the page as JavaScript calls.
 */
package com.example.webview2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import java.io.InputStream;

public class MainActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_main);
		initWebView();
		MyMediaPlayer.getInstance().resource = this.getResources();
		KeyBoardListener.getInstance(this).init();
	}
	
	private void initWebView() {
		
        ImageView iv = findViewById(R.id.imageView1);
        
        // A failure to read or decode the asset is ignored, which leaves the image view as the
        // layout defines it.
        try (InputStream in = this.getResources().getAssets().open("title.png")) {
            Bitmap bmp = BitmapFactory.decodeStream(in);
            iv.setImageBitmap(bmp);
        } catch (Exception e) {
        }
        

		WebView myWebView = findViewById(R.id.webView1);
		// The WebView stays hidden until onPageFinished, so the splash image shows while the page
		// loads.
		myWebView.setVisibility(View.INVISIBLE);

		// This must happen before loadUrl, since the page may send bridge URLs or receive
		// callbacks as soon as it runs.
		Bridge.getInstance().myWebView = myWebView;

		WebSettings webSettings = myWebView.getSettings();
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		webSettings.setMediaPlaybackRequiresUserGesture(false);
		webSettings.setAllowFileAccess(true);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		
				webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode( WebSettings.LOAD_DEFAULT );
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setAppCacheEnabled(true);


		myWebView.setWebViewClient(
			new WebViewClient(){
				@Override
				public boolean shouldOverrideUrlLoading(WebView view,
						String url) {
					// Returning true cancels the navigation for bridge URLs; any other URL falls
					// through to the default handling.
					if( Bridge.getInstance().decode(url) ){
						return true;
					}
					return super.shouldOverrideUrlLoading(view, url);
				}

				 @Override
				 public void onPageFinished(WebView view, String url) {
					 view.setVisibility(View.VISIBLE);
					 findViewById(R.id.imageView1).setVisibility(View.INVISIBLE);
		             super.onPageFinished(view, url);
				 }
			 }
		);
		myWebView.loadUrl("file:///android_asset/index.html?app=android&from=taptap");
		Log.v("mydebug", "=========gameStart");
	}


	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the page gets onAppResume on first start as
		// well.
		Bridge.getInstance().callJS("onAppResume()");
		Log.v("mydebug", "onAppResume");
	}


	@Override
	protected void onPause() {
		super.onPause();
		Bridge.getInstance().callJS("onAppPause()");
		Log.v("mydebug", "onAppPause");
	}
}
