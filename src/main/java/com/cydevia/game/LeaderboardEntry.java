/*
 * Per-leaderboard state: the best known score held in a MaskedCounter, its direction, and a dirty
 * flag. LeaderboardManager sets dirty when a better score is submitted and clears it once the
 * score is sent or matched by loaded data.
 */
package com.cydevia.game;

import com.cydevia.core.MaskedCounter;

class LeaderboardEntry {

    public MaskedCounter score;

    // a better score is waiting to be submitted
    public boolean dirty;

    // whether loaded leaderboard data has been applied.
    public boolean touched;

    public String leaderboardId;

    public boolean lowerIsBetter;

    final LeaderboardManager owner;

    public LeaderboardEntry( LeaderboardManager manager, String id, boolean lowerIsBetter ) {

        owner = manager;
        score = new MaskedCounter();
        leaderboardId = id;
        this.lowerIsBetter = lowerIsBetter;
        // Must come after the lowerIsBetter assignment, because reset picks the starting score
        // from it.
        reset();

    }

    public void reset() {

        // Starts at the worst value, so any real score counts as an improvement.
        if( lowerIsBetter )
            score.setValue( Integer.MAX_VALUE );
        else
            score.setValue( 0 );

        dirty = false;
        touched = false;
    }

}
