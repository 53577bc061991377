/*
 * Shows a set of name tags, one per TagModel that has a user, either flowing over several rows
 * through FlowLayout or, with the single-line attribute, confined to one row that ends in a
 * clickable count text. Data arrives through setTagData(List), which replaces the list, or
 * setTagData(TagModel), which prepends one user. Both rebuild the children with refreshTags. In
 * single-line mode, onMeasure trims the tags that do not fit and appends the count text, and
 * onLayout places only the children that fit in one row. moreView records that the count text has
 * been added, and both setTagData overloads clear it so the next measure adds a new one.
 */
package com.baidu.image.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.nav.UserManager;
import com.baidu.image.model.TagModel;
import com.baidu.image.protocol.LikeProtocol;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:点赞人（或者签名）容器
 */
public class NameTagFlowContainer extends FlowLayout {

    /**
     * Kept by reference, not copied, so setTagData(TagModel) prepends the current user straight
     * into the caller's list.
     */
    private List<LikeProtocol> likeProtocols; // 特赞人数组
    private View parentView;
    /**
     * The three final sizes come from styled attributes; refreshTags applies them to every name
     * view as right margin, top margin and height.
     */
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int itemHeight;
    /**
     * Non-null once the count text has been added for the current data; onMeasure checks it so
     * repeated measure passes do not append a second count text.
     */
    private View moreView;
    private List<TagModel> tagModels = new ArrayList<TagModel>();
    /**
     * -1 means no total is known, and the count text then falls back to tagModels.size().
     */
    private int likeTotalNum = -1; //特赞人个数

    /**
     * False hands measuring and layout to FlowLayout; true switches to the one-row logic in
     * onMeasure and onLayout.
     */
    private boolean singleLine = false;
    public NameTagFlowContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The TagFlowContainer styleable is read by index: 0 and 1 are the spacings (5 px by
        // default), 3 is the single-line flag, and 2 is the item height (WRAP_CONTENT by default).
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowContainer);
        horizontalSpacing = a.getDimensionPixelSize(0, 5);
        verticalSpacing = a.getDimensionPixelSize(1, 5);
        singleLine = a.getBoolean(3, false);
        itemHeight = a.getDimensionPixelSize(2, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The TypedArray must be recycled after reading; the values are already copied into
        // fields.
        a.recycle();
    }

    public NameTagFlowContainer(Context context) {
        this(context, null);
    }

    public NameTagFlowContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * 描述:点赞的人列表
     */
    public void setListLikeProtocols(List<LikeProtocol> likeProtocols) {
        this.likeProtocols = likeProtocols;
    }

    /**
     * 描述:设定初始化数据
     */
    public void setTagData(List<TagModel> data) {
        // Stored by reference, so later prepends from setTagData(TagModel) also land in the
        // caller's list.
        this.tagModels = data;
        CollectionUtils.removeDuplicates(tagModels);
        // Clearing the marker lets the next single-line measure append a fresh count text for the
        // new data.
        this.moreView = null;
        // An empty list changes neither visibility nor children. parentView must be set before a
        // non-empty list arrives, because it is dereferenced here.
        if (tagModels.size() > 0) {
            parentView.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
            refreshTags();
        }
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    /**
     * 描述:设定赞的总数（适用于图片详情页面赞人展示数据）
     */
    public void setLikeTotalNum(int total){
        this.likeTotalNum = total;
    }

    /**
     * 描述:获取赞的总数
     */
    public int getLikeTotalNum(){
        return likeTotalNum;
    }

    /**
     * 描述:在已设定的数据前追加一条数据
     */
    public void setTagData(TagModel model) {
        // Without a parent view the call does nothing at all; the model is not even stored.
        if(parentView != null){
            parentView.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
            this.moreView = null;
            //判断该列表中是否已经包含该用户
            boolean isContain = false;
            // Compares the new model's user uid with each tag's user uid and skips tags without a
            // user. The loop does not stop at a match, and the model must carry a user.
            for (TagModel tag : tagModels){
                if(tag.getUser() != null){
                    if(tag.getUser().getUid().equals(model.getUser().getUid())){
                        isContain = true;
                    }
                }
            }
            //在总数基础上进行加一
            if(!isContain){
                tagModels.add(0,model);
                // The total grows only when it is known; for example, 12 becomes 13 and shows in
                // the count text.
                if(likeTotalNum != -1){
                    likeTotalNum = likeTotalNum + 1;
                    if(likeProtocols != null){
                        // The like entry is built from the signed-in user in UserManager, not from
                        // the model's user, and is skipped when that uid is already in the list.
                        LikeProtocol likeProtocol = new LikeProtocol();
                        likeProtocol.setUserInfo(UserManager.getInstance().getUserInfo());
                        String curuid = UserManager.getInstance().getUserInfo().getUid();
                        boolean isExists = false;
                        for(LikeProtocol pro : likeProtocols){
                            if(pro.getUserInfo()!=null){
                                if (curuid.equals(pro.getUserInfo().getUid())){
                                    isExists = true;
                                    break;
                                }

                            }
                        }
                        if (!isExists){
                            likeProtocols.add(0,likeProtocol);
                            CollectionUtils.removeDuplicates(likeProtocols);
                        }
                    }

                }
            }
            // Rebuilding also removes any earlier count text; in single-line mode the next measure
            // adds it back.
            refreshTags();
        }


    }

    public void refreshTags(){

        // Every refresh starts from an empty container, so any count text is removed along with
        // the tags.
        removeAllViews();
        for (int i = 0; i < tagModels.size(); i++) {
            TagModel tagModel = tagModels.get(i);
            // Models without a user get no view, so child i does not necessarily match
            // tagModels.get(i).
            if (tagModel.getUser() == null) {
                continue;
            }
            //返回姓名的view视图
            View item = NameTagViewFactory.createTagView(getContext(), null,
                    tagModel.getText());
            addView(item);
        }
        // The second pass pairs each child with the next model that has a user. For models [A, no
        // user, B], two children exist: child 0 takes A (tagIndex 0 to 1), and child 1 skips index
        // 1 and takes B.
        int nameViewNum = getChildCount();
        int tagIndex = 0;
        for (int i = 0; i < nameViewNum; i++) {
            View nameView = getChildAt(i);
            CommentTextView nameTag = (CommentTextView) nameView
                    .findViewById(R.id.iv_like_uname);
            while (tagModels.get(tagIndex).getUser() == null) {
                tagIndex++;
            }
            nameTag.setTargetUser(tagModels.get(tagIndex++).getUser());
            nameTag.setComentType(0);
            nameTag.updateStyle(false);
            // Copies the inflated params into this layout's LayoutParams type, then overrides the
            // height and the margins: top is vertical spacing, right is horizontal spacing.
            LayoutParams layoutParams = new LayoutParams(
                    nameView.getLayoutParams());
            layoutParams.height = itemHeight;
            layoutParams.setMargins(0, verticalSpacing, horizontalSpacing, 0);
            nameView.setLayoutParams(layoutParams);
        }
    }

    /**
     * The count text's click handler calls this without a null check, so set it before the text
     * can be tapped.
     */
    OnMoreClickListener moreClickListener;
    public void setOnMoreClickListener(OnMoreClickListener moreClickListener){
        this.moreClickListener = moreClickListener;
    }

    /**
     * 描述:回调点击其它，主要用于判断需要显示的item
     */
    public interface OnMoreClickListener{
        public void onMoreClick(View moreView);

    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Multi-row mode defers entirely to FlowLayout.
        if(!singleLine){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }else {

        // Only the width size limits the row; the height size and both modes matter only for the
        // final setMeasuredDimension.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // x sums each fitted child's width plus its horizontal margins; height keeps the tallest
        // fitted child plus its vertical margins.
        int height = 0;
        int x = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The first child that would pass the right edge triggers truncation, and the loop
            // ends after handling it.
            if (x + childWidth > sizeWidth) {
                // 如果需要加入+x人赞，则更新
                if(i<=childCount-1) {
                    //0.构建一个textView用于判断前面的修正
                    TextView moreTextView = new TextView(getContext());
                    // The count text shows likeTotalNum when known, otherwise the number of tag
                    // models.
                    final int moreColor = getResources().getColor(R.color.normal_clickable_text_color);
                    moreTextView.setTextColor(moreColor);
                    String moreText = getContext().getString(R.string.found_like_num,
                            likeTotalNum != -1 ? likeTotalNum : tagModels.size());
                    moreTextView.setText(moreText);

                    // The text is first offered the leftover width; for example, width 300, x 240
                    // and margins 0 and 10 give 50 px.
                    int moreWidth = sizeWidth - x - lp.leftMargin - lp.rightMargin;

                    FlowLayout.LayoutParams moreParams = new LayoutParams(moreWidth, child.getMeasuredHeight());
                    moreParams.setMargins(0, verticalSpacing,
                            horizontalSpacing, 0);
                    moreParams.gravity = Gravity.CENTER;
                    moreTextView.setLayoutParams(moreParams);

                    // measure(0, 0) is UNSPECIFIED in both directions, so the width returned is
                    // the text's natural width, not the 50 px offered.
                    moreTextView.measure(0, 0);
                    int width = moreTextView.getMeasuredWidth();
                    //1.如果此时添加后，长度要超过，那么就需要重新进行修复长度
                    if(x + width > sizeWidth){
                        i = i - 1;
                        moreParams.width = LayoutParams.WRAP_CONTENT;
                        moreTextView.setLayoutParams(moreParams);
                    }
                    //2.把其它的后面的都清楚掉
                    for(int j = childCount-1;j >= i;j--){
                        removeViewAt(j);
                        // When the loop reaches i, the child before it becomes the last tag shown,
                        // and its separator is made INVISIBLE so its space stays. No child exists
                        // before index 0.
                        if(j == i){ //把新加的文字隐藏逗號
                            View lastTagView = getChildAt(j - 1);
                            if(lastTagView!=null){
                                View dotView = lastTagView
                                        .findViewById(R.id.tv_colon);
                                dotView.setVisibility(INVISIBLE);
                            }
                        }
                    }

                    // Adds the text's width and margins to x, which sets the measured width when
                    // the width mode is not EXACTLY.
                    x = x + width + moreParams.leftMargin + moreParams.rightMargin;
                    //3.在移除的位置进行追加
                    addView(moreTextView);
                    // Adding a child during measure needs another pass; on that pass moreView is
                    // already set, so nothing is appended again.
                    requestLayout();
                    moreView = moreTextView; //用于最后的判定
                    moreView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            moreClickListener.onMoreClick(moreView);
                        }
                    });
                }
                break;
            }
            else {
                // The child fits: advance x and track the tallest child.
                x += childWidth;
                height = Math.max(height, childHeight);
                //所有子view都已经展示了，但是moreView 为空（第一次进行判断）
                if(i == childCount -1){
                    if(moreView == null){ // 防止多次进行添加（每次测量的时候都会调用）
                        addMoreView();
                        View lastTagView = getChildAt(i);
                        //去掉最后一個標籤後面的逗號
                        View lastDotView = lastTagView
                                .findViewById(R.id.tv_colon);
                        lastDotView.setVisibility(INVISIBLE);
                    }
                }
            }
        }

        // EXACTLY keeps the given size; any other mode reports the content size. In the all-fit
        // case, x does not yet include the count text added on this pass.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : x,modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);
        }
    }

    /**
     * Appends the count text with wrap-content size and the same margins as the tags, and sets
     * moreView so later measure passes skip it.
     */
    private void addMoreView(){

        TextView moreTextView = new TextView(getContext());
        final int moreColor = getResources().getColor(R.color.normal_clickable_text_color);
        moreTextView.setTextColor(moreColor);

        //有赞总数的话直接用赞总数的，否则，只能取便哪里有多少用多少
        String moreText = likeTotalNum != -1 ? getContext().getString(R.string.found_like_num, likeTotalNum):
                getContext().getString(R.string.found_like_num, tagModels.size());

        moreTextView.setText(moreText);

        LayoutParams moreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        moreParams.setMargins(0, verticalSpacing,
                horizontalSpacing, 0);
        addView(moreTextView, moreParams);
        moreView = moreTextView; //用于最后的判定
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                moreClickListener.onMoreClick(moreView);
            }
        });

    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!singleLine) {
            super.onLayout(changed, l, t, r, b);
        } else {
            // Collects children from the start until the first one whose width plus margins would
            // pass getWidth(), then positions only those, left to right.
            int width = getWidth();// 根据系统分配的空间，获取可排布子控件的最大右坐标
            List<View> children = new ArrayList<View>();
            int n = getChildCount();// 只收集单行内能放下的View
            int left1 = 0;
            for (int i = 0; i < n; ++i) {
                View child = getChildAt(i);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                int childWidth = child.getMeasuredWidth();
                if (left1 + childWidth + lp.leftMargin + lp.rightMargin > width) {
                    break;
                }
                left1 += lp.leftMargin + childWidth + lp.rightMargin;
                children.add(child);
            }

            int left = 0;// 确定起始坐标
            for (int i = 0; i < children.size(); ++i) {
                View child = children.get(i);
                // GONE children take no space here, though the collecting loop above still counted
                // their width.
                if (child.getVisibility() == GONE) {
                    continue;
                }
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                int lc = left + lp.leftMargin;
                // Every child is top-aligned at its own top margin; rows are not centred
                // vertically.
                int tc = 0 + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);// 为子控件赋坐标
                left += child.getMeasuredWidth() + lp.rightMargin
                        + lp.leftMargin;
            }

        }
    }

}
