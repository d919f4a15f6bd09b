/*
 * Shows a centred, non-cancelable one-button message dialog whose text is given when it is shown
 * rather than when it is built. The confirm button only dismisses the dialog, and no callback
 * reaches the caller.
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

import com.velrivik.marskitchenmobile.R;

public class KickDialog extends Dialog {
	private View mView;
	private TextView text_confirm, text_content;

	public KickDialog(Context context) {
		super(context, R.style.dialog_NoTitle);
		mView = LayoutInflater.from(context).inflate(R.layout.dialog_kick, null);
		if (getWindow() != null) {
			getWindow().setWindowAnimations(R.style.Dialog_Anim_Scale_center);
		}
		setContentView(mView);
		// The back key and outside touches are ignored, which leaves the confirm button as the
		// only way to close it.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		text_content = (TextView) mView.findViewById(R.id.text_content);
		text_confirm = (TextView) mView.findViewById(R.id.text_confirm);
		text_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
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

	/**
	 * The window is shown first and the text filled in afterwards. Calling the inherited
	 * no-argument show() instead leaves the message as the layout defines it.
	 */
	public void show(String content) {
		super.show();
		text_content.setText(content);
	}
}
