package com.daltavex.JSGame;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/*
 * Posts to KakaoStory: builds the app's link URI from its values, each URL-encoded, and starts it.
 */
public class StoryLink extends KakaoLink {
	private StoryLink(Context context) {
		super(context, "storylink://posting");
	}

	public static StoryLink getLink(Context context) {
		return new StoryLink(context);
	}

	public void openKakaoLink(Activity activity, String post, String appId, String appVer, String appName,
			String encoding, Map<String, Object> urlInfo) {
		// urlInfo goes in as one JSON object string under urlinfo, encoded like the other values.
		openLink(activity, encoding, "post", post, "appid", appId, "appver", appVer, "appname", appName,
				"urlinfo", new JSONObject(urlInfo).toString());
	}
}
