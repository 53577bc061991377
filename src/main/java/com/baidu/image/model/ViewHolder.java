/*
 * Bundles three view references so they can be passed as one value; each getter returns null until
 * its setter has run, and setters store the reference as given without checks.
 */
package com.baidu.image.model;

import android.view.View;
import android.view.ViewGroup;

/**
 * The views a sliding indicator moves: its icon, its label and their container.
 */
public class ViewHolder {

    private View iconView;
    private View labelView;
    private ViewGroup container;

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    public View getLabelView() {
        return labelView;
    }

    public void setLabelView(View labelView) {
        this.labelView = labelView;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }
}
