package com.baidu.voicerecognition.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceRecognitionClientTest {

    @After
    public void release() {
        VoiceRecognitionClient.releaseInstance();
    }

    @Test
    public void unavailableRecorderEndsTheRecognitionWithARecorderError() {
        final List<String> events = new ArrayList<String>();
        VoiceRecognitionClient client = VoiceRecognitionClient.getInstance(RuntimeEnvironment.getApplication());
        VoiceRecognitionClient$VoiceClientStatusChangeListener listener =
                new VoiceRecognitionClient$VoiceClientStatusChangeListener() {
                    @Override
                    public void onClientStatusChange(int status, Object result) {
                        events.add("status:" + status);
                    }

                    @Override
                    public void onError(int errorType, int errorCode) {
                        events.add("error:" + Integer.toHexString(errorType) + "/" + Integer.toHexString(errorCode));
                    }

                    @Override
                    public void onNetworkStatusChange(int status, Object result) {
                        events.add("network:" + status);
                    }
                };

        assertEquals(VoiceRecognitionClient.START_WORK_RESULT_WORKING,
                client.startVoiceRecognition(listener, new VoiceRecognitionConfig()));
        assertEquals(VoiceRecognitionClient.START_WORK_RESULT_RECOGNITING,
                client.startVoiceRecognition(listener, new VoiceRecognitionConfig()));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> expected = new ArrayList<String>();
        expected.add("error:30000/30001");
        expected.add("status:" + VoiceRecognitionClient.CLIENT_STATUS_ERROR);
        assertEquals(expected, events);
        // the error reset the client, so a new recognition may start
        assertEquals(VoiceRecognitionClient.START_WORK_RESULT_WORKING,
                client.startVoiceRecognition(listener, new VoiceRecognitionConfig()));
    }
}
