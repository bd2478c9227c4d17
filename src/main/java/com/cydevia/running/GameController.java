/*
 * Runs the game's menus, single-player runs and multiplayer rounds. setup creates the sound,
 * achievement, leaderboard, banner, frame, font and scene singletons and starts the task queue.
 * After that the gameState field moves between menu, matchmaking, round setup and play. The
 * multiplayer manager drives it through onStageReady, onStageFinished, onGameStarted,
 * onMessageReceived, onPeersLeft and onDisconnected, and handleMessage drives it with queued
 * messages 1 to 5. The players list is rebuilt by onGameStarted with the local player at index 0,
 * and setUpRound, fillPositionsFromHost, checkMessageId and sendBirdAction all rely on that order.
 * The pause, resume, onStop and release lifecycle methods stop and restart the task queue, ads,
 * sound and singletons in a fixed order.
 */
package com.cydevia.running;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.protobuf.InvalidProtocolBufferException;
import com.cydevia.anim2.Frame;
import com.cydevia.anim2.FrameStore;
import com.cydevia.anim2.ParamFactory;
import com.cydevia.core.BitmapCache;
import com.cydevia.core.FontEntry;
import com.cydevia.core.FontManager;
import com.cydevia.core.GlMath;
import com.cydevia.core.InputEvent;
import com.cydevia.core.LocaleConfig;
import com.cydevia.core.TaskQueue;
import com.cydevia.core.TextAssembler;
import com.cydevia.game.AchievementListener;
import com.cydevia.game.AchievementManager;
import com.cydevia.game.BannerAdManager;
import com.cydevia.game.LeaderboardListener;
import com.cydevia.game.LeaderboardManager;
import com.cydevia.game.MultiplayerCallback;
import com.cydevia.game.MultiplayerManager;
import com.cydevia.game.ParticipantInfo;
import com.cydevia.game.PlayServicesHelper;
import com.cydevia.game.SoundManager;
import com.cydevia.gl.ProgramManager;
import com.cydevia.loop.ScreenHandler;
import com.cydevia.loop.TimedScreen;
import com.cydevia.onlinene.R;
import com.cydevia.protobuf.CommandFactory;
import com.cydevia.protobuf.protocol$BirdCommand;
import com.cydevia.protobuf.protocol$HostCommand;
import com.cydevia.protobuf.protocol$NeuoCommand;
import com.cydevia.protobuf.protocol$NeuoCommand.CommandType;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Acts as the listener for the achievement and leaderboard managers and as the callback for the
 * multiplayer manager, since setup and the match-starting methods pass this to them. The usual
 * multiplayer path is state 1, then 2, 3 or 5, then 4, then 6 or 7 after onGameStarted, and
 * finally 9 when message 4 is handled.
 */
public class GameController extends TimedScreen implements AchievementListener, LeaderboardListener, MultiplayerCallback
{		
	// 1: normal menu, 2: selecting opponents, 3: viewing invitations, 4/5: room setup,
	// 6: waiting to start, 7: waiting for host data, 8: single player, 9: multiplayer game
	private int gameState;
	/**
	 * Created once in setup and reused for every run; setUpRound and handleMessage reset it and
	 * reconfigure it before each run.
	 */
	private RunnerTrack gameEngine;
	private RunningActivity activity;
	private AchievementManager achievementsClient;
	private LeaderboardManager leaderboardsClient;
	private ReadyScene introScene;
	private GameScreen gameScreen;
	private GameMenuScene menuScene;
	private GameSettings settings;
	/**
	 * Fetched in setup and shared by every matchmaking call, sendMessage and abortGame in this
	 * class.
	 */
	private MultiplayerManager matchClient;
	private TaskQueue taskQueue;
	private FontManager fontManager;
	private FrameStore frameStore;
	private ParamFactory paramFactory;
	private ProgramManager programManager;
	private SoundManager soundManager;
	private BannerAdManager bannerAd;
	/**
	 * Assembled from fragments in initCodes and read only by loadBanner through getText, so it
	 * must be filled before loadBanner runs.
	 */
	private TextAssembler bannerUnitId;
	private TextAssembler codeSetB;
	private LocaleConfig localeConfig;
	/**
	 * Holds RoomPlayer entries for the current multiplayer round, with the local player first.
	 * onGameStarted clears and refills it, and removePlayers shrinks it as peers leave.
	 */
	private ArrayList players = new ArrayList();
	/**
	 * One dialog scene shared by every matchmaking state. It is added in startQuickGame or
	 * onStageReady, its text changes in setUpRound and onMessageReceived, and it is removed
	 * whenever the state falls back to 1.
	 */
	private LoadingScene loadingDialog;
	 
	public GameController(RunningActivity activity) {
		super(activity);
	}
	
	private void loadSounds() {
		// The second argument to getInstance is passed as is. The hardware volume keys are then
		// tied to the music stream, the same stream handleKeyEvent adjusts.
		soundManager = SoundManager.getInstance(activity, true);
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Each raw sound resource is loaded once at startup into the shared SoundManager.
		soundManager.loadSound(R.raw.clicked);
		soundManager.loadSound(R.raw.hit2);
		soundManager.loadSound(R.raw.hit1);
		soundManager.loadSound(R.raw.hit3);
		soundManager.loadSound(R.raw.hit4);
		soundManager.loadSound(R.raw.locked);
		soundManager.loadSound(R.raw.movein);
		soundManager.loadSound(R.raw.moveout);
		soundManager.loadSound(R.raw.timeup);
		soundManager.loadSound(R.raw.countdown);
		soundManager.loadSound(R.raw.achievement);
		soundManager.loadSound(R.raw.select);
		soundManager.loadSound(R.raw.start);
		soundManager.loadSound(R.raw.swing1);
		soundManager.loadSound(R.raw.swing2);
		soundManager.loadSound(R.raw.swing3);
		soundManager.loadSound(R.raw.swing4);
		soundManager.loadSound(R.raw.scored);
	}
	
	private void loadAchievements() {
		// Registers this controller as the listener so the manager's results come back here. Each
		// achievement is then added by its resource string with a boolean flag; only interesting,
		// senior and winner pass true.
		achievementsClient = AchievementManager.getInstance(activity.getApiClient());
		achievementsClient.setListener(this);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_cheat), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_close_to_nature), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_early_start), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_expert), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_fly_in_world), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_forest), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_freesea), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_game_enough), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_go_on), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_hit_the_lights), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_ima), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_interesting), true);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_marvel), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_master), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_near_miss), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_newbie), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_not_cheat), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_not_in_the_dark), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_nothing_could_stop), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_patient), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_quickly), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_recruit), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_senior), true);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_tired), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_unbelievable), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_unlockcave), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_unlockflat), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_unlockhide), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_unlocksea), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_unlocksmall), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_unlockstrange), false);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_winner), true);
		achievementsClient.addAchievement(activity.getString(R.string.achievement_zero), false);
	}
	
	private void loadLeaderboards() {
		// Same pattern as loadAchievements: each leaderboard is added by its resource string, and
		// all of them pass false.
		leaderboardsClient = LeaderboardManager.getInstance(activity.getApiClient());
		leaderboardsClient.setListener(this);
		leaderboardsClient.addLeaderboard(activity.getString(R.string.leaderboard_cave), false);
		leaderboardsClient.addLeaderboard(activity.getString(R.string.leaderboard_forest), false);
		leaderboardsClient.addLeaderboard(activity.getString(R.string.leaderboard_sea), false);
		leaderboardsClient.addLeaderboard(activity.getString(R.string.leaderboard_strange), false);
		leaderboardsClient.addLeaderboard(activity.getString(R.string.leaderboard_winner), false);
	}
	
	private void loadBanner() {
		// The banner attaches to the activity's content view, the same view addGameView later adds
		// the renderer to.
		bannerAd = BannerAdManager.init(activity.getContentView());
		bannerAd.load(activity, bannerUnitId.getText(), null, false, null);
	}
	
	private void addGameView() {
		// The inherited renderer fills the whole content view, anchored at the top-left.
		FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.MATCH_PARENT,
				Gravity.LEFT | Gravity.TOP);
		
		activity.getContentView().addView(renderer, layout);
	}
	
	private void releaseTaskQueue() {
		// taskQueue can be null if release runs before setup fetched it. In that case only the
		// singleton is destroyed.
		if (taskQueue != null) {
			taskQueue.stop();
		}
		TaskQueue.destroy();
	}
	
	private void resetStateOnStop() {
		Log.d("test", "state manager stop " + gameState);
		// In states 2 and 3 nothing is set up locally yet, so there is nothing to undo.
		if (gameState == 2 || 
				gameState == 3) {
			return;
		}
		
		// Each waiting state cancels its own pending message: 5 is the host-data timeout in state
		// 7, and 4 is the start message in state 6. This stops a stale message from firing after
		// the state has fallen back to 1.
		if (gameState == 7) {
			handler.removeQueuedMessages(5);
			renderer.removeScene(loadingDialog);
			menuScene.onMatchCancelled();
			gameState = 1;
		} else if (gameState == 6) {
			renderer.removeScene(loadingDialog);
			handler.removeQueuedMessages(4);
			menuScene.onMatchAborted();
			gameState = 1;
		} else if (gameState == 5 || gameState == 4) {
			renderer.removeScene(loadingDialog);
			menuScene.onMatchCancelled();
			gameState = 1;
		} else if (gameState == 9) {
			gameScreen.onConnectionLost();
		}
	}
	
	/**
	 * Returns true for an empty list as well. onPeersLeft uses it in state 7 to tell whether the
	 * host has left before sending lane data.
	 */
	private boolean hasNoHost() {
		for (int i = 0; i < players.size(); ++i) {
			RoomPlayer info = (RoomPlayer)players.get(i);
			if (info.isHost) {
				return false;
			}
		}
		return true;
	}
	
	// the first entry is the local player and is never matched against remote ids
	private int checkMessageId(protocol$BirdCommand cmd, String id) {
		// Each remote sender's message ids must not go backwards. nextMessageId holds the next id
		// accepted from that sender. An accepted id moves it to id + 1, so gaps are allowed but
		// stale or repeated ids are not. For example, with nextMessageId 5, id 7 is accepted and
		// nextMessageId becomes 8; a later id 6 is then rejected. Returns the sender's index in
		// players, or -1 when the sender is unknown or the id is stale.
		for (int i = 0; i < players.size(); ++i) {
			if (i == 0) {
				continue;
			}
			
			RoomPlayer info = (RoomPlayer)players.get(i);
			if (!info.id.equals(id)) {
				continue;
			}
			
			if (cmd.getMessageID() >= info.nextMessageId) {
				info.nextMessageId = cmd.getMessageID() + 1;
				return i;
			} else {
				Log.w("test", "message id is invalid " + cmd.getMessageID() + " " + info.nextMessageId);
				return -1;
			}
		}
		
		return -1;
	}
	
	/**
	 * Every RoomPlayer whose id matches a departed participant is removed, duplicates included.
	 * With updateScene set, finishRunner is called for each departed id even if that id was not in
	 * players.
	 */
	private void removePlayers(ArrayList list, boolean updateScene) {
		for (int j = 0; j < list.size(); ++j) {
			ParticipantInfo p = (ParticipantInfo)list.get(j);
			for (Iterator it = players.iterator(); it.hasNext(); ) {
				RoomPlayer info = (RoomPlayer)it.next();
				if (info.id.equals(p.id)) {
					it.remove();
				}
			}
			
			if (updateScene) {
				gameEngine.finishRunner(p.id);
			}
		}
	}
	
	/**
	 * The host chooses the seed and the lanes, then sends them as one HostData message. A player
	 * who is not the host waits in state 7, and message 5 fires after 15 s if no usable host data
	 * arrives. roomPlayers must have the local player first, which onGameStarted guarantees.
	 */
	private void setUpRound(boolean self, ArrayList roomPlayers) {
		// Multiplayer rounds always use style 0, while single-player runs in handleMessage use the
		// saved map index.
		gameEngine.reset();
		gameEngine.setMultiplayer(true);
		gameEngine.setStyle(0);
		if (self) {
			gameState = 6;
			
			loadingDialog.setText(activity.getString(R.string.gameStart));
			
			protocol$NeuoCommand.Builder builder = CommandFactory.createCommand(true);
			protocol$HostCommand.Builder hostBuilder = builder.getHostBuilder();
			
			int cnt = roomPlayers.size();
			hostBuilder.setPlayerNumber(cnt);
			hostBuilder.setStartSeed(gameEngine.getSeed());
			
			// One lane value is made per player, and the host takes a randomly chosen one.
			float[] positions = RunnerTrack.createLaneValues(cnt, 0);
			
			hostBuilder.addPlayerID(((RoomPlayer)roomPlayers.get(0)).id);
			// The host's lane index comes from the shared GlMath random generator, reduced modulo
			// the player count.
			int selfIndex = Math.abs(GlMath.random.nextInt()) % cnt;
			float selfY = positions[selfIndex];
			hostBuilder.addPosY(selfY);
			gameEngine.spawnRunner(((RoomPlayer)roomPlayers.get(0)).displayName, 0, selfY, gameScreen, gameScreen);
			
			// the remaining lanes go to the other players, skipping the host's lane
			int posID = 0;
			// For example, with cnt 3 and selfIndex 1, player 1 gets lane 0 and posID becomes 1.
			// For player 2, posID equals selfIndex, so it jumps to 2 and player 2 gets lane 2.
			// Because posID only ever grows by one, the skip can happen at most once.
			for (int i = 1; i < cnt; ++i) {
				if (posID == selfIndex) {
					posID++;
				}
				
				// The IDs and lanes are added in the same order, so index j in both repeated
				// fields describes the same player. fillPositionsFromHost depends on this pairing.
				hostBuilder.addPlayerID(((RoomPlayer)roomPlayers.get(i)).id);
				hostBuilder.addPosY(positions[posID]);
				gameEngine.addRunner(((RoomPlayer)roomPlayers.get(i)).displayName, 
						((RoomPlayer)roomPlayers.get(i)).id, positions[posID]);
				posID++;
			}
			
			protocol$NeuoCommand cmd = builder.build();
			// The host applies the same lanes locally above before sending, so the host and the
			// receivers build the same runner layout.
			matchClient.sendMessage(cmd.toByteArray(), true);
			Log.d("test", cmd.toString());
			
			// The host now stays in state 6 until message 4 is handled.
			menuScene.onMatchReady();
		} else {
			gameState = 7;
			loadingDialog.setText(activity.getString(R.string.waitData));
			// If usable host data arrives first, onMessageReceived removes this message. Otherwise
			// handleMessage aborts the match with handleDisconnect.
			handler.sendEmptyMessageDelayed(5, 15000L);
		}
	}
	
	/**
	 * Copies the host's lane for each local player into positions, in players order, and returns
	 * false when the data does not match the local room. positions must be at least as long as
	 * players.
	 */
	private boolean fillPositionsFromHost(protocol$HostCommand hostCommand, float[] positions) {
		int size;
		boolean ok = false;
		// The host may list more players than are still present locally, for example someone who
		// already left, but never fewer.
		if ((size = hostCommand.getPlayerNumber()) < players.size()) {
			Log.e("test", "host data player count less than self players count");
		} else if (size != hostCommand.getPlayerIDCount() || size != hostCommand.getPosYCount()) {
			Log.e("test", "host data player count infos is not equal");
		} else {
			int i = 0;
			// For example, with local players [A, B] and host IDs [B, A] with lanes [0.2, 0.7],
			// the result is positions [0.7, 0.2].
			for (Iterator it = players.iterator(); it.hasNext(); ++i) {
				RoomPlayer info = (RoomPlayer)it.next();
				int j;
				for (j = 0; j < size; ++j) {
					if (hostCommand.getPlayerID(j).equals(info.id)) {
						break;
					}
				}
				
				// One local player missing from the host's list fails the whole check, leaving
				// positions partly filled.
				if (j == size) {
					Log.e("test", "can't find goal for " + info.displayName + " " + info.id);
					return ok;
				}
				
				positions[i] = hostCommand.getPosY(j);
			}
			
			ok = true;
		}
		
		return ok;
	}
	
	/**
	 * startPending is true when called from state 6 (round set up, waiting for message 4) and
	 * false from state 7 or the host-data timeout. Each case cancels its own queued message and
	 * gives the menu its own notice before aborting and returning to state 1.
	 */
	private void handleDisconnect(boolean startPending) {
		renderer.removeScene(loadingDialog);
			
		activity.showToast(R.string.disconnected, true);
		if (!startPending) {
			handler.removeQueuedMessages(5);
			menuScene.onMatchCancelled();
		} else {
			handler.removeQueuedMessages(4);
			menuScene.onMatchAborted();
		}
		
		matchClient.abortGame(false);
		gameState = 1;
	}

	private void initFont() {
		fontManager = FontManager.getInstance();
		// Registers one font under the same key and file name.
		fontManager.register(new FontEntry("carter.ttf", "carter.ttf"));
	}
	
	private void initGameObjects() {
		// gameEngine must already exist, because GameScreen takes it here and then serves as both
		// its score listener and its state listener.
		introScene = new ReadyScene(activity, this);
		menuScene = new GameMenuScene(activity, this);
		gameScreen = new GameScreen(activity, gameEngine, this);
		
		loadingDialog = new LoadingScene(activity);
		gameEngine.setScoreListener(gameScreen);
		gameEngine.setStateListener(gameScreen);
	}
	
	private void updateSignInEnabled() {
		// Sign-in is offered only when the services check passes and the saved preference says the
		// player signed in before. onSignInSuccess and onSignInFailed update that preference.
		boolean flag = PlayServicesHelper.checkServices(activity)
						&& settings.isGooglePlaySignIn();
		activity.setSignInEnabled(flag);
	}
	
	private void initFrames() {
		// Each Frame is built from a short key, a string argument and the activity, and is added
		// once to the FrameStore singleton, which release clears.
		frameStore = FrameStore.getInstance();
		frameStore.add(new Frame("k", "EFA75B8F37717A693B5ED9C33FDC2513", activity));
		frameStore.add(new Frame("l", "9558466B9B8E0209F43463B7094DAA4F", activity));
		frameStore.add(new Frame("z", "B1ACFDDEA4410768EEEB780E393DC243", activity));
		frameStore.add(new Frame("q0", "069FDAE79133795654317AC3E7CE5AB0", activity));
		frameStore.add(new Frame("w0", "EADD3A1F789D8A1D88473B04D4BAC3EB", activity));
		frameStore.add(new Frame("e00", "D54D870C75718BA6291A17BC74BCDB9D", activity));
		frameStore.add(new Frame("e01", "F72ED025FEAA47FCA2745EC68DA52300", activity));
		frameStore.add(new Frame("e02", "7D16FA55291503732BCE587DC03E25E3", activity));
		frameStore.add(new Frame("r0", "D5A38F00729F5C914052B19BBEB66879", activity));
		frameStore.add(new Frame("q1", "609398BFF26CD0C515683998A42C08FD", activity));
		frameStore.add(new Frame("w1", "940D2116E9FDD2A77D380C05DD81FAE6", activity));
		frameStore.add(new Frame("e10", "C8217EA03E8F07D4B9F5021DE05E44D1", activity));
		frameStore.add(new Frame("e11", "9E892CF623F1276994DA824E83BFB110", activity));
		frameStore.add(new Frame("e12", "DD5D077CB78F9ABAEE3947AB636CB50B", activity));
		frameStore.add(new Frame("e13", "D726C160520933073FF2CC03D1DE196E", activity));
		frameStore.add(new Frame("r1", "546092766A30FB6D88E0170D5BF285F5", activity));
		frameStore.add(new Frame("q2", "6989AB5236D512EB713E7D6B72289717", activity));
		frameStore.add(new Frame("e20", "5446A6FC81E9F720FA533A04CF1E8AE7", activity));
		frameStore.add(new Frame("e21", "FE1D3253643B70A8958760E8AA6C8698", activity));
		frameStore.add(new Frame("e22", "1731A17B1E6AB52CBAAAB55A2B87D3F0", activity));
		frameStore.add(new Frame("r2", "8624E00BAF0518CD796FCB370E414652", activity));
		frameStore.add(new Frame("q3", "080A8AAE8CEBE2F2B21D741317FC9D2B", activity));
		frameStore.add(new Frame("w3", "458B7F72409619D048F43D0618D05B2D", activity));
		frameStore.add(new Frame("e30", "B0162ED222723DD0B55E238665B13543", activity));
		frameStore.add(new Frame("e31", "C0AF1B3891373CEA1601B69114C16899", activity));
		frameStore.add(new Frame("e32", "BFA8CC5F79073F9EB63126D21E55F6F9", activity));
		frameStore.add(new Frame("r3", "BC343B1759C898EADE6B4CA844553ECA", activity));
		frameStore.add(new Frame("i", "7C7C905E9F1A99005A69075FE0A2795F", activity));
		frameStore.add(new Frame("t00", "C36EFE81A92054FE33DD6F5523091AF6", activity));
		frameStore.add(new Frame("t01", "75238A44C392B9B39112300A40E14DD1", activity));
		frameStore.add(new Frame("t10", "B53765DA31D4D994B2B0B5ACE91D7C80", activity));
		frameStore.add(new Frame("t11", "9C60F33B50E7C270DAFE80B3BB830503", activity));
		frameStore.add(new Frame("t20", "AD06BE182DD56D278A0EF9ADBA5CFF93", activity));
		frameStore.add(new Frame("t21", "C0FD92F6B5E4524E6040659FE1D429F2", activity));
		frameStore.add(new Frame("t30", "022DEA12EA3503BE201F346A800C7CF8", activity));
		frameStore.add(new Frame("t31", "A9D713E05C84325637EED2557D3AB97F", activity));
		frameStore.add(new Frame("u10", "E0B04628E54902EB40E7353D16D9F1DC", activity));
		frameStore.add(new Frame("u11", "7776E0EE58FF3A12071B4BB313506383", activity));
		frameStore.add(new Frame("u20", "6CCBD286A0E68DA2C5009EC6097EC007", activity));
		frameStore.add(new Frame("u21", "75E038864614712682D9877508D34FCE", activity));
		frameStore.add(new Frame("u00", "8CDE9490DA973438FAC51F18D65757E5", activity));
		frameStore.add(new Frame("u01", "6E9764B9482899B1239EB3E001F79183", activity));
		frameStore.add(new Frame("c0", "E7E335ECEF7647F5C5D0B5F7A6C4C486", activity));
		frameStore.add(new Frame("c1", "5C6BA3FF38B999F83399FA474BF1CD71", activity));
		frameStore.add(new Frame("c2", "B3B895C8AF183478BC8E44DDFCAC914C", activity));
		frameStore.add(new Frame("s", "5ADA4EF1341DC39B02A34A88EA0A4AF1", activity));
		frameStore.add(new Frame("y", "570FC72070AA218C0F7C2C60E299FB8F", activity));
		frameStore.add(new Frame("d", "7AFDD00BB95D4AAC52B8830F39A87EEF", activity));
		frameStore.add(new Frame("f", "8682252A36BF987D5BED3A416E0D03B2", activity));
		frameStore.add(new Frame("g", "436D52F01A8602ADF2D20CDCC0D098F5", activity));
		frameStore.add(new Frame("h", "7D3CF7AE7E0A25E5D1525175394F59FB", activity));
		frameStore.add(new Frame("j", "7CA851BE2E51ED9D071FDD5C9FC54E23", activity));
		frameStore.add(new Frame("x0", "491DCF12F0ED33DEB020EB7E961D2DA8", activity));
		frameStore.add(new Frame("x1", "3FF46EDBCE1C553A910EC138A71C73B1", activity));
		frameStore.add(new Frame("x2", "9AC7514E43F1D00BABCCFBFC179EF537", activity));
		frameStore.add(new Frame("x3", "78CCA3CFD247E6324AD33FEF616B4EFD", activity));
		frameStore.add(new Frame("v", "7C00604B0F19A38519C5CE7314E6474E", activity));
		frameStore.add(new Frame("b", "B6D981172CC0B11B4A23D06080B13E8E", activity));
		frameStore.add(new Frame("n", "7A00FAF8E68A7A646F0B65FB227CA37D", activity));
		frameStore.add(new Frame("m", "32F46797A4B1D71DF9573E7011EAD971", activity));
		frameStore.add(new Frame("ww", "691BA4FF16CAE15498667F5A510F619A", activity));
		frameStore.add(new Frame("ee", "4E80D8250B6C9EADC389CE51448F24F5", activity));
		frameStore.add(new Frame("qq", "1DAFED9E7017FBE9FA55BAFAF149E233", activity));
		frameStore.add(new Frame("o0", "7E14A2FED92D51F56DA00F0CD45CFE4E", activity));
		frameStore.add(new Frame("o1", "E002A9413FE85A743BFDFC9E66BE0594", activity));
		frameStore.add(new Frame("o2", "6F71F10156C0302072B09C27550BB31B", activity));
		frameStore.add(new Frame("o3", "8BA0118A74F412917AC59BC52BDA595B", activity));
		frameStore.add(new Frame("a0", "C3AD709032F26DF1293C61168266F2FB", activity));
		frameStore.add(new Frame("a1", "3EF2156F6AE145387D3289A3CCD33472", activity));
		frameStore.add(new Frame("a2", "70A8236C1F3F430CD1E55A150406497C", activity));
		frameStore.add(new Frame("a3", "84BE8871D3102C516A5E5873FFF3E5DB", activity));
		frameStore.add(new Frame("p", "F56F687706F93488818FC62A53E9D31B", activity));
		frameStore.add(new Frame("rr0", "1CB6069629C30A9C03B6A657205F6A3B", activity));
		frameStore.add(new Frame("rr1", "E998078892FFC4C5277E679C221B754A", activity));
		frameStore.add(new Frame("rr2", "2CA682F745263B1274A7AE8CA0523981", activity));
		frameStore.add(new Frame("rr3", "93200725984F3E7EDD6CE85D19FF5ACF", activity));
		frameStore.add(new Frame("tt0", "BCE071923C6F53D0894FDE8BBDF7F2EA", activity));
		frameStore.add(new Frame("tt1", "CAECC49A12BF895323247EEAD93243BC", activity));
		frameStore.add(new Frame("tt2", "030153F06E09641D7258B98019F71DC7", activity));
		frameStore.add(new Frame("tt3", "8A13EFEB10C151391139136FA22E739E", activity));
		frameStore.add(new Frame("yy", "46798F0B5A48BA1E1E296FA794D60C71", activity));
		frameStore.add(new Frame("uu", "D6FC9CBF1EA22FA780238506010E839C", activity));
		frameStore.add(new Frame("ii", "3436AF9D4DBA7F0CB346B8C8862E5E37", activity));
		frameStore.add(new Frame("oo", "CECFAC8AA7D11E00C798169375A5C901", activity));
		frameStore.add(new Frame("pp", "DA506C95A53A4B15BD79AAC32B82E2A4", activity));
		frameStore.add(new Frame("aa", "3C5421DF01F6B49FFBDADB82FA3E7B38", activity));
		frameStore.add(new Frame("ss", "42FCAA0FA37823D806EDA97B5EF1DD18", activity));
	}
	
	private void initProgramManager() {
		programManager = ProgramManager.getInstance(activity);
		// The flag value is passed to the ProgramManager singleton as is.
		programManager.setFlags(31);
	}
	
	private void startTaskQueue() {
		// The queue is resumed first so the NoOpTask enqueued next can run. This needs taskQueue,
		// which setup fetches beforehand.
		taskQueue.resume();
		NoOpTask task = new NoOpTask(this);
		taskQueue.enqueue(task, false);
	}
	
	private void initCodes() {
		// Each TextAssembler is filled by appending fragments in order. bannerUnitId is read back
		// with getText in loadBanner.
		bannerUnitId = new TextAssembler();
		bannerUnitId.append("z846");
		bannerUnitId.append("83046y");
		bannerUnitId.append("x70x5");
		
		codeSetB = new TextAssembler();
		codeSetB.append("V2865");
		codeSetB.append("V1Z67Z");
		codeSetB.append("6046910Z234");
		codeSetB.append("68X5Y70086");
	}
	
	// pads the shorter line with leading spaces so both lines appear centered
	public String buildTwoLineText(int line1, int line2) {
		String s1 = activity.getString(line1);
		String s2 = activity.getString(line2);
		// Lengths are counted in bytes of the platform default charset, not in characters, so
		// multi-byte text counts as wider.
		int len1 = s1.getBytes().length;
		int len2 = s2.getBytes().length;
		
		// For example, with len1 4 and len2 10, diff is 3, so four spaces go in front of s1. When
		// the lengths are equal, s2 still gets one space.
		if (len1 < len2) {
			int diff = (len2 - len1) / 2;
			for (int i = 0; i < diff + 1; ++i) {
				s1 = " " + s1;
			}
		} else {
			int diff = (len1 - len2) / 2;
			for (int i = 0; i < diff + 1; ++i) {
				s2 = " " + s2;
			}
		}
		
		return s1 + "\n" + s2;
	}
	
	@Override
	public void onDisconnected() {
		Log.d("test", "on disconnected " + gameState);
		// Only the waiting states 6 and 7 are torn down here, and passing gameState == 6 picks the
		// matching cleanup in handleDisconnect. A running game is only notified.
		if (gameState == 6
				|| gameState == 7) {
			handleDisconnect(gameState == 6);
		} else if (gameState == 9) {
			gameScreen.onConnectionLost();
		} else {
			Log.e("test", "invalide game state on Disconnected");
		}
	}

	@Override
	public void onStageReady(int type) {
		Log.d("test", "on action succ " + type + " " + gameState);
		
		// Each state moves forward only on its own stage type: 3 with type 1, or 2 with type 0,
		// goes to 5 and shows the loading dialog; 5 with type 2 goes to 4, where onGameStarted is
		// accepted. Any other pairing is ignored apart from the log in the final branch.
		if (gameState == 3) {
			if (type == 1) {
				gameState = 5;
				loadingDialog.setText(activity.getString(R.string.createRoom));
				renderer.addScene(loadingDialog, 1, false);
			}
		} else if (gameState == 2) {
			if (type == 0) {
				gameState = 5;
				loadingDialog.setText(activity.getString(R.string.createRoom));
				renderer.addScene(loadingDialog, 1, false);
			}
		} else if (gameState == 5) {
			if (type == 2) {
				gameState = 4;
			}
		} else {
			Log.e("test", "invalide game state on Disconnected");
		}
	}
	
	public void sendBirdAction(int action, float x, float y, float angle) {
		// Bird commands are built with createCommand(false), while host data in setUpRound uses
		// true.
		protocol$NeuoCommand.Builder builder = CommandFactory.createCommand(false);
		
		protocol$BirdCommand.Builder birdBuilder = builder.getBirdBuilder();
		birdBuilder.setActionTag(action);
		birdBuilder.setAngle(angle);
		birdBuilder.setX(x);
		birdBuilder.setY(y);
		// The local entry's nextMessageId is the outgoing id counter. It is bumped after every send so
		// that receivers, checking with checkMessageId, see strictly increasing ids. This needs
		// players filled by onGameStarted, with the local player at index 0.
		birdBuilder.setMessageID(((RoomPlayer)players.get(0)).nextMessageId);
		((RoomPlayer)players.get(0)).nextMessageId += 1;
		
		protocol$NeuoCommand command = builder.build();
		Log.d("test", "send message");
		Log.d("test", command.toString());
		// The second argument to sendMessage is true only for action 4. Every other action passes
		// false.
		matchClient.sendMessage(command.toByteArray(), (action == 4));
	}
	
	public void forwardActivityResult(int requestCode, int resultCode, Intent intent) {
		// Passes activity results to the match client unchanged.
		matchClient.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onStageFinished(int type, boolean self) {
		Log.d("test", "on Action Fail " + type + " " + self + " " + gameState);
		// These cases mirror onStageReady. States 2 and 3 have not shown the loading dialog yet,
		// so they only notify the menu, while states 5 and 4 also remove it. Stage type and state
		// pairings not listed here change nothing.
		if (gameState == 3) {
			if (type == 1) {
				menuScene.onMatchCancelled();
				gameState = 1;
			}
		} else if (gameState == 2) {
			if (type == 0) {
				menuScene.onMatchCancelled();
				gameState = 1;
			}
		} else if (gameState == 5) {
			if (type == 2) {
				renderer.removeScene(loadingDialog);
				menuScene.onMatchCancelled();
				gameState = 1;
				
				// The failure toast appears only when self is false.
				if (!self) {
					activity.showToast(R.string.creatingfail, true);
				}
			}
		} else if (gameState == 4) {
			if (type == 3) {
				renderer.removeScene(loadingDialog);
				menuScene.onMatchCancelled();
				gameState = 1;
			}
		} else {
			Log.e("test", "invalide game state on Disconnected");
		}
	}

	@Override
	public void setup(Context context) {
		super.setup(context);
        // -1 marks the time before any scene is chosen; handleMessage and returnToMenu set the
        // first real state.
        gameState = -1;
		// The context must be a RunningActivity, since almost every later step calls its methods.
		activity = (RunningActivity)context;
		localeConfig = LocaleConfig.createInstance(activity.getResources());
		
		taskQueue = TaskQueue.getInstance();
		
		// The settings come from the shared preferences file named "sokoban", opened in mode 0.
		settings = GameSettings.getInstance(activity.getSharedPreferences("sokoban", 0));
        
        loadAchievements();
        loadLeaderboards();
        // initCodes must come before loadBanner, which reads bannerUnitId.
        initCodes();
        loadBanner();
        loadSounds();
        initProgramManager();
        initFrames();
        initFont();
        
        paramFactory = ParamFactory.getInstance();
        matchClient = MultiplayerManager.getInstance(activity, activity.getApiClient());
        
        // The engine is created before initGameObjects, which hands it to GameScreen.
        gameEngine = new RunnerTrack();
        initGameObjects();
        
        addGameView();
        // startTaskQueue needs taskQueue, which is fetched above.
        startTaskQueue();
	}
	
	@Override
	protected void handleMessage(Message msg) {
		Log.d("test", "state manager handle msg " + msg.what);
		// Messages 1 and 2 have the same effect: show the menu and enter state 1.
		if (msg.what == 1) {
			renderer.switchScene(menuScene, 0);
			gameState = 1;
		} else if (msg.what == 2) {
			renderer.switchScene(menuScene, 0);
			gameState = 1;
		} else if (msg.what == 3) {
			// Single-player runs take their map style and bird from the saved settings and start
			// at once, with play mode 2 and state 8.
			gameEngine.reset();
			gameEngine.setMultiplayer(false);
			gameEngine.setStyle(settings.getMapIndex());
			gameEngine.spawnPlayer("", settings.getBirdIndex(), gameScreen, gameScreen);
			gameEngine.start();
			
			renderer.switchScene(gameScreen, 0);
			menuScene.setPlayMode(2);
			gameState = 8;
		} else if (msg.what == 4) {
			// The run lasts 90 s after its start time. For example, with now at 10000 ms, a host
			// runs from 13100 to 103100. This branch reads players.get(0), so players must already
			// be filled.
			long now = System.currentTimeMillis();
			// the host's round starts 50 ms later than the other players'
			if (((RoomPlayer)players.get(0)).isHost) {
				gameEngine.setStartTime(now + 3100L);
				gameEngine.setEndTime(now + 3100L + 90000L);
			} else {
				gameEngine.setStartTime(now + 3050L);
				gameEngine.setEndTime(now + 3050L + 90000L);
			}
			
			renderer.switchScene(gameScreen, 0);
			menuScene.setPlayMode(1);
			gameState = 9;
		} else if (msg.what == 5) {
			// The host-data timeout takes effect only while still waiting in state 7. If data
			// arrived first, the state has already moved on.
			if (gameState == 7) {
				handleDisconnect(false);
			} else {
				Log.e("test", "invalide game state on check host data");
			}
		}
	}

	@Override
	public void onPeersLeft(ArrayList list) {
		Log.d("test", "on Peer Left " + list.size() + " " + gameState + " " + gameScreen.gameState);
		
		// While waiting to start, runners already exist, so they are finished as well. Once only
		// the local player remains (size 1 or less), the round is aborted.
		if (gameState == 6) {
			removePlayers(list, true);
			if (players.size() <= 1) {
				handleDisconnect(true);
			}
		} else if (gameState == 7) {
			removePlayers(list, false);
			if (this.hasNoHost()) {
				handleDisconnect(false);
			}
		} else if (gameState == 9) {
			removePlayers(list, true);
		} else {
			Log.e("test", "invalide game state on Disconnected");
		}
	}

	@Override
	public void onAchievementLoadResult(boolean ok) {
	}

	@Override
	public void onMessageReceived(byte[] data, String name, String id) {
		Log.d("test", "on Receive msg " + name + " " + id + " " + gameState);
		protocol$NeuoCommand command = null;
		try {
			// parseFrom throws InvalidProtocolBufferException on malformed bytes. command then
			// stays null, which aborts the wait in state 7 and is skipped in states 6 and 9.
			command = protocol$NeuoCommand.parseFrom(data);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
			Log.e("test", "invavid data, return");
		}
		
		if (gameState == 7) {
			if (command == null) {
				handleDisconnect(false);
			} else if (command.getType() == CommandType.HostData) {
				
				// hostLanes is indexed like players, so hostLanes[0] is the local player's lane.
				float[] hostLanes = new float[players.size()];
				if (fillPositionsFromHost(command.getHost(), hostLanes)) {
					Log.d("test", "goto data ready and start game");
					loadingDialog.setText(activity.getString(R.string.gameStart));
					handler.removeQueuedMessages(5);
					// The seed from the host is applied before any runner is spawned, so every
					// device builds the same track.
					gameEngine.setSeed(command.getHost().getStartSeed());
					gameEngine.spawnRunner(((RoomPlayer)players.get(0)).displayName, 0, 
							hostLanes[0], gameScreen, gameScreen);
					// Remote runners take the lanes at the same indexes as their entries in
					// players, after the local runner at index 0.
					for (int i = 1; i < players.size(); ++i) {
						gameEngine.addRunner(((RoomPlayer)players.get(i)).displayName, 
								((RoomPlayer)players.get(i)).id, hostLanes[i]);
					}
					menuScene.onMatchReady();
					gameState = 6;
				} else {
					handleDisconnect(false);
				}
			} else {
				Log.w("test", "receive bird msg, skip...");
			}
		} else if (gameState == 6) {
			if (command == null) {
				Log.d("test", "skip");
			} else if (command.getType() == CommandType.HostData) {
				Log.w("test", "receive host msg, skip...");
			} else {
				// Bird messages that arrive before the round starts are dropped, but they still
				// advance the sender's expected message id.
				checkMessageId(command.getBird(), id);
				Log.w("test", "receive bird msg, skip...");
			}
		} else if (gameState == 9) {
			if (command == null) {
				Log.d("test", "skip");
			} else if (command.getType() == CommandType.HostData) {
				Log.w("test", "receive host msg, skip...");
			} else {
				protocol$BirdCommand birdInfo = command.getBird();
				// Position updates are applied only for known senders whose message id is not
				// stale, as checked by checkMessageId.
				if (checkMessageId(birdInfo, id) < 0) {
					Log.w("test", "can't find player or messageID is invalid");
					Log.w("test", birdInfo.toString());
				} else {
					gameEngine.updateRunner(id, birdInfo.getX(), birdInfo.getY(), birdInfo.getAngle(), 
							birdInfo.getActionTag());
				}
			}
		} else {
			Log.e("test", "invalide game state on Disconnected");
		}
	}
	
	public boolean handleKeyEvent(InputEvent event) {
        // Events are consumed only while not paused. Action 64 lowers the volume, action 32
        // raises it, and everything else goes to the renderer. A false return leaves the event to
        // the caller.
        if (!paused) {
        	if (event.action == 64) {
        		soundManager.decreaseVolume();
        	} else if (event.action == 32) {
        		soundManager.increaseVolume();
        	} else {
        		renderer.dispatchEvent(event);
        	}
            return true;
        }

        return false;
    }
	
	@Override
	protected ScreenHandler createHandler() {
		return new ScreenHandler(this);
	}

	@Override
	public void onGameStarted(ArrayList list) {
		Log.d("test", "on connected Succ " + list.size() + " " + gameState + " " + gameScreen.gameState);
		
		// Only a room that reached state 4 through onStageReady can start a round. Any other state
		// ignores this call.
		if (gameState == 4) {
			// The previous round's players are discarded before the new room is read.
			players.clear();
			
			// the participant with the lowest id becomes the host; the local player goes first
			RoomPlayer host = null;
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				ParticipantInfo p = (ParticipantInfo)iterator.next();
				RoomPlayer info = new RoomPlayer();
				info.copyFrom(p);
				if (host == null) {
					host = info;
				} else if (p.id.compareTo(host.id) < 0) {
					host = info;
				}
				
				if (info.isSelf) {
					// The local player is inserted at index 0 and the others are appended in list
					// order.
					players.add(0, info);
				} else {
					players.add(info);
				}
			}
			
			host.isHost = true;
			Log.d("test", "host is " + host.isSelf + " " + host.displayName);
			setUpRound(host.isSelf, players);
		}
	}

	@Override
	public void onLoadResult(boolean ok) {
		// When loading succeeds, unlocks recorded in settings are replayed as achievements: bird
		// and map indexes 1 to 3 each map to one achievement. Index 0 is not checked.
		if (ok) {
			if (settings.isBirdUnlocked(1)) {
				achievementsClient.unlockAchievement(activity.getString(R.string.achievement_unlocksmall));
			}
			if (settings.isBirdUnlocked(2)) {
				achievementsClient.unlockAchievement(activity.getString(R.string.achievement_unlockflat));
			}
			if (settings.isBirdUnlocked(3)) {
				achievementsClient.unlockAchievement(activity.getString(R.string.achievement_unlockhide));
			}
			if (settings.isMapUnlocked(1)) {
				achievementsClient.unlockAchievement(activity.getString(R.string.achievement_unlocksea));
			}
			if (settings.isMapUnlocked(2)) {
				achievementsClient.unlockAchievement(activity.getString(R.string.achievement_unlockcave));
			}
			if (settings.isMapUnlocked(3)) {
				achievementsClient.unlockAchievement(activity.getString(R.string.achievement_unlockstrange));
			}
		}
	}

	@Override
	public void release() {
		
		// The task queue is stopped before super.release. The shared singletons are torn down
		// afterwards.
		releaseTaskQueue();
		
		super.release();
		
		// Every singleton fetched in setup has a matching teardown here or in releaseTaskQueue, so
		// a later setup builds fresh instances.
		AchievementManager.destroy();
		LeaderboardManager.destroy();
		MultiplayerManager.releaseInstance();
		BannerAdManager.destroy();
        SoundManager.destroy();
        FontManager.reset();
        FrameStore.release();
        ParamFactory.release();
        BitmapCache.release();
        GameSettings.clearInstance();
        ProgramManager.release();
        LocaleConfig.reset();
	}

	@Override
	public void pause() {
        
		// The task queue is paused before super.pause and resumed after super.resume, so it never
		// runs while the screen is paused.
		taskQueue.pause();
		super.pause();
		
		// Settings are written to storage on every pause, so saved progress survives if the
		// process is killed while in the background.
		bannerAd.pause();
		soundManager.pauseMusic();
		settings.saveAll();
	}
	
	@Override
	public void resume() {
        
		// The steps run in the reverse order of pause, with the task queue last.
		soundManager.resumeMusic();
		bannerAd.resume();
		super.resume();
		
		taskQueue.resume();
	}
	
	@Override
	public void onStop() {
		// Achievement updates are paused and the leaderboard client is signed out whenever the
		// screen stops.
		achievementsClient.pauseUpdates();
		leaderboardsClient.signOut();
		// The match is aborted on the client first; resetStateOnStop then undoes the local state
		// that matches the current gameState.
		matchClient.abortGame(true);
		
		resetStateOnStop();
		super.onStop();
	}
	
	@Override
	public void onStart() {
		PlayServicesHelper.checkServices(activity);
		updateSignInEnabled();
	}
	
	/**
	 * Both clients sign in, and the saved preference makes updateSignInEnabled offer sign-in on
	 * later starts.
	 */
	public void onSignInSuccess() {
		achievementsClient.signIn();
		leaderboardsClient.signIn();
		settings.setGooglePlaySignIn(true);
	}
	
	public void onSignInFailed() {
		settings.setGooglePlaySignIn(false);
	}
	
	public void returnToMenu() {
		// Shows introScene and sets state 0. That is not state 1, so the match-starting methods
		// throw until a message 1 or 2 sets state 1.
		renderer.switchScene(introScene, 0);
		gameState = 0;
	}
	
	public void showAchievementsUi() {
		// Both this and the leaderboard UI start their activity with request code 10.
		activity.startActivityForResult(com.google.android.gms.games.c.g.a(activity.getApiClient()), 
				10);
	}
	
	public void showLeaderboardsUi() {
		activity.startActivityForResult(com.google.android.gms.games.c.h.a(activity.getApiClient()), 
				10);
	
	}
	
	public boolean ensureSignedIn() {
		// Returns true only when the services are available and the player is signed in. Otherwise
		// it shows a toast and either the services error dialog or a sign-in attempt, then returns
		// false. Chinese locales get a two-line toast centered by buildTwoLineText.
		if (!PlayServicesHelper.isServicesAvailable()) {
			if (localeConfig.isChinese()) {
				activity.showToast(buildTwoLineText(R.string.updateGoogle,
						R.string.conntecttip), true);
			} else {
				activity.showToast(R.string.updateGoogle, true);
			}
			PlayServicesHelper.showErrorDialog(activity);
			return false;
		}
		
		if (!activity.isSignedIn()) {
			if (localeConfig.isChinese()) {
				activity.showToast(buildTwoLineText(R.string.connecting, 
						R.string.conntecttip), true);
			} else {
				activity.showToast(R.string.connecting, true);
			}
			activity.beginSignIn();
			return false;
		}
		
		return true;
	}
	
	public boolean startQuickGame() {
		// Every match-starting method requires state 1 and throws otherwise, so the menu must not
		// offer them during another flow.
		if (gameState != 1) {
			throw new RuntimeException("start quick game in invalid state " + gameState);
		}
		Log.d("test", "start quick game");
		
		boolean ok = false;
		// The value 3 is passed to startAutoMatch as is. On success, quick match skips states 2
		// and 3 and goes straight to 5 with the loading dialog.
		if (!matchClient.startAutoMatch(3, this)) {
			activity.showToast(R.string.trylater, true);
		} else {
			gameState = 5;
			loadingDialog.setText(activity.getString(R.string.createRoom));
			renderer.addScene(loadingDialog, 1, false);
			ok = true;
		}
		
		return ok;
	}
	
	public boolean selectPlayers() {
		if (gameState != 1) {
			throw new RuntimeException("select player in invalid state");
		}
		
		boolean ok = true;
		// On success the state becomes 2, and onStageReady or onStageFinished with type 0 settles
		// it.
		if (!matchClient.selectOpponents(3, this)) {
			activity.showToast(R.string.trylater, true);
			ok = false;
		} else {
			gameState = 2;
		}
		
		return ok;
	}
	
	public boolean seeInvitations() {
		if (gameState != 1) {
			throw new RuntimeException("see invitation in invalid state");
		}
		
		boolean ok = true;
		// On success the state becomes 3, and onStageReady or onStageFinished with type 1 settles
		// it.
		if (!matchClient.showInvitationInbox(this)) {
			activity.showToast(R.string.trylater, true);
			ok = false;
		} else {
			gameState = 3;
		}
		
		return ok;
	}
	
	public void leaveRoom() {
		// Only multiplayer games are marked so (see setUpRound), so a single-player game is
		// never aborted here.
		if (gameEngine.isMultiplayer()) {
			matchClient.abortGame(true);
		}
	}
}
