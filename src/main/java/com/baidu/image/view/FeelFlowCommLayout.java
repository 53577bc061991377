/*
 * Feed card for a single picture or an album: cover image or nine-image grid, description, browse
 * count, like, comment, share, follow and video duration. bindFeed drives everything; a null album
 * selects the single-picture path. Picture type 2 switches to a reduced layout with a location
 * line and no user or operation row. fromSource and the item click listener must be set before
 * binding, because bindFeed and bindGrid read them. Clicks on the cover go to that listener with
 * parentPosition.
 */
package com.baidu.image.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.nav.UserManager;
import com.baidu.image.framework.utils.ColorUtil;
import com.baidu.image.imageloader.PicImageLoader;
import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.protocol.AlbumProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.VideoProtocol;
import com.baidu.image.utils.CountFormatUtil;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.utils.TimeFormatUtils;
import com.baidu.image.utils.DurationUtil;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.widget.BIImageView;

import java.util.List;

public class FeelFlowCommLayout extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout videoRatioLayout;
    private BIImageView coverImage;
    public TextView browseNumView;
    private TextView timeView, durationView, fromView;
    private AvatarImageView avatar;
    private FollowTextView followView;
    private CommLikeLayout likeLayout;
    private TextView titleView, descView;
    private CommentView commentView;
    private ShareView shareView;
    private Context context;
    private NineGridContainer picGrid;
    private LinearLayout operationContainer;
    private PicProtocol picProtocol;
    private UserInfoFeedLayout userInfoLayout;
    NineGridlayout.OnItemClickListener itemClickListener;
    private int parentPosition;
    private int fromSource;
    private int contentWidth;
    private int imageHeight;
    private View descSpaceLine;

    public FeelFlowCommLayout(Context context) {
        super(context);
        initView(context);
    }

    public FeelFlowCommLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeelFlowCommLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.feed_flow_comm_layout, this, true);
        coverImage = (BIImageView) v.findViewById(R.id.pgc_image);
        descSpaceLine = findViewById(R.id.desc_space_line);
        titleView = (TextView) v.findViewById(R.id.tv_title);
        avatar = (AvatarImageView) v.findViewById(R.id.civ_uploader_head);
        descView = (TextView) v.findViewById(R.id.tv_feed_desc);
        picGrid = (NineGridContainer) v.findViewById(R.id.pic_layout);
        browseNumView = (TextView) v.findViewById(R.id.browser_num_txt);
        videoRatioLayout = (RelativeLayout) v.findViewById(R.id.video_ratio_layout);
        timeView = (TextView) v.findViewById(R.id.tv_time);
        likeLayout = (CommLikeLayout) v.findViewById(R.id.feed_pull_commlayout);
        followView = (FollowTextView) v.findViewById(R.id.ftv_follow);
        operationContainer = (LinearLayout) v.findViewById(R.id.operation_container);
        fromView = (TextView) v.findViewById(R.id.pgc_from);
        commentView = (CommentView) v.findViewById(R.id.comment_num);
        shareView = (ShareView) v.findViewById(R.id.feed_share);
        userInfoLayout = (UserInfoFeedLayout) v.findViewById(R.id.user_infomation_layout);
        durationView = (TextView) v.findViewById(R.id.durition_txt);
        // Content width is the screen width minus 16 dp, and the cover height is 9/16 of it. For
        // example, 1080 px minus 48 px at 3x density gives 1032, and 1032 / (16/9) truncates to
        // 580.
        contentWidth =
                UiUtils.getScreenWidth(context) - UiUtils.dipToPx(this.context, 16.0f);
        imageHeight = (int) (contentWidth / (16.0f / 9.0f));
    }

    /**
     * A null album sends the picture through the single-picture branches of bindFeed.
     */
    public void bindPic(PicProtocol picProtocol, int fr, int fr2) {
        bindFeed(null, picProtocol, picProtocol.getUserInfo(), fr, fr2);
    }
    public void bindFeed(AlbumProtocol albumProtocol, PicProtocol picProtocol,
            UserInfoProtocol userInfo, int fr, int fr2) {

        userInfoLayout.bind(userInfo,
                TimeFormatUtils.formatTimeString(context, picProtocol.getTime()), true);
        // Type 2 prefers the title and falls back to the description when the title is empty.
        if (picProtocol.getType() == 2) {
            if (!TextUtils.isEmpty(picProtocol.getTitle())) {
                setDesc(picProtocol.getTitle());
            } else {
                setDesc(picProtocol.getDesc());
            }
        } else {
            setDesc(picProtocol.getDesc());
        }
        loadCover(picProtocol, fr);
        // An album's own browse count replaces the picture's when an album is given.
        if (albumProtocol == null) {// 单图
            setBrowseNum(context, picProtocol.getSetBrowseNum(),
                    picProtocol.getType());
        } else { // 套图的情况
            setBrowseNum(context, albumProtocol.getSetBrowseNum(),
                    picProtocol.getType());
        }

        // Hidden on every bind and shown again only for an album whose original flag is 1, so an
        // earlier binding's badge does not remain.
        userInfoLayout.setOriginalVisible(false);
        if (albumProtocol == null) { // 单图
            bindLike(picProtocol, fr2, 1);
        } else { // 画集
            if (albumProtocol.getIsSetOriginal() == 1) {
                userInfoLayout.setOriginalVisible(true);
            }
            bindLikeAlbum(albumProtocol, fr2, 2);
        }
        bindVideo(picProtocol.getVideo());

        // Type 2 hides the user header and operation row and shows the picture's location text
        // instead.
        if (picProtocol.getType() == 2) {
            userInfoLayout.setVisibility(View.GONE);
            descSpaceLine.setVisibility(View.VISIBLE);
            operationContainer.setVisibility(View.GONE);
            fromView.setText(picProtocol.getLocation());
            fromView.setVisibility(View.VISIBLE);
        } else {
            userInfoLayout.setVisibility(View.VISIBLE);
            descSpaceLine.setVisibility(View.GONE);
            operationContainer.setVisibility(View.VISIBLE);
            fromView.setVisibility(View.GONE);
            bindUser(userInfo);
            // fromSource 1 binds comments to the picture; any other value binds them to the album.
            // On the bindPic path that album is null, and CommentView.bindAlbum then changes
            // nothing.
            if (fromSource == 1) {
                bindCommentPic(picProtocol);
            } else {
                bindCommentAlbum(albumProtocol);
            }
            // bindShare also writes the user info into the picture object itself before handing it
            // to the share view.
            bindShare(picProtocol, userInfo);
        }
        updateImageGrid(albumProtocol, picProtocol, fr);

    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }

    public void updateImageGrid(AlbumProtocol albumProtocol, PicProtocol picProtocol, int positon) {
        // Types 0 and 2 show the image grid and hide the video area; every other type shows the
        // video area instead.
        if (picProtocol != null
                && (picProtocol.getType() == 0 || picProtocol.getType() == 2)) {
            picGrid.setVisibility(View.VISIBLE);
            // Grid width is the screen width minus the image padding on both sides.
            picGrid.setTotalWidth(ScreenUtils.getScreenWidth()
                    - context.getResources().getDimensionPixelSize(
                            R.dimen.found_user_image_padding) * 2);
            videoRatioLayout.setVisibility(View.GONE);
            if (albumProtocol == null) { // 单图
                bindGrid(picProtocol.getObjList(), positon, picProtocol);
            } else { // 画集
                bindGrid(albumProtocol.getObjList(), positon, picProtocol);
            }
        } else {
            picGrid.setVisibility(View.GONE);
            videoRatioLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type 2 grids use the picture's style, a count label such as 9 plus the picture suffix, and
     * their own click handler. Other types use the listener from setOnItemClickListener as it
     * stands at bind time.
     */
    private void bindGrid(List<PicProtocol> list, int position, final PicProtocol picProtocol) {
        picGrid.setImageFocus(false);
        picGrid.setParentPosition(position);
        if (picProtocol.getType() == 2) {
            picGrid.setImagesDataAtPosition(list, picProtocol.getStyle());
            picGrid.setMediaText(list.size()
                    + getResources().getString(R.string.str_pic_num_tu));
            picGrid.setOnItemClickListener(new FeelFlowClickListener(this, picProtocol));
        } else {

        picGrid.setImagesDataWithFocus(list, true);
        picGrid.setOnItemClickListener(itemClickListener);
        }
    }

    public void setOnItemClickListener(NineGridlayout.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
    
    public void bindUser(UserInfoProtocol userInfo) {
        // fromSource 2, or no user, hides the follow button.
        if (userInfo != null && fromSource != 2) {
            followView.setData(userInfo);
        } else {
            followView.setVisibility(View.GONE);
        }
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void bindVideo(VideoProtocol videoProtocol) {
        if (videoProtocol != null && videoProtocol.getDuration() > 0) {
            durationView.setVisibility(View.VISIBLE);
            // The duration value is multiplied by 1000 before formatting, so 75 is passed as
            // 75000.
            durationView.setText(DurationUtil.formatDuration(videoProtocol
                    .getDuration() * 1000));
            } else {
            durationView.setVisibility(View.GONE);
        }
    }

    public void bindCommentPic(PicProtocol pic) {
        commentView.setCommentType(0);
        commentView.bindPic(pic);
        }

    public void bindCommentAlbum(AlbumProtocol album) {
        commentView.setCommentType(1);
        commentView.bindAlbum(album);
    }

    public void bindShare(PicProtocol aPic, UserInfoProtocol uInfo) {
        aPic.setUserInfo(uInfo);
        shareView.setPicProtocol(aPic);
    }

    public void bindLike(PicProtocol pic, int fr, int source) {
        likeLayout.setSourcePageId(fr);
        likeLayout.bindPic(pic, null, source);
    }
    
    public void bindLikeAlbum(AlbumProtocol album, int fr, int source) {
        likeLayout.setSourcePageId(fr);
        likeLayout.bindAlbum(album, null, source);
    }

    public void loadCover(PicProtocol pic, int position) {
        // A reference comparison: binding the same picture object again skips reloading the cover.
        if (picProtocol == null || picProtocol != pic) {

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.height = imageHeight;
            if (TextUtils.isEmpty(pic.getGaussUrl())) {
            // Keeps the picture's aspect ratio at the fixed height. A 800x600 picture at height
            // 580 gives 580*800/600 = 773 after truncation.
            params.width = (int) ((double) (imageHeight * pic.getWidth()) / pic.getHeight());
            } else {
                // A blurred-image URL fills the whole content width instead.
                params.width = contentWidth;
            }
            coverImage.setLayoutParams(params);
            // A background colour chosen by position shows while the image loads.
            coverImage.setBackgroundColor(ColorUtil.getBackgroundColor(context, position));
            coverImage.setImageDrawable(null);
            coverImage.setOnClickListener(this);
            if (TextUtils.isEmpty(pic.getGaussUrl())) {
        PicImageLoader.display(pic,
                coverImage);
            } else {

                // Thumbnail mode applies only to type 0 pictures when auto login is enabled.
                if (pic.getType() == 0 && UserManager.getInstance().isAutoLoginEnabled()) {
                    coverImage.setImageThumb(true);
                } else {
                    coverImage.setImageThumb(false);
                }
                ImageLoaderFacade.displayImage(pic.getGaussUrl(), coverImage);
            }
            // Recorded so the reference check above can skip the next identical bind.
            this.picProtocol = pic;
        }
    }

    public void setDesc(String desc) {
        if (TextUtils.isEmpty(desc)) {
            descView.setVisibility(View.GONE);
            } else {
            descView.setVisibility(View.VISIBLE);
            // Only one kind of line break is replaced: a text with newlines keeps its carriage
            // returns, so "a\r\nb" becomes "a\r b".
            if (desc.contains("\n")) {
                desc = desc.replace("\n", " ");
            } else if (desc.contains("\r")) {
                desc = desc.replace("\r", " ");
            }
            descView.setText(desc);
        }
    }

    public void setBrowseNum(Context c, int num, int type) {
        browseNumView.setVisibility(View.VISIBLE);
        String desc;
        // Types zero or below use the detail-page browse string; positive types use the feed
        // string.
        if (type <= 0) {
            desc = c.getString(R.string.detail_head_view_browse,
                    CountFormatUtil.formatCount(c, num));
        } else {
            desc = c.getString(R.string.feed_view_browse,
                    CountFormatUtil.formatCount(c, num));
        }
        browseNumView.setText(desc);
    }

    /**
     * Passes the same source tag to every child that reports or acts on clicks.
     */
    public void setFr(String fr) {
        likeLayout.setFr(fr);
        commentView.setFr(fr);
        followView.setFr(fr);
        shareView.setFr(fr);
        picGrid.setFr(fr);
        }

    @Override
    public void onClick(View v) {
        // Clicks are forwarded only when a listener is set and parentPosition is not -1, always as
        // item 0.
        if ((v == coverImage || v == videoRatioLayout)
                && this.itemClickListener != null && parentPosition != -1) {
            itemClickListener.onItemClick(v, parentPosition, 0);
        }
    }
    }
