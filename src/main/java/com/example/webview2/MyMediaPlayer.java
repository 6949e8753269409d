/*
 * Plays asset sound files through MediaPlayer. One looping background track is held in bgPlayer
 * and released before it is replaced or stopped, while one-shot effects release themselves on
 * completion. resource must be assigned before any play call, because play opens assets through
 * it.
 */
package com.example.webview2;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.util.Log;

public class MyMediaPlayer {

	public Resources resource;

	private MediaPlayer bgPlayer;

	private static MyMediaPlayer instance = null;
	public static MyMediaPlayer getInstance(){
		if( instance == null ){
			instance = new MyMediaPlayer();
		}
		return instance;
	}

	public void playBG(String name) {
		stopBG();
		bgPlayer = play(name, true);
	}

	public void stopBG() {
		if( bgPlayer != null ){
			bgPlayer.stop();
			bgPlayer.release();
			bgPlayer = null;
		}
	}

	public void playEffect(String name) {
		// A null player means the asset failed to load, so no listener is attached.
		MediaPlayer player = play(name, false);
		if( player != null ){
			player.setOnCompletionListener(MediaPlayer::release);
		}
	}

	private MediaPlayer play(String name, boolean looping) {
		MediaPlayer player = new MediaPlayer();
		// The descriptor closes after prepare. On any failure the player is released and null
		// returned, so a missing asset plays nothing and throws nothing.
		try( AssetFileDescriptor fd = resource.getAssets().openFd(name) ){
			player.setDataSource(fd);
			player.setLooping(looping);
			player.prepare();
			player.start();
			return player;
		} catch (Exception e) {
			Log.v("mydebug", name + ": " + e);
			player.release();
			return null;
		}
	}
}
