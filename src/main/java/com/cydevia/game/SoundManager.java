/*
 * Singleton that plays short sounds through a SoundPool and holds music players. loadSound
 * registers an empty slot and queues its id before starting the pool load. The listener fills the
 * slot on completion, and playSound plays only loaded slots, and only while enabled. destroy
 * releases the pool and all players, then clears the instance.
 */
package com.cydevia.game;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseArray;

import com.cydevia.core.RunState;

import java.util.ArrayList;

public class SoundManager
{
	/* Private constructor - there will be only one instance */
	private SoundManager() {
	}
	
	/* SoundManager instance provider - implements singleton */
	public static SoundManager getInstance()
	{
		// Returns null until the two-argument getInstance has created the manager, and again after
		// destroy.
		return instance;
	}
	
	public static SoundManager getInstance(Context context, boolean enabled)
	{
		// context and enabled are used only on first creation; later calls return the existing
		// manager.
		if ( null == instance ) {
			instance = new SoundManager();
			instance.initialize(context, enabled);
		}

		return instance;
	}
	
	public static void destroy()
	{
		if ( null != instance ) {
			instance.releaseResources();
			instance = null;
		}
	}
	
	private void initialize(Context context, boolean enabled)
	{
		this.context = context;
		this.soundPool = new SoundPool(maxStreams,
							AudioManager.STREAM_MUSIC, 0);
		loadedSlots = new SparseArray();
		pendingLoads = new ArrayList();
		// Completions are matched in queue order, so loads must be queued in the order they are
		// issued.
		soundPool.setOnLoadCompleteListener( new SoundLoadListener(this) );
		
		players = new SparseArray();
		playState = RunState.STOP;
		currentStreamId = -1;
		this.enabled = enabled;
	}
	
	/* Release every music player and clear the list */
	private void releaseAllPlayers()
	{
		for ( int i = 0; i < players.size(); i++ ) {
			((MusicTrack) players.valueAt(i)).player.release();
		}
		players.clear();
	}
		
	private void releaseResources()
	{
		if ( null != soundPool ) {
			soundPool.release();
			soundPool = null;
		}
		
		if ( null != players ) {
			releaseAllPlayers();
		}
	}
	
	public void playSound(int soundId)
	{
		if ( enabled == true ) {
			boolean loaded;
			int sampleId;
			
			// Slot fields are copied under the lock, and play runs outside it.
			synchronized ( loadedSlots ) {
			SoundSlot slot = (SoundSlot) loadedSlots.get(soundId);
			
			if ( null == slot ) {
				return;
			}
			
			loaded = slot.loaded;
			sampleId = slot.soundId;
			}
			if ( loaded == true ) {
				soundPool.play(sampleId, 1.0f, 1.0f, 0, 0, 1.0f);
			}
		}
	}
	
	public void loadSound(int soundId)
	{
		synchronized ( loadedSlots ) {
		SoundSlot slot = (SoundSlot) loadedSlots.get(soundId);
		
		// A repeated loadSound for the same id does nothing, even if the earlier load finished
		// unloaded.
		if ( null == slot ) {
			slot = new SoundSlot();
			loadedSlots.put(soundId, slot);
			// The id is queued before load starts, so the completion can find it at the head of
			// pendingLoads.
			pendingLoads.add(Integer.valueOf(soundId));
			soundPool.load(context, soundId, 1);
		}
		}
	}
	
	public void increaseVolume()
	{
		AudioManager audioManager = (AudioManager) context
							.getSystemService(Context.AUDIO_SERVICE);
		
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
	}
	
	public void decreaseVolume()
	{
		AudioManager audioManager = (AudioManager) context
							.getSystemService(Context.AUDIO_SERVICE);
		
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	}
	
	public void pauseMusic()
	{	
		// Pause acts only from RUN and resume only from PAUSE; other states are no-ops.
		if ( playState == RunState.RUN ) {
			((MusicTrack) players.get(currentStreamId)).player.pause();
			playState = RunState.PAUSE;
		}
	}
	
	public void resumeMusic()
	{
		if ( playState == RunState.PAUSE ) {
			((MusicTrack) players.get(currentStreamId)).player.start();
			playState = RunState.RUN;
		}
	}
	
	private static SoundManager instance = null;
	SparseArray loadedSlots;
	ArrayList pendingLoads;
	/**
	 * At most 5 sounds play at once in the pool.
	 */
	private static final Integer maxStreams = 5;
	private RunState playState;
	private SoundPool soundPool;
	private int currentStreamId;
	private Context context;
	private boolean enabled;
	private SparseArray  players;
	
}
