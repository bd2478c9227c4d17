/*
 * Runs a real-time multiplayer session as one state machine: 0 idle, 1 player picker open, 2
 * invitation inbox open, 3 room requested, 4 waiting room shown, 5 game connected, 6 abort
 * requested while a room request was pending. The entry points selectOpponents,
 * showInvitationInbox and startAutoMatch start only from state 0. Activity results arrive through
 * onActivityResult and room events through the overridden a–f methods, and each handler acts only
 * in the state it expects. Progress goes to the MultiplayerCallback with stage numbers 0 picker, 1
 * inbox, 2 room join, 3 waiting room.
 */
package com.cydevia.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MultiplayerManager implements com.google.android.gms.games.multiplayer.realtime.b,
			 com.google.android.gms.games.multiplayer.realtime.e, com.google.android.gms.games.multiplayer.realtime.k,
			 com.google.android.gms.games.multiplayer.realtime.l {
	/**
	 * One shared manager; a new one is built only after releaseInstance clears this.
	 */
	private static MultiplayerManager instance = null;
	
	/**
	 * Request codes given to startActivityForResult and matched in onActivityResult, so the host
	 * activity must forward its results for the flow to move past states 1, 2 and 4.
	 */
	private static final int RC_WAITING_ROOM = 10000;
	private static final int RC_INVITATION_INBOX = 10001;
	private static final int RC_SELECT_PLAYERS = 10002;
	
	private int state = 0;
	
	private Activity activity = null;
	private com.google.android.gms.common.api.e apiClient = null;
	private MultiplayerCallback callback = null;
	private String roomId = null;
	/**
	 * Holds ParticipantInfo entries filled when the room connects. onGameStarted receives this
	 * same list object, which removeLeftParticipants later shrinks and reset clears.
	 */
	private ArrayList participants = null;
	
	private MultiplayerManager(Activity act, com.google.android.gms.common.api.e ac) {
		apiClient = ac;
		activity = act;
		
		// The list must exist before reset(), because reset() clears it.
		participants = new ArrayList();
		reset();
	}
	
	/**
	 * The arguments are used only when the instance is first created; later calls return the
	 * existing manager unchanged.
	 */
	public static MultiplayerManager getInstance(Activity act, com.google.android.gms.common.api.e ac) {
		
		if (null == instance) {
			instance = new MultiplayerManager(act, ac);
		}
		
		return instance;
	}
	
	public static void releaseInstance() {
		
		if (null != instance) {
			instance.release();
			instance = null;
		}
	}
	
	private void handleWaitRoomResult(int rc, Intent data) {
		Log.i("test", "handleWaitRoomResult " + state);
		
		// Results are ignored outside state 4, for example after abortGame has already left the
		// room.
		if (4 == state) {
			if (Activity.RESULT_OK == rc) {
				// OK leaves the state at 4; state 5 is set only when c(int, Room) reports a
				// connected room. Result codes other than the three checked also leave the state
				// unchanged.
				Log.d("test", "Starting game (waiting room returned OK).");
			} else if (10005 == rc) {
				// the player left the room from the waiting room UI
				Log.d("test", "left room");
				
				// The callback must run before leaveRoom, because leaveRoom calls reset(), which
				// nulls the callback. Code 10005 reports canceled=true, and RESULT_CANCELED
				// reports false.
				if (null != callback)
					callback.onStageFinished(3, true);
				leaveRoom();
			} else if (Activity.RESULT_CANCELED == rc) {
				Log.d("test", "waiting room return error");
				
				if (null != callback)
					callback.onStageFinished(3, false);
				leaveRoom();
			}
		}
	}
	
	/**
	 * Acts only in state 5. It drops each participant whose id is in peers and passes the dropped
	 * entries to onPeersLeft. Example: participants A, B, C with peers [B] leaves A, C and reports
	 * [B]. An id already removed gives an empty report.
	 */
	private void removeLeftParticipants(List peers) {
		if (5 == state) {
			ArrayList participantsChanged = new ArrayList();
			Iterator listIt = participants.iterator();
			ParticipantInfo curP = null;
			
			while (listIt.hasNext()) {
				curP = (ParticipantInfo)listIt.next();
				
				if (peers.contains(curP.id)) {
					// Removing through the iterator keeps the loop valid while the list shrinks.
					listIt.remove();
					participantsChanged.add(curP);
				}
			}
			
			if (null != callback)
				callback.onPeersLeft(participantsChanged);
		}
	}
	
	private void handleSelectPlayersResult(int rc, Intent data) {
		Log.i("test", "handleSelectPlayersResult " + state);
		
		if (1 == state) {
			if (Activity.RESULT_OK != rc) {
				Log.w("test", "select players UI cancelled, " + rc);
				
				// The callback is notified before reset(), since reset() drops it.
				if (null != callback)
					callback.onStageFinished(0, true);
				reset();
				return;
			}
			
			if (null != callback)
				callback.onStageReady(0);
			Log.d("test", "select players UI succeeded");
			
			final ArrayList<String> invitees = data.getStringArrayListExtra("players");
		    final int minAutoMatchPlayers = data.getIntExtra("min_automatch_players", 0);
		    Bundle autoMatchCriteria = null;
		    // Criteria are added only when the picker asked for automatch players, using the count
		    // as both bounds. Example: 2 gives g.a(2, 2, 0L). With 0, only the listed invitees are
		    // used.
		    if (minAutoMatchPlayers > 0) {
		        autoMatchCriteria = com.google.android.gms.games.multiplayer.realtime.g.a(minAutoMatchPlayers, minAutoMatchPlayers, 0L);
		        Log.d("test", "Automatch criteria: " + autoMatchCriteria);
		    }
		    
		    com.google.android.gms.games.multiplayer.realtime.i rcb = com.google.android.gms.games.multiplayer.realtime.g.a(this);
			rcb.a(invitees);
			rcb.a((com.google.android.gms.games.multiplayer.realtime.b) this);
			rcb.a((com.google.android.gms.games.multiplayer.realtime.k) this);
			
			if (null != autoMatchCriteria)
				rcb.a(autoMatchCriteria);
			
			com.google.android.gms.games.c.k.a(apiClient, rcb.a());
			
			// The manager now waits in state 3 for a join result through a(int, Room) or b(int,
			// Room).
			state = 3;
		}
	}
	
	/**
	 * Leaves no room itself; callers that hold a room use leaveRoom, which ends here.
	 */
	private void reset() {
		state = 0;
		roomId = null;
		participants.clear();
		callback = null;
	}
	
	private void handleInvitationInboxResult(int rc, Intent data) {
		Log.i("test", "handleInvitationInboxResult " + state);
		
		if (2 == state) {
			if (Activity.RESULT_OK != rc) {
				Log.w("test", "invitation inbox UI cancelled, " + rc);
				
				if (null != callback)
					callback.onStageFinished(1, true);
				reset();
				return;
			}
			
			if (null != callback)
				callback.onStageReady(1);
			
			Log.d("test", "Invitation inbox UI succeeded.");
			// The inbox result carries an Invitation parcelable, and its c() value is used as the
			// invitation id.
			Invitation inv = data.getExtras().getParcelable("invitation");
			acceptInvitation(inv.c());
		}
	}
	
	/**
	 * Reached only from the inbox handler. It moves to state 3 like the other room requests.
	 */
	private void acceptInvitation(String invitationId) {
		Log.d("test", "Accepting invitation: " + invitationId);
		
		com.google.android.gms.games.multiplayer.realtime.i rcb = com.google.android.gms.games.multiplayer.realtime.g.a(this);
		rcb.a(invitationId);
		rcb.a((com.google.android.gms.games.multiplayer.realtime.b) this).a((com.google.android.gms.games.multiplayer.realtime.k) this);
		
		com.google.android.gms.games.c.k.b(apiClient, rcb.a());
		state = 3;
	}
	
	/**
	 * Linear search by id. It returns null for an unknown or already removed id, and the message
	 * handler then drops the message.
	 */
	private String getPeerName(String id) {
		String name = null;
		
		for (int i = 0; i < participants.size(); i++) {
			ParticipantInfo info = (ParticipantInfo)participants.get(i);
			
			if (info.id.equals(id))
			{
				name = info.displayName;
				break;
			}
		}
		
		return name;
	}
	
	/**
	 * reset() runs even when no roomId was stored, so every call ends in state 0.
	 */
	private void leaveRoom() {
		if (null != roomId) {
			com.google.android.gms.games.c.k.a(apiClient, this, roomId);
		} else {
			Log.d("test", "leave room error");
		}
		
		reset();
	}
	
	/**
	 * Shared by a(int, Room) and b(int, Room). In state 6 the game was already aborted, so a
	 * successfully joined room is left at once instead of being shown.
	 */
	private void handleRoomJoined(int st_code, Room room) {
		if (6 == state) {
			
			if (0 != st_code) {
				Log.e("test", "*** Error: onRoomJoinedOrCreated, status " + st_code);
				reset();
			} else {
				roomId = room.b();
				leaveRoom();
			}
		} else if (3 == state) {
			if (0 != st_code) {
				Log.e("test", "*** Error: onRoomJoined, status " + st_code);
			
				if (null != callback)
					callback.onStageFinished(2, false);
				reset();
			} else {
				if (null != callback)
					callback.onStageReady(2);
				// roomId is stored before the waiting room opens, so a later leaveRoom can use it.
				roomId = room.b();
				showWaitingRoom(room);
				state = 4;
			}
		}
	}
	
	/**
	 * Appends to the list, which relies on reset() having emptied it. Participants failing the
	 * status check are skipped and never get a ParticipantInfo.
	 */
	private void loadParticipants(Room r) {
		// The local player's id is compared with each participant id below to set isSelf.
		String myid = r.a(com.google.android.gms.games.c.m.a(apiClient));
		ArrayList peers = r.j();
		
		for (Iterator iterator = peers.iterator(); iterator.hasNext();) {
			Participant p = (Participant) iterator.next();
			
			if (2 != p.b()) {
				Log.e("test", "participant status error");
				continue;
			}
			
			ParticipantInfo pcopy = new ParticipantInfo();
			pcopy.displayName = p.f();
			pcopy.id = p.i();
			
			// isSelf lets sendMessage skip the local player.
			if (pcopy.id.equals(myid))
				pcopy.isSelf = true;
			else
				pcopy.isSelf = false;
			
			participants.add(pcopy);
		}
	}
	
	private void showWaitingRoom(Room room) {
		final int MIN_PLAYERS = Integer.MAX_VALUE;
		Intent i = com.google.android.gms.games.c.k.a(apiClient, room, MIN_PLAYERS);
		activity.startActivityForResult(i, RC_WAITING_ROOM);
	}
	
	/**
	 * The host activity must call this from its own onActivityResult; unknown request codes are
	 * ignored.
	 */
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		switch (requestCode) {
		case RC_SELECT_PLAYERS:
			handleSelectPlayersResult(responseCode, intent);
			break;
			
		case RC_INVITATION_INBOX:
			handleInvitationInboxResult(responseCode, intent);
			break;
			
		case RC_WAITING_ROOM:
			handleWaitRoomResult(responseCode, intent);
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void a(int statusCode, int tokenId, String recipientId) {
		Log.w("test", "status " + statusCode + " " + recipientId);
	}
	
	@Override
	public void a(int statusCode, Room room) {
		Log.d("test", "onRoomCreated(" + statusCode + ", " + room + ") " + state);
		handleRoomJoined(statusCode, room);
	}
	
	@Override
	public void a(int statusCode, String leftRoomId) {
		Log.d("test", "onLeftRoom " + statusCode + " " + leftRoomId + " " + state);
	}
	
	@Override
	public void a(RealTimeMessage message) {
		Log.d("test", "receive msg from " + message.a() + " " + state);
		
		// Messages are delivered only in state 5 with a callback set, and only from senders still
		// in participants.
		if (5 == state && null != callback) {
			String name = getPeerName(message.a());
			
			if (null != name)
				callback.onMessageReceived(message.b(), name, message.a());
		} else {
			Log.w("test", "state invalide");
		}
	}
	
	@Override
	public void a(Room room) {
		Log.d("test", "onRoomConnecting");
	}
	
	@Override
	public void a(Room room, List participantIds) {
		Log.d("test", "onPeerInvitedToRoom");
	}
	
	@Override
	public void a(String participantId) {
		Log.d("test", "onP2PConnected");
	}
	
	/**
	 * Per state: 0–2 do nothing, so a pending picker or inbox result is still handled; 3 resets
	 * and, unless immediate, moves to 6 so a late join leaves the room; 4 and 5 leave the room; 6
	 * resets only when immediate.
	 */
	public void abortGame(boolean immediate) {
		
		switch (state) {
		case 0:
		case 1:
		case 2:
			break;
			
		case 3:
			reset();
			
			if (!immediate)
				state = 6;
			break;
			
		case 4:
			leaveRoom();
			break;
			
		case 5:
			leaveRoom();
			break;
			
		case 6:
			if (immediate)
				reset();
			break;
			
		default:
			throw new RuntimeException("invalid state " + state);
		}
	}
	
	/**
	 * Returns false unless idle. reset() runs before the callback is stored because reset() nulls
	 * it. playerCount is used as both automatch bounds.
	 */
	public boolean startAutoMatch(int playerCount, MultiplayerCallback mcb) {
		
		if (0 == state) {
			reset();
			
			Bundle autoMatchCriteria = null;
			autoMatchCriteria = com.google.android.gms.games.multiplayer.realtime.g.a(playerCount,
					playerCount, 0L);
			com.google.android.gms.games.multiplayer.realtime.i rcb = com.google.android.gms.games.multiplayer.realtime.g.a(this);
			rcb.a((com.google.android.gms.games.multiplayer.realtime.b) this);
			rcb.a((com.google.android.gms.games.multiplayer.realtime.k) this);
			rcb.a(autoMatchCriteria);
			
			com.google.android.gms.games.c.k.a(apiClient, rcb.a());
			
			state = 3;
			callback = mcb;
			return true;
		}
		
		return false;
	}
	
	public boolean showInvitationInbox(MultiplayerCallback mcb) {
		
		if (0 == state) {
			reset();
			Intent i = com.google.android.gms.games.c.i.a(apiClient);
			activity.startActivityForResult(i, RC_INVITATION_INBOX);
			state = 2;
			callback = mcb;
			return true;
		}
		
		return false;
	}
	
	/**
	 * Sends to each non-self participant one by one. An IllegalArgumentException for one peer is
	 * logged and the loop continues, so true means state 5, not that every send succeeded.
	 */
	public boolean sendMessage(byte[] msg, boolean reliable) {
		
		if (5 == state) {
			ParticipantInfo peer = null;
			
			for (int i = 0; i < participants.size(); i++) {
				peer = (ParticipantInfo)participants.get(i);
				
				if (!peer.isSelf) {
					try {
						if (reliable) {
							Log.d("test", "send reliable msg to " + peer.id);
							com.google.android.gms.games.c.k.a(apiClient, this, msg, roomId, peer.id);
						}
						else
							com.google.android.gms.games.c.k.a(apiClient, msg, roomId, peer.id);
					}
					catch (IllegalArgumentException e)
					{
						Log.e("test", "send exception " + roomId + " " + peer.id + " " + peer.displayName + " " + peer.isSelf);
					}
				}
			}
			
			return true;
		} else {
			Log.w("test", "send msg fail, " + state);
		}
		return false;
	}
	
	/**
	 * abortGame(true) leaves any joined room before the client and activity references are
	 * dropped.
	 */
	public void release() {
		abortGame(true);
		reset();
		apiClient = null;
		activity = null;
	}
	
	@Override
	public void b(int statusCode, Room room) {
		Log.d("test", "onJoinedRoom(" + statusCode + ", " + room + ") " + state);
		handleRoomJoined(statusCode, room);
	}
	
	@Override
	public void b(Room room) {
		Log.d("test", "onRoomAutoMatching");
	}
	
	@Override
	public void b(Room room, List participantIds) {
		Log.d("test", "onPeerDeclined");
	}
	
	@Override
	public void b(String participantId) {
		Log.d("test", "onP2PDisconnected");
	}
	
	public boolean selectOpponents(int maxOpponents, MultiplayerCallback mcb) {
		
		if (0 == state) {
			reset();
			
			// Clamped to at least 1; for example, 0 becomes 1 and 3 stays 3.
			final int MAX_OPPONENTS = (maxOpponents > 1) ? maxOpponents : 1;
			Intent i = com.google.android.gms.games.c.k.a(apiClient, 1, MAX_OPPONENTS);
			activity.startActivityForResult(i, RC_SELECT_PLAYERS);
			
			state = 1;
			callback = mcb;
			return true;
		}
		
		return false;
	}
	
	@Override
	public void c(int statusCode, Room room) {
		
		// Acts only in state 4; a non-zero status is logged and the state stays 4.
		if (4 == state) {
			Log.d("test", "onRoomConnected(" + statusCode + ", " + room + ")");
			
			if (0 != statusCode) {
				Log.e("test", "*** Error: onRoomConnected, status " + statusCode);
			} else {
				// Participants are loaded before state 5 and onGameStarted, so the callback sees a
				// filled list.
				loadParticipants(room);
				state = 5;
				if (null != callback)
					callback.onGameStarted(participants);
			}
		} else {
			Log.e("test", "on Room Connect err, " + state);
		}
	}
	
	@Override
	public void c(Room room) {
		Log.d("test", "onConnectedToRoom");
	}
	
	@Override
	public void c(Room room, List participantIds) {
		Log.d("test", "onPeerJoined");
	}
	
	@Override
	public void d(Room room) {
		Log.d("test", "onDisconnectedFromRoom " + state);
		
		// When the game is connected, the callback is told first, because leaveRoom then resets
		// and drops it.
		if (5 == state) {
			if (null != callback)
				callback.onDisconnected();
			leaveRoom();
		}
	}
	
	@Override
	public void d(Room room, List participantIds) {
		Log.d("test", "onPeerLeft " + state);
		// d and f both use removeLeftParticipants, so a peer reported by both is removed once.
		removeLeftParticipants(participantIds);
	}
	
	@Override
	public void e(Room room, List participantIds) {
		Log.d("test", "onPeersConnected");
	}
	
	@Override
	public void f(Room room, List participantIds) {
		Log.d("test", "onPeersDisconnected " + state);
		removeLeftParticipants(participantIds);
	}
}
