/*
 * Base class for the media preview pages. It holds the FullScreenManager that subclasses toggle
 * when the user taps, stores the trace passed in through TraceFieldInterface, and reports its
 * start and stop to ApplicationStateMonitor as activity start and stop.
 */
package com.baidu.image.mediaselector;

import android.support.v4.app.Fragment;

import com.baidu.image.framework.fullscreen.FullScreenManager;
import com.baidu.uaq.agent.android.api.v2.TraceFieldInterface;
import com.baidu.uaq.agent.android.background.ApplicationStateMonitor;
import com.baidu.uaq.agent.android.tracing.Trace;

public class MediaViewFragment extends Fragment  implements
        TraceFieldInterface {
    /**
     * Must be set with setListener before onCreate, because the subclasses finish the host
     * activity when it is still null.
     */
    FullScreenManager listener;
    public Trace _nr_trace;

    @Override
    public void _nr_setTrace(Trace trace) {
        _nr_trace = trace;
    }

    public void setListener(FullScreenManager listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
