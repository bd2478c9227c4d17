package com.google.android.gms.games.multiplayer.realtime;

/** Stand-in for RealTimeMessageReceivedListener: a(message) is onRealTimeMessageReceived. */
public interface b {
    void a(RealTimeMessage message);
}
