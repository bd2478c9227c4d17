package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

/**
 * Stand-in for RoomStatusUpdateListener: a(room) connecting, b(room) auto-matching, c(room)
 * connected to room, d(room) disconnected from room, a/b/c/d/e/f(room, ids) peers invited,
 * declined, joined, left, connected, disconnected, a/b(id) P2P connected/disconnected. The
 * stand-in room calls d(room) and d(room, ids).
 */
public interface k {
    void a(Room room);

    void b(Room room);

    void c(Room room);

    void d(Room room);

    void a(Room room, List participantIds);

    void b(Room room, List participantIds);

    void c(Room room, List participantIds);

    void d(Room room, List participantIds);

    void e(Room room, List participantIds);

    void f(Room room, List participantIds);

    void a(String participantId);

    void b(String participantId);
}
