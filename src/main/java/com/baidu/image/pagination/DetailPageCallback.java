/*
 * Receives the picture source produced by a browse operation and either opens the image detail
 * screen with it or reports that there are no images. It holds the progress dialog shown by the
 * launcher and dismisses it on both paths. It calls destroy after either outcome.
 */
package com.baidu.image.pagination;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.image.R;
import com.baidu.image.controller.AtlasPicSource;
import com.baidu.image.detail.ImageDetailActivity;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.widget.BIProgressDialog;

/**
 * 详情页回调
 */
final class DetailPageCallback extends BasePresenter {
    /**
     * Launch arguments are captured at creation and forwarded as intent extras; activityId and tn
     * fall back to "0" when empty.
     */
    final String activityId;
    final String tn;
    final Context context;
    final BIProgressDialog dialog;
    final String guid;
    final String currentPid;
    final int pageNumber;
    final String sourcePage;

    DetailPageCallback(String activityId, String tn, Context context, BIProgressDialog dialog,
                       String guid, String currentPid, int pageNumber, String sourcePage) {
        this.activityId = activityId;
        this.tn = tn;
        this.context = context;
        this.dialog = dialog;
        this.guid = guid;
        this.currentPid = currentPid;
        this.pageNumber = pageNumber;
        this.sourcePage = sourcePage;
    }

    @Override
    protected void onReceiveEvent(Object event) {
        // The event must be the operation's picture source; anything else throws ClassCastException.
        openDetailPage((AtlasPicSource) event);
    }

    /**
     * An empty extras list means there is nothing to show: the callback is destroyed, a no-image
     * toast appears and the dialog closes, with no navigation.
     */
    protected void openDetailPage(final AtlasPicSource iterator) {
        final String actId = activityId;
        final String pagerId = tn;

        if (iterator.getAtlasPicsExtra().size() == 0) {
            destroy();
            UiUtils.showToast(context, R.string.active_no_image);
            dialog.dismiss();
        } else {
            dialog.dismiss();
            Intent intent = new Intent(context, ImageDetailActivity.class);
            // Null or empty ids become "0"; for example, an activityId of "" is sent as actId "0".
            String activity = TextUtils.isEmpty(activityId) ? "0" : actId;
            String pagerNumber = TextUtils.isEmpty(tn) ? "0" : pagerId;

            // The picture source is not put in the intent. It is stored in DataCache under
            // "dataIterator", and the same key is added as the intent's category.
            new DataCache<AtlasPicSource>().put("dataIterator", iterator);
            intent.addCategory("dataIterator");
            intent.putExtra("guid", guid);
            intent.putExtra("actId", activity);
            intent.putExtra("currentPID", currentPid);
            // PN is put as an int, while the other ids are strings.
            intent.putExtra("PN", pageNumber);
            intent.putExtra("tn", pagerNumber);
            intent.putExtra("sourceOfDetailPage", sourcePage);
            intent.putExtra("scrollToComment", false);
            context.startActivity(intent);
            // destroy runs only after the source is cached and startActivity has been called.
            destroy();
        }
    }
}
