/*
 * Callback pair notified when the app moves to foreground or background.
 */
package com.baidu.uaq.agent.android.background;

public abstract interface BackgroundListener {
    public abstract void onForeground(BackgroundEvent backgroundEvent);

    public abstract void onBackground(BackgroundEvent backgroundEvent);
}
