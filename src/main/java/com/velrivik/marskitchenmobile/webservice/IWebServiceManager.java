/*
 * Declares two repair-service operations: submitting a repair bill and querying the status of a
 * repair by its id. Neither returns a result directly; each delivers its typed result through the
 * supplied WebActionCallback.
 */
package com.velrivik.marskitchenmobile.webservice;

import com.velrivik.marskitchenmobile.webservice.callback.WebActionCallback;
import com.velrivik.marskitchenmobile.webservice.entity.RepairBillResultEntity;
import com.velrivik.marskitchenmobile.webservice.entity.RepairStatusResultListEntity;
import com.velrivik.marskitchenmobile.webservice.entity.RequestRepairBillEntity;

public interface IWebServiceManager {

    void saveRepairBill(RequestRepairBillEntity requestRepairBillEntity, WebActionCallback<RepairBillResultEntity> callback);

    void getRepairStatus(String repairId, WebActionCallback<RepairStatusResultListEntity> callback);

}
