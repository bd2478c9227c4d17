package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for RoomConfig.Builder: a(players) players to invite, a(id) invitation to accept,
 * a(b) message listener, a(k) room status listener, a(criteria) auto-match, a() build.
 */
public final class i {

    private final g config = new g();

    i(l listener) {
        config.updates = listener;
    }

    public i a(ArrayList<String> players) {
        config.invitees.addAll(players);
        return this;
    }

    public i a(String invitationId) {
        config.invitationId = invitationId;
        return this;
    }

    public i a(b listener) {
        config.messages = listener;
        return this;
    }

    public i a(k listener) {
        config.status = listener;
        return this;
    }

    public i a(Bundle criteria) {
        config.autoMatch = criteria;
        return this;
    }

    public g a() {
        return config;
    }
}
