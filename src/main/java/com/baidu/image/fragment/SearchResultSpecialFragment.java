/*
 * Hosts the special search result screen: a custom view pager whose tabs come from an adapter fed
 * with the search model and keyword, plus an album button that starts a picture upload.
 * newInstance stores the model and query, and onCreateView inflates the layout and wires the
 * button. onActivityCreated builds the adapter and posts a setup task that later attaches the tabs
 * and the adapter. An upload progress subscriber moves to the second tab when the last picture is
 * done, and onDestroyView releases the pager's and the subscriber's subscriptions.
 */
package com.baidu.image.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.PictureUploadAcitvity;
import com.baidu.image.adapter.SearchSpecialTabPagerAdapter;
import com.baidu.image.config.stat.NameTagEleven;
import com.baidu.image.config.stat.NameTagTen;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.SearchResultModel;
import com.baidu.image.model.TagModel;
import com.baidu.image.operation.UploadPictureOperation;
import com.baidu.image.protocol.TermProtocol;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.SearchResultSpecialViewPager;

import java.util.ArrayList;
import java.util.List;

public class SearchResultSpecialFragment extends ViewPagerFragment implements
        View.OnClickListener {

    /**
     * Set in onCreateView, then read by the posted setup task, the upload subscriber and the state
     * save and restore calls.
     */
    SearchResultSpecialViewPager viewPager;

    /**
     * Built in onActivityCreated, so it is null before then; the setup task reads its tabs.
     */
    SearchSpecialTabPagerAdapter tabAdapter;

    /**
     * May be null, in which case no search params are set and no prefix tag is sent on upload.
     */
    SearchResultModel searchModel;

    /**
     * Search query handed to the tab adapter.
     */
    String keyword;

    /**
     * Created with the fragment, released and nulled in onDestroyView, and created again in
     * onCreateView when the view is rebuilt.
     */
    UploadPictureCallback uploadCallback = new UploadPictureCallback();

    /**
     * The progress carries the running upload index and the total count. For example, index 3 of
     * total 3 switches tabs, while index 2 of total 3 does not.
     */
    private class UploadPictureCallback extends
            EventSubscriber<UploadPictureOperation.UploadProgress> {

        @Override
        protected void onEvent(UploadPictureOperation.UploadProgress progress) {
            // all pictures uploaded: switch to the second tab
            if (progress != null && progress.index == progress.total) {
                viewPager.setCurrentItem(1);
            }
        }
    }

    /**
     * Model and query go into plain fields, not the arguments bundle, so a fragment the system
     * recreates through its no-argument constructor starts with both null.
     */
    public static SearchResultSpecialFragment newInstance(SearchResultModel searchModel, String query) {
        SearchResultSpecialFragment fragment = new SearchResultSpecialFragment();
        fragment.searchModel = searchModel;
        fragment.keyword = query;
        return fragment;
    }

    @Override
    public void onPageRefresh() {
        super.onPageRefresh();
    }

    @Override
    public void onTabReset() {
        super.onTabReset();
    }
    
    /**
     * Starts page statistics under the tag "personal". onStatsHide ends the same tag, and the two
     * names must match for the page time to pair up.
     */
    @Override
    public void onStatsShow()
    {
        StatUtil.onPageStart(getActivity(), "personal");
    }

    @Override
    public void onStatsHide()
    {
        StatUtil.onPageEnd(getActivity(), "personal");
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_result_special_layout,
				container, false);
		viewPager = (SearchResultSpecialViewPager) view.findViewById(
				R.id.search_content);
		// Recreates the subscriber if onDestroyView released it, so a view rebuilt from the back
		// stack gets a live subscriber again.
		if (uploadCallback == null) {
			uploadCallback = new UploadPictureCallback();
		}
		// The album button reaches startUpload through SearchSpecialClickListener.
		view.findViewById(R.id.ablum_btn).setOnClickListener(
				new SearchSpecialClickListener(this));
		return view;
	}

	/**
	 * A logged-out user gets a login dialog and a stat event. A logged-in user gets the upload
	 * activity with start source 2 and, when the model has terms, one prefix tag whose word is
	 * every term word joined with no separator. For example, terms "cat" and "cute" give
	 * "catcute".
	 */
	final void startUpload() {
		if (!BaiduImageApplication.getInstance().getUserManager().isLoggedIn()) {
			UiUtils.createLoginDialog(getActivity()).show();
			StatUtil.onEvent(getActivity(), NameTagEleven.simpleName, "resultFigure");
		} else {
			StatUtil.onEvent(getActivity(), NameTagTen.simpleName, "resultFigure");
			Intent i = new Intent(getActivity(), PictureUploadAcitvity.class);
			i.putExtra("extra_start_from", 2);
			// Copies each term's word into a tag model. With no model the list stays empty and no
			// prefix extra is added.
			List<TagModel> tags = new ArrayList<>();
			if (searchModel != null) {
				for(TermProtocol term : searchModel.getTermProtocols()) {
					TagModel tag = new TagModel();
					tag.setWord(term.getWord());
					tags.add(tag);
				}
			}
			if (tags != null && tags.size() > 0) {
				ArrayList<TagModel> prefixs = new ArrayList<TagModel>();
				String word = "";
				// Empty words are skipped, so they add nothing to the joined word.
				for (TagModel tag : tags) {
					if (!TextUtils.isEmpty(tag.getWord())) {
						word += tag.getWord();
					}
				}
				TagModel model = new TagModel(word, 0);
				prefixs.add(model);
				i.putParcelableArrayListExtra("extra_pre_tag_list", prefixs);
			}
			startActivityForResult(i, 1001);
		}
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter needs the pager created in onCreateView, so it is built here and not in
        // newInstance.
        tabAdapter= new SearchSpecialTabPagerAdapter(this, viewPager);
        tabAdapter.setKeyword(keyword);
        if(searchModel != null) {
          tabAdapter.setSearchParams(searchModel);
          viewPager.setSearchResult(searchModel);
        }
        // Setup is posted to the pager, so it runs after this callback returns.
        // SearchSpecialSetupTask skips it if the fragment is no longer added by then.
        viewPager.post(new SearchSpecialSetupTask(this));
        // Restores the pager state that onSaveInstanceState writes.
        viewPager.restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        viewPager.saveState(outState);
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	// Both subscriptions are released with the view, so no event reaches a destroyed pager.
    	// Nulling the callback lets onCreateView make a new one.
    	viewPager.releaseSubscription();
		if (uploadCallback != null) {
			uploadCallback.release();
			uploadCallback = null;
		}
        
    }
    
	@Override
	public void onClick(View v) {

	}
}
