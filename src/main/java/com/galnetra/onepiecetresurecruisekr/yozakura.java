/*
 * Runs the native game engine inside one Android activity. It loads the native library, builds a
 * layout with the GL surface view at child index 0, and stacks web views by the child index that
 * native code passes. It registers itself and one main-thread Handler with each dispatcher class,
 * so engine requests come back as calls on this object. Web views are identified by an integer tag
 * and found by scanning the layout's children. Lifecycle callbacks forward to the game service,
 * payment bridge, crash reporting and notification helpers. Work finished on other threads is
 * handed back through a handler, the GL thread or a dedicated executor before it reaches native
 * code.
 */
package com.galnetra.onepiecetresurecruisekr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.co.drecom.bisque.lib.BQAppPlatformManager;
import jp.co.drecom.bisque.lib.BQClipboard;
import jp.co.drecom.bisque.lib.BQClipboardDispatcher;
import jp.co.drecom.bisque.lib.BQClipboardDispatcherNotify;
import jp.co.drecom.bisque.lib.BQHandler;
import jp.co.drecom.bisque.lib.BQHandlerDispatcher;
import jp.co.drecom.bisque.lib.BQHandlerDispatcherNotify;
import jp.co.drecom.bisque.lib.BQJNIHelper;
import jp.co.drecom.bisque.lib.BQNotification;
import jp.co.drecom.bisque.lib.BQNotificationDispatcher;
import jp.co.drecom.bisque.lib.BQNotificationDispatcherNotify;
import jp.co.drecom.bisque.lib.BQPaymentBridge;
import jp.co.drecom.bisque.lib.BQPaymentDispatchable;
import jp.co.drecom.bisque.lib.BQPlayGameService;
import jp.co.drecom.bisque.lib.BQSleepSetting;
import jp.co.drecom.bisque.lib.BQSleepSettingDispatcher;
import jp.co.drecom.bisque.lib.BQSleepSettingDispatcherNotify;
import jp.co.drecom.bisque.lib.BQTouchDispatcher;
import jp.co.drecom.bisque.lib.BQTouchDispatcherNotify;
import jp.co.drecom.bisque.lib.BQTwitterHelper;
import jp.co.drecom.bisque.lib.BQTypefaces;
import jp.co.drecom.bisque.lib.BQUpdate;
import jp.co.drecom.bisque.lib.BQUpdateDispatcher;
import jp.co.drecom.bisque.lib.BQUpdateDispatcherNotify;
import jp.co.drecom.bisque.lib.BQUrlScheme;
import jp.co.drecom.bisque.lib.BQUrlSchemeDispatcher;
import jp.co.drecom.bisque.lib.BQUrlSchemeDispatcherNotify;
import jp.co.drecom.bisque.lib.BQWebView;
import jp.co.drecom.bisque.lib.BQWebViewDispatcher;
import jp.co.drecom.bisque.lib.BQWebViewDispatcherNotify;
import jp.co.drecom.bisque.lib.DRMoviePlayerManager;
import jp.co.drecom.bisque.lib.DRToastManager;
import jp.co.drecom.bisque.lib.HandlerJava;
import jp.co.drecom.spice.hockeyapp.HockeyApp;
import jp.co.drecom.util.config.AppConfigure;

import net.hockeyapp.android.Constants;
import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;
import net.hockeyapp.android.NativeCrashManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.cocos2dx.lib.Cocos2dxTypefaces;

public class yozakura extends Cocos2dxActivity
	 implements BQWebViewDispatcher, BQTouchDispatcher, BQPaymentDispatchable, BQUpdateDispatcher, BQNotificationDispatcher, BQClipboardDispatcher, BQHandlerDispatcher, BQUrlSchemeDispatcher, View.OnTouchListener, BQSleepSettingDispatcher
{
	/**
	 * Root container. Index 0 holds the GL surface view, and web views are inserted at a
	 * caller-chosen index, so child index decides stacking and lookup order.
	 */
	private RelativeLayout layout;
	/**
	 * Stays null until setBQPaymentBridge is called, which is why onActivityResult and onDestroy
	 * check it first.
	 */
	private BQPaymentBridge paymentBridge;
	private BQUpdate bqupdate;
	private BQSleepSetting deviceSetting;
	private BQNotification notification;
	private BQUrlScheme bqurlscheme;
	/**
	 * Created in onCreate only when canUseAchievement finds both game-service metadata keys, and
	 * null otherwise; every forward to it checks for null.
	 */
	private BQPlayGameService playGameService;

	/**
	 * Defaults to true and may be overwritten in onCreateView from manifest metadata. It decides
	 * how onTouch routes events and whether new web views are brought to front.
	 */
	private boolean enableGlSurfaceviewTransparent = true;

	/**
	 * Manifest meta-data keys read at runtime; both GMS keys must be present before game services
	 * start.
	 */
	private static final String META_DATA_KEY_GMS_APP_ID = "com.google.android.gms.games.APP_ID";
	private static final String META_DATA_KEY_GMS_VERSION = "com.google.android.gms.version";
	private static final String META_DATA_KEY_ENABLE_TRANSPARENT = "jp.co.drecom.bisque.enable.glsurfaceview.transparent";
	private static final String META_DATA_KEY_ENABLE_MOVIEPLAYER = "jp.co.drecom.bisque.enable.movieplayer";
	private static final String META_DATA_KEY_ENABLE_GOOGLEPLAYAUTOSIGNIN = "jp.co.drecom.bisque.enable.GooglePlayAutoSignIn";
	
	/**
	 * Built with the activity, so it runs posts on the main thread. It is the single handler given
	 * to every dispatcher, to the toast helper and to the movie player.
	 */
	private Handler handler = new Handler();
	private BQClipboard clipboard = new BQClipboard(this);

	private BQHandler bqhandler = new BQHandler();

	static {
		// Loaded once when the class initialises, before any native callback declared by this
		// class can be reached.
		System.loadLibrary("game");
	}

	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        // HOCKEY ここから
 		// Nexus 9 では全画面表示にする
 		if(Build.MODEL.equals("Nexus 9")) {
 			// On one specific device model the window goes full screen with hidden navigation;
 			// onWindowFocusChanged reapplies the hiding when focus returns.
 			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
 			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
 				View.SYSTEM_UI_FLAG_FULLSCREEN |
 				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
 		} 

 		// Loaded first so that Constants.FILES_PATH, passed to the dump setup on the next line, is
 		// filled in from this context.
 		Constants.loadFromContext(this);
 		// created dump uploader instance
 		HockeyApp.setUpBreakpad(Constants.FILES_PATH);      

 		try {
 			// A missing package is swallowed, so pending native dumps are just not handled on this
 			// launch.
 			ApplicationInfo ai = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
 			String HOCKEYAPP_ID = ai.metaData.getString("HOCKEYAPP_ID");

 			// handle any dumps not already handled (i.e. first launch)
 			NativeCrashManager.handleDumpFiles(this, HOCKEYAPP_ID);
 		} catch (NameNotFoundException e) {
 		}
 		// HOCKEY ここまで 

    	BQPaymentBridge.getBridge().setContext(this);
    	// The shared bridge gets its context before setup is called on it.
    	BQPaymentBridge.getBridge().setup();

    	bqupdate = new BQUpdate(this);
		notification = new BQNotification(this);
    	bqurlscheme = new BQUrlScheme(this);
    	deviceSetting = new BQSleepSetting(this);

		if(canUseAchievement()) {
			// Auto sign-in defaults to true. Only an explicit manifest value changes it, and a
			// failed package lookup keeps the default.
			boolean autoSign = true;
			
			try {
				ApplicationInfo appliInfo;
				appliInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
				if (appliInfo != null && appliInfo.metaData != null &&
					appliInfo.metaData.containsKey(META_DATA_KEY_ENABLE_GOOGLEPLAYAUTOSIGNIN)) {
					autoSign = appliInfo.metaData.getBoolean(META_DATA_KEY_ENABLE_GOOGLEPLAYAUTOSIGNIN);
				}
			}
			catch (NameNotFoundException e) {
			}

			playGameService = new BQPlayGameService(this, autoSign);
		}

		// Started once, so that appWillOpenUrl in onNewIntent reaches the SDK.
		Adjust.onCreate(new AdjustConfig(this, getResources().getString(R.string.adjust_app_token), AdjustConfig.ENVIRONMENT_SANDBOX));

		// false only records the verifier from a launch intent. Completing the OAuth flow happens
		// only from onNewIntent, which passes true.
		twitterCallbackInternal(getIntent(), false);
		
		initializeTypefaces();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Game services start after the activity's own onStart and stop before its onStop, so they
		// run only while the activity is started.
		if(playGameService != null) {
			playGameService.onStart();
		}
	}
	
    @Override
    protected void onStop() {
    	if(playGameService != null) {
    		playGameService.onStop();
    	}
		
		super.onStop();
	}

    @SuppressLint("SimpleDateFormat") @Override
	protected void onResume()
	{
		super.onResume();

		// lastOpen is rewritten only when the stored time is earlier than this moment minus one
		// day. For example, a value 30 hours old is replaced by now, while one 2 hours old is
		// kept. The default 0 means the first resume always writes it.
		SharedPreferences sharedPref = getPreferences(MODE_PRIVATE);
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, -1);
		Date yesterday = cal.getTime();
		long lastOpen = sharedPref.getLong("lastOpen",0);
		if(lastOpen<yesterday.getTime()){//昨日より前にアプリを起動している
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putLong("lastOpen",(new Date()).getTime());
			// commit writes synchronously on this thread before continuing.
			editor.commit();
		}

        // HOCKEY ここから
		try {
			ApplicationInfo ai = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			String HOCKEYAPP_ID = ai.metaData.getString("HOCKEYAPP_ID");

			// Registered on every resume; the listener returns true so pending crash reports
			// upload without prompting.
			CrashManager.register(this, HOCKEYAPP_ID, new CrashManagerListener() {
				public boolean shouldAutoUploadCrashes() {
					return true;
				}
			});
		} catch (NameNotFoundException e) {
		}
		// HOCKEY ここまで 
		
		if(!notification.handleLocalNotification(getIntent())) {
			// When the intent is not a local notification and the browser flag is still set, no
			// callback intent arrived, since onNewIntent clears the flag. The authorisation page
			// is then closed and the flag reset.
			if (BQTwitterHelper.isExecutingBrowser()) {
				// ブラウザがバックしたとき
				BQTwitterHelper.closeAuthorizeURL();
				BQTwitterHelper.setExecutingBrowser(false);
			}
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// Builds the view tree the engine renders into. It reads the transparency flag and creates
		// the GL view filling the layout. It then registers this activity and the shared handler
		// with each dispatcher and initialises the toast, optional movie player, handler and JNI
		// helpers. Finally it returns the GL view to the base class.
		layout = new RelativeLayout(this);

		try {
			ApplicationInfo appliInfo;
			appliInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			if (appliInfo != null && appliInfo.metaData != null &&
				appliInfo.metaData.containsKey(META_DATA_KEY_ENABLE_TRANSPARENT)) {
				// A missing key keeps the default true, and a missing package explicitly resets it
				// to true, so transparency is only off when the manifest says false.
				enableGlSurfaceviewTransparent = appliInfo.metaData.getBoolean(META_DATA_KEY_ENABLE_TRANSPARENT);
			}
		}
		catch (NameNotFoundException e) {
			enableGlSurfaceviewTransparent = true;
	    		}
		
		// The same flag later decides touch routing in onTouch and whether web views are brought
		// to front.
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this, enableGlSurfaceviewTransparent);

		ViewGroup.LayoutParams gl_params =
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
										   ViewGroup.LayoutParams.MATCH_PARENT);
		// Index 0 makes the GL view the first child; a web view added with order 0 is placed
		// before it.
		layout.addView(glSurfaceView, 0, gl_params);
		
		glSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());

        // All GL touches go through onTouch, which may also hand them to a web view.
        glSurfaceView.setOnTouchListener(this);
		
		setContentView(layout);

		BQAppPlatformManager.setContext(this);
		BQTouchDispatcherNotify.setDispatcher(this, handler);
        BQWebViewDispatcherNotify.setDispatcher(this, handler);
		BQUpdateDispatcherNotify.setDispatcher(this, handler);
		BQNotificationDispatcherNotify.setDispatcher(this, handler);
		BQClipboardDispatcherNotify.setDispatcher(this, handler);
		BQHandlerDispatcherNotify.setDispatcher(this, handler);
        BQUrlSchemeDispatcherNotify.setDispatcher(this, handler);
        BQSleepSettingDispatcherNotify.setDispatcher(this, handler);

		DRToastManager.initialize(this, handler);
		
		if(isEnableMoviePlayer()) {
			// The movie player receives the layout; it is only set up when the manifest flag is
			// true, and the default is false.
			DRMoviePlayerManager.initialize(this, handler, layout);
		}

		HandlerJava.initialize(this, handler, glSurfaceView);

		int connection_timeout = getResources().getInteger(R.integer.twitter_http_connection_timeout);
		int read_timeout = getResources().getInteger(R.integer.twitter_http_read_timeout);
	
		// The HTTP timeouts come from integer resources rather than constants in code.
		BQTwitterHelper.setHttpTimeout(connection_timeout, read_timeout);

		BQJNIHelper.initNativeContext(this);
		
		return glSurfaceView;
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the game service first and then to the payment bridge. The game
		// service is not told whether payment handled it.
		if(playGameService != null) {
			playGameService.onActivityResult(requestCode, resultCode, data);
		}
		
    	if (paymentBridge != null) {
    	   	if(paymentBridge.handleActivityResult(requestCode, resultCode, data))
        		return;
    	}
	
    }
	
    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	// Always returns true, consuming every event. In transparent mode the GL view gets each
    	// event, and so does the first visible BQWebView in child order, whichever view was
    	// touched. In opaque mode only the touched view gets it: the GL view directly, or a web
    	// view if it is not INVISIBLE.
    	if (enableGlSurfaceviewTransparent) {
    		// 透明化した場合はフロントにあるwebviewのレスンポンス良いに
    		mGLSurfaceView.onTouchEvent(event);
    		for (int i = 0; i < layout.getChildCount(); i++) {
    			// Exact class comparison, not instanceof, so subclasses of BQWebView are never
    			// matched here.
    			if (layout.getChildAt(i).getClass() == BQWebView.class) {
    				BQWebView wv = (BQWebView)layout.getChildAt(i);
    				if(wv.getVisibility() == View.INVISIBLE){
    					continue;
    				}
	                wv.onTouchEvent(event);
	                return true;
    			}
    		}
		}
		else if (v == mGLSurfaceView) {
			// glsurfaceviewがタッチされた時
            mGLSurfaceView.onTouchEvent(event);
		}
		else {
    		for (int i = 0; i < layout.getChildCount(); i++) {
    			if (layout.getChildAt(i).getClass() == BQWebView.class) {
    				BQWebView wv = (BQWebView)layout.getChildAt(i);
    				if (v == wv) {
        				if(wv.getVisibility() == View.INVISIBLE){
        					continue;
        				}
    					// webviewがタッチされた時
    					wv.onTouchEvent(event);
	    				return true;
    				}
    			}
    		}
    	}
        return true;
    }

    @Override
    public void setUserInteractionEnabled(boolean enabled, int tag) {
    	// Tag 999 always addresses the GL view, so a web view given tag 999 cannot be toggled
    	// here; other unknown tags are ignored.
    	if (tag == 999) {
    		mGLSurfaceView.setInteraction(enabled);
    	}
    	else {
    		BQWebView wv = getWebView(tag);
    		if (wv != null) {
        		wv.setInteraction(enabled);
    		}
		}		
    }

    @Override
    public boolean callbackForWebViewShouldStartLoadWithRequest(String url, int tag) {
		final String finalUrl = url;
		final int wvtag = tag;
	
		// The native decision runs on a fresh single-thread executor while this thread waits for
		// it. The Callable writes its answer into a ShouldLoadResult so it can travel back through
		// the Future.
		Callable<ShouldLoadResult> r = new Callable<ShouldLoadResult>(){
			public ShouldLoadResult call() throws Exception{
				ShouldLoadResult result = new ShouldLoadResult();
				result.ret = BQWebView.nativeCallbackFuncForWebViewShouldStartLoadWithRequest(finalUrl, wvtag);
				return result;
			}};

		ExecutorService executor = null;
		try{
				// A new executor is made on every call, one worker thread per request.
				executor = Executors.newSingleThreadExecutor();
				Future<ShouldLoadResult> future = executor.submit(r);

				ShouldLoadResult result = null;
				try {
					// Blocks the calling thread until the native callback returns or throws.
					result = future.get();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}

				return result.ret;
		} finally {
				// shutdown lets the worker thread end once its task is done; without it each call
				// would leave a thread alive.
				if (executor!=null) executor.shutdown();
		}
    }

    @Override
    public void callbackForWebViewDidFinishLoad(int tag) {
		final int wvtag = tag;
		// Unlike the start-load check, this is queued onto the GL thread and returns at once, so
		// native code sees the event on the engine thread.
		runOnGLThread( 
                        new Runnable(){
                            @Override
                            public void run(){
                            	BQWebView.nativeCallbackFuncForWebViewDidFinishLoad(wvtag);
                            }
                        });
    }

    @Override
    public void callbackForWebViewDidFailLoadWithError(String err) {
    	// Called straight from the caller's thread and passes only the error text, with no tag.
    	BQWebView.nativeCallbackFuncForWebViewDidFailLoadWithError(err);
    }

	private BQWebView getWebView(int tag) {
		// Returns the first exact BQWebView with a matching tag, or null. With duplicate tags the
		// lowest child index wins.
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i).getClass() == BQWebView.class) {
				BQWebView wv = (BQWebView)layout.getChildAt(i);
				if (tag == wv.tag) {
					return wv;
				}
			}
		}
		return null;
	}

    @Override
	public boolean addWebView(int x, int y, int w, int h, String url, int tag, int order, int bounces, boolean auth, String username, String password) {

		// x and y become left and top margins, w and h the size in pixels, and order the child
		// index. bounces 1 turns bouncing off, 2 turns it on, and any other value leaves the
		// view's default. Returns true once the view is attached.
		BQWebView wv = new BQWebView(this, this, AppConfigure.getWebViewErrorTemplate());

		wv.setAuthInfo(auth, username, password);

		// 1: バウンスOFF, 2: バウンスON
		if (bounces == 1) {
			wv.bouncesOff();
		}
		else if (bounces == 2) {
			wv.bouncesOn();
		}
		// The tag is what getWebView, removeWebView and the other calls match on; no check is made
		// for an existing view with the same tag.
		wv.tag = tag;
		
		RelativeLayout.LayoutParams webview_params =
				new RelativeLayout.LayoutParams(w, h);
		webview_params.setMargins(x, y, 0, 0);
		// addView takes order as a child index, where -1 means append. For example, with the GL
		// view and one web view present, order 2 puts the new view last.
		layout.addView(wv, order, webview_params);
		
		// Web view touches also go to onTouch, which routes them by the transparency flag.
		wv.setOnTouchListener(this);

		wv.loadUrl(url);
		
		// glsurfaceviewが非透過のときはwebviewを前面に出す
		if (!enableGlSurfaceviewTransparent) {
			wv.enableBringToFront(true);
		}

		return true;
	}

	@Override
	public boolean addWebView(int x, int y, int w, int h, String url, String[] headers, String[] values, int tag, int order, int bounces, boolean auth, String username, String password) {

		BQWebView wv = new BQWebView(this, this, AppConfigure.getWebViewErrorTemplate());

		wv.setAuthInfo(auth, username, password);

		// 1: バウンスOFF, 2: バウンスON
		if (bounces == 1) {
			wv.bouncesOff();
		}
		else if (bounces == 2) {
			wv.bouncesOn();
		}
		wv.tag = tag;
		
		RelativeLayout.LayoutParams webview_params =
				new RelativeLayout.LayoutParams(w, h);
		webview_params.setMargins(x, y, 0, 0);
		layout.addView(wv, order, webview_params);
		
		wv.setOnTouchListener(this);

		Map<String, String> HTTPHeaders = new HashMap<String, String>();
		// Pairs headers[i] with values[i]; a repeated header name keeps the last value, and values
		// must be at least as long as headers.
		for (int i = 0; i < headers.length; i++) {
			HTTPHeaders.put(headers[i], values[i]);
		}
		
		wv.loadUrl(url, HTTPHeaders);
		
		// glsurfaceviewが非透過のときはwebviewを前面に出す
		if (!enableGlSurfaceviewTransparent) {
			wv.enableBringToFront(true);
		}
		
		return true;
	}
	
	@Override
	public boolean addWebView(int x, int y, int w, int h, String url, String post, int tag, int order, int bounces, boolean auth, String username, String password) {

		// POST variant of the same setup. The body is sent as UTF-8 bytes.
		BQWebView wv = new BQWebView(this, this, AppConfigure.getWebViewErrorTemplate());

		wv.setAuthInfo(auth, username, password);

		// 1: バウンスOFF, 2: バウンスON
		if (bounces == 1) {
			wv.bouncesOff();
		}
		else if (bounces == 2) {
			wv.bouncesOn();
		}
		wv.tag = tag;
		
		RelativeLayout.LayoutParams webview_params =
				new RelativeLayout.LayoutParams(w, h);
		webview_params.setMargins(x, y, 0, 0);
		layout.addView(wv, order, webview_params);
		
		wv.setOnTouchListener(this);

		byte[] postData;
		try {
			postData = post.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			// The view is already in the layout when this returns false, so it stays attached with
			// no page loaded.
			return false;
		}
		
		wv.postUrl(url, postData);
		
		// glsurfaceviewが非透過のときはwebviewを前面に出す
		if (!enableGlSurfaceviewTransparent) {
			wv.enableBringToFront(true);
		}
		
		return true;
	}

	@Override
	public void removeWebView(int tag) {
		// Each matching view is taken out of the layout first and then torn down.
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i).getClass() == BQWebView.class) {
				BQWebView wv = (BQWebView)layout.getChildAt(i);
				if (tag == wv.tag) {
					layout.removeViewAt(i);
					wv.stopLoading();
					// false keeps disk cache files and clears only the in-memory cache.
					wv.clearCache(false);
					wv.clearHistory();
					// Clients are cleared before destroy, dropping the view's links to its
					// handlers.
					wv.setWebChromeClient(null);
					wv.setWebViewClient(null);
					wv.destroy();
				}
			}
		}
	}

	@Override
	public void enableWebView(boolean enabled, int tag) {
		BQWebView wv = getWebView(tag);
		if (wv != null) {
			if (enabled) {
				// INVISIBLE keeps the layout space, and onTouch skips a view in exactly this
				// state.
				wv.setVisibility(View.VISIBLE);
			}
			else {
				wv.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	@Override
	public void bouncesWebView(boolean enabled, int tag) {
		BQWebView wv = getWebView(tag);
		if (wv != null) {
			if (enabled) {
				wv.bouncesOn();
			}
			else {
				wv.bouncesOff();
			}
		}
	}
	
	@Override
	public void setRectWebView(int x, int y, int w, int h, int tag) {
		BQWebView wv = getWebView(tag);
		if (wv != null) {
			// Replaces the layout params entirely with the same margin scheme as addWebView,
			// dropping anything set on the old params.
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, h);
			rlp.setMargins(x, y, 0, 0);
			wv.setLayoutParams(rlp);
			wv.requestLayout();
		}
	}

	@Override
	public void setOrderWebView(int order, int tag) {
		BQWebView wv = getWebView(tag);
		if (wv != null) {
			// Moved to child index order, as addWebView places it.
			layout.removeView(wv);
			// Removing first shifts later children down. For example, [GL, A, B] with A moved to
			// order 2 becomes [GL, B, A].
			layout.addView(wv, order);
		}
	}

	@Override
	public void reloadWebView(int tag) {
		BQWebView wv = getWebView(tag);
		if (wv != null) {
			// Despite the name, this goes back one page when history allows; only a view with no
			// back history actually reloads.
			if (wv.canGoBack()) {
				wv.goBack();
			}
			else {
				wv.reload();
			}
		}
	}

	@Override
	public void requestWebView(String url, int tag, boolean auth, String username, String password) {
		BQWebView wv = getWebView(tag);
		if (wv != null) {
			// Auth info is replaced before each load; an unknown tag makes the whole call do
			// nothing.
			wv.setAuthInfo(auth, username, password);
			wv.loadUrl(url);
		}
	}

	@Override
	public void requestWebView(String url, String[] headers, String[] values, int tag, boolean auth, String username, String password) {
		BQWebView wv = getWebView(tag);
		if (wv != null) {
			wv.setAuthInfo(auth, username, password);
			Map<String, String> HTTPHeaders = new HashMap<String, String>();
			// Same pairing as in addWebView: headers[i] goes with values[i].
			for (int i = 0; i < headers.length; i++) {
				HTTPHeaders.put(headers[i], values[i]);
			}
			
			wv.loadUrl(url, HTTPHeaders);
		}
	}

	@Override
	public void requestWebView(String url, String post, int tag, boolean auth, String username, String password) {
		BQWebView wv = getWebView(tag);
		if (wv != null) {
			wv.setAuthInfo(auth, username, password);
			byte[] postData;
			try {
				postData = post.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				// On this early return the new auth info stays set but nothing is loaded.
				return;
			}
			
			wv.postUrl(url, postData);
		}
	}
	
	@Override
	public void executeJsInWebView(String url, int tag) {
		BQWebView wv = getWebView(tag);
		if (wv != null) {
	        // The argument is treated as script text; the javascript: prefix makes loadUrl run it
	        // in the current page.
	        wv.loadUrl("javascript:" + url);
		}
	}

    public void checkUpdate(boolean bqnotify, int android_latestversion, String android_update_uri) {
		// bqupdate is created in onCreate, and these three calls delegate to it unchanged.
		bqupdate.checkUpdate(bqnotify, android_latestversion, android_update_uri);
    }

    public void execUpdate(String android_update_uri) {
		bqupdate.execUpdate(android_update_uri);
	}
	
	public void execReview(String android_review_uri) {
		bqupdate.execReview(android_review_uri);
	}
	
	@Override
	public void registNotification() {
		// Registration starts only when Play services report SUCCESS. Otherwise neither the
		// success nor the error callback fires.
		if(isAvailableRemoteNotification()) registerInBackground();
	}

	@Override
	public void callbackForRegistNotification(String registrationId) {
		// Reached through handleRegistered on the notification dispatcher's handler, then passed
		// to native code.
		BQNotificationDispatcherNotify.nativeCallbackFuncForRegistNotification(registrationId);
	}

	@Override
	public void callbackForReceiveNotification(String message) {
		BQNotificationDispatcherNotify.nativeCallbackFuncForReceiveNotification(message);
	}

	@Override
	public void callbackForReceiveNotificationError(String error) {
		BQNotificationDispatcherNotify.nativeCallbackFuncForReceiveNotificationError(error);
	}

	@Override
	public void registLocalNotification(long fireDate, String key, String message) {
		String title = getResources().getString(R.string.app_name);
		// The app name serves as the title. The same app-name resource id is passed to
		// cancelLocalNotification, and this class name is passed along as well.
		notification.registLocalNotification(fireDate, key, message, title, R.string.app_name, getClass().getName());
	}

	@Override
	public void cancelLocalNotification(String key) {
		notification.cancelLocalNotification(key, R.string.app_name);
	}

	@Override
	public void setStringToClipboard(String text) {
		clipboard.setStringToClipboard(text);	
	}

	@Override
	public String getStringFromClipboard() {
		return clipboard.getStringFromClipboard();
	}
	
	@Override
	public void handlerPost(long func, long data, int type) {
		// type 0 hands func and data to BQHandler on the caller's thread. type 1 first queues the
		// call onto the GL thread, and any other type is dropped.
		switch(type) {
			// Handlerを直接呼ぶ
			case 0:
				bqhandler.handlerPost(func, data);
				break;
			// GLThreadを通して実行する
			case 1:
				// Copied into finals so the anonymous Runnable can capture them.
				final long _func = func;
				final long _data = data;
				runOnGLThread(
					new Runnable() {
						public void run() {
							bqhandler.handlerPost(_func, _data);
						}
					});
				break;
			default:
				break;
		}
	}

    public void execUrlScheme(String url) {
		bqurlscheme.execUrlScheme(url);
	}

	@Override
	public void setDeviceSleep(boolean set) {
		deviceSetting.setDeviceSleep(set);
	}
    
	@Override
	public void setBQPaymentBridge(BQPaymentBridge bridge) {
		// Only set through this call, so payment results and unbinding depend on native code
		// providing the bridge.
		paymentBridge = bridge;
	}
	
    /**
     * The same handler every dispatcher received in onCreateView.
     */
    public Handler getHandler() {
    	return handler;
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back and menu go to the engine through the GL view; other keys return false and are
		// left to the system.
		if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			return mGLSurfaceView.onKeyDown(keyCode, event);
		}
		else {
			return false;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			return mGLSurfaceView.onKeyUp(keyCode, event);
		} else {
			return false;
		}
	}
	
	private boolean canUseAchievement() {
		// Both the games app id and the Play services version must be in the manifest metadata. A
		// missing package or metadata bundle gives false.
		boolean canUseGameService = false;

		try {
			ApplicationInfo appliInfo;
			appliInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);

			if (appliInfo != null && appliInfo.metaData != null &&
				appliInfo.metaData.containsKey(META_DATA_KEY_GMS_APP_ID) && 
				appliInfo.metaData.containsKey(META_DATA_KEY_GMS_VERSION)) {
				
				canUseGameService = true;
			}
		}
		catch (NameNotFoundException e) {
			canUseGameService = false;
	    }
		
		return canUseGameService;
    }

	private boolean isAvailableRemoteNotification() {
		// Any status other than SUCCESS, such as an update being required, disables remote
		// notifications.
		int checkGooglePlayServiceReturn = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

		if(checkGooglePlayServiceReturn == ConnectionResult.SUCCESS) {
			return true;
		}
		else {
			return false;
		}
	}
		
	private String getSenderId(){
		return getResources().getString(R.string.notification_sender_id);
	}

	private void registerInBackground() {
    	// gcm.register blocks on the network, so it runs on a new plain thread per call. Its
    	// outcome is handed back through the handler posts in handleRegistered and handleError.
    	new Thread(new Runnable() {
			public void run() {
				try
				{ 
					Context context = getApplicationContext();
					GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
					String regid = gcm.register(getSenderId());
					
					handleRegistered(regid);
				} 
				catch (IOException e) 
				{
					// Only IOException is caught, and a fixed message replaces the exception
					// detail.
					handleError("GCM Registration ID not found.");
				}
			}
		}).start();
    }
	
    private void handleRegistered(String regId) {
    	final String token = regId;
    	// Posted on the handler registered with the notification dispatcher, so the callback
    	// leaves the worker thread before reaching native code.
    	BQNotificationDispatcherNotify.handler.post(
    		new Runnable(){
				public void run() {
					BQNotificationDispatcherNotify.dispatcher.callbackForRegistNotification(token);
				}
    	});
    }
	
    private void handleError(String errorMessage) {
    	final String _err = errorMessage;
    	BQNotificationDispatcherNotify.handler.post(
    		new Runnable(){
				public void run() {
					BQNotificationDispatcherNotify.dispatcher.callbackForReceiveNotificationError(_err);
				}
    	});
    }
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The bridge's service is unbound after base teardown, and only if a bridge was handed in.
		if (paymentBridge != null) {
			paymentBridge.unbindService();
		}
	}

	@Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
		// Kept, so that onResume checks this intent for a local notification.
		setIntent(intent);

		// data may be null for intents without a URI; it is passed to Adjust as is.
		Uri data = intent.getData();
		Adjust.appWillOpenUrl(data);

		// true completes the OAuth flow; this runs before onResume, which then sees the browser
		// flag already cleared.
		twitterCallbackInternal(intent, true);
    }
	
	private void twitterCallbackInternal(final Intent intent, final boolean invokedByOnNewIntent) {
		// Ignores intents with no data URI or whose URI does not start with the configured
		// callback URL. The oauth_verifier query value is stored, and a missing one becomes an
		// empty string. For example, a callback URL followed by ?oauth_verifier=abc stores abc.
		if (intent == null || intent.getData() == null) {
			return;
		}

		final String twitterCallbackURL = getResources().getString(R.string.twitter_callback_url);

		// Prefix match, so any path or query after the configured URL still counts.
		if ((intent.getData().toString().startsWith(twitterCallbackURL))==false) {
			return;
		}

		String verifier = intent.getData().getQueryParameter("oauth_verifier");
		if (verifier == null) {
        	verifier = "";
		}

		BQTwitterHelper.setVerifier(verifier);
		
		if (invokedByOnNewIntent) {
			// Only a callback that arrived while running is forwarded at once and clears the
			// browser flag.
			BQTwitterHelper.gotOAuthVerifier(verifier);
			BQTwitterHelper.setExecutingBrowser(false);
		}
	}
	
	private boolean isEnableMoviePlayer() {
		// Defaults to false; only an explicit true in the manifest enables the movie player.
		boolean enable = false;
		
		try {
			ApplicationInfo appliInfo;
			appliInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			if (appliInfo != null && appliInfo.metaData != null &&
				appliInfo.metaData.containsKey(META_DATA_KEY_ENABLE_MOVIEPLAYER)) {
				enable = appliInfo.metaData.getBoolean(META_DATA_KEY_ENABLE_MOVIEPLAYER);
			}
		}
		catch (NameNotFoundException e) {
		}
		
		return enable;
    }
	
	private void initializeTypefaces() {
		// A local implementation that sends BQTypefaces lookups to Cocos2dxTypefaces, using the
		// engine's static context instead of this activity.
		class BQTypefacesImplement implements BQTypefaces.Implement {
			public Typeface getTypeface(String uri) {
				return Cocos2dxTypefaces.get(Cocos2dxActivity.getContext(), uri);
			}
		}
		
		BQTypefaces.Implement bqtypefaces = new BQTypefacesImplement();
		BQTypefaces.registImplement(bqtypefaces);

	}
	
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// Reapplies the bar hiding from onCreate each time focus returns, on the same device model
		// only.
		if (hasFocus && Build.MODEL.equals("Nexus 9")) {
			hideSystemUI() ;
		}
	}
	
	@SuppressLint("NewApi") private void hideSystemUI() {
		// The immersive flag exists from KitKat onward, so older versions skip this. The LAYOUT
		// flags keep content sized as if the bars were hidden, so it does not shift when they
		// reappear.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mGLSurfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | 
				                                 View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | 
				                                 View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | 
				                                 View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | 
				                                 View.SYSTEM_UI_FLAG_FULLSCREEN | 
				                                 View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

};
