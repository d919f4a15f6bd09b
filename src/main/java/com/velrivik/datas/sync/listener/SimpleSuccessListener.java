/*
 * No-op implementation of both callbacks, so callers can subclass it and override only the outcome
 * they care about.
 */
package com.velrivik.datas.sync.listener;

import com.velrivik.datas.sync.model.ISyncable;
import com.velrivik.datas.sync.model.OpException;
import com.velrivik.datas.sync.model.OpSuccessResult;

public class SimpleSuccessListener<Data extends ISyncable> implements ISuccessListener<Data> {
    @Override
    public void onSuccess(OpSuccessResult<Data> result) {

    }

    @Override
    public void onFail(OpException e) {

    }
}
