/*
 * A horizontal scroller that hides the menu by scrolling past it. The first measure pass fixes the
 * menu and content widths once, and every changed layout jumps to the current state. toggle
 * animates between scroll 0 (open) and the menu width (closed).
 */
package com.nordevan.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 侧滑菜单: 第一个子布局里依次是菜单和内容, 菜单宽度为屏幕宽度减去 rightPadding, 初始关闭
 */
public class SlidingMenu extends HorizontalScrollView {
	private int mScreenWidth;
	private int mMenuWidth;
	private boolean measured;
	private boolean isOpen;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingMenu);
		// Example: on a 1080 px screen with a 200 px rightPadding, the menu is 880 px wide.
		// Without the attribute it is as wide as the screen.
		mMenuWidth = mScreenWidth - a.getDimensionPixelSize(R.styleable.SlidingMenu_rightPadding, 0);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!measured) {
			ViewGroup wrapper = (ViewGroup) getChildAt(0);
			wrapper.getChildAt(0).getLayoutParams().width = mMenuWidth;
			wrapper.getChildAt(1).getLayoutParams().width = mScreenWidth;
			measured = true;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			scrollTo(isOpen ? 0 : mMenuWidth, 0);
		}
	}

	/** 打开或关闭菜单 */
	public void toggle() {
		isOpen = !isOpen;
		smoothScrollTo(isOpen ? 0 : mMenuWidth, 0);
	}
}
