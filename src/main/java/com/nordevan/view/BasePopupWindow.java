/*
 * Base for focusable popups built around a given content view. The constructor sets a transparent
 * background and then calls init, initViews and initListeners in that order. Because these hooks
 * run inside the super constructor, a subclass's own field initialisers have not run yet. The base
 * class only stores the submit and cancel listeners; subclasses must invoke them.
 */
package com.nordevan.view;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow基类
 */
public abstract class BasePopupWindow extends PopupWindow {
	protected OnSubmitClickListener mOnSubmitClickListener;
	protected OnCancleClickListener mOnCancleClickListener;

	public BasePopupWindow(View contentView, int width, int height) {
		super(contentView, width, height, true);
		setBackgroundDrawable(new ColorDrawable(0));
		init();
		initViews();
		initListeners();
	}

	public abstract void init();

	public abstract void initViews();

	public abstract void initListeners();

	public View findViewById(int id) {
		return getContentView().findViewById(id);
	}

	/** 显示在 parent 的中央 */
	public void showViewCenter(View parent) {
		showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	public void setOnSubmitClickListener(OnSubmitClickListener l) {
		mOnSubmitClickListener = l;
	}

	public void setOnCancleClickListener(OnCancleClickListener l) {
		mOnCancleClickListener = l;
	}

	public interface OnSubmitClickListener {
		void onClick();
	}

	public interface OnCancleClickListener {
		void onCancled();
	}
}
