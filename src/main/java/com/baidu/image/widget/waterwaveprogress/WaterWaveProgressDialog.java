/*
 * Shows a dialog holding a WaterWaveProgress view, which starts animating with its percentage
 * hidden. A message set before the dialog is created is applied when the layout is inflated.
 */
package com.baidu.image.widget.waterwaveprogress;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.baidu.image.widget.R;

public class WaterWaveProgressDialog extends AlertDialog {
    private WaterWaveProgress progressView;
    private String message;

    public WaterWaveProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.waterwave_progress_dialog);
        progressView = (WaterWaveProgress) findViewById(R.id.waterWaveProgress);
        progressView.setMessageText(message);
        progressView.setShowProgress(false);
        progressView.start();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns false and drops the value if called before onCreate has found the view, so callers
     * can tell the update did not reach the screen.
     */
    public boolean updateProgress(int progress) {
        if (progressView != null) {
            progressView.setProgress(progress);
            return true;
        } else {
            return false;
        }
    }
}
