package com.cydevia.running;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.cydevia.anim.TextWidget;
import com.cydevia.onlinene.R;
import com.cydevia.protobuf.CommandFactory;
import com.cydevia.protobuf.protocol$BirdCommand;
import com.cydevia.protobuf.protocol$HostCommand;
import com.cydevia.protobuf.protocol$NeuoCommand;
import com.google.android.gms.common.api.e;
import com.google.android.gms.games.c;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.b;
import com.google.android.gms.games.multiplayer.realtime.g;
import com.google.android.gms.games.multiplayer.realtime.l;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Online races in the started game (started, drawn and tapped as RunningActivityTest does), the
 * other three players played by the test with clients of their own in the same in-process rooms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.cydevia")
public class MultiplayerTest {
	final RunningActivityTest game = new RunningActivityTest();

	/** Another player: asks for the same quick match and keeps what it hears. */
	class Peer implements l, b {
		final e client;
		Room room;
		final ArrayList<protocol$NeuoCommand> heard = new ArrayList<>();

		Peer(String name) {
			client = new e(game.activity, name, name);
			client.connect();
			c.k.a(client, g.a(this).a((b) this).a(g.a(3, 3, 0L)).a());
			game.play(100);
		}

		String id() { return room.a(client.playerId); }
		void send(String to, protocol$NeuoCommand.Builder cmd) { c.k.a(client, cmd.build().toByteArray(), room.b(), to); }
		public void a(int status, Room r) { room = r; }
		public void b(int status, Room r) { room = r; }
		public void c(int status, Room r) { room = r; }
		public void a(int status, String roomId) { }
		public void a(RealTimeMessage m) {
			try {
				heard.add(protocol$NeuoCommand.parseFrom(m.b()));
			} catch (Exception ex) {
				throw new AssertionError(ex);
			}
		}
	}

	@After
	public void leave() {
		game.leave();
	}

	GameScreen screen() {
		return ReflectionHelpers.getField(game.controller(), "gameScreen");
	}

	RunnerTrack track() {
		return screen().gameEngine;
	}

	BirdController runner(String id) {
		for (BirdController r : track().getRunners())
			if (r.playerId.equals(id))
				return r;
		return null;
	}

	static protocol$NeuoCommand.Builder bird(long id, int action, float x, float y) {
		protocol$NeuoCommand.Builder cmd = CommandFactory.createCommand(false);
		cmd.getBirdBuilder().setMessageID(id).setActionTag(action).setX(x).setY(y).setAngle(0);
		return cmd;
	}

	static protocol$NeuoCommand.Builder hostData(int count, String ids, float... lanes) {
		protocol$NeuoCommand.Builder cmd = CommandFactory.createCommand(true);
		cmd.getHostBuilder().setPlayerNumber(count).setStartSeed(1234).addAllPlayerID(Arrays.asList(ids.split(" ")));
		for (float lane : lanes)
			cmd.getHostBuilder().addPosY(lane);
		return cmd;
	}

	/** The menu's online panel, signed in by the first tap on quick match. */
	void toOnlinePanel() {
		game.toMenu();
		GameSettings.peekInstance().setOnlineMaps(true);
		game.tap(0.2f, 0.15f);
		game.tap(-0.25f, 0.15f);
		assertTrue(game.activity.isSignedIn());
	}

	/** The game taps quick match after the first {@code before} peers asked; the waiting room is accepted. */
	Peer[] quickMatch(int before, String... names) {
		Peer[] peers = new Peer[names.length];
		for (int i = 0; i < names.length; i++) {
			if (i == before) {
				game.tap(-0.25f, 0.15f);
				assertEquals(4, game.gameState());
			}
			peers[i] = new Peer(names[i]);
		}
		ShadowActivity.IntentForResult waiting = shadowOf(game.activity).getNextStartedActivityForResult();
		assertEquals(10000, waiting.requestCode);
		shadowOf(game.activity).receiveResult(waiting.intent, Activity.RESULT_OK, null);
		return peers;
	}

	/** Plays until the round is shown; it starts that long after, on the game's clock (the looper's). */
	void roundStartsIn(long delay) {
		for (int t = 0; t < 5000 && game.gameState() != 9; t += 20)
			game.play(20);
		assertTrue(game.shownScene() instanceof GameScreen);
		int wait = (int) (track().getStartTime() - SystemClock.uptimeMillis());
		assertTrue(wait + " ms", wait > delay - 20 && wait <= delay);
		game.play(wait - 20);
		assertFalse(track().isRunning());
		game.play(40);
		assertTrue(track().isRunning());
	}

	@Test
	public void theGameHostsTheQuickMatchAndRacesItToTheRanking() {
		toOnlinePanel();
		ShadowSoundPool sounds = game.sounds();
		Peer[] peers = quickMatch(0, "Bea", "Cy", "Dan");
		// the game asked first, so it is p1, the lowest id, and hosts; its round starts 50 ms later
		roundStartsIn(3100);
		protocol$HostCommand host = peers[0].heard.get(0).getHost();
		assertEquals(peers[0].heard, peers[2].heard);
		assertEquals(track().getSeed(), host.getStartSeed());
		assertEquals(Arrays.asList("p1", "p2", "p3", "p4"), host.getPlayerIDList());
		assertEquals(track().getPlayer().startY, host.getPosY(0), 0);
		for (int i = 1; i < 4; i++)
			assertEquals(host.getPosY(i), runner(host.getPlayerID(i)).startY, 0);
		assertTrue(sounds.wasResourcePlayed(R.raw.countdown));
		// the screen stays on after the loading dialog has gone
		assertTrue((game.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

		// the game's flap goes to the others
		game.touch(RunningActivityTest.W / 2f, RunningActivityTest.H / 2f);
		game.play(100);
		protocol$BirdCommand flap = peers[1].heard.get(1).getBird();
		assertEquals(1, flap.getActionTag());
		assertEquals(0, flap.getMessageID());
		// Cy's flap moves Cy's bird; a message with an id already seen is dropped; then Cy is hit
		BirdController cy = runner(peers[1].id());
		peers[1].send("p1", bird(0, 1, 1.2f, 0.5f));
		game.play(20);
		assertEquals(0, cy.state);
		assertEquals(1.2f, cy.x, 0.02f);
		peers[1].send("p1", bird(0, 2, 2.5f, 0.5f));
		game.play(20);
		assertEquals(0, cy.state);
		peers[1].send("p1", bird(1, 2, 1.3f, 0.5f));
		game.play(20);
		assertEquals(1, cy.state);
		assertEquals(1.3f, cy.x, 0);
		// Dan leaves
		c.k.a(peers[2].client, peers[2], peers[2].room.b());
		game.play(20);
		assertEquals(5, runner("p4").state);

		// time up: the others are told, the ranking shows, the win earns the online point
		for (int t = 0; t < 95000 && screen().gameState != 2; t += 100)
			game.play(100);
		assertEquals(4, peers[0].heard.get(peers[0].heard.size() - 1).getBird().getActionTag());
		assertTrue(sounds.wasResourcePlayed(R.raw.timeup));
		TextWidget[] names = ReflectionHelpers.getField(screen(), "rankNameLabels");
		String ranking = "";
		for (TextWidget name : names)
			ranking += ReflectionHelpers.getField(name, "text") + " ";
		assertEquals("Player Cy Bea Dan ", ranking);
		assertEquals(1, GameSettings.peekInstance().getOnlineScore());
		// back leaves the room for the menu's online panel
		game.key(KeyEvent.KEYCODE_BACK);
		assertEquals(1, game.gameState());
		assertEquals(2, game.menu().state);
		assertEquals(null, peers[0].room.a("player"));
	}

	@Test
	public void anotherClientHostsAndTheGameRacesOnItsDataUntilTheConnectionIsLost() {
		toOnlinePanel();
		Peer[] peers = quickMatch(1, "Ann", "Bo", "Cid");
		game.play(100);
		assertEquals(7, game.gameState());
		float[] lanes = RunnerTrack.createLaneValues(4, 0);
		peers[0].send("p2", hostData(4, "p3 p1 p2 p4", lanes));
		roundStartsIn(3050);
		assertEquals(1234, track().getSeed());
		assertEquals(lanes[2], track().getPlayer().startY, 0);
		assertEquals(lanes[0], runner("p3").startY, 0);
		assertEquals(lanes[1], runner("p1").startY, 0);

		// the connection is lost: the game shows it, and back goes to the menu
		game.activity.getApiClient().disconnect();
		game.play(1000);
		assertEquals(3, screen().gameState);
		game.key(KeyEvent.KEYCODE_BACK);
		assertEquals(1, game.gameState());
		assertTrue(game.shownScene() instanceof GameMenuScene);
	}

	@Test
	public void hostDataThatDoesNotFitOrNeverComesEndsTheMatch() {
		toOnlinePanel();
		float[] lanes = RunnerTrack.createLaneValues(4, 0);
		protocol$NeuoCommand.Builder[] wrong = {
				// fewer players than the room has, fewer lanes than ids, the game's id missing, none
				hostData(3, "p1 p2 p3", lanes[0], lanes[1], lanes[2]),
				hostData(4, "p1 p2 p3 p4", lanes[0], lanes[1], lanes[2]),
				hostData(4, "p1 p3 p4 p5", lanes),
				null };
		for (int i = 0; i < wrong.length; i++) {
			Peer[] peers = quickMatch(1, "A" + i, "B" + i, "C" + i);
			game.play(100);
			assertEquals(7, game.gameState());
			ShadowToast.reset();
			if (wrong[i] != null) {
				peers[0].send("p2", wrong[i]);
			} else {
				game.play(14700);
				assertEquals(7, game.gameState());
			}
			game.play(300);
			assertEquals(1, game.gameState());
			assertEquals("Disconnected", ShadowToast.getTextOfLatestToast());
			game.play(1000);
			assertEquals(2, game.menu().state);
		}
	}
}
