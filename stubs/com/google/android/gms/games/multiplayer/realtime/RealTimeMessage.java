package com.google.android.gms.games.multiplayer.realtime;

/** Stand-in for RealTimeMessage: a() sender participant id, b() the data. */
public final class RealTimeMessage {

    private final String sender;
    private final byte[] data;

    RealTimeMessage(String sender, byte[] data) {
        this.sender = sender;
        this.data = data;
    }

    public String a() { return sender; }

    public byte[] b() { return data; }
}
