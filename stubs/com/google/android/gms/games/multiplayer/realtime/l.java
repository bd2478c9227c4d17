package com.google.android.gms.games.multiplayer.realtime;

/**
 * Stand-in for RoomUpdateListener: a(status, room) onRoomCreated, b(status, room) onJoinedRoom,
 * c(status, room) onRoomConnected, a(status, roomId) onLeftRoom.
 */
public interface l {
    void a(int statusCode, Room room);

    void b(int statusCode, Room room);

    void c(int statusCode, Room room);

    void a(int statusCode, String roomId);
}
