package com.velrivik.marskitchenmobile.device;

import android.widget.ImageView;

/**
 * Plays a frame animation on an ImageView from an array of drawable ids, one frame every
 * {@code duration} milliseconds, from the moment it is made until {@link #release()}. A frame id
 * of 0 (a name that was not found) shows no image for its turn.
 */
public class FrameAnimation {

    private final ImageView mImageView;
    private final int[] mFrameRes;
    private final int mDuration;
    private final boolean mIsRepeat;
    private int mIndex;
    private boolean mReleased;

    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            // A post may still be queued when release() runs; this check keeps that run from
            // setting an image.
            if (mReleased) {
                return;
            }
            // The frame is shown before the index advances, so n frames take n turns.
            mImageView.setImageResource(mFrameRes[mIndex]);
            mIndex++;
            // Without repeat, the last frame stays shown and nothing more is posted.
            if (mIndex >= mFrameRes.length) {
                if (!mIsRepeat) {
                    return;
                }
                mIndex = 0;
            }
            mImageView.postDelayed(this, mDuration);
        }
    };

    public FrameAnimation(ImageView imageView, int[] frameRes, int duration, boolean isRepeat) {
        mImageView = imageView;
        mFrameRes = frameRes;
        mDuration = duration;
        mIsRepeat = isRepeat;
        // A null or empty array starts nothing, and the view keeps its image.
        if (frameRes != null && frameRes.length > 0) {
            mImageView.post(mNextFrame);
        }
    }

    /** Stops the animation and clears the image. */
    public void release() {
        mReleased = true;
        mImageView.removeCallbacks(mNextFrame);
        mImageView.setImageDrawable(null);
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();
    }
}
