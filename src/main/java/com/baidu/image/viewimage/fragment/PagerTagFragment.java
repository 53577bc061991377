/*
 * Drives a ViewPager whose pages follow a category, chosen from a list in the supplied title bar,
 * and, for the two special columns, a sub-category chosen from a second list in this fragment.
 * filterValue supplies the category labels and the tags of each label, and onCreate starts
 * loadFilter for the column with a TagDataListener. selectCategory and selectSubCategory update
 * the shared position fields, refresh the adapters and post the neighbouring position to
 * TagHandler. The view is built once and opens the pager at the sub-category position for special
 * columns, else at the category position.
 */
package com.baidu.image.viewimage.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.image.R;
import com.baidu.image.viewimage.controller.ChannelController;
import com.baidu.image.viewimage.model.ImageFilterValue;
import com.baidu.image.viewimage.widget.CategoryBar;
import com.baidu.image.viewimage.widget.ChannelTitleBar;
import com.baidu.mobstat.StatService;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

public class PagerTagFragment extends Fragment {
    /**
     * Inflated only on the first onCreateView call; later calls return this same view, so adapters
     * and listeners are never attached twice.
     */
    protected ViewGroup rootView;

    ViewPager viewPager;
    TagPagerAdapter pagerAdapter;
    Context context;

    /**
     * titleFilterBar sits in the title bar given to the constructor and lists categories;
     * filterBar sits in this fragment's layout and lists sub-categories.
     */
    HListView filterBar, titleFilterBar;
    CategoryAdapter categoryAdapter;
    SubCategoryAdapter subCategoryAdapter;
    /**
     * Tags of the current category, looked up in filterValue by the category's value;
     * selectSubCategory indexes into it by sub-category position.
     */
    ArrayList<CategoryBar.LabelItem> tags;

    ImageFilterValue filterValue;
    String column;
    String categoryValue;
    int categoryPosition = 0;
    /**
     * -1 means no sub-category is selected, which is what non-special columns keep; the two
     * special columns always use 0 or higher.
     */
    int subCategoryPosition = -1;
    boolean showSubCategory = false;
    /**
     * Receives messages 1 and 2 from the selection methods; it holds this fragment so it can act
     * on it.
     */
    Handler handler = new TagHandler(this);

    ChannelTitleBar titleBar;
    RelativeLayout guideView;

    /**
     * Leaves column and titleBar null: column is then read from the saved bundle, and without a
     * title bar titleFilterBar stays null and no category list is wired.
     */
    public PagerTagFragment() {
    }

    /**
     * Only this constructor supplies the title bar, and the title bar is not written to the saved
     * bundle.
     */
    public PagerTagFragment(String column, ChannelTitleBar titleBar) {
        this.column = column;
        this.titleBar = titleBar;
    }

    /**
     * filterValue must be loaded and position must index into its labels. The category value is
     * logged as a stat event under the column before the tags are reloaded. oldPosition -1 means
     * there was no earlier selection, and an unchanged position posts nothing. Example: moving
     * from 2 to 3 posts message 1 with arg1 4, and moving from 3 to 2 posts it with arg1 1.
     */
    void selectCategory(int oldPosition, int position) {
        categoryPosition = position;
        if (isSpecialColumn()) {
            subCategoryPosition = 0;
        } else {
            subCategoryPosition = -1;
        }
        categoryValue = filterValue.getLabels().get(categoryPosition).getValue();
        StatService.onEvent(context, column, categoryValue);
        tags = filterValue.getTags(categoryValue);
        categoryAdapter.notifyDataSetChanged();
        // message 1 carries the category position next to the new one, in the direction of the move
        if (oldPosition != -1) {
            if (position - oldPosition > 0) {
                // A pending message 1 is dropped first, so after quick moves only the latest
                // neighbour is queued.
                handler.removeMessages(1);
                handler.sendMessage(Message.obtain(handler, 1, position + 1, 0));
            } else if (position - oldPosition < 0) {
                handler.removeMessages(1);
                handler.sendMessage(Message.obtain(handler, 1, position - 1, 0));
            }
        }
        subCategoryAdapter.notifyDataSetChanged();
        // The tag list has just changed, so the sub-category bar is scrolled back to its first
        // item.
        filterBar.setSelectionFromLeft(0, 0);
    }

    /**
     * position must index into tags, which selectCategory or refreshTags fills. Only the two
     * special columns log a stat event here, keyed by the column plus the current category value.
     * Example: moving from 0 to 1 posts message 2 with arg1 2.
     */
    void selectSubCategory(int oldPosition, int position) {
        subCategoryPosition = position;
        subCategoryAdapter.notifyDataSetChanged();
        if ("壁纸".equals(column)) {
            StatService.onEvent(context, column + categoryValue, tags.get(position).getTag3());
        } else if ("明星".equals(column)) {
            StatService.onEvent(context, column + categoryValue, tags.get(position).getValue());
        }
        // message 2 carries the sub-category position next to the new one, in the direction of the move
        if (oldPosition != -1) {
            if (position - oldPosition > 0) {
                handler.removeMessages(2);
                handler.sendMessage(Message.obtain(handler, 2, position + 1, 0));
            } else if (position - oldPosition < 0) {
                handler.removeMessages(2);
                handler.sendMessage(Message.obtain(handler, 2, position - 1, 0));
            }
        }
    }

    /**
     * True for the two columns that show the sub-category bar; in these columns the pager is paged
     * by sub-category instead of by category.
     */
    final boolean isSpecialColumn() {
        return "明星".equals(column) || "壁纸".equals(column);
    }

    /**
     * With a null filterValue or no labels, the old tags and category value are kept and only the
     * pager is refreshed. categoryPosition is not range-checked, so it must be a valid label
     * index.
     */
    void refreshTags() {
        if (filterValue != null) {
            ArrayList<CategoryBar.LabelItem> labels = filterValue.getLabels();
            if (labels != null && labels.size() > 0) {
                String value = labels.get(categoryPosition).getValue();
                tags = filterValue.getTags(value);
                if (subCategoryAdapter != null) {
                    subCategoryAdapter.notifyDataSetChanged();
                }
                categoryValue = labels.get(categoryPosition).getValue();
            }
        }
        pagerAdapter.notifyDataSetChanged();
    }

    void refreshPager() {
        pagerAdapter.notifyDataSetChanged();
    }

    public final int getCategoryPosition() {
        return categoryPosition;
    }

    public final void setCategoryPosition(int categoryPosition) {
        this.categoryPosition = categoryPosition;
    }

    public final int getSubCategoryPosition() {
        return subCategoryPosition;
    }

    public final void setSubCategoryPosition(int subCategoryPosition) {
        this.subCategoryPosition = subCategoryPosition;
    }

    /**
     * The adapters are made here, before any view exists, so onCreateView can attach them. The
     * bundle's column is used only when the constructor gave none, because loadFilter below needs
     * the column immediately.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity().getBaseContext();
        pagerAdapter = new TagPagerAdapter(this, getChildFragmentManager());
        categoryAdapter = new CategoryAdapter(this);
        subCategoryAdapter = new SubCategoryAdapter(this);

        if (column == null && savedInstanceState != null) {
            column = savedInstanceState.getString("column");
        }
        ChannelController.getInstance().loadFilter(column, new TagDataListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-blank saved column replaces the current one. Missing position keys fall back to 0
        // and -1, the same defaults the fields start with.
        try {
            if (savedInstanceState != null) {
                String columnName = savedInstanceState.getString("column");
                if (columnName != null && columnName.trim().length() > 0) {
                    column = columnName;
                }
                categoryPosition = savedInstanceState.getInt("category_position", 0);
                subCategoryPosition = savedInstanceState.getInt("sub_category_position", -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Everything below runs only when no view is retained, so positions restored on a later
        // call do not move the pager.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.pager_tag, container, false);

            viewPager = (ViewPager) rootView.findViewById(R.id.pager);
            if (titleBar != null) {
                titleFilterBar = (HListView) titleBar.findViewById(R.id.filter_bar);
            }
            filterBar = (HListView) rootView.findViewById(R.id.filter_bar);
            guideView = (RelativeLayout) rootView.findViewById(R.id.guide);

            if (titleFilterBar != null) {
                titleFilterBar.setAdapter(categoryAdapter);
            }
            filterBar.setAdapter(subCategoryAdapter);

            if (titleFilterBar != null)
            {
                titleFilterBar.setOnItemClickListener(new TitleItemClickListener(this));
            }
            filterBar.setOnItemClickListener(new SubCategoryItemClickListener(this));

            viewPager.setOnPageChangeListener(new TagPageChangeListener(this));
            // For special columns a missing sub-category becomes 0, so the pager has a page to
            // open and the sub-category bar is shown; other columns hide that bar.
            if (column.equals("明星") || column.equals("壁纸"))
            {
                if (subCategoryPosition < 0) {
                    subCategoryPosition = 0;
                }
                showSubCategory = true;
                filterBar.setVisibility(View.VISIBLE);
            } else {
                filterBar.setVisibility(View.GONE);
            }
            // The guide overlay shows while the activity's private preference first_in_list is
            // true or absent.
            SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
            if (preferences.getBoolean("first_in_list", true)) {
                guideView.setVisibility(View.VISIBLE);
                guideView.setOnClickListener(new GuideClickListener(this));

            }

            viewPager.setAdapter(pagerAdapter);
            // Keeps one page alive on each side of the current one.
            viewPager.setOffscreenPageLimit(1);

            // Example: a special column restored with sub-category 3 opens page 3, whatever its
            // category position.
            if (isSpecialColumn()) {
                viewPager.setCurrentItem(subCategoryPosition);
            } else {
                viewPager.setCurrentItem(categoryPosition);
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        StatService.onPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        StatService.onResume(this);
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("column", column);
            outState.putInt("category_position", categoryPosition);
            outState.putInt("sub_category_position", subCategoryPosition);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }
}
