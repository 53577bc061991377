/*
 * Shows favorite images in a waterfall grid, with an empty-state view when there are none.
 * onCreate obtains a favorites data set from ImageListController, and onCreateView reuses the hall
 * layout with its retry button hidden and the empty icon and texts replaced. initContent turns
 * pulling off. Each onResume reloads the data set so the grid is rebuilt whenever the fragment
 * comes back, and refreshIfNeeded refreshes it from preloaded data through ModelHandleAdapter.
 */
package com.baidu.image.viewimage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.viewimage.controller.ImageListController;
import com.baidu.image.viewimage.model.ModelHandleAdapter;
import com.baidu.image.viewimage.model.WaterFallCellItem;

public class ImageFavorFragment extends WaterFallFragment {
    public static final String TAG = ImageFavorFragment.class.getSimpleName();

    private View emptyView;
    private TextView emptyText;
    private ImageView emptyIcon;
    private TextView errorText;
    private WaterFallCellItem.OnItemClickListener itemClickListener = new FavorItemClickListener(this);

    public ImageFavorFragment() {
        super((byte) 0);
    }

    @Override
    public final void onDataLoaded(Object data) {


        // With nothing loaded, a failed load shows the empty view; there is no toast, and the
        // superclass is not called.
        if (dataSetController.getLoadedCount() == 0) {
            if (emptyView.getVisibility() != View.VISIBLE) {
                emptyView.setVisibility(View.VISIBLE);
            }
            if (contentLayout.findViewById(R.id.scroll).getVisibility() != View.GONE) {
                contentLayout.findViewById(R.id.scroll).setVisibility(View.GONE);
            }
        }
    }


    @Override
    public final void onDataUpdated(Object data) {
        super.onDataUpdated(data);
        // After the superclass has processed the update, the loaded count decides the view: zero
        // shows the empty view, and any other count shows the scroll view.
        if (dataSetController.getLoadedCount() == 0) {
            if (emptyView.getVisibility() != View.VISIBLE) {
                emptyView.setVisibility(View.VISIBLE);
            }
            if (contentLayout.findViewById(R.id.scroll).getVisibility() != View.GONE) {
                contentLayout.findViewById(R.id.scroll).setVisibility(View.GONE);
            }
        } else {
            if (emptyView.getVisibility() != View.GONE) {
                emptyView.setVisibility(View.GONE);
            }
            if (contentLayout.findViewById(R.id.scroll).getVisibility() != View.VISIBLE) {
                contentLayout.findViewById(R.id.scroll).setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public final void refreshIfNeeded() {
        // Does nothing until onCreate has created the data set.
        if (dataSetController != null) {
            ModelHandleAdapter.getInstance().refreshFromPreload(context, dataSetController);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Guarded so a repeated onCreate keeps the existing favorites data set.
        if (dataSetController == null) {
            dataSetController = ImageListController.getInstance().createFavorDataSet(context, dataCallback, itemClickListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        if (contentLayout == null) {
            contentLayout = (ViewGroup) inflater.inflate(R.layout.hall_layout, null, false);
            emptyView = contentLayout.findViewById(R.id.empty_view);
            // The retry button in the shared hall layout is hidden here, and the empty icon and
            // texts are replaced with favorites ones.
            contentLayout.findViewById(R.id.retry).setVisibility(View.GONE);
            emptyIcon = (ImageView) contentLayout.findViewById(R.id.empty_icon);
            emptyIcon.setImageResource(R.drawable.no_favor_picture_icon);
            emptyText = (TextView) contentLayout.findViewById(R.id.empty_text);
            emptyText.setText(R.string.favor_empty_hint);
            errorText = (TextView) contentLayout.findViewById(R.id.error_text);
            errorText.setText(R.string.favor_empty_text);
            initWaterFall();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void shouldHideSwitchBar(Animation.AnimationListener listener) {
    }

    @Override
    public void shouldShowSwitchBar(Animation.AnimationListener listener) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public final void initContent() {
        super.initContent();
        // Set after super.initContent() so it applies to the waterfall layout that call prepared.
        waterFallLayout.setPullToRefreshEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume; dataSetController must already exist, which onCreate ensures.
        dataSetController.reload(dataCallback);
    }
}
