/*
 * Image detail page: a BaseDetailFragment whose presenter is an ImageDetailPresenter and which
 * acts as a listener of the shared fullscreen controller. newInstance packs the picture model,
 * position and source page into arguments and sets the initial index before the fragment is
 * created. onCreateView inflates the picture stub inside the header, finds the photo view and
 * registers for full-screen changes; onDestroyView undoes this and recycles any held bitmap.
 * Full-screen callbacks, names and comment counts go through getImagePresenter, which yields null
 * when the presenter is unusable, so those calls then do nothing. Visibility and page-hide hooks
 * start and end the "detail" active-time statistic.
 */
package com.baidu.image.fragment.detail;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.baidu.image.R;
import com.baidu.image.activity.LikeActivity;
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.framework.fullscreen.FullScreenController;
import com.baidu.image.framework.fullscreen.FullScreenListener;
import com.baidu.image.framework.listener.DataLoadListener;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.presenter.BaseImageDetailPresenter;
import com.baidu.image.presenter.ImageDetailPresenter;
import com.baidu.image.presenter.VideoDetailPresenter;
import com.baidu.image.protocol.browsedetail.PicDetailData;
import com.baidu.image.widget.photodraweeview.PhotoDraweeView;

public class ImageDetailFragment extends BaseDetailFragment implements View.OnClickListener, FullScreenListener {
    Bitmap bitmap;

    /**
     * Held so onDestroy can release it while the fragment is still attached.
     */
    private DataLoadListener detailObserver = new BackgroundBitmapCallback(this);

    /**
     * Synchronized on the class; detailSource must be non-null because its name() is stored.
     */
    public synchronized static ImageDetailFragment newInstance(
            AtlasPicModel picModel, int position, int index, ImageDetailActivity.SourcePage detailSource) {
        ImageDetailFragment f = new ImageDetailFragment();
        // Set before the arguments so onViewCreated later sees the chosen index and observer.
        f.setInitialIndex(index);
        Bundle b = new Bundle();
        b.putParcelable("picModel", picModel);
        b.putInt("position", position);
        b.putString("sourceOfDetailPage", detailSource.name());
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The stub sits in the header, so the photo view it inflates is looked up from headerView;
        // a ViewStub can be inflated only once.
        ViewStub pictureView = (ViewStub) detailView.findViewById(R.id.viewstup_image);
        pictureView.inflate();
        photoView = (PhotoDraweeView) headerView.findViewById(R.id.iv_detail_image);
        // Removed again in onDestroyView so the controller does not call a destroyed view.
        fullscreenController.addListener(this);
        ImageStatisticsManager.getInstance().reportPageEventWithPos("giftwindow", "pv", "img");
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter instanceof VideoDetailPresenter) {
            ((VideoDetailPresenter) presenter).updateDividerVisibility();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onDestroyView() {
        if (fullscreenController != null) {
            fullscreenController.removeListener(this);
        }

        if (imageType && photoView != null) {
            // Above API 16 the background is cleared with setBackground; at 16 and below the older
            // setBackgroundDrawable is used.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {
                photoView.setBackground(null);
            } else {
                photoView.setBackgroundDrawable(null);
            }
        }

        // The bitmap is recycled and the reference cleared so no later code draws or recycles it
        // again.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroyView();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        // Released before super.onDestroy releases the shared observers and presenter.
        if (getActivity() != null && detailObserver != null) {
            detailObserver.release();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Paired with endEvent in onPageHide, which closes the same "detail" / "activetime" /
            // "img" statistic.
            ImageStatisticsManager.getInstance().startEvent("detail", "activetime", "img");
        }
    }

    @Override
    protected String getSourceName() {
        ImageDetailPresenter p = getImagePresenter();
        return p != null ? p.getSourceName() : null;
    };

    @Override
    protected String getAuthorName() {
        ImageDetailPresenter p = getImagePresenter();
        return p != null ? p.getAuthorName() : null;
    };

    @Override
    public void onPageRefresh() {
        super.onPageRefresh();
        presenter.refreshAdState();
    }

    @Override
    public void onPageHide() {
        super.onPageHide();
        ImageStatisticsManager.getInstance().endEvent("detail", "activetime", "img");
    }

    @Override
    BaseImageDetailPresenter createPresenter() {
        return new ImageDetailPresenter(getActivity(),
                headerView, mListView, picProtocol, position,
                callback, sourceType, fullscreenController, picModel);
    }

    @Override
    public void onFullScreenChanged(boolean isFullscreen) {
        ImageDetailPresenter p = getImagePresenter();
        if (p != null) {
            p.onFullScreenChanged(isFullscreen);
        }
    }

    @Override
    public void onFullScreenOffset(int h, int offset) {
        ImageDetailPresenter p = getImagePresenter();
        if (p != null) {
            p.onFullScreenOffset(h, offset);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == likeListView) {
            Intent intent = new Intent(getActivity(), LikeActivity.class);
            intent.putExtra("pic", picProtocol.getPicId());
            startActivity(intent);
        }
    }

    @Override
    public void setFullscreenController(FullScreenController controller) {
        this.fullscreenController = controller;
    }

    @Override
    public PicDetailData getDetailData() {
        return presenter.getDetailData();
    }

    @Override
    public void refreshPresenter() {
        presenter.comment();
    }

    @Override
    public void scrollToTop() {
        if (!this.fullscreenController.isFullScreen()) {
            mListView.post(new ImageScrollToBottomRunnable(this));
        }
    }

    public void updateCommentCount() {
        ImageDetailPresenter p = getImagePresenter();
        if (p != null) {
            p.updateCommentCount();
        }
    }

    /**
     * Returns null both when the presenter is gone and when it is not an ImageDetailPresenter, so
     * callers simply skip the call.
     */
    private ImageDetailPresenter getImagePresenter() {
        return presenter != null && presenter instanceof ImageDetailPresenter ? (ImageDetailPresenter) presenter : null;
    }
}
