/*
 * Page transformer that shrinks each ViewPager page in proportion to how far its centre sits from
 * the pager's centre, so the centred page stays full size.
 */
package com.velrivik.business.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 可以扩充的ViewPager动画效果
 */

public class CustomTransformer implements ViewPager.PageTransformer {

    private ViewPager viewPager;

    //页面滑动的最大偏移量, 单位px
    private int maxTranslateOffsetX;

    public CustomTransformer(Context context) {
        maxTranslateOffsetX = dp2px(context, 180.0f);
    }

    @Override
    public void transformPage(View page, float position) {


        if (viewPager == null) {
            // The pager is taken from the parent of the first page transformed and is reused on
            // later calls.
            viewPager = (ViewPager) page.getParent();
        }

        //view中点与ViewPager中点的距离 * 0.38 / ViewPager的宽度 -->  我们称marginRatio(也就是所谓margin比例)
        int viewCenter = page.getLeft() - viewPager.getScrollX() + page.getMeasuredWidth()/2;
        int screenCenter = viewPager.getMeasuredWidth()/2;
        // Example: a pager 1000 px wide with the page centre at 750 px gives (750 − 500) × 0.38 /
        // 1000 = 0.095, so the scale is 0.905.
        float marginRatio = (float) (viewCenter - screenCenter) * 0.38f / viewPager.getMeasuredWidth();

        float scale = 1 - Math.abs(marginRatio);
        // Scale is applied only while it is positive, that is, for centres closer than about 2.6
        // pager widths; pages farther away keep their previous scale.
        if(scale > 0){
            page.setScaleX(scale);
            page.setScaleY(scale);//缩放
        }
    }

    private int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, density 3 and 180
        // dp give 540.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

}
