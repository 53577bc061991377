/*
 * Shows a list of TagModel entries as TagView children and turns taps into searches. Each setter
 * stores the models and calls refreshViews, which rebuilds the children and skips models with an
 * empty word. In single-line mode, onMeasure keeps only the tags that fit and swaps the rest for a
 * "more" ImageView, and onLayout places the kept children in one row; otherwise FlowLayout does
 * both. Taps become child indices for the item listener, by default ItemClickListener, which opens
 * SearchResultActivity and reports analytics.
 */
package com.baidu.image.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.image.R;
import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.TagModel;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * tag流布局容器
 *
 */
public class TagFlowContainer extends FlowLayout implements OnClickListener,
		TagView.RemoveListener {

	/**
	 * Receives child indices from onClick and onRemove. It is set to ItemClickListener at
	 * construction and can be replaced by setOnItemClickListener.
	 */
	private OnItemActionListener itemClickListener;
	OnMoreClickListener moreClickListener;
	private final int horizontalSpacing;
	private final int verticalSpacing;
	/**
	 * Read from attribute index 3. When true, onMeasure and onLayout switch to the one-row mode
	 * with a more button.
	 */
	private boolean singleLine = false;
	/**
	 * Height given to each tag's layout params, defaulting to WRAP_CONTENT. Only a positive value
	 * is also passed to the remove button.
	 */
	private final int tagHeight;
	private int defaultIndex = 0;
	/**
	 * A tag click logs a StatUtil event only when both of these are non-empty.
	 */
	private String mtjId;
	private String mtjTag;

	/**
	 * Tag clicks are reported to AnalyticsLogger only when this page's code is nonzero. Detail
	 * maps to the DetailTag source and every other page to OtherTag.
	 */
	private AnalyticsLogger.PageType analysePage = AnalyticsLogger.PageType.Other;

	public void setDefaultIndex(int defaultIndex) {
		this.defaultIndex = defaultIndex;
	}

	/**
	 * Holds the more button added in single-line mode and the width it was built for. A later
	 * measure wider than moreWidth rebuilds all tags.
	 */
	private View moreView;
	private int moreWidth;
	/**
	 * Models behind the children. Because refreshViews skips entries with an empty word, a child
	 * index can be smaller than its model index.
	 */
	private List<TagModel> tagModels;

	public TagFlowContainer(Context context) {
		this(context, null);
	}

	public TagFlowContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TagFlowContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Attribute indices 0 and 1 are horizontal and vertical spacing (default 5 px), 2 is the
		// tag height and 3 is single-line mode.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TagFlowContainer);
		horizontalSpacing = array.getDimensionPixelSize(0, 5);
		verticalSpacing = array.getDimensionPixelSize(1, 5);
		singleLine = array.getBoolean(3, false);
		tagHeight = array.getDimensionPixelSize(2, LayoutParams.WRAP_CONTENT);
		array.recycle();

		initListeners();
	}


	private void initListeners() {
		// 设置tag点击事件监听器
		itemClickListener = new ItemClickListener();
		setOnItemClickListener(itemClickListener);
	}

	public void setMtjData(String id, String tag) {
		mtjId = id;
		mtjTag = tag;
	}

	/**
	 * 设置tag标签数据(协议类)
	 */
	public void setTagProtocolData(List<TagProtocol> tags) {
		// A null or empty list returns without touching the current tags.
		if (tags != null && tags.size() > 0) {
			tagModels = new ArrayList<>();
			for (TagProtocol t : tags) {
				tagModels.add(new TagModel(t, 0));
			}

			refreshViews();
		}
	}

	/**
	 * 设置单个Tag标项.(协议类)
	 */
	public void setSingleProtocolTag(TagProtocol tag) {
		tagModels = new ArrayList<>();
		tagModels.add(new TagModel(tag, 0));
		refreshViews();
	}

	/**
	 * 设置单个Tag标项.(业务类)
	 */
	public void setSingleTagModel(TagModel tag) {
		tagModels = new ArrayList<>();
		tagModels.add(tag);
		refreshViews();
	}

	/**
	 * 设置tag标签数据(业务类)
	 */
	public void setTagData(List<TagModel> tagModels) {
		this.tagModels = tagModels;
		refreshViews();
	}


	/**
	 * Requires a non-null tagModels. Old children are removed from the last index down, so each
	 * index is still valid when it is removed.
	 */
	public void refreshViews() {
		for (int i = getChildCount() - 1; i >= 0; i--) {
			removeView(getChildAt(i));
		}

		for (TagModel model : tagModels) {
			// Models with an empty word get no view, which is why ItemClickListener needs
			// modelIndexOf to find a child's model.
			if (!TextUtils.isEmpty(model.getTagProtocol().getWord())) {
				TagView tagView = TagViewFactory.createTagView(getContext(), model.getType());
				tagView.setText(model.getTagProtocol().getWord());
				addView(tagView);
			}
		}

		// add margin
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			TagView child = (TagView) getChildAt(i);
			child.setOnClickListener(this);
			child.setRemoveClickListener(this);

			// The copy keeps the child's existing width, and only the height is replaced. A
			// positive tagHeight (not WRAP_CONTENT) also sizes the remove button.
			LayoutParams params = new LayoutParams(child.getLayoutParams());
			params.height = tagHeight;
			if (tagHeight > 0 && child.hasRemoveButton()) {
				child.setRemoveButtonBond(tagHeight);
			}
			params.setMargins(0, verticalSpacing, horizontalSpacing, 0);
			child.setLayoutParams(params);
		}
	}

	public void setOnItemClickListener(OnItemActionListener listener) {
		this.itemClickListener = listener;
	}

	public void setOnMoreClickListener(OnMoreClickListener listener) {
		this.moreClickListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (singleLine) {
			int allWidth = 0;
			int allHeight = 0;
			int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
			int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);

			// A more button built for a narrower width is dropped by rebuilding all tags, so the
			// wider width can show more of them.
			if (moreView != null && widthSpecSize > moreWidth && tagModels != null) {
				refreshViews();
				moreView = null;
			}

			int count = getChildCount();

			int i = 0;
			for (; i < count; i++) {
				View child = getChildAt(i);
				measureChild(child, widthMeasureSpec, heightMeasureSpec);
				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

				int childWidth = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
				int childHeight = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;

				// This is the first tag that does not fit. For example, with width 300 and tags of
				// 100, 120 and 110 px including margins, the loop stops at the third, since 220 +
				// 110 > 300. The button is then first sized to 80 minus that tag's margins.
				if (allWidth + childWidth > widthSpecSize) {
					//view超出一页大小后。
					if (i <= count - 1) {
						ImageView moreButton = new ImageView(getContext());
						moreButton.setImageResource(R.drawable.icon_tag_more);

						//用剩余宽度设置更多按钮的宽度。
						int lastChildWidth = widthSpecSize - allWidth - layoutParams.leftMargin - layoutParams.rightMargin;
						LayoutParams moreBtnLayoutParams = new LayoutParams(lastChildWidth, child.getMeasuredHeight());
						moreBtnLayoutParams.setMargins(0, verticalSpacing, horizontalSpacing, 0);
						moreBtnLayoutParams.gravity = Gravity.CENTER;
						moreButton.setLayoutParams(moreBtnLayoutParams);
						// measure(0, 0) is an UNSPECIFIED measure, so btnWidth is the width the
						// button asks for with no limit.
						moreButton.measure(0, 0);
						int btnWidth = moreButton.getMeasuredWidth();
						// If even the button does not fit after the kept tags, the last kept tag
						// is dropped as well and the button wraps its content.
						if (allWidth + btnWidth > widthSpecSize) {
							if (i > 0) {
								i--;
								View lastChild = getChildAt(i);
								ViewGroup.MarginLayoutParams lastParams = (ViewGroup.MarginLayoutParams) lastChild.getLayoutParams();
								allWidth -= lastChild.getMeasuredWidth() + lastParams.leftMargin + lastParams.rightMargin;
							}
							moreBtnLayoutParams.width = LayoutParams.WRAP_CONTENT;
							moreButton.setLayoutParams(moreBtnLayoutParams);
						}

						// Removes every child from index i to the end. Here i is the overflowing
						// tag, or the one before it when that tag was dropped too.
						for (int index = count - 1; index >= i; index--) {
							removeViewAt(index);
						}


						// allWidth now counts the kept tags plus the button and its margins.
						allWidth += moreBtnLayoutParams.leftMargin + btnWidth + moreBtnLayoutParams.rightMargin;
						addView(moreButton);

						moreView = moreButton;
						moreWidth = widthSpecSize;
						moreView.setOnClickListener(new TagFlowClickListener(this));
					}
					break;
				}
				allWidth += childWidth;
				allHeight = Math.max(allHeight, childHeight);
			}

			int width = widthMode == MeasureSpec.EXACTLY ? widthSpecSize : allWidth;
			int height = heightMode == MeasureSpec.EXACTLY ? heightSpecSize : allHeight;
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (singleLine) {
			// Places children left to right from x = 0 at their top margin, stopping at the first
			// child that would cross the current width.
			int lineWidth = getWidth();
			List<View> allViewsInOneLine = new ArrayList<>();
			int count = getChildCount();
			int tempWidth = 0;
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
				int childWidth = child.getMeasuredWidth();

				int vt = childWidth + layoutParams.leftMargin + layoutParams.rightMargin;
				if (tempWidth + vt > lineWidth) {
					//the remaining space can't accommodate this child
					break;
				}

				tempWidth += (childWidth + layoutParams.leftMargin);
				tempWidth += layoutParams.rightMargin;
				allViewsInOneLine.add(child);
			}

			int l = 0;
			for (int i = 0; i < allViewsInOneLine.size(); i++) {
				View child = allViewsInOneLine.get(i);
				// GONE children are skipped when placing, but they were still counted in the fit
				// check above.
				if (child.getVisibility() == View.GONE) {
					continue;
				}
				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

				int lc = l + layoutParams.leftMargin;
				int tc = 0 + layoutParams.topMargin;
				int rc = lc + child.getMeasuredWidth();
				int bc = tc + child.getMeasuredHeight();

				child.layout(lc, tc, rc, bc);
				l += (child.getMeasuredWidth() + layoutParams.rightMargin);
				l += layoutParams.leftMargin;
			}
		} else {
			super.onLayout(changed, left, top, right, bottom);
		}
	}

	@Override
	public void onClick(View v) {
		// Like onRemove, this finds the clicked view's child index by identity. A view that is not
		// among the children gets no callback.
		if (itemClickListener != null) {
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				TagView child = (TagView) getChildAt(i);
				if (child == v) {
					itemClickListener.onItemClick(v, i);
					return;
				}
			}
		}
	}

	@Override
	public void onRemove(View v) {
		if (itemClickListener != null) {
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				TagView child = (TagView) getChildAt(i);
				if (child == v) {
					itemClickListener.onItemRemove(v, i);
					return;
				}
			}
		}
	}

	/**
	 * tag点击事件监听器
	 *
	 */
	public class ItemClickListener implements OnItemActionListener {
		/**
		 * Builds the search from the view's displayed text rather than from the model, and starts
		 * SearchResultActivity from the view's context.
		 */
		@Override
		public void onItemClick(View v, int position) {
			TagView tagView = (TagView) v;
			TagModel model = new TagModel(tagView.getText().toString());
			Intent intent = new Intent(getContext(), SearchResultActivity.class);
			//以TagModel列表传递搜索标签
			ArrayList<TagModel> acl = new ArrayList<>();
			acl.add(model);
			intent.putParcelableArrayListExtra("extraSearchTag", acl);
			intent.putExtra("extraSearchQueryByPersonalTag", defaultIndex);
			getContext().startActivity(intent);

			if (!TextUtils.isEmpty(mtjId) && !TextUtils.isEmpty(mtjTag)) {
				StatUtil.onEvent(getContext(), mtjId, mtjTag);
			}

			if (analysePage.getCode() != 0) {
				AnalyticsLogger.TagSource source = AnalyticsLogger.TagSource.OtherTag;

				if (analysePage == AnalyticsLogger.PageType.Detail) {
					source = AnalyticsLogger.TagSource.DetailTag;
				}

				// The child position is mapped to its index in tagModels.
				int index = modelIndexOf(position);
				// For models with words "a", "" and "b", only a and b have views, so child 1 maps
				// to model index 2. That model index is also the one reported.
				AnalyticsLogger.reportClickTag(tagModels.get(index).getWord(), source, index, tagModels);
			}
		}

		@Override
		public void onItemRemove(View v, int position) {
			// do nothing
		}
	}

	public void setAnalysePage(AnalyticsLogger.PageType analysePage) {
		this.analysePage = analysePage;
	}

	/**
	 * Counts childIndex down over the models with a non-empty word and returns the model index
	 * where it reaches 0. With no match, it returns what is left of childIndex.
	 */
	private int modelIndexOf(int childIndex) {
		for (int k = 0; k < tagModels.size(); k++) {
			if (!TextUtils.isEmpty(tagModels.get(k).getTagProtocol().getWord())) {
				if (childIndex == 0) {
					return k;
				}
				childIndex--;
			}
		}
		return childIndex;
	}

	public interface OnItemActionListener {

		public void onItemClick(View view, int position);

		public void onItemRemove(View v, int position);

	}

	public interface OnMoreClickListener {
		public void onMoreClick(View v);
	}
}
