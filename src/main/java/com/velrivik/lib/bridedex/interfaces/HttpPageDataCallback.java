/*
 * Parses a paged reply whose data object holds total and rows: rows is turned into a list of T
 * with Gson and passed with total to onSuccess, while an error status goes to onFailure. Like
 * HttpFormatCallback it reads status, message and timestamp from the top level of the reply.
 */
package com.velrivik.lib.bridedex.interfaces;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.velrivik.lib.httplib.base.HttpCallback;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.utils.ListOfSomething;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页数据请求回调，返回总记录数与当前页数据列表
 *
 * @param <T> 数据对象
 */
public abstract class HttpPageDataCallback<T> implements HttpCallback {

    private List<T> responseData = new ArrayList<>();
    private Gson gson = new Gson();

    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * This method's own T hides the class's T; Gson is given a ListOfSomething built from cls and
     * the result is cast to a List.
     */
    public <T> List<T> getGsonList(String json, Class<T> cls) {
        return (List) gson.fromJson(json, new ListOfSomething(cls));
    }

    @Override
    public void onFormatData(IHttpBaseTask task, String result) {
        String rows;
        try {
            JSONObject obj = new JSONObject(result);
            int status = obj.optInt("status", -1);
            // 如果没有接口状态,则默认失败
            String data = obj.optString("data");
            timestamp = obj.optLong("timestamp");
            if (status == ErrorCode.SUCCESS) {
                // Throws JSONException when data is not an object or lacks total, which the catch
                // below reports as DATA_FORMAT_EXCEPTION.
                int total = obj.getJSONObject("data").getInt("total");
                rows = obj.getJSONObject("data").optString("rows");
                if (!TextUtils.isEmpty(rows) && !"null".equals(rows) && !TextUtils.isEmpty(data) && !"null".equals(data)) {
                    // T is read from the direct superclass and cast to Class, so a subclass must
                    // name a plain class such as DeviceShare as T.
                    Type mData = ((ParameterizedType) getClass()
                            .getGenericSuperclass())
                            .getActualTypeArguments()[0];
                    responseData = getGsonList(rows, (Class<T>) mData);
                }
                onSuccess(task, total, responseData);
            } else {
                if (status == ErrorCode.NO_DATA){
                    onSuccess(task, 0, new ArrayList<>());
                }else {
                    if (status == ErrorCode.SESSIONID_FAILURE) {
                        status = ErrorCode.FAIL;
                    }
                    onFailure(task, status, obj.optString("message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(task, ErrorCode.DATA_FORMAT_EXCEPTION, e.toString());
        }
    }

    /**
     * 请求成功情况下的回调
     *
     * @param task  http请求任务
     * @param total 总记录数量
     * @param data  返回的数据
     */
    public abstract void onSuccess(IHttpBaseTask task, int total, List<T> data);
}
