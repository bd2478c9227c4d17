package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.games.GamesService;

/**
 * Stand-in for GoogleApiClient: one player's connection to the in-process Play Games stand-in of
 * the application (GamesService). The game's client belongs to its activity; a test or an example
 * plays other players with clients of its own.
 */
public class e {

    public final String playerId;
    public final String displayName;
    public final GamesService service;
    private boolean connected;

    public e(Context context, String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
        service = GamesService.of(context);
    }

    public void connect() {
        connected = true;
    }

    /** Disconnecting also drops the player from every room it is in. */
    public void disconnect() {
        connected = false;
        com.google.android.gms.games.multiplayer.realtime.Room.disconnect(this);
    }

    public boolean isConnected() {
        return connected;
    }
}
