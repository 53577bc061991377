/*
 * Routes clicks on the detail page's buttons to the matching NewImageDetailFragment action by view
 * id. Ids not listed in the switch are ignored. One instance can serve every button, because it
 * only reads fields of the fragment it was given.
 */
package com.baidu.image.viewimage.fragment;

import android.view.View;

import com.app.common.util.PreferenceUtils;
import com.baidu.image.R;
import com.baidu.image.viewimage.store.FavorStore;

/**
 * 大图页上各按钮: 返回, 点赞, 收藏 (已收藏时取消), 下载, 评论, 分享, 设为壁纸, 来源链接; 点标题栏收起两栏.
 */
class DetailClickListener implements View.OnClickListener {
    private final NewImageDetailFragment fragment;

    DetailClickListener(NewImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                fragment.getActivity().onBackPressed();
                break;
            case R.id.image_praise:
                fragment.praise();
                break;
            case R.id.image_favor:
                // The favourite state is keyed by a file name derived from the current image's
                // download URL, so favouring and unfavouring must use the same name.
                String name = PreferenceUtils.toFileName(fragment.dataSetController
                        .getItem(fragment.currentIndex).getDownloadURL());
                // One button toggles the state: a favoured image is removed, and any other image
                // is added.
                if (FavorStore.getInstance(fragment.context).isFavored(name)) {
                    NewImageDetailFragment.unfavorImage(fragment);
                } else {
                    NewImageDetailFragment.favorImage(fragment);
                }
                break;
            case R.id.image_download:
                NewImageDetailFragment.downloadImage(fragment);
                break;
            case R.id.image_comment:
                fragment.openComment();
                break;
            case R.id.image_share:
                NewImageDetailFragment.shareImage(fragment);
                break;
            case R.id.image_set_wallpaper:
                fragment.setAsWallpaper();
                break;
            // Both the page indicator and its text open the source page.
            case R.id.current_page:
            case R.id.current_page_text:
                NewImageDetailFragment.openSourcePage(fragment);
                break;
            case R.id.title_top:
                NewImageDetailFragment.toggleTitleAndBottom(fragment);
                break;
            default:
                break;
        }
    }
}
