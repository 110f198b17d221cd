/*
 * Hosts the game as a full-screen libGDX view with an ad banner over it, and routes game requests
 * to score and ad code through handlers on the main thread. onCreate builds the callback, the
 * handlers and the score helpers before the game, and only then calls display, so messages the
 * game sends at start find a handler. Score requests arrive as integer codes on highScoreHandler,
 * and ad requests go through showAds to a handler that display creates. Leaving the game ends the
 * whole process.
 */
package com.dalnotix.org.DQJDgrrenadiers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adview.AdViewLayout;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.dalnotix.org.DQJDgrrenadiers.base.Game;
import com.dalnotix.org.DQJDgrrenadiers.base.IOnExitListener;
import com.dalnotix.org.DQJDgrrenadiers.utils.GameConstants;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class BlowUpActivity extends AndroidApplication 
							implements IOnExitListener {
	Game game = null;
	private AndroidCallBack callBack = null;
	private ScoreMaintainer mScoremaintainer = null;
	private ScoreloopManager scoreLoopClient;
	/**
	 * adParams pins the banner top-left and adlevelParams pins it bottom-left. Their rules are
	 * added in display.
	 */
	final RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT, 
			RelativeLayout.LayoutParams.WRAP_CONTENT);
	final RelativeLayout.LayoutParams adlevelParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT, 
			RelativeLayout.LayoutParams.WRAP_CONTENT);
	public Handler slashHandler;
	public Handler highScoreHandler ;
	static private final String GAME_ID = "YOUR_SCORELOOP_GAME_ID";
	static private final String GAME_SECRET = "YOUR_SCORELOOP_GAME_SECRET";


	private Handler handler;
	/**
	 * Ad codes read by the handler that display builds.
	 */
	public static final int SHOW_ADS = 0;
	public static final int HIDE_ADS = 1;
	public static final int TOP_ADS = 2;
	public static final int BOTTOM_ADS = 3;
    AdView adView;

    public void onExit() {
     	finish();
     }
	/**
	 * After the activity finishes, System.exit stops the process with status 1, so no other
	 * activity or background work survives.
	 */
	public void finish() {
		super.finish();
		System.exit(1);
	}
	@Override
	protected void finalize() {
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	public void onBackPressed() {
		game.screen.back();
	}
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callBack = new AndroidCallBack(this);		
		// Any message to slashHandler rebuilds the whole view through display. Errors are logged
		// and dropped.
		slashHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					display();
				} catch (Exception e) {
					Log.e(GameConstants.LOG_TAG, "Error "+e.getLocalizedMessage());
				}
			};
		};	
		// Score codes: 0 loads the user's ranking range, 1 submits with name and e-mail, 2 submits
		// a bare score, 3 loads the user and 4 does nothing. Bundles come from AndroidCallBack or
		// GameSettings.
		highScoreHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what) {
				case 3:
					mScoremaintainer.loadUser();
					break;
				case 4:
					break;
				case 1:
					// submit with the player's name and e-mail
					Bundle bun = msg.getData();
					mScoremaintainer.submitScore(bun.getString("name"),
												 bun.getString("email"),
												 bun.getLong("score"));
					break;
				case 0:
					mScoremaintainer.loadRangeForUser();
					break;
				case 2:
					Bundle bund = msg.getData();
					mScoremaintainer.submitScore(bund.getLong("score"));
				}
			}
		};
		
		// The score client is set up before ScoreMaintainer exists. The game is built before
		// display, which hands it to initializeForView.
		scoreLoopClient = new ScoreloopManager();
		scoreLoopClient.init(this, GAME_ID, GAME_SECRET);
		mScoremaintainer = new ScoreMaintainer(callBack);
        game = new Blowup(callBack);
        display();
    }   
    public void redirect() {
		Uri uri = Uri.parse("market://details?id=com.dalnotix.org.DQJDgrrenadiers");
		Intent inte = new Intent(Intent.ACTION_VIEW,uri);
		startActivity(inte);
	} 
    
    /**
     * Relies on handler, which exists only after display has run. i should be one of the ad codes
     * above.
     */
    public void showAds(int i) {
    	Log.d(GameConstants.LOG_TAG, "Called"); 
    	handler.sendEmptyMessage(i);
    }
	
	/**
	 * Each call adds the position rules again, builds a new root layout, game view and banner, and
	 * replaces the content view.
	 */
	public void display() {
		adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);		
		adlevelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adlevelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		// Create the LibGDX View
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useAccelerometer = false;
		cfg.useWakelock = true;
		RelativeLayout baseView = new RelativeLayout(this); 
		
		// requestWindowFeature has to come before setContentView, so the window is set up before
		// any content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		final View gameView = initializeForView(game, cfg);

        // This local banner is the one the handler and listener below act on.
        AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

        // Add the libgdx view
		baseView.addView(gameView);

		// Add the AdMob view
			baseView.addView(adView,adParams);
	
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch(msg.what) {
					case SHOW_ADS:
						adView.setVisibility(View.VISIBLE);
						break;
					case HIDE_ADS:
						adView.setVisibility(View.GONE);
						break;
					case TOP_ADS:
						adView.setVisibility(View.VISIBLE);
						adView.setLayoutParams(adParams);
						break;
					case BOTTOM_ADS:
						adView.setVisibility(View.VISIBLE);
						adView.setLayoutParams(adlevelParams);
						break;
				}
			}
		};
		// Each fill result is passed to the game, so it knows whether a banner is showing.
		adView.setAdListener(new AdListener() {
			 public void onDismissScreen(Ad view) { }
			 public void onFailedToReceiveAd(Ad view, AdRequest.ErrorCode errorcode){ 
				 Log.d(GameConstants.LOG_TAG, "Error receiveing add"+errorcode);
				 game.addDisplayed(false);
			 }
			 public void onLeaveApplication(Ad arg0) {}
			 public void onPresentScreen(Ad arg0) {  }
			 public void onReceiveAd(Ad ad)      {	
				 Log.d(GameConstants.LOG_TAG, "receiveing add");
				 game.addDisplayed(true);
			 }
			});
		// One request, made once the listener is set, so its ad reaches the game.
		AdRequest rq = new AdRequest();
		adView.loadAd(rq);		
		// The banner starts hidden and appears only when a SHOW, TOP or BOTTOM code arrives.
		adView.setVisibility(View.GONE);

		// Hook it all up
		this.setContentView(baseView);	
		toStart();
	}
	/**
	 * Back is forwarded only when a screen is set. Returning false reports the key as not
	 * consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(game.screen != null) {
				game.screen.back();
			}
		}
		return false;
	}
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Adds a second ad layout on top of the existing content, sized to wrap its contents.
	 */
	public void toStart() {
        LinearLayout ll = new LinearLayout(this);
        AdViewLayout adViewLayout = new AdViewLayout(this, "YOUR_ADVIEW_SDK_KEY");      
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.addView(adViewLayout, layoutParams);
        ll.invalidate();
        addContentView(ll, layoutParams);
    }

}
