/*
 * Opens the album page for a picture. A tap on any grid item, whatever its position or code,
 * builds the album URL from the picture's album id and starts NormalWebActivity with it.
 */
package com.baidu.image.view;

import android.view.View;

import com.baidu.image.activity.NormalWebActivity;
import com.baidu.image.protocol.EServerApi;
import com.baidu.image.protocol.PicProtocol;

class FeelFlowClickListener implements NineGridlayout.OnItemClickListener {
	final FeelFlowCommLayout layout;
	final PicProtocol protocol;
	
	FeelFlowClickListener(FeelFlowCommLayout layout, PicProtocol protocol) {
		this.layout = layout;
		this.protocol = protocol;
	}
	
	@Override
	public void onItemClick(View v, int position, int code) {
		String url = EServerApi.getIndexAlbumpicUrl(protocol.getAlbumId());
        NormalWebActivity.start(layout.getContext(), url);
	}
}
