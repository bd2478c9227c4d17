/*
 * Completes SoundManager loads by pairing each completion with the oldest queued sound id. That
 * slot receives the pool's sample id and is marked loaded only when status is 0.
 */
package com.cydevia.game;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener
{
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
    {
		// The same lock as playSound and loadSound, so slot fields and the queue change together.
		synchronized ( manager.loadedSlots ) {
        if ( manager.pendingLoads.size() > 0 ) {
            SoundSlot slot = (SoundSlot) manager.loadedSlots.get(((Integer) manager.pendingLoads.get(0)).intValue());
            slot.soundId = sampleId;
            slot.loaded = status == 0;
            manager.pendingLoads.remove(0);
        }
		}
    }

    final SoundManager manager;

    SoundLoadListener(SoundManager soundmanager)
    {
        manager = soundmanager;
    }
}
