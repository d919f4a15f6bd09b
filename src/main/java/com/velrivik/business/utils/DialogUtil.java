/*
 * Shows loading and custom-content dialogs, tracking the most recent one in a static field that
 * getDialog, isShowing and dismissDialog act on. showLoading fills the dialog_loading layout and
 * passes it to the animated showDialog; the overload without an animation argument uses another
 * style and dismisses first.
 */
package com.velrivik.business.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.velrivik.marskitchenmobile.business.R;

public class DialogUtil {
    /**
     * Only the latest dialog is kept; each show call overwrites it, and dismissDialog clears it
     * only when it is still showing.
     */
    private static Dialog dialog;

    /**
     * Defaults to non-cancelable with no dismiss listener.
     */
    public static Dialog showLoading(Context context, String message) {
        return showLoading(context, message, false);
    }

    public static Dialog showLoading(Context context, String message, boolean cancelable) {
        return showLoading(context, message, cancelable, null);
    }

    public static Dialog showLoading(Context context, String message, boolean cancelable, DialogInterface.OnDismissListener onDismissListener) {
        // Dismissed first because the showDialog call below replaces the static reference without
        // closing the old dialog.
        dismissDialog();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView textMsg = view.findViewById(R.id.text_msg);
        // A null or empty message hides the text view, leaving only the loading layout.
        if (TextUtils.isEmpty(message)) {
            textMsg.setVisibility(View.GONE);
        } else {
            textMsg.setVisibility(View.VISIBLE);
            textMsg.setText(message);
        }
        return showDialog(context, view, R.style.Dialog_Anim_Scale_center, cancelable, onDismissListener);
    }

    public static Dialog showDialog(Context context, View view, int windowAnimations, boolean cancelable) {
        return showDialog(context, view, windowAnimations, cancelable, null);
    }

    /**
     * Does not dismiss a previous dialog itself; the old one stays on screen while the field now
     * points to the new one.
     */
    public static Dialog showDialog(Context context, View view, int windowAnimations, boolean cancelable, DialogInterface.OnDismissListener onDismissListener) {
        dialog = new Dialog(context, R.style.Translucent_NoTitle2);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        // One flag controls both back-press and outside-touch cancelling.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
        // Size, a 0.6 dim and centering are set after show() and only when the window exists.
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
            wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            wl.alpha = 1.0f;
            wl.dimAmount = 0.6f;
            wl.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(wl);
            dialog.getWindow().setWindowAnimations(windowAnimations);
        }
        return dialog;
    }


    public static Dialog showDialog(Context context, View view, boolean cancelable) {
        return showDialog(context, view, cancelable, null);
    }

    public static Dialog showDialog(Context context, View view, boolean cancelable, DialogInterface.OnDismissListener onDismissListener) {
        dismissDialog();
        dialog = new Dialog(context, R.style.dialog_NoTitle);
        // Window setup here is limited to the scale animation and wrap-content size, with no dim
        // or gravity change.
        dialog.getWindow().setWindowAnimations(R.style.Dialog_Anim_Scale_center);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(wl);
        return dialog;
    }

    public static Dialog getDialog() {
        return dialog;
    }

    /**
     * A dialog the user already closed is not cleared here; it stays referenced until the next
     * show call replaces it.
     */
    public static void dismissDialog() {
        if (isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
