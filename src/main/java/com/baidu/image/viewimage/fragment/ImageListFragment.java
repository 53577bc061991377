/*
 * Hosts a category page: a horizontal strip of sub-category labels above a child fragment that
 * shows the images. onCreate restores the filter if needed and builds both child fragments from
 * it. onCreateView places the hall fragment in the content area and starts its first load.
 * Selecting a label writes the sub-category into the filter before refreshing that child, and
 * setLabels replaces the label list and can trigger the same refresh. The filter is saved with the
 * instance state so onCreate can rebuild it.
 */
package com.baidu.image.viewimage.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.image.R;
import com.baidu.image.viewimage.model.ImageListFilter;
import com.baidu.image.viewimage.widget.CategoryBar;
import com.baidu.image.viewimage.widget.HorizontalListView;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;

public class ImageListFragment extends BaseFragment {
    private ImageListFilter listFilter;
    HorizontalListView filterList;
    ArrayList<CategoryBar.LabelItem> labels;
    /**
     * -1 means no label is selected; setLabels resets it to this value.
     */
    int selectedIndex = -1;
    LabelAdapter labelAdapter;
    private BigPicModeImageListFragment bigPicFragment;
    private HallFragment hallFragment;
    /**
     * Set in onCreateView; selectLabel needs it to be set, and setLabels skips the refresh while
     * it is null.
     */
    private BaseFragment currentFragment;

    public ImageListFragment() {
        super();
    }

    public ImageListFragment(ImageListFilter listFilter) {
        super();
        this.listFilter = listFilter;

    }

    public final void selectLabel(CategoryBar.LabelItem item) {
        // The hall fragment was constructed with this same filter object; refreshData(true) on the
        // current child then reloads it after the change.
        listFilter.setSubCategory(item);
        StatService.onEvent(context, listFilter.getTag1() + listFilter.getCategory(), listFilter.getSubCategory());
        currentFragment.refreshData(true);
    }

    @Override
    public final void onDataUpdated(Object data) {
    }

    @Override
    public final void onLoadCancelled(Object data) {
    }

    @Override
    public final void onLoadStarted(Object data) {
    }

    @Override
    public final void onMoreDataUpdated(boolean hasMore, Object data) {
    }

    public final void setLabels(ArrayList<CategoryBar.LabelItem> labels, boolean needRefresh) {
        // The new list is shown from its start with no selection, and the child reloads only when
        // needRefresh is true and a child has been placed.
        selectedIndex = -1;
        this.labels = labels;
        if (null != filterList) {
            filterList.setSelection(0);
        }
        if (null != labelAdapter) {
            labelAdapter.notifyDataSetChanged();
        }

        if (null != currentFragment && needRefresh) {
            currentFragment.refreshData(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The filter is rebuilt from the bundle only when none was passed in through the
        // constructor.
        if (listFilter == null && savedInstanceState != null) {
            listFilter = new ImageListFilter();
            listFilter.restoreState(savedInstanceState);
        }
        // Both children are given the same filter reference as this fragment.
        bigPicFragment = new BigPicModeImageListFragment(listFilter);
        hallFragment = new HallFragment(listFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (container == null) {
            return null;
        }
        if (contentLayout == null) {
            contentLayout = (ViewGroup) inflater.inflate(R.layout.image_list,
                    null, false);
            filterList = (HorizontalListView) contentLayout.findViewById(R.id.filter);
            labelAdapter = new LabelAdapter(this);
            filterList.setAdapter(labelAdapter);
            filterList.setOnItemClickListener(new LabelItemClickListener(this));
            String tag1 = listFilter.getTag1();
            // tag1 must be non-null here; the label strip is shown only for these two top-level
            // tags.
            if (tag1.equals("明星") || tag1.equals("壁纸")) {
                filterList.setVisibility(View.VISIBLE);
            } else {
                filterList.setVisibility(View.GONE);
            }

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // The hall fragment is the child placed here; refreshData is called right after
            // commit, which the fragment manager carries out asynchronously.
            transaction.replace(R.id.img_list_content, hallFragment);
            transaction.commit();
            hallFragment.refreshData(true);
            currentFragment = hallFragment;


            labelAdapter.notifyDataSetChanged();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with onCreate, which rebuilds the filter from this bundle when none was passed in.
        listFilter.saveState(outState);
    }

}
