package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.e;
import com.google.android.gms.common.data.DataBuffer;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.realtime.Room;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Games, the entry to the Play Games APIs, over the in-process GamesService: g is
 * Achievements, h Leaderboards, i Invitations, k RealTimeMultiplayer, m Players. What a connected
 * client unlocks, increments or submits is what a later load returns; a disconnected client's
 * changes are dropped and its loads fail. The screens are the intents returned.
 */
public final class c {

    static final String ACTION = "com.google.android.gms.games.";

    public static final class g {

        public static Intent a(e client) {
            return new Intent(ACTION + "VIEW_ACHIEVEMENTS");
        }

        public static void a(e client, String id) {
            int[] ach = achievement(client, id, 0);
            if (ach != null)
                ach[1] = 0;
        }

        public static void a(e client, String id, int steps) {
            int[] ach = achievement(client, id, 1);
            if (ach != null) {
                // Every incremental achievement here shares GamesService.TOTAL_STEPS as its total,
                // where Play Games keeps a separate total for each achievement.
                ach[2] = Math.min(ach[2] + steps, GamesService.TOTAL_STEPS);
                if (ach[2] == GamesService.TOTAL_STEPS)
                    ach[1] = 0;
            }
        }

        /**
         * forceReload is ignored here, and every load reads the in-process store directly rather
         * than any cache.
         */
        public static PendingResult a(e client, boolean forceReload) {
            ArrayList<com.google.android.gms.games.a.a> list = new ArrayList<com.google.android.gms.games.a.a>();
            for (Map.Entry<String, int[]> en : GamesService.forPlayer(client.service.achievements, client.playerId).entrySet()) {
                int[] ach = en.getValue();
                list.add(new com.google.android.gms.games.a.a(en.getKey(), ach[0], GamesService.TOTAL_STEPS, ach[1], ach[2]));
            }
            return new PendingResult(new com.google.android.gms.games.a.d(status(client), new DataBuffer<com.google.android.gms.games.a.a>(list)));
        }

        /** {type, state, steps}: type 0 standard / 1 incremental, state 0 unlocked / 1 revealed. */
        private static int[] achievement(e client, String id, int type) {
            if (!client.isConnected())
                return null;
            LinkedHashMap<String, int[]> all = GamesService.forPlayer(client.service.achievements, client.playerId);
            if (!all.containsKey(id))
                all.put(id, new int[] {type, 1, 0});
            return all.get(id);
        }
    }

    public static final class h {

        public static Intent a(e client) {
            return new Intent(ACTION + "VIEW_LEADERBOARDS");
        }

        /** Keeps the player's best (highest) score on the board. */
        public static void a(e client, String id, long score) {
            if (!client.isConnected())
                return;
            LinkedHashMap<String, Long> best = GamesService.forPlayer(client.service.scores, client.playerId);
            // A higher score always wins here, whatever the board's score order, unlike Play
            // Games, which keeps the best score by the board's own order.
            if (!best.containsKey(id) || best.get(id) < score)
                best.put(id, score);
        }

        /** Each board the player has a score on, its variants (daily, weekly, all time) holding the best. */
        public static PendingResult a(e client, boolean forceReload) {
            ArrayList<com.google.android.gms.games.b.a> list = new ArrayList<com.google.android.gms.games.b.a>();
            for (Map.Entry<String, Long> en : GamesService.forPlayer(client.service.scores, client.playerId).entrySet()) {
                ArrayList<com.google.android.gms.games.b.c> variants = new ArrayList<com.google.android.gms.games.b.c>();
                // All three variants carry the same best score, where Play Games keeps separate
                // daily, weekly and all-time scores.
                for (int span = 0; span < 3; span++)
                    variants.add(new com.google.android.gms.games.b.c(true, en.getValue()));
                list.add(new com.google.android.gms.games.b.a(en.getKey(), 1, variants));
            }
            return new PendingResult(new com.google.android.gms.games.b.e(status(client), new DataBuffer<com.google.android.gms.games.b.a>(list)));
        }
    }

    public static final class i {

        /** The inbox screen, with the player's open invitations as the extra "invitations". */
        public static Intent a(e client) {
            ArrayList<Invitation> list = new ArrayList<Invitation>();
            for (String id : GamesService.forPlayer(client.service.invitations, client.playerId).keySet())
                list.add(new Invitation(id));
            return new Intent(ACTION + "SHOW_INVITATIONS").putParcelableArrayListExtra("invitations", list);
        }
    }

    public static final class k {

        public static void a(e client, com.google.android.gms.games.multiplayer.realtime.g config) {
            Room.create(client, config);
        }

        public static void b(e client, com.google.android.gms.games.multiplayer.realtime.g config) {
            Room.join(client, config);
        }

        public static void a(e client, com.google.android.gms.games.multiplayer.realtime.l listener, String roomId) {
            Room.leave(client, listener, roomId);
        }

        /**
         * The room and the minimum are ignored here, and only a bare action is returned, not the
         * Play Games waiting room.
         */
        public static Intent a(e client, Room room, int minParticipantsToStart) {
            return new Intent(ACTION + "SHOW_REAL_TIME_WAITING_ROOM");
        }

        /**
         * minPlayers and maxPlayers are ignored here, and only a bare action is returned.
         */
        public static Intent a(e client, int minPlayers, int maxPlayers) {
            return new Intent(ACTION + "SELECT_OPPONENTS_REAL_TIME");
        }

        public static int a(e client, com.google.android.gms.games.multiplayer.realtime.e callback, byte[] data, String roomId, String recipientId) {
            return Room.send(client, callback, data, roomId, recipientId);
        }

        public static int a(e client, byte[] data, String roomId, String recipientId) {
            return Room.send(client, null, data, roomId, recipientId);
        }
    }

    public static final class m {

        public static String a(e client) {
            return client.playerId;
        }
    }

    /** 0 when connected, 4 (sign-in required) when not. */
    private static Status status(e client) {
        return new Status(client.isConnected() ? 0 : 4);
    }
}
