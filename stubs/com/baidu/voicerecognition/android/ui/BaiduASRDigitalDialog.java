// Stand-in for the speech recognition SDK's dialog (com.baidu.voicerecognition.android.ui), which
// no registry serves; the recognizer client beside it is the project's own. No speech is
// recognised here: the dialog shows and hands back no result.
package com.baidu.voicerecognition.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

public class BaiduASRDigitalDialog extends Dialog {
    private final Bundle params;
    private DialogRecognitionListener listener;
    private int speechMode;

    public BaiduASRDigitalDialog(Activity activity, Bundle params) {
        super(activity);
        this.params = params;
    }

    public void setDialogRecognitionListener(DialogRecognitionListener listener) {
        this.listener = listener;
    }

    public void setSpeechMode(int mode) {
        speechMode = mode;
    }
}
