/*
 * A date picker that slides up from the bottom, with three wheels for year, month and day, reusing
 * the area picker layout and its wheel adapter. onCreate loads the localized suffixes and defaults
 * the date to now. It then calls setupYearWheel, which chains into setupMonth and then setupDay,
 * so each wheel is built after the one it depends on. The selectedYear, selectedMonth and
 * selectedDay fields record the chosen values rather than wheel indexes. The scroll, click and
 * dismiss listener classes are all handed this dialog and can reach its package-visible fields and
 * setupDay.
 */
package com.baidu.image.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.image.widget.areapicker.AreaWheelAdapter;
import com.baidu.image.widget.areapicker.WheelView;

import java.util.Calendar;
import java.util.Date;

public class BIDateDialog extends BIDialog {
    Context context;
    DateDialogListener listener;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    // 对应列表相应项
    private String[] years;
    /**
     * Parallel to years: index i holds the numeric year 1900 + i, while years holds the same value
     * with the suffix appended.
     */
    int[] yearValues;
    private String[] months;
    int[] monthValues;
    String[] days;
    int[] dayValues;
    /**
     * These are real calendar values, not wheel indexes; selectedDay starts at 1 so a first
     * setupDay without a date picks the first day.
     */
    int selectedYear = 0;
    int selectedMonth = 0;
    int selectedDay = 1;

    /**
     * The localized suffixes are appended to every wheel label; onCreate loads them before any
     * wheel is built.
     */
    String yearSuffix;
    String monthSuffix;
    String daySuffix;
    private TextView confirmView;
    private TextView cancelView;
    private int confirmTextRes;
    private int cancelTextRes;

    Date date;

    public BIDateDialog(Context context) {
        super(context, R.style.transparentWindowStyle);
        this.context = context;
    }

    private void setupYearWheel() {
        yearWheel = (WheelView) findViewById(R.id.pick_prov);
        monthWheel = (WheelView) findViewById(R.id.pick_city);
        dayWheel = (WheelView) findViewById(R.id.pick_dist);
        yearWheel.setVisibleItems(5);
        monthWheel.setVisibleItems(5);
        dayWheel.setVisibleItems(5);
        // Years run from 1900 through the current year inclusive, so there are currentYear - 1900
        // + 1 entries.
        int yearSize = currentYear() - 1900 + 1;
        years = new String[yearSize];
        yearValues = new int[years.length];
        for (int i = 0; i < years.length; i++) {
            years[i] = 1900 + i + yearSuffix;
            yearValues[i] = 1900 + i;
        }
        int selected = 0;
        if (date != null) {
            Calendar d = Calendar.getInstance();
            d.setTime(date);
            // The index is the year minus 1900. A date before 1900 gives a negative index and one
            // after the current year gives an index past the end, and the range check below then
            // skips selection and the month setup.
            selected = d.get(Calendar.YEAR) - 1900;
        }
        AreaWheelAdapter<String> adapter = new AreaWheelAdapter<String>(context, years, selected);
        yearWheel.setViewAdapter(adapter);
        yearWheel.setScrollingListener(new YearScrollListener(BIDateDialog.this));
        if (selected >= 0 && selected < yearValues.length) {
            yearWheel.setCurrentItem(selected);
            selectedYear = yearValues[selected];
            setupMonth(selectedYear, selected);
        }
    }

    private void setupMonth(int selectedYear, int yearSelected) {
        months = new String[12];
        monthValues = new int[12];
        for (int i = 0; i < 12; i++) {
            months[i] = i + 1 + monthSuffix;
            monthValues[i] = i + 1;
        }
        int selected = 0;
        if (date != null) {
            Calendar d = Calendar.getInstance();
            d.setTime(date);
            // Calendar.MONTH is zero-based, so it serves directly as the wheel index, while
            // monthValues holds the 1-based month numbers 1 to 12.
            selected = d.get(Calendar.MONTH);
        }
        AreaWheelAdapter<String> adapter = new AreaWheelAdapter<String>(context, months, selected);
        monthWheel.setViewAdapter(adapter);
        monthWheel.setCurrentItem(selected);
        monthWheel.setScrollingListener(new MonthScrollListener(BIDateDialog.this));
        if (selected >= 0 && selected < monthValues.length) {
            selectedMonth = monthValues[selected];
            setupDay(selectedYear, monthValues[selected], selected);
        }
    }

    /**
     * Builds the day list from the real length of the given 1-based month (28 to 31 days), read
     * from a Calendar set to that year and month.
     */
    final void setupDay(int year, int monthValue, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, monthValue - 1);
        int maxDate = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        days = new String[maxDate];
        dayValues = new int[maxDate];
        // Without a date, the previously chosen day is kept but clamped to the month length, e.g.
        // selectedDay 31 in a 30-day month gives index 29, which is day 30.
        int select = Math.min(maxDate, selectedDay) - 1;
        for (int i = 0; i < maxDate; i++) {
            if (i >= 0 && i < days.length) {
                days[i] = i + 1 + daySuffix;
                dayValues[i] = i + 1;
            }
        }
        // onCreate always leaves date non-null, so every later setupDay call takes the day of date
        // instead of selectedDay.
        if (date != null) {
            Calendar d = Calendar.getInstance();
            d.setTime(date);
            select = d.get(Calendar.DAY_OF_MONTH) - 1;
        }
        // Clamps the day taken from date, e.g. day 31 moved into a 30-day month becomes index 29.
        if (select >= maxDate) {
            select = maxDate - 1;
        }
        AreaWheelAdapter<String> adapter = new AreaWheelAdapter<String>(context, days, select);
        dayWheel.setViewAdapter(adapter);
        dayWheel.setCurrentItem(select);
        dayWheel.setScrollingListener(new DayScrollListener(BIDateDialog.this));
        // Records the day value at the final index so the dialog's listeners read a day that
        // exists in this month.
        selectedDay = dayValues[select];
    }

    private int currentYear() {
        Calendar instance = Calendar.getInstance();
        Date date = new Date();
        instance.setTime(date);
        return instance.get(Calendar.YEAR);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_area);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.str_dialog_age);

        // The suffixes must be loaded before setupYearWheel, because the labels are built by
        // concatenating them.
        yearSuffix = getContext().getResources().getString(R.string.str_date_year);
        monthSuffix = getContext().getResources().getString(R.string.str_date_month);
        daySuffix = getContext().getResources().getString(R.string.str_date_day);

        // With no date set, the wheels open on today.
        if (date == null) {
            date = new Date();
        }

        setupYearWheel();

        Window window = getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);// 设置窗口弹出动画

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;// 设置x坐标
        // Offsets the window by the full display height at full width and wrapped height, which
        // places the sheet against the bottom edge.
        wl.y = window.getWindowManager().getDefaultDisplay().getHeight();// 设置y坐标
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;// 设置宽度
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;// 设置高度
        onWindowAttributesChanged(wl);

        setCanceledOnTouchOutside(true);

        confirmView = (TextView) findViewById(R.id.confirm);
        cancelView = (TextView) findViewById(R.id.cancel);

        // A text id of 0 keeps the layout's button text.
        if (confirmTextRes > 0) {
            confirmView.setText(confirmTextRes);
        }
        if (cancelTextRes > 0) {
            cancelView.setText(cancelTextRes);
        }

        cancelView.setOnClickListener(new DateDialogCancelListener(BIDateDialog.this));

        confirmView.setOnClickListener(new DateDialogConfirmListener(BIDateDialog.this));

        // The dismiss listener is handed this dialog, so dismissing by touching outside also
        // reaches the dialog's code.
        setOnDismissListener(new DateDismissListener(BIDateDialog.this));
    }

    /**
     * It is read when onCreate builds the wheels and on every later setupDay; null means today at
     * creation.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public void setListener(DateDialogListener listener) {
        this.listener = listener;
    }

    public interface DateDialogListener {
        void onCancel();

        void onDateSelected(String date);
    }
}
