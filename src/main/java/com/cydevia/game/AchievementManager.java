package com.cydevia.game;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Object that listens to all achievements and do things automatically
 *
 */
public class AchievementManager implements com.google.android.gms.common.api.t {

    /**
     * The class instance, if one is created.
     */
    private static AchievementManager instance = null;

    /**
     * Listener to receive callbacks when achievements are queried
     */
    private AchievementListener listener = null;

    /**
     * Whether we're currently signed in or not, to decide or not to accept achievement updates
     */
    private boolean signedIn = false;

    /**
     * If there are pending achievements that haven't been commited yet
     */
    private boolean dirty = false;

    /**
     * A map of all achievements and their states
     */
    private HashMap achievements = new HashMap();

    /**
     * A list of all achievements
     */
    private ArrayList achievementList = new ArrayList();

    /**
     * Command handler for this manager
     */
    private final AchievementHandler handler = new AchievementHandler( this );

    /**
     * Read by AchievementHandler when it reloads after a failed load.
     */
    final com.google.android.gms.common.api.e gamesClient;

    /**
     * Get the singleton instance
     * @return instance of the AchievementManager
     */
    public static AchievementManager getInstance(com.google.android.gms.common.api.e client) {
        // Only the first call's client is kept. Later calls return the existing instance whatever
        // client they pass.
        if (instance == null) {
            instance = new AchievementManager(client);
        }
        return instance;
    }

    /**
     * Destroy the singleton instance
     */
    public static void destroy() {
        if (instance != null) {
            instance.disconnect();
            // After destroy, the next getInstance builds a fresh manager with the client it is
            // given.
            instance = null;
        }
    }

    public static AchievementManager peekInstance() {
        return instance;
    }

    /**
     * Class should not be explicitly instantiated
     */
    private AchievementManager(com.google.android.gms.common.api.e client) {

        // The handler is immediate and nothing is queued yet, so this only makes it process
        // messages directly.
        handler.flushQueue();
        this.gamesClient = client;

    }

    /**
     * Commit the pending achievements if any. Automatically scheduled by commands.
     */
    final void commitAchievements() {

        // dirty is cleared before sending, so updates arriving after this wait for the next tick.
        if (dirty) {
            Log.d("test","commit achievement");
            dirty = false;

            for (Object anAchievementList : achievementList) {
                Achievement ach = (Achievement) anAchievementList;

                // only achievements that still accept updates are committed
                if (ach.locked) {
                    if (ach.incremental && ach.pendingIncrement != 0) {

                        Log.d("test", "commit step achievement " + ach.achievementId + " " + ach.pendingIncrement);

                        com.google.android.gms.games.c.g.a(gamesClient, ach.achievementId, ach.pendingIncrement);

                        // Example: progress 7 plus a pending 3 gives 10. With maxProgress 10 the
                        // achievement then stops accepting updates. Before a load, maxProgress is
                        // -1 and the achievement stays open.
                        ach.currentProgress += ach.pendingIncrement;

                        if (ach.maxProgress >= 0 && ach.currentProgress >= ach.maxProgress) {

                            /**
                             * Clamp the progress to its maximum.
                             */
                            ach.currentProgress = ach.maxProgress;

                            /**
                             * a completed achievement accepts no further updates
                             */
                            ach.locked = false;
                        }

                        // Cleared so the same increment is not sent again on the next tick.
                        ach.pendingIncrement = 0;

                    } else if (!ach.incremental && ach.pendingUnlock) {

                        Log.d("test", "commit not step achievement " + ach.achievementId);
                        com.google.android.gms.games.c.g.a(gamesClient, ach.achievementId);

                        /**
                         * a one time achievement accepts no further updates once committed
                         */
                        ach.pendingUnlock = false;
                        ach.locked = false;
                    }
                }
            }
        }

        /**
         * Have itself scheduled again after 1 sec
         */
        handler.sendEmptyMessageDelayed( 1, 1000 );
    }

    /**
     * Casts the result to games.a.d. Any other result type throws ClassCastException.
     */
    @Override
    public void a(com.google.android.gms.common.api.s achievementResult) {

        onAchievementsLoaded((com.google.android.gms.games.a.d) achievementResult);
    }

    public void onAchievementsLoaded(com.google.android.gms.games.a.d result) {

        // True only when result.b().e() held and the loaded states were applied.
        boolean loadSucc = false;

        if (result.b().e()) {
            /**
             * Synchronize our local achievements with the
             * achievements reported by this result
             */
            applyLoadedAchievements(result);

            loadSucc = true;

            Log.d("test","load achievement succ");
        } else {

            Log.d("test","load achievement fail, try later");

            /**
             * try again after one minute
             */
            handler.sendEmptyMessageDelayed(2, 60000);
        }

        // Runs on both outcomes, before the listener is told.
        result.c().b();
        result.a();

        // The listener hears about every load, including the reloads queued after a failure.
        if( listener != null )
            listener.onAchievementLoadResult(loadSucc);
    }

    public void setListener( AchievementListener listener ) {

        this.listener = listener;
    }

    /**
     * Take the loaded achievements data structure and turn that into local
     * achievement states.
     */
    private void applyLoadedAchievements(com.google.android.gms.games.a.d result) {
        Log.d("test", "enableUpdate " + result.c().a());
        // Only ids registered through addAchievement are updated. Other loaded entries are
        // skipped.
        Iterator it = result.c().iterator();
        Achievement ach;
        while (it.hasNext()) {
            com.google.android.gms.games.a.a achinfo = (com.google.android.gms.games.a.a) it.next();

            ach = (Achievement) achievements.get(achinfo.a());
            if (ach == null) {
                Log.d("test","this achievement is not active");

                continue;
            }

            // The loaded type (achinfo.b() == 1) must agree with the local incremental flag. A
            // mismatch is logged and the entry is left as it was.
            if (achinfo.b() == 1 && ach.incremental) {

                ach.currentProgress = achinfo.e();
                ach.maxProgress = achinfo.c();

                /**
                 * either stop accepting updates, or clamp the pending increment
                 * to the remaining progress.
                 */
                if (achinfo.d() == 0) {
                    ach.locked = false;
                    ach.pendingIncrement = 0;
                } else {
                    ach.locked = true;

                    // Example: loaded progress 7 of 10 with 5 pending locally trims the pending
                    // increment to 3.
                    if (ach.currentProgress + ach.pendingIncrement > ach.maxProgress) {
                        ach.pendingIncrement = ach.maxProgress - ach.currentProgress;
                    }
                }

                ach.changed = true;
                Log.d("test","achievement "+ach.currentProgress+" "+ach.maxProgress+" "+ach.locked);
            } else if (achinfo.b() == 1 || ach.incremental) {
                Log.d("test","this achievement type is error");
            } else {
                if (achinfo.d() == 0) {
                    ach.locked = false;
                    ach.pendingUnlock = false;
                } else {
                    ach.locked = true;
                }

                ach.changed = true;

                Log.d("test","achievement "+ach.locked);
            }
        }
    }

    public void unlockAchievement( String achivementID ) {

        if( !signedIn ) {
            Log.d("achieve","can't update");
            return;
        }

        Achievement ach = (Achievement) achievements.get( achivementID );
        // we can't update this achievement, somehow we don't have it or have unlocked it
        if( ach == null || ach.locked==false ) {
            Log.d("achieve",ach==null?"null":""+ach.locked);
            return;
        }

        // For a one-time achievement, repeated calls before the next commit still send a single
        // unlock.
        ach.pendingUnlock = true;

        dirty = true;

        Log.d("achieve",""+ach.achievementId );

    }

    public void incrementAchievement( String achivementID, int addAmount ) {

        if( !signedIn ) {
            Log.d("achieve","can't update");
            return;
        }

        Achievement ach = (Achievement) achievements.get( achivementID );
        // we can't update this achievement, somehow we don't have it or have unlocked it
        if( ach == null || ach.locked==false ) {
            Log.d("achieve",ach==null?"null":""+ach.locked);
            return;
        }

        // Increments add up between commit ticks and go out as one call.
        ach.pendingIncrement += addAmount;

        // maxProgress stays -1 until a load applies, so earlier increments are not clamped here.
        // applyLoadedAchievements trims them once the maximum is known.
        if( ach.maxProgress>=0 ) {

            // Example: progress 8 of 10 with 4 pending clamps pendingIncrement to 2.
            if (ach.pendingIncrement + ach.currentProgress > ach.maxProgress)
                ach.pendingIncrement = ach.maxProgress - ach.currentProgress;

        }

        dirty = true;

        Log.d("achieve",ach.achievementId+" "+ach.pendingIncrement+" "+ach.currentProgress);
    }

    /**
     * A duplicate id replaces the map entry, but the list keeps both objects, so both are walked
     * on every commit.
     */
    public void addAchievement( String id, boolean incremental ) {

        Achievement ach = new Achievement(id, incremental);
        achievements.put( id, ach );
        achievementList.add( ach );
    }

    public void signIn() {

        // Clearing both message kinds first keeps a repeated signIn from running two commit loops
        // at once.
        handler.removeMessages( 2 );
        handler.removeMessages( 1 );

        Iterator it = achievementList.iterator();

        Achievement ach;
        while( it.hasNext() ) {

            ach = (Achievement) it.next();

            // Drops progress and pending updates from any earlier session. The load below fills in
            // the current state.
            ach.reset();

        }

        Log.d("test","achievement sign in load "+gamesClient);

        // aysnc load all achievements
        com.google.android.gms.games.c.g.a( gamesClient, true ).a( this );

        // Updates are accepted from here on, even before the load answers. Until then they wait as
        // pending values.
        signedIn = true;
        dirty = false;

        // Starts the commit loop. commitAchievements reposts message 1 every 1000 ms until
        // pauseUpdates or signIn removes it.
        handler.sendEmptyMessageDelayed( 1, 1000 );

    }

    public void disconnect() {
        // Messages are removed before the handler is released. Releasing also drops the handler's
        // reference back to this manager.
        pauseUpdates();
        handler.release();
    }

    public void pauseUpdates() {

        handler.removeMessages( 2 );
        handler.removeMessages( 1 );
        // Later unlock and increment calls return early until signIn runs again.
        signedIn = false;

        dirty = false;

    }

}
