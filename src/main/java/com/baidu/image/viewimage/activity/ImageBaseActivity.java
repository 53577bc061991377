/*
 * Base activity for most screens. onCreate requests no title bar, hides the indeterminate progress
 * bar, locks the orientation to portrait and stores the activity in the context field. It
 * registers the activity with ViewImageApplication on create and removes it on destroy. Pause and
 * resume are reported to StatService.
 */
package com.baidu.image.viewimage.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.baidu.image.viewimage.ViewImageApplication;
import com.baidu.mobstat.StatService;

/**
 * The base activity of image.
 * 
 */
public class ImageBaseActivity extends FragmentActivity {
	// 上下文引用
	public Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Subclasses call super.onCreate before their own setContentView, so the window feature is
		// requested in time.
		super.onCreate(savedInstanceState);
		// 无标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 不显示系统进度条
		this.setProgressBarIndeterminateVisibility(false);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 上下文赋值
		context = this;
		//加入监控
		ViewImageApplication app = (ViewImageApplication)getApplication();
		// The activity is added here and removed in onDestroy, so the application's list holds
		// only activities that have not been destroyed.
		if (app != null){
		    app.addActivity(this);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//移除监控
		ViewImageApplication app = (ViewImageApplication)getApplication();
        if (app != null){
        	app.removeActivity(this);
        }
	}
	
	@Override
    protected void onPause() {
        StatService.onPause(this);
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        StatService.onResume(this);
        super.onResume();
    }
}
