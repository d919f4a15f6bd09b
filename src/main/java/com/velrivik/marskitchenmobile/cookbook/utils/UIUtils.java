/*
 * Null-tolerant helpers for TextViews, EditTexts, Views and WebViews; each returns at once when
 * the view is null. For empty or null input the showText overloads hide the view, the setText
 * family clears the text and leaves visibility alone, and setTextForDefault shows a fallback. The
 * format overloads pass the value to String.format, taking the pattern either directly or from a
 * string resource.
 */
package com.velrivik.marskitchenmobile.cookbook.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

public class UIUtils {

    /**
     * Empty text sets GONE, and non-empty text is set and the view made VISIBLE again, so repeated
     * calls can toggle a row on and off.
     */
    public static void showText(TextView tv, String sting) {
        if(tv == null)return;
        if(TextUtils.isEmpty(sting)){
            tv.setVisibility(View.GONE);
        }else {
            tv.setText(sting);
            tv.setVisibility(View.VISIBLE);
        }
    }

    public static void showText(TextView tv, String format, String value){
        if(tv == null)return;
        if (TextUtils.isEmpty(value)){
            tv.setVisibility(View.GONE);
        }else {
            tv.setText(String.format(format, value));
            tv.setVisibility(View.VISIBLE);
        }
    }

    public static void showText(TextView tv, int formatRes, String value) {
        if(tv == null)return;
        if (TextUtils.isEmpty(value)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(String.format(tv.getContext().getString(formatRes), value));
            tv.setVisibility(View.VISIBLE);
        }
    }

    public static void setText(TextView view, String text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setText("");
        } else {
            view.setText(text);
        }
    }

    /**
     * Masks only the first character, e.g. "abc" becomes "*bc" and a single "a" becomes "*".
     */
    public static void setNameText(TextView view, String text) {
        if (view == null) {
            return;
        }
        // A null text is treated as empty and clears the view below.
        StringBuilder stringBuilder = new StringBuilder(text == null ? "" : text);
        if (stringBuilder.length() > 0) {
            stringBuilder.replace(0, 1, "*");
        }
        if (TextUtils.isEmpty(text)) {
            view.setText("");
        } else {
            view.setText(stringBuilder.toString());
        }
    }

    public static void setText(TextView view, SpannableString text) {
        if (view == null) {
            return;
        }
        if (text == null) {
            view.setText("");
        } else {
            view.setText(text);
        }
    }

    public static void setText(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        if (text == null) {
            view.setText("");
        } else {
            view.setText(text);
        }
    }

    public static void setText(EditText view, String text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setText("");
        } else {
            view.setText(text);
        }
    }

    /**
     * Unlike the showText overload with the same arguments, an empty value blanks the text but
     * never hides the view.
     */
    public static void setText(TextView view, String formatRes, String value) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            view.setText("");
        } else {
            view.setText(String.format(formatRes, value));
        }
    }

    /**
     * The default is written as given, even when it is itself null or empty.
     */
    public static void setTextForDefault(TextView view, String value, String defaultValue) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            view.setText(defaultValue);
        } else {
            view.setText(value);
        }
    }

    public static void setText(TextView view, int formatRes, String value) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            view.setText("");
        } else {
            view.setText(String.format(view.getContext().getString(formatRes), value));
        }
    }

    public static void setText(TextView view, int formatRes, String value1, String value2) {
        if (view == null) {
            return;
        }
        // Both values must be non-empty; if either is missing the whole text is cleared rather
        // than formatted with a gap.
        if (TextUtils.isEmpty(value1) || TextUtils.isEmpty(value2)) {
            view.setText("");
        } else {
            view.setText(String.format(view.getContext().getString(formatRes), value1, value2));
        }
    }

    public static void setTextWithCenterLine(TextView view, String text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setText("");
        } else {
            // setFlags replaces every paint flag with the strike-through one, and anti-aliasing is
            // then added back. These flags stay on the view's paint for later text, and the empty
            // branch does not reset them.
            view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            view.getPaint().setAntiAlias(true);//抗锯齿
            view.setText(text);
        }
    }

    public static void setTextWithBold(TextView view, String text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setText("");
        } else {
            // Fake bold stays set on the paint after this call, including when the view later gets
            // other text.
            view.getPaint().setFakeBoldText(true);//粗体
            view.getPaint().setAntiAlias(true);//抗锯齿
            view.setText(text);
        }
    }

    public static void showView(View view) {
        if (view == null) {
            return;
        }
        // Visibility is written only when it differs from the target state.
        if (View.VISIBLE != view.getVisibility()) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideView(View view) {
        if (view == null) {
            return;
        }
        if (View.GONE != view.getVisibility()) {
            view.setVisibility(View.GONE);
        }
    }

    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            try {
                ViewParent parent = webView.getParent();
                // The WebView is removed from its parent before destroy, with the parent cast to
                // ViewGroup; any Throwable from either step is swallowed.
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.destroy();
            } catch (Throwable throwable) {

            }
        }
    }

    public static void setTextDrawable(TextView textView, int leftResId, int topResId, int rightResId, int bottomResId) {
        if(textView == null)return;
        Resources resources = textView.getContext().getResources();
        Drawable leftDrawable = null, rightDrawable = null, topDrawable = null, bottomDrawable = null ;
        // A resource id of 0 leaves that side without a drawable. Each loaded drawable gets bounds
        // from its minimum size, because setCompoundDrawables draws with the bounds already set on
        // it.
        if (leftResId != 0) {
            leftDrawable = resources.getDrawable(leftResId);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        }
        if (rightResId != 0) {
            rightDrawable = resources.getDrawable(rightResId);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        }
        if (topResId != 0) {
            topDrawable = resources.getDrawable(topResId);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        }
        if (bottomResId != 0) {
            bottomDrawable = resources.getDrawable(bottomResId);
            bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(), bottomDrawable.getMinimumHeight());
        }
        textView.setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
    }

    public static String getText(TextView textView) {
        if (textView == null) {
            return "";
        }
        // Returns the text with leading and trailing whitespace removed, or "" for a null view.
        return textView.getText().toString().trim();
    }

}
