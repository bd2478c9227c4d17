/*
 * Checks AchievementManager and LeaderboardManager against the Play Games classes under
 * Robolectric, with one client signed in before each test. Updates are held in the manager and are
 * expected on the service only after the main looper is idled, so tests idle it before reading the
 * service back. destroy after each test clears both managers.
 */
package com.cydevia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.api.e;
import com.google.android.gms.games.c;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesManagersTest {

    private e client;
    private final ArrayList<Boolean> loads = new ArrayList<>();

    @Before
    public void signIn() {
        client = new e(RuntimeEnvironment.getApplication(), "p1", "One");
        client.connect();
    }

    @After
    public void destroy() {
        AchievementManager.destroy();
        LeaderboardManager.destroy();
    }

    /** What a later load of the service returns: achievement id to {state, steps}. */
    private HashMap<String, int[]> loadedAchievements() {
        // The result arrives through the main looper, which is idled before returning so the map
        // is filled.
        final HashMap<String, int[]> loaded = new HashMap<>();
        c.g.a(client, true).a(result -> {
            for (Object o : ((com.google.android.gms.games.a.d) result).c()) {
                com.google.android.gms.games.a.a a = (com.google.android.gms.games.a.a) o;
                loaded.put(a.a(), new int[] {a.d(), a.e()});
            }
        });
        ShadowLooper.idleMainLooper();
        return loaded;
    }

    private AchievementManager signedInAchievements() {
        AchievementManager manager = AchievementManager.getInstance(client);
        manager.setListener(loads::add);
        manager.addAchievement("recruit", false);
        manager.addAchievement("newbie", false);
        // Only senior is added with true, and only senior is incremented in these tests.
        manager.addAchievement("senior", true);
        manager.signIn();
        ShadowLooper.idleMainLooper();
        return manager;
    }

    @Test
    public void unlocksAndIncrementsAreCommittedOnTheNextTickAndComeBackOnALaterLoad() {
        AchievementManager manager = signedInAchievements();
        assertEquals(true, loads.get(0));

        manager.unlockAchievement("recruit");
        manager.incrementAchievement("senior", 1);
        manager.incrementAchievement("senior", 2);
        // Before the looper has run, nothing has reached the service.
        assertTrue(loadedAchievements().isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        HashMap<String, int[]> loaded = loadedAchievements();
        // recruit is read back with state 0 and senior with 1 + 2 = 3 steps; newbie, never
        // touched, is absent.
        assertEquals(0, loaded.get("recruit")[0]);
        assertEquals(3, loaded.get("senior")[1]);
        assertFalse(loaded.containsKey("newbie"));

        // a later sign-in loads them and the steps go on from there
        manager.pauseUpdates();
        // Signing in again loads the service's 3 steps, so one more step gives 4 rather than 1.
        manager.signIn();
        ShadowLooper.idleMainLooper();
        manager.incrementAchievement("senior", 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(4, loadedAchievements().get("senior")[1]);
    }

    @Test
    public void stepsCommittedBeforeTheLoadAnswersKeepTheAchievementOpen() {
        AchievementManager manager = AchievementManager.getInstance(client);
        manager.addAchievement("senior", true);
        manager.signIn();
        // Both commits run before the looper lets the sign-in load answer, and the service still
        // ends with 1 + 1 = 2 steps.
        manager.incrementAchievement("senior", 1);
        manager.commitAchievements();
        manager.incrementAchievement("senior", 1);
        manager.commitAchievements();
        ShadowLooper.idleMainLooper();
        assertEquals(2, loadedAchievements().get("senior")[1]);
    }

    @Test
    public void updatesWhileSignedOutAreDropped() {
        AchievementManager manager = signedInAchievements();
        // After pauseUpdates the unlock and the step are dropped, not held: even two seconds later
        // nothing is stored.
        manager.pauseUpdates();
        manager.unlockAchievement("recruit");
        manager.incrementAchievement("senior", 1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(loadedAchievements().isEmpty());
    }

    @Test
    public void theBestSubmittedScoreIsCommittedAndComesBackOnTheNextStart() {
        LeaderboardManager manager = LeaderboardManager.getInstance(client);
        manager.addLeaderboard("forest", false);
        manager.addLeaderboard("sea", false);
        manager.signIn();
        ShadowLooper.idleMainLooper();
        manager.submitScore("forest", false, 30);
        // The lower score, 20, does not replace 30 as the committed best.
        manager.submitScore("forest", false, 20);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // A fresh manager signs in again, and its listener's first result is expected to be true.
        LeaderboardManager.destroy();
        manager = LeaderboardManager.getInstance(client);
        manager.setListener(loads::add);
        manager.addLeaderboard("forest", false);
        manager.signIn();
        final long[] best = {-1};
        // The callback below is expected to find 30 as forest's best.
        c.h.a(client, true).a(result -> {
            for (Object o : ((com.google.android.gms.games.b.e) result).c())
                best[0] = ((com.google.android.gms.games.b.c) ((com.google.android.gms.games.b.a) o).f().get(1)).e();
        });
        ShadowLooper.idleMainLooper();
        assertEquals(30, best[0]);
        assertEquals(true, loads.get(0));
    }
}
