/*
 * Reacts to a notice switch being toggled in one row of SetNoticeAdapter, using the row's holder
 * and position fixed at construction.
 */
package com.baidu.image.adapter;

import android.widget.CompoundButton;

import com.baidu.image.protocol.getnoticeinfo.GetNoticeInfo;

class NoticeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SetNoticeAdapter.NoticeViewHolder holder;

    final int position;

    NoticeSwitchListener(SetNoticeAdapter.NoticeViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        if (holder.adapter.notices.get(position) == null) {
            // 如果model还未创建，则不响应checkchanged的监听
            return;
        }
        // If the holder reports the switch as off, the change is not applied and the button is
        // only tagged true. Row 0 goes through holder.applySwitch. Any other row writes 1 for on
        // or 0 for off into its notice model, then passes the whole list, the position and the
        // button to the presenter.
        if (holder.isSwitchOn()) {
            if(position == 0){
               holder.applySwitch(isChecked);
            }else{
                GetNoticeInfo noticeInfo = holder.adapter.notices
                        .get(position);
                int state = 0;

                if (isChecked) {
                    state = 1;
                }

                noticeInfo.setSwitchState(state);
                holder.adapter.presenter.updateNotice(
                        holder.adapter.notices, position,
                        holder.switchButton);
            }

        } else {
            holder.switchButton.setTag(true);
        }

    }
}
