/*
 * Reacts to a notice switch being toggled in the notice settings list. Empty slots are ignored,
 * and when the holder reports the switch as not on, the switch button is only tagged true and
 * nothing else changes. Row 0 applies the change through the holder; other rows store the new
 * state, ask the presenter to update it and, for type 5 notices, report a statistic.
 */
package com.baidu.image.adapter;

import android.widget.CompoundButton;

import com.baidu.image.framework.statistics.ImageStatisticsManager;

class SwitchStateChangeListener implements CompoundButton.OnCheckedChangeListener {

    final SetNoticeAdapter.NoticeViewHolder holder;
    final int position;

    SwitchStateChangeListener(SetNoticeAdapter.NoticeViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (holder.adapter.notices.get(position) == null) {
            return;
        }

        if(!holder.isSwitchOn()) {
            holder.switchButton.setTag(Boolean.valueOf(true));
            return;
        }

        if (position == 0) {
            holder.applySwitch(isChecked);
        } else {
            (holder.adapter.notices.get(position)).setSwitchState(isChecked ? 1 : 0);
            // The state was just stored on the notice as 1 for checked and 0 for unchecked, and
            // the presenter receives the whole list plus this position.
            holder.adapter.presenter.updateNotice(holder.adapter.notices, position,
                    holder.switchButton);

            if((holder.adapter.notices.get(position)).getType() == 5) {
                String posStr = isChecked ? "giftInfoOpen" : "giftInfoClose";
                ImageStatisticsManager.getInstance().reportPageEventWithPos("massageset", "click", posStr);
            }
        }
    }
}
