// Stand-in for the speech recognition SDK's dialog (com.baidu.voicerecognition.android.ui), which
// no registry serves; the recognizer client beside it is the project's own.
package com.baidu.voicerecognition.android.ui;

import android.os.Bundle;

public interface DialogRecognitionListener {
    /** Key of the candidate texts in the results bundle. */
    String RESULTS_RECOGNITION = "results_recognition";

    void onResults(Bundle results);
}
