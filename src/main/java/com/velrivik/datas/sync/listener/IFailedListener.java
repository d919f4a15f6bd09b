/*
 * Callback contract for receiving the OpException of a failed sync operation.
 */
package com.velrivik.datas.sync.listener;

import com.velrivik.datas.sync.model.OpException;

public interface IFailedListener extends IBaseListener {
    void onFail(OpException e);
}
