/*
 * Lists search results one album per row and opens the picture detail screen from a tapped grid
 * picture or comment view. getView binds each album into the album row holder that it shares with
 * HomeFollowDataAdapter: author, pictures, browse count, location, likes and a description
 * followed by clickable tags. Both tap paths end in onGotoImageDetail, which flattens every loaded
 * album into per-picture models, builds a request for the next search page and caches them as a
 * parcelable generator under "dataIterator". The generator's loadNext then pages on by advancing
 * pn by rn on each call.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.controller.DataGenerator;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.protocol.AlbumProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsesearchnewest.BrowseSearchNewestRequest;
import com.baidu.image.protocol.browsesearchnewest.BrowseSearchNewestResponse;
import com.baidu.image.utils.CountFormatUtil;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.utils.TimeUtils;
import com.baidu.image.view.CommLikeLayout;
import com.baidu.image.view.CommentView;
import com.baidu.image.view.NineGridlayout;
import com.baidu.image.view.SmallTitleCopyableTextView;
import com.baidu.image.view.UserInfoLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchNewDataAdapter extends BaseAdapter implements View.OnClickListener,
        CommentView.OnGotoImageDetailListener, NineGridlayout.OnItemClickListener {

    /**
     * Rows map one to one to this list, so position, getItem and onItemClick's albumIndex all
     * index it directly.
     */
    private List<AlbumProtocol> albums = new ArrayList<AlbumProtocol>();

    private String query;

    /** The context. */
    Context context;

    private int contentWidth;

    /**
     * Toggles the spacer above every row on each bind.
     */
    private boolean showTopSpace = true;

    /**
     * One listener, built with this adapter, is shared by every tag span.
     */
    private SmallTitleCopyableTextView.OnTagClickListener tagClickListener = new SearchNewTagClickListener(this);
    
    @Override
    public Object getItem(int position) {
        return getAlbum(position);
    }

    public SearchNewDataAdapter(Context context) {
        super();
        this.context = context;
        contentWidth = ScreenUtils.getScreenWidth()
                - context.getResources().getDimensionPixelSize(R.dimen.found_user_image_padding) * 2;
    }

    @Override
    public int getCount() {
        int count = this.albums.size();
        return count;
    }

    /**
     * Gain the object at the specific position.
     * 
     * @param position
     */
    public AlbumProtocol getAlbum(int position) {
        return this.albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        HomeFollowDataAdapter.AlbumViewHolder holder;
        // Without a recycled view the row is inflated and its child views are cached in the holder
        // kept as the view's tag.
        if (convertView == null) {
            holder = new HomeFollowDataAdapter.AlbumViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.home_follow_album_layout,
                    parent, false);
            holder.topSpaceView = view.findViewById(R.id.top_space_view);
            holder.picLayout = (NineGridlayout) view.findViewById(R.id.pic_layout);
            holder.picLayout.setParentPosition(position);
            holder.picLayout.setOnItemClickListener(this);
            holder.userInfoLayout = (UserInfoLayout) view.findViewById(R.id.user_infomation_layout);
            holder.descText = (SmallTitleCopyableTextView) view.findViewById(R.id.image_desc);
            holder.locationText = (TextView) view.findViewById(R.id.location);
            holder.browseNumText = (TextView) view.findViewById(R.id.browser_num_txt);
            holder.commentView = (CommentView) view.findViewById(R.id.comment_num);
            holder.commentView.setGotoImageDetailListener(this);
            holder.commentView.setStatisticsKey("searchnew");
            holder.locationDivider = view.findViewById(R.id.location_divider);
            holder.likeLayout = (CommLikeLayout) view.findViewById(R.id.like_num);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (HomeFollowDataAdapter.AlbumViewHolder) view.getTag();
        }
        holder.topSpaceView.setVisibility(showTopSpace ? View.VISIBLE : View.GONE);
        AlbumProtocol album = albums.get(position);
        List<PicProtocol> pics = album.getObjList();
        UserInfoProtocol user = album.getUserInfo();
        holder.userInfoLayout
                .setUserInfo(user, TimeUtils.formatTime(context, album.getTime()));
        holder.userInfoLayout.setOriginal(album.getIsSetOriginal() == 1);
        holder.picLayout.setTotalWidth(contentWidth);
        // Set again on every bind because a recycled grid still holds the position of the album it
        // showed before.
        holder.picLayout.setParentPosition(position);
        holder.picLayout.setImagesData(pics);
        // A browse count of 0 shows the plain label instead of a formatted number.
        if (album.getSetBrowseNum() == 0) {
            holder.browseNumText.setText(R.string.str_browse);
        } else {
            holder.browseNumText.setText(CountFormatUtil.formatCount(context, album.getSetBrowseNum()));
        }
        holder.commentView.setData(album);
        // With no location the text is hidden and the divider shown; the other branch does the
        // reverse.
        if (TextUtils.isEmpty(album.getLocation())) {
            holder.locationText.setVisibility(View.GONE);
            holder.locationDivider.setVisibility(View.VISIBLE);
        } else {
            holder.locationText.setVisibility(View.VISIBLE);
            holder.locationDivider.setVisibility(View.GONE);
            holder.locationText.setText(album.getLocation());
        }
        holder.likeLayout.bind(album, this, 2);
        // The main text is set in both branches, empty when there is no description, before any
        // tag span is appended.
        if (!TextUtils.isEmpty(album.getDesc())) {
            holder.descText.setMainText(album.getDesc());
        } else {
            holder.descText.setMainText("");
        }
        List<TagProtocol> tags = album.getTagList();
        if (tags != null) {
            for (TagProtocol tag : tags) {
                // Each tag becomes " #word" with a span over the whole string, so tapping anywhere
                // on it reports that word.
                SpannableString s = new SpannableString(" #" + tag.getWord());
                SmallTitleCopyableTextView.TagClickableSpan clickSpan =
                        new SmallTitleCopyableTextView.TagClickableSpan(context, tag.getWord());
                clickSpan.setOnTagClickListener(tagClickListener);
                s.setSpan(clickSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.descText.append(s);
            }
        }

        return view;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(View v, int albumIndex, int picIndex) {
        // albumIndex comes from the grid's parent position and picIndex from its place in that
        // album's picture list.
        String pid = albums.get(albumIndex).getObjList().get(picIndex).getPicId();
        onGotoImageDetail(pid, false);
    }
    
    @Override
    public void onGotoImageDetail(String pid, boolean showComment) {
        Intent intent = new Intent(context, ImageDetailActivity.class);
        intent.putExtra("currentPID", pid);

        BrowseSearchNewestRequest request = new BrowseSearchNewestRequest();
        // set next page offset
        request.setPn(albums.size());
        request.setRn(30);
        request.setQuery(query);

        ImageDetailDataGenerator imageDetailDataGenerator = new ImageDetailDataGenerator(request,
                toAtlasModels(albums));

        DataCache<ImageDetailDataGenerator> cacheStore = new DataCache<ImageDetailDataGenerator>();
        cacheStore.putParcelable("dataIterator", imageDetailDataGenerator,
                ImageDetailDataGenerator.CREATOR);

        intent.addCategory("dataIterator");
        intent.putExtra("sourceOfDetailPage",
                ImageDetailActivity.DetailSource.SearchPage.name());
        // Tells the detail screen whether to open on the comments; taps from the grid pass false.
        intent.putExtra("scrollToComment", showComment);
        context.startActivity(intent);
    }

    private static List<AtlasPicModel> toAtlasModels(
            List<AlbumProtocol> albumProtocols) {
        // A null or empty album list gives an empty list, never null.
        List<AtlasPicModel> picMddels = new ArrayList<AtlasPicModel>();
        if (albumProtocols != null && !albumProtocols.isEmpty()) {
            for (AlbumProtocol album : albumProtocols) {
                collectPics(album, picMddels);
            }
        }
        return picMddels;
    }

    /**
     * Albums without pictures add nothing; each picture gets its album's author written onto it
     * before it is wrapped.
     */
    private static void collectPics(AlbumProtocol albumProtocol, List<AtlasPicModel> models) {
        List<PicProtocol> pics = albumProtocol.getObjList();
        if (pics == null || pics.isEmpty()) {
            return;
        }
        int totalNum = pics.size();
        // Positions are counted from 1, so an album of 3 pictures gives models numbered 1, 2 and
        // 3, each with size 3.
        int index = 1;
        for (PicProtocol picProtocol : pics) {
            picProtocol.setUserInfo(albumProtocol.getUserInfo());
            AtlasPicModel picMddel = new AtlasPicModel(picProtocol);
            picMddel.setIndexInAtlas(index);
            picMddel.setAtlasSize(totalNum);
            picMddel.setAtlasPic(true);

            models.add(picMddel);
            index++;
        }
    }

    /**
     * Detail-screen data source for search results: getModels gives the models present at the tap,
     * and loadNext fetches later pages with the search request.
     */
    public static class ImageDetailDataGenerator extends DataGenerator implements Parcelable {

        public static final Parcelable.Creator<ImageDetailDataGenerator> CREATOR = new SearchNewGeneratorCreator();

        BrowseSearchNewestRequest request;
        List<AtlasPicModel> models;

        ImageDetailDataGenerator(Parcel parcel) {
            // Reads back the request and then the models, the order writeToParcel uses.
            request = (BrowseSearchNewestRequest) parcel.readValue(BrowseSearchNewestRequest.class
                    .getClassLoader());
            models = parcel.readArrayList(PicProtocol.class.getClassLoader());
        }

        public ImageDetailDataGenerator(BrowseSearchNewestRequest request,
                List<AtlasPicModel> models) {
            this.request = request;
            this.models = models;
        }

        @Override
        public List<AtlasPicModel> loadNext() {
            ProtocolWrapper<BrowseSearchNewestResponse> wrapper = new ProtocolWrapper<BrowseSearchNewestResponse>();
            BrowseSearchNewestResponse response = (BrowseSearchNewestResponse) wrapper.send(request);
            List<AlbumProtocol> list = null;
            // A nonzero code or missing data leaves the list null, which toAtlasModels turns into
            // an empty result.
            if (response.getCode() == 0 && response.getData() != null) {
                list = response.getData().getPicList();
            }
            // set next page offset
            request.setPn(request.getPn() + request.getRn());
            return toAtlasModels(list);

        }

        @Override
        public List<AtlasPicModel> getModels() {
            // Always the models given at construction; loadNext returns its pages without storing
            // them here.
            return models;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the request and then the models; the Parcel constructor must read them in
            // this order.
            dest.writeValue(request);
            dest.writeList(models);
        }
    }
}
