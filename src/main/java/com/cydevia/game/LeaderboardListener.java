package com.cydevia.game;

/**
 * Notified after every leaderboard load attempt, with true only on success.
 */
public interface LeaderboardListener
{
    /**
     * Callback for when the leaderboard query finishes
     */
    public void onLoadResult( boolean success );

}
