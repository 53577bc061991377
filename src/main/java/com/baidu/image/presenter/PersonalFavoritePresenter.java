/*
 * Loads a user's favourite pictures page by page into a grid and handles selecting and deleting
 * them. loadPage resets the grid and asks for offset 0, and loadMore asks from the current picture
 * count. Each BrowsePersonalFavoriteResponse arriving through onReceiveEvent is appended by
 * handleResponse, which also sets the load-more state, the empty or error view and noMoreData.
 * Selection lives in each picture's flag, with 1 marking a selected item; deleteSelected sends the
 * selected ids and removes those pictures from the adapter at once.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.R;
import com.baidu.image.adapter.PicGridAdapter;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.nav.UserManager;
import com.baidu.image.operation.DeleteCollectOperation;
import com.baidu.image.operation.PersonalFavoriteOperation;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.browsepersonalfavorite.BrowsePersonalFavoriteResponse;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.BackTitlebarLayout;
import com.baidu.image.view.NormalEmptyWarnView;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class PersonalFavoritePresenter extends BasePresenter implements View.OnClickListener {

    /**
     * Serves as both the request size and the divisor in getPage; a full page is 30 items.
     */
    private int pageSize = 30;
    private BackTitlebarLayout titleBar;
    private PLAPullToRefreshGridView gridView;
    private PicGridAdapter adapter;
    private NormalEmptyWarnView emptyView;
    /**
     * True from sending a request until handleResponse runs.
     */
    private boolean loading = false;
    private String uid;
    private String targetUid;
    /**
     * Set when a response shows there is nothing more to fetch; loadMore then sends nothing until
     * loadPage clears it.
     */
    private boolean noMoreData = false;
    /**
     * While set, newly loaded pictures get the same -1 flag that selectAll gives existing ones.
     */
    private boolean selectAll = false;
    private int selectedCount = 0;

    public PersonalFavoritePresenter(BackTitlebarLayout titleBar,
                                     PLAPullToRefreshGridView gridView, NormalEmptyWarnView emptyView,
                                     String targetUid) {
        this.titleBar = titleBar;
        this.gridView = gridView;
        this.emptyView = emptyView;
        this.uid = UserManager.getInstance().getCurrentUid();
        this.targetUid = targetUid;

        this.adapter = new PicGridAdapter(this.gridView.getContext(), new ArrayList<PicProtocol>());
        this.gridView.setAdapter(adapter);
    }

    public int getPageSize() {
        return pageSize;
    }

    public void refresh() {
        loadPage();
    }

    /**
     * Starts over: clears the loaded pictures, shows the loading view and requests offset 0. A
     * click on the error view calls this method to retry.
     */
    public void loadPage() {
        adapter.clear();
        gridView.reset();
        emptyView.hideAll();
        emptyView.setLoading(true);
        gridView.setLoadMoreState(LoadMoreState.Normel);
        PersonalFavoriteOperation operation = new PersonalFavoriteOperation(uid, targetUid, 0,
                pageSize);
        operation.setOwner(this);
        operation.execute();
        loading = true;
        noMoreData = false;
    }

    /**
     * The offset is the number of pictures already loaded, e.g. 60 after two pages, so the next 30
     * follow without overlap while the list is unchanged.
     */
    public void loadMore() {
        if (!noMoreData) {
            gridView.setLoadMoreState(LoadMoreState.Normel);
            PersonalFavoriteOperation operation = new PersonalFavoriteOperation(uid, targetUid,
                    adapter.getPics().size(), pageSize);
            operation.setOwner(this);
            operation.execute();
            loading = true;
        }
    }

    /**
     * A flag of 1 becomes -1 and lowers the count; any other value, 0 or -1, becomes 1 and raises
     * it. idx must fall within the loaded list.
     */
    public void toggleSelect(int idx) {
        if (adapter.getPics().get(idx).getFlag() == 1) {
            adapter.getPics().get(idx).setFlag(-1);
            selectedCount--;
        } else {
            adapter.getPics().get(idx).setFlag(1);
            selectedCount++;
        }
        adapter.notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Returns the value just assigned.
     */
    public int setSelectedCount(int selectedCount) {
        return this.selectedCount = selectedCount;
    }

    /**
     * Collects the selected pictures first and removes them afterwards, since removing while
     * iterating the same list would throw ConcurrentModificationException.
     */
    private void removeSelectedLocally() {
        List<PicProtocol> selectedPics = new ArrayList<PicProtocol>();
        for (PicProtocol pic : adapter.getPics()) {
            if (pic.getFlag() == 1) {
                selectedPics.add(pic);
            }
        }
        for (PicProtocol pic : selectedPics) {
            adapter.getPics().remove(pic);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds two comma-joined lists in the same order, one id and one owner uid per selected
     * picture, using 0 when the owner is unknown: picture p1 of user u1 and picture p2 with no
     * user give "p1,p2" and "u1,0". The request is sent and the items are removed locally right
     * away, without waiting for the result.
     */
    public void deleteSelected() {
        String uid = UserManager.getInstance().getCurrentUid();
        StringBuilder picIdsBuilder = new StringBuilder();
        StringBuilder uidsBuilder = new StringBuilder();
        for (PicProtocol pic : adapter.getPics()) {
            if (pic.getFlag() == 1) {
                picIdsBuilder.append(pic.getPicId()).append(",");
                if (pic.getUserInfo() != null && !CollectionUtils.isEmpty(pic.getUserInfo().getUid())) {
                    uidsBuilder.append(pic.getUserInfo().getUid()).append(",");
                } else {
                    uidsBuilder.append(0).append(",");
                }
            }
        }
        String picIds = picIdsBuilder.toString();
        // Drops the trailing comma; with nothing selected, the strings stay empty.
        if (picIds.length() > 0) {
            picIds = picIds.substring(0, picIds.length() - 1);
        }

        String uids = uidsBuilder.toString();
        if (uids.length() > 0) {
            uids = uids.substring(0, uids.length() - 1);
        }
        DeleteCollectOperation operation = new DeleteCollectOperation(picIds, uid, uids);
        operation.setOwner(this);
        operation.execute();

        removeSelectedLocally();
        updateTitleBar();
    }

    public boolean hasItems() {
        return adapter.getCount() > 0;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean hasMore() {
        return !noMoreData;
    }

    /**
     * Index of the last page shown; 90 pictures loaded 30 a page give 2.
     */
    public int getPage() {
        // With nothing loaded, -1 / 30 truncates to 0.
        return (adapter.getPics().size() - 1) / pageSize;
    }

    public boolean removeItems(List<String> picIds) {
        return adapter.containsPicId(picIds);
    }

    protected void handleResponse(BrowsePersonalFavoriteResponse response) {
        // Cleared before any branch, so a failed request does not block the next one.
        loading = false;

        emptyView.hideAll();
        // On failure with nothing shown, the error view offers a retry through onClick. With
        // pictures already shown, further paging stops and a network toast appears.
        if (response == null || response.getCode() != 0 || response.getData() == null
                || response.getData().getPicList() == null) {
            if (adapter.getPics().size() == 0) {
                gridView.setLoadMoreState(LoadMoreState.Disable);
                emptyView.showNextErrorState();
                emptyView.setClickListener(this);
            } else {
                noMoreData = true;
                gridView.setLoadMoreState(LoadMoreState.None);
                UiUtils.showNetErrorToast(gridView.getContext());
            }
        } else {
            emptyView.hideAll();
            // The footer shows no more when the total is under one page or when this page
            // completes it, e.g. 30 loaded plus 15 new against a total of 45.
            if (response.getData().getTotalNum() < pageSize
                    || adapter.getPics().size() + response.getData().getPicList().size() == response
                            .getData().getTotalNum()) {
                gridView.setLoadMoreState(LoadMoreState.None);
            }
            // An empty page ends paging; the empty view appears only if nothing was loaded before.
            if (response.getData().getPicList() == null
                    || response.getData().getPicList().size() == 0) {
                if (adapter.getPics().size() == 0) {
                    gridView.setLoadMoreState(LoadMoreState.Disable);
                    showEmptyView();
                } else {
                    gridView.setLoadMoreState(LoadMoreState.None);
                }
                noMoreData = true;
            } else {
                List<PicProtocol> pics = response.getData().getPicList();
                if (selectAll) {
                    for (PicProtocol pic : pics) {
                        pic.setFlag(-1);
                    }
                }
                adapter.addPics(pics);
                updateTitleBar();
            }
        }
    }

    /**
     * When viewing one's own favourites (uid equal to targetUid), the own-collection icon and
     * message are used; another user's list gets the generic ones.
     */
    private void showEmptyView() {
        emptyView.hideAll();
        emptyView.setIcon(uid.equals(targetUid) ? R.drawable.warn_my_collect_emptyview
                : R.drawable.warn_empty);
        emptyView.setMessage(uid.equals(targetUid) ? R.string.null_data_my_collect_message
                : R.string.empty_favorite_other);
        emptyView.setHint(R.string.null_data_my_collect_message_hint);
    }

    @Override
    public void onClick(View view) {
        loadPage();
    }

    @Override
    protected void onReceiveEvent(Object event) {
        handleResponse((BrowsePersonalFavoriteResponse) event);
    }

    public List<PicProtocol> getItems() {
        return adapter.getPics();
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    /**
     * Sets every loaded picture's flag to -1 and keeps selectAll on so that later pages get the
     * same flag; deselectAll resets the flags to 0 instead.
     */
    public void selectAll() {
        selectAll = true;
        List<PicProtocol> picList = getItems();
        for (PicProtocol pic : picList) {
            pic.setFlag(-1);
        }
        adapter.notifyDataSetChanged();
    }

    public void deselectAll() {
        selectAll = false;
        List<PicProtocol> picList = getItems();
        for (PicProtocol pic : picList) {
            pic.setFlag(0);
        }
        adapter.notifyDataSetChanged();
    }

    private void updateTitleBar() {
        // Another user's favourites come with no title bar.
        if (titleBar == null) {
            return;
        }
        // The done button shows only while pictures remain; for example, it is hidden after the
        // last ones are deleted.
        if (!CollectionUtils.isEmpty(adapter.getPics())) {
            titleBar.showDoneButton();
        } else {
            titleBar.hideDoneButton();
        }
    }
}
