/*
 * Shows a user's favourite pictures in a pull-to-load grid inside a parallax pager and opens the
 * picture viewer on tap. The viewer receives a parcelable ImageDetailDataGenerator that can fetch
 * further favourite pages. onCreateView reads the arguments, injects views, builds the presenter
 * through initPresenter, wires the optional title-bar delete button and installs listeners, and
 * onDestroyView tears all of these down. User-action events set pendingLoad, which
 * resumePendingLoad turns into presenter.refresh() on resume or when the page becomes visible. A
 * user-info listener can replace userInfo and rebuild the presenter.
 */
package com.baidu.image.fragment.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.data.DataIterator;
import com.baidu.image.controller.UserManager;
import com.baidu.image.framework.listener.DataLoadListener;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.model.AtlasPicConverter;
import com.baidu.image.model.UserInfoEvent;
import com.baidu.image.model.UserActionEvent;
import com.baidu.image.presenter.PersonalFavoritePresenter;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsepersonalfavorite.BrowsePersonalFavoriteRequest;
import com.baidu.image.protocol.browsepersonalfavorite.BrowsePersonalFavoriteResponse;
import com.baidu.image.view.BackTitlebarLayout;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.view.NormalEmptyWarnView;
import com.baidu.image.widget.BIConfirmDialog;
import com.baidu.image.widget.parallaxviewpager.PullListViewFragment;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;
import com.baidu.image.widget.pulllist.pla.lib.internal.PlaAdapterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PersonalFavoriteFragment extends PullListViewFragment implements PlaAdapterView.OnItemClickListener {

    @InjectView(R.id.grid_view)
    PLAPullToRefreshGridView mPullListView;
    @InjectView(R.id.empty_view)
    EmptyWarnView mEmptyWarnView;

    PersonalFavoritePresenter presenter;
    UserInfoProtocol userInfo;
    boolean fromArgument = false;

    FavoriteEventListener eventListener;

    FavoriteUserListener userListener;

    BackTitlebarLayout titleBar;

    TextView editButton;

    BIConfirmDialog confirmDialog;

    /**
     * Uses the same bundle keys that onCreateView reads back.
     */
    public static PullListViewFragment newInstance(int position, UserInfoProtocol userInfo,
            boolean from) {
        PersonalFavoriteFragment f = new PersonalFavoriteFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("from", from);
        bundle.putInt("position", position);
        bundle.putParcelable("userKey", userInfo);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Must be called before onCreateView, because the title bar is read there to wire the delete
     * button and to build the presenter.
     */
    public void setTitleBar(BackTitlebarLayout titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        position = getArguments().getInt("position");
        userInfo = getArguments().getParcelable("userKey");
        fromArgument = getArguments().getBoolean("from", false);

        View view =
                inflater.inflate(R.layout.fragment_favorite_layout, null);
        ButterKnife.inject(this, view);

        pullListView = mPullListView;
        mPullListView.setOnItemClickListener(this);

        mPullListView.setAutoLoadMore(true); // 设置自动加载更多
        pullListView.setHeaderPullable(false);
        // The presenter is built and starts loading before the listeners below are installed; it
        // needs userInfo from the arguments and the injected views.
        initPresenter();
        // On the user's own favourites the title bar's done button edits and deletes them.
        if (titleBar != null) {
            editButton = (TextView) titleBar.findViewById(R.id.title_done);
            editButton.setText(R.string.delete);
            editButton.setOnClickListener(new FavoriteEditClickListener(this));
        }

        // Unlike onItemClick, pull-to-load events go to a separate listener object that receives
        // this fragment.
        mPullListView.setOnRefreshListener(new PersonalFavoriteLoadListener(this));

        mPullListView.addHeaderPlaceholder(headerHeight);

        View footerView =
                inflater.inflate(R.layout.common_footer_space, null);
        mPullListView.addFooterView(footerView);

        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) mEmptyWarnView.getLayoutParams();
        // Same margins as in the fans list: header height on top and bottom bar height below.
        params.setMargins(0, headerHeight, 0,
                getResources().getDimensionPixelSize(R.dimen.main_bottom_bar_heigth));
        mEmptyWarnView.setLayoutParams(params);

        setupPullListView();
        // The user-info listener exists only when opened with the "from" flag and nobody is logged
        // in.
        if (fromArgument && !BaiduImageApplication.getInstance().getUserManager().isLoggedIn()) {
            userListener = new FavoriteUserListener();
        }

        if (eventListener == null) {
            eventListener = new FavoriteEventListener();
        }

        return view;
    }

    /**
     * Destroying any previous presenter first leaves one presenter driving the grid; userInfo must
     * be non-null because its uid selects whose favourites load.
     */
    public void initPresenter() {
        if (presenter != null) {
            presenter.destroy();
        }
        presenter = new PersonalFavoritePresenter(titleBar, mPullListView,
                (NormalEmptyWarnView) mEmptyWarnView, userInfo.getUid());
        presenter.loadPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming, or becoming visible, turns a reload queued by the event listener into a
        // refresh.
        resumePendingLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            resumePendingLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Each is nulled after cancelling, so a rebuilt view creates fresh ones.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }

        if (eventListener != null) {
            eventListener.cancel();
            eventListener = null;
        }

        if (userListener != null) {
            userListener.cancel();
            userListener = null;
        }

        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    // region load data

    /**
     * set when the fragment should reload data
     */
    public boolean pendingLoad = false;

    /**
     * reload data if needed
     */
    public final void resumePendingLoad() {
        if (pendingLoad) {
            // refresh() reuses the existing presenter rather than building a new one as
            // initPresenter does.
            presenter.refresh();
        }
        pendingLoad = false;
    }

    // endregion

    /**
     * 监听事件
     *
     */
    private class FavoriteEventListener extends DataLoadListener<UserActionEvent> {

        @Override
        protected void onResult(UserActionEvent event) {
            // Type 2 always queues a reload. Type 4 removes the listed pictures and continues to
            // the owner check only if removeItems returns true. Type 5 goes straight to the owner
            // check, and any other type is only logged.
            int thisEvent = event.getType();

            switch (thisEvent) {
                case 2:
                    pendingLoad = true;
                    return;
                case 4:
                    String picInfoStr = event.getData();
                    // The data is a comma-separated id list, for example "a,b" becomes ["a", "b"].
                    String[] picIdArray = picInfoStr.split(",");

                    List<String> picIdList = Arrays.asList(picIdArray);

                    // Arrays.asList is fixed-size, so removeItems is given a resizable copy.
                    ArrayList<String> pictureIdBuffer = new ArrayList<String>(picIdList);

                    if (presenter.removeItems(pictureIdBuffer)) {
                        break;
                    }
                    return;
                case 5:
                    break;
                default:
                    Logger.info("PersonalFavoriteFragment", "do nothing on:" + thisEvent);
                    return;
            }

            // Reloads after type 4 or 5 are queued only when this fragment shows the current
            // user's own favourites.
            if (!UserManager.isCurrentUser(userInfo)) {
                return;
            }

            pendingLoad = true;
        }
    }

    @Override
    public void onItemClick(PlaAdapterView<?> parent, View view, int position, long id) {

        List<PicProtocol> list = presenter.getItems();
        // Adapter positions count header views, so the header count is subtracted; taps on headers
        // or the footer fall outside 0..size-1 and are ignored.
        position = position - mPullListView.getHeaderViewsCount();

        if (position >= 0 && position < list.size()) {
            // While editing, a tap selects or unselects the picture.
            if (presenter.isSelectAll()) {
                presenter.toggleSelect(position);
                return;
            }
            PicProtocol pictureItem = list.get(position);

            String currentPID = pictureItem.getPicId();

            Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
            intent.putExtra("currentPID", currentPID);

            BrowsePersonalFavoriteRequest request = new BrowsePersonalFavoriteRequest();
            request.setUid(BaiduImageApplication.getInstance().getUserManager().getCurrentUid());
            request.setGuid(userInfo.getUid());
            // pn is an offset equal to page × pageSize: page 2 with pageSize 30 gives pn 60 and rn
            // 30.
            request.setPn(presenter.getPage() * presenter.getPageSize());
            request.setRn(presenter.getPageSize());

            // The viewer starts from the pictures already shown here, converted to AtlasPicModel.
            ImageDetailDataGenerator generator =
                    new ImageDetailDataGenerator(request, new AtlasPicConverter(list)
                            .convert());

            // The generator is stored in a DataCache under "dataIterator", and the intent carries
            // the same key as a category rather than holding the generator itself.
            DataCache<ImageDetailDataGenerator> asi =
                    new DataCache<ImageDetailDataGenerator>();
            asi.putParcelable("dataIterator",
                    generator, ImageDetailDataGenerator.CREATOR);
            intent.addCategory("dataIterator");
            getActivity().startActivity(intent);
        }
    }

    /**
     * 看图上一页下一页的数据
     *
     */
    public static class ImageDetailDataGenerator extends DataIterator implements
            Parcelable {

        /**
         * request's pn holds the offset of the last fetched batch; loadMore advances it by rn
         * before each fetch.
         */
        BrowsePersonalFavoriteRequest request;
        List<AtlasPicModel> picList;

        public static final Creator<ImageDetailDataGenerator> CREATOR =
                new ImageDetailDataCreator();

        /**
         * Fields are read back in the same order writeToParcel writes them: request first, then
         * the list.
         */
        ImageDetailDataGenerator(Parcel in) {
            request =
                    (BrowsePersonalFavoriteRequest) in
                            .readValue(BrowsePersonalFavoriteRequest.class
                                    .getClassLoader());
            picList = in.readArrayList(PicProtocol.class.getClassLoader());
        }

        public ImageDetailDataGenerator(BrowsePersonalFavoriteRequest request, List<AtlasPicModel> picList) {
            this.request = request;
            this.picList = picList;
        }

        @Override
        public List<AtlasPicModel> loadMore() {
            // Continuing the example, pn 60 and rn 30 make the first loadMore request offset 90.
            request.setPn(request.getPn() + request.getRn());
            ProtocolWrapper<BrowsePersonalFavoriteResponse> apiWrapper =
                    new ProtocolWrapper<BrowsePersonalFavoriteResponse>();
            BrowsePersonalFavoriteResponse response =
                    apiWrapper.send(request);
            // picList is replaced by just the new batch, so getLoadedData then returns only the
            // most recent page.
            picList = new AtlasPicConverter(response.getData().getPicList()).convert();
            return picList;
        }

        @Override
        public List<AtlasPicModel> getLoadedData() {
            return picList;
        }

        @Override
        public int describeContents() {
            // Returns no special parcel contents.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The request is written with writeValue and read back with readValue, so its order
            // must stay first.
            dest.writeValue(request);
            dest.writeList(picList);
        }

    }

    /**
     * 获取用户资料的监听器
     *
     */
    private class FavoriteUserListener extends DataLoadListener<UserInfoEvent> {

        @Override
        protected void onResult(UserInfoEvent event) {
            // Events with a non-zero code or null user info are ignored and leave the listener
            // active.
            if (event.getCode() == 0) {
                UserInfoProtocol protocol = event.getUserInfo();
                if (protocol != null) {
                    userInfo = protocol;
                    initPresenter();
                    // cancel() is reached only after userInfo has been replaced and the presenter
                    // rebuilt from it.
                    cancel();
                    return;
                }
            }
        }
    }

}
