// Stand-in for QMUI Android 1.x (com.qmuiteam:qmui): QMUIDialogAction, one button of a QMUIDialog,
// and its ActionListener, told the dialog and the button's index when it is tapped. Written from
// the app's callers.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

public class QMUIDialogAction {
    private final String mText;
    private final ActionListener mListener;

    public QMUIDialogAction(String text, ActionListener listener) {
        mText = text;
        mListener = listener;
    }

    /** The button for this action; a tap tells the listener (if any) the dialog and index. */
    Button buildActionView(final QMUIDialog dialog, final int index) {
        Context context = dialog.getContext();
        Button button = new Button(context);
        button.setText(mText);
        button.setTextSize(15);
        button.setTextColor(Color.rgb(0x00, 0x80, 0xff));
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(dialog, index);
                }
            }
        });
        return button;
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
