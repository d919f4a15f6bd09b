/*
 * Binding helper that logs the incoming menus and hands them to the RecyclerView's
 * CookbookRvAdapter. Before an adapter is attached, the items are dropped, and any other adapter
 * type fails the cast.
 */
package com.velrivik.marskitchenmobile.cookbook.bindings;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.velrivik.datas.db.menu.Menu;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.CookbookRvAdapter;

import java.util.List;

public class MyCookbookBinders {
    public static final String TAG = MyCookbookBinders.class.getSimpleName();
    public static void setDatas(RecyclerView recyclerView, List<Menu> items){
        Log.d(TAG,"items:"+items);
        CookbookRvAdapter adapter = (CookbookRvAdapter) recyclerView.getAdapter();
        if(adapter != null) adapter.setNewData(items);
    }
}
