/*
 * Helpers for TextView and EditText: attaching compound icons, building Spannables that size or
 * color character ranges, checking characters one at a time against digit, letter, CJK and symbol
 * patterns, and filtering EditText input with those checks. Filtering works two ways.
 * setPasswordVisible installs InputFilters that reject insertions before they land. inputNameChect
 * and inputPasswordChect take an Editable, rebuild it from its legal characters, and rewrite the
 * field only when something was removed. The other methods keep no state, except
 * editTextWithDelBtnHanld, whose two listeners share a focus flag.
 */
package com.velrivik.business.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class TextViewUtils {

    /**
     * 为我们的TextView加入左边，或者右边以及topView，bottom icon
     *
     * @param context     上下文
     * @param v           TextView
     * @param leftIcon    左边icon
     * @param topIcon     topIcon
     * @param rightIcon   右边icon
     * @param bottomIcon  底部icon
     */
    public static void setTextViewDrawable(Context context, TextView v, int leftIcon, int topIcon, int rightIcon, int bottomIcon) {
        // A null context leaves the view unchanged. An icon id of 0 or below means no drawable on
        // that side.
        if (context == null) {
            return;
        }
        Drawable drawable_top = null;
        Drawable drawable_buttom = null;
        Drawable drawable_left = null;
        Drawable drawable_right = null;

        if (leftIcon > 0) {
            drawable_left = context.getResources().getDrawable(leftIcon);
            // setCompoundDrawables draws each drawable with the bounds already set on it, so each
            // one is sized to its intrinsic width and height here.
            drawable_left.setBounds(0, 0, drawable_left.getIntrinsicWidth(), drawable_left.getIntrinsicHeight());
        }

        if (rightIcon > 0) {
            drawable_right = context.getResources().getDrawable(rightIcon);
            drawable_right.setBounds(0, 0, drawable_right.getIntrinsicWidth(), drawable_right.getIntrinsicHeight());
        }
        if (topIcon > 0) {
            drawable_top = context.getResources().getDrawable(topIcon);
            drawable_top.setBounds(0, 0, drawable_top.getIntrinsicWidth(), drawable_top.getIntrinsicHeight());
        }
        if (bottomIcon > 0) {
            drawable_buttom = context.getResources().getDrawable(bottomIcon);
            drawable_buttom.setBounds(0, 0, drawable_buttom.getIntrinsicWidth(), drawable_buttom.getIntrinsicHeight());
        }
        v.setCompoundDrawables(drawable_left, drawable_top, drawable_right, drawable_buttom);
    }

    /**
     * @param str         整个字符串
     * @param firstStart  表示第几个字符开始
     * @param firstEnd    表示第几个字符结束 小于0 表示不设置
     * @param firstSize   表示第一段字符串字符大小
     * @param secondSize  表示第二段字符串字符大小
     * @param isDipOrPixe 未使用，字符大小固定按 dip 处理
     */
    public static Spannable fmortStringSize(String str, int firstStart, int firstEnd, int firstSize, int secondSize, boolean isDipOrPixe) {
        // Sizes [firstStart, firstEnd) at firstSize and [firstEnd, end of string) at secondSize,
        // both in dip; characters before firstStart keep the default size. For 12.5kg with 0, 4,
        // 20, 12, the digits show at 20dp and kg at 12dp. A firstEnd beyond the string length
        // makes setSpan throw.
        Spannable word = new SpannableString(str);
        // Equal start and end pass this check, which gives an empty first span and sizes only the
        // tail.
        if (firstStart < 0 | firstEnd < 0 | firstStart > firstEnd) {
            return word;
        }
        if (TextUtils.isEmpty(str)) {
            return word;
        }
        word.setSpan(new AbsoluteSizeSpan(firstSize, true), firstStart, firstEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        word.setSpan(new AbsoluteSizeSpan(secondSize, true), firstEnd, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return word;
    }

    public static Spannable fmortStringColor(String str, int firstStart, int firstEnd, int firstColor, int secondColor) {
        Spannable word = new SpannableString(str);
        // Unlike the size variant, equal start and end return the text uncolored.
        if (firstStart < 0 | firstEnd < 0 | firstStart >= firstEnd) {
            return word;
        }
        if (TextUtils.isEmpty(str)) {
            return word;
        }
        word.setSpan(new ForegroundColorSpan(firstColor), firstStart, firstEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        word.setSpan(new ForegroundColorSpan(secondColor), firstEnd, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return word;
    }

    /**
     * 设置字符串每个字符颜色
     */
    public static Spannable fmortStringColor(String str, int[] colorArray) {
        SpannableStringBuilder word = new SpannableStringBuilder(str);
        if (TextUtils.isEmpty(str)) {
            return word;
        }
        // Colors only as many characters as there are colors. ABC with two colors leaves C in the
        // default color, and extra colors are ignored.
        int length = str.length() > colorArray.length ? colorArray.length : str.length();
        for (int i = 0; i < length; i++) {
            word.setSpan(new ForegroundColorSpan(colorArray[i]), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return word;
    }

    /**
     * 验证字符串
     * 数字 0-9
     * 字母 A-Z,a-z
     * allowOtherSymbol == true 时还允许符号: `~!@#$%^&*()-_=+,.;':|><?
     * allowOtherSymbol == false 时还允许中文
     *
     * @param str              需要验证的字符串
     * @param allowOtherSymbol true 允许上述符号，false 允许中文
     * @return true 表示合法
     */
    public static boolean checkLegalCharacters(String str, boolean allowOtherSymbol) {
        // Checks one UTF-16 unit at a time. A character outside the Basic Multilingual Plane
        // splits into two surrogates that match no pattern, so the result is false. An empty
        // string returns true.
        Pattern PATTERN = Pattern.compile("[0-9]*"); // 数字
        Pattern letter = Pattern.compile("[a-zA-Z]"); // 字母

        for (int i = 0; i < str.length(); i++) {
            //字符串
            String checkStr = str.substring(i, i + 1);
            Matcher matcherNumber = PATTERN.matcher(checkStr);
            Matcher matcherLetter = letter.matcher(checkStr);
            if (allowOtherSymbol) {
                if (!matcherNumber.matches() && !matcherLetter.matches()
                        && !"`~!@#$%^&*()-_=+,.;':|><?".contains(checkStr)) {
                    return false;
                }
            } else {
                // 中文
                Pattern chinese = Pattern.compile("[\u4e00-\u9fa5]");
                Matcher matcherChinese = chinese.matcher(checkStr);
                if (!matcherNumber.matches() && !matcherLetter.matches() && !matcherChinese.matches()) {
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * 设置密码编辑框的明暗文
     *
     * @param editText  密码编辑框
     * @param b         true 显示明文
     * @param maxLength 最大输入长度
     */
    public static void setPasswordVisible(EditText editText, boolean b, int maxLength) {
        if (b) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        editText.setSelection(editText.getText().length());
        // Called on every toggle, and setFilters replaces any filters already on the field,
        // including ones set in layout.
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxLength), new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // One failing character rejects the whole inserted chunk: returning an empty
                // string drops all of it, so pasting a b inserts nothing. Returning null keeps the
                // source as typed.
                for (int i = start; i < end; i++) {
                    String checkStr = Character.toString(source.charAt(i));
                    if (!TextViewUtils.checkLegalCharacters(checkStr, true)) {
                        return "";
                    }
                }
                return null;
            }
        }
        });
    }


    /**
     * 是否是合法字符：数字、字母、匹配 specialCheck 的字符，allowOtherSymbol 为 true 时还允许中文
     *
     * @param str              需要验证的字符串
     * @param specialCheck     特殊字符的正则表达式
     * @param allowOtherSymbol 是否允许中文
     * @return true 表示合法
     */
    public static boolean checkLegalCharacters(String str, String specialCheck, boolean allowOtherSymbol) {
        // Here allowOtherSymbol true adds CJK characters, while in the two-argument overload it is
        // false that adds them. specialCheck is compiled as a regex and tested with matches() on
        // one character, so it should describe a single character such as [_-]. An invalid
        // expression throws PatternSyntaxException.
        Pattern numberPattern = Pattern.compile("[0-9]*"); // 数字
        Pattern normalPattern = Pattern.compile("[a-zA-Z]"); // 字母
        Pattern chineseSymbol = Pattern.compile("[\u4e00-\u9fa5]"); // 中文

        Pattern specialPatter = Pattern.compile(specialCheck);

        for (int i = 0; i < str.length(); i++) {
            //字符串
            String checkStr = str.substring(i, i + 1);
            Matcher normalMatcher = normalPattern.matcher(checkStr);
            Matcher numberMatcher = numberPattern.matcher(checkStr);
            Matcher specialMatcher = specialPatter.matcher(checkStr);

            if (allowOtherSymbol) {
                Matcher chineseMatche = chineseSymbol.matcher(checkStr);
                if (!numberMatcher.matches() && !normalMatcher.matches()
                        && !chineseMatche.matches() && !specialMatcher.matches()) {
                    return false;
                }
            } else {
                if (!numberMatcher.matches() && !normalMatcher.matches() && !specialMatcher.matches()) {
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * 输入框输入检查，去掉不合法的字符
     *
     * @param editText             编辑框
     * @param s                    输入内容
     * @param deviceNameExpression 允许的特殊字符正则表达式
     * @param allowOtherSymbol     是否允许中文
     */
    public static void inputNameChect(EditText editText, Editable s, String deviceNameExpression, boolean allowOtherSymbol) {
        // length starts at the cursor end and drops by one for each removed character anywhere in
        // the text, so removals after the cursor also move it left. If x is disallowed, abxc with
        // the cursor at 4 becomes abc with the cursor at 3. length never exceeds the rebuilt
        // text's length.
        int length = editText.getSelectionEnd();
        if (s == null) {
            return;
        }
        String checkStr;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            checkStr = String.valueOf(s.charAt(i));
            if (TextViewUtils.checkLegalCharacters(checkStr, deviceNameExpression, allowOtherSymbol)) {
                builder.append(checkStr);
            } else {
                length--;
            }
        }
        // Calling setText fires text watchers again, so it is only called when something was
        // removed.
        if (builder.length() != s.length()) {
            editText.setText(builder.toString());
            // When the result is 0 or less, the cursor is left where setText put it.
            if (length > 0) {
                editText.setSelection(length);
            }
        }
    }

    /**
     * 密码输入框检查，去掉不合法的字符
     *
     * @param editText 编辑框
     * @param s        输入内容
     */
    public static void inputPasswordChect(EditText editText, Editable s) {
        if (s == null) {
            return;
        }
        String checkStr;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            checkStr = String.valueOf(s.charAt(i));
            if (TextViewUtils.checkLegalCharacters(checkStr, true)) {
                builder.append(checkStr);
            }
        }
        // The text is rewritten only when something was removed, which also stops the repeat run
        // when setText fires the watchers again. The cursor is then always moved to the end, even
        // when nothing changed.
        if (builder.length() != s.length()) {
            editText.setText(builder.toString());
        }
        editText.setSelection(builder.length());
    }

    /**
     * 校验号码段：13x、15x（154 除外）、180/182/183/185-189、170-178、147，后接 8 位数字
     *
     * @param phoneStr 手机号码
     * @return true 表示手机号码合法
     * @throws PatternSyntaxException
     */
    public static boolean isChinaPhoneLegal(String phoneStr) throws PatternSyntaxException {
        // Matches eleven digits in all: a three-digit prefix from the listed ranges plus eight
        // digits, anchored at both ends. 13812345678 passes, while 15412345678 and any 12-digit
        // number fail. A null phoneStr throws in matcher().
        String regExp = "^((13[0-9])|(15[^4])|(18[0,2,3,5-9])|(17[0-8])|(147))\\d{8}$";
        Pattern phonePattern = Pattern.compile(regExp);
        Matcher phoneMatcher = phonePattern.matcher(phoneStr);
        return phoneMatcher.matches();
    }

    /**
     * 用TextView内容高亮显示keyword
     *
     * @param textColor 高亮颜色
     * @param str       整个字符串
     * @param keyword   关键字
     */
    public static SpannableString matcherSearchTitle(int textColor, String str, String keyword) {
        SpannableString spannableString = new SpannableString(str);
        if (TextUtils.isEmpty(keyword)) {
            return spannableString;
        }
        // Pattern.quote makes regex characters in keyword literal, so a.b matches only a.b.
        // Matching is case-sensitive and non-overlapping, and each match gets its own span.
        Pattern p = Pattern.compile(Pattern.quote(keyword));
        Matcher m = p.matcher(spannableString);
        while (m.find()) {
            //开始索引
            int start = m.start();
            //结束索引
            int end = m.end();
            //将匹配文字设置为高亮颜色
            spannableString.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 格式化手机号码，在第 3、7 位数字后插入空格
     *
     * @param s 手机号码
     */
    public static String fomrtPhone(CharSequence s) {
        // Drops spaces except at input indexes 3 and 8, then inserts a space before the character
        // that brings the builder to length 4 or 9. 13812345678 becomes 138 1234 5678: the fourth
        // digit turns 1381 into 138 1, and the ninth character does the same at the second gap.
        // Already spaced input keeps its spaces at 3 and 8 and comes back unchanged.
        if (s.length() == 0) {
            return s.toString();
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                continue;
            }
            builder.append(s.charAt(i));
            if (builder.length() == 4 || builder.length() == 9) {
                if (builder.charAt(builder.length() - 1) != ' ') {
                    builder.insert(builder.length() - 1, ' ');
                }
            }
        }
        return builder.toString();
    }


    /**
     * 设置显示删除按钮，编辑框有焦点时显示
     *
     * @param editText   编辑框
     * @param delBtn     删除按钮
     * @param watcherAdp 额外的文本监听，可为空
     */
    public static void editTextWithDelBtnHanld(EditText editText, final View delBtn, final TextWatcher watcherAdp) {

        // A one-element array lets both anonymous listeners share and update the focus flag. The
        // button shows only while the field has focus, whatever its text. setOnFocusChangeListener
        // replaces any focus listener already set on editText.
        final boolean[] isFocus = {false};
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isFocus[0] = hasFocus;
                delBtn.setVisibility(!hasFocus ? View.GONE : View.VISIBLE);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (watcherAdp != null) {
                    watcherAdp.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (watcherAdp != null) {
                    watcherAdp.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (watcherAdp != null) {
                    watcherAdp.afterTextChanged(s);
                }
                // Applied again after each edit, after the extra watcher has run, so the focus
                // state overrides any change that watcher made to delBtn's visibility.
                delBtn.setVisibility(!isFocus[0] ? View.GONE : View.VISIBLE);
            }
        });
    }
}
