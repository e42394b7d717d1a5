/*
 * Hosts the cocos2d-x game view and connects its native code to Android and Google Play services:
 * AdMob banners and interstitials, AdColony and Vungle reward videos, in-app billing, Play Games
 * sign-in, leaderboards, achievements, cloud save, real-time multiplayer and sharing. Native code
 * calls in through the static jni_ methods. These reach the activity through the static mContext
 * and mActivity, then either move the work to the UI thread with runOnUiThread or post a message
 * code to mHandler. Results go back the other way as an action name plus a string through
 * NativeNotiJSon. Every bridge casts the static context, so the activity must be constructed, and
 * onCreate must have run, before native code uses the handler or UI-thread bridges.
 */
package com.daltavex.JSGame;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.request.GameRequest;
import com.google.example.games.basegameutils.GameHelper;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.daltavex.InApp.util.Base64;
import com.daltavex.InApp.util.IabHelper;
import com.daltavex.InApp.util.IabResult;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ConnectionCallbacks so that onLoginGoogle can register the activity on the API
 * client; onConnected then receives the connection hint.
 */
public class SaveGameActivity extends Cocos2dxActivity implements GoogleApiClient.ConnectionCallbacks {

	private static final String TAG = "SaveGameActivity";

	public static final int CLIENT_GAMES = 1;	// Google Play games services
	public static final int CLIENT_PLUS = 2;	// Google+
	public static final int CLIENT_APPSTATE = 4;	// AppState (for cloud save)
	/**
	 * CLIENT_ALL is the bitwise OR of the three flags above, 1 | 2 | 4 = 7, and is the default for
	 * mRequestedClients.
	 */
	public static final int CLIENT_ALL = 7;	// all of the above

    /**
     * These values match the "ad" field of VIDEOAD notifications: AdColony reports send 0 and
     * Vungle reports send 1.
     */
    public static final int VAD_AdColony = 0;
	public static final int VAD_Vungle = 1;
	public static final int VAD_AdUnity = 2;

	/**
	 * State codes carried in the "state" field of VIDEOAD notifications; REWARD and REWARD_FAIL
	 * tell the game whether a rewarded video counted.
	 */
	public static final int VAD_DISABLE = 0;
	public static final int VAD_READY = 1;
	public static final int VAD_START = 2;
	public static final int VAD_FINISH = 3;
	public static final int VAD_REWARD = 4;
	public static final int VAD_REWARD_FAIL = 5;

	/**
	 * Message codes for mHandler; they are kept apart from the codes 0, 1, 2 and 9 that the
	 * handler uses for the interstitial, the toast and the two login paths.
	 */
	public static final int ADMOB_SHOW = 51;
	public static final int ADMOB_HIDE = 52;
	public static final int SMART_BANNER_SHOW = 53;
	public static final int SMART_BANNER_HIDE = 54;
	public static final int RECT_BANNER_SHOW = 55;
	public static final int RECT_BANNER_HIDE = 56;

	/**
	 * Result codes the game receives in the "result" field of INAPP_RESULT notifications built by
	 * InAppError.
	 */
	public static final int INAPP_SUCCESS = 2002;
	public static final int INAPP_CANCEL = 2003;
	public static final int INAPP_NOITEM = 2004;
	public static final int INAPP_ERROR = 2005;

	/**
	 * GOOGLE_LOGIN is also the mHandler message code that runs onLoginGoogle. The LOGIN_OK_ values
	 * name the action to resume once a sign-in, started because that action needed it, succeeds.
	 */
	public static final int GOOGLE_LOGIN = 2;
	public static final int LOGIN_OK_NONE = 0;
	public static final int LOGIN_OK_LEADERBOARD = 1;
	public static final int LOGIN_OK_ALLLEADERBOARD = 2;
	public static final int LOGIN_OK_ACHIEVEMENT = 3;
	public static final int LOGIN_OK_MULTIPLAY = 4;

	public static String logTag = "cocos2d-x";
	/**
	 * The pending post-login action and its argument. loginGoogleToPopup sets them, and
	 * onSignInSucceeded consumes them and resets the type to LOGIN_OK_NONE. Both are static, so
	 * they are shared by every instance.
	 */
	public static int LOGIN_OK_TYPE = 0;
	public static String LOGIN_OK_REQUEST_ID = null;
	public static String GameID = "";
	public static String AdMobID = "";
	public static String AdMobBannerID = "";
	public static String AdMobRectBannerID = "";
    /**
     * Gravity bits for the rectangle banner, read from resources in onCreate; values below 1 fall
     * back to Gravity.BOTTOM.
     */
    public static int AdMobRectBannerGravity = 0;
	/**
	 * Index of the item being bought, taken from the purchase request JSON and echoed back in
	 * error notifications so the game can tell which purchase failed.
	 */
	public static int InAppIdx = 0;

	public static String AdColonyAppID = null;
	public static String AdColonyZoneID = null;
	public static AdColonyV4VCAd AdColonyVideo = null;
	public static AdColonyAdListener AdColonyVideoEvent = null;
	/**
	 * True while an AdColony ad object is prepared and not yet shown. jni_AdColony_show clears it,
	 * and adcolonyLoad builds a new ad only while it is false.
	 */
	public static boolean AdColonyShow = false;

	public static String VungleID = null;
	public static boolean VungleShow = false;
	VunglePub vunglePub = null;

	LinearLayout layout;
	LinearLayout mainLayout;  
	LinearLayout mRectLayout;
	RelativeLayout mRectLayout2;
	LinearLayout mSmartLayout;
	RelativeLayout mSmartLayout2;

	Cocos2dxActivity mCocos2dActivity;	
	/**
	 * Static handles used by the jni_ bridges: mContext is set in the no-argument constructor and
	 * mActivity in onCreate.
	 */
	static Cocos2dxActivity mActivity;
	static Context mContext;
	static Context mKakaoLinkContext;

	/**
	 * Created in onCreate; any code that posts a message before then gets a NullPointerException
	 * on the null handler.
	 */
	protected static Handler mHandler;
	public Vibrator vibrator;
	
	protected GameHelper mHelper = null;
	private AdView mAdmobView = null;
	IabHelper mInAppHelper = null;
	private String mInAppPublicKey = null;
	private AdView mSmartBanner = null;
	private AdView mRectBanner = null;
	private String encoding = "UTF-8";
	
	final int RC_RESOLVE = 5000;
	/**
	 * Request code for the leaderboard and achievement screens; onActivityResult routes their
	 * results to onResultLeadBoard.
	 */
	final int RC_UNUSED = 5001;	
	
	/**
	 * Bit set of Play services clients passed to GameHelper when getGameHelper first builds it.
	 */
	protected int mRequestedClients = CLIENT_ALL;
	protected boolean mDebugLog = false;
	
	/**
	 * Parsed from the JSPro string resource in onCreate.
	 */
	public int Pro = 0;
	public int InApp = 0;
	/**
	 * bSignOK is set when a sign-in succeeds and cleared on logout. sSignID holds the signed-in
	 * player id, so a repeated success for the same player is not reported twice.
	 */
	public boolean bSignOK = false;
	public String sSignID = "";
	private InterstitialAd mInterstitial = null;

	public String AppVersion = "";
	
	/**
	 * Registers this instance as the static context that every jni_ bridge casts and calls into.
	 */
	protected SaveGameActivity() {
		super();
		mContext = this;
	}
	
	/**
	 * The requested clients take effect only if they are set before getGameHelper builds the
	 * helper.
	 */
	protected SaveGameActivity(int requestedClients) {
		super();
		setRequestedClients(requestedClients);		
	}
	
	///////////////////////////////////////InApp/////////////////////////////////////
	private ServiceConnection mServiceConn = new ServiceConnection() {
	    @Override
	    public void onServiceDisconnected(ComponentName name) {
	        // Cleared when the billing service disconnects; later billing calls then throw on the
	        // null binder and end in their catch blocks.
	        mService = null;
	    }

	    @Override
	    public void onServiceConnected(ComponentName name, IBinder service) { 
	        // Set asynchronously once the bind requested in onInitInApp completes; until then
	        // mService stays null.
	        mService = IInAppBillingService.Stub.asInterface(service);
	    }
	};

	/**
	 * Billing service binder used by Buy, ConsumePurchaseItems and onResultInApp; the 3 in their
	 * calls is the billing API version.
	 */
	IInAppBillingService mService;

    /**
     * Consumes every owned in-app item. It asks the service for purchases of type inapp and, when
     * RESPONSE_CODE is 0, reads each purchase JSON and consumes it by its purchaseToken. Any
     * failure, including a null mService or a malformed entry, leaves the loop at that point and
     * is only printed.
     */
    public void ConsumePurchaseItems() {
        try {
            Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
            int response = ownedItems.getInt("RESPONSE_CODE");
            if (response == 0) {
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    String purchaseData = purchaseDataList.get(i);

                    JSONObject jo = new JSONObject(purchaseData);
                    String purchaseToken = jo.getString("purchaseToken");
                    mService.consumePurchase(3, getPackageName(), purchaseToken);
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

	public void Buy(String id_item, String payload) {
		try {
			// Asks the service for a buy intent bundle that carries the item id and the developer
			// payload.
			Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(), id_item, "inapp", payload);
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// Request code 1001 makes onActivityResult route the outcome to onResultInApp. When
			// the bundle has no BUY_INTENT, nothing is started and the game gets no result.
			if(pendingIntent != null) {
				startIntentSenderForResult(
						pendingIntent.getIntentSender(),
						1001,
						new Intent(),
						0,
						0,
						0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	 
	 /**
	  * Posts code 1 to mHandler, so the toast is shown on the handler's thread whichever thread
	  * calls this.
	  */
	 public void onToast(String msg) { 
		 Message handle = new Message();
		 handle.what = 1;
		 handle.obj = msg;
		 mHandler.sendMessage(handle);
	 }
	 	 
	 /**
	  * Parses {idx, item, payload} from the game, stores idx in InAppIdx for later error reports,
	  * and starts the purchase. A missing key makes it return silently without buying.
	  */
	 public void BuyJSon(String json) {
		 try {
		 	JSONObject obj = new JSONObject(json);
		 	SaveGameActivity.InAppIdx = obj.getInt("idx");
			String item = obj.getString("item");
			String payload = obj.getString("payload");
			Buy(item, payload);
		 } catch (JSONException e) {
		 }
	 }

	 /**
	  * Native entry point for purchases; it runs on the caller's thread, not on the UI thread.
	  */
	 public static void jni_buyInApp(String json) {
	 	((SaveGameActivity) mContext).BuyJSon(json);
	 }

	 /**
	  * Returns obj's integer at key, or 0 when the key is missing or not a number.
	  */
	 public int JSonInt(JSONObject obj, String key) {
	 	int ret = 0;
		try {
			ret = obj.getInt(key);
		} catch (JSONException e) {
		 }
	 	return ret;
	 }

	 /**
	  * Returns the string at key, or an empty string when the key is missing.
	  */
	 public String JSonStr(JSONObject obj, String key) {
	 	String ret = "";
		try {
			ret = obj.getString(key);
		} catch (JSONException e) { }
	 	return ret;
	 }

	 /**
	  * Looks up a string resource by name at run time. An unknown name gives identifier 0, whose
	  * lookup throws a RuntimeException; that exception is caught, so the result is null.
	  */
	 protected String getRes(String id) {
		 String ret = null; 	 
		 try {
			 ret = this.getResources().getString(this.getResources().getIdentifier(
				id,
				"string", 
				this.getPackageName()));
		 } catch (RuntimeException e) { }
		 return ret;
	 }

	 /**
	  * Starts sign-in. The first call sets up the helper through onLoginGoogle; later calls ask
	  * the helper for a user-initiated sign-in.
	  */
	 public void loginGoogle2() {
     if (mHelper == null)
       onLoginGoogle();
     else
       beginUserInitiatedSignIn();
	 }

	 public void loginOut() {
	 	signOut();
	 }
	 /**
	  * Sends a TRACE notification so the native side can log msg.
	  */
	 public void trace(String msg) {
	 	NativeNotiJSon("TRACE", msg);
	 } 
	 /**
	  * Tells the game the user is signed out and clears the sign-in state, so the next successful
	  * sign-in of any player is reported again.
	  */
	 public void nativeGoogleLogOut() {
		JSONObject jobj=new JSONObject();
		try {
			 jobj.put("name","jdoe");  
			 jobj.put("company","examplesoft");
			 jobj.put("age","26"); 		       
			 NotiJSon("GOOGLE_LOGOUT", jobj);		
		} catch(JSONException e) { }
		bSignOK = false;
		sSignID = ""; 		
	 }

	/**
	 * On the first call it builds the GameHelper, wires the listener below, registers this
	 * activity for connection callbacks and calls onStart so that a connection attempt begins at
	 * once. Once the helper exists, it only begins a user-initiated sign-in.
	 */
	public void onLoginGoogle() {
    if (mHelper != null) {
			beginUserInitiatedSignIn();
			return;
		}
		GameHelper.GameHelperListener listener = new GameHelper.GameHelperListener() {
			@Override
			public void onSignInSucceeded() {
				JSONObject jobj = new JSONObject();
				// The player can be null; the id and image URL are then sent empty and the name as
				// ???.
				Player p = Games.Players.getCurrentPlayer(getApiClient());
				String displayName;
				String imageUrl = "";

				bSignOK = true;
				if (p == null) {
					Log.w(TAG, "mGamesClient.getCurrentPlayer() is NULL!");
					displayName = "???";
				} else {
					displayName = p.getDisplayName();
					// A repeated success for the same player returns here, before the notification
					// and before the pending action runs; LOGIN_OK_TYPE stays set.
					if(sSignID.equals(p.getPlayerId())){
						return;
					}
					sSignID = p.getPlayerId();
					imageUrl = p.getHiResImageUrl();
				}
				try {
					jobj.put("id", p == null ? "" : p.getPlayerId());
					jobj.put("name", displayName);
					jobj.put("imgurl", imageUrl);
					NotiJSon("GOOGLE_LOGIN", jobj);
				} catch(JSONException e) { }

				// continue with the action that required the sign-in
				switch (LOGIN_OK_TYPE) {
					case LOGIN_OK_LEADERBOARD:
						showLeaderboardsRequested(LOGIN_OK_REQUEST_ID);
						break;
					case LOGIN_OK_ALLLEADERBOARD:
						openAllLeaderboards();
						break;
					case LOGIN_OK_ACHIEVEMENT:
						openAchievement();
						break;
					case LOGIN_OK_MULTIPLAY:
						mpQuickStart();
						break;
					default:
						break;
				}
				// Reset so that a later sign-in with no request does not replay the action.
				// Example: openAchievement while signed out stores LOGIN_OK_ACHIEVEMENT (3); after
				// sign-in, openAchievement runs again, now finds isLogin true and opens the
				// screen, and the type returns to 0.
				LOGIN_OK_TYPE = 0;

			}

			@Override
			public void onSignInFailed() {
				nativeGoogleLogOut();
			}
		};

		mHelper = getGameHelper();
		mHelper.setup(listener);
		// Registering here lets onConnected see the connection hint with any invitation or game
		// requests.
		getApiClient().registerConnectionCallbacks(this);
		mHelper.onStart(this);
	}

	/**
	 * Returns false until the helper exists, so callers start sign-in instead of calling into a
	 * null helper.
	 */
	public boolean isLogin() {
		if (mHelper == null)
			return false;
		return isSignedIn();
	}

	/**
	 * Plain login from the game: it clears any pending action and posts GOOGLE_LOGIN, so
	 * onLoginGoogle runs on the handler's thread.
	 */
	public void callLoginGoogle() {
		LOGIN_OK_TYPE = LOGIN_OK_NONE;
		Message handle = new Message();
		handle.what = GOOGLE_LOGIN;
		mHandler.sendMessage(handle);
	}

	/**
	 * Records which screen to open after sign-in (type is a LOGIN_OK_ value, id a leaderboard id
	 * when one is needed), then starts sign-in through the handler.
	 */
	public void loginGoogleToPopup(int type, String id) {
		LOGIN_OK_TYPE = type;
		LOGIN_OK_REQUEST_ID = id;
		Message handle = new Message();
		handle.what = GOOGLE_LOGIN;
		mHandler.sendMessage(handle);
	}

	//여기서부터 인터스티셜 광고
	public void createInterstitial(){	
		// If the previously loaded interstitial is ready, it is shown. Either way a fresh
		// interstitial is then created and starts loading for the next call.
		if(mInterstitial.isLoaded())
			this.mInterstitial.show();

			this.mInterstitial = new InterstitialAd(this);
			this.mInterstitial.setAdUnitId(AdMobID);

			AdRequest adRequest = new AdRequest.Builder().build();

			mInterstitial.loadAd(adRequest);
	}

	/**
	 * Hides the keyboard for the view that has focus; it does nothing when no view has focus.
	 */
	public void hideSoftKeyboard() {
		if(getCurrentFocus()!=null) {
			InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	public void showSoftKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
		view.requestFocus();
		inputMethodManager.showSoftInput(view, 0);
	}

	/**
	 * Creates the smart banner once, inside a full-screen RelativeLayout that centres it at the
	 * top, and adds it over the game view. Both the ad view and its container start as GONE.
	 */
	public void initSmartBanner() {
		if (mSmartBanner == null) {
			//Create an ad.
			mSmartBanner = new AdView(this);
			mSmartBanner.setAdSize(AdSize.SMART_BANNER);
			mSmartBanner.setAdUnitId(AdMobBannerID);
			mSmartLayout2 = new RelativeLayout(getContext());
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			mSmartLayout2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			mSmartLayout2.addView(mSmartBanner);
			mSmartBanner.setBackgroundColor(Color.TRANSPARENT);
			addContentView(mSmartLayout2, lp2);
			mSmartBanner.setVisibility(View.GONE);
			mSmartLayout2.setVisibility(View.GONE);
		}
	} 

    /**
     * Loads a new ad on every show, then makes the banner and its container visible; the
     * initSmartBanner call guarantees both views exist.
     */
    public void showSmartBanner(){
			initSmartBanner();
			AdRequest adRequest = new AdRequest.Builder().build();
			mSmartBanner.loadAd(adRequest);
			mSmartBanner.setVisibility(View.VISIBLE);
			mSmartLayout2.setVisibility(View.VISIBLE);
    }
	
	public void hideSmartBanner(){
		initSmartBanner();
		mSmartBanner.setVisibility(View.GONE);
		mSmartLayout2.setVisibility(View.GONE);
	}
	
	//mHandler 호출
	public void sendMessage(int nState){
		Message msg=new Message();
		msg.what = nState;
		mHandler.sendMessage(msg);		
	} 
	
	//static 호출
	public static void jni_showSmartBanner() {
		((SaveGameActivity)mContext).sendMessage(SMART_BANNER_SHOW);
	}
	
	public static void jni_hideSmartBanner() {
		((SaveGameActivity)mContext).sendMessage(SMART_BANNER_HIDE);
	}
	
	/**
	 * Creates the rectangle banner once, placed by AdMobRectBannerGravity combined with CENTER,
	 * and loads its only ad immediately. Show and hide later change only visibility, so the ad
	 * displayed is the one loaded here.
	 */
	public void initRectBanner() {
		if (mRectBanner == null) {
			//Create an ad.
			mRectBanner = new AdView(this);
			mRectBanner.setAdSize(AdSize.MEDIUM_RECTANGLE);
			mRectBanner.setAdUnitId(AdMobRectBannerID);
			mRectLayout = new LinearLayout(this);
			mRectLayout2 = new RelativeLayout(this);
			RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);

			// Example: a resource value of 48 (Gravity.TOP) gives TOP | CENTER; values below 1
			// were already replaced by BOTTOM in onCreate.
			mRectLayout2.setGravity(AdMobRectBannerGravity | Gravity.CENTER);
			mRectLayout2.addView(mRectBanner);
			mRectBanner.setBackgroundColor(Color.TRANSPARENT);
			addContentView(mRectLayout2, lp3);
			mRectBanner.setVisibility(View.GONE);
			mRectLayout2.setVisibility(View.GONE);
			AdRequest adRequest = new AdRequest.Builder().build();
			mRectBanner.loadAd(adRequest);			
		}	
	}
	
	public void showRectBanner() {
		initRectBanner();
		mRectBanner.setVisibility(View.VISIBLE);
		mRectLayout2.setVisibility(View.VISIBLE);
	}
	
	public void hideRectBanner() {
	initRectBanner();
		mRectBanner.setVisibility(View.GONE);
		mRectLayout2.setVisibility(View.GONE);
	}	

	public static void jni_showRectBanner() {
		((SaveGameActivity)mContext).sendMessage(RECT_BANNER_SHOW);
	}
	
	public static void jni_hideRectBanner() {
		((SaveGameActivity)mContext).sendMessage(RECT_BANNER_HIDE);
	}
	
    /**
     * Creates the AdMob medium rectangle once and adds it as its own application-panel window at
     * the top of the screen. The window is not focusable, so key input stays with the game.
     */
    public void initAdMob(){
			if (mAdmobView == null) {
				//Create an ad.
				mAdmobView = new AdView(this); 
				mAdmobView.setAdSize(AdSize.MEDIUM_RECTANGLE);
				mAdmobView.setAdUnitId(AdMobBannerID);
				mainLayout = new LinearLayout(this);
				// The window is added later through mHandler, so mHandler must already exist the
				// first time initAdMob runs.
				mHandler.post(new Runnable() {
				  @Override
				  public void run() {
					WindowManager wm = (WindowManager)mCocos2dActivity.getSystemService(Context.WINDOW_SERVICE);
					WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
					mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
					mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
					mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
					mLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
					mLayoutParams.gravity = Gravity.TOP;
					wm.addView(mAdmobView, mLayoutParams);
				  }
				}); 
		    }
    }

    /**
     * Requests a new ad each time and shows the view; on the first call, initAdMob also schedules
     * the window add.
     */
    public void showAdmob(){
		initAdMob();
		AdRequest adRequest = new AdRequest.Builder().build();
		
		mAdmobView.loadAd(adRequest);			
		mainLayout.setPadding(100, 100, 0, 0);
		mAdmobView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the view, then requests a new ad while it is hidden.
     */
    public void hideAdmob(){
			initAdMob();
			mAdmobView.setVisibility(View.GONE);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdmobView.loadAd(adRequest);
    }

   /**
    * Checks the device and the manifest for push support. If no registration id is stored yet, it
    * starts registration with the GCM_SENDER_ID resource; otherwise it sends the stored id to the
    * game as GCM.
    */
   public void getGCM() {
	   GCMRegistrar.checkDevice(this);
	   GCMRegistrar.checkManifest(this);
	   final String regId = GCMRegistrar.getRegistrationId(this);
	   if ("".equals(regId)) {
			GCMRegistrar.register(this, getRes("GCM_SENDER_ID"));
	   } else {
		  NativeNotiJSon("GCM", regId);
	   }
   } 
   
   public static void jni_getGCM() { 
	   mActivity.runOnUiThread(new Runnable() {
	       @Override
	       public void run() {
	       	((SaveGameActivity)mContext).getGCM();
	       }
	   });
   } 

	 /**
	  * Reports an AdColony state to the game as VIDEOAD with ad 0; for example, state 1 gives
	  * {"ad":0, "state":1}.
	  */
	 public void adcolonyResultJson(int state) {
	    	NativeNotiJSon("VIDEOAD", "{\"ad\":0, \"state\":" + state + "}");
	 }
	    
	 /**
	  * Returns the manifest version name, or 1.0 if the package lookup fails; adcolonyInit passes
	  * it in the AdColony client options.
	  */
	 public String getVersionName(){
		String ret = "1.0";
		try {
			ret = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return(ret);
	 }
	    
	 /**
	  * Configures AdColony once. It returns early when an ad object already exists, or when the
	  * AdColonyAppID resource is missing, in which case AdColony calls keep reporting not ready.
	  * The listeners report reward, availability, start and finish to the game, and the first ad
	  * object is prepared here with AdColonyShow set.
	  */
	 public void adcolonyInit() {
		   if ( AdColonyVideo != null) return;
	       AdColonyAppID=getRes("AdColonyAppID");
	       if (AdColonyAppID == null) return; 
	       AdColonyZoneID=getRes("AdColonyZoneID");
	       AdColony.configure(this, "version:" + getVersionName() + ",store:google", AdColonyAppID, AdColonyZoneID );
	       AdColony.addV4VCListener(new AdColonyV4VCListener() {
	            @Override
				public void onAdColonyV4VCReward(AdColonyV4VCReward reward)
	            {     	            	
	                // Reward success and failure map to VAD_REWARD and VAD_REWARD_FAIL, and the
	                // reward name is appended to the JSON.
	                if (reward.success())
	                	NativeNotiJSon("VIDEOAD", "{\"ad\":0, \"state\":" + VAD_REWARD + ", \"name\":\"" +reward.name() + "\"}");             	
	                else
	                	NativeNotiJSon("VIDEOAD", "{\"ad\":0, \"state\":" + VAD_REWARD_FAIL + ", \"name\":\""  + reward.name() + "\"}");
	            }  
	        }); 

	       AdColony.addAdAvailabilityListener( new AdColonyAdAvailabilityListener() {
	         @Override
			 public void onAdColonyAdAvailabilityChange( boolean available, String zone_id ) {
	         	if (available) {
	         		adcolonyResultJson(VAD_READY);
				}else{ 
	        		adcolonyResultJson(VAD_DISABLE);
		 		}
	    	 }
	    });

	       AdColonyVideoEvent = new AdColonyAdListener() {
	       		@Override 
				public void onAdColonyAdStarted(AdColonyAd  ad) {
				  	adcolonyResultJson(VAD_START);
				}

		        @Override
				public void onAdColonyAdAttemptFinished(AdColonyAd  ad) {
		        	adcolonyResultJson(VAD_FINISH);
		        	// Prepares the next ad. jni_AdColony_show cleared AdColonyShow, so
		        	// adcolonyLoad builds a new ad object here.
		        	adcolonyLoad();
				} 
			};
			AdColonyVideo = new AdColonyV4VCAd();
			AdColonyVideo.withListener(AdColonyVideoEvent);
			AdColonyShow = true;
	 }

	 public static void jni_AdColony_init() {
	    	mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((SaveGameActivity)mContext).adcolonyInit();
				}
			});
	 } 	    
	    
	 /**
	  * Makes sure AdColony is configured, then builds a new ad object only when none is waiting to
	  * be shown. Example: after a show AdColonyShow is false, so one load creates an ad and sets
	  * it true, and a second load returns early.
	  */
	 public void adcolonyLoad() {
		 adcolonyInit();
		 // a new ad is only prepared after the previous one was shown
		 if ( AdColonyAppID == null ||  AdColonyShow ) return;
		 AdColonyVideo = new AdColonyV4VCAd();
		 AdColonyVideo.withListener(AdColonyVideoEvent);
		 AdColonyShow = true;
	}

	public static void jni_AdColony_load() {
	   	mActivity.runOnUiThread(new Runnable() {
	      @Override
	      public void run() {
	    	  ((SaveGameActivity)mContext).adcolonyLoad();
	      }
	    });
	}

	/**
	 * Plays the prepared ad on the UI thread and clears AdColonyShow so that the next load builds
	 * a new ad; it does nothing without an app id.
	 */
	public static void jni_AdColony_show() {
	 if (AdColonyAppID == null) return;
   	 mActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
   	    	  AdColonyVideo.show();
		      AdColonyShow = false;
      }
    });
	}

   /**
    * Logs the available views and the views remaining until a reward for the current ad object;
    * adcolonyInit must have run first, or AdColonyVideo is null.
    */
   public static void jni_v4VCcount()
    {
    	Log.d("cocos2d-x","v4vc count:"+AdColonyVideo.getAvailableViews());
    	Log.d("cocos2d-x","v4vc count:"+AdColonyVideo.getRemainingViewsUntilReward());
    }

    
    /**
     * Returns the string ok only when an app id is set and the ad is ready with views left;
     * otherwise it returns no.
     */
    public static String jni_AdColony_isReady(String n) {
		if (AdColonyAppID == null)  return("no");
		if (AdColonyVideo.isReady() && AdColonyVideo.getAvailableViews()>0)  
		  return("ok");  
		return("no");
    } 

     /**
      * Evaluates readiness on the UI thread and pushes it to the game as a VIDEOAD state instead
      * of returning it.
      */
     public static void jni_AdColony_onReady() {
    	if (AdColonyAppID == null)
		    return; 
    	mActivity.runOnUiThread(new Runnable() {
	      @Override
	      public void run() {
	    	int state = VAD_DISABLE;  
		    if (AdColonyVideo.isReady() && AdColonyVideo.getAvailableViews()>0)
				state = VAD_READY;
	    	((SaveGameActivity)mContext).adcolonyResultJson(state);
	      }
	    });	    		
	}
     
     /////////////// vungle /////////////////
     public void vungleResultJson(int state) {
 	    	// Vungle reports send ad 1, which separates them from AdColony's ad 0.
 	    	NativeNotiJSon("VIDEOAD", "{\"ad\":1, \"state\":" + state + "}");
 	 }
 	    
 	 /**
 	  * Initialises the Vungle singleton once with the VungleID resource. If the resource is
 	  * missing, vunglePub stays null and vungleIsReady returns false. Only the completed-view
 	  * callback reports to the game.
 	  */
 	 public void vungleInit() {
 		 if (vunglePub != null) return;
 		 VungleID=getRes("VungleID");
 		 if (VungleID == null) return;
 		 vunglePub = VunglePub.getInstance();
 		 vunglePub.init(this, VungleID);
 		 vunglePub.addEventListeners(new EventListener() {

			@Override
			public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
				// A completed view counts as a reward and anything shorter as a failed reward; the
				// name is sent empty.
				NativeNotiJSon("VIDEOAD", "{\"ad\":1, \"state\":" + (isCompletedView ? VAD_REWARD : VAD_REWARD_FAIL) + ", \"name\":\"\"}");
			}
				
			@Override
			public void onAdStart() {
				
			}
			
			@Override
			public void onAdEnd(boolean wasCallToActionClicked) {
				
			}

			@Override
			public void onAdPlayableChanged(boolean isAdPlayable) {
			}

			@Override
			public void onAdUnavailable(String reason) {
			}
		});
 	 }
 	    
 	 /**
 	  * Plays an incentivized ad whose back button works at once, and asks the user to confirm
 	  * before closing early; vungleInit must have created vunglePub.
 	  */
 	 public void vungleShow() { 
		AdConfig aConf = new AdConfig();
		aConf.setIncentivized(true);
		aConf.setBackButtonImmediatelyEnabled(true);
		aConf.setIncentivizedCancelDialogTitle("CLOSE VIDEO?");
			
		aConf.setIncentivizedCancelDialogBodyText("Continue game you must finish watching video! CLOSE ANYWAY?");
		aConf.setIncentivizedCancelDialogKeepWatchingButtonText("[WATCH]");
		aConf.setIncentivizedCancelDialogCloseButtonText("[CLOSE]");
		vunglePub.playAd(aConf); 
 	 }
 		
 	/**
 	 * Returns false until vungleInit succeeds; after that it asks the SDK whether an ad can play
 	 * now.
 	 */
 	public boolean vungleIsReady() {
 		if (vunglePub == null) return(false);
 		  return(vunglePub.isAdPlayable());
 	}
 	 	 
	/**
	 * Initialises the Vungle SDK on the UI thread; there is no separate load step for Vungle in
	 * this class.
	 */
	public static void jni_AdVungle_load() { 
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() { 
		 		 ((SaveGameActivity)mContext).vungleInit();
		 	 }
		});
	}
	
	/**
	 * Returns ok or no as strings for the native side; it runs on the caller's thread.
	 */
	public static String jni_AdVungle_isReady(String r) 
	{ 
		if (((SaveGameActivity)mContext).vungleIsReady()) 
			return("ok");
		return("no");
	}
		
	public static void jni_AdVungle_show() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                ((SaveGameActivity)mContext).vungleShow();
            }
	    });
	}
	
	/**
	 * Reads the configuration strings, then sets the static handles, starts the interstitial,
	 * creates both banners hidden and builds the message handler.
	 */
	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		
		// JSPro and JSAdMobRectBannerGravity must be integer strings, because parseInt throws on a
		// missing (null) or non-numeric resource. A banner id shorter than 2 characters falls back
		// to the interstitial id JSAdMob.
		GameID = getRes("JSGame");		
		Pro = Integer.parseInt(getRes("JSPro"));
		AdMobID = getRes("JSAdMob");
		AdMobBannerID = getRes("JSAdMobBanner");
		if (AdMobBannerID.length() < 2) AdMobBannerID = AdMobID;
		AdMobRectBannerID=getRes("JSAdMobRectBanner");
		if (AdMobRectBannerID.length() < 2) AdMobRectBannerID = AdMobID;
	    AdMobRectBannerGravity=Integer.parseInt(getRes("JSAdMobRectBannerGravity"));
	    if (AdMobRectBannerGravity<1) AdMobRectBannerGravity = Gravity.BOTTOM;
		
		// mActivity is set here, so the jni_ bridges that call runOnUiThread work only after
		// onCreate.
		mCocos2dActivity = this;
		mActivity = this;
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// The interstitial starts loading now, so the first createInterstitial call can show it.
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(AdMobID);		
		
		AdRequest adRequest = new AdRequest.Builder().build();
		
		mInterstitial.loadAd(adRequest);

		// The banners are created hidden now; later show and hide calls toggle their visibility,
		// and the smart banner also reloads on each show.
		initSmartBanner();
		initRectBanner();
		
		// Dispatches message codes posted from any thread. The handler is created on the main
		// thread, so every case runs on the UI thread.
		mHandler = new Handler() { 
		    public void handleMessage(Message msg) { 
		        switch(msg.what) { 
		        case 0 : // 인터스티셜 
		        	createInterstitial();
		            break; 		 
		        case 1 : 
		        	// msg.obj carries the text set by onToast.
		        	Toast.makeText(mContext, (String) msg.obj, 2000).show();   
		            break;
		        case GOOGLE_LOGIN:
		        	onLoginGoogle();
		        	break;
		        case 9:
		        	loginGoogle2();
		        	break;
	   	        case ADMOB_SHOW:
	   	            showAdmob();
	   	            break;
	   	        case ADMOB_HIDE:
	   	            hideAdmob(); 
	   	            break;
	   		    case SMART_BANNER_SHOW:
	   		    	showSmartBanner();
	   		        break;
	   			case SMART_BANNER_HIDE: 
	   			    hideSmartBanner();
	   			 	break;
	   			case RECT_BANNER_SHOW:
		   			showRectBanner();
		   			break;
		   		case RECT_BANNER_HIDE: 
		   			hideRectBanner();
		   			break;
		   		default:
		   		  break;	   			 					  
		        } 
		        super.handleMessage(msg); 
		    } 
		}; 
	}
	
	/**
	 * Releases what the activity registered. The unlock receiver is unregistered only if it is
	 * still set, because ScreenUnlockReceiver clears the field after unregistering itself.
	 */
	protected void onDestroy() {
		if (mServiceConn != null) {
	        unbindService(mServiceConn);
	    }
		if (mAdmobView != null) mAdmobView.destroy();
		if (mSmartBanner != null) mSmartBanner.destroy();
		if (mRectBanner != null) mRectBanner.destroy();
		if (vunglePub != null) vunglePub.clearEventListeners();
		if (scrUnlockReceiver != null) unregisterReceiver(scrUnlockReceiver);
		super.onDestroy();
	}
	
	public void vibrator2(int msec) { 
		vibrator.vibrate(msec);
	}
	
	public void NotiStr(String sAction, String noti) {
	 	NativeNotiJSon(sAction, noti);
	}

	/**
	 * Native entry point that sends the action and string straight back to the native side through
	 * NativeNotiJSon.
	 */
	public static void jni_NotiStr(String sAction, String noti) {
		((SaveGameActivity)mContext).NativeNotiJSon(sAction, noti);
	}

	/**
	 * Serialises the object with toString and sends it under sAction.
	 */
	public void NotiJSon(String sAction, JSONObject jObj) {
		NativeNotiJSon(sAction, jObj.toString());		
	}

    /**
     * Sets up billing once. It keeps the public key for verifyPurchase, binds the billing service
     * (the binder arrives later in mServiceConn) and starts IabHelper. When setup finishes, owned
     * items are consumed whatever the setup result; if the binder has not arrived yet, that call
     * fails inside ConsumePurchaseItems and is printed.
     */
    public void onInitInApp(String base64EncodedPublicKey) {
			if (mInAppHelper != null) return;
			mInAppPublicKey = base64EncodedPublicKey;
			Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
			serviceIntent.setPackage("com.android.vending");
			getContext().bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
			mInAppHelper = new IabHelper(this, base64EncodedPublicKey);
			mInAppHelper.enableDebugLogging(true);
			mInAppHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
							@Override
							public void onIabSetupFinished(IabResult result) {
									result.isSuccess();
									// consume anything still owned so it can be bought again
									SaveGameActivity.this.ConsumePurchaseItems();
							}
					});

		}     
	
	public static void jni_initInApp(String base64EncodedPublicKey) {
		((SaveGameActivity)mContext).onInitInApp(base64EncodedPublicKey);
	}
	   
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// Requests 8 bits each for red, green, blue and alpha, a 24-bit depth buffer and an 8-bit
		// stencil buffer.
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 24, 8);

		return glSurfaceView;
	}

	/**
	 * Builds a device UUID. The high 64 bits are the Android ID's hash; the low 64 are the device
	 * id's hash shifted into the top 32 bits, ORed with the SIM serial's hash. The serial hash is
	 * an int and is sign-extended, so a negative value sets the top 32 bits to ones. Because "" +
	 * null gives the text null, a missing id hashes as that word.
	 */
	public static String getUUID() {
        final TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        //디바이스 아이디
        final String tmDevice = "" + tm.getDeviceId();
        //SIM 카드 시리얼 번호 리턴
        final String tmSerial = "" + tm.getSimSerialNumber();
        //안드로이드 아이디
        final String androidId = "" + android.provider.Settings.Secure.getString(getContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());

        return deviceUuid.toString();
	}

    /**
     * 네트워크가 연결되어 있는지 체크한다.
     */
    public static boolean isNetworkAvailable() {
    	boolean haveConnectedWifi = false;
    	boolean haveConnectedMobile = false;

    	ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo[] netInfo = cm.getAllNetworkInfo();
    	// Only networks whose type name is WIFI or MOBILE (ignoring case) count; a connected
    	// network of any other type leaves the result false.
    	for (NetworkInfo ni : netInfo) {
    		if (ni.getTypeName().equalsIgnoreCase("WIFI"))
    			if (ni.isConnected())
    				haveConnectedWifi = true;
    			
    		if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
    			if (ni.isConnected())
    				haveConnectedMobile = true;
    	}

    	return (haveConnectedWifi || haveConnectedMobile);
	}
	
	/**
	 * Resumes the ad SDKs that were created, then syncs game audio: it unmutes only in normal
	 * ringer mode, so silent and vibrate modes mute the game.
	 */
	@Override
    protected void onResume() { 
        super.onResume(); 
		if (mAdmobView != null) mAdmobView.resume();
		if (mSmartBanner != null) mSmartBanner.resume();
		if (mRectBanner != null) mRectBanner.resume();	
	    	if (AdColonyVideo != null) AdColony.resume(this); 
		if (vunglePub != null) vunglePub.onResume(); 
		EasyTracker.getInstance().activityStart(this);
		//진동 설정 되면 뮤트  
		AudioManager audioManager =(AudioManager)getSystemService(Context.AUDIO_SERVICE);
		if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {			
			this.NativeMuteoff();			
		} else {
			this.NativeMuteOn(); 
		}
		
	    // while locked, music resumes only once the user unlocks the screen
	    KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
	    if (keyguardManager.inKeyguardRestrictedInputMode())
	    {
	       IntentFilter unlockReceiverfilter = new IntentFilter(); 
	       unlockReceiverfilter.addAction(Intent.ACTION_USER_PRESENT);
	       // A receiver left from an earlier resume is dropped first, so only one stays
	       // registered.
	       if (scrUnlockReceiver != null) unregisterReceiver(scrUnlockReceiver);
	       scrUnlockReceiver = new ScreenUnlockReceiver();
	       registerReceiver(scrUnlockReceiver,unlockReceiverfilter);
	    }
	    else
	    {
	      // The first unlocked resume only records that the activity has started; music is resumed
	      // from the second one on, for example after returning from another app.
	      if (!bStart){
				bStart = true;
			}else{
	    	  this.NativeMusicResume();
			}
	    }		
		
	}
		
	/**
	 * Posts code 0, so createInterstitial runs on the handler's thread.
	 */
	public void displayInterstitial() { 
		Message msg = new Message();
		msg.what = 0;
		mHandler.sendMessage(msg); 
		
	}
	
	/**
	 * Sets the requested clients. The preferred way to set the requested clients is
	 * via the constructor, but this method is available if for some reason your code
	 * cannot do this in the constructor. This must be called before onCreate or getGameHelper()
	 * in order to have any affect.
	 *
	 * @param requestedClients A combination of the flags CLIENT_GAMES, CLIENT_PLUS
	 * and CLIENT_APPSTATE, or CLIENT_ALL to request all available clients.
	 */
	protected void setRequestedClients(int requestedClients) {
		mRequestedClients = requestedClients;
	}
	
	/**    
	 * Returns an instance of the GameHelper object that can be used by the
	 * activity. If the GameHelper has not been constructed yet, this method
	 * will construct it.
	 */
	public GameHelper getGameHelper() {
		if (mHelper == null) {
			mHelper = new GameHelper(this, mRequestedClients);
			// Applies a debug flag that enableDebugLog stored before the helper existed.
			mHelper.enableDebugLog(mDebugLog);
		}		
		return mHelper;
	}
		
	/**
	 * Called once the API client connects. It only logs an invitation, pending game requests and a
	 * turn-based match found in the connection hint, and does not act on them.
	 */
	public void onConnected(Bundle connectionHint) {
			Log.d(logTag, "onConnected: connected!");
	
			if (connectionHint != null) {
					Log.d(logTag, "onConnected: connection hint provided. Checking for invite.");
					Invitation inv = connectionHint.getParcelable(Multiplayer.EXTRA_INVITATION);

					if (inv != null && inv.getInvitationId() != null) {
							Log.d(logTag, "onConnected: connection hint has a room invite!");
							Log.d(logTag, "Invitation ID: " + inv.getInvitationId());
					}

					// do we have any requests pending?
					ArrayList<GameRequest> mRequests = Games.Requests.getGameRequestsFromBundle(connectionHint);
					if (!mRequests.isEmpty()) {
							Log.d(logTag, "onConnected: connection hint has " + mRequests.size() + " request(s)");
					}

					
					Log.d(logTag, "onConnected: connection hint provided. Checking for TBMP game.");
					TurnBasedMatch parcelable = connectionHint.getParcelable(Multiplayer.EXTRA_TURN_BASED_MATCH);
			}
	}
	
	public void onConnectionSuspended(int cause) {
			
	}	
	
	/**
	 * GameHelper is started and stopped with the activity only after onLoginGoogle has created it.
	 */
	@Override
	protected void onStart() {
			super.onStart();
			if (mHelper != null) mHelper.onStart(this);
			EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
	  super.onStop();
	  if (mHelper != null) mHelper.onStop();
	  EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * Pauses every ad view and SDK that exists, mirroring onResume.
	 */
	@Override
	public void onPause() { 
		super.onPause();
		if (mAdmobView != null) mAdmobView.pause();
		if (mSmartBanner != null) mSmartBanner.pause();
		if (mRectBanner != null) mRectBanner.pause();
	    if (AdColonyVideo != null) AdColony.pause();
		if (vunglePub != null) vunglePub.onPause();
		EasyTracker.getInstance().activityStop(this);  
	}
			
	/**
	 * Sends {"result": nResult, "idx": InAppIdx}; for example, {"result":2005, "idx":3} after a
	 * failed purchase of item index 3.
	 */
	protected void InAppError(int nResult) {
		NativeNotiJSon("INAPP_RESULT", "{\"result\":"+nResult+", \"idx\":"+SaveGameActivity.InAppIdx+"}");
	}

	/**
	 * A reconnect-required result from a Games screen is reported to the game as a sign-out.
	 */
	protected void onResultLeadBoard(int resultCode) {
		switch (resultCode) {
			case GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED:
				nativeGoogleLogOut();
				break;
		}
	}

	/**
	 * Checks the purchase JSON against its signature with SHA1withRSA, using the key from
	 * onInitInApp (Base64 text of an X.509 public key). Missing data, signature or key, and any
	 * decoding or crypto error, all give false.
	 */
	private boolean verifyPurchase(String signedData, String signature) {
			if (signedData == null || signature == null || mInAppPublicKey == null) return false;
			try {
					PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
							new X509EncodedKeySpec(android.util.Base64.decode(mInAppPublicKey, android.util.Base64.DEFAULT)));
					Signature sig = Signature.getInstance("SHA1withRSA");
					sig.initVerify(key);
					// The signed text is turned into bytes with the platform default charset.
					sig.update(signedData.getBytes());
					return sig.verify(android.util.Base64.decode(signature, android.util.Base64.DEFAULT));
			} catch (Exception e) {
					return false;
			}
	}

	/**
	 * Handles the result of the buy flow. A non-OK activity result or a failed check reports
	 * INAPP_ERROR. A verified purchase is consumed first, so it can be bought again, and then sent
	 * to the game. A missing RESPONSE_CODE extra reads as 0.
	 */
	protected void onResultInApp(int resultCode, Intent data) {
			int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
			if (resultCode != Activity.RESULT_OK) {
					InAppError(INAPP_ERROR);
			} else if (responseCode == 0 && verifyPurchase(purchaseData, dataSignature)) {
					try {
							JSONObject jo = new JSONObject(purchaseData);
							String purchaseToken = jo.getString("purchaseToken");

							mService.consumePurchase(3, getPackageName(), purchaseToken);
					} catch (Exception e) {
							e.printStackTrace();
					}

					// purchaseData is itself JSON, so it is passed through the util Base64 encoder
					// rather than embedded raw; the signature is inserted as it is.
					String pd = Base64.encode(purchaseData.getBytes());
					NativeNotiJSon("INAPP_RESULT", "{\"purchaseData\":\"" + pd + "\", \"dataSignature\":\"" + dataSignature + "\"}");
			} else {
					InAppError(INAPP_ERROR);
			}
	}

	protected void onResultGoogle(int resultCode) {

	}

	protected void onMpQuit() {
		NativeNotiJSon("GOOGLE_MP_QUIT", "{}");
	}

	// Handle the result of an intent.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
			// GameHelper sees every result first so it can finish the sign-in flows it started;
			// the switch then handles this class's own request codes.
			super.onActivityResult(requestCode, resultCode, data);
				 
			if (mHelper != null) mHelper.onActivityResult(requestCode, resultCode, data);

			switch (requestCode) {
				case 1001: 
					onResultInApp(resultCode, data);
					break;
				case RC_UNUSED: 
					onResultLeadBoard(resultCode);
					// A reconnect-required result also disconnects the helper, after
					// onResultLeadBoard has told the game it is logged out.
					if (resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED)
            			mHelper.disconnect();
					break;
				case RC_SIGN_IN:
					onResultGoogle(resultCode);
					break;	
				case RC_WAITING_ROOM:
					// Leaving the waiting room, either with a result equal to RC_MP_QUIT or by
					// cancelling, sends GOOGLE_MP_QUIT to the game.
					if (resultCode == RC_MP_QUIT || resultCode == Activity.RESULT_CANCELED) {
						onMpQuit();
					}
					break;
			} 
	} 
	
 	//===========================================================
 	// Functions implemented by wrapping GameHelper:
 	//===========================================================
 	
 	/** Returns the GoogleApiClient wrapped by our GameHelper. */
 	protected GoogleApiClient getApiClient() {
			// This and the other wrappers below call mHelper directly; use them only after
			// onLoginGoogle or getGameHelper has built the helper.
			return mHelper.getApiClient();
	}

	/**
	 * Returns whether we are signed in successfully.
	 */
	protected boolean isSignedIn() {
		return mHelper.isSignedIn(); 
	}
 	
	/**
	 * Allow the user to request that the sign-in process start. Will create a popup
	 * that takes up the user's screen, so this should only be called when the user
	 * has explicitly requested to sign in (for example by pressing a "Sign in" button).
	 * This will result in a call to the GameHelperListener's onSignInSucceeded() method
	 * (if sign in was successful) or onSignInFailed() (if it failed).
	 */
	protected void beginUserInitiatedSignIn() {
		mHelper.beginUserInitiatedSignIn();
	}

	/**
	 * Sign out and disconnect from the APIs, then notify the native side.
	 */
	protected void signOut() {
			mHelper.signOut();
			nativeGoogleLogOut();
	}
	
	/**
	 * Shows an alert.
	 */
	protected void showAlert(String message) {
		mHelper.makeSimpleDialog(message).show();		
	}
	
	/**
	 * Shows an alert with a title.
	 */
	protected void showAlert(String title, String message) {
		mHelper.makeSimpleDialog(title, message).show();
	}	
	
	/**
	 * Enables debug logging
	 */
	protected void enableDebugLog(boolean enabled) {		
		// Stored so that a helper built later by getGameHelper gets the same setting.
		mDebugLog = enabled;
		if (mHelper != null) {
			mHelper.enableDebugLog(enabled);
		}
	}

	@Deprecated
	protected void enableDebugLog(boolean enabled, String tag) {
		Log.w(TAG, "BaseGameActivity.enabledDebugLog(bool,String) is deprecated. " +
				"Use enableDebugLog(boolean)");
		enableDebugLog(enabled);
	}
	
	/**
	 * Returns the invitation ID received through an invitation notification.
	 * @return The id of the invitation, or null if none was received.
	 */
	protected String getInvitationId() {
		return mHelper.getInvitationId();
	}
	
	/**
	 * Reconnects the API client without invalidating the current accounts.
	 */
	protected void reconnectClient() {
		mHelper.reconnectClient();
	}
	
	/**
	 * Returns true if an error has happened during sign-in. If this is true,
	 * you can call getSignInError() to retrieve details about the error.
	 * @return Whether or not the sign-in process resulted in an error.
	 */
	protected boolean hasSignInError() {
		return mHelper.hasSignInError();
	}
	
	/**
	 * If an error has happened during the sign-in process, this returns an object
	 * that describes the error. If no error happened, returns null.
	 * @return Details about the error that occurred (if any), or null if no error occurred.
	 */
	protected GameHelper.SignInFailureReason getSignInError() {
		return mHelper.getSignInError();
	}

	/**
	 * With a high score, it posts the saved high-score image straight to the KakaoTalk package.
	 * Otherwise it builds an app link with install and launch targets for Android and iOS, and
	 * opens it only if KakaoTalk can handle it.
	 */
	protected void onShareKakaoTalk(String subject, String message, int nHighScore ) throws NameNotFoundException {
		if (nHighScore > 0) {
				sendPostingImage("com.kakao.talk");
		}
		else
		{

			final ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();

			final Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
			metaInfoAndroid.put("os", "android");
			metaInfoAndroid.put("devicetype", "phone");
			metaInfoAndroid.put("installurl", "market://details?id=" + getPackageName());
			metaInfoAndroid.put("executeurl", "kakaoLinkTest://starActivity");

			final Map<String, String> metaInfoIOS = new Hashtable<String, String>(1);
			metaInfoIOS.put("os", "ios");
			metaInfoIOS.put("devicetype", "phone");
			metaInfoIOS.put("installurl", " http://itunes.apple.com/app/id" + getRes("IOS_ID"));
			metaInfoIOS.put("executeurl", "kakaoLinkTest://starActivity");
			metaInfoArray.add(metaInfoAndroid);
			metaInfoArray.add(metaInfoIOS);
			final KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());
			if (kakaoLink.isAvailableIntent()) {
				kakaoLink.openKakaoAppLink(this, "http://link.kakao.com/?test-android-app", message, getPackageName(),
						getPackageManager().getPackageInfo(getPackageName(), 0).versionName, subject, encoding, metaInfoArray);
			}
		}
	}
	
	/**
	 * Checking the Android Package is installed
	 */
	private boolean isInstalledApplication(String packageName) {
		// The package counts as installed when getApplicationInfo finds it; a
		// NameNotFoundException means it is absent.
		PackageManager packageManager = getPackageManager();
		boolean installed;

		try {
			packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}

		return installed;
	}
	
	/**
	 * Finds the first activity that accepts plain-text sends and whose class name contains
	 * facebook, then launches it directly in a new task; with no match, nothing happens.
	 */
	protected void onShareFacebook(String subject, String message) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, "Content to share");
		List<ResolveInfo> activityList = getPackageManager().queryIntentActivities(shareIntent, 0);

		for (final ResolveInfo app : activityList) {

					//Facebook
					if ((app.activityInfo.name).contains("facebook")) {
							final ComponentName name = new ComponentName(
								  app.activityInfo.applicationInfo.packageName, 
								  app.activityInfo.name);
							shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
							shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
							shareIntent.setComponent(name);
							startActivity(shareIntent);  
							break;
					}
		} 
	}
  
	/**
	 * Returns true when at least one activity handles the sms: scheme. packageName ends as the
	 * last match's package and stays empty only when the list is empty.
	 */
	public boolean availableSMS() {
			PackageManager pac = getApplicationContext().getPackageManager();
			Uri smsUri = Uri.parse("sms:");
			Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsUri);
			List<ResolveInfo> list = pac.queryIntentActivities(smsIntent, 0);

			int count = list.size();
			String packageName = "";
			for (int i = 0; i < count; i++) {
					ResolveInfo firstInfo = list.get(i);
					packageName = firstInfo.activityInfo.applicationInfo.packageName;

					Log.d("packageName", "packageName = " + packageName);

			}

			if (packageName != null && !(packageName.equals(""))) {
					return true;
			} else {
					return false;
			}

	}

/**
 * Maps a share-target name to an availability check; unrecognised names give false.
 */
protected boolean isShareAppN(String app) {
			boolean ret = false;
			if (app.equals("KakaoTalk")) {
					final KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());
					ret = kakaoLink.isAvailableIntent();
			} else if (app.equals("KakaoStory")) {
					final StoryLink storyLink = StoryLink.getLink(getApplicationContext());
					ret = storyLink.isAvailableIntent();
			} else if (app.equals("Facebook")) {
					ret = isInstalledApplication("com.facebook.katana");
			} else if (app.equals("Gmail")) {
					ret = isInstalledApplication("com.google.android.gm");
			} else if (app.equals("Twitter")) {
					ret = isInstalledApplication("com.twitter.android");
			} else if (app.equals("SMS")) {
					ret = availableSMS();
			} 
			return (ret);
	}

	/**
	 * Copies the internal highscore.jpg into a Pictures folder on external storage, so other apps
	 * can read it through a file Uri. Errors are swallowed, and the target File is returned even
	 * when the copy failed.
	 */
	protected File copyFile() {
			File fi = getFileStreamPath("highscore.jpg");
			File f = new File(new File(Environment.getExternalStorageDirectory(), "Pictures"), "highscore.jpg");

			try (FileChannel src = new FileInputStream(fi).getChannel();
					FileChannel dst = new FileOutputStream(f).getChannel()) {
					dst.transferFrom(src, 0, src.size());
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}

			return (f);
	}

	/**
	 * The same copy as copyFile, but for any named internal file, keeping its name.
	 */
	protected File copyImage(String file) {
			File fi = getFileStreamPath(file);
			File f = new File(new File(Environment.getExternalStorageDirectory(), "Pictures"), file);

			try (FileChannel src = new FileInputStream(fi).getChannel();
					FileChannel dst = new FileOutputStream(f).getChannel()) {
					dst.transferFrom(src, 0, src.size());
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}

			return (f);
	}

	/**
	 * Looks for a send target whose lower-cased package or activity name contains type, so type
	 * must be lower case; for example, twi matches a package containing twi. The first match gets
	 * the subject, the message plus a game link and, for nHighScore above 0, the high-score image
	 * as image/jpeg. The intent is pinned to that package and opened through a chooser; without a
	 * match, nothing starts.
	 */
	private void initShareIntent(String type, String subject, String message, int nHighScore) {
			boolean found = false;
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType(nHighScore < 1 ? "text/plain" : "image/jpeg");
			List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
			if (!resInfo.isEmpty()) {
				for (ResolveInfo info : resInfo) { 
						if (info.activityInfo.packageName.toLowerCase().contains(type) || info.activityInfo.name.toLowerCase().contains(type)) {
							share.putExtra(Intent.EXTRA_SUBJECT, subject);
							share.putExtra(Intent.EXTRA_TEXT, message + "\nhttp://www.game.example/game/?id=" + getPackageName());
							if (nHighScore > 0) {
									share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(copyFile()));
									share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}

							share.setPackage(info.activityInfo.packageName);
							found = true;
							break;
						}
					} 
					if (!found) return;
					startActivity(Intent.createChooser(share, "Select"));
			}

		}


	/**
	 * Opens the system chooser for a plain-text share, with the app_name resource as the subject.
	 */
	protected void shareIntent(String content) {
			try {
					Intent i = new Intent(android.content.Intent.ACTION_SEND);
					i.setType("text/plain");
					i.putExtra(Intent.EXTRA_SUBJECT, getRes("app_name"));
					i.putExtra(Intent.EXTRA_TEXT, content);
					startActivity(Intent.createChooser(i, "Share via"));
			} catch (Exception e) {
					e.printStackTrace();
			}
	}
	
    public static void jni_share(final String content) {
        mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((SaveGameActivity)mContext).shareIntent(content);
                }
        });   
    }
	
	/**
	 * Copies the named internal image out and shares it as image/jpeg through the chooser,
	 * granting read access to the receiving app; every failure is ignored.
	 */
	protected void shareBoast(String content) {
			try {
					Intent share = new Intent(android.content.Intent.ACTION_SEND); 
					share.setType("image/jpeg");
					share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(copyImage(content)));
					share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(Intent.createChooser(share, "Share via"));
			} catch (Exception e) {

			}
	} 
     
    public static void jni_shareBoast(final String content) {
      	mActivity.runOnUiThread(new Runnable() {
      	      @Override
      	      public void run() {
      	    	((SaveGameActivity)mContext).shareBoast(content);
      	      }
      	});   
	}
	
	/**
	 * Opens the messaging app with content plus a game link as the SMS body.
	 */
	protected void onShareSMS(String content) {
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			sendIntent.putExtra("sms_body", content + " http://www.game.example/game/?id=" + getPackageName());
			sendIntent.setType("vnd.android-dir/mms-sms");
			startActivity(sendIntent);
	}

	/**
	 * Sends the high-score image directly to package id, without a chooser.
	 */
	public void sendPostingImage(String id) throws NameNotFoundException {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/jpeg");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(copyFile()));
			intent.setPackage(id);
			startActivity(intent);
	}

	/**
	 * With a high score, it posts the image to the KakaoStory package. Otherwise it builds an
	 * article link with title, description and image URL, and opens it only if KakaoStory can
	 * handle it.
	 */
	public void onShareKakaoStory(final String sSubject, final String sMessage, final String sImg, int nHighScore) throws NameNotFoundException {
			if (nHighScore > 0) {
					sendPostingImage("com.kakao.story"); 
			} else {
					final Map<String, Object> urlInfoAndroid = new Hashtable<String, Object>(1);
					urlInfoAndroid.put("title", sSubject);
					urlInfoAndroid.put("desc", sMessage + " http://www.game.example/game/?id=" + getPackageName());
					urlInfoAndroid.put("imageurl", new String[]{ sImg });
					urlInfoAndroid.put("type", "article");
					final StoryLink storyLink = StoryLink.getLink(getApplicationContext());
					if (storyLink.isAvailableIntent()) {
							storyLink.openKakaoLink(this, "[" + sSubject + "] http://www.game.example/game/?id=" + getPackageName(),
							getPackageName(), getPackageManager().getPackageInfo(getPackageName(), 0).versionName, "gamestudio",
							encoding, urlInfoAndroid);
					}
			}

	}

	/**
	 * Parses {app, subject, message, img, highscore} and dispatches on app; the substrings face,
	 * twi, gmail and jpline select targets in initShareIntent. Every key is required, and a
	 * missing key, an unknown app or any exception ends the call silently.
	 */
	protected void onShare(String data) throws NameNotFoundException {
			try {
					JSONObject obj = new JSONObject(data);
					String sApp = obj.getString("app");
					String sSubject = obj.getString("subject");
					String sMessage = obj.getString("message");
					String sImg = obj.getString("img");
					int nHighScore = obj.getInt("highscore");

					if (sApp.equals("KakaoTalk")) {
							onShareKakaoTalk(sSubject, sMessage, nHighScore);
					} else if (sApp.equals("KakaoStory")) {
							onShareKakaoStory(sSubject, sMessage, sImg, nHighScore);
					} else if (sApp.equals("Facebook")) {
							initShareIntent("face", sSubject, sMessage, nHighScore);
					} else if (sApp.equals("Twitter")) {
							initShareIntent("twi", sSubject, sMessage, nHighScore);
					} else if (sApp.equals("Gmail")) {
							initShareIntent("gmail", sSubject, sMessage, nHighScore);
					} else if (sApp.equals("Line")) {
							initShareIntent("jpline", sSubject, sMessage, nHighScore);
					} else if (sApp.equals("SMS")) {
							onShareSMS(sMessage);
					}
			} catch (JSONException e) {
			}
    	    catch (Exception e){  
    	    	
    	    } 
	}
		/**
		 * Waits for the user to unlock the screen, then resumes music and unregisters itself;
		 * onResume registers it only when the activity resumes behind the lock screen.
		 */
		private class ScreenUnlockReceiver extends BroadcastReceiver
		{
		   @Override
		   public void onReceive(Context context, Intent intent)
		   {
		       if(intent.getAction().equals(Intent.ACTION_USER_PRESENT))
		       {
		          SaveGameActivity.this.NativeMusicResume();

		          if (scrUnlockReceiver != null)
		          {
		        	  SaveGameActivity.this.unregisterReceiver(scrUnlockReceiver);
		        	  scrUnlockReceiver = null;
		          }
		       }
		   } 
		}
	
	
	/**
	 * False until the first unlocked onResume, which sets it without resuming music.
	 */
	boolean bStart = false;
	
	ScreenUnlockReceiver scrUnlockReceiver = null;


	/**
	 * Implemented in the native game library; every notification to the game goes through
	 * NativeNotiJSon as an action name plus a string.
	 */
	private native void NativeNotiJSon(String sAction, String noti);	
	private native void NativeMusicResume();

	private native void NativeSetGame(String sName, String sValue, int nValue, String sExtra);

	private native void NativeMuteOn();
	private native void NativeMuteoff();

	private static final int RC_SIGN_IN = 9001;
	private static final int RC_ACHIEVEMENTS = 10002;
	private static final int RC_SELECT_PLAYERS = 10000;
	private static final int RC_WAITING_ROOM = 10003;
	private static final int RC_MP_QUIT = 10005;

	/**
	 * Auto-match player bounds for mpQuickStart, set from the game's JSON in jni_mpQuickStart.
	 */
	public static int mMinAutoPlayer = 1;
	public static int mMaxAutoPlayer = 1;
	/**
	 * Opens one leaderboard by id when signed in; otherwise it starts sign-in and reopens the
	 * leaderboard afterwards through LOGIN_OK_LEADERBOARD. Unlike openAchievement, it runs on the
	 * caller's thread.
	 */
	public void showLeaderboardsRequested(String id) {
			if (isLogin()) {
					startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), id), RC_UNUSED);
			} else {
					loginGoogleToPopup(LOGIN_OK_LEADERBOARD, id);
			}
	}

	public void openAchievement() {
			runOnUiThread(new Runnable() {
					@Override
					public void run() {
							if (isLogin()) {
									startActivityForResult(
									Games.Achievements.getAchievementsIntent(
									getApiClient()), RC_UNUSED);
							} else {
									loginGoogleToPopup(LOGIN_OK_ACHIEVEMENT, "");
							}
					}
			});
	}

	public static void jni_openAchievement() {
			((SaveGameActivity) mContext).openAchievement();
	}

	/**
	 * Unlocks the achievement only when signed in; while signed out the unlock is dropped, not
	 * queued.
	 */
	public void unlockAchievement(final String id) {
			runOnUiThread(new Runnable() {
					@Override
					public void run() {
							if (isLogin()) {
									Games.Achievements.unlock(getApiClient(), id);
							}
					}
			});
	}

	public static void jni_unlockAchievement(String id) {
			((SaveGameActivity) mContext).unlockAchievement(id);
	}

	public void openAllLeaderboards() {
			runOnUiThread(new Runnable() {
					@Override
					public void run() {
							if (isLogin()) {
									startActivityForResult(
									Games.Leaderboards.getAllLeaderboardsIntent(
									getApiClient()), RC_UNUSED);
							} else {
									loginGoogleToPopup(LOGIN_OK_ALLLEADERBOARD, "");
							}
					}
			});
	}

	/**
	 * Submits the score only when signed in; otherwise the score is dropped.
	 */
	public void setScore(final String id, final int nScore) {
			runOnUiThread(new Runnable() {
					@Override
					public void run() {
							if (isLogin()) {
									Games.Leaderboards.submitScore(
									getApiClient(), id, nScore);
							}
					}
			});
	}

    /**
     * Runs createInterstitial on the UI thread.
     */
    public static void jni_openInterstitial() { 
    	mActivity.runOnUiThread(new Runnable() {
	      @Override
	      public void run() {
	    	    ((SaveGameActivity)mContext).createInterstitial();
	      }
	    });
	}

	public static void jni_openScore(String id) {
			((SaveGameActivity) mContext).showLeaderboardsRequested(id);
	}

	public static void jni_openScoreAll() {
			((SaveGameActivity) mContext).openAllLeaderboards();
	}

	public static void jni_onSetScore(String id, int nScore) {
			((SaveGameActivity) mContext).setScore(id, nScore);
	}

	/**
	 * Behaves exactly like jni_onSetScore.
	 */
	public static void jni_submitScore(String id, int nScore) {
			((SaveGameActivity) mContext).setScore(id, nScore);
	}

	public static void jni_openShare(String data) throws NameNotFoundException {
			((SaveGameActivity) mContext).onShare(data);
	}
    
	public static boolean jni_isShare(String app) {
			return (((SaveGameActivity) mContext).isShareAppN(app));
	}

	/**
	 * Opens the store details page for package id.
	 */
	public static void jni_openMarket(String id) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
			((SaveGameActivity) mContext).startActivity(intent);
	}
  
	public static void jni_openUrl(String url) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			((SaveGameActivity) mContext).startActivity(intent);
	}

	public static void jni_openMarketSearch(String id) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + id));
			((SaveGameActivity) mContext).startActivity(intent);
	}

	public static void jni_openMarketRate() {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ((SaveGameActivity) mContext).getPackageName()));
			((SaveGameActivity) mContext).startActivity(intent);
	}

	public static void jni_openMarketDetailID(String id) {
  
			// id is appended to the fixed package prefix; for example, Game2 opens the page of
			// that prefix followed by Game2.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.daltavex." + id));
			((SaveGameActivity) mContext).startActivity(intent);
	}

	public static void jni_loginGoogle() {
			((SaveGameActivity) mContext).callLoginGoogle();
	}

	/**
	 * Writes json's default-charset bytes to the AppState slot when signed in; while signed out,
	 * nothing is saved.
	 */
	public void onGoogleSaveCloud(int nSlot, String json) {
		if (isLogin()) {
			AppStateManager.update(getApiClient(), nSlot, json.getBytes());
		}
	}
	
	/**
	 * The game passes json first and the slot second, while onGoogleSaveCloud takes the slot
	 * first.
	 */
	public static void jni_googleSaveCloud(String json, int nSlot) {
			((SaveGameActivity) mContext).onGoogleSaveCloud(nSlot, json);
	}
	
	private void processStateConflict( AppStateManager.StateConflictResult result) {
			byte[] server = result.getServerData();
			byte[] local = result.getLocalData();
			
	}
	
	/**
	 * Turns a cloud load into a GOOGLE_CLOUD_LOAD notification: the stored data as text, {} when
	 * the slot is empty, or on a conflict a TRACE of the resolved version followed by the server
	 * copy.
	 */
	ResultCallback<AppStateManager.StateResult> mResultCallback = new 
		  ResultCallback<AppStateManager.StateResult>() {
			  @Override
			  public void onResult(AppStateManager.StateResult result) {
					  AppStateManager.StateConflictResult conflictResult = result.getConflictResult();
					  AppStateManager.StateLoadedResult loadedResult = result.getLoadedResult();
					  if (loadedResult != null) {
							  if (loadedResult.getLocalData() != null) {
								NativeNotiJSon("GOOGLE_CLOUD_LOAD", new String(loadedResult.getLocalData()));	
							  } else {
								NativeNotiJSon("GOOGLE_CLOUD_LOAD", "{}");
							  } 
								
					  } else if (conflictResult != null) {
						  // the server copy is handed to the game as is
						  NativeNotiJSon("TRACE", conflictResult.getResolvedVersion());
						  NativeNotiJSon("GOOGLE_CLOUD_LOAD", new String(conflictResult.getServerData()));  
					  }
			  }
	  }; 
	   
	/**
	 * Loads a slot only when signed in; the result arrives later in mResultCallback.
	 */
	public void onGoogleLoadCloud(int nSlot) {
		if (isLogin()) {
			AppStateManager.load(getApiClient(), nSlot).setResultCallback(mResultCallback);
		}
	}
	
	public static void jni_googleLoadCloud(int nSlot) {
			((SaveGameActivity) mContext).onGoogleLoadCloud(nSlot);
	}

	public static String jni_getRes(String name) {
			return(((SaveGameActivity) mContext).getRes(name));
	}

	/**
	 * Returns this app's package name, whatever name is passed.
	 */
	public static String jni_getPackageName(String name) {
			return(((SaveGameActivity) mContext).getPackageName());
	}

	/**
	 * Throws NumberFormatException if the resource is missing or not an integer.
	 */
	public static int jni_getResInt(String name) {
			return(Integer.parseInt(((SaveGameActivity) mContext).getRes(name)));
	}

	public static void jni_hideAdmob() {
		mActivity.runOnUiThread(new Runnable() {
		      @Override
		      public void run() {
		    	((SaveGameActivity)mContext).hideAdmob();
		      }
		    });   
	}

   public static void jni_showAdmob() {
		mActivity.runOnUiThread(new Runnable() {
	      @Override
	      public void run() {
	    	    ((SaveGameActivity)mContext).showAdmob();
	      }
	    });   
	}

	public static void jni_vibrator(int msec) {
		((SaveGameActivity)mContext).vibrator2(msec);
	} 
  
	public static void jni_loginGoogle2() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
					((SaveGameActivity) mContext).loginGoogle2();
			}
	    });
	}
	
	public static void jni_logoutGoogle() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
					((SaveGameActivity) mContext).loginOut();
			}
		});
	}	  

	/**
	 * Leaves any current room, then creates an auto-match room for between mMinAutoPlayer and
	 * mMaxAutoPlayer opponents, using the three listeners below. While signed out, it starts
	 * sign-in and retries through LOGIN_OK_MULTIPLAY.
	 */
	public void mpQuickStart() {
			if (isLogin()) {
					mpLeaveRoom();
					Bundle am = RoomConfig.createAutoMatchCriteria(mMinAutoPlayer, mMaxAutoPlayer, 0);
					// build the room config:
					RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(thisRoomUpdateListener);
					rtmConfigBuilder.setMessageReceivedListener(thisRTMessageReceivedListener);
					rtmConfigBuilder.setRoomStatusUpdateListener(thisRoomStatusUpdateListener);
					rtmConfigBuilder.setAutoMatchCriteria(am);
					RoomConfig roomConfig = rtmConfigBuilder.build();
					// create room:
					Games.RealTimeMultiplayer.create(getApiClient(), roomConfig);
			} else {
					loginGoogleToPopup(LOGIN_OK_MULTIPLAY, "");
			}
	}

	/**
	 * Reads minPlayer and maxPlayer; any parse error resets both to 1. Example: {"minPlayer":2}
	 * sets min to 2, then the missing maxPlayer throws, so both end at 1.
	 */
	static void jni_mpQuickStart(String json) {
			try {
					JSONObject jo = new JSONObject(json);
					mMinAutoPlayer = jo.getInt("minPlayer");
					mMaxAutoPlayer = jo.getInt("maxPlayer");
			} catch (JSONException e) {
					mMinAutoPlayer = 1;
					mMaxAutoPlayer = 1;
			}
		 mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
							((SaveGameActivity) mContext).mpQuickStart();
					}
			});

	}

	/**
	 * Current room id, or null when not in a room; mpLeaveRoom checks it to decide whether to
	 * leave.
	 */
	public String mRoomID = null;
	public String mMyID = null;
    
	ArrayList<Participant> mParticipants = null;
	public String tHomeNick = null;
	/**
	 * A created or joined room opens the waiting-room screen, and a connected room refreshes the
	 * participant list; non-OK status codes are not reported to the game.
	 */
	public RoomUpdateListener thisRoomUpdateListener = new RoomUpdateListener() {
			@Override
			public void onRoomCreated(int statusCode, Room room) {
					if (statusCode == GamesStatusCodes.STATUS_OK) {
							mpShowWaitingRoom(room);
					}
			}

			@Override
			public void onJoinedRoom(int statusCode, Room room) {
					if (statusCode == GamesStatusCodes.STATUS_OK) {
							mpShowWaitingRoom(room);
					}
			}

			@Override
			public void onLeftRoom(int statusCode, String roomId) {

			}

			@Override
			public void onRoomConnected(int statusCode, Room room) {
					if (statusCode == GamesStatusCodes.STATUS_OK) {
							mpUpdateRoom(room);
					}
			}
	};

	public RoomStatusUpdateListener thisRoomStatusUpdateListener = new RoomStatusUpdateListener() {
			@Override
			public void onConnectedToRoom(Room room) {
					// Records the room, the participants, this player's participant id and display
					// name. It then sends MP with ACT CONNECT, myid and a players array of id,
					// name and icon.
					mRoomID = room.getRoomId();
					mParticipants = room.getParticipants();
					mMyID = room.getParticipantId(Games.Players.getCurrentPlayerId(getApiClient()));
					tHomeNick = room.getParticipant(mMyID).getDisplayName();
					JSONObject jobj=new JSONObject();
					try {
							jobj.put("ACT", "CONNECT");
                            jobj.put("myid", mMyID);
							JSONArray jarr = new JSONArray();
							Log.d(logTag, "connected to room:"+mRoomID); 
							for(int i=0; i<mParticipants.size(); i++) {
								JSONObject jinfo = new JSONObject();
								jinfo.put("id", mParticipants.get(i).getParticipantId());
								jinfo.put("name", mParticipants.get(i).getDisplayName());
                                jinfo.put("icon", mParticipants.get(i).getIconImageUrl());

								jarr.put(jinfo); 
							}
							jobj.put("players", jarr);
							NotiJSon("MP", jobj);
					} catch(JSONException e){
					} 

			
			}

			@Override
			public void onDisconnectedFromRoom(Room room) {
					mRoomID = null;
			} 

			@Override
			public void onRoomConnecting(Room room) {
					mpUpdateRoom(room);
			}

			@Override
			public void onRoomAutoMatching(Room room) {
					trace("onRoomAutoMatching");
					mpUpdateRoom(room);
			}
			
			@Override
			public void onPeerInvitedToRoom(Room room, List<String> peerIds) {
					mpUpdateRoom(room);
			}

			@Override
			public void onPeerJoined(Room room, List<String> peerIds) {
					mpUpdateRoom(room);
			}

			@Override
			public void onPeerDeclined(Room room, List<String> peerIds) {
					mpUpdateRoom(room);
			}

			@Override
			public void onPeerLeft(Room room, List<String> peerIds) {
					String msg;
					if (mParticipants != null) {
							// Sends a single QUIT notice, through the loop entry that is this
							// player while still joined. The id field holds the peer list's
							// toString, for example [p_2] for one peer.
							for (Participant p : mParticipants) {
									// notify only while this player is still joined
									if (p.getStatus() == Participant.STATUS_JOINED) {
											msg = "{\"ACT\":\"QUIT\", \"id\":\"" + peerIds.toString() + "\"}";
											if (p.getParticipantId().equals(mMyID)) NativeNotiJSon("MP", msg);
									}
							}
					}
			}

			@Override
			public void onPeersConnected(Room room, List<String> peerIds) {
			}

			@Override
			public void onPeersDisconnected(Room room, List<String> peerIds) {
					mpUpdateRoom(room);
			} 

			@Override
			public void onP2PConnected(String participantId) {

			}

			@Override
			public void onP2PDisconnected(String participantId) {

			}
	};

	public RealTimeMessageReceivedListener thisRTMessageReceivedListener = new RealTimeMessageReceivedListener() {
			@Override
			public void onRealTimeMessageReceived(RealTimeMessage rtm) {
					// Message bytes are decoded with the default charset and passed to the game
					// unchanged as MP.
					String msg = new String(rtm.getMessageData());
					NativeNotiJSon("MP", msg);
			}
	};
 
	/**
	 * Integer.MAX_VALUE as the minimum to start makes the waiting room wait for every participant;
	 * its result returns to onActivityResult under RC_WAITING_ROOM.
	 */
	public void mpShowWaitingRoom(Room room) {
					Intent waitRoomIntent =
					Games.RealTimeMultiplayer.getWaitingRoomIntent(getApiClient(), room, Integer.MAX_VALUE);
					mActivity.startActivityForResult(waitRoomIntent, RC_WAITING_ROOM);
	}

	/**
	 * Refreshes mParticipants from the room; a null room keeps the previous list.
	 */
	public void mpUpdateRoom(Room room) {
			if (room != null) {
					mParticipants = room.getParticipants();
			}

			if (mParticipants != null) { 
					for (Participant p : mParticipants) {
							if (p.getStatus() != Participant.STATUS_JOINED) {
							}
					}
			}

	}

	/**
	 * Leaves through the API and clears mRoomID at once, without waiting for onLeftRoom.
	 */
	public void mpLeaveRoom() {
			if (mRoomID != null) {
					Games.RealTimeMultiplayer.leave(getApiClient(), thisRoomUpdateListener, mRoomID);
					mRoomID = null;
			}
	}

	static void jni_mpLeaveRoom() {
		mActivity.runOnUiThread(new Runnable() {
		      @Override
		      public void run() {
		    	((SaveGameActivity)mContext).mpLeaveRoom();
		      }
		    });    
	}

	void mpSendMessageAll(String json) {
			for (Participant p : mParticipants) {
					if (!p.getParticipantId().equals(mMyID) && p.getStatus() != Participant.STATUS_JOINED) {
					}
			}
	}

	/**
	 * Sends json reliably to the participant whose id matches, skipping one that has not joined;
	 * with a null callback, no delivery report is received. mParticipants must already hold a
	 * room's list.
	 */
	void mpSendMessage(String id, String json) {
			byte[] data = json.getBytes();
			for (Participant p : mParticipants) {
					if (p.getParticipantId().equals(id)) {
							// don't send to the player if he has not joined
							if (p.getStatus() != Participant.STATUS_JOINED) continue;
							Games.RealTimeMultiplayer.sendReliableMessage(this.getApiClient(), null,
									data, mRoomID, p.getParticipantId());
					}
			}
	}

	/**
	 * Runs mpSendMessage on the UI thread.
	 */
	static void jni_mpSend(final String id, final String json) {
	 mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
							((SaveGameActivity) mContext).mpSendMessage(id, json);
					}
			});
	}

}
