/*
 * Loads the home featured feed into a header grid, refreshes it or loads more through one shared
 * SpecialChoiceOperation, and opens search, activity, web or image-detail screens when items are
 * tapped. refresh and loadMore set refreshMode before executing, and onEvent reads that mode to
 * decide whether to replace or append the flattened items and which loading indicator to finish. A
 * successful refresh also stores the returned tags in SpecialDataOperation, which later supplies
 * the choice list for loadMore and for the detail-page generator. It also merges the server
 * channel list with the saved one and puts the result on the application. ImageDetailDataGenerator
 * is parcelled into a DataCache so the detail screen can fetch further pages by itself.
 */
package com.baidu.image.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.ActiveActivity;
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.activity.SubscribeActivity;
import com.baidu.image.activity.yy.OperateWebActivity;
import com.baidu.image.adapter.SpecialRecombinAdapter;
import com.baidu.image.config.ListLoadMode;
import com.baidu.image.config.stat.NameTagFive;
import com.baidu.image.config.stat.NameTagTwo;
import com.baidu.image.controller.AtlasPicSource;
import com.baidu.image.controller.SharedPresManager;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.logic.ChoiceFlattener;
import com.baidu.image.logic.SpecialDataOperation;
import com.baidu.image.model.AtlasPicListModel;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.model.IndicatorModel;
import com.baidu.image.model.TagModel;
import com.baidu.image.operation.SpecialChoiceOperation;
import com.baidu.image.protocol.ChoiceProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.SubScriptProtocol;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.choice.BrowserChoiceRequest;
import com.baidu.image.protocol.choice.BrowserChoiceResponse;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.view.PtrCusFrameLayout;
import com.baidu.image.view.SpecialSubScriptView;
import com.baidu.image.widget.walterfall.GridViewWithHeaderAndFooter;
import com.baidu.image.widget.walterfall.LoadMoreGridViewContanter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-精选板块的Presenter
 */
public class SpecialListPresenter extends EventSubscriber<BrowserChoiceResponse>
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context;
    private SpecialDataOperation dataOperation;
    /**
     * The only record of which kind of request is outstanding; a response is read by the mode of
     * the most recent call, so overlapping refresh and loadMore are told apart only by call order.
     */
    private ListLoadMode refreshMode;
    private SpecialRecombinAdapter adapter;
    private PtrCusFrameLayout refreshLayout;
    private LoadMoreGridViewContanter loadMoreContainer;
    private GridViewWithHeaderAndFooter gridView;
    private SpecialChoiceOperation choiceOperation;
    private EmptyWarnView emptyView;
    private LinearLayout subscriptLayout;

    public SpecialListPresenter(Activity activity, View specialHomeView,
            GridViewWithHeaderAndFooter gridView, PtrCusFrameLayout refreshLayout,
            LoadMoreGridViewContanter loadMoreContainer) {
        this.gridView = gridView;
        this.context = activity;
        this.refreshLayout = refreshLayout;
        this.loadMoreContainer = loadMoreContainer;

        // One operation object is reused for every request and bound to this subscriber once,
        // here.
        choiceOperation = new SpecialChoiceOperation();
        choiceOperation.bindRequester(this);

        emptyView = (EmptyWarnView) specialHomeView.findViewById(R.id.special_empty_view);
        // As the grid's empty view, emptyView is visible only while the adapter has no items; the
        // loading and error states are drawn into it.
        this.gridView.setEmptyView(emptyView);

        View header = View.inflate(activity, R.layout.special_subscript_layout, null);
        subscriptLayout = (LinearLayout) header.findViewById(R.id.special_subscript_layout);
        header.findViewById(R.id.subscript_all_txt).setOnClickListener(this);
        header.findViewById(R.id.home_special_arrow).setOnClickListener(this);

        dataOperation = new SpecialDataOperation();

        this.gridView.addHeaderView(header);
        adapter = new SpecialRecombinAdapter(activity);
        this.gridView.setAdapter(adapter);
        this.gridView.setOnItemClickListener(this);
    }

    /**
     * Binds children and items pairwise up to the shorter count: with 4 children and 3 items,
     * children 0 to 2 are bound and child 3 keeps old data. Children that are not
     * SpecialSubScriptView are skipped but still use up an index, so their item is not shown.
     */
    private void fillSubscriptViews(ViewGroup viewGroup, List<SubScriptProtocol> data) {
        int childCount = viewGroup.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount && i < data.size(); i++) {
                if (viewGroup.getChildAt(i) instanceof SpecialSubScriptView) {
                    ((SpecialSubScriptView) (viewGroup.getChildAt(i))).bindData(data.get(i));
                }
            }
        }

    }

    /**
     * 显示正在加载
     */
    final void showLoading() {
        emptyView.hideAll();
        emptyView.setLoading(true);
    }

    /**
     * 加载失败
     */
    private void showLoadError() {
        emptyView.hideAll();
        emptyView.setIcon(R.drawable.warn_empty_load_error);
        emptyView.setMessage(R.string.warn_load_error_message);
        // Retrying reruns refresh, which shows the loading state again before the request.
        emptyView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    /**
     * 刷新精选数据
     */
    public void refresh() {
        showLoading();
        refreshMode = ListLoadMode.PULLTOREFRESH;
        // An empty choice list requests the first page; the tag list and index are reset when the
        // answer arrives.
        choiceOperation.setChoiceList("");
        choiceOperation.execute();

    }

    /**
     * 加载更多精选数据
     */
    public void loadMore() {
        refreshMode = ListLoadMode.LOADMORE;
        // The choice list comes from dataOperation, which holds the tags of the last successful
        // refresh.
        String choiceList = dataOperation.nextTag();
        choiceOperation.setChoiceList(choiceList);
        choiceOperation.execute();
    }

    @Override
    protected void onEvent(BrowserChoiceResponse response) {
        // Success needs code 0, data, and a non-empty choice data list; an empty list is handled
        // like a failure.
        if (response.getCode() == 0 && response.getData() != null
                && response.getData().getChoiceDataList().size() > 0) {
            if (refreshMode == ListLoadMode.PULLTOREFRESH) {
                refreshLayout.refreshComplete();
                // The tags are replaced and the index is reset together, so the following loadMore
                // starts from the new tag list.
                dataOperation.setTags(response.getData().getChoiceList());
                dataOperation.resetIndex();
                adapter.setItems(ChoiceFlattener.flatten(response.getData().getChoiceDataList()));
                //加载订阅
                fillSubscriptViews(subscriptLayout, response.getData().getSubscribeList());

                loadChannelTabs(response);
                loadMoreContainer.loadMoreFinish(false, true);
            } else {
                // Load more appends the flattened items and leaves the subscription header and
                // channel tabs untouched.
                adapter.addItems(ChoiceFlattener.flatten(response.getData().getChoiceDataList()));
                loadMoreContainer.loadMoreFinish(false, true);
            }
        } else {
            if (refreshMode == ListLoadMode.PULLTOREFRESH) {
                refreshLayout.refreshComplete();
            } else {
                loadMoreContainer.loadMoreFinish(false, true);
            }
            // Also runs after a failed load more, but the error view only shows while the grid has
            // no items.
            showLoadError();
        }
    }

    /**
     * On the first run, the server channel list is saved as it is. Later, channels sharing a word
     * with the saved list are removed from the server list, and any that remain are appended after
     * the saved ones and saved. Example: saved [A, B] and server [B, C] give the new list [C], so
     * the tabs are [A, B, C]. Channels dropped by the server stay in the saved list.
     */
    private void loadChannelTabs(BrowserChoiceResponse response) {

        IndicatorModel indicatorModel = new IndicatorModel();
        List<TagProtocol> tags = new ArrayList<TagProtocol>();

        SharedPresManager sharedPresManager = new SharedPresManager(context);
        List<TagProtocol> temp = sharedPresManager.getChannelList();

        if (temp.size() <= 0) {//用户第一次进入采集频道
            sharedPresManager.saveChannelList(response.getData().getChannelList());
            tags.addAll(response.getData().getChannelList());

        } else {

            //获取服务器返回的频道与之前保存的频道交集部分（有可能加入或删除单个频道）
            List<TagProtocol> channelList = intersectTags(response.getData().getChannelList(), temp);
            // This changes the response's own channel list in place; it removes the very objects
            // intersectTags returned.
            response.getData().getChannelList().removeAll(channelList);

            //如果没有新的频道加入则不做更改,否则就需要把改变的频道保存到本地
            if (response.getData().getChannelList().size() > 0) {
                tags.addAll(temp);
                tags.addAll(tags.size(), response.getData().getChannelList());
                sharedPresManager.saveChannelList(tags);

            } else {
                tags.addAll(temp);
            }
        }

        // The default choice tab is put first if no tag has its word; this happens after saving,
        // so it is never written to preferences.
        if (!containsWord(tags, context.getString(R.string.special_choice_tab_txt))) {
            TagProtocol defaultTag = new TagProtocol();
            defaultTag.setWord(context.getString(R.string.special_choice_tab_txt));
            tags.add(0, defaultTag);
        }
        // indicatorModel is new here, so adding at its current size simply appends the tags.
        indicatorModel.getTagList().addAll(indicatorModel.getTagList().size(), tags);

        saveIndicator(indicatorModel);
    }

    /**
     * Exact word match; an empty list returns false without looping.
     */
    private boolean containsWord(List<TagProtocol> newData, String word) {
        if (newData.size() > 0) {
            for (TagProtocol tag : newData) {
                if (tag.getWord().equals(word)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 保存到application
     */
    private void saveIndicator(IndicatorModel indicatorModel) {
        BaiduImageApplication.getInstance().setIndicatorModel(indicatorModel);
    }

    /**
     * Keeps the new-list objects whose word appears in the old list, in new-list order; the break
     * stops a duplicate word in the old list from adding the same item twice.
     */
    private List<TagProtocol> intersectTags(List<TagProtocol> newData, List<TagProtocol> oldData) {
        List<TagProtocol> channelList = new ArrayList<TagProtocol>();
        for (int i = 0; i < newData.size(); i++) {
            for (int j = 0; j < oldData.size(); j++) {
                if (newData.get(i).getWord().equals(oldData.get(j).getWord())) {
                    channelList.add(newData.get(i));
                    break;
                }
            }
        }
        return channelList;
    }


    @Override
    public void onClick(View v) {
        // The text and the arrow do the same thing: record stats and open the subscription screen.
        switch (v.getId()) {
            case R.id.subscript_all_txt:
            case R.id.home_special_arrow:
                StatisticsManager.getInstance().recordEventAtPosition(
                        "indexjingxuan", "moreclik", "subscribe");
                Intent intent = new Intent(context, SubscribeActivity.class);
                context.startActivity(intent);
                StatUtil.onEvent(context, NameTagTwo.simpleName, "homeAllGroup");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof ChoiceProtocol) {
            ChoiceProtocol choiceProtocol = (ChoiceProtocol) item;
            // An item with no choice payload shows a data-error toast and stops before the type
            // switch.
            if (choiceProtocol.getChoice() == null) {
                UiUtils.makeToast(context, context.getString(R.string.data_error), false).show();
                return;
            }
            // Types 1 and 3 open a search for the choice's tag, type 2 opens an activity, and any
            // other type does nothing.
            switch (choiceProtocol.getChoice().getType()) {
                case 1:
                case 3:
                    if (choiceProtocol != null && choiceProtocol.getChoice() != null) {
                        StatisticsManager.getInstance().recordEvent(
                                "indexjingxuan", "columimgclick");
                        StatUtil.onEvent(context, NameTagFive.simpleName, "homeVipChannel");
                        StatUtil.onEvent(context, NameTagTwo.simpleName, "homeTag");

                        TagModel t = new TagModel();
                        t.setWord(choiceProtocol.getChoice().getTag());

                        Intent i = new Intent(context, SearchResultActivity.class);
                        ArrayList<TagModel> list = new ArrayList<TagModel>();
                        list.add(t);
                        // The search screen receives a list holding one TagModel under the
                        // "extraSearchTag" key.
                        i.putParcelableArrayListExtra("extraSearchTag", list);
                        context.startActivity(i);

                    } else {
                        UiUtils.makeToast(context, context.getString(R.string.data_error), false)
                                .show();
                    }
                    break;

                case 2: //精选为活动图片

                    StatisticsManager.getInstance().recordEvent(
                            "indexjingxuan", "activeimgclick");
                    StatUtil.onEvent(context, NameTagFive.simpleName, "homeVipActivity");

                    StatisticsManager.getInstance().recordEvent(
                            "indexjingxuan", "singleimgclick");

                    if (choiceProtocol != null && choiceProtocol.getActivity() != null) {

                        // An isH5 value of 0 opens the native activity screen with the id as a
                        // string; any other value opens the web screen with the id and template
                        // name. With no activity data, only the stats above are recorded.
                        if (choiceProtocol.getActivity().getIsH5() == 0) {
                            Intent activeIntent = new Intent(context, ActiveActivity.class);
                            activeIntent.putExtra("activeId", ""
                                    + choiceProtocol.getActivity().getActiveId());
                            context.startActivity(activeIntent);
                        } else {
                            OperateWebActivity.start(context,
                                    choiceProtocol.getActivity().getActiveId() + "", "" + choiceProtocol
                                            .getActivity().getTemplateName());
                        }
                    }
                    break;
            }
        } else if (item instanceof PicProtocol) {
            //专题的单张图片，则打开详情页
            PicProtocol picProtocol = (PicProtocol) item;
            String currentImageID = picProtocol.getPicId();

            if (currentImageID == null) {
                UiUtils.makeToast(context, context.getString(R.string.data_error), false).show();
            } else {

                StatUtil.onEvent(context, NameTagFive.simpleName, "homeVipImage");
                StatisticsManager.getInstance().recordEvent("indexjingxuan", "singleimgclick");

                final Intent intent = new Intent(context, ImageDetailActivity.class);
                intent.putExtra("currentPID", currentImageID);

                // The request carries the current user's tags and uid, plus the choice list from
                // nextPageText, so the detail screen can ask for following pages.
                BrowserChoiceRequest request = new BrowserChoiceRequest();
                request.setTags(BaiduImageApplication.getCurrentUser().getTags());
                request.setChoiceList(dataOperation.nextPageText());
                request.setUid(BaiduImageApplication.getCurrentUser().getUid());

                // The generator starts from the pictures the adapter already holds and shares this
                // presenter's dataOperation.
                final ImageDetailDataGenerator generator = new ImageDetailDataGenerator(request,
                        new AtlasPicListModel(adapter.getPicItems()).getPics(), dataOperation);

                // The generator is cached under "dataIterator", and the same string is added to
                // the intent as a category.
                new DataCache<ImageDetailDataGenerator>().putParcelable(
                        "dataIterator", generator, ImageDetailDataGenerator.CREATOR);
                intent.addCategory("dataIterator");
                context.startActivity(intent);
            }
        }

    }

    /**
     * 详情页提供数据的原料类，用于提供下一页的图集图片的url集合
     */
    public static class ImageDetailDataGenerator extends AtlasPicSource implements Parcelable {
        BrowserChoiceRequest request;

        List<AtlasPicModel> picList;

        private SpecialDataOperation dataOperation;

        /**
         * Fields are read in the same order writeToParcel writes them (request, list,
         * dataOperation); the two must change together.
         */
        ImageDetailDataGenerator(Parcel in) {
            request = (BrowserChoiceRequest) in.readValue(BrowserChoiceRequest.class
                    .getClassLoader());
            picList = in.readArrayList(PicProtocol.class.getClassLoader());
            dataOperation = (SpecialDataOperation) in.readValue(SpecialDataOperation.class
                    .getClassLoader());
        }

        public ImageDetailDataGenerator(BrowserChoiceRequest request,
                List<AtlasPicModel> picList, SpecialDataOperation dataOperation) {
            this.request = request;
            this.picList = picList;
            this.dataOperation = dataOperation;
        }

        @Override
        public List<AtlasPicModel> getAtlasPics() {
            // Each call takes the next tag from dataOperation and sends the request through
            // ProtocolWrapper, which returns the response directly. It then joins the picture
            // lists of every choice entry in order and stores the result, so getAtlasPicsExtra
            // returns the latest batch.
            request.setChoiceList(dataOperation.nextTag());
            ProtocolWrapper<BrowserChoiceResponse> wrapper =
                    new ProtocolWrapper<BrowserChoiceResponse>();
            BrowserChoiceResponse response = wrapper.send(request);
            if (response == null || response.getData() == null) {
                // A missing response or data yields an empty list and leaves the stored picList
                // unchanged.
                return new ArrayList<AtlasPicModel>();
            }
            List<PicProtocol> picList = new ArrayList<PicProtocol>();
            for (int i = 0; i < response.getData().getChoiceDataList().size(); i++) {
                picList.addAll(picList.size(), response.getData().getChoiceDataList().get(i)
                        .getPicList());
            }
            this.picList = new AtlasPicListModel(picList).getPics();
            return this.picList;
        }

        @Override
        public List<AtlasPicModel> getAtlasPicsExtra() {
            // Returns the constructor's list until getAtlasPics has fetched a batch, then the last
            // batch fetched.
            return picList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int i) {
            out.writeValue(request);
            out.writeList(picList);
            out.writeValue(dataOperation);
        }

        /**
         * DataCache.putParcelable above receives this creator along with the generator.
         */
        public static final Parcelable.Creator<ImageDetailDataGenerator> CREATOR
                = new DataGeneratorCreator();

    }

}
