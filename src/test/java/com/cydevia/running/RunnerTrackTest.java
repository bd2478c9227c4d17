/*
 * Exercises RunnerTrack directly, with no screen or looper: the test calls onTick in 5 ms steps
 * while a recording listener collects state, toggle and score callbacks. The tests cover four
 * things: course generation from a seed, score as columns passed, how hits end a single-player run
 * (bird 3 survives its first), and race runners updated by id until finished or stopped at the end
 * time. startRun follows one setup order: settings, listeners, seeded reset, mode, style, spawn,
 * start.
 */
package com.cydevia.running;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cydevia.core.GlMath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RunnerTrackTest {

    /** Records what the track and its player report, as GameScreen receives it. */
    static class Screen implements StateListener, FlightListener, ToggleListener, ScoreListener {
        final List<Object> events = new ArrayList<>();
        final List<Long> scores = new ArrayList<>();
        public void onStateChanged(int state) { events.add("S" + state); }
        public void onFlightChanged(boolean descending) { }
        public void onToggle(boolean on) { events.add("T" + on); }
        public void onScoreChanged(long score) { scores.add(score); }
        public void onDistanceChanged(float x) { }
    }

    /**
     * JUnit makes a new test object per test method, so each test starts with a fresh track and
     * listener.
     */
    private final RunnerTrack track = new RunnerTrack();
    private final Screen screen = new Screen();

    @After
    public void clear() {
        GameSettings.clearInstance();
    }

    /** GameController's message 3: a single-player run on the saved map with the saved bird. */
    private BirdController startRun(int map, int bird) {
        GameSettings settings = GameSettings.getInstance(RuntimeEnvironment.getApplication()
                .getSharedPreferences("sokoban", Context.MODE_PRIVATE));
        // Each map and bird is unlocked before it is selected as the saved index.
        settings.setMapUnlocked(true, map);
        settings.setMapIndex(map);
        settings.setBirdUnlocked(true, bird);
        settings.setBirdIndex(bird);
        track.setScoreListener(screen);
        track.setStateListener(screen);
        // A fixed course: reset() draws the seed from GlMath.random.
        GlMath.random.setSeed(1);
        // reset must come after the seeding above for the course to be the same on every run.
        track.reset();
        track.setMultiplayer(false);
        track.setStyle(settings.getMapIndex());
        track.spawnPlayer("", settings.getBirdIndex(), screen, screen);
        track.start();
        return track.getPlayer();
    }

    /** The scheduler's ticks, 5 ms each. */
    private void run(long millis) {
        // One tick per 5 ms step, e.g. 3000 ms gives 600 ticks.
        for (long t = 0; t < millis; t += 5) {
            track.onTick(5);
        }
    }

    /** Taps whenever the bird sinks below the height aimed at, as GameScreen.onPress does. */
    private void fly(BirdController bird, boolean toOpenings, float height, long millis) {
        ObstacleState current = new ObstacleState();
        ObstacleState next = new ObstacleState();
        // Stops as soon as the bird leaves state 0, so a hit ends the flight early.
        for (long t = 0; t < millis && bird.state == 0; t += 5) {
            track.updateObstacles(current, next);
            // The bird aims at the current obstacle until its left edge passes that obstacle's
            // right edge, or when no current obstacle exists (kind < 0). Example: current at x
            // 1.0, width 0.2 (right edge 1.1), bird at 1.05, width 0.1 (left edge 1.0): 1.0 < 1.1,
            // so it still aims at current.
            ObstacleState aim = current.kind >= 0 && bird.x - bird.width / 2 < current.x + current.width / 2
                    ? current : next;
            // Taps only while sinking or level and below target: 0.05 under the aimed opening, or
            // the fixed height. This keeps it from tapping again on every tick while rising.
            if (bird.y < (toOpenings ? aim.y - 0.05f : height) && bird.verticalSpeed <= 0) {
                bird.startFlap(false);
            }
            track.onTick(5);
        }
    }

    @Test
    public void theSameSeedBuildsTheSameCourse() {
        // GameController: the host sends its seed, the other player sets it after its own reset.
        track.reset();
        track.setMultiplayer(true);
        RunnerTrack other = new RunnerTrack();
        other.reset();
        other.setMultiplayer(true);
        // The copy takes the seed after its own reset, in the order the comment above describes.
        other.setSeed(track.getSeed());
        ObstacleState[] course = slots(), copy = slots();
        track.fillObstacles(0f, 0, course, 6);
        other.fillObstacles(0f, 0, copy, 6);
        for (int i = 0; i < 6; i++) {
            // Slot i must sit at laneStarts[0] plus i lane widths, with kind and height inside the
            // style-0 ranges.
            assertEquals(RunnerTrack.laneStarts[0] + i * RunnerTrack.laneWidths[0], course[i].x, 1e-5f);
            assertTrue(course[i].kind >= 0 && course[i].kind < RunnerTrack.kindCounts[0]);
            assertTrue(course[i].y >= RunnerTrack.lowerBounds[0] && course[i].y <= RunnerTrack.upperBounds[0]);
            assertEquals(course[i].kind, copy[i].kind);
            assertEquals(course[i].y, copy[i].y, 0f);
        }
        other.reset();
        // Seed plus one must give a different first height, at least for this seed.
        other.setSeed(track.getSeed() + 1);
        other.fillObstacles(0f, 0, copy, 6);
        assertNotEquals(course[0].y, copy[0].y, 0f);
    }

    private static ObstacleState[] slots() {
        ObstacleState[] slots = new ObstacleState[6];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new ObstacleState();
        }
        return slots;
    }

    @Test
    public void theColumnsPassedAreTheScore() {
        BirdController bird = startRun(0, 0);
        bird.startFlap(false);
        fly(bird, true, 0, 10000);
        // Columns reached: floor((x - laneStarts[0]) / laneWidths[0]) + 1, e.g. a bird 2.5 widths
        // past the first column counts 2 + 1 = 3.
        long columns = (long) ((bird.x - RunnerTrack.laneStarts[0]) / RunnerTrack.laneWidths[0]) + 1;
        assertEquals("no hit in 10 s", 0, bird.state);
        assertTrue(columns >= 5);
        assertEquals(columns, track.getDistance());
        List<Long> counted = new ArrayList<>();
        for (long n = 1; n <= columns; n++) {
            counted.add(n);
        }
        // The score callbacks must be exactly 1, 2, …, columns: each count once and in order.
        assertEquals(counted, screen.scores);
    }

    @Test
    public void aHitOnTheFloorOrAnObstacleEndsTheRunAfterBirdThreesExtraLife() {
        BirdController bird = startRun(0, 0);
        bird.startFlap(false);
        // One flap and then no taps for 3 s, so the bird falls and the run ends in state 2.
        run(3000);
        assertEquals(Arrays.asList("S0", "S1", "S2"), screen.events);
        assertEquals(2, bird.state);

        screen.events.clear();
        // Reuses the same track and listener, so the events were cleared first.
        bird = startRun(0, 3);
        bird.startFlap(false);
        run(3000);
        assertEquals("the floor costs bird 3 its extra life", Arrays.asList("S0", "S1", "S4", "S0"), screen.events);
        // Holding at 0.95 instead of aiming at openings makes the bird fly into the first column.
        fly(bird, false, 0.95f, 10000);
        assertEquals(Arrays.asList("S0", "S1", "S4", "S0", "S1"), screen.events);
        assertTrue("hit the first column, above the floor",
                bird.y > 0.2f && Math.abs(bird.x - RunnerTrack.laneStarts[0]) < 0.2f);
        // This second hit is not survived; state 2 follows within a second.
        run(1000);
        assertEquals(Arrays.asList("S0", "S1", "S4", "S0", "S1", "S2"), screen.events);
    }

    @Test
    public void aRaceMovesRunnersByIdUntilTheyFinishAndStopsAtItsEndTime() {
        // GameController.setUpRound, then message 4.
        track.setStateListener(screen);
        track.reset();
        track.setMultiplayer(true);
        track.setStyle(0);
        // Two lanes for two runners, with style 0 as set above.
        float[] lanes = RunnerTrack.createLaneValues(2, 0);
        track.spawnRunner("Me", 0, lanes[0], screen, screen);
        track.addRunner("Rival", "p2", lanes[1]);
        long now = System.currentTimeMillis();
        track.setStartTime(now);
        // The race runs from now for 90 s; a single tick is enough to start it.
        track.setEndTime(now + 90000);
        track.onTick(5);
        assertTrue(track.isRunning());
        assertEquals("Me", track.getPlayer().name);
        BirdController rival = track.getRunners().get(0);
        assertEquals("Rival", rival.name);

        // Updates are keyed by id: action 1 leaves the runner in state 0 and places it at the
        // given x.
        track.updateRunner("p2", 1f, 0.5f, -10f, 1);
        assertEquals(0, rival.state);
        assertEquals(1f, rival.x, 0f);
        run(100);
        // Between updates the track moves remote runners on by itself.
        assertTrue("runners move between updates in a race", rival.x > 1f);
        track.updateRunner("p2", 2f, 0.5f, 0f, 2);
        assertEquals(1, rival.state);
        assertEquals(2f, rival.x, 0f);
        // Updating by the name "Rival" instead of the id "p2" must leave the runner untouched.
        track.updateRunner("Rival", 3f, 0.5f, 0f, 1);
        assertEquals(2f, rival.x, 0f);

        track.finishRunner("p2");
        assertEquals(5, rival.state);
        // A finished runner keeps state 5 and its last x; later updates are ignored.
        track.updateRunner("p2", 4f, 0.5f, 0f, 1);
        assertEquals(5, rival.state);
        assertEquals(2f, rival.x, 0f);

        // The local bird flaps once and falls for 3 s, yet a race never reports state 2.
        track.getPlayer().startFlap(false);
        run(3000);
        assertFalse("the race has no last life", screen.events.contains("S2"));
        // Moving the end time to now makes the next tick stop the race.
        track.setEndTime(System.currentTimeMillis());
        track.onTick(5);
        assertFalse(track.isRunning());
        // The toggle listener hears true when the race starts and false when it stops.
        assertEquals("Ttrue", screen.events.get(0));
        assertEquals("Tfalse", screen.events.get(screen.events.size() - 1));
    }
}
