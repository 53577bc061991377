/*
 * Opens the matching screen when a recommendation grid item is tapped. The position is shifted
 * past the grid's header views to index the presenter's adapter. A PicProtocol opens
 * ImageDetailActivity, with the search module's data generator stored in DataCache. An ActiveModel
 * opens ActiveActivity or OperateWebActivity, depending on its first entry's isH5 flag.
 */
package com.baidu.image.presenter;

import android.content.Intent;
import android.view.View;

import com.baidu.image.activity.ActiveActivity;
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.activity.yy.OperateWebActivity;
import com.baidu.image.config.stat.ActiveClickTag;
import com.baidu.image.config.stat.PicClickTag;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.ActiveModel;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.widget.pulllist.pla.lib.internal.PlaAdapterView;

class RecommendItemClickListener implements PlaAdapterView.OnItemClickListener {
	final BrowseHomeRecommendPresenter presenter;
	
	RecommendItemClickListener(BrowseHomeRecommendPresenter paramBrowseHomeRecommendPresenter) {
		presenter = paramBrowseHomeRecommendPresenter;
	}
	
	@Override
	public void onItemClick(PlaAdapterView<?> adapterView, View view, int position, long id) {
	
		// Taps on header views are ignored; with one header, position 3 maps to adapter index 2.
		if(position >= presenter.gridView.getHeaderViewsCount()){
			int index = position - presenter.gridView.getHeaderViewsCount();
		
		if (index < 0 || presenter.recommendModel == null)
		{
			return;
		}

		Object object = presenter.adapter.getItem(index);

		if (object instanceof PicProtocol) {
			StatUtil.onEvent(presenter.context, PicClickTag.simpleName, "result1");

			String currentPID = ((PicProtocol) object).getPicId();

			Intent localIntent = new Intent(presenter.context, ImageDetailActivity.class);
			localIntent.putExtra("currentPID", currentPID);

			// The generator is built from the operation's current request and the atlas pictures
			// of the most recently appended page.
			com.baidu.image.presenter.SearchResultRecommPresenter.ImageDetailDataGenerator generator = new com.baidu.image.presenter.SearchResultRecommPresenter.ImageDetailDataGenerator(
					presenter.operation.getRequest(), presenter.recommendModel.getAtlasPics()); // 重要：这里复用了ImageDetailDataGenerator，故名称写成搜索模块的
			// The generator travels through the cache under the key "dataIterator" rather than as
			// an intent extra, and the intent carries the same string as a category.
			new DataCache<com.baidu.image.presenter.SearchResultRecommPresenter.ImageDetailDataGenerator>().putParcelable(
					"dataIterator", generator, com.baidu.image.presenter.SearchResultRecommPresenter.ImageDetailDataGenerator.CREATOR);
			localIntent.addCategory("dataIterator");
			localIntent.putExtra("sourceOfDetailPage",
					ImageDetailActivity.ImageDetailCallback.SearchPage.name());

			presenter.context.startActivity(localIntent);

		} else if (object instanceof ActiveModel) {

			ActiveModel activeModel = (ActiveModel) object;
			// Only the first active entry is used; an ActiveModel with a null or empty list is
			// ignored, and the statistics event is recorded only when an entry exists.
			if (activeModel.getActiveList() != null && activeModel.getActiveList().size() > 0) {
				StatUtil.onEvent(presenter.context, ActiveClickTag.simpleName, "home");
				// An isH5 of 0 opens ActiveActivity with the id as a string; any other value opens
				// OperateWebActivity with the id and template name.
				if (activeModel.getActiveList().get(0)
						.getIsH5() == 0) {

					Intent intent = new Intent(presenter.context, ActiveActivity.class);
					intent.putExtra("activeId",
							"" + activeModel.getActiveList().get(0).getActiveId());
					presenter.context.startActivity(intent);

				} else {

					OperateWebActivity.start(
							presenter.context,
							""
									+ activeModel.getActiveList().get(0)
											.getActiveId(),
							""
									+ activeModel.getActiveList().get(0)
											.getTemplateName());

				}
			}

		}
		}
	}
}
