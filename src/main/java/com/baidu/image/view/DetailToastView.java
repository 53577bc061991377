/*
 * A relative layout that inflates the detail toast layout into itself, keeps its text view for
 * later updates, and starts hidden; setting the text alone does not make it visible.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.listener.DataLoadListener;
import com.baidu.image.model.DetailToastModel;

public class DetailToastView extends RelativeLayout {

	private TextView toastText;
	
	/**
	 * Built during field initialization with a reference to this view, which happens after the
	 * superclass constructor but before init runs.
	 */
	DataLoadListener<DetailToastModel> listener = new DetailToastObserver(this);
	

	public DetailToastView(Context context) {
		super(context);
		init();
	}

	public DetailToastView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DetailToastView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void setToastTxt(String text) {
		toastText.setText(text);
	}
	
	private void init() {
		View.inflate(getContext(), R.layout.detail_toast_view, this);
		toastText = (TextView) findViewById(R.id.tv_toast_txt);
		
		setVisibility(GONE);
	}

}
