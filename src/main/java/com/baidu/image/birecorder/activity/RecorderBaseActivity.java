/*
 * Base activity that keeps one lazily built, non-cancelable progress dialog shared by
 * showProgress, updateProgress and dismissProgress. onStop dismisses it and drops the reference,
 * so the next show builds a new one. Start and stop are also reported to ApplicationStateMonitor,
 * and a Trace is stored when set.
 */
package com.baidu.image.birecorder.activity;

import android.view.Window;

import com.baidu.util.StringUtil;
import com.baidu.image.framework.base.BaseActivity;
import com.baidu.image.widget.waterwaveprogress.WaterWaveProgressDialog;
import com.baidu.uaq.agent.android.api.v2.TraceFieldInterface;
import com.baidu.uaq.agent.android.background.ApplicationStateMonitor;
import com.baidu.uaq.agent.android.tracing.Trace;

public class RecorderBaseActivity extends BaseActivity implements TraceFieldInterface {
	protected WaterWaveProgressDialog progressDialog;
	public Trace _nr_trace;

	@Override
	public void _nr_setTrace(Trace trace) {
		_nr_trace = trace;
	}

	public WaterWaveProgressDialog showProgress(String title, String message) {
		if (progressDialog == null) {
			progressDialog = new WaterWaveProgressDialog(this);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
		}

		// Title and message both go to setMessage. The message is applied second, so it wins when
		// both are non-empty.
		if (!StringUtil.isEmpty(title)) {
			progressDialog.setMessage(title);
		}

		if (!StringUtil.isEmpty(message)) {
			progressDialog.setMessage(message);
		}

		// Exceptions from show() are swallowed, so the returned dialog may not be on screen.
		try {
			progressDialog.show();
		} catch (Exception e) {
			// failures to show the dialog are ignored
		}

		return progressDialog;
	}

	public void updateProgress(int progress) {
		if (this.progressDialog != null) {
			this.progressDialog.updateProgress(progress);
		}
	}

	public void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onStop() {
		ApplicationStateMonitor.getInstance().activityStopped();
		super.onStop();
		dismissProgress();
		// Nulling after dismiss means a later showProgress creates a fresh dialog for the
		// restarted activity.
		progressDialog = null;	}

	@Override
	protected void onStart() {
		super.onStart();
		ApplicationStateMonitor.getInstance().activityStarted();
	}

}
