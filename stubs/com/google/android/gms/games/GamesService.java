package com.google.android.gms.games;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.multiplayer.realtime.Room;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.WeakHashMap;

/**
 * Stand-in for the Play Games service itself, in memory, one per application: each player's
 * achievements (type, state, steps) and best leaderboard scores, the open real-time rooms and each
 * player's invitations. Its answers come on the main looper, as the service's callbacks do.
 */
public final class GamesService {

    private static final WeakHashMap<Context, GamesService> services = new WeakHashMap<Context, GamesService>();

    /** Steps every incremental achievement takes (the service's definition of them). */
    public static final int TOTAL_STEPS = 100;

    final HashMap<String, LinkedHashMap<String, int[]>> achievements = new HashMap<String, LinkedHashMap<String, int[]>>();
    final HashMap<String, LinkedHashMap<String, Long>> scores = new HashMap<String, LinkedHashMap<String, Long>>();
    public final ArrayList<Room> rooms = new ArrayList<Room>();
    /** Per invited player: invitation id to room. */
    public final HashMap<String, LinkedHashMap<String, Room>> invitations = new HashMap<String, LinkedHashMap<String, Room>>();
    public int lastId;

    public static synchronized GamesService of(Context context) {
        Context app = context.getApplicationContext();
        GamesService service = services.get(app);
        if (service == null) {
            service = new GamesService();
            services.put(app, service);
        }
        return service;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static <V> LinkedHashMap<String, V> forPlayer(HashMap<String, LinkedHashMap<String, V>> map, String playerId) {
        LinkedHashMap<String, V> m = map.get(playerId);
        if (m == null)
            map.put(playerId, m = new LinkedHashMap<String, V>());
        return m;
    }
}
