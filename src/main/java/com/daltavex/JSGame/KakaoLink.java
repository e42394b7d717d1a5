/*
 * Builds a VIEW intent for a custom-scheme link, made of a base URI plus a query of name=value
 * pairs with each value URL-encoded in the caller's encoding, and starts it from the given
 * activity. openKakaoAppLink packs its metadata maps into a JSON array string before handing
 * everything to openLink, which subclasses reuse with their own base.
 */
package com.daltavex.JSGame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

/*
 * Sends a link to KakaoTalk: builds the app's link URI from its values, each URL-encoded, and
 * starts it.
 */
public class KakaoLink {
	private final Context mContext;
	private final String mLinkBase;

	/**
	 * Protected so a subclass can pass a different base URI.
	 */
	protected KakaoLink(Context context, String linkBase) {
		mContext = context;
		mLinkBase = linkBase;
	}

	public static KakaoLink getLink(Context context) {
		return new KakaoLink(context, "kakaolink://sendurl");
	}

	/** Whether an app on the device handles the link. */
	public boolean isAvailableIntent() {
		return !mContext.getPackageManager().queryIntentActivities(
				new Intent(Intent.ACTION_VIEW, Uri.parse(mLinkBase)), PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	public void openKakaoAppLink(Activity activity, String url, String message, String appId, String appVer,
			String appName, String encoding, ArrayList<Map<String, String>> metaInfoArray) {
		JSONArray metaInfo = new JSONArray();
		// Each map becomes one JSON object in list order, for example [{"k":"v"}]; an empty list
		// gives "[]".
		for (Map<String, String> info : metaInfoArray) metaInfo.put(new JSONObject(info));
		openLink(activity, encoding, "msg", message, "url", url, "appid", appId, "appver", appVer,
				"appname", appName, "metainfo", metaInfo.toString());
	}

	/** Starts the link with the given name and value pairs as its query. */
	protected void openLink(Activity activity, String encoding, String... pairs) {
		StringBuilder link = new StringBuilder(mLinkBase);
		try {
			for (int i = 0; i < pairs.length; i += 2)
				link.append(i == 0 ? '?' : '&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], encoding));
		} catch (UnsupportedEncodingException e) {
			// An unknown encoding name starts nothing and reports nothing.
			return;
		}
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.toString())));
	}
}
