/*
 * Singleton that fetches a channel's filter options and sends them to a SmartApiListener. The two
 * special tags go straight to their own SmartApiUtils requests. Any other tag requests the home
 * index and uses IndexListener, which turns that tag's labels into an ImageFilterValue and
 * forwards failure and end callbacks unchanged.
 */
package com.baidu.image.viewimage.controller;

import com.baidu.image.viewimage.ViewImageApplication;
import com.baidu.image.viewimage.model.ImageFilterValue;
import com.baidu.image.viewimage.model.IndexFilter;
import com.baidu.image.viewimage.model.json.JSONBase;
import com.baidu.image.viewimage.sapi.SmartApiListener;
import com.baidu.image.viewimage.sapi.SmartApiUtils;
import com.baidu.image.viewimage.widget.CategoryBar.LabelItem;

import java.util.ArrayList;

/**
 * 频道的筛选项: 明星和壁纸频道各有一套, 其他频道的分类取自首页索引 (分类下没有子标签). 先读缓存再取
 * 服务端, 每次解析出的 ImageFilterValue 交给监听者 (在请求线程上).
 */
public class ChannelController {

    private static ChannelController sInstance;

    /**
     * Lazily created on the first call; the class keeps no per-request state, so one instance
     * serves every caller.
     */
    public static synchronized ChannelController getInstance() {
        if (sInstance == null) {
            sInstance = new ChannelController();
        }
        return sInstance;
    }

    public void loadFilter(String tag, SmartApiListener listener) {
        // Tags are matched by exact string equality; a null tag falls through to the index branch.
        if ("明星".equals(tag)) {
            SmartApiUtils.requestStar(ViewImageApplication.getAppContext(), listener);
        } else if ("壁纸".equals(tag)) {
            SmartApiUtils.requestWallpaper(ViewImageApplication.getAppContext(), listener);
        } else {
            // Index results are wrapped so the listener gets the same ImageFilterValue type as
            // from the other two branches.
            SmartApiUtils.requestIndex(ViewImageApplication.getAppContext(), new IndexListener(tag, listener));
        }
    }

    static class IndexListener implements SmartApiListener {
        final String tag;
        final SmartApiListener listener;

        IndexListener(String tag, SmartApiListener listener) {
            this.tag = tag;
            this.listener = listener;
        }

        @Override
        public void onSuccess(Object obj) {
            // A result that is not an IndexFilter, or has no labels for this tag, gives null, and
            // then onSuccess is not forwarded at all; onRequestEnd is still forwarded.
            final ArrayList<LabelItem> labels = obj instanceof IndexFilter ? ((IndexFilter) obj).getLabels(tag) : null;
            if (labels != null) {
                // The wrapper returns the tag's labels from getLabels and null from getTags for
                // every category.
                listener.onSuccess(new ImageFilterValue() {
                    @Override
                    public ArrayList<LabelItem> getTags(String category) {
                        return null;
                    }

                    @Override
                    public ArrayList<LabelItem> getLabels() {
                        return labels;
                    }
                });
            }
        }

        @Override
        public boolean onServerFailure(JSONBase base) {
            // Passes the inner listener's return value back unchanged.
            return listener.onServerFailure(base);
        }

        @Override
        public void onRequestEnd() {
            listener.onRequestEnd();
        }
    }
}
