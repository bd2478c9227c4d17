package com.cydevia.game;

/**
 * Notified after every achievement load attempt, whether it succeeded or not.
 */
public interface AchievementListener {

    /**
     * Callback for when the achievements query finishes
     */
    public void onAchievementLoadResult( boolean success );

}
