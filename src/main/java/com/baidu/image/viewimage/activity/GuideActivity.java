/*
 * Shows a splash screen and then either the guide pages or the main activity. Unless launched with
 * the from_setting extra, onCreate shows the splash image and logo, posts a one-second
 * SplashTimeoutRunnable and starts a LoadTask in parallel. The static helpers setSplashDone and
 * setLoadDone each set one of two flags, and proceedIfReady does nothing until both are true. At
 * that point it shows the guide pages if guideEnabled is set, otherwise it opens AppMainActivity
 * and finishes. When launched from settings, the guide pages are shown at once.
 */
package com.baidu.image.viewimage.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.common.util.ChannelReader;
import com.baidu.image.R;
import com.baidu.image.viewimage.AppPaths;
import com.baidu.image.viewimage.widget.CirclePageIndicator;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.BDAccountManager;
import com.baidu.sapi2.SapiConfig;
import com.baidu.sapi2.social.config.BindType;
import com.baidu.sapi2.social.config.Domain;

import java.io.File;

/** Guide activity */
public class GuideActivity extends ImageBaseActivity {
    private static final String TAG = GuideActivity.class.getSimpleName();

    private ViewPager viewPager; // slide used for guide
    private PagerAdapter pagerAdapter; // GuidePagerAdapter
    private CirclePageIndicator indicator; // slide circle indicator
    private ImageView splashImage;
    private ImageView baiduLogo;
    private ImageView lenovoLogo;
    private String imagePath;
    /**
     * Filled from the from_setting intent extra in onCreate; when true, the splash, timeout and
     * load steps are all skipped.
     */
    boolean fromSetting = false;

    /**
     * The array order is the page order, so guide_page1 appears fourth; pageLayouts is sized from
     * this array's length.
     */
    int[] layoutIds = { R.layout.guide_page2, R.layout.guide_page3,
            R.layout.guide_page4, R.layout.guide_page1, R.layout.guide_page5 };
    RelativeLayout[] pageLayouts;
    View.OnClickListener clickListener = new GuideClickListener(this);
    ImageView logoView;
    /**
     * Chooses the branch taken in proceedIfReady once splashDone and loadDone are both true; it
     * starts false.
     */
    boolean guideEnabled = false;
    boolean splashDone = false;
    boolean loadDone = false;

	/**
	 * Show guide pages.
	 */
    final void showGuidePages() {
    	
        // Both logos are looked up only on the splash path, so they are null when the activity was
        // opened from settings.
        if(baiduLogo != null){
        	baiduLogo.setVisibility(View.GONE);
        }
        if(lenovoLogo != null){
        	lenovoLogo.setVisibility(View.GONE);
        }
        
    	// The guide container is made visible here, on top of whatever the splash layout already
    	// shows.
    	findViewById(R.id.guide).setVisibility(View.VISIBLE);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // A fresh array with one slot per entry in layoutIds, so each call discards page views
        // built by an earlier call.
        pageLayouts = new RelativeLayout[layoutIds.length];
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        pagerAdapter = new GuidePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
    }

    static void setSplashDone(GuideActivity activity) {
        activity.splashDone = true;
    }

    /**
     * Once both flags are set, shows the guide pages or opens the main page.
     */
    static void proceedIfReady(GuideActivity activity) {
        // Either flag may be set first, and only the second call of a pair goes further; any call
        // before both are set has no effect.
        if (activity.loadDone && activity.splashDone) {
            if (activity.guideEnabled) {
                activity.showGuidePages();
            } else {
                activity.logoView.setVisibility(View.GONE);
                activity.startActivity(new Intent(activity, AppMainActivity.class));
                // overridePendingTransition is called after finish so the slide animation replaces
                // the default transition for this switch.
                activity.finish();
                activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        }
    }

    /**
     * Builds a SapiConfig and initializes the shared BDAccountManager. A NameNotFoundException
     * from the package lookup is only logged, and initialization still runs with the config as
     * built so far.
     */
    static void initAccountManager(GuideActivity activity) {
        SapiConfig config = new SapiConfig("im", "YOUR_APP_ID", "YOUR_APP_KEY", Domain.DOMAIN_ONLINE,
                BindType.IMPLICIT);
        try {
            StringBuilder builder = new StringBuilder();
            Signature[] signatures = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;
            for (Signature signature : signatures) {
                builder.append(signature.toCharsString());
            }
            config.setDevicePackageSign("YOUR_PACKAGE_SIGN");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Passing the application context keeps the manager from holding a reference to this
        // activity.
        BDAccountManager.getInstance().initial(activity.getApplicationContext(), config);
    }

    static void setLoadDone(GuideActivity activity) {
        activity.loadDone = true;
    }
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Defaults to false, so a normal launch takes the splash path.
		fromSetting = getIntent().getBooleanExtra("from_setting", false);
		
		
		if(!fromSetting){

		    setContentView(R.layout.splash_activity);
		    logoView = (ImageView) findViewById(R.id.logo);
		    splashImage = (ImageView)this.findViewById(R.id.splash_image);
		    baiduLogo = (ImageView) findViewById(R.id.baidu_logo);
		    lenovoLogo = (ImageView) findViewById(R.id.lenovo_logo);
		    
		    String channel = null;
		    try {
			    // Any exception from reading the channel is caught below, leaving both logos as
			    // the layout defines them.
			    channel = ChannelReader.readValue(this, "channel");
		        // Three channel values show the first logo and a fourth shows the other; any other
		        // value, including null, leaves both unchanged.
		        if ("10001".equals(channel) || "10002".equals(channel) || "10003".equals(channel)) {
		            baiduLogo.setVisibility(View.VISIBLE);
		        }else if ("10004".equals(channel)) {
		           lenovoLogo.setVisibility(View.VISIBLE);
		        }
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		    
		    try {
		    	imagePath = AppPaths.splashImagePath;
	            File file = new File(imagePath);
	            // A downloaded splash image is used when present; otherwise the bundled start_page
	            // drawable is used.
	            if (file.exists()) {
	                try {
	                    // only set the splash page image if the file exists, or exception is thrown
	                    Bitmap flashPageImage = BitmapFactory.decodeFile(imagePath);
	                    BitmapDrawable bd = new BitmapDrawable(flashPageImage);
	                    
	                    splashImage.setBackgroundDrawable(bd);
	                    // Raising the image above its siblings keeps the custom splash visible
	                    // over the default layout content.
	                    splashImage.bringToFront();
	                    splashImage.invalidate();
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	            } else {
	            	splashImage.setBackgroundResource(R.drawable.start_page);
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
		    
		    // Posted on logoView, so the timeout runs on the UI thread about one second later,
		    // independent of how long the load takes.
		    logoView.postDelayed(new SplashTimeoutRunnable(this), 1000);
	
		    new LoadTask(this).execute();
		}else {
			// Uses the same layout as the splash path but skips the timeout and LoadTask, so
			// proceedIfReady is not driven from here.
			setContentView(R.layout.splash_activity);
			this.showGuidePages();
		}
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		StatService.onResume(this);
		super.onResume();
	}

}
