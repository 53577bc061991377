/*
 * Holds a display label together with a DefaultModel, through plain getters and setters.
 */
package com.baidu.image.viewdata;

import com.baidu.image.model.DefaultModel;

public class ChannelEntry {
	
	private String label;
	
	private DefaultModel model;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public DefaultModel getModel() {
		return model;
	}

	public void setModel(DefaultModel model) {
		this.model = model;
	}

}
