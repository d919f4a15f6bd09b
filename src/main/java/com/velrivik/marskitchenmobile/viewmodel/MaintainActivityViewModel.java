/*
 * Backs the repair-booking screens. On construction it fills a seven-day list of bookable dates
 * and, on a background executor, parses the province, city and area tree from the region.txt
 * asset. saveRepairBill sends a bill through WebServiceManager and, on success, stores a summary
 * record for the current device in table_mars_repair_bill through OpenAppDBManager. repairQuery
 * reads a page of those records back and then asks the web service for the status of each repair
 * ID on that page. Results and web-service failure messages reach the screen through the public
 * LiveData fields.
 */
package com.velrivik.marskitchenmobile.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.business.device.Device;
import com.velrivik.business.utils.CloudErrorDes;
import com.velrivik.business.utils.ExecutorUtils;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;
import com.velrivik.marskitchenmobile.bean.MaintainAreaCode;
import com.velrivik.marskitchenmobile.bean.MaintainCityCode;
import com.velrivik.marskitchenmobile.bean.MaintainProvCode;
import com.velrivik.marskitchenmobile.bean.RepairBillBean;
import com.velrivik.marskitchenmobile.bean.RepairBillRecordBean;
import com.velrivik.marskitchenmobile.webservice.WebServiceManager;
import com.velrivik.marskitchenmobile.webservice.callback.WebActionCallback;
import com.velrivik.marskitchenmobile.webservice.entity.RepairBillResultEntity;
import com.velrivik.marskitchenmobile.webservice.entity.RepairStatusResultEntity;
import com.velrivik.marskitchenmobile.webservice.entity.RepairStatusResultListEntity;
import com.velrivik.marskitchenmobile.webservice.entity.RequestRepairBillEntity;
import com.bridedex.data.app.OpenAppDBManager;
import com.bridedex.data.app.entity.DBDeviceInsert;
import com.bridedex.data.app.entity.DBDeviceQuery;
import com.bridedex.data.app.entity.DBOperateResult;
import com.bridedex.data.app.entity.DBQueryResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MaintainActivityViewModel extends BaseViewModel {
    /**
     * Fixed product ID written into every repair bill request.
     */
    private static final String MARS_JIURU_PRODUCT_ID = "02021801001";
    /**
     * Day-precision pattern used by getServerTime, so each entry drops the time of day.
     */
    private SimpleDateFormat sdf;

    public MutableLiveData<List<String>> getServerTimeResult = new MutableLiveData<>();
    public MutableLiveData<List<MaintainProvCode>> getRegionResult = new MutableLiveData<>();
    public MutableLiveData<RepairBillResultEntity> saveRepairBillResult = new MutableLiveData<>();
    /**
     * Holds the message text from WebServiceManager failures in saveRepairBill and
     * getRepairStatus; database failures show a toast instead.
     */
    public MutableLiveData<String> error = new MutableLiveData<>();
    /**
     * The last page returned by repairQuery; the statuses for its rows arrive separately in
     * getRepairStatusResult.
     */
    public MutableLiveData<DBQueryResult<RepairBillRecordBean>> repairQueryResult = new MutableLiveData<>();
    public MutableLiveData<List<RepairStatusResultEntity>> getRepairStatusResult = new MutableLiveData<>();
    private ExecutorUtils mExecutorUtils;

    public MaintainActivityViewModel(Application application) {
        super(application);
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        mExecutorUtils = new ExecutorUtils();
        // Both loads start in the constructor. A screen that observes afterwards still gets the
        // date list, which is set at once, and the region list once parsing ends, because LiveData
        // replays its latest value.
        getServerTime();
        getRegion();
    }

    /**
     * Dates come from the device clock rather than a server. The list holds today plus the next
     * six days, adding i whole days of milliseconds: i = 0 gives today and i = 6 gives 518,400,000
     * ms later, which still fits in int before being added to the long now. setValue delivers at
     * once and must run on the main thread.
     */
    public void getServerTime() {
        long now = System.currentTimeMillis();
        List<String> dateList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            dateList.add(sdf.format(new Date(now + i * 24 * 60 * 60 * 1000)));
        }
        getServerTimeResult.setValue(dateList);
    }

    public void getRegion() {
        mExecutorUtils.submit(new Runnable() {
            @Override
            public void run() {
                // Reads region.txt line by line and joins the lines with no separator before
                // parsing them as a JSON array of MaintainProvCode. On an IOException the stack
                // trace is printed and getRegionResult is never posted.
                try {
                    StringBuilder stringBuilder = new StringBuilder();
                    AssetManager assetManager = getApplication().getAssets();
                    BufferedReader bf = new BufferedReader(new InputStreamReader(
                            assetManager.open("region.txt")));
                    String line;
                    while ((line = bf.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<MaintainProvCode>>() {
                    }.getType();
                    List<MaintainProvCode> regionList = gson.fromJson(stringBuilder.toString(), type);
                    getRegionResult.postValue(regionList);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * prov, city and area must be non-null because their getId and getName are read. The request
     * carries only their IDs, while the stored summary uses their names.
     */
    public void saveRepairBill(final String name, final String phone,
                               final MaintainProvCode prov, final MaintainCityCode city,
                               final MaintainAreaCode area, final String adress,
                               final String faultDesc, String bookDate) {
        RequestRepairBillEntity repairBillEntity = new RequestRepairBillEntity();
        // The current time in milliseconds serves as the app-side bill ID.
        repairBillEntity.setAppBillID(System.currentTimeMillis());
        repairBillEntity.setName(name);
        repairBillEntity.setMobile(phone);
        repairBillEntity.setProv(prov.getId());
        repairBillEntity.setCity(city.getId());
        repairBillEntity.setArea(area.getId());
        repairBillEntity.setAddress(adress);
        repairBillEntity.setFaultDesc(faultDesc);
        repairBillEntity.setProductID(MARS_JIURU_PRODUCT_ID);
        repairBillEntity.setBookDate(bookDate);
        WebServiceManager.getInstance().saveRepairBill(repairBillEntity,
                new WebActionCallback<RepairBillResultEntity>() {
                    @Override
                    public void onSuccess(RepairBillResultEntity entity) {
                        // The result is posted before the local record is built, so the screen
                        // already sees success if repairInsert later fails. Device.current() must
                        // have a TBDevice at this point.
                        saveRepairBillResult.postValue(entity);
                        RepairBillBean repairBillBean = new RepairBillBean();
                        repairBillBean.setDeviceId(Device.current().getTBDevice().getDeviceId());
                        repairBillBean.setUserId(BrideDexUser.getBrideDexUser().getUserId());
                        repairBillBean.setRepairId(entity.getRepairID());
                        repairBillBean.setDesc(faultDesc);
                        repairBillBean.setName(name);
                        repairBillBean.setPhone(phone);
                        // The address is stored as one string: the province, city and area names
                        // followed by the street text, with no separator.
                        repairBillBean.setAddress(prov.getName() + city.getName() + area.getName() + adress);
                        repairInsert(repairBillBean);
                    }

                    @Override
                    public void onFailure(String des) {
                        error.postValue(des);
                    }
                });
    }

    /**
     * A successful insert does nothing further; a failure only shows a toast and updates no
     * LiveData.
     */
    private void repairInsert(RepairBillBean repairBillBean) {
        DBDeviceInsert dbDeviceInsert = new DBDeviceInsert();
        dbDeviceInsert.setTableName("table_mars_repair_bill");
        dbDeviceInsert.setData(repairBillBean);
        // The record is tagged with the current device's UID, the same value repairQuery filters
        // by.
        dbDeviceInsert.setUid(Device.current().getDeviceUId());
        OpenAppDBManager.instance().deviceInsert(dbDeviceInsert, new HttpFormatCallback<DBOperateResult>() {
            @Override
            public void onSuccess(IHttpBaseTask task, DBOperateResult data) {
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorCode, String errorMessage) {
                showToast(CloudErrorDes.instance().getErrorDes("repairInsert#deviceInsert", errorCode, errorMessage));
            }
        });
    }

    /**
     * page is passed through unchanged with ten records per page. The status request runs only
     * after a successful query and covers only that page's rows.
     */
    public void repairQuery(int page) {
        DBDeviceQuery dbDeviceQuery = new DBDeviceQuery();
        dbDeviceQuery.setTableName("table_mars_repair_bill");
        dbDeviceQuery.setPage(page);
        dbDeviceQuery.setPageNum(10);
        dbDeviceQuery.setUid(Device.current().getDeviceUId());
        OpenAppDBManager.instance().deviceQuery(dbDeviceQuery, new HttpFormatCallback<DBQueryResult<RepairBillRecordBean>>() {
            @Override
            public void onSuccess(IHttpBaseTask task, DBQueryResult<RepairBillRecordBean> data) {
                repairQueryResult.postValue(data);
                getRepairStatus(data.getRows());
            }

            @Override
            public void onFailure(IHttpBaseTask task, int errorCode, String errorMessage) {
                showToast(CloudErrorDes.instance().getErrorDes("repairQuery#deviceQuery", errorCode, errorMessage));
            }
        });
    }

    /**
     * Joins the repair IDs with commas, so IDs 12, 15 and 20 give "12,15,20"; an empty page still
     * sends a request, with an empty string. The status list posted is the entity's getTable().
     */
    private void getRepairStatus(List<RepairBillRecordBean> repairBillRecordBeans) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < repairBillRecordBeans.size(); i++) {
            if (i > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(repairBillRecordBeans.get(i).getRepairId());
        }
        WebServiceManager.getInstance().getRepairStatus(stringBuilder.toString(),
                new WebActionCallback<RepairStatusResultListEntity>() {
                    @Override
                    public void onSuccess(RepairStatusResultListEntity entity) {
                        getRepairStatusResult.postValue(entity.getTable());
                    }

                    @Override
                    public void onFailure(String des) {
                        error.postValue(des);
                    }
                });
    }
}
