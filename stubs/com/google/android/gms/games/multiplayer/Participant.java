package com.google.android.gms.games.multiplayer;

/**
 * Stand-in for a room Participant: b() status (1 invited, 2 joined), f() display name,
 * i() participant id.
 */
public final class Participant {

    private final String id, name;
    public final String playerId;
    private final int status;

    public Participant(String id, String name, String playerId, int status) {
        this.id = id;
        this.name = name;
        this.playerId = playerId;
        this.status = status;
    }

    public int b() { return status; }

    public String f() { return name; }

    public String i() { return id; }
}
