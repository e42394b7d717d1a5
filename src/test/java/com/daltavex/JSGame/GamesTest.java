/*
 * Exercises the Google Play games bridge with one Google account on the device: sign-in and
 * sign-out, screens that sign in before opening, score and achievement submission, cloud saves,
 * real-time multiplayer rooms and connection hints. Login and logout show up only as the
 * GOOGLE_LOGIN and GOOGLE_LOGOUT lines the native side receives, while scores, achievements and
 * messages are checked in what the games service recorded. LOGIN_OK_TYPE is static and is reset to
 * LOGIN_OK_NONE before every launch.
 */
package com.daltavex.JSGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

public class GamesTest extends GameHost {
	/**
	 * The id in the expected line matches the account that addGoogleAccount adds.
	 */
	static final String LOGIN = "NativeNotiJSon GOOGLE_LOGIN {\"id\":\"player@example.com\",\"name\":\"player\",\"imgurl\":\"\"}";
	/**
	 * The logout payload is a fixed JSON object, expected exactly, whichever way sign-out happens.
	 */
	static final String LOGOUT = "NativeNotiJSon GOOGLE_LOGOUT {\"name\":\"jdoe\",\"company\":\"examplesoft\",\"age\":\"26\"}";

	@Before
	public void launchWithAccount() {
		SaveGameActivity.LOGIN_OK_TYPE = SaveGameActivity.LOGIN_OK_NONE;
		addGoogleAccount();
		launch();
	}

	void login() {
		SaveGameActivity.jni_loginGoogle();
		idle();
	}

	IntentForResult screen() {
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	@Test
	public void loginAndLogout() {
		login();
		assertEquals(LOGIN, lastNative());
		// natives() also carries debug lines such as this one, not only notifications.
		assertTrue(natives().contains("onConnected: connected!"));
		SaveGameActivity.jni_logoutGoogle();
		idle();
		assertEquals(LOGOUT, lastNative());
		assertFalse(activity.isLogin());
	}

	@Test
	public void failedSignInLogsOut() {
		// With no account left, jni_loginGoogle2 must fail, send the logout line and record a
		// sign-in error with service code 4.
		shadowOf(android.accounts.AccountManager.get(app)).removeAllAccounts();
		SaveGameActivity.jni_loginGoogle2();
		idle();
		assertEquals(LOGOUT, lastNative());
		assertTrue(activity.hasSignInError());
		assertEquals(4, activity.getSignInError().getServiceErrorCode());
	}

	@Test
	public void screensSignInFirstThenOpen() {
		// Opening a board while signed out signs in first, then starts the board screen for result
		// with request code 5001 and the board id in Games.EXTRA_ID.
		SaveGameActivity.jni_openScore("board1");
		idle();
		assertEquals(LOGIN, lastNative());
		IntentForResult board = screen();
		assertEquals(5001, board.requestCode);
		assertEquals("board1", board.intent.getStringExtra(Games.EXTRA_ID));
		// Once signed in, the other screens start at once, with no idle needed.
		SaveGameActivity.jni_openScoreAll();
		assertEquals(Games.Leaderboards.ACTION_SHOW, screen().intent.getAction());
		SaveGameActivity.jni_openAchievement();
		assertEquals(Games.Achievements.ACTION_SHOW, screen().intent.getAction());
	}

	@Test
	public void reconnectRequiredLogsOut() {
		login();
		SaveGameActivity.jni_openScore("board1");
		// RESULT_RECONNECT_REQUIRED coming back from a games screen must sign out.
		shadowOf(activity).receiveResult(screen().intent, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
		assertEquals(LOGOUT, lastNative());
		assertFalse(activity.isLogin());
	}

	@Test
	public void scoresAndAchievementsReachTheServiceOnlySignedIn() {
		SaveGameActivity.jni_onSetScore("board2", 50);
		SaveGameActivity.jni_unlockAchievement("ach2");
		// Calls made before login reach nothing; keys in SCORES take the form account/board.
		assertNull(Games.Leaderboards.SCORES.get("player@example.com/board2"));
		login();
		SaveGameActivity.jni_submitScore("board2", 70);
		SaveGameActivity.jni_unlockAchievement("ach2");
		// Only the score submitted after login, 70, is recorded; the 50 sent earlier is not.
		assertEquals(Long.valueOf(70), Games.Leaderboards.SCORES.get("player@example.com/board2"));
		assertTrue(Games.Achievements.UNLOCKED.contains("player@example.com/ach2"));
	}

	@Test
	public void cloudSaveLoadsBack() {
		// Counted first, so the test can show that saving and loading while signed out add no
		// native lines.
		int heard = natives().size();
		SaveGameActivity.jni_googleSaveCloud("{\"level\":1}", 3);
		SaveGameActivity.jni_googleLoadCloud(3);
		idle();
		assertEquals(heard, natives().size());
		login();
		SaveGameActivity.jni_googleSaveCloud("{\"level\":9}", 2);
		SaveGameActivity.jni_googleLoadCloud(2);
		idle();
		assertEquals("NativeNotiJSon GOOGLE_CLOUD_LOAD {\"level\":9}", lastNative());
		SaveGameActivity.jni_googleLoadCloud(3);
		idle();
		// Slot 2 loads back what was saved; slot 3 was written only while signed out, so it loads
		// as {}.
		assertEquals("NativeNotiJSon GOOGLE_CLOUD_LOAD {}", lastNative());
	}

	@Test
	public void multiplayerRoom() {
		// Options that are not JSON still start a quick game, with mMaxAutoPlayer at 1 and the
		// waiting room opened under request code 10003.
		SaveGameActivity.jni_mpQuickStart("not json");
		idle();
		assertEquals(1, SaveGameActivity.mMaxAutoPlayer);
		IntentForResult waiting = screen();
		assertEquals(10003, waiting.requestCode);
		Participant peer = new Participant("p2", "friend@example.com", "friend", Participant.STATUS_JOINED);
		// Status 1 differs from STATUS_JOINED, so this participant counts as not joined.
		Participant invited = new Participant("p3", "other@example.com", "other", 1);
		Participant me = new Participant("p1", "player@example.com", "player", Participant.STATUS_JOINED);
		Room room = new Room("roomA", new ArrayList<Participant>(Arrays.asList(me, peer, invited)));
		activity.thisRoomStatusUpdateListener.onConnectedToRoom(room);
		// CONNECT lists every participant in room order, the non-joined one included, with myid
		// set to p1.
		assertEquals("NativeNotiJSon MP {\"ACT\":\"CONNECT\",\"myid\":\"p1\",\"players\":[{\"id\":\"p1\",\"name\":\"player\",\"icon\":\"\"},"
				+ "{\"id\":\"p2\",\"name\":\"friend\",\"icon\":\"\"},{\"id\":\"p3\",\"name\":\"other\",\"icon\":\"\"}]}", lastNative());
		activity.thisRTMessageReceivedListener.onRealTimeMessageReceived(new RealTimeMessage("{\"move\":1}".getBytes()));
		// An incoming message's bytes are passed on as the MP payload unchanged.
		assertEquals("NativeNotiJSon MP {\"move\":1}", lastNative());
		SaveGameActivity.jni_mpSend("p2", "{\"move\":2}");
		SaveGameActivity.jni_mpSend("p3", "{\"move\":3}");
		idle();
		assertEquals("{\"move\":2}", new String(peer.inbox.get(0)));
		// Sends reach only joined participants: p2 gets its message while p3's inbox stays empty.
		assertTrue(invited.inbox.isEmpty());
		activity.thisRoomStatusUpdateListener.onPeerLeft(room, Arrays.asList("p2"));
		// The id field holds the list's printed form, brackets included.
		assertEquals("NativeNotiJSon MP {\"ACT\":\"QUIT\", \"id\":\"[p2]\"}", lastNative());
		SaveGameActivity.jni_mpLeaveRoom();
		idle();
		// Leaving marks the player's own participant as STATUS_LEFT.
		assertEquals(Participant.STATUS_LEFT, me.getStatus());
		shadowOf(activity).receiveResult(waiting.intent, Activity.RESULT_CANCELED, null);
		// Cancelling the waiting room sends GOOGLE_MP_QUIT with an empty object.
		assertEquals("NativeNotiJSon GOOGLE_MP_QUIT {}", lastNative());
	}

	@Test
	public void connectionHintAndHelperWrappers() {
		Bundle hint = new Bundle();
		// The invitation supplies only its id; nothing else in it is read here.
		hint.putParcelable(Multiplayer.EXTRA_INVITATION, new Invitation() {
			public String getInvitationId() {
				return "inv7";
			}

			public int describeContents() {
				return 0;
			}

			public void writeToParcel(Parcel out, int flags) {
			}
		});
		// Called directly before any login, onConnected must log the invitation id from the hint.
		activity.onConnected(hint);
		assertTrue(natives().contains("Invitation ID: inv7"));
		login();
		activity.showAlert("title", "hello");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// After the login connection no invitation id is expected.
		assertNull(activity.getInvitationId());
		activity.reconnectClient();
		assertTrue(activity.isLogin());
	}
}
