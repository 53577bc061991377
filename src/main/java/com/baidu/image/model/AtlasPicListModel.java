/*
 * Flattens a list of picture protocols into one ordered list of AtlasPicModel entries. A protocol
 * with a non-empty object list adds one entry per child; any other protocol adds one entry for
 * itself. Every entry gets a running index across the whole call, and appendAll joins another
 * model's entries onto the same list.
 */
package com.baidu.image.model;

import android.text.TextUtils;

import com.baidu.image.protocol.PicProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片专辑下图片列表
 * 
 */
public class AtlasPicListModel {
	private List<AtlasPicModel> pics = new ArrayList<AtlasPicModel>();

	public AtlasPicListModel() {

	}

	public AtlasPicListModel(List<PicProtocol> pics) {
		fillFromProtocols(pics);
	}

	public void setPics(List<AtlasPicModel> pics) {
		this.pics = pics;
	}

	public void fillFromProtocols(List<PicProtocol> pics) {
		// Null or empty input leaves the list unchanged; otherwise entries are added after any
		// already present, so calling twice appends rather than replaces.
		if (pics == null || pics.size() == 0)
			return;

		int count = 0;
		int size = pics.size();
		for (int i = 0; i < size; i++) {
			PicProtocol protocol = pics.get(i);
			List<PicProtocol> objList = protocol.getObjList();
			if (objList != null && objList.size() > 0) {
				int collectionSize = objList.size();
				for (int j = 0; j < collectionSize; j++) {
					PicProtocol localPro = objList.get(j);
					AtlasPicModel album = new AtlasPicModel(localPro);
					// A child with no user info or an empty description takes all three of the
					// parent's user info, location and description, even if only one was missing.
					if (localPro.getUserInfo() == null
							|| TextUtils.isEmpty(localPro.getDesc())) {
						localPro.setUserInfo(protocol.getUserInfo());
						localPro.setLocation(protocol.getLocation());
						localPro.setDesc(protocol.getDesc());
					}
					if (localPro.getPicId() == null) {
						localPro.setPicId(protocol.getPicId());
					}
					album.setEnabled(true);
					// For example, input [A with 3 children, B with none] gives A's children pages
					// 1, 2 and 3 of 3 with indices 0 to 2, then B alone with index 3.
					album.setTotalPages(collectionSize);
					album.setCurrentPage(j + 1);
					album.setPicProtocol(localPro);
					album.setIndex(count++);
					this.pics.add(album);
				}
			} else {
				AtlasPicModel atlas = new AtlasPicModel(protocol);
				atlas.setIndex(count++);
				this.pics.add(atlas);
			}
		}
	}

	public void appendAll(AtlasPicListModel other) {
		List<AtlasPicModel> rs = other.getPics();
		this.pics.addAll(rs);
	}

	public List<AtlasPicModel> getPics() {
		return pics;
	}

	public AtlasPicModel getPic(int index) {
		return pics.get(index);
	}

	public int getPicCount() {
		return pics.size();
	}

}
