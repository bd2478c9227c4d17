package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for RoomConfig: a(min, max, mask) makes the auto-match criteria, a(listener) the
 * builder (i).
 */
public final class g {

    l updates;
    b messages;
    k status;
    ArrayList<String> invitees = new ArrayList<String>();
    String invitationId;
    Bundle autoMatch;

    public static Bundle a(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt("min_automatch_players", minAutoMatchPlayers);
        criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
        criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
        return criteria;
    }

    public static i a(l listener) {
        return new i(listener);
    }
}
