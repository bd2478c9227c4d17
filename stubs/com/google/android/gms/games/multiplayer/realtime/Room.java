package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.common.api.e;
import com.google.android.gms.games.GamesService;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Stand-in for a real-time Room (b() id, a(playerId) participant id, j() participants) and for the
 * service's rooms: the clients that ask are put in one room, an auto-match of N opponents taking
 * N + 1 clients and an invitation room the invited players plus its auto-match seats; once every
 * seat has joined, each member is told the room is connected. Participant ids are "p1", "p2", ...
 * in the order the seats are taken. Messages go to the recipient's message listener; a member that
 * leaves or disconnects is reported to the others as a peer that left. Callbacks come on the main
 * looper.
 */
public class Room {

    private final GamesService service;
    private final String id;
    private final int seats;
    private final Bundle autoMatch;
    private final ArrayList<Participant> participants = new ArrayList<Participant>();
    private final HashMap<String, e> clients = new LinkedHashMap<String, e>();
    private final HashMap<String, g> configs = new LinkedHashMap<String, g>();
    private boolean connected;
    private int lastSeat;

    private Room(GamesService service, int seats, Bundle autoMatch) {
        this.service = service;
        id = "room" + (++service.lastId);
        this.seats = seats;
        this.autoMatch = autoMatch;
        service.rooms.add(this);
    }

    public String b() {
        return id;
    }

    public String a(String playerId) {
        for (Participant p : participants)
            if (p.playerId.equals(playerId))
                return p.i();
        return null;
    }

    public ArrayList j() {
        return new ArrayList<Participant>(participants);
    }

    public static void create(e client, final g config) {
        Room room = null;
        if (config.invitees.isEmpty() && config.autoMatch != null)
            for (Room r : client.service.rooms)
                if (!r.connected && r.participants.size() < r.seats && sameCriteria(r.autoMatch, config.autoMatch))
                    room = r;
        // The seats count the maximum number of auto-match players, so a room connects only once
        // it reaches that maximum, where Play Games may start a match anywhere between the minimum
        // and the maximum.
        if (room == null)
            room = new Room(client.service, 1 + config.invitees.size()
                    + (config.autoMatch == null ? 0 : config.autoMatch.getInt("max_automatch_players")), config.autoMatch);
        room.seat(client, config, room.reserve(client.playerId, client.displayName));
        for (String invitee : config.invitees)
            GamesService.forPlayer(client.service.invitations, invitee).put(room.id + "/" + room.reserve(invitee, invitee), room);
        final Room created = room;
        GamesService.post(new Runnable() {
            public void run() {
                config.updates.a(0, created);
            }
        });
        room.connectWhenFull();
    }

    public static void join(e client, final g config) {
        final Room room = GamesService.forPlayer(client.service.invitations, client.playerId).remove(config.invitationId);
        if (room != null)
            room.seat(client, config, config.invitationId.substring(room.id.length() + 1));
        GamesService.post(new Runnable() {
            public void run() {
                config.updates.b(room == null ? 1 : 0, room);
            }
        });
        if (room != null)
            room.connectWhenFull();
    }

    public static void leave(e client, final l listener, final String roomId) {
        for (Room r : new ArrayList<Room>(client.service.rooms))
            if (r.id.equals(roomId))
                r.remove(client, false);
        GamesService.post(new Runnable() {
            public void run() {
                listener.a(0, roomId);
            }
        });
    }

    public static void disconnect(e client) {
        for (Room r : new ArrayList<Room>(client.service.rooms))
            r.remove(client, true);
    }

    /**
     * Without a callback, as in the four-argument Games call, a message is still always delivered,
     * unlike an unreliable message in Play Games, which may be lost.
     */
    public static int send(e client, final com.google.android.gms.games.multiplayer.realtime.e callback, final byte[] data, String roomId, final String recipientId) {
        for (Room r : client.service.rooms) {
            final String sender = r.a(client.playerId);
            final g to = r.configs.get(recipientId);
            if (r.id.equals(roomId) && sender != null && to != null) {
                final int token = ++client.service.lastId;
                GamesService.post(new Runnable() {
                    public void run() {
                        to.messages.a(new RealTimeMessage(sender, data.clone()));
                        if (callback != null)
                            callback.a(0, token, recipientId);
                    }
                });
                return token;
            }
        }
        return -1;
    }

    private static boolean sameCriteria(Bundle a, Bundle b) {
        return a != null && a.getInt("min_automatch_players") == b.getInt("min_automatch_players")
                && a.getInt("max_automatch_players") == b.getInt("max_automatch_players")
                && a.getLong("exclusive_bit_mask") == b.getLong("exclusive_bit_mask");
    }

    /** Takes a seat for the player, as invited until it joins; returns its participant id. */
    private String reserve(String playerId, String name) {
        String pid = "p" + (++lastSeat);
        participants.add(new Participant(pid, name, playerId, 1));
        return pid;
    }

    private void seat(e client, g config, String pid) {
        participants.set(indexOf(pid), new Participant(pid, client.displayName, client.playerId, 2));
        clients.put(pid, client);
        configs.put(pid, config);
    }

    private int indexOf(String pid) {
        for (int n = 0; n < participants.size(); n++)
            if (participants.get(n).i().equals(pid))
                return n;
        return -1;
    }

    /**
     * Only onRoomConnected goes to the room listener here, while Play Games also reports
     * connecting and peers joining to the status listener.
     */
    private void connectWhenFull() {
        if (connected || clients.size() < seats)
            return;
        connected = true;
        for (final g member : configs.values())
            GamesService.post(new Runnable() {
                public void run() {
                    member.updates.c(0, Room.this);
                }
            });
    }

    private void remove(e client, boolean disconnected) {
        String pid = a(client.playerId);
        if (pid == null || clients.get(pid) != client)
            return;
        participants.remove(indexOf(pid));
        clients.remove(pid);
        final g gone = configs.remove(pid);
        if (clients.isEmpty())
            service.rooms.remove(this);
        if (disconnected && gone.status != null)
            GamesService.post(new Runnable() {
                public void run() {
                    gone.status.d(Room.this);
                }
            });
        final ArrayList<String> left = new ArrayList<String>(Arrays.asList(pid));
        for (final g member : configs.values())
            if (member.status != null)
                GamesService.post(new Runnable() {
                    public void run() {
                        member.status.d(Room.this, left);
                    }
                });
    }
}
