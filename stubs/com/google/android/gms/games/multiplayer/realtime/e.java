package com.google.android.gms.games.multiplayer.realtime;

/** Stand-in for ReliableMessageSentCallback: a(status, token, recipientId) is onRealTimeMessageSent. */
public interface e {
    void a(int statusCode, int tokenId, String recipientId);
}
