/*
 * Hosts TagChoiceFragment in a container and acts as its TagChoiceCallback: finishing, cancelling
 * and choosing tags all close the page, and only choosing sets RESULT_OK for the caller.
 */
package com.baidu.image.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baidu.image.R;
import com.baidu.image.activity.login.TagChoiceFragment;
import com.baidu.image.fragment.TagChoiceCallback;

import java.util.Set;

/**
 * 设置页进入的兴趣标签选择
 */
public class SettingChoiceTagsActivity extends AppBaseActivity implements TagChoiceCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_choice_tags);
        // commitAllowingStateLoss lets the transaction go through even if the instance state was
        // already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content_container, TagChoiceFragment.newInstance())
                .commitAllowingStateLoss();
    }

    @Override
    public void onFragmentFinished(Fragment fragment) {
        finish();
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onTagsSelected(Set<String> tags) {
        // The chosen tags are not passed back; the caller sees only RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
