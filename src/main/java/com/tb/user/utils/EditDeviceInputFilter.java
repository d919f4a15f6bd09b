package com.tb.user.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditDeviceInputFilter implements InputFilter {
    private final static String TAG = "EditDeviceInputFilter";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Log.d(TAG, " source = " + source + " dest = " + dest + " start = " + start + " dstart = " + dstart + " end = " + end + " dend = " + dend);
        // 创建Pattern模板类，该类是正则表达式的编译形式，matcher匹配对象 事先验证正则表达式
        Pattern pattern = Pattern.compile("^[A-z0-9\\u4e00-\\u9fa5]*$");
        // 参数1：输入框的值 source表示将要输入的值
        Matcher m = pattern.matcher(source);
        // An empty source matches, so deletions go through; a chunk with any other character
        // becomes empty, e.g. pasting "ab-1" inserts nothing.
        if (!m.matches()) {
            return "";
        }
        return source;
    }

}
