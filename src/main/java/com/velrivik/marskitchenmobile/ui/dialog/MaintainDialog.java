/*
 * Shows a centred, non-cancelable dialog with a single button that closes it and then notifies the
 * IDialogClickListener passed to the constructor.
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

public class MaintainDialog extends Dialog {
	private View mView;
	private TextView text_left;

	public MaintainDialog(Context context, IDialogClickListener dialogClickListener) {
		super(context, R.style.dialog_NoTitle);
		mView = LayoutInflater.from(context).inflate(R.layout.dialog_maintain, null);
		if (getWindow() != null) {
			getWindow().setWindowAnimations(R.style.Dialog_Anim_Scale_center);
		}
		setContentView(mView);
		// Because closing by cancel or outside touch is disabled, this button is the only way out.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		text_left = (TextView) mView.findViewById(R.id.text_left);
		text_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// Both onLeft and onRight fire, in that order and each with null, so a listener
				// written for the two-button dialogs runs both of its branches here.
				dialogClickListener.onLeft(null);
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
