/*
 * Keeps a list of TagModel words together with a cached joined text. Every change to the list
 * refreshes the cache, except setText. setText stores the given text and replaces the list with a
 * single TagModel for it.
 */
package com.baidu.image.logic;

import com.baidu.image.model.TagModel;

import java.util.ArrayList;
import java.util.List;

public class TagModelList {
	private ArrayList<TagModel> tagModels = new ArrayList<TagModel>();

	private String joinedText = null;

	public ArrayList<TagModel> setTagModels(List<TagModel> tagList) {
		tagModels.clear();
		tagModels.addAll(tagList);
		joinedText = joinModels(tagModels);
		return tagModels;
	}

	public void addTagModel(TagModel tm) {
		tagModels.add(tm);
		joinedText = joinModels(tagModels);
	}

	public void setText(String text) {
		joinedText = text;
		tagModels.clear();
		tagModels.add(new TagModel(text));
	}

	public String getText() {
		return joinedText == null ? tagModels.size() > 0 ? joinModels(tagModels) : null : joinedText;
	}
	public void clear(){
		tagModels.clear();
		joinedText = null;
	}

	public ArrayList<TagModel> getTagModels() {
		return tagModels;
	}

	/**
	 * Words are concatenated with no separator, so "sun" and "set" give "sunset".
	 */
	private String joinModels(ArrayList<TagModel> models) {
		StringBuffer sb = new StringBuffer();
		for (TagModel tm : models) {
			sb.append(tm.getWord());
		}

		return sb.toString();
	}
}
