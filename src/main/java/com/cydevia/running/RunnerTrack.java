/*
 * Runs one track session in which the local player and other runners move along x past obstacles
 * derived from a seed, and each tick the local player is tested against the track bounds and the
 * nearest obstacles. No obstacle list is stored: each lane index maps to a column value by
 * repeatedly mixing the seed in columnFor, with the results cached in a SparseArray, and
 * placeObstacle turns that value into a kind, size and height from the per-style tables, so the
 * same seed and style rebuild the same course. checkCollision builds the player's rotated hit quad
 * with computePlayerPoints, asks updateObstacles for the lane the player is in and the next one,
 * and tests the quad against the solid rectangles beside each opening. Callers set the style and
 * seed (or call reset), spawn the player, then either call start or set a start time that onTick
 * honours; once an end time passes, onTick stops the run and notifies the toggle listener.
 */
package com.cydevia.running;

import android.util.SparseArray;

import com.cydevia.core.MaskedCounter;
import com.cydevia.core.GlMath;
import com.cydevia.core.TickListener;

import java.util.ArrayList;

/**
 * Implements collision logic for the different styles.
 *
 * Holds the player and the other runners, places the seeded obstacles and tracks the distance reached.
 */
public class RunnerTrack implements TickListener {

    /**
     * Obstacle i is centred at laneStarts[style] + i * laneWidths[style]; with style 3 (width
     * 0.75), lane 2 sits at 1.5 + 1.5 = 3.0. Lane indices start at 0, so a player x below
     * laneStarts has not reached any obstacle yet.
     */
    public static final float[] laneStarts = new float[]{1.5f, 1.5f, 1.5f, 1.5f};
    /**
     * Each entry equals the length of that style's kindThresholds row, which is the number of
     * kinds bucketFor can return.
     */
    public static final int[] kindCounts = new int[]{3, 4, 3, 3};
    /**
     * Each row holds ascending cumulative bounds, and its last value is also the modulus, so a
     * kind's share is its step over that modulus; in style 1, kind 3 gets two of five remainders.
     */
    public static final int[][] kindThresholds = new int[][]{
            new int[]{2, 4, 5},
            new int[]{1, 2, 3, 5},
            new int[]{2, 4, 5},
            new int[]{2, 4, 5}
    };
    /**
     * Besides spacing the obstacles, this is the divisor that turns a player x into a lane index
     * in fillObstacles, updateObstacles, fillStats and updateDistance.
     */
    public static final float[] laneWidths = new float[]{0.65f, 0.65f, 0.65f, 0.75f};
    /**
     * swingPhaseCounts and swingPeriods are read only for style 1 kind 3, the moving opening.
     */
    public static final int[][] swingPhaseCounts = new int[][]{
            new int[0],
            new int[]{0, 0, 0, 2},
            new int[0],
            new int[0]
    };
    /**
     * These are the vertical track limits, with top above bottom. Style 3 kinds 0 and 1 also
     * measure their reach from them, and the spawn methods offset them by ceilingMargins and
     * floorMargins.
     */
    public static final float[] trackTops = new float[]{0.98f, 0.98f, 0.95f, 1f};
    public static final float[] trackBottoms = new float[]{0.08f, 0.08f, 0.05f, 0.07f};
    /**
     * Only style 2 treats the top as a hit in checkCollision; hasFloor makes every style test the
     * bottom.
     */
    public static final boolean[] hasCeiling = new boolean[]{false, false, true, false};
    public static final boolean[] hasFloor = new boolean[]{true, true, true, true};
    /**
     * These are full widths. The span that can collide is narrower, because checkCollision trims
     * edgeInsets times the width from each side.
     */
    public static final float[][] obstacleWidths = new float[][]{
            new float[]{0.17777778f, 0.23111111f, 0.28444445f},
            new float[]{0.28444445f, 0.26666668f, 0.2488889f, 0.23111111f},
            new float[]{0.33777776f, 0.37333333f, 0.4088889f},
            new float[]{0.23111111f, 0.23111111f, 0.23111111f}
    };
    /**
     * For styles 0–2 and style 3 kind 2 this is a gap centred on y. For style 3 kinds 0 and 1 it
     * sets how far the opening reaches from the track bottom or top.
     */
    public static final float[][] openingHeights = new float[][]{
            new float[]{0.23f, 0.24f, 0.25f},
            new float[]{0.21f, 0.20f, 0.19f, 0.29f},
            new float[]{0.21f, 0.23f, 0.25f},
            new float[]{0.32f, 0.27f, 0.24f}
    };
    /**
     * Every thickness is 1.0, which exceeds every track height here (the largest is 1 − 0.07 =
     * 0.93), so a block measured from a lip always extends past the track edge.
     */
    public static final float[][] obstacleThicknesses = new float[][]{
            new float[]{1.0f, 1.0f, 1.0f},
            new float[]{1.0f, 1.0f, 1.0f, 1.0f},
            new float[]{1.0f, 1.0f, 1.0f},
            new float[]{1.0f, 1.0f, 1.0f}
    };
    public static final float[][] growthDistances = new float[][]{
            new float[0],
            new float[0],
            new float[0],
            new float[]{0.15f, 0.15f}
    };
    /**
     * This period is compared with the time argument of placeObstacle, which updateObstacles takes
     * from player.elapsedTime.
     */
    public static final float[][] swingPeriods = new float[][]{
            new float[0],
            new float[]{0, 0, 0, 3000},
            new float[0],
            new float[0]
    };
    /**
     * Each style uses its largest opening height (index 2, 3, 2 and 0 here), so a centred opening
     * of any kind stays at least half that height inside the top, plus a margin. Style 0: 0.98 −
     * 0.125 − 0.05 = 0.805.
     */
    public static final float[] upperBounds = new float[]{
            trackTops[0] - openingHeights[0][2] / 2f - 0.05f,
            trackTops[1] - openingHeights[1][3] / 2f,
            trackTops[2] - openingHeights[2][2] / 2f - 0.05f,
            trackTops[3] - openingHeights[3][0] / 2f - 0.1f
    };
    /**
     * This mirrors upperBounds at the bottom. Style 0 gets 0.08 + 0.125 + 0.05 = 0.255, so its
     * obstacle heights fall in [0.255, 0.805). Style 1 has a margin only here, giving 0.255 and
     * 0.835.
     */
    public static final float[] lowerBounds = new float[]{
            trackBottoms[0] + openingHeights[0][2] / 2f + 0.05f,
            trackBottoms[1] + openingHeights[1][3] / 2f + 0.03f,
            trackBottoms[2] + openingHeights[2][2] / 2f + 0.05f,
            trackBottoms[3] + openingHeights[3][0] / 2f + 0.1f
    };
    /**
     * This is the fraction of an obstacle's width removed from each side of its hit span. Style 0
     * kind 0 loses 0.05 × 0.1778 ≈ 0.0089 per side, leaving about 0.16.
     */
    public static final float[] edgeInsets = new float[]{0.05f, 0.121428296f, 0.22f, 0.062f};
    /**
     * This is multiplied by thickness (for style 3 kinds 0 and 1, by thickness plus twice the
     * reach) and added beyond each lip, so the opening that can be hit is a little taller than
     * gap. Style 0 kind 0: 0.23 / 2 + 0.01 = 0.125 on each side of y.
     */
    public static final float[] edgeMargins = new float[]{0.01f, 0.027f, 0.021f, 0.005f};
    /**
     * This is the starting height used by spawnPlayer; spawnRunner takes its height from the
     * caller instead.
     */
    public static final float[] soloStartYs = new float[]{0.6f, 0.6f, 0.6f, 0.6f};
    /**
     * ceilingMargins and floorMargins widen the track limits passed to configure: style 0 passes
     * 0.98 + 0.1 = 1.08 and 0.08 − 0.035 = 0.045.
     */
    public static final float[] ceilingMargins = new float[]{0.1f, 0.1f, 0.035f, 0.06f};
    public static final float[] floorMargins = new float[]{0.035f, 0.035f, 0.035f, 0.035f};
    public static final float[] birdWidths = new float[]{0.122666664f, 0.13511111f, 0.1f, 0.115555555f};
    public static final float[] birdHeights = new float[]{0.078f, 0.06f, 0.1f, 0.076f};
    /**
     * The four hit-scale arrays are indexed by player.birdType rather than style, so birdType must
     * also lie in 0..3.
     */
    public static final float[] frontHitScales = new float[]{0.73f, 0.80f, 0.88f, 0.87f};
    public static final float[] backHitScales = new float[]{0.70f, 0.38f, 0.82f, 0.72f};
    public static final float[] lowerHitScales = new float[]{0.66f, 0.62f, 0.70f, 0.54f};
    public static final float[] upperHitScales = new float[]{0.90f, 0.80f, 0.70f, 0.88f};
    public static final float[] hoverAmplitudes = new float[]{0.025f, 0.025f, 0.025f, 0.025f};
    public static final float[] hoverSpeeds = new float[]{0.1f, 0.1f, 0.1f, 0.1f};
    public static final float[] tapSpeeds = new float[]{1f, 1.2f, 0.8f, 1f};
    public static final float[] riseMinSpeeds = new float[]{0, 0, 0, 0};
    public static final float[] riseGravities = new float[]{-4f, -4.8f, -3.2f, -4f};
    public static final long[] riseTimes = new long[]{250, 250, 250, 250};
    public static final float[] fallStartSpeeds = new float[]{-0f, -0f, -0f, -0f};
    public static final float[] fallSpeeds = new float[]{-2f, -2.3f, -1.2f, -2f};
    public static final float[] fallGravities = new float[]{-2.6f, -3.2f, -2.5f, -3f};
    public static final long[] hitPauses = new long[]{50, 50, 50, 50};
    public static final float[] hitDropSpeeds = new float[]{-0.2f, -0.2f, -0.2f, -0.2f};
    public static final float[] hitFallSpeeds = new float[]{-2.8f, -2.8f, -2.8f, -2.8f};
    public static final float[] hitGravities = new float[]{-2.5f, -2.5f, -2.5f, -2.5f};
    public static final long[] recoverHoldTimes = new long[]{800, 800, 800, 800};
    public static final long[] recoverTimes = new long[]{1100, 1300, 1600, 1100};
    public static final long[] blinkTimes = new long[]{2500, 2500, 2500, 2500};
    public static final float[] recoverRiseSpeeds = new float[]{2.2f, 2.2f, 1.5f, 2.2f};
    public static final float[] recoverMinSpeeds = new float[]{0.3f, 0.3f, 0.3f, 0.3f};
    public static final float[] recoverGravities = new float[]{-3.0f, -3.5f, -3.0f, -3.0f};
    public static final float[] climbTurnRates = new float[]{200f, 200f, 200f, 200f};
    public static final float[] highestAngles = new float[]{15f, 10f, 8f, 15f};
    public static final float[] diveTurnRates = new float[]{-80f, -80f, -50f, -70f};
    public static final float[] lowestAngles = new float[]{-80f, -60f, -40f, -70f};
    public static final float[] forwardSpeeds = new float[]{0.46f, 0.6f, 0.36f, 0.44f};
    public static final int[] maxRecoveryCounts = new int[]{0, 0, 0, 1};

    /**
     * This indexes every per-style table. It is not range-checked here, so a value outside 0..3
     * throws ArrayIndexOutOfBoundsException at the first lookup.
     */
    private int style;
    /**
     * This is the column value of lane 0, and columnFor derives every later lane from it, so two
     * tracks with equal seed and style place identical obstacles.
     */
    private int seed;
    /**
     * This is the largest player x seen since reset. It only grows, and each increase fires
     * onDistanceChanged.
     */
    private float farthestX;
    /**
     * While this is false, onTick only watches startTime; while it is true, onTick moves players
     * and tests collisions.
     */
    private boolean running;
    private boolean multiplayer;
    /**
     * startTime and endTime are compared with System.currentTimeMillis in onTick, and -1 means
     * nothing is scheduled.
     */
    private long startTime;
    private long endTime;
    /**
     * This holds the number of lane centres the player has reached; updateDistance only raises it.
     */
    private MaskedCounter distanceCounter;
    private BirdController player;
    /**
     * This raw list holds BirdController entries for the other runners and is cast at each loop.
     * The local player lives only in the player field.
     */
    private ArrayList runners;
    /**
     * This maps a lane index to its Integer column value. columnFor fills it while holding this
     * object's monitor.
     */
    private SparseArray obstacleCache;
    /**
     * Slots 0–7 hold the player quad's four corners as (x, y) pairs. checkCollision reuses slots
     * 8–11 for the obstacle's left and right hit edges and its lower and upper lips.
     */
    private float[] playerPoints;
    /**
     * This holds the four corners of one solid rectangle, rebuilt before each group of containment
     * tests.
     */
    private float[] obstaclePoints;
    private ToggleListener stateListener;
    private ScoreListener scoreListener;

    /**
     * currentObstacle and nextObstacle are overwritten on every checkCollision through
     * updateObstacles, so their contents describe only the most recent call.
     */
    private ObstacleState currentObstacle = new ObstacleState();
    private ObstacleState nextObstacle = new ObstacleState();

    /**
     * The track starts at style 0 with seed 0 until setSeed or reset, with no runners and no start
     * or end scheduled.
     */
    public RunnerTrack() {
        style = 0;
        playerPoints = new float[12];
        obstaclePoints = new float[8];

        obstacleCache = new SparseArray();
        runners = new ArrayList();
        player = new BirdController();
        running = false;
        multiplayer = false;
        distanceCounter = new MaskedCounter();
        startTime = -1;
        endTime = -1;
    }

    /**
     * This spreads laneCount heights evenly strictly between trackBottoms and trackTops, leaving
     * one step of space at each end. Style 0 with 3 lanes gives a step of 0.9 / 4 = 0.225 and the
     * values 0.305, 0.53 and 0.755. A laneCount of 0 returns an empty array, and a negative one
     * throws NegativeArraySizeException.
     */
    public static float[] createLaneValues(int laneCount, int style) {
        float[] laneValues = new float[laneCount];
        float laneStep = (trackTops[style] - trackBottoms[style]) / (laneCount + 1);
        for (int lane = 0; lane < laneCount; lane++) {
            laneValues[lane] = trackBottoms[style] + (float) (lane + 1) * laneStep;
        }
        return laneValues;
    }

    // Each lane's value is mixed from the previous lane's, starting at the seed; the result for a lane is cached.
    private int columnFor(int laneIndex) {
        // Holding the cache's monitor for the whole lookup and fill keeps a lane's cached value
        // from being read while it is being written.
        synchronized (this.obstacleCache) {
            Integer column = null;
            int index;
            // This searches downward from laneIndex for the nearest cached lane above 0. On a hit
            // the break leaves index at that lane; otherwise the loop runs down to 0.
            for (index = laneIndex; index > 0 && column == null; --index) {
                column = (Integer) obstacleCache.get(index);
                if (column != null) {
                    break;
                }
            }
            // With no hit, or when laneIndex is 0 or negative, the walk restarts from the seed at
            // index 0. A negative laneIndex therefore returns the seed unmixed.
            if (index <= 0) {
                column = seed;
            }
            // Mixing proceeds one lane at a time and only the target lane is stored. Asking for
            // lane 5 with lane 2 cached mixes three times and caches lane 5 but not lanes 3 or 4.
            while (index < laneIndex) {
                ++index;
                column = GlMath.mix(column.intValue());
                if (index == laneIndex) {
                    obstacleCache.put(index, column);
                }
            }
            // If laneIndex itself was cached, the while loop never runs and the stored value is
            // returned as it was.
            return column;
        }
    }

    /**
     * Maps a mixed column value to an obstacle kind. The value is reduced modulo the last
     * kindThresholds entry, and the kind is the first row whose threshold exceeds it. Style 0
     * {2,4,5}: remainders 0-1 give kind 0, 2-3 give 1, and 4 gives 2. Style 1 {1,2,3,5}: 0 gives
     * 0, 1 gives 1, 2 gives 2, and 3-4 give 3. A negative value keeps a negative remainder and
     * always maps to kind 0.
     */
    private static int bucketFor(int laneIndex, int style) {
        int laneCount = laneIndex % kindThresholds[style][kindThresholds[style].length - 1];
        for (int row = 0; row < kindThresholds[style].length; ++row) {
            if (laneCount < kindThresholds[style][row]) {
                return row;
            }
        }
        return laneCount;
    }

    /**
     * Fills one reused ObstacleState for lane laneIndex: the lane's column picks the kind, and the
     * column modulo 91 picks the height. For style 1, time drives the swing; for style 3, playerX
     * drives the growth. reach and growth are written only for style 3 kinds 0 and 1, so other
     * obstacles keep whatever values the object already held.
     */
    private void placeObstacle(ObstacleState obstacle, int laneIndex, long time, float playerX) {
        int column = this.columnFor(laneIndex);
        obstacle.kind = bucketFor(column, this.style);
        // Here gap comes from openingHeights and width from obstacleWidths. kind indexes both
        // tables, so every row must be at least as long as kindThresholds for that style.
        obstacle.gap = openingHeights[this.style][obstacle.kind];
        obstacle.width = obstacleWidths[this.style][obstacle.kind];
        obstacle.thickness = obstacleThicknesses[this.style][obstacle.kind];
        // x depends only on the lane index, so obstacle spacing is fixed per style whatever the
        // seed.
        obstacle.x = laneStarts[this.style] + (float) laneIndex * laneWidths[this.style];
        // Styles 0 and 2 take the plain height in the final else, style 1 adds its swinging kind,
        // and style 3 adds its edge-anchored kinds.
        if (this.style != 0 && this.style != 2) {
            if (this.style == 1) {
                if (obstacle.kind < 3) {
                    // column % 91 gives 91 steps from 0 to 90. With style 1 bounds of 0.255 and
                    // 0.835, step 0 maps to 0.255 and step 90 to (90/91 − 0.5) × 0.58 + 0.545 ≈
                    // 0.829. A negative column gives a negative remainder and a height below
                    // lowerBounds.
                    obstacle.y = ((float) (column % 91) / (float) 91 - 0.5F) * (upperBounds[this.style] - lowerBounds[this.style]) + (upperBounds[this.style] + lowerBounds[this.style]) / 2.0F;
                } else {
                    // moving gap: oscillates with the elapsed time
                    obstacle.y = (float) (column % 91) / (float) 91 - 0.5F;
                    // Even columns start at the bottom of the swing and odd columns at the top.
                    // The divisor is swingPhaseCounts[1][3] = 2.
                    if (column % swingPhaseCounts[this.style][obstacle.kind] < swingPhaseCounts[this.style][obstacle.kind] / 2) {
                        // Triangle wave over swingPeriods (3000 ms): -0.5 at time 0, 0.5 at 1500,
                        // and -0.5 again at 3000.
                        obstacle.y += -Math.abs(time % swingPeriods[this.style][obstacle.kind] / swingPeriods[this.style][obstacle.kind] - 0.5F) * 2.0F + 0.5F;
                    } else {
                        // Odd columns take the opposite phase: +0.5 at time 0 and −0.5 at half the
                        // period.
                        obstacle.y += Math.abs(time % swingPeriods[this.style][obstacle.kind] / swingPeriods[this.style][obstacle.kind] - 0.5F) * 2.0F - 0.5F;
                    }
                    // The column offset (−0.5 to about 0.49) plus the wave (−0.5 to 0.5) spans −1
                    // to about 1, so halving it before mapping keeps y between the bounds. Column
                    // step 0 at time 0 gives −1 / 2 = −0.5, which is exactly the lower bound
                    // 0.255.
                    obstacle.y = obstacle.y / 2.0F * (upperBounds[this.style] - lowerBounds[this.style]) + (upperBounds[this.style] + lowerBounds[this.style]) / 2.0F;
                }
            } else if (this.style == 3) {
                // Style 3 starts from the centred height; kinds 0 and 1 then shift it by half the
                // gap and record reach, the solid length between the opening and one track edge.
                obstacle.y = ((float) (column % 91) / (float) 91 - 0.5F) * (upperBounds[this.style] - lowerBounds[this.style]) + (upperBounds[this.style] + lowerBounds[this.style]) / 2.0F;
                if (obstacle.kind == 0 || obstacle.kind == 1) {
                    float playerPosition = 0;
                    if (obstacle.kind == 0) {
                        // Kind 0 example: gap 0.32 and a centred y of 0.5 give y = 0.66 and reach
                        // = 0.66 − 0.32 − 0.07 = 0.27. Since y − reach always equals trackBottoms
                        // + gap, the opening sits just above the bottom.
                        obstacle.y += obstacle.gap / 2.0F;
                        obstacle.reach = obstacle.y - obstacle.gap - trackBottoms[this.style];
                    } else {
                        // Kind 1 example: gap 0.27 and a centred y of 0.5 give y = 0.365 and reach
                        // = 1 − 0.365 − 0.27 = 0.365. Since y + reach always equals trackTops −
                        // gap, the opening sits just below the top.
                        obstacle.y -= obstacle.gap / 2.0F;
                        obstacle.reach = trackTops[this.style] - obstacle.y - obstacle.gap;
                    }
                    // This is the horizontal distance from playerX to the nearer side of the
                    // obstacle, and it stays 0 while the player is within the width. Style 3 lane
                    // 2 has x 3.0 and width 0.2311, so its left side is at 2.8844, and a player at
                    // 2.80 is 0.0844 away.
                    if (playerX < obstacle.x - obstacle.width / 2.0F) {
                        playerPosition = -playerX + obstacle.x - obstacle.width / 2.0F;
                    } else if (playerX > obstacle.x + obstacle.width / 2.0F) {
                        playerPosition = playerX - obstacle.x - obstacle.width / 2.0F;
                    }
                    // the gap opens up as the player gets closer
                    if (playerPosition <= growthDistances[this.style][obstacle.kind]) {
                        // Within 0.15 the gap scales linearly with the distance. At 0.075 it is
                        // halved, and at 0 it is 0. Collision for kinds 0 and 1 reads y, reach and
                        // thickness, not gap, so this scaling does not move their hit edges.
                        // growthDistances has entries only for style 3, kinds 0 and 1.
                        obstacle.growth = playerPosition / growthDistances[this.style][obstacle.kind];
                        obstacle.gap *= obstacle.growth;
                    } else {
                        // Beyond growthDistances the gap stays full and growth is 1.
                        obstacle.growth = 1.0F;
                    }
                }
            }
        } else {
            // Styles 0 and 2 use the same mapping as style 1's fixed kinds. Style 0 at column step
            // 45 gives (45/91 − 0.5) × 0.55 + 0.53 ≈ 0.527.
            obstacle.y = ((float) (column % 91) / (float) 91 - 0.5F) * (upperBounds[this.style] - lowerBounds[this.style]) + (upperBounds[this.style] + lowerBounds[this.style]) / 2.0F;
        }
    }


    /**
     * Fills points[0..7] with the four corners of the player's rotated box as (x, y) pairs. The
     * box is shrunk per player style: frontHitScales scales the front half-width, backHitScales the back
     * half-width, lowerHitScales the lower half-height, upperHitScales the upper half-height. checkCollision
     * relies on this vertex order in both branches: pair 0/1 has the smallest x, 4/5 the largest
     * x, 2/3 the largest y and 6/7 the smallest y.
     */
    private void computePlayerPoints(float[] points) {
        // The angle's sign only selects which set of corner formulas below is used; the
        // trigonometry uses its absolute value.
        float sinValue = (float) Math.sin(Math.toRadians(Math.abs(player.angle)));
        float cosValue = (float) Math.cos(Math.toRadians(Math.abs(player.angle)));
        float playerSinWidth = player.width * sinValue;
        float playerCosWidth = player.width * cosValue;
        float playerSinHeight = sinValue * player.height;
        float playerCosHeight = cosValue * player.height;
        // Each corner offset is half of a scaled projection. At angle 0 with birdType 0 (sin 0,
        // cos 1), the box runs from x − 0.35·width to x + 0.365·width and from y − 0.45·height to
        // y + 0.33·height.
        float backSinWidth = backHitScales[player.birdType] * playerSinWidth;
        float frontSinWidth = playerSinWidth * frontHitScales[player.birdType];
        float backCosWidth = backHitScales[player.birdType] * playerCosWidth;
        float frontCosWidth = playerCosWidth * frontHitScales[player.birdType];
        float lowerSinHeight = lowerHitScales[player.birdType] * playerSinHeight;
        float upperSinHeight = playerSinHeight * upperHitScales[player.birdType];
        float lowerCosHeight = lowerHitScales[player.birdType] * playerCosHeight;
        float upperCosHeight = playerCosHeight * upperHitScales[player.birdType];
        // An angle of exactly 0 takes this branch.
        if (player.angle <= 0.0F) {
            points[0] = player.x - backCosWidth / 2.0F - upperSinHeight / 2.0F;
            points[1] = player.y + frontSinWidth / 2.0F - upperCosHeight / 2.0F;
            points[2] = player.x - backCosWidth / 2.0F + lowerSinHeight / 2.0F;
            points[3] = frontSinWidth / 2.0F + player.y + lowerCosHeight / 2.0F;
            points[4] = player.x + frontCosWidth / 2.0F + lowerSinHeight / 2.0F;
            points[5] = player.y - backSinWidth / 2.0F + lowerCosHeight / 2.0F;
            points[6] = frontCosWidth / 2.0F + player.x - upperSinHeight / 2.0F;
            points[7] = player.y - backSinWidth / 2.0F - upperCosHeight / 2.0F;
        } else {
            points[0] = player.x - backCosWidth / 2.0F - upperSinHeight / 2.0F;
            points[1] = player.y - backSinWidth / 2.0F + lowerCosHeight / 2.0F;
            points[2] = player.x + frontCosWidth / 2.0F - upperSinHeight / 2.0F;
            points[3] = lowerCosHeight / 2.0F + (player.y + frontSinWidth / 2.0F);
            points[4] = frontCosWidth / 2.0F + player.x + lowerSinHeight / 2.0F;
            points[5] = frontSinWidth / 2.0F + player.y - upperCosHeight / 2.0F;
            points[6] = player.x - backCosWidth / 2.0F + lowerSinHeight / 2.0F;
            points[7] = player.y - backSinWidth / 2.0F - upperCosHeight / 2.0F;
        }
    }

    public int getStyle() {
        return this.style;
    }

    /**
     * Changing style leaves obstacleCache as it is. Cached columns depend only on the seed and the
     * lane, not on style, so they remain correct.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * This schedules an automatic start: onTick begins the run once System.currentTimeMillis
     * reaches this value, but only while running is false.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setScoreListener(ScoreListener listener) {
        this.scoreListener = listener;
    }

    public void setStateListener(ToggleListener listener) {
        this.stateListener = listener;
    }

    /**
     * Writes consecutive lanes around playerX into obstacles from slot 0 and marks every remaining
     * slot with kind -1. Before laneStarts it writes lanes 0..obstacleCount−1. Otherwise, with k
     * the last lane centre passed, it writes lanes max(0, k+1−obstacleCount) to k+obstacleCount,
     * so the array may need up to 2·obstacleCount slots.
     */
    public void fillObstacles(float playerX, long time, ObstacleState[] obstacles, int obstacleCount) {
        int startIndex = 0;
        int endIndex;
        if (playerX < laneStarts[this.style]) {
            endIndex = obstacleCount - 1;
            startIndex = 0;
        } else {
            // With style 0, playerX 5.0 and obstacleCount 3: 3.5 / 0.65 = 5.38 gives k = 5 and
            // lane 6. That exceeds 3, so lanes 3..8 go to slots 0..5.
            int lane = (int) ((playerX - laneStarts[this.style]) / laneWidths[this.style]) + 1;
            if (lane > obstacleCount) {
                startIndex = lane - obstacleCount;
                lane--;
            } else {
                lane--;
            }
            endIndex = lane + obstacleCount;
        }

        for (int i = startIndex; i <= endIndex; ++i) {
            placeObstacle(obstacles[i - startIndex], i, time, playerX);
        }

        // Slots after the last written lane get kind -1, so readers can tell them apart from
        // placed obstacles.
        for (int i = endIndex - startIndex + 1; i < obstacles.length; ++i) {
            obstacles[i].kind = -1;
        }
    }

    /**
     * The current lane is the one whose centre the player has passed, found by flooring the
     * progress, and next is the lane after it. With style 0 and player x 2.0, 0.5 / 0.65 = 0.77
     * gives current 0 and next 1.
     */
    public void updateObstacles(ObstacleState currentObstacle, ObstacleState nextObstacle) {
        // The kind is cleared first so that a player before laneStarts leaves current unplaced;
        // checkCollision tests current only when its kind is 0 or more.
        currentObstacle.kind = -1;
        float playerX = this.player.x;
        // Both obstacles are placed at the player's own elapsed time, which sets where a style 1
        // swinging opening is.
        long elapsed = this.player.elapsedTime;
        int nextIndex = 0;
        int currIndex = -1;
        if (playerX < laneStarts[this.style]) {
            nextIndex = 0;
        } else {
            currIndex = (int) ((playerX - laneStarts[this.style]) / laneWidths[this.style]);
            nextIndex = currIndex + 1;
        }

        if (currIndex != -1) {
            this.placeObstacle(currentObstacle, currIndex, elapsed, playerX);
        }

        this.placeObstacle(nextObstacle, nextIndex, elapsed, playerX);
    }

    /**
     * Sets state 5 on the first runner whose playerId equals id. updateRunner skips runners in
     * that state, so later updates for the id are dropped. An unknown id changes nothing.
     */
    public void finishRunner(String id) {
        for (BirdController runner : (ArrayList<BirdController>) this.runners) {
            if (runner.playerId.equals(id)) {
                runner.state = 5;
                break;
            }
        }
    }

    /**
     * Passes the reported pose and action to the first matching runner not in state 5; unknown ids
     * are ignored.
     */
    public void updateRunner(String id, float x, float y, float angle, int action) {
        for (BirdController runner : (ArrayList<BirdController>) this.runners) {
            if (runner.playerId.equals(id) && runner.state != 5) {
                runner.trigger(x, y, angle, action);
                break;
            }
        }
    }

    /**
     * Configures the local player, not an entry in runners, at height laneY with limits trackTops
     * + ceilingMargins and trackBottoms − floorMargins. Unlike spawnPlayer it sets a name but no
     * playerId, and in multiplayer it passes −1 to setMaxRecoveries.
     */
    public void spawnRunner(String name, int type, float laneY, StateListener listener, FlightListener flightListener) {
        this.player.setStateListener(listener);
        this.player.setFlightListener(flightListener);
        this.player.configure(type, 0.0F, laneY, -1.0F, trackTops[this.style] + ceilingMargins[this.style], trackBottoms[this.style] - floorMargins[this.style], false, false);
        if (this.multiplayer) {
            this.player.setMaxRecoveries(-1);
        }

        this.player.setName(name);
    }

    /**
     * Uses the same limits as spawnRunner but starts at soloStartYs and tags the player with id;
     * it calls neither setMaxRecoveries nor setName.
     */
    public void spawnPlayer(String id, int type, StateListener listener, FlightListener flightListener) {
        this.player.setStateListener(listener);
        this.player.setFlightListener(flightListener);
        this.player.configure(type, 0.0F, soloStartYs[this.style], -1.0F, ceilingMargins[this.style] + trackTops[this.style], trackBottoms[this.style] - floorMargins[this.style], false, false);
        this.player.setPlayerId(id);
    }

    /**
     * Appends a runner through configureWithRecoveries, passing 0 where spawnPlayer passes the
     * chosen type and true where it passes false. These runners move through updateRunner and, in
     * multiplayer, through their own update in onTick.
     */
    public void addRunner(String name, String id, float laneY) {
        BirdController runner = new BirdController();
        runner.configureWithRecoveries(0, 0.0F, laneY, -1.0F, ceilingMargins[this.style] + trackTops[this.style], trackBottoms[this.style] - floorMargins[this.style], true, false, 0);
        runner.setPlayerId(id);
        runner.setName(name);
        this.runners.add(runner);
    }

    public boolean isMultiplayer() {
        return this.multiplayer;
    }

    public void setMultiplayer(boolean multiplayer) {
        this.multiplayer = multiplayer;
    }

    /**
     * Index 0 is the local player with its counter value, and indices 1..n follow the runners list
     * order, so both arrays need getRunnerCount() slots. Runner scores use the same lane formula
     * as updateDistance but are recomputed on each call rather than kept as a maximum.
     */
    public void fillStats(int[] scores, float[] positions) {
        scores[0] = (int) this.distanceCounter.getValue();
        positions[0] = this.player.x;
        int index = 1;

        for (BirdController runner : (ArrayList<BirdController>) this.runners) {
            float laneProgress = (runner.x - laneStarts[this.style]) / laneWidths[this.style];
            // This guard is needed because (int) truncates toward zero: a progress of −0.5 would
            // otherwise become 0 + 1 = 1.
            if (laneProgress >= 0.0F) {
                scores[index] = (int) laneProgress + 1;
            } else {
                scores[index] = 0;
            }

            positions[index] = runner.x;
            ++index;
        }

    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * The (int) cast keeps the low 32 bits of tick, so ticks that differ by a multiple of 2^32
     * give the same seed.
     */
    public void setSeed(long tick) {
        this.seed = (int) tick;
    }

    /**
     * Starts at once and drops any scheduled start. Unlike the scheduled start in onTick, this
     * path does not call the state listener.
     */
    public void start() {
        this.running = true;
        this.startTime = -1;
    }

    /**
     * Clearing both times keeps onTick from restarting or stopping the run again on a later tick.
     */
    public void stop() {
        this.running = false;
        this.player.stop();
        this.endTime = -1;
        this.startTime = -1;
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Draws a new seed and empties obstacleCache in the same step, since every cached column was
     * mixed from the old seed. Distance, farthestX and both scheduled times return to their
     * initial values, and the runners list is emptied.
     */
    public void reset() {
        this.seed = Math.abs(GlMath.random.nextInt());
        this.runners.clear();
        this.obstacleCache.clear();
        this.player.reset();
        this.farthestX = 0.0F;
        this.distanceCounter.setValue(0L);
        this.startTime = -1;
        this.endTime = -1;
        this.running = false;
    }

    public int getSeed() {
        return this.seed;
    }

    public int getRunnerCount() {
        // The +1 counts the local player, matching the slots that fillStats writes.
        return this.runners.size() + 1;
    }

    /**
     * Returns the live list, so changes the caller makes also change this track's runners.
     */
    public ArrayList<BirdController> getRunners() {
        return this.runners;
    }

    public long getDistance() {
        return this.distanceCounter.getValue();
    }

    private void notifyDistance() {
        if (this.scoreListener != null) {
            this.scoreListener.onDistanceChanged(this.farthestX);
        }

    }

    private void notifyScore() {
        if (this.scoreListener != null) {
            this.scoreListener.onScoreChanged(this.distanceCounter.getValue());
        }

    }

    /**
     * Sets the counter to the number of lane centres reached. For style 0, x 1.5 gives progress 0
     * and 1 lane, x 2.15 gives 1.0 and 2 lanes, and x 1.0 gives 0 lanes. It only rises, so moving
     * back never lowers the score, and onScoreChanged fires only on a rise.
     */
    private void updateDistance() {
        if (this.player.x > this.farthestX) {
            this.farthestX = this.player.x;
            this.notifyDistance();
        }

        float laneProgress = (this.player.x - laneStarts[this.style]) / laneWidths[this.style];
        long passedLanes;
        if (laneProgress >= 0.0F) {
            passedLanes = (long) laneProgress + 1L;
        } else {
            passedLanes = 0L;
        }
        if (passedLanes > this.distanceCounter.getValue()) {
            this.distanceCounter.setValue(passedLanes);
            this.notifyScore();
        }
    }

    public BirdController getPlayer() {
        return this.player;
    }

    @Override
    public void onTick(long tick) {
        // While running, multiplayer runners update before the local player. A hit skips the
        // distance update for that tick.
        if (this.running) {
            // Outside multiplayer, runners move only through updateRunner.
            if (this.multiplayer) {
                for (BirdController runner : (ArrayList<BirdController>) this.runners) {
                    runner.update(tick);
                }
            }
            this.player.update(tick);
            // isReady is checked first, so the whole collision test is skipped while the player is
            // not ready; in that case distance is still updated.
            if (this.player.isReady() && checkCollision()) {
                this.player.hit(false);
            }
            else {
                updateDistance();
            }
            // This compares wall-clock time, not the tick, so endTime must be set in
            // System.currentTimeMillis units. stop() clears it before the listener receives false.
            if (this.endTime != -1L && System.currentTimeMillis() >= this.endTime) {
                this.stop();
                if (this.stateListener != null) {
                    this.stateListener.onToggle(false);
                }
            }
        }
        else if (this.startTime != -1L && System.currentTimeMillis() >= this.startTime) {
            this.running = true;
            this.startTime = -1;
            if (this.stateListener != null) {
                this.stateListener.onToggle(true);
            }
        }
    }

    /**
     * Tests the player's quad against the track bounds and the current and next obstacle.
     */
    public boolean checkCollision() {
        // The quad is rebuilt from the player's current pose on every call.
        this.computePlayerPoints(this.playerPoints);
        boolean checkCurrent = false;
        // In the bounds test, a style with a ceiling counts the highest corner (points[3]) above
        // trackTops as a hit, and a style with a floor counts the lowest corner (points[7]) below
        // trackBottoms as one; the final else returns true. For style 0, a lowest corner at 0.079
        // is below 0.08 and hits.
        if ((!hasCeiling[this.style] || !(this.playerPoints[3] > trackTops[this.style])) && (!hasFloor[this.style] || !(this.playerPoints[7] < trackBottoms[this.style]))) {
            // This fills the shared currentObstacle and nextObstacle fields.
            this.updateObstacles(this.currentObstacle, this.nextObstacle);
            // Style 3 needs its own branch because its kinds 0 and 1 have one solid block sized by
            // reach, instead of blocks on both sides of a centred gap. A style outside 0..3 gets
            // only the bounds test.
            if (this.style == 3) {
                checkCurrent = this.currentObstacle.kind >= 0;
                if (checkCurrent) {
                    // The hit span is the width minus edgeInsets·width on each side; a style 3
                    // obstacle of width 0.2311 loses about 0.0143 per side.
                    this.playerPoints[8] = this.currentObstacle.x - this.currentObstacle.width / 2.0F + this.currentObstacle.width * edgeInsets[this.style];
                    this.playerPoints[9] = this.currentObstacle.x + this.currentObstacle.width / 2.0F - this.currentObstacle.width * edgeInsets[this.style];
                    // If the back corner is already past the right edge, the current obstacle is
                    // cleared and the next one is tested instead. Otherwise only current is
                    // tested, and next is skipped even when current finds no hit.
                    if (this.playerPoints[0] >= this.playerPoints[9]) {
                        checkCurrent = false;
                    } else if (this.currentObstacle.kind == 2) {
                        // Each lip lies gap/2 plus thickness·edgeMargins from y.
                        this.playerPoints[10] = this.currentObstacle.y - this.currentObstacle.gap / 2.0F - this.currentObstacle.thickness * edgeMargins[this.style];
                        this.playerPoints[11] = this.currentObstacle.y + this.currentObstacle.gap / 2.0F + this.currentObstacle.thickness * edgeMargins[this.style];
                        // Below the lower lip, the block is the rectangle from the lip down by
                        // thickness, listed corner by corner around it. It is a hit if the
                        // player's lowest corner lies in the block or either upper block corner
                        // lies in the player quad.
                        if (this.playerPoints[7] < this.playerPoints[10]) {
                            this.obstaclePoints[0] = this.playerPoints[8];
                            this.obstaclePoints[1] = this.playerPoints[10];
                            this.obstaclePoints[2] = this.playerPoints[9];
                            this.obstaclePoints[3] = this.playerPoints[10];
                            this.obstaclePoints[4] = this.playerPoints[9];
                            this.obstaclePoints[5] = this.playerPoints[10] - this.currentObstacle.thickness;
                            this.obstaclePoints[6] = this.playerPoints[8];
                            this.obstaclePoints[7] = this.playerPoints[10] - this.currentObstacle.thickness;
                            if (GlMath.pointInPolygon(4, this.obstaclePoints, this.playerPoints[6], this.playerPoints[7]) || GlMath.pointInPolygon(4, this.playerPoints, this.obstaclePoints[0], this.obstaclePoints[1]) || GlMath.pointInPolygon(4, this.playerPoints, this.obstaclePoints[2], this.obstaclePoints[3])) {
                                return true;
                            }
                        } else if (this.playerPoints[3] > this.playerPoints[11]) {
                            this.obstaclePoints[0] = this.playerPoints[8];
                            this.obstaclePoints[1] = this.playerPoints[11];
                            this.obstaclePoints[2] = this.playerPoints[9];
                            this.obstaclePoints[3] = this.playerPoints[11];
                            this.obstaclePoints[4] = this.playerPoints[9];
                            this.obstaclePoints[5] = this.playerPoints[11] + this.currentObstacle.thickness;
                            this.obstaclePoints[6] = this.playerPoints[8];
                            this.obstaclePoints[7] = this.playerPoints[11] + this.currentObstacle.thickness;
                            if (GlMath.pointInPolygon(4, this.obstaclePoints, this.playerPoints[2], this.playerPoints[3]) || GlMath.pointInPolygon(4, this.playerPoints, this.obstaclePoints[0], this.obstaclePoints[1]) || GlMath.pointInPolygon(4, this.playerPoints, this.obstaclePoints[2], this.obstaclePoints[3])) {
                                return true;
                            }
                        }
                    } else if (this.currentObstacle.kind == 1) {
                        // Kind 1 keeps its opening below trackTops. y + reach equals trackTops −
                        // gap as placed, and the margin lowers the lip further: gap 0.27 and reach
                        // 0.365 give 0.73 − 1.73 × 0.005 ≈ 0.7213. Only the player dropping below
                        // the lip can hit.
                        this.playerPoints[10] = this.currentObstacle.y + this.currentObstacle.reach - (this.currentObstacle.thickness + 2.0F * this.currentObstacle.reach) * edgeMargins[this.style];
                        if (this.playerPoints[7] < this.playerPoints[10]) {
                            this.obstaclePoints[0] = this.playerPoints[8];
                            this.obstaclePoints[1] = this.playerPoints[10];
                            this.obstaclePoints[2] = this.playerPoints[9];
                            this.obstaclePoints[3] = this.playerPoints[10];
                            this.obstaclePoints[4] = this.playerPoints[9];
                            // The block extends thickness + reach downward from the lip.
                            this.obstaclePoints[5] = this.playerPoints[10] - this.currentObstacle.thickness - this.currentObstacle.reach;
                            this.obstaclePoints[6] = this.playerPoints[8];
                            this.obstaclePoints[7] = this.playerPoints[10] - this.currentObstacle.thickness - this.currentObstacle.reach;
                            if (GlMath.pointInPolygon(4, this.obstaclePoints, this.playerPoints[6], this.playerPoints[7]) || GlMath.pointInPolygon(4, this.playerPoints, this.obstaclePoints[0], this.obstaclePoints[1]) || GlMath.pointInPolygon(4, this.playerPoints, this.obstaclePoints[2], this.obstaclePoints[3])) {
                                return true;
                            }
                        }
                    } else {
                        // Any other kind, which for these thresholds is kind 0, mirrors kind 1.
                        // The lip is trackBottoms + gap plus the margin: 0.07 + 0.32 = 0.39, then
                        // + 1.54 × 0.005 ≈ 0.0077 with reach 0.27. Only the player rising above it
                        // can hit.
                        this.playerPoints[11] = this.currentObstacle.y - this.currentObstacle.reach + (this.currentObstacle.thickness + 2.0F * this.currentObstacle.reach) * edgeMargins[this.style];
                        if (this.playerPoints[3] > this.playerPoints[11]) {
                            this.obstaclePoints[0] = this.playerPoints[8];
                            this.obstaclePoints[1] = this.playerPoints[11];
                            this.obstaclePoints[2] = this.playerPoints[9];
                            this.obstaclePoints[3] = this.playerPoints[11];
                            this.obstaclePoints[4] = this.playerPoints[9];
                            this.obstaclePoints[5] = this.playerPoints[11] + this.currentObstacle.thickness + this.currentObstacle.reach;
                            this.obstaclePoints[6] = this.playerPoints[8];
                            this.obstaclePoints[7] = this.playerPoints[11] + this.currentObstacle.thickness + this.currentObstacle.reach;
                            if (GlMath.pointInPolygon(4, this.obstaclePoints, this.playerPoints[2], this.playerPoints[3]) || GlMath.pointInPolygon(4, this.playerPoints, this.obstaclePoints[0], this.obstaclePoints[1]) || GlMath.pointInPolygon(4, this.playerPoints, this.obstaclePoints[2], this.obstaclePoints[3])) {
                                return true;
                            }
                        }
                    }
                }

                // This point is reached when there is no current obstacle or the player has passed
                // it.
                if (!checkCurrent) {
                    this.playerPoints[8] = this.nextObstacle.x - this.nextObstacle.width / 2.0F + this.nextObstacle.width * edgeInsets[this.style];
                    this.playerPoints[9] = this.nextObstacle.x + this.nextObstacle.width / 2.0F - this.nextObstacle.width * edgeInsets[this.style];
                    // If the front corner (points[4], the largest x) is still short of the left
                    // hit edge, there is nothing to hit yet.
                    if (this.playerPoints[4] < this.playerPoints[8]) {
                        return checkCurrent;
                    }

                    // These are the same tests as for the current obstacle, with the front corner
                    // (4,5) also tested against the block, since the player meets the next
                    // obstacle front first.
                    if (this.nextObstacle.kind == 2) {
                        this.playerPoints[10] = this.nextObstacle.y - this.nextObstacle.gap / 2.0F - this.nextObstacle.thickness * edgeMargins[this.style];
                        this.playerPoints[11] = this.nextObstacle.y + this.nextObstacle.gap / 2.0F + this.nextObstacle.thickness * edgeMargins[this.style];
                        if (this.playerPoints[7] < this.playerPoints[10]) {
                            this.obstaclePoints[0] = this.playerPoints[8];
                            this.obstaclePoints[1] = this.playerPoints[10];
                            this.obstaclePoints[2] = this.playerPoints[9];
                            this.obstaclePoints[3] = this.playerPoints[10];
                            this.obstaclePoints[4] = this.playerPoints[9];
                            this.obstaclePoints[5] = this.playerPoints[10] - this.nextObstacle.thickness;
                            this.obstaclePoints[6] = this.playerPoints[8];
                            this.obstaclePoints[7] = this.playerPoints[10] - this.nextObstacle.thickness;
                            if (GlMath.pointInPolygon(4, this.obstaclePoints, this.playerPoints[4], this.playerPoints[5]) || GlMath.pointInPolygon(4, this.obstaclePoints, this.playerPoints[6], this.playerPoints[7]) || GlMath.pointInPolygon(4, this.playerPoints, this.obstaclePoints[0], this.obstaclePoints[1]) || GlMath.pointInPolygon(4, this.playerPoints, this.obstaclePoints[2], this.obstaclePoints[3])) {
                                return true;
                            }
                        } else if (this.playerPoints[3] > this.playerPoints[11]) {
                            this.obstaclePoints[0] = this.playerPoints[8];
                            this.obstaclePoints[1] = this.playerPoints[11];
                            this.obstaclePoints[2] = this.playerPoints[9];
                            this.obstaclePoints[3] = this.playerPoints[11];
                            this.obstaclePoints[4] = this.playerPoints[9];
                            this.obstaclePoints[5] = this.playerPoints[11] + this.nextObstacle.thickness;
                            this.obstaclePoints[6] = this.playerPoints[8];
                            this.obstaclePoints[7] = this.playerPoints[11] + this.nextObstacle.thickness;
                            if (GlMath.pointInPolygon(4, this.obstaclePoints, this.playerPoints[4], this.playerPoints[5]) || GlMath.pointInPolygon(4, this.obstaclePoints, this.playerPoints[2], this.playerPoints[3]) || GlMath.pointInPolygon(4, this.playerPoints, this.obstaclePoints[0], this.obstaclePoints[1]) || GlMath.pointInPolygon(4, this.playerPoints, this.obstaclePoints[2], this.obstaclePoints[3])) {
                                return true;
                            }
                        }
                    } else if (this.nextObstacle.kind == 1) {
                        this.playerPoints[10] = this.nextObstacle.y + this.nextObstacle.reach - (this.nextObstacle.thickness + 2.0F * this.nextObstacle.reach) * edgeMargins[this.style];
                        if (this.playerPoints[7] < this.playerPoints[10]) {
                            this.obstaclePoints[0] = this.playerPoints[8];
                            this.obstaclePoints[1] = this.playerPoints[10];
                            this.obstaclePoints[2] = this.playerPoints[9];
                            this.obstaclePoints[3] = this.playerPoints[10];
                            this.obstaclePoints[4] = this.playerPoints[9];
                            this.obstaclePoints[5] = this.playerPoints[10] - this.nextObstacle.thickness - this.nextObstacle.reach;
                            this.obstaclePoints[6] = this.playerPoints[8];
                            this.obstaclePoints[7] = this.playerPoints[10] - this.nextObstacle.thickness - this.nextObstacle.reach;
                            if (GlMath.pointInPolygon(4, this.obstaclePoints, this.playerPoints[4], this.playerPoints[5]) || GlMath.pointInPolygon(4, this.obstaclePoints, this.playerPoints[6], this.playerPoints[7]) || GlMath.pointInPolygon(4, this.playerPoints, this.obstaclePoints[0], this.obstaclePoints[1]) || GlMath.pointInPolygon(4, this.playerPoints, this.obstaclePoints[2], this.obstaclePoints[3])) {
                                return true;
                            }
                        }
                    } else if (this.nextObstacle.kind == 0) {
                        this.playerPoints[11] = this.nextObstacle.y - this.nextObstacle.reach + (this.nextObstacle.thickness + 2.0F * this.nextObstacle.reach) * edgeMargins[this.style];
                        if (this.playerPoints[3] > this.playerPoints[11]) {
                            this.obstaclePoints[0] = this.playerPoints[8];
                            this.obstaclePoints[1] = this.playerPoints[11];
                            this.obstaclePoints[2] = this.playerPoints[9];
                            this.obstaclePoints[3] = this.playerPoints[11];
                            this.obstaclePoints[4] = this.playerPoints[9];
                            this.obstaclePoints[5] = this.playerPoints[11] + this.nextObstacle.thickness + this.nextObstacle.reach;
                            this.obstaclePoints[6] = this.playerPoints[8];
                            this.obstaclePoints[7] = this.playerPoints[11] + this.nextObstacle.thickness + this.nextObstacle.reach;
                            if (GlMath.pointInPolygon(4, this.obstaclePoints, this.playerPoints[4], this.playerPoints[5]) || GlMath.pointInPolygon(4, this.obstaclePoints, this.playerPoints[2], this.playerPoints[3]) || GlMath.pointInPolygon(4, this.playerPoints, this.obstaclePoints[0], this.obstaclePoints[1]) || GlMath.pointInPolygon(4, this.playerPoints, this.obstaclePoints[2], this.obstaclePoints[3])) {
                                return true;
                            }
                        }
                    }
                }
            } else if (this.style == 0 || this.style == 1 || this.style == 2) {
                // Styles 0 to 2 always have a centred opening, so both lips and both edges are
                // computed before any test.
                checkCurrent = this.currentObstacle.kind >= 0;
                if (checkCurrent) {
                    this.playerPoints[8] = this.currentObstacle.x - this.currentObstacle.width / 2.0F + this.currentObstacle.width * edgeInsets[this.style];
                    this.playerPoints[10] = this.currentObstacle.y - this.currentObstacle.gap / 2.0F - this.currentObstacle.thickness * edgeMargins[this.style];
                    this.playerPoints[9] = this.currentObstacle.x + this.currentObstacle.width / 2.0F - this.currentObstacle.width * edgeInsets[this.style];
                    this.playerPoints[11] = this.currentObstacle.y + this.currentObstacle.gap / 2.0F + this.currentObstacle.thickness * edgeMargins[this.style];
                    // As in style 3, passing the right edge hands the test over to the next
                    // obstacle.
                    if (this.playerPoints[0] >= this.playerPoints[9]) {
                        checkCurrent = false;
                    } else if (this.playerPoints[7] < this.playerPoints[10]) {
                        this.obstaclePoints[0] = this.playerPoints[8];
                        this.obstaclePoints[1] = this.playerPoints[10];
                        this.obstaclePoints[2] = this.playerPoints[9];
                        this.obstaclePoints[3] = this.playerPoints[10];
                        this.obstaclePoints[4] = this.playerPoints[9];
                        this.obstaclePoints[5] = this.playerPoints[10] - this.currentObstacle.thickness;
                        this.obstaclePoints[6] = this.playerPoints[8];
                        this.obstaclePoints[7] = this.playerPoints[10] - this.currentObstacle.thickness;
                        if (GlMath.pointInPolygon(4, this.obstaclePoints, this.playerPoints[6], this.playerPoints[7]) || GlMath.pointInPolygon(4, this.playerPoints, this.obstaclePoints[0], this.obstaclePoints[1]) || GlMath.pointInPolygon(4, this.playerPoints, this.obstaclePoints[2], this.obstaclePoints[3])) {
                            return true;
                        }
                    } else if (this.playerPoints[3] > this.playerPoints[11]) {
                        this.obstaclePoints[0] = this.playerPoints[8];
                        this.obstaclePoints[1] = this.playerPoints[11];
                        this.obstaclePoints[2] = this.playerPoints[9];
                        this.obstaclePoints[3] = this.playerPoints[11];
                        this.obstaclePoints[4] = this.playerPoints[9];
                        this.obstaclePoints[5] = this.playerPoints[11] + this.currentObstacle.thickness;
                        this.obstaclePoints[6] = this.playerPoints[8];
                        this.obstaclePoints[7] = this.playerPoints[11] + this.currentObstacle.thickness;
                        if (GlMath.pointInPolygon(4, this.obstaclePoints, this.playerPoints[2], this.playerPoints[3]) || GlMath.pointInPolygon(4, this.playerPoints, this.obstaclePoints[0], this.obstaclePoints[1]) || GlMath.pointInPolygon(4, this.playerPoints, this.obstaclePoints[2], this.obstaclePoints[3])) {
                            return true;
                        }
                    }
                }

                if (!checkCurrent) {
                    this.playerPoints[8] = this.nextObstacle.x - this.nextObstacle.width / 2.0F + this.nextObstacle.width * edgeInsets[this.style];
                    this.playerPoints[10] = this.nextObstacle.y - this.nextObstacle.gap / 2.0F - this.nextObstacle.thickness * edgeMargins[this.style];
                    this.playerPoints[9] = this.nextObstacle.x + this.nextObstacle.width / 2.0F - this.nextObstacle.width * edgeInsets[this.style];
                    this.playerPoints[11] = this.nextObstacle.y + this.nextObstacle.gap / 2.0F + this.nextObstacle.thickness * edgeMargins[this.style];
                    // A front corner exactly on the left edge counts as not yet reached here.
                    if (this.playerPoints[4] <= this.playerPoints[8]) {
                        return checkCurrent;
                    }

                    if (this.playerPoints[7] < this.playerPoints[10]) {
                        this.obstaclePoints[0] = this.playerPoints[8];
                        this.obstaclePoints[1] = this.playerPoints[10];
                        this.obstaclePoints[2] = this.playerPoints[9];
                        this.obstaclePoints[3] = this.playerPoints[10];
                        this.obstaclePoints[4] = this.playerPoints[9];
                        this.obstaclePoints[5] = this.playerPoints[10] - this.nextObstacle.thickness;
                        this.obstaclePoints[6] = this.playerPoints[8];
                        this.obstaclePoints[7] = this.playerPoints[10] - this.nextObstacle.thickness;
                        if (GlMath.pointInPolygon(4, this.obstaclePoints, this.playerPoints[4], this.playerPoints[5]) || GlMath.pointInPolygon(4, this.obstaclePoints, this.playerPoints[6], this.playerPoints[7]) || GlMath.pointInPolygon(4, this.playerPoints, this.obstaclePoints[0], this.obstaclePoints[1]) || GlMath.pointInPolygon(4, this.playerPoints, this.obstaclePoints[2], this.obstaclePoints[3])) {
                            return true;
                        }
                    } else if (this.playerPoints[3] > this.playerPoints[11]) {
                        this.obstaclePoints[0] = this.playerPoints[8];
                        this.obstaclePoints[1] = this.playerPoints[11];
                        this.obstaclePoints[2] = this.playerPoints[9];
                        this.obstaclePoints[3] = this.playerPoints[11];
                        this.obstaclePoints[4] = this.playerPoints[9];
                        this.obstaclePoints[5] = this.playerPoints[11] + this.nextObstacle.thickness;
                        this.obstaclePoints[6] = this.playerPoints[8];
                        this.obstaclePoints[7] = this.playerPoints[11] + this.nextObstacle.thickness;
                        if (GlMath.pointInPolygon(4, this.obstaclePoints, this.playerPoints[4], this.playerPoints[5]) || GlMath.pointInPolygon(4, this.obstaclePoints, this.playerPoints[2], this.playerPoints[3]) || GlMath.pointInPolygon(4, this.playerPoints, this.obstaclePoints[0], this.obstaclePoints[1]) || GlMath.pointInPolygon(4, this.playerPoints, this.obstaclePoints[2], this.obstaclePoints[3])) {
                            return true;
                        }
                    }
                }
            }

            // The player passed the bounds test and no tested block was hit.
            return false;
        } else {
            return true;
        }
    }
}
