/*
 * Passes the category list to the listener unchanged, since it keeps the base observer's no-op
 * cleanup hook.
 */
package com.velrivik.recipelib.observer;

import com.velrivik.recipelib.base.BaseObserver;
import com.velrivik.recipelib.listener.OnResultListener;
import com.velrivik.recipelib.model.WideType;

import java.util.List;

public class WideTypeObserver extends BaseObserver<List<WideType>> {

    public WideTypeObserver(OnResultListener<List<WideType>> listListener) {
        super(listListener);
    }

}
