/*
 * Runs one screen of a running game round: it owns the widgets, tweens and schedulers, and moves
 * through a small integer game state as the engine reports runner state, score, flight changes and
 * timer toggles. onStart schedules the animator, tweens and engine and calls beginRun(false),
 * which sets state 0, and presses on a full-screen touch area then make the player flap. Runner
 * state 1 plays a hit flash, runner state 2 (single player) shows a results panel, and a
 * multiplayer time-up toggle or a lost connection shows an end or connection-lost panel that can
 * hold ranking rows. Every fade and panel runs on one shared animator, whose progress listeners
 * and end callbacks are small objects built with this screen, and a transition that is still
 * running is cancelled before the next one starts. saveScore turns a finished run into
 * achievements, leaderboard submissions, map and bird unlocks and a stored best score.
 */
package com.cydevia.running;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;
import com.cydevia.anim.FrustumCamera;
import com.cydevia.anim.PressListener;
import com.cydevia.anim.ReleaseListener;
import com.cydevia.anim.StateComponent;
import com.cydevia.anim.TextWidget;
import com.cydevia.anim.TimedNode;
import com.cydevia.anim.ToggleWidget;
import com.cydevia.anim2.AnimationScheduler;
import com.cydevia.anim2.FloatTween;
import com.cydevia.anim2.FrameStore;
import com.cydevia.anim2.Scene;
import com.cydevia.anim2.Vector3Tween;
import com.cydevia.core.Callback;
import com.cydevia.core.FloatAnimator;
import com.cydevia.core.FontEntry;
import com.cydevia.core.FontManager;
import com.cydevia.core.InputDispatcher;
import com.cydevia.core.InputEvent;
import com.cydevia.core.InputHandler;
import com.cydevia.core.ProgressListener;
import com.cydevia.core.Scheduler;
import com.cydevia.game.AchievementManager;
import com.cydevia.game.BannerAdManager;
import com.cydevia.game.LeaderboardManager;
import com.cydevia.game.SoundManager;
import com.cydevia.gl.ProgramManager;
import com.cydevia.onlinene.R;
import com.cydevia.render.WidgetRenderer;

/**
 * gameState -1 drops all input: getInputHandler returns none and onPress returns early. Every
 * transition sets -1 before it starts. States 0 and 1 count as playing, so the timer ticks and
 * isPlaying is true. States 2 and 3 are the only ones in which the retry button, the menu button
 * and action-8 events react.
 */
public class GameScreen extends Scene implements PressListener, ReleaseListener,
        ScoreListener, ToggleListener, StateListener, FlightListener {

    /**
     * Read by onPress, onRelease, onTouch, getInputHandler, onScoreChanged and isPlaying. Methods
     * in this class assign only -1, 0 and 1 to it, and onStateChanged throws when a runner event
     * arrives in a state that does not allow it.
     */
    int gameState;
    /**
     * Reset to false by beginRun(true) each time a retry fade starts.
     */
    boolean runRestarted;

    /**
     * Both flags are set to false by showRunResults before its transition starts.
     */
    boolean buttonsShown;
    boolean finalScoreShown;
    /**
     * Each listener and callback pair below belongs to one transition and is handed to the shared
     * animator together; this pair drives the retry fade started by beginRun(true).
     */
    private final ProgressListener retryFadeListener = new RetryFadeListener(this);
    private final Callback startGameCallback = new StartGameTask(this);

    /**
     * Pair used by showRunResults for the results panel.
     */
    private final ProgressListener secondPhaseListener = new SecondPhaseProgressListener(this);
    private final Callback continueCallback = new ContinueStepTask(this);

    /**
     * Pair used by leaveToMenu for the fade out to the menu.
     */
    private final ProgressListener leaveFadeListener = new LeaveFadeListener(this);
    private final Callback leaveCallback = new LeaveToMenuTask(this);

    /**
     * Pair used by showGameOverLayout for the hit flash after runner state 1.
     */
    private final ProgressListener hitFlashListener = new HitFlashListener(this);
    private final Callback hideFlashCallback = new HideFlashTask(this);

    /**
     * Cleared by showConnectionLostPanel; the pair after it drives that panel's transition.
     */
    boolean menuButtonShown = false;
    private final ProgressListener thirdPhaseListener = new ThirdPhaseProgressListener(this);
    private final Callback finishCallback = new FinishTransitionTask(this);
    /**
     * Cleared by showEndLayout; the pair after it drives that layout's transition.
     */
    boolean rankingsShown = false;
    private final ProgressListener fadeListener = new FadeProgressListener(this);
    private final Callback readyStepCallback = new ReadyStepTask(this);

    /**
     * Used only on multiplayer paths: sending player actions, leaving the room, and the early-stop
     * message in onConnectionLost.
     */
    GameController controller;
    /**
     * Holds the best scores, online score, bird index and unlock flags that saveScore and its
     * helpers read and write.
     */
    GameSettings gameData;

    private FrameStore resources;
    private AchievementManager achievements;
    private LeaderboardManager leaderboards;
    SoundManager soundPlayer;
    BannerAdManager bannerAd;

    /**
     * The one animator behind every fade and panel transition. Each use calls animateTo with a
     * duration, then sets type, listener and end callback on the next params before
     * requestUpdate(true) starts it. Its interpolator is put on the scheduler in onStart.
     */
    private FloatAnimator animator;
    FloatTween floatTween;
    Vector3Tween vectorTween;
    /**
     * Ticked by update(). onStart schedules the animator, both tweens and the engine on it,
     * widgets are added and removed per transition, and onStop clears it.
     */
    Scheduler scheduler;
    /**
     * Holds the input targets: the touch area added in onStart and the button handles added or
     * removed through setButtonsVisible.
     */
    InputDispatcher inputDispatcher;
    /**
     * Its callbacks run on each render() call after the 3D scene; widgets are shown or hidden by
     * adding or removing their callbacks here, and onStop clears it.
     */
    AnimationScheduler animationScheduler;
    /**
     * Sized in draw and passed to runningScene.render; it is also set as the animation scheduler's
     * handler.
     */
    private FrustumCamera camera;

    RunnerTrack gameEngine;

    private RunningScene runningScene;

    ToggleWidget backgroundWidget;
    private TimedNode scoreLabel;

    private TextWidget secondsLeftLabel;
    private TextWidget countdownLabel;

    /**
     * One panel reused for the results, end and connection-lost layouts. Each show method clears
     * its children and sets its own texture and bounds before the transition begins.
     */
    ToggleWidget resultPanel;
    ToggleWidget medalSprite;
    ToggleWidget toMenuButton;
    ToggleWidget retryButton;
    private ToggleWidget bestCaption;
    private ToggleWidget scoreCaption;

    TimedNode bestScoreLabel;
    TimedNode currentScoreLabel;
    private ToggleWidget touchArea;

    /**
     * Filled by updateRankings, which adds to each row one name label and one score label of the
     * same index.
     */
    ToggleWidget[] rankRows;
    private TextWidget[] rankNameLabels;
    private TextWidget[] rankScoreLabels;

    /**
     * Takes the engine and controller from the caller and everything else from singletons. Widgets
     * are created here with no size; every size and most positions are set in draw once the view
     * size is known.
     */
    public GameScreen(Context context, RunnerTrack gameEngine, GameController controller){
        super(context);

        this.controller = controller;
        this.gameData = GameSettings.peekInstance();
        this.resources = FrameStore.getInstance();
        this.achievements = AchievementManager.peekInstance();
        this.leaderboards = LeaderboardManager.peekInstance();
        this.soundPlayer = SoundManager.getInstance();
        this.bannerAd = BannerAdManager.getInstance();

        animator = new FloatAnimator();

        floatTween = new FloatTween();
        vectorTween = new Vector3Tween();
        scheduler = new Scheduler();
        inputDispatcher = new InputDispatcher();
        animationScheduler = new AnimationScheduler();
        camera = new FrustumCamera();
        animationScheduler.setHandler(camera);

        this.gameEngine = gameEngine;

        // The running scene gets both this screen and the engine; draw initialises it with the
        // view size and render draws it through the camera.
        runningScene = new RunningScene(this, this.gameEngine);

        backgroundWidget = createSprite();
        backgroundWidget.setNormalState(false);
        // Scaled to 0 until draw() gives it the full view size.
        backgroundWidget.setScale(0, 0);

        // A TimedNode: onScoreChanged, beginRun and startGame feed values into its timer, and its
        // callback is added to the animation scheduler to show it.
        scoreLabel = createLabel("");

        // Its text comes from RemainingSecondsText built with this screen. Its callback is added
        // only when a multiplayer toggle turns on and removed on time up or a lost connection.
        secondsLeftLabel = createTextSprite("s");
        secondsLeftLabel.setTextSource(new RemainingSecondsText(this));

        // Added by beginRun(false) in multiplayer and removed when the toggle turns on or the
        // connection drops.
        countdownLabel = createTextSprite("");
        countdownLabel.setTextSource(new CountdownText(this));

        resultPanel = createSprite();
        resultPanel.setEnabled(false);

        medalSprite = createSprite();
        medalSprite.setTextures(resources.getTexture("j"),
                resources.getTexture("j"));
        medalSprite.setAlign(0,0);

        // Both buttons report releases to onRelease, which tells them apart by reference, so each
        // must keep its own widget instance.
        toMenuButton = createSprite();
        toMenuButton.setReleaseListener(this);

        toMenuButton.setTextures(resources.getTexture("f"),
                resources.getTexture("f"));
        toMenuButton.setAlign(0, 0);
        toMenuButton.setScaleOnSelect(true);

        retryButton = createSprite();
        retryButton.setReleaseListener(this);

        retryButton.setTextures(resources.getTexture("d"),
                resources.getTexture("d"));
        retryButton.setAlign(0, 0);
        retryButton.setScaleOnSelect(true);
        
        bestCaption = createSprite();
        bestCaption.setTextures(resources.getTexture("k"),
                resources.getTexture("k"));
        bestCaption.setAlign(0,0);

        scoreCaption = createSprite();
        scoreCaption.setTextures(resources.getTexture("l"),
                resources.getTexture("l"));
        scoreCaption.setAlign(0, 0);

        // Score labels for the results panel; showRunResults feeds the best and current values
        // into their timers and adds them as children 2 and 3.
        bestScoreLabel = createLabel("");
        bestScoreLabel.setAlign(0, 0);

        currentScoreLabel = createLabel("");
        currentScoreLabel.setAlign(0, 0);

        // A hidden sprite whose presses reach onPress. onStart adds its handle to the dispatcher,
        // and draw sizes it to the whole view so any press on the screen hits it.
        touchArea = createSprite();
        touchArea.setHidden(true);
        touchArea.setPressListener(this);

        // The length 4 must match the four row centers in draw() and the textures looked up as
        // "x0" to "x3".
        rankRows = new ToggleWidget[4];
        rankNameLabels = new TextWidget[4];
        rankScoreLabels = new TextWidget[4];

        // Row i takes texture "x" plus its index. The name and score labels are aligned (0, 1)
        // here and placed inside the row by draw.
        for(int i = 0; i < rankRows.length; i ++) {
            rankRows[i] = createSprite();
            rankRows[i].setTextures(resources.getTexture("x" + i),
                    resources.getTexture("x" + i));
            rankRows[i].setAlign(0, 0);
            rankNameLabels[i] = createTextSprite("");
            rankNameLabels[i].setAlign(0, 1);

            rankScoreLabels[i] = createTextSprite("");
            rankScoreLabels[i].setAlign(0, 1);
        }
    }

    /**
     * In multiplayer only the winner counter moves, and only once the online score is at least 50.
     * The distance thresholds are independent, so a run of 120 unlocks every tier up to 100 at
     * once. Every non-multiplayer run increments senior and interesting by 1.
     */
    private void unlockAchievements() {

        // The winner check reads the online score after saveScore has reported this round's first
        // place, because saveScore calls reportOnlineScore before this method.
        if(gameEngine.isMultiplayer()){
            long onlineScore = gameData.getOnlineScore();
            if(onlineScore >= 50){
                achievements.incrementAchievement(getGameActivity().getResources().getString(R.string.achievement_winner), 1);
            }

        } else {
            // Distance, style and bird type drive every check below. No check returns early, so
            // one run can unlock or increment many achievements at once.
            long distance = gameEngine.getDistance();
            int style = gameEngine.getStyle();
            int type = gameEngine.getPlayer().birdType;

            if (distance >= 1) {
                achievements.unlockAchievement(getGameActivity().
                        getResources().getString(R.string.achievement_recruit));
            }
            if (distance >= 5) {
                achievements.unlockAchievement(getGameActivity().
                        getResources().getString(R.string.achievement_newbie));
            }
            if(distance >= 15){
                achievements.unlockAchievement(getGameActivity().
                        getResources().getString(R.string.achievement_fly_in_world));
            }
            if(distance >= 50){
                achievements.unlockAchievement(getGameActivity().
                        getResources().getString(R.string.achievement_master));
            }
            if(distance >= 100){
                achievements.unlockAchievement(getGameActivity().
                        getResources().getString(R.string.achievement_expert));
            }
            if (distance >= 1000) {
                achievements.unlockAchievement(getGameActivity().
                        getResources().getString(R.string.achievement_unbelievable));
            }

        // Zero distance has its own achievement, checked apart from the distance ladder above.
        if (distance == 0) {
            achievements.unlockAchievement(getGameActivity().getResources().getString(R.string.achievement_zero));
        }

            // Both counters move by 1 on every single-player run, whatever the distance.
            achievements.incrementAchievement(getGameActivity().getResources().getString(R.string.achievement_senior), 1);
            achievements.incrementAchievement(getGameActivity().getResources().getString(R.string.achievement_interesting), 1);

            // Example: a style 2 run with bird type 2 and distance 200 unlocks recruit through
            // expert above, plus not_in_the_dark and hit_the_lights below, and early_start too if
            // 200 beats the stored best.
            if(style == 2 && type == 1 && distance <= 1){
                achievements.unlockAchievement(getGameActivity().getResources().getString(R.string.achievement_game_enough));
            }
            // With a stored best of 40 for the style, a type 0 run of exactly 40 unlocks
            // near_miss, while a type 2 run of 41 unlocks early_start.
            if(type == 0 && distance >= 40 && distance == gameData.getBestScore(style)){
                achievements.unlockAchievement(getGameActivity().getResources().getString(R.string.achievement_near_miss));
            }
            if(type == 2 && distance >= 40 && distance > gameData.getBestScore(style)){
                achievements.unlockAchievement(getGameActivity().getResources().getString(R.string.achievement_early_start));
            }

            if(type == 3 && distance <=1 ){
                achievements.unlockAchievement(getGameActivity().getResources().getString(R.string.achievement_marvel));
            }

            if(style == 3 && distance >= 100){
                achievements.unlockAchievement(getGameActivity().getResources().getString(R.string.achievement_nothing_could_stop));
            }
            if(style == 2 && distance >= 200){
                achievements.unlockAchievement(getGameActivity().getResources().getString(R.string.achievement_hit_the_lights));
            }
            if(style == 1 && distance >= 200){
                achievements.unlockAchievement(getGameActivity().getResources().getString(R.string.achievement_freesea));
            }
            if(style == 0 && distance >= 200){
                achievements.unlockAchievement(getGameActivity().getResources().getString(R.string.achievement_close_to_nature));
            }

            if(type == 2 && style == 2 && distance >= 5){
                achievements.unlockAchievement(getGameActivity().getResources().getString(R.string.achievement_not_in_the_dark));
            }
            if(type == 1 && style == 0 && distance >= 5){
                achievements.unlockAchievement(getGameActivity().getResources().getString(R.string.achievement_quickly));
            }
            if(type == 0 && style == 3 && distance >= 5){
                achievements.unlockAchievement(getGameActivity().getResources().getString(R.string.achievement_cheat));
            }
            if(type == 0 && style == 3 && distance >= 40){
                achievements.unlockAchievement(getGameActivity().getResources().getString(R.string.achievement_not_cheat));
            }
            if(type == 0 && style == 0 && distance >= 80){
                achievements.unlockAchievement(getGameActivity().getResources().getString(R.string.achievement_forest));
            }
            if(type == 2 && style == 1 && distance >= 80){
                achievements.unlockAchievement(getGameActivity().getResources().getString(R.string.achievement_patient));
            }
            if(type == 1 && style == 2 && distance >= 80){
                achievements.unlockAchievement(getGameActivity().getResources().getString(R.string.achievement_go_on));
            }
            if(type == 2 && style == 3 && distance >= 40){
                achievements.unlockAchievement(getGameActivity().getResources().getString(R.string.achievement_tired));
            }
            if (type == 3 && distance >= 500) {
                achievements.unlockAchievement(getGameActivity().
                        getResources().getString(R.string.achievement_ima));
            }
        }
    }

    /**
     * Multiplayer submits the cumulative online score, and only for a first place (pending action 0)
     * with a distance of at least 50. Other runs go to their style's board, and any style other
     * than 0, 1 or 2 goes to the strange board.
     */
    private void submitLeaderboards() {

        // Distance is read once; the multiplayer branch uses it only as the minimum of 50 and
        // submits the online score instead.
        long distance = gameEngine.getDistance();

        if(gameEngine.isMultiplayer()){
            // The pending action holds the player's rank index as stored by updateRankings, so 0
            // means the player's row came first.
            if(gameEngine.getPlayer().getPendingAction() != 0
                    || distance < 50){
                return;
            }

            long onlineScore = gameData.getOnlineScore();

            leaderboards.submitScore(getGameActivity()
                    .getResources().getString(R.string.leaderboard_winner), false, onlineScore);

        } else {

            int style = gameEngine.getStyle();
            if(style == 0){
                leaderboards.submitScore(getGameActivity()
                        .getResources().getString(R.string.leaderboard_forest), false, distance);

            } else if(style == 1){
                leaderboards.submitScore(getGameActivity()
                        .getResources().getString(R.string.leaderboard_sea), false, distance);

            } else if (style == 2) {
                leaderboards.submitScore(getGameActivity()
                        .getResources().getString(R.string.leaderboard_cave), false, distance);

            } else {
                leaderboards.submitScore(getGameActivity()
                        .getResources().getString(R.string.leaderboard_strange), false, distance);
            }
        }
    }

    /**
     * Each unlock is checked and then set, so a later run never repeats it. Toasts are staggered
     * one second apart: a first forest run of 40 shows the online, sea and small-bird toasts at 0,
     * 1000 and 2000 ms. Styles other than 0 to 2 use the last branch, and multiplayer unlocks
     * nothing.
     */
    private void unlockMaps() {
        if(!gameEngine.isMultiplayer()){
            long score = gameEngine.getDistance();
            int style = gameEngine.getStyle();

            // Shared by all checks in the branch, so each unlock shown in the same call waits one
            // second longer than the one before it.
            long delayMillis = 0;
            if(style == 0){
                if(score >= 5){
                    if(!gameData.isOnlineMaps()) {
                        gameData.setOnlineMaps(true);

                        getGameActivity().showToastDelayed(R.string.unlockonline, delayMillis);

                        delayMillis += 1000;
                    }
                }

                if(score >= 10){

                    if(!gameData.isMapUnlocked(1)){

                        gameData.setMapUnlocked(true, 1);

                        achievements.unlockAchievement(getGameActivity()
                                .getResources().getString(R.string.achievement_unlocksea));

                        getGameActivity().showToastDelayed(R.string.unlockseamap, delayMillis);

                        delayMillis += 1000;
                    }
                }
                if(score >= 35){
                    if(!gameData.isBirdUnlocked(1)){

                        gameData.setBirdUnlocked(true, 1);

                        achievements.unlockAchievement(getGameActivity().getResources()
                                .getString(R.string.achievement_unlocksmall));

                        getGameActivity().showToastDelayed(R.string.unlocksmallbird, delayMillis);

                        delayMillis += 1000;
                    }
                }

            } else if(style == 1){
                if(score >= 35){
                    if(!gameData.isMapUnlocked(2)){

                        gameData.setMapUnlocked(true, 2);

                        achievements.unlockAchievement(getGameActivity()
                                .getResources().getString(R.string.achievement_unlockcave));

                        getGameActivity().showToastDelayed(R.string.unlockcavemap, delayMillis);

                        delayMillis += 1000;
                    }
                }
            } else if (style == 2) {
                // Checked before the bird unlock at 60, so a first style 2 run of 80 shows the map
                // toast at 0 ms and the bird toast at 1000 ms; a run of 70 shows only the bird
                // toast, at 0 ms.
                if (score >= 80) {
                    if (!gameData.isMapUnlocked(3)) {

                        gameData.setMapUnlocked(true, 3);

                        achievements.unlockAchievement(getGameActivity()
                                .getResources().getString(R.string.achievement_unlockstrange));

                        getGameActivity().showToastDelayed(R.string.unlockhidemap, delayMillis);

                        delayMillis += 1000;
                    }
                }
                if (score >= 60) {
                    if (!gameData.isBirdUnlocked(2)) {
                        gameData.setBirdUnlocked(true, 2);

                        achievements.unlockAchievement(getGameActivity()
                                .getResources().getString(R.string.achievement_unlockflat));

                        getGameActivity().showToastDelayed(R.string.unlockclumsybird, delayMillis);

                        delayMillis += 1000;
                    }
                }

            } else {
                if (score >= 40) {
                    if (!gameData.isBirdUnlocked(3)) {
                        gameData.setBirdUnlocked(true, 3);

                        achievements.unlockAchievement(getGameActivity()
                                .getResources().getString(R.string.achievement_unlockhide));

                        getGameActivity().showToastDelayed(R.string.unlockhidebird, delayMillis);

                        delayMillis += 1000;
                    }
                }
            }
        }
    }

    /**
     * Text widgets use program 2 from ProgramManager with a new WidgetRenderer and start with the
     * given text and no highlight. createLabel and createSprite build the other two widget kinds
     * the same way.
     */
    private TextWidget createTextSprite(String text) {
        TextWidget textWidget = new TextWidget("", this,
                ProgramManager.getInstance().getProgram(2), new WidgetRenderer());
        textWidget.setText(text);
        textWidget.setHighlight(false);
        return textWidget;
    }

    /**
     * Passing true adds the menu button's handle to the input dispatcher, and with includeRetry the
     * retry handle too. Passing false removes them. beginRun(true) passes false and
     * updateRankings passes true.
     */
    final void setButtonsVisible(boolean visible, boolean includeRetry){
        if(visible){
            inputDispatcher.addTarget(toMenuButton.getHandle(), false);
            if(includeRetry){
                inputDispatcher.addTarget(retryButton.getHandle(), false);
            }
        } else {
            inputDispatcher.removeTarget(toMenuButton.getHandle(), false);
            if(includeRetry){
                inputDispatcher.removeTarget(retryButton.getHandle(), false);
            }
        }
    }

    private TimedNode createLabel(String text){
        TimedNode textWidget = new TimedNode("", this,
                ProgramManager.getInstance().getProgram(2), new WidgetRenderer());
        textWidget.setText(text);
        textWidget.setHighlight(false);
        return textWidget;
    }

    /**
     * Measures the name in bytes through getBytes, which uses the platform default charset; names
     * of 15 bytes or fewer are returned unchanged.
     */
    private static String abbreviateName(String name){
        int numBytes = name.getBytes().length;

        if(numBytes > 15) {
            // Example: a 17-character ASCII name is 17 bytes, so it becomes its first 13
            // characters plus "..", 15 characters in all.
            int maxLength = 13;
            // names with multi-byte characters are cut much shorter
            if (name.length() < numBytes) {
                // Fewer characters than bytes means at least one character took several bytes;
                // then at most 3 characters are kept, so a 6-character name at 3 bytes each (18
                // bytes) becomes 3 characters plus "..". The clamp keeps substring within the
                // string's length.
                maxLength = 3;
                if (maxLength > name.length()) {
                    maxLength = name.length();
                }
            }
            return name.substring(0, maxLength) + "..";

        } else {
            return name;
        }
    }

    /**
     * With fadeIn, the background fades in, both button handles go through setButtonsVisible(false,
     * true), and the transition ends in startGameCallback. Without it the round starts at once:
     * multiplayer shows the countdown, other runs show the score from 0, and the state becomes
     * 0.
     */
    private void beginRun(boolean fadeIn) {
        if(fadeIn){
            runRestarted = false;
            setButtonsVisible(false, true);

            // The background is scheduled and given an animation callback, then set to alpha 0
            // before fire(), so the fade starts from a transparent layer that retryFadeListener
            // updates as the transition progresses.
            scheduler.schedule(backgroundWidget, false, false);
            animationScheduler.add(backgroundWidget.getCallback(), false);
            backgroundWidget.setAlpha(0);
            backgroundWidget.fire();

            // Transition of duration 800 on the shared animator; startGameCallback runs at its
            // end. The state stays -1, as set by onRelease, for the whole fade.
            animator.animateTo(800.0f, 2);
            animator.getInterpolator().createNextParams().reset();
            animator.getInterpolator().createNextParams().type = 4;
            animator.getInterpolator().createNextParams().endCallback = startGameCallback;
            animator.getInterpolator().createNextParams().listener = retryFadeListener;
            animator.getInterpolator().requestUpdate(true);

        } else {
            // No fade: the scene starts at once, as it does on the onStart path.
            runningScene.start();
            if(gameEngine.isMultiplayer()) {
                soundPlayer.playSound(R.raw.countdown);

                animationScheduler.add(countdownLabel.getCallback(), false);
                // In multiplayer the score label's timer is reset to 0 but its callback is not
                // added; onToggle(true) adds it together with the seconds-left label once the
                // countdown gives way.
                scoreLabel.getTimer().setDuration(0);

            } else {
                scoreLabel.getTimer().setDuration(0);
                animationScheduler.add(scoreLabel.getCallback(), false);
            }
            gameState = 0;
        }
    }

    /**
     * Resets the background layer to alpha 0 either way. With animation it is scheduled and drawn
     * so a transition can drive it; without, it is taken off both schedulers. showGameOverLayout
     * passes true.
     */
    void showReadyPanel(boolean animation) {
        if(animation){
            backgroundWidget.setAlpha(0);
            backgroundWidget.fire();
            scheduler.schedule(backgroundWidget, false, false);
            animationScheduler.add(backgroundWidget.getCallback(), false);
        } else {
            backgroundWidget.setAlpha(0);
            backgroundWidget.fire();
            scheduler.unschedule(backgroundWidget, false);
            animationScheduler.remove(backgroundWidget.getCallback(), false);
        }
    }

    private ToggleWidget createSprite(){
        ToggleWidget sprite = new ToggleWidget("", this,
                ProgramManager.getInstance().getProgram(2), new WidgetRenderer());
        sprite.setHighlight(false);
        return sprite;
    }

    /**
     * Resource strings and toasts all go through this cast, so the screen must be built with a
     * RunningActivity context or the cast throws ClassCastException.
     */
    private RunningActivity getGameActivity() {
        return (RunningActivity) context;
    }

    /**
     * Restarts a run in place. The results panel leaves both schedulers, the scene stops while the
     * engine resets and spawns a player with the stored bird index and this screen passed twice as
     * listener, then the engine and scene start again and the score label restarts from 0.
     * gameState is not changed here.
     */
    final void startGame() {
        scheduler.unschedule(resultPanel, false);
        animationScheduler.remove(resultPanel.getCallback(), false);

        runningScene.stop();
        gameEngine.reset();

        gameEngine.spawnPlayer("", gameData.getBirdIndex(),
                this, this);

        gameEngine.start();

        runningScene.start();

        scoreLabel.getTimer().setDuration(0);
        animationScheduler.add(scoreLabel.getCallback(), false);
    }

    /**
     * Builds the single-player results layout on resultPanel: old children are cleared, texture
     * and bounds are set from the view size, the two buttons are placed, and the captions and
     * score labels become children 0 to 3. The buttons are only positioned here; no handle is
     * added to the dispatcher in this method.
     */
    private void showRunResults() {
        resultPanel.removeAllChildren();

        resultPanel.setTextures(resources.getTexture("g"),
                resources.getTexture("g"));
        resultPanel.setSizeAndTopLeft(0.389f * width,
                0.651f * height, -0.197f * width, 0.500f * height);

        toMenuButton.setTopLeft(width * 0.45299998f, -0.585f * height);

        retryButton.setTopLeft(width * 0.45299998f, -0.789f * height);

        // The best score is read for the current style; currentScoreLabel starts from 0.
        bestScoreLabel.getTimer().setDuration(gameData.getBestScore(gameEngine.getStyle()));
        currentScoreLabel.getTimer().setDuration(0);

        resultPanel.registerAnimation(vectorTween);
        resultPanel.onForward(vectorTween.getKind());

        // The panel registers with vectorTween before the range is set and the animator started,
        // the same order the end and connection-lost layouts use.
        vectorTween.setRange(0, height, 0, 0, 0, 0, 2);
        animator.animateTo(1000.0f, 2);

        resultPanel.addChild(bestCaption, 0);
        resultPanel.addChild(scoreCaption, 1);

        resultPanel.addChild(bestScoreLabel, 2);
        resultPanel.addChild(currentScoreLabel, 3);

        resultPanel.fire();

        scheduler.schedule(resultPanel, false, false);
        animationScheduler.add(resultPanel.getCallback(), false);
        
        // Both flags are false when the transition begins, for every results run.
        buttonsShown = false;
        finalScoreShown = false;
        
        animator.getInterpolator().createNextParams().reset();
        animator.getInterpolator().createNextParams().type = 4;
        animator.getInterpolator().createNextParams().listener = secondPhaseListener;
        animator.getInterpolator().createNextParams().endCallback = continueCallback;
        animator.getInterpolator().requestUpdate(true);
    }

    /**
     * Hides the banner, then fades the background layer from alpha 0 over duration 600, with
     * leaveCallback at the end. Every caller sets state -1 first; the multiplayer menu paths also
     * leave the room before calling this.
     */
    private void leaveToMenu() {
        bannerAd.setVisible(false, false);

        scheduler.schedule(backgroundWidget, false, false);
        animationScheduler.add(backgroundWidget.getCallback(), false);
        backgroundWidget.setAlpha(0);
        backgroundWidget.fire();

        animator.animateTo(600.0f, 2);
        animator.getInterpolator().createNextParams().reset();
        animator.getInterpolator().createNextParams().type = 4;
        animator.getInterpolator().createNextParams().endCallback = leaveCallback;
        animator.getInterpolator().createNextParams().listener = leaveFadeListener;
        animator.getInterpolator().requestUpdate(true);
    }

    /**
     * Runs on runner state 1. The background is scheduled at alpha 0 through showReadyPanel(true),
     * and a transition of duration 300 with second argument 3, where the other transitions pass 2,
     * drives hitFlashListener and ends in hideFlashCallback. Runner state 2, time up or a lost
     * connection cancels it if it is still running.
     */
    private void showGameOverLayout() {
        showReadyPanel(true);

        animator.animateTo(300, 3);
        animator.getInterpolator().createNextParams().reset();
        animator.getInterpolator().createNextParams().type = 4;
        animator.getInterpolator().createNextParams().listener = hitFlashListener;
        animator.getInterpolator().createNextParams().endCallback = hideFlashCallback;
        animator.getInterpolator().requestUpdate(true);
    }

    /**
     * Uses the same panel steps as showEndLayout with its own texture, a shorter panel at 0.494 of
     * the height and duration 900. No children are added here; the menu button is only positioned.
     */
    private void showConnectionLostPanel() {
        menuButtonShown = false;

        resultPanel.removeAllChildren();

        resultPanel.setTextures(resources.getTexture("v"),
                resources.getTexture("v"));
        resultPanel.setSizeAndTopLeft(0.377f * width,
                0.494f * height, -0.197f * width, 0.500f * height);

        //menu
        toMenuButton.setTopLeft(0.443f * width, -0.789f * height);
        resultPanel.registerAnimation(vectorTween);
        resultPanel.onForward(vectorTween.getKind());

        vectorTween.setRange(0, height, 0, 0, 0, 0, 2);
        animator.animateTo(900.0f, 2);

        resultPanel.fire();

        scheduler.schedule(resultPanel, false, false);
        animationScheduler.add(resultPanel.getCallback(), false);

        animator.getInterpolator().createNextParams().reset();
        animator.getInterpolator().createNextParams().type = 4;
        animator.getInterpolator().createNextParams().listener = thirdPhaseListener;
        animator.getInterpolator().createNextParams().endCallback = finishCallback;
        animator.getInterpolator().requestUpdate(true);
    }

    /**
     * Multiplayer time-up layout: a taller panel at 0.751 of the height, the menu button in the
     * same spot as the connection-lost panel, and a transition of duration 1000. The ranking rows
     * and menu button are added to the panel by updateRankings, not here.
     */
    private void showEndLayout() {
        resultPanel.removeAllChildren();

        resultPanel.setTextures(resources.getTexture("h"),
                resources.getTexture("h"));
        resultPanel.setSizeAndTopLeft(0.389f * width,
                0.751f * height, -0.197f * width, 0.500f * height);

        //menu
        toMenuButton.setTopLeft(0.443f * width, -0.789f * height);
        resultPanel.registerAnimation(vectorTween);
        resultPanel.onForward(vectorTween.getKind());

        rankingsShown = false;

        vectorTween.setRange(0, height, 0, 0, 0, 0, 2);
        animator.animateTo(1000.0f, 2);

        resultPanel.fire();

        scheduler.schedule(resultPanel, false, false);
        animationScheduler.add(resultPanel.getCallback(), false);

        animator.getInterpolator().createNextParams().reset();
        animator.getInterpolator().createNextParams().type = 4;
        animator.getInterpolator().createNextParams().listener = fadeListener;
        animator.getInterpolator().createNextParams().endCallback = readyStepCallback;
        animator.getInterpolator().requestUpdate(true);
    }

    /**
     * Fills up to four ranking rows, highest size first, by a repeated maximum search: each pass
     * finds the largest remaining size, marks it -1 and shows that runner. Index 0 is the player
     * and index j above 0 is getRunners().get(j - 1). Example: sizes {3, 5, 1} give rows for
     * getRunners().get(0), the player, then getRunners().get(1), and the player's pending action
     * becomes 1.
     */
    final void updateRankings(){

        // fillStats writes scores and sizes at matching indices. With a runner count of 0 the loop
        // breaks at once and only the menu button is added.
        int[] scores = new int[gameEngine.getRunnerCount()];
        float[] sizes = new float[gameEngine.getRunnerCount()];

        gameEngine.fillStats(scores, sizes);

        for(int i = 0; i < rankRows.length; i++){
            if(i >= scores.length){
                break;
            }

            // The search starts at index 0 with a strict comparison, so among equal sizes the
            // lowest index wins, the player first; entries already shown hold -1.
            float highestSize = sizes[0];
            int maxIndex = 0;

            for(int j = 0; j < sizes.length; j++){
                if(sizes[j] > highestSize){
                    highestSize = sizes[j];
                    maxIndex = j;
                }
            }
            sizes[maxIndex] = -1;

            rankRows[i].removeAllChildren();
            String name = maxIndex > 0 ?
                    abbreviateName(gameEngine.getRunners().get(maxIndex - 1).name)
                    : abbreviateName(gameEngine.getPlayer().name);
            // The name label's text size comes from the score label's height, since draw gives
            // both the same height. The divisor is 1.9 for up to 6 characters, then ((length - 6)
            // * 0.3 + 6) * 1.9 / 6, so a 10-character name gives 7.2 * 1.9 / 6 = 2.28. The length
            // includes any ".." added by abbreviateName.
            rankNameLabels[i].getTextView().setTextSize(rankScoreLabels[i].getHeight(true)
                    / (name.length() <= 6 ? 1.9f : ((name.length() - 6) * 0.3f + 6) * 1.9f / 6));
            rankNameLabels[i].setText(name);
            rankRows[i].addChild(rankNameLabels[i], 0);

            rankScoreLabels[i].setText("" + scores[maxIndex]);
            rankRows[i].addChild(rankScoreLabels[i], 0);

            // Only the player's row is green, and the player's rank index is stored as the pending
            // action that saveScore and submitLeaderboards test for 0.
            if(maxIndex == 0){
                gameEngine.getPlayer().setPendingAction(i);
                rankNameLabels[i].getTextView().setColor(GameColors.GREEN_COLOR);
                rankScoreLabels[i].getTextView().setColor(GameColors.GREEN_COLOR);
            } else {
                rankNameLabels[i].getTextView().setColor(GameColors.CREAM_COLOR);
                rankScoreLabels[i].getTextView().setColor(GameColors.CREAM_COLOR);
            }

            resultPanel.addChild(rankRows[i], 0);
            Log.d("test", "curr rank " + i + " " + maxIndex + " " + highestSize);
        }

        // The menu button is added after the rows, again at index 0, then its handle alone goes to
        // the dispatcher.
        resultPanel.addChild(toMenuButton, 0);

        // Only the menu button is passed here; the retry button is not added to this panel.
        setButtonsVisible(true, false);
    }

    /**
     * In multiplayer the first-place check reads the pending action that updateRankings stores, so
     * the ranking has to be built before this runs.
     */
    final void saveScore(){

        if(gameEngine.isMultiplayer()){
            if (gameEngine.getPlayer().getPendingAction() == 0){
                // Reported before the achievement and leaderboard steps, both of which read
                // getOnlineScore.
                gameData.reportOnlineScore(1L);
            }

        }

        unlockAchievements();
        submitLeaderboards();
        unlockMaps();

        if(!gameEngine.isMultiplayer()){
            // Written last, after unlockAchievements, whose near_miss and early_start checks
            // compare the run with the best stored before it.
            gameData.setBestScore(gameEngine.getDistance(), gameEngine.getStyle());
        }

    }

    /**
     * Only the input dispatcher is reset; game state, widgets and schedulers stay as they are.
     */
    @Override
    public void reset() {
        inputDispatcher.reset();
    }

    /**
     * Distance changes are ignored here; the on-screen number follows onScoreChanged.
     */
    @Override
    public void onDistanceChanged(float x) {

    }

    /**
     * Runner states must follow the order 0 to 1, then 1 back to 0 (state 4) or 1 to -1 (state 2).
     * State 1 from any game state but 0 throws, and so does state 4 from any but 1. State 2 throws
     * from any but 1, or in multiplayer. Other runner states are ignored.
     */
    @Override
    public void onStateChanged(int runnerState) {
        Log.d("test", "bird state " + runnerState);

        if(runnerState == 1){
            if(gameState != 0){
                throw new RuntimeException("invalid game state " + gameState);
            }
            // State 1 still counts as playing, so score updates keep reaching the label during the
            // hit flash.
            gameState = 1;

            showGameOverLayout();

            if(gameEngine.isMultiplayer()){
                // In multiplayer, each player event is also sent through the controller with position
                // and angle. The action is 2 here, 3 on runner state 4, 4 on time up and 1
                // on a downward flight change.
                controller.sendBirdAction(2,
                        gameEngine.getPlayer().x, gameEngine.getPlayer().y,
                        gameEngine.getPlayer().angle);
            }

            //play hurt sound here
            switch(gameEngine.getPlayer().birdType){
                // Each of bird types 0 to 3 plays its own hit sound; any other type plays none.
                case 0:
                    soundPlayer.playSound(R.raw.hit2);
                    break;
                case 1:
                    soundPlayer.playSound(R.raw.hit1);
                    break;
                case 2:
                    soundPlayer.playSound(R.raw.hit3);
                    break;
                case 3:
                    soundPlayer.playSound(R.raw.hit4);
                    break;
            }
        } else if (runnerState == 2){
            if(gameState != 1 || gameEngine.isMultiplayer()){
                throw new RuntimeException("invalid game state " + gameState);
            }

            //remove fade screen and tween
            if (animator.getInterpolator().isRunning()) {
                // Reached only while a transition is unfinished. Its trigger is restarted in mode
                // 5, and the background is unscheduled and dropped from the animation list before
                // showRunResults starts its own transition on the same animator.
                animator.getInterpolator().createNextParams().reset();
                animator.getInterpolator().createNextParams().type = 5;
                animator.getInterpolator().requestUpdate(true);

                scheduler.unschedule(backgroundWidget, false);
                animationScheduler.remove(backgroundWidget.getCallback(), false);
            }

            //clear timer
            animationScheduler.remove(scoreLabel.getCallback(), false);

            // -1 keeps input dropped while showRunResults animates.
            gameState = -1;
            showRunResults();

        } else if (runnerState == 4){
            if(gameState != 1){
                throw new RuntimeException("invalid game state " + gameState);
            }
            // Back to state 0, so presses flap again and a new runner state 1 is accepted.
            gameState = 0;

            if(gameEngine.isMultiplayer()){
                controller.sendBirdAction(3,
                        gameEngine.getPlayer().x, gameEngine.getPlayer().y,
                        gameEngine.getPlayer().angle);
            }

        }
    }

    /**
     * Scores outside states 0 and 1 are dropped, so a score that arrives during a transition or
     * behind a panel leaves the label unchanged.
     */
    @Override
    public void onScoreChanged(long score) {

        if(gameState == 0 || gameState == 1){
            scoreLabel.getTimer().setDuration(score);
        }
    }

    /**
     * Only presses in state 0 with a running engine flap; presses in state 1 and in the panel
     * states are ignored.
     */
    @Override
    public void onPress(StateComponent sender, InputEvent event, boolean handled) {
        if(gameState == -1){
            return;
        }

        if (gameState == 0){
            if (gameEngine.isRunning()) {
                //up and down
                gameEngine.getPlayer().startFlap(false);
            }
        }
    }

    @Override
    public void onToggle(boolean toggled) {

        // Toggle events are expected only in multiplayer, and anything else throws. Toggles that
        // arrive when not playing are dropped.
        if(!gameEngine.isMultiplayer()){
            throw new RuntimeException("invalid bird state " + gameState);
        } else {
            if(!isPlaying()){
                return;
            }
            if(toggled){
                // Toggled on, the countdown gives way to the seconds left and the score.
                animationScheduler.remove(countdownLabel.getCallback(), false);
                animationScheduler.add(secondsLeftLabel.getCallback(), false);
                animationScheduler.add(scoreLabel.getCallback(), false);
            } else {

                // The controller hears of time up before the local teardown, which then follows
                // the runner state 2 steps and also removes the seconds-left label.
                controller.sendBirdAction(4,
                        gameEngine.getPlayer().x, gameEngine.getPlayer().y,
                        gameEngine.getPlayer().angle);
                soundPlayer.playSound(R.raw.timeup);
                //remove fade screen and tween
                if (animator.getInterpolator().isRunning()) {
                    animator.getInterpolator().createNextParams().reset();
                    animator.getInterpolator().createNextParams().type = 5;
                    animator.getInterpolator().requestUpdate(true);

                    scheduler.unschedule(backgroundWidget, false);
                    animationScheduler.remove(backgroundWidget.getCallback(), false);
                }

                //clear timer
                animationScheduler.remove(scoreLabel.getCallback(), false);

                animationScheduler.remove(secondsLeftLabel.getCallback(), false);

                // Input stays dropped while showEndLayout's transition runs.
                gameState = -1;

                showEndLayout();
            }
        }
    }

    @Override
    public void onRelease(StateComponent sender, InputEvent event, boolean handled) {
        // Buttons act only in states 2 and 3. Each branch sets -1 first, so a second tap or back
        // event during the transition is dropped. In state 3 only the menu button responds; in state 2
        // retry responds only outside multiplayer.
        if (gameState == 2) {
            if (sender == toMenuButton) {
                //back to the menu
                gameState = -1;

                // Multiplayer leaves the room before the fade starts.
                if(gameEngine.isMultiplayer()){
                    controller.leaveRoom();
                }

                soundPlayer.playSound(R.raw.clicked);

                leaveToMenu();

            } else if(sender == retryButton) {
                // In multiplayer a retry tap does nothing and the state stays 2.
                if(!gameEngine.isMultiplayer()){

                    gameState = -1;
                    soundPlayer.playSound(R.raw.clicked);

                    // The banner is hidden before the retry fade, as leaveToMenu does on the menu
                    // path.
                    bannerAd.setVisible(false, false);

                    beginRun(true);
                }
            }
        } else if (gameState == 3) {
            if (sender == toMenuButton) {
                //back to the menu
                gameState = -1;

                soundPlayer.playSound(R.raw.clicked);

                leaveToMenu();
            }

        } else {
            Log.d("test", "skip, game state " + gameState);
        }
    }

    /**
     * Only a downward change is sent in multiplayer and plays a swing sound. Bird types outside 0 to
     * 3 stay silent.
     */
    @Override
    public void onFlightChanged(boolean descending) {
        Log.d("test", "notify bird up or down " + gameState + descending);

        // Acts only when descending is false; a true value does nothing.
        if(!descending){
            if(gameEngine.isMultiplayer()) {
                //up and down
                controller.sendBirdAction(1,
                        gameEngine.getPlayer().x, gameEngine.getPlayer().y,
                        gameEngine.getPlayer().angle);
            }

            switch(gameEngine.getPlayer().birdType){
                case 0:
                    soundPlayer.playSound(R.raw.swing1);
                    break;
                case 1:
                    soundPlayer.playSound(R.raw.swing2);
                    break;
                case 2:
                    soundPlayer.playSound(R.raw.swing3);
                    break;
                case 3:
                    soundPlayer.playSound(R.raw.swing4);
                    break;
            }
        }

    }

    @Override
    public InputHandler getInputHandler(InputEvent event) {
        // -1 returns no handler, so the event is dropped. Action 8 is kept by this screen and
        // handled in onTouch, and everything else goes to the dispatcher's targets.
        if(gameState == -1){
            return null;
        }
        // back events are handled by this screen itself
        if(event.action != 8){
            return inputDispatcher.dispatchEvent(event);
        }
        return this;
    }

    @Override
    public int onTouch(InputEvent event) {

        // In states 2 and 3 this action works like MENU, including the controller notification in
        // multiplayer. In state 0 it acts only outside multiplayer and when the player's state is 3. It
        // always returns 0.
        if(event.action == 8){
            if(gameState == 2
                    || gameState == 3){
                gameState = -1;
                if(gameEngine.isMultiplayer()){
                    controller.leaveRoom();
                }
                leaveToMenu();
            } else if (gameState == 0) {
                if (!gameEngine.isMultiplayer()) {
                    if (gameEngine.getPlayer().state == 3) {
                        gameState = -1;
                        leaveToMenu();
                    }
                }
            }
            return 0;

        } else {
            // Other actions go to the dispatcher, and its result is returned unchanged.
            return inputDispatcher.handleTouch(event);
        }
    }

    /**
     * Ticks everything on the scheduler: the animator, both tweens, the engine and whichever
     * widgets are currently scheduled. render() does not advance them.
     */
    @Override
    public void update(long elapsedTime) {
        scheduler.update(elapsedTime);
    }

    /**
     * Lays out every widget as fractions of the current width and height and creates the text
     * views the labels need. updateRankings later sets text size and color on the ranking name
     * labels set up here, so it relies on draw having run. The background gets z order 150, the
     * HUD labels and result panel 105, and the touch area 101.
     */
    @Override
    public void draw() {
        camera.setSize(width, height, true);
        camera.refresh();
        camera.apply();

        runningScene.init(width, height, 90);

        backgroundWidget.setSizeAndPosition(width, height, 0, 0);
        backgroundWidget.setScale(1, 1);
        backgroundWidget.setZOrder(150);

        // One font entry; every label below takes its typeface from it.
        FontEntry fontEntry = FontManager.getInstance().getFont("carter.ttf");

        scoreLabel.setSize(width * 0.233f, height * 0.082f);
        // For a height of 1000 the label is 82 high and its y is 480 - 41 = 439.
        scoreLabel.setPosition(0, height * 0.48000002f -
                scoreLabel.getHeight(true) / 2f);
        scoreLabel.createTextView();
        scoreLabel.setZOrder(105);
        // Text size is the label height over 1.1 for the HUD labels, over 1.5 for the result
        // labels and over 1.9 for the rank score labels.
        scoreLabel.getTextView().setTextSize(scoreLabel.getHeight(true) / 1.1f);

        scoreLabel.getTextView().setTypeface(fontEntry.getTypeface(context));
        scoreLabel.getTextView().setColor(GameColors.CREAM_COLOR);
        scoreLabel.fire();


        secondsLeftLabel.setSizeAndTopLeft(width * 0.233f, height * 0.082f,
                width * 0.26700002f, height * 0.48000002f);

        secondsLeftLabel.createTextView();
        secondsLeftLabel.setZOrder(105);
        secondsLeftLabel.getTextView().setTextSize(secondsLeftLabel.getHeight(true) / 1.1f);
        secondsLeftLabel.getTextView().setColor(GameColors.CREAM_COLOR);

        secondsLeftLabel.getTextView().setTypeface(fontEntry.getTypeface(context));
        secondsLeftLabel.fire();

        countdownLabel.setSizeAndPosition(width * 0.300f, height * 0.296f, 0, 0);
        countdownLabel.createTextView();
        countdownLabel.setZOrder(105);
        countdownLabel.getTextView().setBold(true);
        countdownLabel.getTextView().setTextSize(countdownLabel.getHeight(true) / 1.1f);
        countdownLabel.getTextView().setColor(GameColors.CREAM_COLOR);

        countdownLabel.getTextView().setTypeface(fontEntry.getTypeface(context));
        countdownLabel.fire();

        resultPanel.setZOrder(105);

        medalSprite.setSizeAndTopLeft(width * 0.100f, height * 0.198f,
                width * 0.32299998f, -height * 0.20999998f);
        medalSprite.setZOrder(2);

        bestCaption.setSizeAndTopLeft(width * 0.197f, height * 0.090f,
                width * 0.030999988f, -height * 0.328f);
        bestCaption.setZOrder(1);

        scoreCaption.setSizeAndTopLeft(width * 0.105f, height * 0.090f,
                width * 0.07699999f, -height * 0.490f);
        scoreCaption.setZOrder(1);

        // Only the button sizes are set here; their positions depend on the layout and are set by
        // showRunResults, showEndLayout and showConnectionLostPanel.
        retryButton.setSize(width * 0.223f, height * 0.176f);
        retryButton.setZOrder(1);

        toMenuButton.setSize(width * 0.223f, height * 0.176f);
        toMenuButton.setZOrder(1);

        bestScoreLabel.setSizeAndTopLeft(width * 0.149f, height * 0.078f,
                width * 0.22800002f, -height * 0.34000003f);
        bestScoreLabel.createTextView();

        bestScoreLabel.getTextView().setTextSize(bestScoreLabel.getHeight(true) / 1.5f);
        bestScoreLabel.getTextView().setAlign(1, 0);
        bestScoreLabel.getTextView().setColor(GameColors.CREAM_COLOR);
        bestScoreLabel.getTextView().setTypeface(fontEntry.getTypeface(context));
        bestScoreLabel.setZOrder(1);

        currentScoreLabel.setSizeAndTopLeft(width * 0.149f, height * 0.078f,
                width * 0.22800002f, -height * 0.500f);
        currentScoreLabel.createTextView();

        currentScoreLabel.getTextView().setTextSize(currentScoreLabel.getHeight(true) / 1.5f);

        currentScoreLabel.getTextView().setAlign(1, 0);
        currentScoreLabel.getTextView().setColor(GameColors.CREAM_COLOR);
        currentScoreLabel.getTextView().setTypeface(fontEntry.getTypeface(context));
        currentScoreLabel.setZOrder(1);

        // Name labels sit at 0.18718 of the width and score labels at 0.32046, both inside a row
        // 0.49 wide. The name labels get no text size here, since updateRankings scales it to each
        // name's length.
        for(int i = 0; i < rankRows.length; i++){
            rankRows[i].setSize(width * 0.49f, height * 0.138f);
            rankRows[i].setZOrder(1);
            rankNameLabels[i].setSizeAndPosition(width * 0.184f, height * 0.094f,
                    width * 0.18718f, 0);
            rankNameLabels[i].setZOrder(1);
            rankNameLabels[i].createTextView();
            rankNameLabels[i].getTextView().setTypeface(fontEntry.getTypeface(context));
            rankScoreLabels[i].setSizeAndPosition(width * 0.070f, height * 0.094f,
                    width * 0.32046f, 0);
            rankScoreLabels[i].setZOrder(1);
            rankScoreLabels[i].createTextView();
            rankScoreLabels[i].getTextView().setTextSize(
                    rankScoreLabels[i].getHeight(true) / 1.9f);
            rankScoreLabels[i].getTextView().setTypeface(fontEntry.getTypeface(context));

        }

        // Row tops step down by about 0.14 of the height, from -0.137 to -0.564, giving the four
        // slots the rows array is sized for.
        rankRows[0].setTopLeft(width * -0.004000008f, -0.13699996f * height);
        rankRows[1].setTopLeft(width * -0.004000008f, -0.28499997f * height);
        rankRows[2].setTopLeft(width * -0.004000008f, -0.422f * height);
        rankRows[3].setTopLeft(width * -0.004000008f, -0.564f * height);

        // The touch area covers the whole view, so any press reaches onPress.
        touchArea.setSizeAndPosition(width, height, 0, 0);
        touchArea.setZOrder(101);
        touchArea.fire();

    }

    /**
     * Depth test and standard alpha blending are enabled, the 3D scene is rendered through the
     * camera, and then the animation scheduler's callbacks run after it. Blending is switched off
     * again but the depth test stays enabled.
     */
    @Override
    public void render() {
        GLES20.glEnable( GLES20.GL_DEPTH_TEST );
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        runningScene.render(camera);
        animationScheduler.update();

        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * State -1 is set first, and beginRun(false) then sets state 0. The animator, both
     * tweens and the engine are scheduled here. onStop() empties the scheduler, so they only run
     * again after another onStart.
     */
    @Override
    public void onStart() {
        gameState = -1;
        scheduler.schedule(animator.getInterpolator(), false, false);
        scheduler.schedule(floatTween.getAction(), false, false);
        scheduler.schedule(vectorTween.getAction(), false, false);

        scheduler.schedule(gameEngine, false, false);

        // At start the touch area is the only input target; the button handles join later through
        // setButtonsVisible.
        inputDispatcher.addTarget(touchArea.getHandle(), false);
        animationScheduler.add(touchArea.getCallback(), false);
        beginRun(false);
    }

    /**
     * Drops every input target, scheduled item and animation callback. Widgets and game state are
     * kept, and onStart schedules everything again.
     */
    @Override
    public void onStop() {
        inputDispatcher.clearAll();
        scheduler.clear();
        animationScheduler.clear();
    }

    /**
     * Only the running scene's time mark is refreshed on resume.
     */
    @Override
    public void onResume() {
        runningScene.markTime();
    }

    @Override
    public void init() {

    }

    /**
     * onToggle and onConnectionLost use this to ignore events once a round has ended.
     */
    public boolean isPlaying(){
        return gameState == 0
                || gameState == 1;
    }

    /**
     * Ends a multiplayer round early; outside multiplayer, or when not playing, it only logs. If
     * sizeInitialized is still false, the engine is stopped and message 2 goes to the controller's
     * handler instead of the connection-lost panel, leaving state -1.
     */
    public void onConnectionLost() {

        if (gameEngine.isMultiplayer() && isPlaying()) {

            if (!sizeInitialized) {

                gameState = -1;
                gameEngine.stop();

                controller.getHandler().sendEmptyMessage(2);
                Log.d("test", "size not init");
                return;
            }

            // Same cancel step as for runner state 2, done before the connection-lost panel reuses the
            // animator.
            if (animator.getInterpolator().isRunning()) {
                animator.getInterpolator().createNextParams().reset();
                animator.getInterpolator().createNextParams().type = 5;
                animator.getInterpolator().requestUpdate(true);

                scheduler.unschedule(backgroundWidget, false);
                animationScheduler.remove(backgroundWidget.getCallback(), false);
            }

            //clear content
            animationScheduler.remove(countdownLabel.getCallback(), false);
            animationScheduler.remove(scoreLabel.getCallback(), false);
            animationScheduler.remove(secondsLeftLabel.getCallback(), false);

            // The engine is stopped before the panel is shown; the time-up path in onToggle does
            // not stop it.
            gameEngine.stop();

            gameState = -1;

            showConnectionLostPanel();

        } else {
            Log.d("test", "over, skip");
        }
    }
}
