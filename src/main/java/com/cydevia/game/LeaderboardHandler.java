/*
 * Turns the leaderboard manager's delayed messages into calls on that manager, switching on what
 * and throwing for any value other than 1 or 2.
 */
package com.cydevia.game;

import android.os.Message;

class LeaderboardHandler extends MessageQueueHandler {

    private LeaderboardManager leaderboardManager;

    public LeaderboardHandler( LeaderboardManager manager ) {
        // Immediate mode, so each message reaches processMessage directly unless the handler is
        // released.
        super( true );
        leaderboardManager = manager;
    }

    @Override
    public void release() {
        super.release();

        // handleMessage ignores messages once released, so this null never reaches processMessage.
        leaderboardManager = null;

    }

    @Override
    protected void processMessage( Message message ) {

        switch( message.what ) {

            // periodic commit of pending scores to server
            case 1:
                leaderboardManager.commitScores();
                break;
            // reload leaderboards after a failed load
            case 2:
                com.google.android.gms.games.c.h.a(leaderboardManager.gamesClient, false).a( leaderboardManager );
                break;

            default:
                throw new RuntimeException( "Unknown message "+ message );

        }

    }
}
