/*
 * A WaterFallFragment that inflates hall_layout once, has initWaterFall set it up, and gives both
 * switch-bar hooks empty bodies, so the switch bar is never shown or hidden from here. Its
 * onDataLoaded shows a toast for the error before the base class handles the rest.
 */
package com.baidu.image.viewimage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.baidu.image.R;
import com.baidu.image.viewimage.exception.NoConnectionException;
import com.app.common.util.ToastUtils;

public class STUResultFragment extends WaterFallFragment {
    public static final String TAG = STUResultFragment.class.getSimpleName();

    @Override
    public final void onFirstPageLoaded(Object errorMessage) {
        super.onFirstPageLoaded(errorMessage);
    }

    @Override
    public final void onDataLoaded(Object errorMessage) {
        // Only the toast depends on the error type: a no-connection message for
        // NoConnectionException and a general failure message for anything else, including null.
        if (errorMessage instanceof NoConnectionException) {
            ToastUtils.show(R.string.netork_no_conn);
        } else {
            ToastUtils.show(R.string.network_fail);
        }
        super.onDataLoaded(errorMessage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        // A kept contentLayout is reused; with a null container, no view is built at all.
        if (contentLayout == null) {
            contentLayout = (ViewGroup) inflater.inflate(R.layout.hall_layout, null, false);
            initWaterFall();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void shouldShowSwitchBar(Animation.AnimationListener listener) {

    }

    @Override
    public void shouldHideSwitchBar(Animation.AnimationListener listener) {

    }
}
