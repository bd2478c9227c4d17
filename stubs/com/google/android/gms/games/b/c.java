package com.google.android.gms.games.b;

/** Stand-in for LeaderboardVariant: d() whether the player has a score, e() that raw score. */
public final class c {

    private final boolean hasScore;
    private final long score;

    public c(boolean hasScore, long score) {
        this.hasScore = hasScore;
        this.score = score;
    }

    public boolean d() { return hasScore; }

    public long e() { return score; }
}
