/*
 * A BaseFragment that keeps the base class's view creation and handles none of the data callbacks:
 * first page, more data, empty data and reset all do nothing, and because they are final a
 * subclass cannot change them.
 */
package com.baidu.image.viewimage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PicRecongFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onFirstPageLoaded(Object errorMessage) {

    }

    @Override
    public final void onMoreDataLoaded(boolean loadDone, Object errorMessage) {

    }

    @Override
    public final void onDataEmpty(Object errorMessage) {

    }

    @Override
    public final void onDataReset(Object message) {

    }


}
