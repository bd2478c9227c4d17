package com.cydevia.game;

public class Achievement {

    public String achievementId;

    /* Whether this achievement is incremental.
     * it is constant.
     */
    public boolean incremental;

    /**
     * Whether this achievement still accepts updates. Starts as true, cleared
     * when loading reports it as done or once it has been committed as done.
     */
    public boolean locked;

    // an unlock is waiting to be committed to the server.
    public boolean pendingUnlock;

    // The current progress for an incremental achievement
    public int currentProgress;

    // The unlocking progress for an incremental achievement, -1 until loaded
    public int maxProgress;

    // The pending increment value of achievement
    public int pendingIncrement;

    // Whether the loaded state has been applied to this achievement.
    public boolean changed;

    /**
     * reset runs first but sets neither the id nor the incremental flag, so the assignments below
     * are kept.
     */
    public Achievement(String achieveId, boolean isIncrementalAchievement) {
        reset();

        achievementId = achieveId;
        incremental = isIncrementalAchievement;
    }

    /**
     * Restores the state from before any load. achievementId and incremental are left as they are.
     * Also called for every achievement on each signIn.
     */
    public void reset() {

        // accept updates until the loaded state says otherwise
        locked = true;
        pendingUnlock = false;

        currentProgress = 0;

        maxProgress = -1;

        pendingIncrement = 0;

        changed = false;

    }

}
