/*
 * Handles the delete-only popup for an image message. Item 0 deletes the message in the chat
 * manager by update time, removes it from the adapter's list and refreshes. The popup closes after
 * any selection.
 */
package com.baidu.image.adapter;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.widget.OptionPopupWindow;

class DeleteMenuListener implements OptionPopupWindow.OnItemSelectedListener {

    final ChatMessageAdapter.ViewHolder holder;
    final OptionPopupWindow menu;

    DeleteMenuListener(ChatMessageAdapter.ViewHolder holder, OptionPopupWindow menu) {
        super();

        this.holder = holder;
        this.menu = menu;
    }

    @Override
    public void onItemSelected(int position) {
        switch (position) {
        case 0: {
            // Deletes stored data first, then the list entry, then redraws.
            BaiduImageApplication.getInstance().getChatManager().deleteMessage(holder.message.getUpdateTime());
            holder.adapter.messages.remove(holder.message);
            holder.adapter.notifyDataSetChanged();
            break;
        }
        default:
            break;
        }
        menu.dismiss();
    }

}
