/*
 * Extends the failure callback, so one object receives both success results and failures for an
 * operation.
 */
package com.velrivik.datas.sync.listener;

import com.velrivik.datas.sync.model.ISyncable;
import com.velrivik.datas.sync.model.OpSuccessResult;

public interface ISuccessListener<Data extends ISyncable> extends IFailedListener {
    void onSuccess(OpSuccessResult<Data> result);
}
