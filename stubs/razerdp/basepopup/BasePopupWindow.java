// Stand-in for BasePopup 2.x (razerdp.basepopup, razerdp): BasePopupWindow, a popup built from the
// subclass's content view over a dimmed background (tapping it closes the popup), shown below an
// anchor or at a gravity of the screen, playing the subclass's show and dismiss animations.
// Written from the app's callers.
package razerdp.basepopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow implements PopupWindow.OnDismissListener {
    private final Context mContext;
    private final FrameLayout mRoot;
    private final View mContentView;
    private final PopupWindow mPopupWindow;
    private int mPopupGravity = Gravity.NO_GRAVITY;
    private boolean mAlignBackground;
    private boolean mDismissing;

    public BasePopupWindow(Context context) {
        mContext = context;
        mRoot = new FrameLayout(context);
        mRoot.setBackgroundColor(0x80000000);
        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mContentView = onCreateContentView();
        if (mContentView != null) {
            mContentView.setClickable(true);
            ViewGroup.LayoutParams given = mContentView.getLayoutParams();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    given == null ? ViewGroup.LayoutParams.MATCH_PARENT : given.width,
                    given == null ? ViewGroup.LayoutParams.WRAP_CONTENT : given.height);
            mRoot.addView(mContentView, lp);
        }
        mPopupWindow = new PopupWindow(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(this);
    }

    /** The popup's content; usually createPopupById(layout). */
    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, mRoot, false);
    }

    public View findViewById(int id) {
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    /** Where the popup sits: Gravity.BOTTOM below the anchor; other gravities on the screen. */
    public void setPopupGravity(int gravity) {
        mPopupGravity = gravity;
    }

    /** Whether the dimmed background starts below the anchor instead of covering the screen. */
    public void setAlignBackground(boolean alignBackground) {
        mAlignBackground = alignBackground;
    }

    /** Whether the back key closes the popup. */
    public void setBackPressEnable(boolean enable) {
        mPopupWindow.setFocusable(enable);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void showPopupWindow(View anchor) {
        if (mPopupWindow.isShowing()) {
            return;
        }
        mDismissing = false;
        if (mContentView != null) {
            ((FrameLayout.LayoutParams) mContentView.getLayoutParams()).gravity =
                    mPopupGravity == Gravity.NO_GRAVITY || mPopupGravity == Gravity.BOTTOM ? Gravity.TOP : mPopupGravity;
        }
        if (anchor != null && (mAlignBackground || mPopupGravity == Gravity.BOTTOM)) {
            mPopupWindow.showAsDropDown(anchor);
        } else {
            View parent = anchor != null ? anchor.getRootView() : null;
            mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        }
        Animation show = onCreateShowAnimation();
        if (show != null && mContentView != null) {
            mContentView.startAnimation(show);
        }
    }

    /** Closes the popup after its dismiss animation, if it has one. */
    public void dismiss() {
        if (!mPopupWindow.isShowing() || mDismissing) {
            return;
        }
        Animation hide = onCreateDismissAnimation();
        if (hide == null || mContentView == null) {
            mPopupWindow.dismiss();
            return;
        }
        mDismissing = true;
        mContentView.startAnimation(hide);
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDismissing) {
                    mPopupWindow.dismiss();
                }
            }
        }, hide.getDuration());
    }

    /** Called once the popup has closed. */
    @Override
    public void onDismiss() {
        mDismissing = false;
    }
}
