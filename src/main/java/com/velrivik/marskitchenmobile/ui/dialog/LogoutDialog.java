/*
 * Shows a centred, non-cancelable two-button dialog built entirely in the constructor. Each button
 * dismisses the dialog and then calls the IDialogClickListener, the left one through onLeft and
 * the right one through onRight, both passing null, so the caller decides what each choice does.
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

public class LogoutDialog extends Dialog {
	private View mView;
	private TextView text_left, text_right;

	public LogoutDialog(Context context, IDialogClickListener dialogClickListener) {
		super(context, R.style.dialog_NoTitle);
		mView = LayoutInflater.from(context).inflate(R.layout.dialog_logout, null);
		if (getWindow() != null) {
			getWindow().setWindowAnimations(R.style.Dialog_Anim_Scale_center);
		}
		setContentView(mView);
		// Only the buttons can close it; the back key and outside touches are ignored.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		text_left = (TextView) mView.findViewById(R.id.text_left);
		text_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// The listener has no null check, so a null listener throws here on the first tap.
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
