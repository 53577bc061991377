/*
 * An action sheet built in code. onCreate creates a vertical LinearLayout and anchors the window
 * full-width at the bottom. buildMenu fills the layout with an optional title, one row per item
 * with a divider after each row, and a cancel button. buildMenu reads the items, title,
 * per-position colors and text size once, so these must be set before the dialog is first created;
 * only setTitle also updates a title view that already exists. show does nothing when there are no
 * items. Each row's click goes to a MenuItemClickListener that is handed this dialog and the row's
 * index.
 */
package com.baidu.image.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BIMenuDialog extends BIDialog {
    MenuItemListener listener;
    private Context context;
    private String[] items;
    private int titleRes;
    private Button titleView;
    private View titleDivider;
    private LinearLayout container;
    /**
     * Keyed by item position; positions without an entry use the default menu text color.
     */
    private SparseArray<Integer> itemColors = new SparseArray<>();
    /**
     * 0 means use the menu_text_size dimension; any other value is a size in pixels.
     */
    private float itemTextSize = 0;

    public BIMenuDialog(Context context) {
        super(context, R.style.transparentWindowStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        setContentView(container);

        Window window = getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);// 设置窗口弹出动画

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;// 设置x坐标
        wl.y = window.getWindowManager().getDefaultDisplay().getHeight();// 设置y坐标
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;// 设置宽度
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;// 设置高度
        onWindowAttributesChanged(wl);

        setCanceledOnTouchOutside(true);
        buildMenu();
    }

    /**
     * Each string id is resolved at once through the stored context, so the ids must be valid
     * string resources.
     */
    public void setItems(int[] items) {
        this.items = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            this.items[i] = context.getResources().getString(items[i]);
        }
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public void setListener(MenuItemListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the id for buildMenu; if the menu is already built, it also shows the title and its
     * divider straight away.
     */
    @Override
    public void setTitle(int title) {
        this.titleRes = title;
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleRes);
            titleDivider.setVisibility(View.VISIBLE);
        }
    }

    public void setItemTextColor(int position, int color) {
        this.itemColors.put(position, color);
    }

    /**
     * build menu
     */
    private void buildMenu() {
        // With no items nothing is built and titleView stays null; show refuses to display in this
        // case.
        if (items == null || items.length <= 0) {
            return;
        }
        LinearLayout.LayoutParams itemLLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemLLP.height = (int) context.getResources().getDimension(R.dimen.menu_item_height);

        LinearLayout.LayoutParams titleLLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLLP.height = (int) context.getResources().getDimension(R.dimen.menu_title_height);

        LinearLayout.LayoutParams dividerLLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Dividers are one pixel high.
        dividerLLP.height = 1;
        // header
        titleView = new Button(context);
        titleView.setOnClickListener(new MenuDialogEmptyListener(BIMenuDialog.this));
        titleView.setBackgroundResource(R.color.white);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
                R.dimen.menu_title_text_size));
        titleView.setTextColor(getContext().getResources().getColor(R.color.title_text_color));
        container.addView(titleView, titleLLP);
        titleDivider = new View(context);
        titleDivider.setBackgroundResource(R.color.dialog_edge_color);
        container.addView(titleDivider, dividerLLP);
        // Without a title id, the title and its divider are GONE, so the list starts at the first
        // item.
        if (titleRes > 0) {
            titleView.setVisibility(View.VISIBLE);
            titleDivider.setVisibility(View.VISIBLE);
            titleView.setText(titleRes);
        } else {
            titleView.setVisibility(View.GONE);
            titleDivider.setVisibility(View.GONE);
        }
        // This replaces the click listener set on the title above, so taps on the title go to
        // MenuDialogCloseListener.
        titleView.setOnClickListener(new MenuDialogCloseListener(BIMenuDialog.this));

        // items
        for (int i = 0; i < items.length; i++) {
            TextView itemView = new TextView(context);
            itemView.setOnClickListener(new MenuItemClickListener(BIMenuDialog.this, i));
            itemView.setBackgroundResource(R.drawable.menu_item_bg_selector);
            itemView.setText(items[i]);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
                    R.dimen.menu_text_size));
            // A custom size replaces the default set just above.
            if (itemTextSize != 0) {
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            }
            itemView.setGravity(Gravity.CENTER);
            // SparseArray.get returns null for a position with no color set, which selects the
            // default color.
            Integer textColor = itemColors.get(i);
            if (textColor != null) {
                itemView.setTextColor(textColor);
            } else {
                itemView.setTextColor(getContext().getResources().getColor(R.color.menu_text_color));
            }
            container.addView(itemView, itemLLP);
            // divider
            View dv = new View(context);
            dv.setBackgroundResource(R.color.dialog_edge_color);
            container.addView(dv, dividerLLP);
        }

        // cancel button
        LinearLayout.LayoutParams cancelLLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Button cancelButton = new Button(context);
        // The cancel button is handed this dialog through MenuDialogDismissListener.
        cancelButton.setOnClickListener(new MenuDialogDismissListener(BIMenuDialog.this));
        cancelButton.setBackgroundResource(R.drawable.menu_cancle_bg_selector);
        cancelButton.setText(R.string.cancel);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
                R.dimen.menu_text_size));
        cancelButton.setTextColor(getContext().getResources().getColor(R.color.menu_cancle_text_color));
        container.addView(cancelButton, cancelLLP);
    }

    /**
     * The size is in pixels and is read only by buildMenu, so it must be set before the first
     * show.
     */
    public void setItemTextSize(float textSize) {
        this.itemTextSize = textSize;
    }

    @Override
    public void show() {
        if (items != null && items.length > 0) {
            super.show();
        }
    }

    /**
     * pos is the zero-based index into the items array.
     */
    public interface MenuItemListener {
        void onItemClick(int pos);
    }
}
