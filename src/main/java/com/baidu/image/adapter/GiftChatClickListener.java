/*
 * Click handler for the thank-you entry of one row in the gift contribution list. A normal user
 * gets a person/letter_thx_click event and a ChatActivity opened with that row's user info. Any
 * other user gets a login dialog built on the adapter's context, and no chat starts.
 */
package com.baidu.image.adapter;

import android.content.Intent;
import android.view.View;

import com.baidu.image.activity.ChatActivity;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.GiftContributionListItem;
import com.baidu.image.utils.UiUtils;

class GiftChatClickListener implements View.OnClickListener {
    final GiftContributionAdapter adapter;
    final GiftContributionListItem item;

    GiftChatClickListener(GiftContributionAdapter giftContributionAdapter,
            GiftContributionListItem item) {
        this.adapter = giftContributionAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The user check runs at click time rather than when the row was bound, so a login made
        // after the list was drawn counts.
        if (UserManager.getInstance().isNormalUser()) {
            ImageStatisticsManager.getInstance().reportPageEventSimple("person",
                    "letter_thx_click");
            Intent intent = new Intent(adapter.context, ChatActivity.class);
            intent.putExtra(ChatActivity.userInfoExtraKey, item.getUserInfo());
            // A chat opened from the thank-you entry starts with the keyboard up.
            intent.putExtra(ChatActivity.showKeyboardExtraKey, true);
            adapter.context.startActivity(intent);
        } else {
            UiUtils.createLoginDialog(adapter.context).show();
        }
    }
}
