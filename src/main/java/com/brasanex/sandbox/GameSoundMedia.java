package com.brasanex.sandbox;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one sound resource at a time through a MediaPlayer; a new sound stops the one before.
 */
public class GameSoundMedia {
	private Context mContext;
	private MediaPlayer mediaPlayer;

	public GameSoundMedia(Context context) {
		mContext = context;
	}

	/**
	 * resId must name a sound MediaPlayer.create can open, because create returns null otherwise.
	 * Any earlier sound is released first.
	 */
	public void playInMediaPlayer(int resId, MediaPlayer.OnCompletionListener listener, boolean loop) {
		stopAll();
		mediaPlayer = MediaPlayer.create(mContext, resId);
		mediaPlayer.setOnCompletionListener(listener);
		mediaPlayer.setLooping(loop);
		mediaPlayer.start();
	}

	/**
	 * This does nothing when no player is held. After release the old player cannot be reused, so
	 * the field is cleared.
	 */
	public void stopAll() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
