/*
 * Shows a NotificationBean in a centred, non-cancelable dialog whose buttons depend on the bean's
 * type. Callers build it once with a listener, may tag it with setIndex, and then call show(title,
 * content, bean) for each notification; that call stores the bean that later button taps pass
 * back. Each tap dismisses the dialog and reports twice: first through onLeft or onRight, then
 * through onBoth with the stored index.
 */
package com.velrivik.marskitchenmobile.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.velrivik.business.remote.bean.NotificationBean;
import com.velrivik.marskitchenmobile.R;

public class NotificationDialog extends Dialog {
	private View mView;
	private TextView text_left, text_right, text_title, text_content;
	private NotificationBean mNotificationBean;
	/**
	 * Caller-set tag handed to onBoth; it stays null unless setIndex is called.
	 */
	private String mIndex;

	public NotificationDialog(Context context, IDialogClickListener dialogClickListener) {
		super(context, R.style.dialog_NoTitle);
		mView = LayoutInflater.from(context).inflate(R.layout.dialog_notification, null);
		if (getWindow() != null) {
			getWindow().setWindowAnimations(R.style.Dialog_Anim_Scale_center);
		}
		setContentView(mView);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		text_title = (TextView) mView.findViewById(R.id.text_title);
		text_content = (TextView) mView.findViewById(R.id.text_content);
		text_left = (TextView) mView.findViewById(R.id.text_left);
		text_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// A null listener is tolerated, and the tap then only dismisses the dialog.
				if (dialogClickListener != null) {
					dialogClickListener.onLeft(mNotificationBean);
					dialogClickListener.onBoth(mIndex, mNotificationBean);
				}
			}
		});
		text_right = (TextView) mView.findViewById(R.id.text_right);
		text_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (dialogClickListener != null) {
					dialogClickListener.onRight(mNotificationBean);
					dialogClickListener.onBoth(mIndex, mNotificationBean);
				}
			}
		});
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		attributes.alpha = 1;
		attributes.dimAmount = 0.6f;
		attributes.gravity = Gravity.CENTER;
		getWindow().setAttributes(attributes);
	}

	public void setIndex(String index) {
		mIndex = index;
	}

	public String getIndex() {
		return mIndex;
	}

	/**
	 * Both buttons are hidden first, and the switch then re-shows what the type needs. Types 0, 1,
	 * 3 and 8 show only the left button with i_know; type 2 shows left authorization and right
	 * reject; type 7 shows left i_know and right view_details. Any other type leaves both hidden.
	 * The bean must be non-null, because its type is read directly.
	 */
	public void show(String title, String content, NotificationBean notificationBean) {
		super.show();
		mNotificationBean = notificationBean;
		text_left.setVisibility(View.GONE);
		text_right.setVisibility(View.GONE);
		switch (notificationBean.getType()) {
			case 0:
				text_left.setVisibility(View.VISIBLE);
				text_left.setText(getContext().getString(R.string.i_know));
				break;
			case 1:
				text_left.setVisibility(View.VISIBLE);
				text_left.setText(getContext().getString(R.string.i_know));
				break;
			case 2:
				text_left.setVisibility(View.VISIBLE);
				text_left.setText(getContext().getString(R.string.authorization));
				text_right.setVisibility(View.VISIBLE);
				text_right.setText(getContext().getString(R.string.reject));
				break;
			case 3:
				text_left.setVisibility(View.VISIBLE);
				text_left.setText(getContext().getString(R.string.i_know));
				break;
			case 7:
				text_left.setVisibility(View.VISIBLE);
				text_left.setText(getContext().getString(R.string.i_know));
				text_right.setVisibility(View.VISIBLE);
				text_right.setText(getContext().getString(R.string.view_details));
				break;
			case 8:
				text_left.setVisibility(View.VISIBLE);
				text_left.setText(getContext().getString(R.string.i_know));
				break;
		}
		text_title.setText(title);
		text_content.setText(content);
	}

	/**
	 * This String overload is picked over Dialog.setTitle(CharSequence) for String arguments, and
	 * it writes into the layout's title view rather than the window title.
	 */
	public void setTitle(String text) {
		text_title.setText(text);
	}

	public void setContent(String text) {
		text_content.setText(text);
	}
}
