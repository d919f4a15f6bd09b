// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, hackware1993):
// FragmentContainerHelper, which moves indicators to a newly selected page with an animation
// (for pages that are not swiped, e.g. fragments swapped in a container). Written from the app's
// callers.
package net.lucode.hackware.magicindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v4.view.ViewPager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentContainerHelper {
    private final List<MagicIndicator> mIndicators = new ArrayList<>();
    private ValueAnimator mAnimator;
    private int mLastSelectedIndex;
    private int mDuration = 150;
    private Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

    public FragmentContainerHelper(MagicIndicator... indicators) {
        mIndicators.addAll(Arrays.asList(indicators));
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator == null ? new AccelerateDecelerateInterpolator() : interpolator;
    }

    /** Selects a page in every indicator and slides them there from the page selected before. */
    public void handlePageSelected(int selectedIndex) {
        if (mLastSelectedIndex == selectedIndex) {
            return;
        }
        // Cancelling fires the old animator's end listener, so each indicator gets the old target
        // and IDLE before this SETTLING. The library sends SETTLING only when no slide is running.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        for (MagicIndicator indicator : mIndicators) {
            indicator.onPageSelected(selectedIndex);
            indicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
        }
        final int target = selectedIndex;
        // Starts from the last selected index even when a slide was cut short. The library
        // continues from the interrupted slide's current value, so its indicators do not jump back
        // first.
        mAnimator = ValueAnimator.ofFloat(mLastSelectedIndex, selectedIndex);
        mLastSelectedIndex = selectedIndex;
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(mInterpolator);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                int position = (int) Math.floor(value);
                float offset = value - position;
                for (MagicIndicator indicator : mIndicators) {
                    indicator.onPageScrolled(position, offset, 0);
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (MagicIndicator indicator : mIndicators) {
                    indicator.onPageScrolled(target, 0f, 0);
                    indicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
                }
            }
        });
        mAnimator.start();
    }
}
