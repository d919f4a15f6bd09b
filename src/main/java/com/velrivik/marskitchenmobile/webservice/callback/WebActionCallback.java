/*
 * Turns an XML response string into an object of the subclass's type argument T. The result goes
 * to onSuccess, and any failure goes to onFailure. The constructor captures T by reflection, and a
 * per-callback Gson does the mapping. isList must be set before onFormatData whenever the XML's
 * Table elements have to come out as a JSON array.
 */
package com.velrivik.marskitchenmobile.webservice.callback;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class WebActionCallback<T> {
    private Type mType;
    private Gson gson;
    private boolean isList;

    /**
     * Reads T from the direct generic superclass only, so T must be written there, as in new
     * WebActionCallback<SomeEntity>(){}; a raw subclass throws.
     */
    private Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();

        if (!(superclass instanceof ParameterizedType)) {
            throw new RuntimeException("Missing type parameter.");
        }

        ParameterizedType parameterized = (ParameterizedType) superclass;
        return parameterized.getActualTypeArguments()[0];
    }

    public WebActionCallback() {
        this.mType = getSuperclassTypeParameter(getClass());
        isList = false;
        this.gson = new Gson();
    }

    public void isList(boolean isList) {
        this.isList = isList;
    }

    public void onFormatData(String data) {
        Log.i("onFormatData", "data: " + data);
        if (!TextUtils.isEmpty(data)) {
            try {
                XmlToJson xmlToJson;
                if (isList) {
                    // Forcing /Table into a list yields a JSON array even when a single Table
                    // element arrives, which a List field named Table needs.
                    xmlToJson = new XmlToJson.Builder(data).forceList("/Table").build();
                } else {
                    xmlToJson = new XmlToJson.Builder(data).build();
                }
                Log.i("onFormatData", "onFormatData: " + xmlToJson.toString());
                onSuccess(gson.fromJson(xmlToJson.toString(), mType));
            } catch (Exception e) {
                onFailure(data);
            }
        } else {
            onFailure("data is empty");
        }
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(String data);
}
