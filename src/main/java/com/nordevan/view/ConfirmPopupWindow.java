/*
 * A full-screen confirmation popup inflated from a prompt-box layout: callers set the title,
 * message and button texts, may hide the cancel button or the title, and read the choice through
 * the result flag. Each button click stores its choice in result, calls the matching listener held
 * by the base window, then dismisses. The setters use views looked up in initViews, so they work
 * only after that lookup has run.
 */
package com.nordevan.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordevan.ui.R;

/**
 * 确认Popupwindow
 * 
 */
public class ConfirmPopupWindow extends BasePopupWindow {
	private Button mOk;
	private Button mCancel;
	private TextView confirmContent;
	private TextView confirmTitle;
	private ImageView lineBottom;
	private LinearLayout mLayoutRoot;
	/**
	 * Boxed, so it stays null until a button is pressed or setResult is called; OK stores true and
	 * cancel stores false.
	 */
	private Boolean result;
	private Context mContext;

	public ConfirmPopupWindow(Context context) {
		// The layout is inflated with no parent and sized to match the parent both ways, so the
		// window covers the whole screen.
		super(LayoutInflater.from(context).inflate(
				R.layout.popupwindow_promptbox, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mContext = context;
		setAnimationStyle(R.style.Popup_Animation_Alpha);
	}

	@Override
	public void init() {

	}

	public Boolean getResult() {
		return result;
	}

	public void setResult(Boolean result) {
		this.result = result;
	}

	@Override
	public void initViews() {
		mLayoutRoot = (LinearLayout) findViewById(R.id.friend_confirm_dialog_root);
		mOk = (Button) findViewById(R.id.btn_confirm_ok);
		mCancel = (Button) findViewById(R.id.btn_confirm_cancel);
		lineBottom = (ImageView) findViewById(R.id.line_bottom);
		confirmTitle = (TextView) findViewById(R.id.tv_confirm_title);
		confirmContent = (TextView) findViewById(R.id.tv_confirm_content);
	}

	@Override
	public void initListeners() {
		mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result is stored before the listener runs, so the callback can already read
				// it through getResult.
				result = false;
				mOnCancleClickListener.onCancled();
				dismiss();
			}
		});

		mOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				result = true;
				mOnSubmitClickListener.onClick();
				dismiss();
			}
		});
	}

	public void setConfirmContent(String content) {
		confirmContent.setText(content);
	}

	public void setConfirmTitle(String title) {
		confirmTitle.setText(title);
	}

	public void setOkText(String ok) {
		mOk.setText(ok);
	}

	public void setCancelText(String cancel) {
		mCancel.setText(cancel);
	}

	/**
	 * The bottom line goes with the cancel button, so it is not left showing on its own.
	 */
	public void hideCancel() {
		mCancel.setVisibility(View.GONE);
		lineBottom.setVisibility(View.GONE);
	}

	public void showTitle(boolean show) {
		confirmTitle.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
