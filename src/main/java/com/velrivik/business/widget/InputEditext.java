/*
 * An EditText that draws optional clear and password-toggle icons inside its right edge and limits
 * what can be typed. Attributes read at construction choose the icons and the enable flags. onDraw
 * paints the icons at positions offset by the horizontal scroll that onScrollChanged records.
 * onTouchEvent hit-tests the same right-edge strips on finger release, either to toggle password
 * visibility or to clear the text. Input is capped in length and checked per character by
 * TextViewUtils, and the filters are rebuilt by each setter but only installed when the filter
 * attribute is true.
 */
package com.velrivik.business.widget;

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

import com.velrivik.business.utils.TextViewUtils;
import com.velrivik.marskitchenmobile.business.R;

public class InputEditext extends AppCompatEditText {

    private static final String TAG = "InputEdittext";
    private boolean mPasswordEnabled = false;
    /**
     * Flips on each tap of the toggle and starts false, so the text begins masked whenever the
     * toggle is enabled.
     */
    private boolean mPasswordVisible = false;
    private boolean mCloseEnabled;

    /**
     * Defaults that setFilter uses until setMaxLength, setCanInputChinese or setSpecialCharacters
     * replace them.
     */
    private int maxLength = 20;
    private boolean canInputChinese = false;
    private String specialCharacters = "`~!@#$%^&*()-_=+,.;':|><?";

    private Drawable mPasswordTogDrawableOpen;
    private Drawable passwordTogDrawableClose;
    private Drawable mCloseDrawable;

    private Bitmap mPasswordOpenBitmap;
    private Bitmap mPasswordCloseBitmap;
    private Bitmap mCloseBitmap;

    /**
     * When false, setFilter installs nothing, so the three setters store their values without any
     * effect on input.
     */
    private boolean filter = true;

    /**
     * Cached in onDraw and read by the draw helpers, which therefore rely on onDraw setting it
     * first.
     */
    private int width;

    public InputEditext(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    Paint mPaint;
    Paint mPaint2;

    private void init(Context context, AttributeSet attrs) {
        mPaint = getPaint();
        mPaint2 = getPaint();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With no attributes, both flags stay false and the drawables stay null, so no icons are
        // drawn or hit-tested.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.inputAttrs);
            mPasswordTogDrawableOpen = typedArray.getDrawable(R.styleable.inputAttrs_passwordTogDrawableOpen);
            passwordTogDrawableClose = typedArray.getDrawable(R.styleable.inputAttrs_passwordTogDrawableClose);
            mCloseDrawable = typedArray.getDrawable(R.styleable.inputAttrs_closeTogDrawable);
            filter = typedArray.getBoolean(R.styleable.inputAttrs_filter, filter);
            // A Drawable paints into its bounds, so it gets a 0,0-origin box of its intrinsic size
            // and is positioned later by translating the canvas.
            if (mCloseDrawable != null)
                mCloseDrawable.setBounds(0, 0, mCloseDrawable.getIntrinsicWidth(), mCloseDrawable.getIntrinsicHeight());
            if (mPasswordTogDrawableOpen != null)
                mPasswordTogDrawableOpen.setBounds(0, 0, mPasswordTogDrawableOpen.getIntrinsicWidth(), mPasswordTogDrawableOpen.getIntrinsicHeight());
            if (passwordTogDrawableClose != null)
                passwordTogDrawableClose.setBounds(0, 0, passwordTogDrawableClose.getIntrinsicWidth(), passwordTogDrawableClose.getIntrinsicHeight());
            mCloseEnabled = typedArray.getBoolean(R.styleable.inputAttrs_closeTogEnabled, false);
            mPasswordEnabled = typedArray.getBoolean(R.styleable.inputAttrs_passwordTogEnabled, false);
            typedArray.recycle();
        }
        if (mPasswordEnabled) {
            setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        setFilter();
        // Puts the cursor after any text already set from XML.
        setSelection(getEditableText().toString().length());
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

    /**
     * setFilters replaces the whole array, so each call swaps in a fresh length filter and
     * character filter built from the current fields.
     */
    private void setFilter() {
        if (filter) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                           int dstart, int dend) {
                    for (int i = start; i < end; i++) {

                        // Returning an empty string drops the entire inserted chunk, so a paste
                        // with one character that checkLegalCharacters rejects inserts nothing at
                        // all.
                        if (!TextViewUtils.checkLegalCharacters(Character.toString(source.charAt(i)), specialCharacters, canInputChinese)) {
                            return "";
                        }
                    }
                    // Null accepts the source unchanged.
                    return null;
                }

            }});
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = getWidth();
        // The clear icon appears only when there is text and the field has focus.
        if (mCloseEnabled && getText().toString().length() > 0 && hasFocus()) {
            closeDraw(canvas);
        }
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
        if (mPasswordEnabled) {
            // The icon is shifted past two clear-icon widths plus a 15 px gap so it sits left of
            // the toggle. With width 300, icon 40 and height 100, it lands at x = 205 + scroll, y
            // = 30.
            canvas.translate(width - mCloseDrawable.getIntrinsicWidth() * 2 - 15 + mHorizontalScroll, getHeight() / 2 - mCloseDrawable.getIntrinsicHeight() / 2);
        } else {
            // Adding mHorizontalScroll cancels the content scroll applied to the canvas, which
            // keeps the icon fixed against the visible right edge.
            canvas.translate(width - mCloseDrawable.getIntrinsicWidth() + mHorizontalScroll, getHeight() / 2 - mCloseDrawable.getIntrinsicHeight() / 2);
        }
        if (mCloseDrawable != null)
            mCloseDrawable.draw(canvas);
        canvas.restore();
    }

    private void passwrodDrawOpen(Canvas canvas) {
        canvas.save();
        // Uses the same right-edge, vertically centred placement as the clear icon drawn without a
        // toggle.
        canvas.translate(width - mPasswordTogDrawableOpen.getIntrinsicWidth() + mHorizontalScroll, getHeight() / 2 - mPasswordTogDrawableOpen.getIntrinsicHeight() / 2);
        if (mPasswordTogDrawableOpen != null) {
            mPasswordTogDrawableOpen.draw(canvas);
        }
        canvas.restore();

    }

    private void passwrodDrawClose(Canvas canvas) {
        canvas.save();
        canvas.translate(width - passwordTogDrawableClose.getIntrinsicWidth() + mHorizontalScroll, getHeight() / 2 - passwordTogDrawableClose.getIntrinsicHeight() / 2);
        if (passwordTogDrawableClose != null)
            passwordTogDrawableClose.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only finger release is handled here; down and move events go straight to the superclass.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // event.getX is relative to the view, so no scroll offset is needed. The rightmost
            // strip, the width of the open icon, toggles the mask.
            if (mPasswordEnabled && event.getX() > getWidth() - (mPasswordTogDrawableOpen.getIntrinsicWidth())) {
                if (mPasswordVisible) {
                    setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPasswordVisible = false;
                } else {
                    setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPasswordVisible = true;
                }
                setSelection(getText().toString().length());
                requestFocusFromTouch();
                // Consuming the event stops the superclass from moving the cursor to the tap
                // point.
                return true;
            }
            // width of the touch area for the clear icon, measured from the right edge
            int closeCont = mCloseDrawable != null ? mCloseDrawable.getIntrinsicWidth() - 15 : 0;
            // With the toggle present, the strip widens by the toggle's width. For example, with a
            // 40 px clear icon and a 40 px toggle, closeCont = 25 + 40 = 65. Taps between width-65
            // and width-40 clear the text, and taps further right were already taken by the
            // toggle.
            if (mPasswordEnabled) {
                closeCont += mPasswordTogDrawableOpen.getIntrinsicWidth();
            }
            if (mCloseEnabled && event.getX() > getWidth() - (closeCont) && event.getY() > 0 && event.getY() < getHeight()) {
                setText("");
                requestFocusFromTouch();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * The latest horizontal content scroll, kept so onDraw can undo it when placing icons.
     */
    private int mHorizontalScroll = 0;

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        this.mHorizontalScroll = horiz;
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
    }

    /**
     * Renders the drawable at its intrinsic size into a new bitmap, using ARGB_8888 to keep alpha
     * unless the drawable reports itself opaque. The drawable's bounds are reset as a side effect.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
