/*
 * Shows images one per page in a ViewPager, fed by the base class's dataSetController through
 * PurePhotoFlowsAdapter. onCreate clears the base class's initial-load and refresh flags.
 * refreshIfNeeded passes this fragment's handler to replaceHandler and keeps the Handler it
 * returns in loadTask, which onStop hands back to replaceHandler. Page changes, touches and
 * gestures go to listener objects bound to this fragment. onMoreDataLoaded redraws the pages and
 * makes the right title button clickable.
 */
package com.baidu.image.viewimage.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.baidu.image.R;
import com.app.common.util.PreferenceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PurePhotoFlowFragment extends BaseFragment implements View.OnClickListener {
    /**
     * When true, pages map one to one onto controller items. When false, the adapter reports a
     * single page, which shows the item at currentIndex.
     */
    boolean hasHeaderItem = true;
    ImageLoader imageLoader = ImageLoader.getInstance();
    private ViewPager viewPager;
    Button rightButton;

    private Handler loadTask;
    PurePhotoFlowsAdapter adapter;

    GestureDetector gestureDetector;
    /**
     * refreshIfNeeded moves the pager to this page, and it is the item shown on the single page
     * when hasHeaderItem is false.
     */
    int currentIndex;

    public PurePhotoFlowFragment() {
        super((byte) 0);
    }

    @Override
    public final void onFirstPageLoaded(Object errorMessage) {

    }

    @Override
    public final void onMoreDataLoaded(boolean loadDone, Object errorMessage) {
        adapter.notifyDataSetChanged();
        rightButton.setClickable(true);
    }

    @Override
    public final void onDataEmpty(Object errorMessage) {

    }

    @Override
    public final void onDataReset(Object message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both base-class flags are cleared here, and markNeedRefresh below keeps mNeedRefresh
        // false afterwards.
        mNeedInitialLoad = false;
        mNeedRefresh = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        // The content layout is inflated once and kept; the base class's onCreateView then builds
        // the returned view.
        if (contentLayout == null) {
            contentLayout = (ViewGroup) inflater.inflate(R.layout.full_screen_image, null, false);
            viewPager = (ViewPager) contentLayout.findViewById(R.id.full_photo_pager);
            rightButton = (Button) contentLayout.findViewById(R.id.title_button_right);
            rightButton.setOnClickListener(this);

            // Leaves a 4dp gap between pages, converted to pixels for this screen.
            viewPager.setPageMargin(PreferenceUtils.dip2px(context, 4f));
            viewPager.setOnPageChangeListener(new FlowPageChangeListener(this));

            gestureDetector = new GestureDetector(context, gestureListener);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Field initializers run when the fragment is constructed, so this listener already exists
     * when onCreateView builds the GestureDetector, even though it is declared later.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new FlowGestureListener(this);

    View.OnTouchListener touchListener = new FlowTouchListener(this);


    @Override
    protected final void refreshIfNeeded() {
        loadTask = dataSetController.replaceHandler(handler);
        // The adapter is created lazily here rather than in onCreateView, and it is attached only
        // if the pager already exists.
        if (adapter == null) {
            adapter = new PurePhotoFlowsAdapter(this);
            if (viewPager != null)
                viewPager.setAdapter(adapter);
        }
        if (viewPager != null) {
            // The pager moves to currentIndex before the adapter is notified. Because
            // getItemPosition returns POSITION_NONE, that notification rebuilds every page.
            viewPager.setCurrentItem(currentIndex);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {

        super.onStop();

        // Skipped while loadTask is null, as it is before refreshIfNeeded has run.
        if (loadTask != null)
            dataSetController.replaceHandler(loadTask);
    }

    @Override
    public final void markNeedRefresh() {
        mNeedRefresh = false;
    }

}
