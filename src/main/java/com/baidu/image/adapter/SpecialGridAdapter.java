/*
 * Shows a list of choice groups, each rendered as its own nested grid of pictures, and turns taps
 * on those grids into navigation. getView builds one ChoiceGridAdapter per row and registers this
 * adapter as the grid's item-click handler. A tap on a grid's first cell opens a tag search or an
 * activity page, depending on the picture's flag. Any other tap opens the image detail screen.
 * That screen receives an ImageDetailDataGenerator through a DataCache entry; the generator starts
 * from every picture with an ID across all loaded choices and can later fetch more pictures from
 * the server.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.ActiveActivity;
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.statistics.events.StatEvent;
import com.baidu.image.statistics.events.StatTag;
import com.baidu.image.controller.BaseDataGenerator;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.listener.DataLoadListener;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.logic.SpecialDataOperation;
import com.baidu.image.model.AtlasPicConverter;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.model.TagModel;
import com.baidu.image.model.UserEvent;
import com.baidu.image.protocol.ChoiceProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.choice.BrowserChoiceRequest;
import com.baidu.image.protocol.choice.BrowserChoiceResponse;
import com.baidu.image.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SpecialGridAdapter extends BaseAdapter implements
        OnItemClickListener {
    private SpecialDataOperation dataOperation;
    private List<ChoiceProtocol> choiceList;
    private Context context;

    private DataLoadListener<UserEvent> userEventListener = new UserEventListener(
            this);
    /**
     * Shared by every getView call rather than kept per row; it only holds the holder of the row
     * being bound at that moment.
     */
    private GridViewHolder gridHolder;

    public SpecialGridAdapter(Context context) {
        this.choiceList = new ArrayList<ChoiceProtocol>();
        this.context = context;
    }

    public void setDataOperation(SpecialDataOperation dataOperation) {
        this.dataOperation = dataOperation;
    }

    @Override
    public int getCount() {
        return choiceList.size();
    }

    @Override
    public Object getItem(int position) {
        return choiceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row keeps its holder in the view tag, so the grid is looked up only when a
        // new row is inflated.
        if (view == null) {
            view = View.inflate(context, R.layout.special_item_layout, null);
            gridHolder = new GridViewHolder();
            gridHolder.gridView = (GridView) view
                    .findViewById(R.id.image_grid);
            view.setTag(gridHolder);
        } else {
            gridHolder = (GridViewHolder) view.getTag();
        }

        ChoiceProtocol choice = (ChoiceProtocol) getItem(position);
        // The holder remembers which choice its grid shows, compared by reference, so rebinding
        // the same row keeps the existing adapter. Only a new or different choice builds a new
        // one.
        if (gridHolder.choice == null || gridHolder.choice != choice) {
            ChoiceGridAdapter adapter = new ChoiceGridAdapter(context, choice,
                    position);
            gridHolder.gridView.setAdapter(adapter);
            ViewGroup.LayoutParams params = gridHolder.gridView
                    .getLayoutParams();
            // Integer division happens before the multiply. A width of 1080 gives 540 * 3 = 1620,
            // and 1081 also gives 1620.
            params.height = UiUtils.getScreenWidth(context) / 2 * 3;
            gridHolder.gridView.setLayoutParams(params);
            gridHolder.gridView.setOnItemClickListener(this);
            gridHolder.choice = choice;
        }

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        PicProtocol pic = (PicProtocol) parent.getItemAtPosition(position);
        // The first cell of each grid is the head cell; its view tag under R.id.special_onitem
        // carries the ChoiceProtocol the grid belongs to.
        if (position == 0) {
            ChoiceProtocol choiceHead = (ChoiceProtocol) view
                    .getTag(R.id.special_onitem);
            // Flags 1 and 3 both open a tag search, flag 2 opens the activity page, and any other
            // flag ignores the tap.
            switch (pic.getFlag()) {
                case 1:
                    onTagClick(choiceHead.getChoice().getTag());
                    break;
                case 2:
                    onActiveClick(choiceHead.getActivity().getActiveId());
                    break;
                case 3:
                    onTagClick(choiceHead.getChoice().getTag());
                    break;
                default:
                    break;
            }
        } else {
            String pid = ((PicProtocol) parent.getItemAtPosition(position))
                    .getPicId();
            // A picture without an ID cannot be opened, so the user sees a data error toast and
            // nothing is launched.
            if (pid == null) {
                UiUtils.makeToast(context, context.getString(R.string.data_error), false).show();
                return;
            }

            StatUtil.onEvent(context, StatEvent.ID, "homeVipImage");

            Intent intent = new Intent(context, ImageDetailActivity.class);
            intent.putExtra("currentPID", pid);
            // The request carries the current user's tags and uid plus the operation's current
            // choice list, so the detail screen can load further pages with the same context.
            BrowserChoiceRequest request = new BrowserChoiceRequest();
            request.setTags(BaiduImageApplication.getCurrentUser().getTags());
            request.setChoiceList(dataOperation.getChoiceList());
            request.setUid(BaiduImageApplication.getCurrentUser().getUid());

            // Detail browsing starts from all pictures with an ID across every loaded choice, not
            // just those in the tapped grid.
            AtlasPicConverter converter = new AtlasPicConverter(
                    getValidPicList());

            ImageDetailDataGenerator chocieBrowserData = new ImageDetailDataGenerator(
                    request, converter.convert(), dataOperation);

            DataCache<ImageDetailDataGenerator> dataHolder = new DataCache<ImageDetailDataGenerator>();
            // The generator is parked in the cache under "dataIterator", and that same string is
            // added as the intent's category.
            dataHolder.putParcelable("dataIterator",
                    chocieBrowserData, ImageDetailDataGenerator.CREATOR);
            intent.addCategory("dataIterator");
            context.startActivity(intent);
        }
    }

    public void setChoiceList(List<ChoiceProtocol> choiceList) {
        // The adapter copies the given elements into its own list, so later changes to the
        // caller's list are not reflected until set or appended again.
        this.choiceList.clear();
        this.choiceList.addAll(choiceList);
        this.notifyDataSetChanged();
    }

    public void appendChoices(List<ChoiceProtocol> choiceList) {
        // Inserting at index size() appends the new choices after the existing ones, keeping the
        // current order.
        this.choiceList.addAll(this.choiceList.size(), choiceList);
        this.notifyDataSetChanged();
    }

    /**
     * Supplies the picture list for the detail screen. The list is seeded from the converted local
     * pictures and replaced on each fetchPicList call.
     */
    public static class ImageDetailDataGenerator extends BaseDataGenerator
            implements Parcelable {
        public static final Parcelable.Creator<ImageDetailDataGenerator> CREATOR = new ImageDetailCreator();
        BrowserChoiceRequest request;
        List<AtlasPicModel> picList;

        private SpecialDataOperation dataOperation;

        /**
         * Reads the fields back in the order writeToParcel writes them (request, picList,
         * dataOperation); both must change together.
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
        public List<AtlasPicModel> fetchPicList() {
            // Refreshes the request's choice list from the operation before sending, so each fetch
            // reflects the choices loaded at that moment.
            request.setChoiceList(dataOperation.getChoiceList());
            BrowserChoiceResponse response = new ProtocolWrapper<BrowserChoiceResponse>()
                    .send(request);
            List<PicProtocol> picProtocolList = new ArrayList<PicProtocol>();
            // Flattens the pictures of every returned choice into one list, choice by choice and
            // in each choice's own order.
            for (int i = 0; i < response.getData().getChoiceDataList().size(); i++) {
                for (int j = 0; j < response.getData().getChoiceDataList()
                        .get(i).getPicList().size(); j++) {
                    picProtocolList.add(response.getData().getChoiceDataList()
                            .get(i).getPicList().get(j));
                }
            }
            AtlasPicConverter adapter = new AtlasPicConverter(picProtocolList);
            // The fetched list replaces the stored one, so getPicList returns the latest page
            // afterwards.
            picList = adapter.convert();
            return picList;
        }

        @Override
        public List<AtlasPicModel> getPicList() {
            return picList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flag) {
            dest.writeValue(request);
            dest.writeList(picList);
            dest.writeValue(dataOperation);
        }
    }

    private void onTagClick(String tag) {
        StatUtil.onEvent(context, StatEvent.ID, "homeVipChannel");
        StatUtil.onEvent(context, StatTag.ID, "homeTag");

        // Only the tag name is filled in; the search screen receives it as a one-element list.
        TagModel tagModel = new TagModel();
        tagModel.setTagName(tag);

        Intent intent = new Intent(context, SearchResultActivity.class);
        ArrayList<TagModel> arrayList = new ArrayList<TagModel>();
        arrayList.add(tagModel);
        intent.putParcelableArrayListExtra("extraSearchTag", arrayList);
        context.startActivity(intent);
    }

    private void onActiveClick(long activeId) {
        // 活动点击
        StatUtil.onEvent(context, StatEvent.ID,
                "homeVipActivity");
        Intent intent = new Intent(context, ActiveActivity.class);
        // The ID travels as a string extra, so 42 is sent as "42".
        intent.putExtra("activeId", "" + activeId);
        context.startActivity(intent);

    }

    /**
     * Skips pictures with a null ID, the same rule onItemClick applies to taps. For example,
     * choices [a, x(no id), b] and [c] give [a, b, c].
     */
    public List<PicProtocol> getValidPicList() {
        List<PicProtocol> picProtocolList = new ArrayList<PicProtocol>();
        for (ChoiceProtocol choice : choiceList) {
            for (PicProtocol pic : choice.getPicList()) {
                if (pic.getPicId() != null) {
                    picProtocolList.add(pic);
                }
            }
        }
        return picProtocolList;
    }

    private class GridViewHolder {
        GridView gridView;
        ChoiceProtocol choice;
    }

}
