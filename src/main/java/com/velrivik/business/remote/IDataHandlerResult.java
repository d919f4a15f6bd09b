/*
 * Callback that receives the stove status list produced by parsing incoming data.
 */
package com.velrivik.business.remote;

import com.velrivik.business.remote.bean.StoveStatus;

import java.util.List;

/**
 * 解析数据后的回调
 */
public interface IDataHandlerResult {
    void onStoveDataResult(List<StoveStatus> data);
}
