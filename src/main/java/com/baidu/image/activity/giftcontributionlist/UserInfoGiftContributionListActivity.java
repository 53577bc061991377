/*
 * Gift contribution list opened for a user. launch starts it with only a guid, and the overridden
 * loadIntentExtras reads only that key, so vid stays null. The title is
 * person_durian_contribution, and the list type passed to the presenter is "userinfo".
 */
package com.baidu.image.activity.giftcontributionlist;

import android.app.Activity;
import android.content.Intent;

import com.baidu.image.R;

public class UserInfoGiftContributionListActivity extends BaseGiftContributionListActivity {

    public static void launch(Activity from, String guid) {
        Intent intent = new Intent(from, UserInfoGiftContributionListActivity.class);
        // The key must equal the one read in loadIntentExtras below, or guid arrives as null.
        intent.putExtra("intent.giftContribution.guid", guid);
        from.startActivity(intent);
    }

    @Override
    public void loadIntentExtras() {
        Intent intent = getIntent();
        if (null != intent) {
            guid = intent.getStringExtra("intent.giftContribution.guid");
        }
    }

    @Override
    public void setupTitle() {
        commonTitleTitle.setText(R.string.person_durian_contribution);
    }

    @Override
    public void setListType() {
        listType = "userinfo";
    }

    @Override
    public void setupExtraViews() {
    }
}
