/*
 * Robolectric tests that drive MainActivity through its WebView client and lifecycle. They check
 * the URLs loaded back into the page, the MediaPlayer states left behind and the content height
 * under a keyboard. Each created MediaPlayer is appended to players, so an index counts players
 * made so far in a test.
 */
package com.example.webview2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.*;
import android.webkit.WebView;
import android.widget.ImageView;
import java.util.ArrayList;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
	ArrayList<MediaPlayer> players = new ArrayList<>();

	@Before
	public void listen() {
		// Each source reports a 1000 ms duration with no preparation delay, so prepare and start
		// finish at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	WebView web() {
		return controller.get().findViewById(R.id.webView1);
	}

	String lastUrl() {
		return shadowOf(web()).getLastLoadedUrl();
	}

	/**
	 * True means the client consumed the URL as a bridge order instead of loading it.
	 */
	boolean order(String url) {
		return shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), url);
	}

	String state(int i) {
		return shadowOf(players.get(i)).getState().name();
	}

	@Test
	public void launchShowsTitleUntilPageFinishes() {
		controller.create();
		ImageView image = controller.get().findViewById(R.id.imageView1);
		assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertEquals(View.INVISIBLE, web().getVisibility());
		assertEquals("file:///android_asset/index.html?app=android&from=taptap", lastUrl());
		assertFalse(web().getSettings().getAllowUniversalAccessFromFileURLs());
		shadowOf(web()).getWebViewClient().onPageFinished(web(), lastUrl());
		assertEquals(View.VISIBLE, web().getVisibility());
		assertEquals(View.INVISIBLE, image.getVisibility());
		controller.start().resume();
		assertEquals("javascript:onAppResume()", lastUrl());
		controller.pause();
		assertEquals("javascript:onAppPause()", lastUrl());
	}

	@Test
	public void ordersPlaySounds() {
		controller.setup();
		assertTrue(order("jsbridge://playBG,bg.wav"));
		assertEquals("javascript:onAppDealFinish()", lastUrl());
		// Replaying the background stops player 0, whose release leaves it END, while player 1
		// loops.
		assertTrue(order("jsbridge://playBG,bg.wav"));
		assertEquals("END", state(0));
		assertTrue(players.get(1).isLooping());
		order("jsbridge://playEffect,effect.wav");
		assertFalse(players.get(2).isLooping());
		assertEquals("STARTED STARTED", state(1) + " " + state(2));
		order("jsbridge://stopBG");
		assertEquals("END", state(1));
	}

	@Test
	public void badOrdersPlayNothingButAnswer() {
		controller.setup();
		assertTrue(order("jsbridge://jump,bg.wav"));
		assertEquals("javascript:onAppDealFinish()", lastUrl());
		// A missing asset still creates player 0, which is released, and the order is still
		// consumed.
		assertTrue(order("jsbridge://playEffect,none.wav"));
		assertEquals("END", state(0));
		// The bridge scheme must begin the URL; inside a query it is loaded normally.
		assertFalse(order("http://x/?jsbridge://stopBG"));
	}

	@Test
	public void keyboardShrinksPage() {
		controller.setup();
		View page = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		int full = ShadowDisplay.getDefaultDisplay().getHeight();
		// The root keeps its full height, so at 90% only a tenth is hidden and MATCH_PARENT stays.
		// At half, 50% exceeds a quarter and the height becomes the visible half.
		assertEquals(-1, keyboard(page, full * 9 / 10)); // -1: MATCH_PARENT
		assertEquals(full / 2, keyboard(page, full / 2));
		assertEquals(-1, keyboard(page, full));
	}

	/**
	 * Setting the display height changes the visible frame that resize reads; dispatching a global
	 * layout runs it.
	 */
	int keyboard(View page, int height) {
		shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height);
		page.getViewTreeObserver().dispatchOnGlobalLayout();
		return page.getLayoutParams().height;
	}
}
