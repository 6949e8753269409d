package com.example.webview2;

import android.util.Log;
import android.webkit.WebView;

public class Bridge {
	
	public WebView myWebView;
	
	private static Bridge instance = null;
	public static Bridge getInstance(){
		if( instance == null ){
			instance = new Bridge();
		}
		return instance;
	}

	public boolean decode(String url) {
		boolean isBridge = false;
		Log.v("mydebug", url);
		if( url.indexOf("jsbridge://") == 0 ){
			isBridge = true;
			String orderStr = url.replace("jsbridge://", "");
			deal(orderStr);
		}
		return isBridge;
	}

	private void deal(String orderStr) {
		// Commands are comma-separated, as in "playBG,x", where "x" is passed to the player. An
		// unknown command plays nothing but still triggers the onAppDealFinish callback.
		String[] orderElement = orderStr.split(",");
		switch (orderElement[0]){
			case "playBG":
				MyMediaPlayer.getInstance().playBG(orderElement[1]);
				break;
			case "stopBG":
				MyMediaPlayer.getInstance().stopBG();
				break;
			case "playEffect":
				MyMediaPlayer.getInstance().playEffect(orderElement[1]);
				break;
		}
		callJS("onAppDealFinish()");//回调
	}
	
	public void callJS(String jsFun) {
		myWebView.loadUrl("javascript:"+jsFun);
	}
	
}
