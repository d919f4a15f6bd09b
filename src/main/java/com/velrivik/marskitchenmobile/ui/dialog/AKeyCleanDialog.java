/*
 * Builds a centred, non-cancelable dialog that shows a caller-supplied message with two buttons.
 * The constructor does all the setup, so the dialog can be shown as soon as it is built. Each
 * button first dismisses the dialog and then reports to the IDialogClickListener passed in, the
 * left one through onLeft and the right one through onRight, both with a null argument.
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

public class AKeyCleanDialog extends Dialog {
	private View mView;
	private TextView text_left, text_right, text_content;

	public AKeyCleanDialog(Context context, String content, IDialogClickListener dialogClickListener) {
		super(context, R.style.dialog_NoTitle);
		mView = LayoutInflater.from(context).inflate(R.layout.dialog_a_key_clean, null);
		if (getWindow() != null) {
			getWindow().setWindowAnimations(R.style.Dialog_Anim_Scale_center);
		}
		setContentView(mView);
		// Neither the back key nor a touch outside closes it, so the two buttons are the only way
		// out.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		text_content = mView.findViewById(R.id.text_content);
		text_content.setText(content);
		text_left = (TextView) mView.findViewById(R.id.text_left);
		text_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// The listener is called without a null check, so callers must pass one.
				dialogClickListener.onLeft(null);
			}
		});
		text_right = (TextView) mView.findViewById(R.id.text_right);
		text_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				dialogClickListener.onRight(null);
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
}
