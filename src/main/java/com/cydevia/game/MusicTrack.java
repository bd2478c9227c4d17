package com.cydevia.game;

import android.media.MediaPlayer;

//Music track is a class that hold a single audio track
class MusicTrack {
	public MediaPlayer player = null;
	public boolean prepared = false;

	public MusicTrack() {}
}
