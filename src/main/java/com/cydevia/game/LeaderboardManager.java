/*
 * Keeps a local best score for each registered leaderboard and syncs it through the games client
 * on a handler loop. signIn resets every entry, requests a load with this object as the callback,
 * and starts a one-second tick. submitScore records strict improvements as dirty, and each
 * commitScores tick sends the dirty scores and schedules itself again. Loaded results arrive
 * through a(s) and are merged so the better score wins. A failed load is retried after a minute
 * through message 2, and signOut cancels both messages.
 */
package com.cydevia.game;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Manages all the leaderboards
 */
public class LeaderboardManager implements com.google.android.gms.common.api.t
{

    private static LeaderboardManager instance = null;

    private LeaderboardListener listener = null;

    com.google.android.gms.common.api.e gamesClient;

    private LeaderboardHandler handler;

    private boolean signedIn;

    /**
     * Set by submitScore and cleared at the start of each commit, so ticks with no new scores skip
     * the entry loop.
     */
    private boolean dirty;

    private HashMap leaderboards;

    private ArrayList leaderboardList;

    /**
     * Get the singleton instance
     * @return instance of the LeaderboardManager
     */
    public static LeaderboardManager getInstance(com.google.android.gms.common.api.e client) {

        // The client argument matters only on the first call; later calls return the existing
        // instance unchanged.
        if( instance == null ) {

            instance = new LeaderboardManager(client);

        }

        return instance;
    }

    /**
     * Destroy the singleton instance
     */
    public static void destroy() {

        if( instance != null ) {
            instance.disconnect();
            instance = null;
        }

    }

    public static LeaderboardManager peekInstance() {

        return instance;
    }

    private LeaderboardManager(com.google.android.gms.common.api.e client) {

        gamesClient = client;

        handler  = new LeaderboardHandler(this);

        handler.flushQueue();

        signedIn = false;

        dirty = false;

        leaderboards = new HashMap();
        leaderboardList = new ArrayList();

    }

    /**
     * Commit the scores
     */
    final void commitScores() {

        if (dirty) {

            dirty = false;

            final Iterator it = leaderboardList.iterator();

            while (it.hasNext()) {

                LeaderboardEntry entry = (LeaderboardEntry) it.next();

                if( entry.dirty ) {

                    entry.dirty = false;

                    // Only the latest best score is sent, so several submissions within one tick
                    // collapse into this single call.
                    com.google.android.gms.games.c.h.a(gamesClient, entry.leaderboardId, entry.score.getValue());

                    Log.d("leaderboard",""+entry.leaderboardId+" "+entry.score);

                } else {
                    Log.d("leaderboard","not update "+entry.leaderboardId+" "+entry.score+" "+entry.touched+" "+entry.dirty);
                }

            }

        }

        // Rescheduled on every tick, dirty or not, so the loop runs until signIn or signOut
        // removes message 1.
        handler.sendEmptyMessageDelayed(1,1000);

    }

    @Override
    public void a( com.google.android.gms.common.api.s scoreResult ) {

        onScoresLoaded( (com.google.android.gms.games.b.e) scoreResult );

    }

    /**
     * Merges each loaded score into its registered entry; ids with no entry, or whose e() value
     * does not match the entry's direction, are skipped and left unchanged.
     */
    public void applyLoadedScores( com.google.android.gms.games.b.e result ) {

        long score;

        Iterator it = result.c().iterator();

        LeaderboardEntry entry;
        while( it.hasNext() ) {

            com.google.android.gms.games.b.a scoreInfo = (com.google.android.gms.games.b.a) it.next();

            entry = (LeaderboardEntry) leaderboards.get( scoreInfo.b() );

            if( entry==null ) {
                continue;
            }

            // higher-is-better leaderboard
            if( scoreInfo.e()==1 && !entry.lowerIsBetter ) {

                entry.touched = true;

                // Takes the e() of element 1 of f() when that list has more than one element and
                // that element's d() is true; otherwise it uses 0, the worst higher-is-better
                // value.
                score = scoreInfo.f().size() > 1 && ((com.google.android.gms.games.b.c)scoreInfo.f().get(1)).d() ? ((com.google.android.gms.games.b.c)scoreInfo.f().get(1)).e() : 0;

                if( score<0 )
                    score = 0;

                // Example: a local 300 marked dirty against a loaded 250 stays 300 and dirty for
                // the next commit; a loaded 400, or an equal 300, replaces it and clears dirty.
                if( score>=entry.score.getValue() ) {

                    entry.score.setValue( score );

                    entry.dirty = false;

                }

                Log.d("test","not revert "+entry.leaderboardId+" "+entry.score+" "+entry.dirty);

            // lower-is-better leaderboard
            } else if( scoreInfo.e()==0 && entry.lowerIsBetter ) {

                entry.touched = true;

                score = scoreInfo.f().size() > 1 && ((com.google.android.gms.games.b.c)scoreInfo.f().get(1)).d() ? ((com.google.android.gms.games.b.c)scoreInfo.f().get(1)).e() : Integer.MAX_VALUE;

                // A negative loaded value is treated as no score, which here is the worst
                // lower-is-better value.
                if( score<0 )
                    score = Integer.MAX_VALUE;

                // Example: with getValue() at 4500 and a loaded 5000, the loaded score is worse.
                // 4500 stays dirty and goes out on the next tick.
                if( score<=entry.score.getValue() ) {

                    entry.score.setValue( score );

                    entry.dirty = false;

                }

                Log.d("test","revert "+entry.leaderboardId+" "+entry.score+" "+entry.dirty);

            }

        }


    }

    /**
     * Set the listener used by manager to notify on api call backs
     */
    public void setListener(LeaderboardListener listener) {

        this.listener = listener;
    }

    public void addLeaderboard( String leaderboardId, boolean lowerIsBetter ) {

        LeaderboardEntry entry = new LeaderboardEntry( this, leaderboardId, lowerIsBetter );

        leaderboards.put( leaderboardId, entry );

        leaderboardList.add( entry );

    }

    /**
     * Ignored when signed out, when the id is unknown, or when lowerIsBetter disagrees with the
     * registered entry; only a strict improvement is stored, so an equal score changes nothing.
     */
    public void submitScore( String leaderboardId, boolean lowerIsBetter, long score ) {

        if( !signedIn )
            return;

        LeaderboardEntry entry = (LeaderboardEntry) leaderboards.get( leaderboardId );

        if( entry == null )
            return;

        if( entry.lowerIsBetter && lowerIsBetter ) {

            // Example: right after reset the value is Integer.MAX_VALUE, so a first submission of
            // 4200 is stored and marked dirty.
            if( score<entry.score.getValue() ) {

                entry.score.setValue( score );

                entry.dirty = true;

                dirty = true;

            }

        } else if( !entry.lowerIsBetter && !lowerIsBetter ) {

            if( score>entry.score.getValue() ) {

                entry.score.setValue( score );

                entry.dirty = true;

                dirty = true;

            }

        }


    }

    public void onScoresLoaded( com.google.android.gms.games.b.e result ) {

        boolean success = false;

        // On failure nothing is merged, message 2 retries in 60 seconds, and any listener still
        // receives false.
        if( result.b().e() ) {
            applyLoadedScores( result );
            success = true;

            Log.d("test","load achievement succ");
        } else {


            handler.sendEmptyMessageDelayed( 2, 60000 );

            Log.d("test","load achievement fail, try later");

        }

        result.c().b();

        result.a();

        if( listener != null )
            listener.onLoadResult( success );

    }

    /**
     * Start syncing up, all values
     */
    public void signIn() {

        // clear pending reload and commit messages
        handler.removeMessages( 2 );
        // Removing both first stops repeated signIn calls from running two commit loops or keeping
        // a stale retry.
        handler.removeMessages( 1 );

        Iterator it = leaderboardList.iterator();

        // Entries go back to their worst score before the load, so the loaded values then win the
        // comparison in applyLoadedScores.
        while( it.hasNext() ) {

            ((LeaderboardEntry) it.next()).reset();

        }

        Log.d("test","sign in for leaderboard "+gamesClient);

        signedIn = true;
        dirty = false;

        // Load all the leaderboards
        com.google.android.gms.games.c.h.a(gamesClient, true).a(this);

        handler.sendEmptyMessageDelayed( 1, 1000 );

    }

    /**
     * Disables calls to play services. Does not unregister manager instance.
     */
    public void signOut() {

        handler.removeMessages( 2 );
        handler.removeMessages( 1 );
        signedIn = false;
        dirty = false;

    }

    /**
     * Disables calls to play services and releases the handler.
     */
    public void disconnect() {
        signOut();
        handler.release();
    }

}
