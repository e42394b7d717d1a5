/*
 * Base for the tests: subclasses get the Robolectric application, and launch() builds and fully
 * starts JSGameActivity, keeping its controller for later lifecycle steps. What the native side
 * heard is read back from the log under the tag cocos2d-x, one line per message, in order.
 */
package com.daltavex.JSGame;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The host's part for the tests: the device, the launched game, and what its native side heard. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {
	final Application app = RuntimeEnvironment.getApplication();
	ActivityController<JSGameActivity> controller;
	JSGameActivity activity;

	JSGameActivity launch() {
		controller = Robolectric.buildActivity(JSGameActivity.class).setup();
		activity = controller.get();
		idle();
		return activity;
	}

	static void idle() {
		// Runs everything queued on the main looper, so work posted by a call finishes before the
		// test asserts on it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the native side received, one line a call. */
	static List<String> natives() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2d-x")) lines.add(item.msg);
		return lines;
	}

	static String lastNative() {
		List<String> lines = natives();
		// Null when nothing was logged under the tag.
		return lines.isEmpty() ? null : lines.get(lines.size() - 1);
	}

	void addGoogleAccount() {
		shadowOf(AccountManager.get(app)).addAccount(new Account("player@example.com", "com.google"));
	}

	Intent nextStarted() {
		// Each call takes the next recorded start, so two calls see two different starts.
		return shadowOf(activity).getNextStartedActivity();
	}
}
