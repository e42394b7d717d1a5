/*
 * Checks, under Robolectric, the game's static share and store-link calls on SaveGameActivity by
 * reading the intents they start. Setup launches the activity through GameHost, creates the
 * external Pictures folder and writes two three-byte images to the app's private files. install()
 * registers a fake app with the shadow package manager so jni_isShare and jni_openShare can find
 * it, and share() sends the JSON request the game would send. nextStarted() hands back started
 * intents newest first, and null once none are left.
 */
package com.daltavex.JSGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;

public class ShareTest extends GameHost {
	@Before
	public void launchWithSavedImages() throws Exception {
		launch();
		// The shared images are expected under this folder: highscore.jpg in
		// highscoreImageGoesToTheApp and boast.jpg in textAndBoastChoosers.
		new File(Environment.getExternalStorageDirectory(), "Pictures").mkdirs();
		for (String name : new String[] { "highscore.jpg", "boast.jpg" }) {
			FileOutputStream out = activity.openFileOutput(name, 0);
			// Three bytes, so textAndBoastChoosers can tell from the copy's length of 3 that the
			// whole file arrived.
			out.write(new byte[] { 1, 2, 3 });
			out.close();
		}
	}

	void install(String name, String action, String scheme, String type) throws Exception {
		ComponentName component = ComponentName.unflattenFromString(name);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
		IntentFilter filter = new IntentFilter(action);
		// Android resolves implicit activity intents only to filters with the DEFAULT category, so
		// without it the fake app would not be found.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		if (scheme != null) filter.addDataScheme(scheme);
		if (type != null) filter.addDataType(type);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	void share(String app, int highscore) throws Exception {
		// app is put between quotes without escaping, so the names passed here must contain none;
		// a nonzero highscore asks for the saved highscore image to be attached.
		SaveGameActivity.jni_openShare("{\"app\":\"" + app + "\",\"subject\":\"Best\",\"message\":\"I won\",\"img\":\"http://img\",\"highscore\":" + highscore + "}");
	}

	@Test
	public void kakaoLinksNeedTheApp() throws Exception {
		assertFalse(SaveGameActivity.jni_isShare("KakaoTalk"));
		share("KakaoTalk", 0);
		assertNull(nextStarted());
		install("com.kakao.talk/.Main", Intent.ACTION_VIEW, "kakaolink", null);
		install("com.kakao.story/.Main", Intent.ACTION_VIEW, "storylink", null);
		assertTrue(SaveGameActivity.jni_isShare("KakaoTalk") && SaveGameActivity.jni_isShare("KakaoStory"));
		share("KakaoTalk", 0);
		Uri talk = nextStarted().getData();
		assertEquals("I won", talk.getQueryParameter("msg"));
		assertEquals("com.daltavex.JSGame", talk.getQueryParameter("appid"));
		assertTrue(talk.getQueryParameter("metainfo").contains("details?id=com.daltavex.JSGame"));
		share("KakaoStory", 0);
		Uri story = nextStarted().getData();
		assertEquals("[Best] http://www.game.example/game/?id=com.daltavex.JSGame", story.getQueryParameter("post"));
		assertTrue(story.getQueryParameter("urlinfo").contains("\"imageurl\":[\"http:\\/\\/img\"]"));
	}

	@Test
	public void highscoreImageGoesToTheApp() throws Exception {
		// Unlike the highscore-0 Kakao share, this one starts an intent although no Kakao app is
		// installed in this test.
		share("KakaoStory", 1200);
		Intent post = nextStarted();
		assertEquals("com.kakao.story", post.getPackage());
		assertTrue(((Uri) post.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("Pictures/highscore.jpg"));
	}

	@Test
	public void shareAppsAreChosenByName() throws Exception {
		share("Twitter", 0);
		assertNull(nextStarted());
		String[] apps = { "Twitter", "Facebook", "Gmail", "SMS" };
		for (String name : apps) assertFalse(name, SaveGameActivity.jni_isShare(name));
		install("com.twitter.android/.Main", Intent.ACTION_SEND, null, "text/plain");
		install("com.facebook.katana/.Main", Intent.ACTION_SEND, null, "text/plain");
		install("com.google.android.gm/.ComposeActivityGmail", Intent.ACTION_SEND, null, "text/plain");
		// SMS is matched by a SENDTO filter on the sms scheme, not by SEND with text/plain like
		// the others.
		install("com.sms.app/.Main", Intent.ACTION_SENDTO, "sms", null);
		for (String name : apps) assertTrue(name, SaveGameActivity.jni_isShare(name));
		share("Facebook", 0);
		// The started intent carries the one aimed at the chosen app in EXTRA_INTENT.
		assertEquals("com.facebook.katana", ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
		share("Gmail", 0);
		assertEquals("com.google.android.gm", ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
		share("Twitter", 0);
		Intent chosen = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.twitter.android", chosen.getPackage());
		assertEquals("I won\nhttp://www.game.example/game/?id=com.daltavex.JSGame", chosen.getStringExtra(Intent.EXTRA_TEXT));
		share("SMS", 0);
		assertEquals("I won http://www.game.example/game/?id=com.daltavex.JSGame", nextStarted().getStringExtra("sms_body"));
		// A request with no subject, img or highscore starts nothing.
		SaveGameActivity.jni_openShare("{\"app\":\"SMS\",\"message\":\"no subject\"}");
		assertNull(nextStarted());
	}

	@Test
	public void textAndBoastChoosers() {
		SaveGameActivity.jni_share("play with me");
		SaveGameActivity.jni_shareBoast("boast.jpg");
		idle();
		Intent image = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", image.getType());
		// The text share was started first, so it comes out second.
		assertEquals("play with me", ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures/boast.jpg").length() == 3);
	}

	@Test
	public void marketLinks() {
		SaveGameActivity.jni_openMarket("com.a");
		SaveGameActivity.jni_openUrl("http://game.example/");
		SaveGameActivity.jni_openMarketSearch("puzzle");
		SaveGameActivity.jni_openMarketRate();
		SaveGameActivity.jni_openMarketDetailID("Run");
		// The URIs run opposite to the calls above; openMarketDetailID puts com.daltavex. before
		// Run, and openMarketRate opens the game's own details page.
		for (String uri : new String[] { "market://details?id=com.daltavex.Run", "market://details?id=com.daltavex.JSGame",
				"market://search?q=puzzle", "http://game.example/", "market://details?id=com.a" }) {
			Intent view = nextStarted();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(uri, view.getDataString());
		}
	}
}
