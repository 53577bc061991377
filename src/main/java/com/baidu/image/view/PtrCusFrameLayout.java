/*
 * Pull-to-refresh container from the cube ptr library. Every constructor calls initHeader, so each
 * instance carries its own PullToRefreshView header.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrCusFrameLayout extends PtrFrameLayout {

    private PullToRefreshView header;

    public PtrCusFrameLayout(Context context) {
        super(context);
        initHeader();
    }

    public PtrCusFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public PtrCusFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    private void initHeader() {
        // getContext is usable here because each constructor calls initHeader after super.
        header = new PullToRefreshView(getContext());
        // The same header instance is also added as a UI handler. getHeader returns that instance.
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    public PullToRefreshView getHeader() {
        return header;
    }

}
