/*
 * Handles the copy/delete popup for a text message. Item 0 copies the holder's message content to
 * the clipboard and shows a toast. Item 1 deletes the message through the chat manager by its
 * update time, then removes it from the adapter's list and refreshes. The popup is dismissed for
 * every selection.
 */
package com.baidu.image.adapter;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.widget.CopyableTextView;
import com.baidu.image.widget.OptionPopupWindow;

class CopyDeleteMenuListener implements OptionPopupWindow.OnItemSelectedListener {

    final ChatMessageAdapter.ViewHolder holder;
    final OptionPopupWindow menu;

    CopyDeleteMenuListener(ChatMessageAdapter.ViewHolder holder, OptionPopupWindow menu) {
        super();

        this.holder = holder;
        this.menu = menu;
    }

    @Override
    public void onItemSelected(int position) {
        switch (position) {
        case 0: {
            String contentMessage = holder.message.getContent();
            CopyableTextView.copyToClipboard(holder.adapter.context, contentMessage);
            UiUtils.makeToast(BaiduImageApplication.getInstance(),
                    holder.adapter.context.getString(R.string.copy_success), true);
            break;
        }
        case 1: {
            // Storage deletion is keyed by getUpdateTime, while the list removal below uses equals
            // on the message object.
            BaiduImageApplication.getInstance().getChatManager().deleteMessage(holder.message.getUpdateTime());
            holder.adapter.messages.remove(holder.message);
            holder.adapter.notifyDataSetChanged();
            break;
        }
        default:
            break;
        }
        // Dismissal runs after either branch, and also for an unknown index.
        menu.dismiss();
    }

}
