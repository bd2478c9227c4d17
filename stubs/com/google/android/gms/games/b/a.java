package com.google.android.gms.games.b;

import java.util.ArrayList;

/** Stand-in for Leaderboard as loaded: b() id, e() score order (1 larger is better), f() variants. */
public final class a {

    private final String id;
    private final int scoreOrder;
    private final ArrayList<c> variants;

    public a(String id, int scoreOrder, ArrayList<c> variants) {
        this.id = id;
        this.scoreOrder = scoreOrder;
        this.variants = variants;
    }

    public String b() { return id; }

    public int e() { return scoreOrder; }

    public ArrayList<c> f() { return variants; }
}
