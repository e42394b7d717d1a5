package com.daltavex.JSGame;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/*
 * 푸쉬 메시지를 수신한다. 
 */

public class GCMIntentService  extends GCMBaseIntentService {

	
	private static final String tag = "GCMIntentService";
	
	// SENDER_ID 설정 
	public static final String SEND_ID = "YOUR_GCM_SENDER_ID";
	
	public GCMIntentService(){
		// The no-argument form passes SEND_ID to the base class as the sender id.
		this(SEND_ID);
	}
	
	public GCMIntentService(String senderId) {
		super(senderId); 
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i("GCMBaseIntentService", "Received message");
		
		// 서버로부터 수신한 인텐트의 데이터 확인하기
		intent.getStringExtra("title");
		try {
			URLDecoder.decode(intent.getStringExtra("message"), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// 푸시 메시지에 대한 자세한 정보 확인하기 
		String ticker = intent.getStringExtra("ticker");
		Log.e("GCMBaseIntentService", "ticker : " + ticker);
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.d("GCMIntentService", "onError. errorId : " + errorId);
	}

	@Override
	protected void onRegistered(Context context, String regId) {
		Log.d("cocos2d-x", "onRegistered. regId : " + regId);
	}

	@Override
	protected void onUnregistered(Context context, String regId) {
		Log.d("GCMIntentService", "onUnregistered. regId : " + regId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.d("GCMIntentService", "onRecoverableError. errorId : " + errorId);
		// Returns the base class's answer unchanged after logging.
		return super.onRecoverableError(context, errorId);
	}
	
	public static String encode(String s) {
		StringBuffer uni_s = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			String temp_s = Integer.toHexString(s.charAt(i));
			// 4자리 16진수로 맞춘다
			while (temp_s.length() < 4) {
				temp_s = "0" + temp_s;
			}
			uni_s.append("\\u" + temp_s);
		}
		return uni_s.toString();
	}

	public static String decode(String uni) {
		StringBuffer str = new StringBuffer();
		for (int i = uni.indexOf("\\u"); i > -1; i = uni.indexOf("\\u")) {
			str.append(uni.substring(0, i));
			str.append((char) Integer.parseInt(uni.substring(i + 2, i + 6), 16));
			uni = uni.substring(i + 6);
		}
		str.append(uni);
		return str.toString();
	}
	

}
