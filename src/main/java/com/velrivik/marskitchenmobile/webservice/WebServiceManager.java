/*
 * Sends repair requests to a remote web service on a background executor and returns the results
 * through callbacks. A lazily created singleton holds one Gson and one ExecutorUtils. Each
 * operation builds a WebAction from the service address, action, namespace, method, key and one
 * named parameter, attaches the caller's callback and submits the action. saveRepairBill converts
 * its entity to XML before sending, while getRepairStatus sends the repair id as given.
 */
package com.velrivik.marskitchenmobile.webservice;

import com.velrivik.common.utils.HostSetting;
import android.util.Log;

import com.google.gson.Gson;
import com.velrivik.business.utils.ExecutorUtils;
import com.velrivik.marskitchenmobile.webservice.callback.WebActionCallback;
import com.velrivik.marskitchenmobile.webservice.entity.RepairBillResultEntity;
import com.velrivik.marskitchenmobile.webservice.entity.RepairStatusResultListEntity;
import com.velrivik.marskitchenmobile.webservice.entity.RequestEntity;
import com.velrivik.marskitchenmobile.webservice.entity.RequestRepairBillEntity;

import fr.arnaudguyon.xmltojsonlib.JsonToXml;

public class WebServiceManager implements IWebServiceManager {

    private ExecutorUtils mExecutorUtils;
    /**
     * volatile makes the double-checked lock in getInstance hand other threads a fully constructed
     * instance.
     */
    private volatile static WebServiceManager mWebServiceManager;
    private Gson mGson;


    private WebServiceManager() {
        mGson = new Gson();
        mExecutorUtils = new ExecutorUtils();
    }

    public static WebServiceManager getInstance() {
        // The unlocked check avoids synchronizing once the instance exists, and the second check
        // inside the lock stops two threads that both saw null from creating two instances.
        if (null == mWebServiceManager) {
            synchronized (WebServiceManager.class) {
                if (null == mWebServiceManager) {
                    mWebServiceManager = new WebServiceManager();
                }
            }
        }

        return mWebServiceManager;
    }


    private WebAction doAction(String url, String action, String namespace, String method, String key, String ParamName, String param) {
        WebAction webAction = new WebAction(url
                , action
                , namespace
                , method
                , key
                , ParamName
                , param
        );
        return webAction;
    }

    @Override
    public void saveRepairBill(RequestRepairBillEntity requestRepairBillEntity, WebActionCallback<RepairBillResultEntity> webActionCallback) {
        // The bill is wrapped in a RequestEntity and serialized to JSON by Gson, and that JSON is
        // converted to the XML string sent as the BillXML parameter.
        RequestEntity<RequestRepairBillEntity> requestEntityRequestEntity = new RequestEntity<>(requestRepairBillEntity);
        String json = mGson.toJson(requestEntityRequestEntity);
        String result = new JsonToXml.Builder(json).build().toString();
        Log.i("doAction", "doAction: " + result);
        WebAction webAction = doAction(HostSetting.url("repair", "http://www.repair-service.example:8089/hxr2019/Module/InterfaceWeb/WebCodeList.asmx") + "?op=SaveRepairBill",
                "http://tempuri.org/SaveRepairBill",
                "http://tempuri.org/",
                "SaveRepairBill",
                "YOUR_INTERFACE_KEY",
                "BillXML",
                result);
        // The callback is attached before submit because the executor may start the action at once
        // on another thread.
        webAction.setWebActionCallback(webActionCallback);
        mExecutorUtils.submit(webAction);

    }

    @Override
    public void getRepairStatus(String repairId, WebActionCallback<RepairStatusResultListEntity> webActionCallback) {
        Log.i("doAction", "doAction: " + repairId);
        WebAction webAction = doAction(HostSetting.url("repair", "http://www.repair-service.example:8089/hxr2019/Module/InterfaceWeb/WebCodeList.asmx") + "?op=GetRepairStatus",
                "http://tempuri.org/GetRepairStatus",
                "http://tempuri.org/",
                "GetRepairStatus",
                "YOUR_INTERFACE_KEY",
                "RepairID",
                repairId);

        // The callback is set to isList(true), matching its list-typed result entity, before the
        // action can run.
        webActionCallback.isList(true);
        webAction.setWebActionCallback(webActionCallback);
        mExecutorUtils.submit(webAction);


    }


}
