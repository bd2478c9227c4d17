/*
 * Dispatches the achievement manager's delayed messages by their what value and calls back into
 * that manager; any value other than 1 or 2 throws.
 */
package com.cydevia.game;

import android.os.Message;

class AchievementHandler extends MessageQueueHandler {

    AchievementManager manager;

    AchievementHandler( AchievementManager manager ) {

        super( true );

        this.manager = manager;
    }

    @Override
    public void release() {
        super.release();

        // After super.release sets released, handleMessage drops every message, so this null
        // manager is never reached.
        manager = null;

    }

    @Override
    protected void processMessage( Message message ) {

        switch( message.what ) {

            // periodic commit of pending achievement updates to server
            case 1:
                manager.commitAchievements();
                break;
            // reload achievements after a failed load
            case 2:
                // The manager's a(s) passes the result on to onAchievementsLoaded.
                com.google.android.gms.games.c.g.a( manager.gamesClient, false ).a( manager );
                break;

            default:
                throw new RuntimeException( "Unknown message "+ message );

        }

    }
}
