// Stand-in for QMUI Android 1.x (com.qmuiteam:qmui): QMUITipDialog, a small dark panel with an
// icon (a spinner while loading) and a tip line, built by its Builder. Written from the app's
// callers.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.widget.QMUILoadingView;

public class QMUITipDialog extends Dialog {

    public QMUITipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        public static final int ICON_TYPE_NOTHING = 0;
        public static final int ICON_TYPE_LOADING = 1;
        public static final int ICON_TYPE_SUCCESS = 2;
        public static final int ICON_TYPE_FAIL = 3;
        public static final int ICON_TYPE_INFO = 4;

        private final Context mContext;
        private int mIconType = ICON_TYPE_NOTHING;
        private CharSequence mTipWord;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setIconType(int iconType) {
            mIconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            mTipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(mContext, R.style.QMUI_Dialog);
            dialog.setCancelable(false);
            Context context = dialog.getContext();
            int pad = QMUIDialogBuilder.dp(context, 16);
            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setGravity(Gravity.CENTER_HORIZONTAL);
            panel.setPadding(pad, pad, pad, pad);
            panel.setMinimumWidth(QMUIDialogBuilder.dp(context, 120));
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xcc000000);
            background.setCornerRadius(QMUIDialogBuilder.dp(context, 12));
            panel.setBackground(background);
            if (mIconType == ICON_TYPE_LOADING) {
                QMUILoadingView loading = new QMUILoadingView(context);
                loading.setColor(Color.WHITE);
                panel.addView(loading);
            } else if (mIconType != ICON_TYPE_NOTHING) {
                TextView icon = new TextView(context);
                icon.setTextSize(28);
                icon.setTextColor(Color.WHITE);
                // This stub shows a text glyph for success, fail and info, where QMUI shows a
                // drawable icon; any other non-zero type, such as 7, falls through to "!" here.
                icon.setText(mIconType == ICON_TYPE_SUCCESS ? "✓" : mIconType == ICON_TYPE_FAIL ? "✕" : "!");
                panel.addView(icon);
            }
            if (!TextUtils.isEmpty(mTipWord)) {
                TextView tip = new TextView(context);
                tip.setText(mTipWord);
                tip.setTextSize(14);
                tip.setTextColor(Color.WHITE);
                tip.setGravity(Gravity.CENTER);
                tip.setPadding(0, pad / 2, 0, 0);
                panel.addView(tip);
            }
            dialog.setContentView(panel);
            return dialog;
        }
    }
}
