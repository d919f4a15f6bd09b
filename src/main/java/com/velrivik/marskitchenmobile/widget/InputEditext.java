/*
 * EditText that can draw a clear button and a password show/hide icon at its right edge, and can
 * restrict what may be typed. init reads the feature switches and drawables from XML attributes.
 * onDraw paints the icons, shifted by the horizontal scroll that onScrollChanged records.
 * onTouchEvent treats a finger lift over an icon area as a tap on that icon. Each limit setter
 * rebuilds the filters through setFilter, so later calls replace earlier ones.
 */
package com.velrivik.marskitchenmobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velrivik.marskitchenmobile.R;

public class InputEditext extends AppCompatEditText {

    private static final String TAG = "InputEdittext";
    /**************** 密码相关 ****************/
    /**
     * 是否开启密码明文/暗文切换功能
     */
    private boolean mPasswordEnabled = false;

    /**
     * 密码当前是否以明文显示
     */
    private boolean mPasswordVisible = false;

    /**
     * Shown while the password is in plain text; passwordTogDrawableClose is shown while it is
     * masked.
     */
    private Drawable mPasswordTogDrawableOpen;

    private Bitmap mPasswordCloseBitmap;

    private Drawable passwordTogDrawableClose;

    private Bitmap mPasswordOpenBitmap;
    /**************** 点击清空相关 ****************/
    /**
     * 是否开启清空按钮功能，默认为关闭,
     * 当输入不为空且处于焦点时显示
     */
    private boolean mCloseEnabled;

    private Drawable mCloseDrawable;

    private Bitmap mCloseBitmap;

    /**
     * When false, setFilter installs nothing, so maxLength, canInputChinese and specialCharacters
     * have no effect.
     */
    private boolean filter = true;

    /**
     * 控件的宽度
     */
    private int width;
    /**
     * 控件滑动的距离
     */
    private int mHorizontalScroll = 0;

    Paint mPaint;
    Paint mPaint2;
    private int maxLength = 20;
    private boolean canInputChinese = false;
    /**
     * Passed with canInputChinese to TextViewUtils.checkLegalCharacters for each typed character.
     */
    private String specialCharacters="`~!@#$%^&*()-_=+,.;':|><?";

    /**************** 清空和密码的初始化 ****************/
    public InputEditext(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mPaint = getPaint();
        mPaint2 = getPaint();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Without attributes, no drawable is loaded and both the clear and password features stay
        // off.
        if (attrs != null) {
            // Attributes are read by position: 0 clear drawable, 1 clear enabled, 2 filter, 3
            // masked-password icon, 4 plain-password icon, 5 password enabled. These indices must
            // match the attributes' positions in R.styleable.inputAttrs.
            TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.inputAttrs);
            //資源獲取
            mPasswordTogDrawableOpen = mTypedArray.getDrawable(4);
            passwordTogDrawableClose = mTypedArray.getDrawable(3);
            mCloseDrawable = mTypedArray.getDrawable(0);
            // Keeps the default of true when the attribute is absent.
            filter = mTypedArray.getBoolean(2, filter);
            //圖片尺寸設置
            if (mCloseDrawable != null) {
                // A drawable paints nothing without bounds; the draw helpers then place the icon
                // by translating the canvas.
                mCloseDrawable.setBounds(0, 0, mCloseDrawable.getIntrinsicWidth(), mCloseDrawable.getIntrinsicHeight());
            }
            if (mPasswordTogDrawableOpen != null) {
                mPasswordTogDrawableOpen.setBounds(0, 0, mPasswordTogDrawableOpen.getIntrinsicWidth(), mPasswordTogDrawableOpen.getIntrinsicHeight());
            }
            if (passwordTogDrawableClose != null) {
                passwordTogDrawableClose.setBounds(0, 0, passwordTogDrawableClose.getIntrinsicWidth(), passwordTogDrawableClose.getIntrinsicHeight());
            }
            //功能屬性設置
            mCloseEnabled = mTypedArray.getBoolean(1, false);
            mPasswordEnabled = mTypedArray.getBoolean(5, false);
            mTypedArray.recycle();
        }
        if (mPasswordEnabled) {
            // Password fields start masked, matching mPasswordVisible being false.
            this.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        setFilter();
        // Puts the cursor after any text set from XML.
        this.setSelection(this.getEditableText().toString().length());
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        setFilter();
    }

    public void setCanInputChinese(boolean canInputChinese) {
        this.canInputChinese = canInputChinese;
        setFilter();
    }

    public void setSpecialCharacters(String specialCharacters) {
        this.specialCharacters = specialCharacters;
        setFilter();
    }

    private void setFilter() {
        if (filter) {
            // setFilters replaces every existing filter, including one from android:maxLength in
            // XML, so the length limit always comes from maxLength, which is 20 by default.
            this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Checks each inserted character on its own. Returning an empty string rejects
                    // the whole insertion, so pasting three characters of which one is refused
                    // inserts none of them.
                    for (int i = start; i < end; i++) {
                        String name = Character.toString(source.charAt(i));
                        boolean bb = TextViewUtils.checkLegalCharacters(name, specialCharacters, canInputChinese);
                        if (!bb) {
                            return "";
                        }
                    }
                    return null;
                }
            }});
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        /**************** 初始化 ****************/
        super.onDraw(canvas);
        width = this.getWidth();
        /**************** 画清空 ****************/
        //控件可以进行清空输入内容操作 && 输入框内容不为空 && 输入框处于编辑状态
        if (mCloseEnabled && getText().toString().length() > 0 && hasFocus()) {
            closeDraw(canvas);
        }
        /**************** 画小眼睛 ****************/
        if (mPasswordEnabled) {
            if (mPasswordVisible) {
                passwrodDrawOpen(canvas);
            } else {
                passwrodDrawClose(canvas);
            }
        }
    }

    private void closeDraw(Canvas canvas) {
        canvas.save();
        //控件如果开启密码切换 ,则清除按钮位置前移一个按钮的宽度加15像素的间隔
        if (mPasswordEnabled) {
            // Example: width 600, a 40x40 clear icon and height 100 give x = 600-80-15 = 505 and y
            // = 50-20 = 30 before scroll, leaving room for the eye at the edge.
            canvas.translate(width - mCloseDrawable.getIntrinsicWidth() * 2 - 15 + mHorizontalScroll, this.getHeight() / 2 - mCloseDrawable.getIntrinsicHeight() / 2);
        } else {
            // Without the eye, the clear icon sits flush right, for example at x 560 for width 600
            // and a 40px icon.
            canvas.translate(width - mCloseDrawable.getIntrinsicWidth() + mHorizontalScroll, this.getHeight() / 2 - mCloseDrawable.getIntrinsicHeight() / 2);
        }
        if (mCloseDrawable != null) {
            mCloseDrawable.draw(canvas);
        }
        canvas.restore();
    }

    private void passwrodDrawOpen(Canvas canvas) {
        canvas.save();
        canvas.translate(width - mPasswordTogDrawableOpen.getIntrinsicWidth() + mHorizontalScroll, this.getHeight() / 2 - mPasswordTogDrawableOpen.getIntrinsicHeight() / 2);
        if (mPasswordTogDrawableOpen != null) {
            mPasswordTogDrawableOpen.draw(canvas);
        }
        canvas.restore();
    }

    private void passwrodDrawClose(Canvas canvas) {
        canvas.save();
        canvas.translate(width - passwordTogDrawableClose.getIntrinsicWidth() + mHorizontalScroll, this.getHeight() / 2 - passwordTogDrawableClose.getIntrinsicHeight() / 2);
        if (passwordTogDrawableClose != null) {
            passwordTogDrawableClose.draw(canvas);
        }
        canvas.restore();
    }

    /**
     * 处理小眼睛按钮和清空按钮的点击
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lift is handled, so a tap is judged where it ends; other events go
        // straight to the default handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mPasswordEnabled) {
                // 右边是否出现小眼睛按钮被点击
                if (event.getX() > (this.getWidth() - mPasswordTogDrawableOpen.getIntrinsicWidth())) {
                    //当前处于明文状态,点击后变为暗文
                    if (mPasswordVisible) {
                        this.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        mPasswordVisible = false;
                    } else {
                        // HideReturnsTransformationMethod shows the characters in plain text.
                        this.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        mPasswordVisible = true;
                    }
                    this.setSelection(this.getText().toString().length());
                    this.requestFocusFromTouch();
                    return true;
                }
            }
            //清除按钮的点击区域宽度
            int deltPassword = mCloseDrawable != null ? mCloseDrawable.getIntrinsicWidth() - 15 : 0;
            if (mPasswordEnabled) {
                deltPassword = deltPassword + mPasswordTogDrawableOpen.getIntrinsicWidth();
            }

            if (mCloseEnabled && event.getX() > (this.getWidth() - deltPassword)
                    && event.getY() > 0 && event.getY() < this.getHeight()) {
                this.setText("");
                this.requestFocusFromTouch();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        mHorizontalScroll = horiz;
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
    }

    public Bitmap drawableToBitmap(Drawable drawable) {
        // Bitmap of the drawable's intrinsic size: RGB_565 only when the drawable reports itself
        // opaque, otherwise ARGB_8888 to keep transparency.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()
                , drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // This also resets the drawable's bounds to its intrinsic size, which affects later draws
        // of the same drawable.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        drawable.draw(canvas);
        return bitmap;
    }
}
