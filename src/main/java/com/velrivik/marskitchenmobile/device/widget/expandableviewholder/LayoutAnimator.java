/*
 * Builds height animators. ofHeight tweens an int from start to end over
 * ExpandableViewHoldersUtil.animalDuration. On each frame its listener writes the value into the
 * view's layout-params height and reapplies the params so the view is laid out again.
 */
package com.velrivik.marskitchenmobile.device.widget.expandableviewholder;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class LayoutAnimator {
    public static Animator ofHeight(View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(ExpandableViewHoldersUtil.animalDuration);
        animator.addUpdateListener(new LayoutHeightUpdateListener(view));
        return animator;
    }

    public static class LayoutHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        private final View mView;

        private LayoutHeightUpdateListener(View view) {
            mView = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The view must already have layout params; otherwise getLayoutParams returns null and
            // this line throws.
            ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
            layoutParams.height = (int) animation.getAnimatedValue();
            mView.setLayoutParams(layoutParams);
        }
    }
}
