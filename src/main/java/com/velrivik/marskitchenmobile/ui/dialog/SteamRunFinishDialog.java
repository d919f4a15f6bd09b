/*
 * Tells the user that a named steam run has finished and offers two buttons plus a checkbox. The
 * constructor only stores the context, the listener and the run name. The view is inflated and
 * wired in onCreate, which the platform calls on first show, so the view fields are null before
 * then. Either button saves the checkbox state under "steam_run_finish_warning" with SPHelper,
 * calls the listener's onLeft or onRight with null, and then dismisses.
 */
package com.velrivik.marskitchenmobile.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.velrivik.business.utils.SPHelper;
import com.velrivik.marskitchenmobile.R;

public class SteamRunFinishDialog extends Dialog {
	private Context mContext;
	private View mView;
	private QMUIRoundButton leftBtn, rightBtn;
	private TextView contentTv;
	private CheckBox cb;
	private IDialogClickListener listener;
	private String content;

	/**
	 * Nothing here calls setCancelable(false), so the back key can close the dialog without saving
	 * the checkbox or calling the listener.
	 */
	public SteamRunFinishDialog(@NonNull Context context, IDialogClickListener listener, String content) {
		super(context, R.style.dialog_NoTitle);
		mContext = context;
		this.listener = listener;
		this.content = content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getWindow() != null) {
			getWindow().setWindowAnimations(R.style.Dialog_Anim_Scale_center);
		}
		mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_steam_run_finish, null);
		setContentView(mView);
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		attributes.alpha = 1;
		attributes.dimAmount = 0.6f;
		attributes.gravity = Gravity.CENTER;
		getWindow().setAttributes(attributes);
		leftBtn = mView.findViewById(R.id.btn_left);
		rightBtn = mView.findViewById(R.id.btn_right);
		cb = mView.findViewById(R.id.cb);
		contentTv = mView.findViewById(R.id.tv_content);
		// The caller's name is followed by a fixed suffix with no separator between them.
		String format = String.format("%s%s", content, "已完成!");
		contentTv.setText(format);
		leftBtn.setChangeAlphaWhenPress(true);
		rightBtn.setChangeAlphaWhenPress(true);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checkbox value is saved on either button, so it is stored whichever choice
				// is made.
				SPHelper.put("steam_run_finish_warning", cb.isChecked());
				listener.onLeft(null);
				dismiss();
			}
		});
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SPHelper.put("steam_run_finish_warning", cb.isChecked());
				listener.onRight(null);
				dismiss();
			}
		});
	}
}
