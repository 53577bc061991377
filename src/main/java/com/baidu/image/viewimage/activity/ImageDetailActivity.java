/*
 * Hosts the image detail fragment. onCreate reads the tag and index extras, gives the fragment the
 * shared data set from the ImageListController singleton together with the starting index, and
 * places the fragment into frame_container.
 */
package com.baidu.image.viewimage.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.baidu.image.R;
import com.baidu.image.viewimage.controller.DataSetController;
import com.baidu.image.viewimage.controller.ImageListController;
import com.baidu.image.viewimage.fragment.NewImageDetailFragment;

/**
 * Image Detail activity.
 * 
 */
public class ImageDetailActivity extends ImageBaseActivity {
    /** 详情fragment */
    private NewImageDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_detail);

        String tag = getIntent().getStringExtra("tag");
        if (tag != null) {
            // A missing tag extra becomes an empty string, so the fragment never gets a null tag.
            detailFragment = new NewImageDetailFragment(tag);
        } else {
            detailFragment = new NewImageDetailFragment("");
        }
        DataSetController controller = ImageListController.getInstance().getDataSet();
        // The index extra defaults to 0, so without it the detail view opens at the first item of
        // the shared data set.
        detailFragment.setDataSet(controller, getIntent().getIntExtra("index", 0));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame_container, detailFragment);
        ft.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
