/*
 * Confirm-button handler for BIDateDialog. It joins the selected year, month and day into a
 * string, parses it to get a calendar for the chosen date, and compares that with the current
 * time. A date after now shows a toast and does not call back; any other date is passed as the
 * same string to onDateSelected. Nothing happens when the dialog has no listener.
 */
package com.baidu.image.widget;

import android.view.View;

import com.baidu.image.framework.widget.BIToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 生日选择器确认按钮监听响应事件
 * @package com.baidu.image.widget
 */
class DateDialogConfirmListener implements View.OnClickListener {
    final BIDateDialog owner;

    DateDialogConfirmListener(BIDateDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            StringBuffer sb = new StringBuffer();
            // The selected month is already 1-based. Fields are not zero-padded, so month 3
            // appears as "3"; the same unpadded string reaches the callback.
            sb.append(String.format("%d-%d-%d",
                    owner.selectedYear,
                    owner.selectedMonth, owner.selectedDay));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // If parsing fails, the exception is only printed and the comparison below still runs
            // with whatever the formatter's calendar holds.
            try {
                format.parse(sb.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Calendar calendar = format.getCalendar();
            // today carries the current time of day, not midnight, so the chosen day itself is
            // compared against a later point in that day.
            Calendar today = Calendar.getInstance();
            today.setTime(new Date());
            // 所选日期晚于今天时提示
            boolean ret = today.before(calendar);
            if(ret){
                BIToast.showResToast(R.string.str_date_info);
            } else {
                owner.listener.onDateSelected(sb.toString());
            }
        }
    }
}
