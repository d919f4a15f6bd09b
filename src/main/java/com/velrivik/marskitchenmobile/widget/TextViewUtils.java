/*
 * Stateless static helpers for Android text widgets: they build styled Spannable text (font size
 * or color over index ranges, one color per character, regex match highlighting), check input
 * characters, format phone numbers, and attach drawables and listeners to views. The two
 * checkLegalCharacters overloads test one character at a time. They underpin the password
 * InputFilter that setPasswordVisible installs and the afterTextChanged cleaners inputNameChect
 * and inputPasswordChect. When a cleaner rewrites the EditText, its watchers fire again, and that
 * second pass finds nothing to strip, so the loop ends there.
 */
package com.velrivik.marskitchenmobile.widget;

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
     * Each id above zero is loaded and given its intrinsic size as bounds, which
     * setCompoundDrawables needs in order to draw it; an id of zero or less leaves that side
     * empty. A null context returns without touching the view. All four sides are replaced in one
     * call, so a side passed as zero loses any drawable set on it earlier.
     */
    public static void setTextViewDrawable(Context context, TextView textView,int leftDrawable
            ,int topDrawable
            ,int rightDrawable
            ,int bottomDrawable){
        if(context == null)
            return;
        Drawable ld = null, rd = null, td = null, bd = null;
        if(leftDrawable > 0){
            ld = context.getResources().getDrawable(leftDrawable);
            ld.setBounds(0, 0, ld.getIntrinsicWidth(), ld.getIntrinsicHeight());
        }

        if(rightDrawable > 0){
            rd = context.getResources().getDrawable(rightDrawable);
            rd.setBounds(0, 0, rd.getIntrinsicWidth(), rd.getIntrinsicHeight());
        }

        if(topDrawable > 0){
            td = context.getResources().getDrawable(topDrawable);
            td.setBounds(0, 0, td.getIntrinsicWidth(), td.getIntrinsicHeight());
        }

        if(bottomDrawable > 0){
            bd = context.getResources().getDrawable(bottomDrawable);
            bd.setBounds(0, 0, bd.getIntrinsicWidth(), bd.getIntrinsicHeight());
        }

        textView.setCompoundDrawables(ld, td, rd, bd);
    }

    /**
     * 分段设置控件中字 体大小(单位始终为dp)
     * @param str
     * @param strat
     * @param end
     * @param startSize
     * @param endSize
     * @return
     */
    public static Spannable fmortStringSize(String str, int strat, int end,int startSize, int endSize, boolean isDp) {
        Spannable span = new SpannableString(str);
        // Returns the text unstyled for a negative index, a start after end, or empty text. Start
        // equal to end is accepted and gives only the tail span. End must not exceed the text
        // length or setSpan throws. Example: "12.5元" with start 0 and end 4 sizes "12.5" with
        // startSize and "元" with endSize.
        if (strat < 0 | end < 0 | strat > end | TextUtils.isEmpty(str))
            return span;
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(startSize, true);
        span.setSpan(ass, strat, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(endSize, true);
        span.setSpan(ass1, end, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 分段设置控件中字 体颜色
     * @param str
     * @param strat
     * @param end
     * @param startColor
     * @param endColor
     * @return
     */
    public static Spannable fmortStringColor(String str, int strat, int end,int startColor, int endColor) {
        Spannable span = new SpannableString(str);
        // Unlike the size variant, start must be strictly less than end here, so equal indices
        // return plain text; the tail from end to the last character always gets endColor.
        if (strat < 0 || end < 0 || strat >= end || TextUtils.isEmpty(str))
            return span;
        ForegroundColorSpan fcs = new ForegroundColorSpan(startColor);
        span.setSpan(fcs, strat, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fcs = new ForegroundColorSpan(endColor);
        span.setSpan(fcs, end, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static Spannable fmortStringColor(String str, int[] color){
        SpannableStringBuilder span = new SpannableStringBuilder(str);
        if(TextUtils.isEmpty(str))
            return span;
        // Colors pair with characters by index and the shorter of the two sets the count, so "abc"
        // with two colors styles "a" and "b" and leaves "c" in the view's own color; a null array
        // throws once the text is non-empty.
        int len = str.length() > color.length ? color.length:str.length();
        for(int i = 0; i < len; i++){
            ForegroundColorSpan fcs = new ForegroundColorSpan(color[i]);
            span.setSpan(fcs, i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return span;
    }

    /**
     * 检测合法字符(数字、字母，再加特殊字符或中文)
     * @param con
     * @param isCheckZh true时允许特殊字符，false时允许中文
     * @return
     */
    public static boolean checkLegalCharacters(String con, boolean isCheckZh){
        // Patterns are compiled on every call and each character is matched on its own, so
        // "[0-9]*" acts as a single-digit test. Empty input returns true, and characters outside
        // the Basic Multilingual Plane arrive as surrogate halves that match nothing and are
        // rejected.
        Pattern pateNumbers = Pattern.compile("[0-9]*");
        Pattern patekl = Pattern.compile("[a-zA-Z]");
        Pattern pate = Pattern.compile("[\u4e00-\u9fa5]");

        for (int i = 0; i < con.length(); i++) {
            String sub = con.substring(i, i+1);
            Matcher mNum = pateNumbers.matcher(sub);//数字
            Matcher mz = patekl.matcher(sub);//英文

            if(isCheckZh){
                // Example: "a1!" passes here, while with isCheckZh false the "!" fails and the
                // method returns false; a space is rejected in both modes.
                String legalCharacters = "`~!@#$%^&*()-_=+,.;':|><?";
                if (!mNum.matches() && !mz.matches() && !legalCharacters.contains(sub)) {
                    return false;
                }
            }else{
                Matcher mc = pate.matcher(sub);//中文
                if(!mNum.matches() && !mz.matches() && !mc.matches()){
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * 显示或隐藏密码
     * @param et
     * @param isShow
     *
     */
    public static void setPasswordVisible(EditText et, boolean isShow, int maxLen){
        // Visibility is switched through the transformation method, so the stored text is
        // unchanged, and the cursor is then placed at the end of the text.
        if(isShow)
            et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        else
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        et.setSelection(et.getText().length());
        // setFilters replaces any filters already on the field, so each call installs a fresh
        // pair: the length cap first, then the character check.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Returning "" rejects the whole inserted chunk if any one character fails the
                // password rule, so pasting "abc 1" inserts nothing; returning null keeps the
                // input as typed.
                for (int i = start; i < end; i++) {
                    if (!checkLegalCharacters(Character.toString(source.charAt(i)), true)) {
                        return "";
                    }
                }
                return null;
            }
        }});
    }

    /**
     * 检测合法字符(数字、字母、指定字符，可选中文)
     * @param con
     * @return
     */
    public static boolean checkLegalCharacters(String con, String legalCharacters, boolean isCheckZh){
        // Same per-character test as the two-argument overload, but the extra symbols come from
        // legalCharacters and Chinese is the optional set. legalCharacters is consulted only for a
        // character that is not a digit, letter or (when enabled) Chinese, so it may be null only
        // when no such character occurs.
        Pattern pateNumbers = Pattern.compile("[0-9]*");
        Pattern patekl = Pattern.compile("[a-zA-Z]");
        Pattern pate = Pattern.compile("[\u4e00-\u9fa5]");

        for (int i = 0; i < con.length(); i++) {
            String sub = con.substring(i, i+1);
            Matcher mNum = pateNumbers.matcher(sub);//数字
            Matcher mz = patekl.matcher(sub);//英文

            if(isCheckZh){
                Matcher mc = pate.matcher(sub);//中文
                if(!mNum.matches() && !mz.matches() && !mc.matches() && !legalCharacters.contains(sub)){
                    return false;
                }
            }else{
                if (!mNum.matches() && !mz.matches() && !legalCharacters.contains(sub)) {
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * 名称检测(根据主要是中英文　或者　英文、数字)
     * @param et
     * @param legalCyaracters
     * @param isCheckZh
     */
    public static void inputNameChect(EditText et, Editable s, String legalCyaracters, boolean isCheckZh){
        // index starts at the cursor and drops by one for each character removed anywhere in the
        // text. Example: "ab#c" with the cursor at 4 and "#" not allowed becomes "abc" with the
        // cursor at 3.
        int index = et.getSelectionEnd();
        if(s != null){
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                String stemp = String.valueOf(s.charAt(i));
                if(checkLegalCharacters(stemp, legalCyaracters, isCheckZh)){
                    builder.append(stemp);
                }else{
                    index--;
                }
            }
            // Calling setText from afterTextChanged starts the watcher again, so it is only
            // called when something was stripped.
            if(builder.length() != s.length()){
                et.setText(builder.toString());

                // When index reaches zero or below, no selection is set and the cursor stays
                // wherever setText leaves it.
                if(index > 0){
                    et.setSelection(index);
                }
            }
        }
    }

    /**
     * 密码检测
     * @param et
     * @param s
     */
    public static void inputPasswordChect(EditText et, Editable s){
        if(s != null){
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                String stemp = String.valueOf(s.charAt(i));
                // Applies the same rule as the password InputFilter: digits, ASCII letters and the
                // fixed symbol set.
                if(checkLegalCharacters(stemp, true)){
                    builder.append(stemp);
                }
            }
            if(builder.length() != s.length()){
                et.setText(builder.toString());
            }
            // Runs even when nothing was removed, so the cursor always moves to the end of the
            // text.
            et.setSelection(builder.length());
        }
    }

    /**
     * 判断输入手机格式是否正确
     * @param phone
     * @return 电话号码符合规则返回true，反之返回false
     * @throws PatternSyntaxException
     */
    public static boolean isChinaPhoneLegal(String phone) throws PatternSyntaxException {
        // Requires exactly eleven digits, a three-digit prefix such as 138, 159 or 147 followed by
        // eight more, so "13812345678" passes and "15412345678" fails. The pattern is compiled on
        // each call, and a null phone throws.
        String regExp = "^((13[0-9])|(15[^4])|(18[0,2,3,5-9])|(17[0-8])|(147))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * 匹配TextView title
     * @param titleColor
     * @param srcStr
     * @param regex
     * @return
     */
    public static SpannableString matcherSearchTitle(int titleColor, String srcStr, String regex) {
        SpannableString spannableString = new SpannableString(srcStr);
        if (TextUtils.isEmpty(regex)) {
            return spannableString;
        }
        // regex is used as a regular expression, not literal text, so a keyword with
        // metacharacters changes what is matched and an invalid one throws PatternSyntaxException.
        // Every match gets its own color span: "红烧" in "红烧肉红烧鱼" colors indices 0 to 2 and 3 to 5.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(titleColor), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return spannableString;
    }

    /**
     * 格式化手机号
     * @param temp
     * @return
     */
    public static String fomrtPhone(CharSequence temp) {
        if(temp.length() == 0)
            return temp.toString();

        // Builds the 3-4-4 grouping used while typing. Spaces other than at input positions 3 and
        // 8 are dropped. When the output reaches 4 or 9 characters, a space is inserted before the
        // last character unless that character already is one. Example: "13812345678" becomes "138
        // 1234 5678", and feeding that result back returns it unchanged.
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < temp.length(); i++){
            if(i != 3 && i != 8 && temp.charAt(i) == ' '){
                continue;
            }else{
                sb.append(temp.charAt(i));
                if((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length()-1) != ' '){
                    sb.insert(sb.length()-1, ' ');
                }
            }
        }
        return sb.toString();
    }

    public static void editTextWithDelBtnHanld(EditText editText, View btnDel, TextWatcher watcher) {
        // A one-element array lets the anonymous listeners share and update the focus flag, which
        // a reassigned captured local cannot do.
        final boolean[] isFocus = {false};
        // Replaces any focus listener already set on the field; the button is shown only while the
        // field has focus.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isFocus[0] = hasFocus;
                btnDel.setVisibility(hasFocus?View.VISIBLE:View.GONE);
            }
        });

        // Adds rather than replaces a watcher. Each callback is forwarded to the optional watcher
        // first, then the button visibility is reapplied from the stored focus flag, not from
        // whether the text is empty.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(watcher != null){
                    watcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(watcher != null){
                    watcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(watcher != null){
                    watcher.afterTextChanged(s);
                }
                btnDel.setVisibility(isFocus[0]?View.VISIBLE:View.GONE);
            }
        });
    }
}
