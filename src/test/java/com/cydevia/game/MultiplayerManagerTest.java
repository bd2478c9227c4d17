/*
 * Runs MultiplayerManager against the Play Games classes under Robolectric, with the test playing
 * the other participants as Peer objects on the same activity. Each test connects client, gets the
 * manager for it, and starts a match or opens the invitation inbox. It then idles the main looper
 * so results arrive and reads the callback's strings from events. startedFor takes the next
 * activity the manager started for a result and checks its request code. releaseInstance after
 * each test drops the manager, so the next test gets a new one.
 */
package com.cydevia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.e;
import com.google.android.gms.games.c;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.b;
import com.google.android.gms.games.multiplayer.realtime.g;
import com.google.android.gms.games.multiplayer.realtime.l;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerManagerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final e client = new e(activity, "me", "Me");
    private final ArrayList<String> events = new ArrayList<>();

    /**
     * Each callback adds one string to events; onGameStarted lists the display names in the order
     * given and marks the game's own participant with *.
     */
    private final MultiplayerCallback callback = new MultiplayerCallback() {
        public void onDisconnected() { events.add("disconnected"); }
        public void onStageReady(int stage) { events.add("ready " + stage); }
        public void onStageFinished(int stage, boolean canceled) { events.add("finished " + stage + " " + canceled); }
        public void onPeersLeft(ArrayList list) { events.add("left " + ((ParticipantInfo) list.get(0)).displayName); }
        public void onMessageReceived(byte[] m, String name, String id) { events.add(name + " says " + new String(m)); }
        public void onGameStarted(ArrayList list) {
            String s = "started";
            for (Object o : list)
                s += " " + ((ParticipantInfo) o).displayName + (((ParticipantInfo) o).isSelf ? "*" : "");
            events.add(s);
        }
    };

    /** Another player in this process, played by the test through the same service calls. */
    private class Peer implements l, b {
        final e client;
        Room room;
        final ArrayList<String> heard = new ArrayList<>();

        /**
         * The display name is the id in upper case, so bea shows up as BEA in events.
         */
        Peer(String id) {
            client = new e(activity, id, id.toUpperCase());
            client.connect();
        }

        g config() { return g.a(this).a((b) this).a(g.a(3, 3, 0L)).a(); }
        /**
         * Each room callback keeps the latest room it is given, which the test reads after the
         * looper runs.
         */
        public void a(int status, Room r) { room = r; }
        public void b(int status, Room r) { room = r; }
        public void c(int status, Room r) { room = r; }
        public void a(int status, String roomId) { }
        /**
         * Stored as m.a(), a colon and m.b() as text; the test matches this against me followed by
         * :flap.
         */
        public void a(RealTimeMessage m) { heard.add(m.a() + ":" + new String(m.b())); }
    }

    @After
    public void release() {
        MultiplayerManager.releaseInstance();
    }

    private Intent startedFor(int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    @Test
    public void aQuickMatchOfFourConnectsAndCarriesMessagesUntilPeersGo() {
        client.connect();
        MultiplayerManager match = MultiplayerManager.getInstance(activity, client);
        // The manager asks for three others, and the three peers make the same service call with
        // their configs. After the looper runs, the manager has started activity 10000 and
        // reported stage 2 ready and then the four players, itself first.
        assertTrue(match.startAutoMatch(3, callback));
        Peer[] peers = {new Peer("bea"), new Peer("cy"), new Peer("dan")};
        for (Peer p : peers)
            c.k.a(p.client, p.config());
        ShadowLooper.idleMainLooper();
        startedFor(10000);
        assertEquals(Arrays.asList("ready 2", "started Me* BEA CY DAN"), events);

        String me = peers[0].room.a("me");
        // The game's message reaches peers[2], and the message peers[1] sends to me arrives as CY
        // says hit, the third entry after the two above.
        match.sendMessage("flap".getBytes(), true);
        c.k.a(peers[1].client, "hit".getBytes(), peers[1].room.b(), me);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(me + ":flap"), peers[2].heard);
        assertEquals("CY says hit", events.get(2));

        // When peers[0] leaves, onPeersLeft names BEA; disconnecting client then adds
        // disconnected.
        c.k.a(peers[0].client, peers[0], peers[0].room.b());
        ShadowLooper.idleMainLooper();
        assertEquals("left BEA", events.get(3));
        client.disconnect();
        ShadowLooper.idleMainLooper();
        assertEquals("disconnected", events.get(4));
    }

    @Test
    public void anInvitationAcceptedFromTheInboxJoinsTheInvitersRoom() {
        client.connect();
        MultiplayerManager match = MultiplayerManager.getInstance(activity, client);
        Peer host = new Peer("ann");
        c.k.a(host.client, g.a(host).a(new ArrayList<>(Arrays.asList("me"))).a((b) host).a());

        // The inbox activity, started with 10001, carries the invitations. Returning RESULT_OK
        // with the first one joins the host's room, which reports stages 1 and 2 and lists the
        // host before Me.
        assertTrue(match.showInvitationInbox(callback));
        ArrayList<Invitation> invitations = startedFor(10001).getParcelableArrayListExtra("invitations");
        match.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("invitation", invitations.get(0)));
        ShadowLooper.idleMainLooper();
        startedFor(10000);
        assertEquals(Arrays.asList("ready 1", "ready 2", "started ANN Me*"), events);
    }

    @Test
    public void leavingFromTheWaitingRoomEndsTheStageAndTellsTheOthers() {
        client.connect();
        MultiplayerManager match = MultiplayerManager.getInstance(activity, client);
        match.startAutoMatch(3, callback);
        ShadowLooper.idleMainLooper();
        // Result 10005 for request 10000 finishes stage 3 as canceled.
        match.onActivityResult(10000, 10005, null);
        assertEquals(Arrays.asList("ready 2", "finished 3 true"), events);

        // the seat is free again: three others fill the room without the game
        Peer[] peers = {new Peer("bea"), new Peer("cy"), new Peer("dan"), new Peer("eve")};
        for (Peer p : peers)
            c.k.a(p.client, p.config());
        ShadowLooper.idleMainLooper();
        assertEquals(null, peers[0].room.a("me"));
        assertEquals(4, peers[0].room.j().size());
    }
}
