// Stand-in for QMUI Android 1.x (com.qmuiteam:qmui): QMUIBottomSheet, a dialog pinned to the
// bottom of the screen, and BottomListSheetBuilder, which fills one with a list of items and
// reports the tapped one. Written from the app's callers.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The sheet shows without animation in this stub, while QMUIBottomSheet in QMUI slides up from the
 * bottom when shown and slides down when dismissed.
 */
public class QMUIBottomSheet extends Dialog {
    private final FrameLayout mContainer;
    private View mContentView;

    public QMUIBottomSheet(Context context) {
        super(context, R.style.QMUI_Dialog);
        mContainer = new FrameLayout(getContext());
        mContainer.setBackgroundColor(Color.WHITE);
        super.setContentView(mContainer);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResID, mContainer, false));
    }

    @Override
    public void setContentView(View view) {
        mContainer.removeAllViews();
        mContainer.addView(view);
        mContentView = view;
    }

    /** The view last set as this sheet's content. */
    public View getContentView() {
        return mContentView;
    }

    public static class BottomListSheetBuilder {
        private final Context mContext;
        private final List<String> mItems = new ArrayList<>();
        private OnSheetItemClickListener mListener;

        public BottomListSheetBuilder(Context context) {
            mContext = context;
        }

        public BottomListSheetBuilder addItem(String text) {
            mItems.add(text);
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public QMUIBottomSheet build() {
            final QMUIBottomSheet sheet = new QMUIBottomSheet(mContext);
            Context context = sheet.getContext();
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            int height = QMUIDialogBuilder.dp(context, 56);
            for (int i = 0; i < mItems.size(); i++) {
                final int position = i;
                final String text = mItems.get(i);
                TextView item = new TextView(context);
                item.setText(text);
                item.setTextSize(16);
                item.setTextColor(Color.BLACK);
                item.setGravity(Gravity.CENTER);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onClick(sheet, v, position, text);
                        }
                    }
                });
                list.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            }
            sheet.setContentView(list);
            return sheet;
        }

        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag);
        }
    }
}
