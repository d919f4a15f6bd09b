/*
 * Presents the privacy prompt as a DialogFragment whose message ends with two tappable agreement
 * titles. showDialog stores the access listener and adds the fragment to the activity.
 * onCreateView then inflates the layout, and onViewCreated builds the styled text and wires the
 * buttons. Agreeing dismisses the fragment and calls onAccess, disagreeing finishes the host
 * activity, and back-press cancellation is turned off.
 */
package com.velrivik.marskitchenmobile.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tb.user.view.about.WebViewActivity;
import com.velrivik.marskitchenmobile.R;
import com.velrivik.marskitchenmobile.utils.OnMultiClickListener;

public class PrivacyDialog extends DialogFragment {
	/**
	 * Kept from onCreateView because initContentView looks up its views in it.
	 */
	private View mContentView;
	private TextView mTvKnow;
	private TextView mTvContext;
	private TextView mTvDisagree;
	private OnAccessListener accessListener;

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initContentView();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.dialog_privacy, container, false);
		return mContentView;
	}

	private void initContentView() {
		mTvKnow = mContentView.findViewById(R.id.tv_know);
		mTvContext = mContentView.findViewById(R.id.tv_content);
		mTvDisagree = mContentView.findViewById(R.id.tv_disagree);
		// Without LinkMovementMethod the ClickableSpans below would be drawn but would never
		// receive taps.
		mTvContext.setMovementMethod(LinkMovementMethod.getInstance());
		String userAgreement = "《用户协议》";
		String privacyPolicy = "《隐私政策》";
		String content = getResources().getString(R.string.mine_privacy_dialog_content);
		// The text is the resource message, then the two bracketed titles, then a closing phrase,
		// and the span offsets are counted from these parts. If the message is 20 characters long,
		// the first title spans 20 to 26, the second spans 26 to 32, and the string ends at 35.
		String s = content + userAgreement + privacyPolicy + "全文。";
		SpannableString spanText = new SpannableString(s);
		spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_black)), 0, content.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanText.setSpan(new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				// The first title opens WebViewActivity with agreement_type 1; the second span
				// below passes 0.
				Intent intent = new Intent(getContext(), WebViewActivity.class);
				intent.putExtra("agreement_type", 1);
				startActivity(intent);
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				// Colours the link text and removes the underline that ClickableSpan draws by
				// default.
				ds.setColor(getResources().getColor(R.color.color_0081ff));
				ds.setUnderlineText(false);
			}
		}, content.length(), content.length() + userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanText.setSpan(new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				Intent intent = new Intent(getContext(), WebViewActivity.class);
				intent.putExtra("agreement_type", 0);
				startActivity(intent);
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				ds.setColor(getResources().getColor(R.color.color_0081ff));
				ds.setUnderlineText(false);
			}
		}, content.length() + userAgreement.length(), content.length() + userAgreement.length() + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_black)), content.length() + userAgreement.length() + privacyPolicy.length(), s.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvContext.setText(spanText);
		mTvKnow.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void doClick(View v) {
				dismiss();
				if (accessListener != null) {
					accessListener.onAccess();
				}
			}
		});
		mTvDisagree.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void doClick(View v) {
				// Closes the whole host activity rather than only this dialog.
				getActivity().finish();
			}
		});
		setCancelable(false);
	}

	public void showDialog(FragmentActivity fragmentActivity, OnAccessListener accessListener) {
		this.accessListener = accessListener;
		// Adding is skipped when the activity is finishing or this instance is already added, so
		// repeated calls do not stack copies; the listener is still replaced on every call.
		if (!fragmentActivity.isFinishing() && !isAdded()) {
			FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
			transaction.add(this, getClass().getSimpleName());
			// commitAllowingStateLoss lets this run even after the activity has saved its state,
			// at the cost that the added dialog may not be restored.
			transaction.commitAllowingStateLoss();
		}
	}

	public interface OnAccessListener {
		public void onAccess();
	}
}
