/*
 * Base activity for screens with a title bar that holds a title text and left and right buttons.
 * initViews finds the three views and routes both buttons through onClick to the overridable
 * onLeftButtonClick and onRightButtonClick hooks. Start and stop are also reported to
 * ApplicationStateMonitor, and a Trace can be attached through _nr_setTrace.
 */
package com.baidu.image.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.base.BaseActivity;
import com.baidu.uaq.agent.android.api.v2.TraceFieldInterface;
import com.baidu.uaq.agent.android.background.ApplicationStateMonitor;
import com.baidu.uaq.agent.android.tracing.Trace;

/**
 * 具有标题以及左右按钮的Activity.
 * 
 */
public abstract class TitleActivity extends BaseActivity implements View.OnClickListener ,TraceFieldInterface{

    protected TextView titleView;
    protected ImageView leftButton;
    protected Button rightButton;
    public Trace _nr_trace;

    /**
     * Must run after the content view is set, since it looks the views up by id; the setters below
     * check for null, so calls made before this are ignored.
     */
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        leftButton = (ImageView) findViewById(R.id.title_btn_left);
        rightButton = (Button) findViewById(R.id.title_btn_right);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * override to handle left button click event.
     */
    protected void onLeftButtonClick() {
    }

    /**
     * override to handle right button click event.
     */
    protected void onRightButtonClick() {
    }

    /**
     * @param v the button to be clicked
     */
    @Override
    public void onClick(View v) {
        // Buttons are told apart by reference; any other view passed in does nothing.
        if (v == leftButton) {
            onLeftButtonClick();
        } else if (v == rightButton) {
            onRightButtonClick();
        }
    }

    /**
     * @param str set title
     */
    public void setTitleText(String str) {
        if (titleView != null) {
            titleView.setText(str);
        }
    }

    /**
     * @param id set title
     */
    public void setTitleRes(int id) {
        if (titleView != null) {
            titleView.setText(id);
        }
    }
    
    /**
     * @param leftVisibility 左侧按钮可见性
     * @param rightVisibility 右侧按钮可见性
     */
    public void setButtonsVisibility(int leftVisibility, int rightVisibility) {
        if (leftButton != null) {
            leftButton.setVisibility(leftVisibility);
        }
        if (rightButton != null) {
            rightButton.setVisibility(rightVisibility);
        }
    }

	@Override
	public void _nr_setTrace(Trace trace) {
		_nr_trace = trace;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStopped in onStop, so each start report is matched by one stop
		// report.
		ApplicationStateMonitor.getInstance().activityStarted();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ApplicationStateMonitor.getInstance().activityStopped();
	}
}
