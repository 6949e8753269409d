/*
 * Resizes the activity's content view while the on-screen keyboard covers part of the window.
 * getInstance keeps one shared listener per activity, and init must run after the content view
 * exists so resize can hook every global layout pass.
 */
package com.example.webview2;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class KeyBoardListener {

	private Activity activity;
	private View content;
	private int lastHeight;

	private static KeyBoardListener instance = null;
	public static KeyBoardListener getInstance(Activity activity){
		// A different activity gets a fresh instance, so content and lastHeight start unset.
		if( instance == null || instance.activity != activity ){
			instance = new KeyBoardListener();
			instance.activity = activity;
		}
		return instance;
	}

	public void init() {
		ViewGroup root = activity.findViewById(android.R.id.content);
		content = root.getChildAt(0);
		content.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
	}

	private void resize() {
		Rect r = new Rect();
		content.getWindowVisibleDisplayFrame(r);
		int visible = r.bottom - r.top;
		if( visible != lastHeight ){
			int full = content.getRootView().getHeight();
			// Over a quarter hidden means a keyboard: root 2000, visible 1000 gives 1000 > 500,
			// height 1000; visible 1800 gives 200, MATCH_PARENT.
			content.getLayoutParams().height = full - visible > full / 4 ? visible : ViewGroup.LayoutParams.MATCH_PARENT;
			content.requestLayout();
			lastHeight = visible;
		}
	}
}
