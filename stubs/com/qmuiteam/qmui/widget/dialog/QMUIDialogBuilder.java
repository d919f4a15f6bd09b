// Stand-in for QMUI Android 1.x (com.qmuiteam:qmui): QMUIDialogBuilder, the base of the dialog
// builders. create() lays out a white panel with the title, the subclass's content and a row of
// action buttons that call their listeners. Written from the app's callers.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.R;

import java.util.ArrayList;
import java.util.List;

public abstract class QMUIDialogBuilder<T extends QMUIDialogBuilder> {
    protected Context mContext;
    private String mTitle;
    private final List<QMUIDialogAction> mActions = new ArrayList<>();

    public QMUIDialogBuilder(Context context) {
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    public T setTitle(String title) {
        mTitle = title;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addAction(String text, QMUIDialogAction.ActionListener listener) {
        mActions.add(new QMUIDialogAction(text, listener));
        return (T) this;
    }

    /** Adds the dialog's own views to parent, between the title and the actions. */
    protected abstract void onCreateContent(QMUIDialog dialog, ViewGroup parent, Context context);

    public QMUIDialog create() {
        return create(R.style.QMUI_Dialog);
    }

    /**
     * Only the theme comes from style in this stub; the panel's white fill, 8dp corners, paddings
     * and text sizes are fixed in code, while QMUI reads these from the theme's qmui_dialog
     * attributes.
     */
    public QMUIDialog create(int style) {
        QMUIDialog dialog = new QMUIDialog(mContext, style);
        Context context = dialog.getContext();
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        panel.setBackground(background);
        panel.setMinimumWidth(dp(context, 280));
        if (!TextUtils.isEmpty(mTitle)) {
            TextView title = new TextView(context);
            title.setText(mTitle);
            title.setTextSize(17);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextColor(Color.BLACK);
            int pad = dp(context, 20);
            title.setPadding(pad, pad, pad, dp(context, 8));
            panel.addView(title, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        onCreateContent(dialog, panel, context);
        if (!mActions.isEmpty()) {
            LinearLayout actions = new LinearLayout(context);
            actions.setGravity(Gravity.END);
            int pad = dp(context, 8);
            actions.setPadding(pad, 0, pad, pad);
            for (int i = 0; i < mActions.size(); i++) {
                actions.addView(mActions.get(i).buildActionView(dialog, i));
            }
            panel.addView(actions, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(panel);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
