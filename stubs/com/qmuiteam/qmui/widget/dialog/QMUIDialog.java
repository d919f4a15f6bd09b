// Stand-in for QMUI Android 1.x (com.qmuiteam:qmui): QMUIDialog, the dialog its builders make, and
// MessageDialogBuilder, a builder for a dialog with a title, a message and action buttons. Written
// from the app's callers.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {
        private CharSequence mMessage;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(String message) {
            mMessage = message;
            return this;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, ViewGroup parent, Context context) {
            if (TextUtils.isEmpty(mMessage)) {
                return;
            }
            // A long message does not scroll here, unlike QMUI's, which wraps it in a scroll view.
            TextView message = new TextView(context);
            message.setText(mMessage);
            message.setTextSize(15);
            message.setTextColor(Color.DKGRAY);
            int pad = dp(context, 20);
            message.setPadding(pad, dp(context, 8), pad, dp(context, 8));
            parent.addView(message, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
