/*
 * Runs a short, timed cache-clearing sequence inside a small non-cancelable dialog. The
 * constructor queues message 0 on a Handler. 2000 ms later cleanCache clears the internal cache
 * through CacheCleanUtil, swaps the loading view for the result image and text, and queues message
 * 1, which dismisses the dialog 1000 ms after that.
 */
package com.velrivik.marskitchenmobile.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.velrivik.marskitchenmobile.R;
import com.velrivik.marskitchenmobile.utils.CacheCleanUtil;

public class CacheCleanDialog extends Dialog {
	private View mView;
	private TextView stateTv;
	private QMUILoadingView loadingView;
	private ImageView iv;
	/**
	 * The Handler is bound to the constructing thread's Looper, so the dialog must be created on a
	 * thread that has one.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(@NonNull Message message) {
			switch (message.what) {
				case 0:
					cleanCache();
					break;
				case 1:
					dismiss();
					break;
				default:
					break;
			}
			return true;
		}
	});

	public CacheCleanDialog(Context context) {
		super(context, R.style.dialog_NoTitle);
		mView = LayoutInflater.from(context).inflate(R.layout.dialog_cache_clean, null);
		if (getWindow() != null) {
			getWindow().setWindowAnimations(R.style.Dialog_Anim_Scale_center);
		}
		setContentView(mView);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		// WindowManager sizes are in raw pixels, not density-scaled units.
		attributes.width = 300;
		attributes.height = 300;
		getWindow().setAttributes(attributes);
		initView();
	}

	private void initView() {
		stateTv = mView.findViewById(R.id.tv_state);
		loadingView = mView.findViewById(R.id.loading_view);
		iv = mView.findViewById(R.id.iv_clean_state);
		loadingView.setSize(100);
		// The countdown starts here in the constructor, not on show, so the clean runs 2000 ms
		// after construction whether or not the dialog is visible yet.
		handler.sendEmptyMessageDelayed(0, 2000);
	}

	private void cleanCache() {
		CacheCleanUtil.cleanInternalCache(getContext());
		loadingView.setVisibility(View.GONE);
		iv.setVisibility(View.VISIBLE);
		stateTv.setText("已清除");
		handler.sendEmptyMessageDelayed(1,1000);
	}
}
