/*
 * Turns a server reply into a typed result: the reply is read as a JSON object with status, data,
 * message and timestamp fields, and on success data goes to onSuccess as T, otherwise status and
 * message go to onFailure. T is found once, in the constructor, from the generic superclass, so
 * the callback must be created as a subclass that names T, such as an anonymous new
 * HttpFormatCallback<TBUser>(){...}.
 */
package com.velrivik.lib.bridedex.interfaces;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.internal.$Gson$Types;
import com.velrivik.lib.httplib.base.HttpCallback;
import com.velrivik.lib.httplib.http.IHttpBaseTask;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * http请求回调的实现抽象类，该类处理了错误码，并且已将数据进行了Json的反序列化操作
 *
 * @param <T> 数据对象
 */
public abstract class HttpFormatCallback<T> implements HttpCallback {
    private Gson gson = new Gson();
    private Type mType;
    /**
     * Set from each parsed reply before the status is checked, so onSuccess and onFailure can both
     * read it; 0 when the reply has no timestamp.
     */
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public HttpFormatCallback() {
        mType = getSuperclassTypeParameter(getClass());
    }

    /**
     * 获取泛型类型
     *
     * @param openClass 当前类对象
     * @return 反射 Type
     */
    private Type getSuperclassTypeParameter(Class<?> openClass) {
        //得到泛型父类
        Type superType = openClass.getGenericSuperclass();
        // Only the direct superclass is read: a class extending the raw type, or extending a
        // non-generic subclass, gets a plain Class here and its construction throws.
        if (superType instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType type = (ParameterizedType) superType;
        return $Gson$Types.canonicalize(type.getActualTypeArguments()[0]);
    }

    @Override
    public void onFormatData(IHttpBaseTask task, String result) {
        try {
            JSONObject obj = new JSONObject(result);
            int status = obj.optInt("status", -1);
            // 如果没有接口状态,则默认失败
            Object data = obj.optString("data");
            timestamp = obj.optLong("timestamp");

            if (status == ErrorCode.SUCCESS) {
                // When T is String the data text is passed on as is, without Gson; a missing data
                // field gives an empty string.
                if (String.class.toString().equals(mType.toString())) {
                    onSuccess(task, (T)data);
                }else {
                    if (!TextUtils.isEmpty((String)data) && !"null".equals(data)) {
                        if ("[]".equals(data)){
                            data = gson.fromJson(new JsonArray(), mType);
                        }else {
                            data = gson.fromJson((String)data, mType);
                        }
                    }else {
                        // Empty or null data is deserialised from an empty JSON object, so a bean
                        // T gets an instance with default fields and a JsonObject T gets an empty
                        // one.
                        data = gson.fromJson(new JsonObject(), mType);
                    }
                    onSuccess(task, (T)data);
                }
            } else {
                if (status == ErrorCode.SESSIONID_FAILURE){
                   status = ErrorCode.FAIL;
                }
                onFailure(task, status, obj.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // onSuccess runs inside this try, so an exception it throws is also reported here as
            // DATA_FORMAT_EXCEPTION with the exception text.
            onFailure(task, ErrorCode.DATA_FORMAT_EXCEPTION, e.toString());
        }
    }

    /**
     * http请求成功的回调
     *
     * @param task 任务
     * @param data 数据
     */
    public abstract void onSuccess(IHttpBaseTask task, T data);
}
