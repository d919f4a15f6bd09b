/*
 * Local store for Cookbook records; its callback-style get only passes through to the
 * MarsLocalDataStore query, so it behaves the same as the base class.
 */
package com.velrivik.datas.sync.store.local;

import com.velrivik.datas.db.steamer.Cookbook;
import com.velrivik.datas.sync.listener.ISuccessListener;

public class CookbookLocalDataStore extends MarsLocalDataStore<Cookbook> {
    @Override
    public void get(ISuccessListener<Cookbook> iSuccessListener) {
        super.get(iSuccessListener);
    }
}
