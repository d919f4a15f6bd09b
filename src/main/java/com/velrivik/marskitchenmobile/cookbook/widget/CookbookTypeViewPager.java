/*
 * A ViewPager whose swipe sensitivity is tuned by writing private ViewPager fields through
 * reflection each time the view attaches to a window. Construction stores the platform's scaled
 * touch slop in the static TOUCH_SLOP. onAttachedToWindow then writes that value and two
 * density-scaled thresholds into the parent's mTouchSlop, mFlingDistance and mMinimumVelocity. Two
 * further private helpers read parent fields and the velocity tracker only to log them. Reflection
 * failures are caught and printed, leaving ViewPager's own values in place.
 */
package com.velrivik.marskitchenmobile.cookbook.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.velrivik.business.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CookbookTypeViewPager extends ViewPager {
    /**
     * Written by init() on every construction; being static, it is shared by all instances and
     * readable from other classes.
     */
    public static int TOUCH_SLOP;
    private static final String TAG="TypeViewPager";

    public CookbookTypeViewPager(Context context) {
        this(context, null);
    }

    public CookbookTypeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The scaled touch slop is already in pixels for this display's density.
        TOUCH_SLOP = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onAttachedToWindow() {
        // Runs after construction, so these writes replace whatever ViewPager set then; they are
        // applied again on every attach.
        super.onAttachedToWindow();
        float density = getResources().getDisplayMetrics().density;
        // 通过反射修改ViewPager的滑动参数
        reflectTForSetField("mTouchSlop",TOUCH_SLOP);
        // Converts 18 density-independent units into pixels: density 3.0 gives 54, and density
        // 2.625 gives 47.25, which the cast truncates to 47.
        reflectTForSetField("mFlingDistance",(int)(18f * density));
        // Scaled the same way: 90 becomes 270 at density 3.0.
        reflectTForSetField("mMinimumVelocity",(int)(90f * density));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Pure delegation; the tuned fields take effect inside ViewPager's own touch handling.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 设置属性值
     * @param propertyName
     * @param propertyValue
     */
    private void reflectTForSetField(String propertyName,Object propertyValue){
        // 通过反射设置父类的属性
        try {
            // getDeclaredField sees only fields declared on that exact class, and the superclass
            // is ViewPager only when the instance is exactly CookbookTypeViewPager. The values
            // passed in are boxed Integers, which Field.set unboxes into the int fields.
            Class<? extends CookbookTypeViewPager> aClass = this.getClass();
            Class<?> superclass = aClass.getSuperclass();

            // 判断类是否为空
            if (superclass != null) {
                // 通过父类的Class对象获取字段
                Field field = superclass.getDeclaredField(propertyName);
                // 设置为可以访问属性
                field.setAccessible(true);
                // 设置属性的值
                field.set(this,propertyValue);

                // Reached only after the write succeeded.
                LogUtils.d(TAG, "成功设置属性 "+field.getName()+" 的值为："+propertyValue);
            }
        } catch (IllegalAccessException | NoSuchFieldException e) {
            // A missing or inaccessible field ends up here, so that field keeps ViewPager's own
            // value.
            e.printStackTrace();
        }
    }

    /**
     * 通过反射获取属性
     * @param propertyName
     */
    private void reflectForGetTouchSlop(String propertyName) {
        // 通过反射获取类的属性
        try {
            // Reads whichever ViewPager field is named, not only the touch slop, and logs its name
            // and value between separator lines. It follows the same exact-superclass lookup rule
            // as above.
            Class<? extends CookbookTypeViewPager> aClass = this.getClass();
            Class<?> superclass = aClass.getSuperclass();

            // 判断类是否为空
            if (superclass == null) return;
            // 通过父类的Class对象获取字段
            Field field = superclass.getDeclaredField(propertyName);
            // 设置为可以访问属性
            field.setAccessible(true);
            // 获取到属性的值
            Object obj = field.get(CookbookTypeViewPager.this);
            LogUtils.d(TAG, "---------------------------");
            LogUtils.d(TAG, "propertyName："+field.getName());
            LogUtils.d(TAG, "propertyValue："+obj);
            LogUtils.d(TAG, "---------------------------\n\n");
        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * 反射获取velocityTracker
     */
    private void reflectVelocityTracker(){
        // 通过反射获取类的属性
        try {
            // Reads ViewPager's active pointer id and velocity tracker, then calls the tracker's
            // methods reflectively to log the current horizontal velocity.
            Class<? extends CookbookTypeViewPager> aClass = this.getClass();
            Class<?> superclass = aClass.getSuperclass();

            // 判断类是否为空
            if (superclass == null) return;

            // 通过父类的Class对象获取字段
            Field field = superclass.getDeclaredField("mActivePointerId");
            // 设置为可以访问属性
            field.setAccessible(true);
            // 获取到属性的值
            Object mActivePointerId = field.get(CookbookTypeViewPager.this);

            // 通过父类的Class对象获取字段
            Field velocityTrackerField = superclass.getDeclaredField("mVelocityTracker");
            // 设置为可以访问属性
            velocityTrackerField.setAccessible(true);
            // 获取到属性的值
            Object mVelocityTracker = velocityTrackerField.get(CookbookTypeViewPager.this);

            // With no tracker there is nothing to measure, so the method stops before any method
            // lookup.
            if (mVelocityTracker == null) return;

            LogUtils.d(TAG, "reflectVelocityTracker："+mVelocityTracker);

            // 获取对应的Class类
            Class<?> velocityClass = mVelocityTracker.getClass();

            // getDeclaredMethod searches only the tracker's runtime class, and VelocityTracker is
            // final, so that class is VelocityTracker itself.
            Method mVelocityTracker_computeCurrentVelocity = velocityClass.getDeclaredMethod("computeCurrentVelocity", int.class, float.class);

            mVelocityTracker_computeCurrentVelocity.setAccessible(true);
            // A unit of 1000 gives velocity in pixels per second, capped at the platform's maximum
            // fling velocity.
            mVelocityTracker_computeCurrentVelocity.invoke(mVelocityTracker, 1000, ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity());
            Method mVelocityTracker_getXVelocity = velocityClass.getDeclaredMethod("getXVelocity", int.class);
            mVelocityTracker_getXVelocity.setAccessible(true);
            // The pointer id read above is a boxed Integer, which invoke unboxes to match the int
            // parameter.
            Object mXVelocity = mVelocityTracker_getXVelocity.invoke(mVelocityTracker, mActivePointerId);
            LogUtils.d(TAG, "reflectVelocityTracker getXVelocity："+mXVelocity);
        } catch (IllegalAccessException | NoSuchFieldException | NoSuchMethodException | InvocationTargetException e) {
            // Lookup, access and invocation failures are only printed, so nothing is logged for
            // that call.
            e.printStackTrace();
        }
    }

}
