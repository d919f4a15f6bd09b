/*
 * Holds one device's descriptive fields and the data points it reports, and passes point updates
 * on to listeners. Reported points arrive as a list through setDataPoints or deserialization. They
 * are indexed by point index in a transient map, which is rebuilt lazily while needUpdatePoints is
 * true, and getDataPoint reads that map. Pushed updates, either as records or as converted
 * TBAttribute values, are merged into the same map. Each registered TBObserver then gets the batch
 * and filters it by its watched indices, and plain java.util.Observer listeners get the whole
 * batch. Online state and the uid come from the optional TBDeviceFields when present, with local
 * fields as fallback.
 */
package com.velrivik.lib.bridedex.entity;

import com.google.gson.annotations.SerializedName;
import com.velrivik.lib.itv.TBAttribute;
import com.velrivik.lib.bridedex.interfaces.ITBDevice;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

/**
 * 定义具体设备信息.
 * 设备基本信息将从{@link TBDevice}中获取，并且，存储上报的所有数据点.
 */
public class TBDevice extends Observable implements ITBDevice, Serializable {
    public static final long serialVersionUID = 536871008L;

    /**
     * 设备唯一标识
     */
    @SerializedName("id")
    private String deviceId;
    /**
     * 公司id
     */
    private String companyId;
    /**
     * 创建人
     */
    private String createBy;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 设备名称
     */
    private String deviceName = "";
    /**
     * 硬件版本
     */
    private String hardwareVersion;
    private String softwareVersion;
    /**
     * 设备编号
     */
    private String deviceNo;
    private boolean isSelected = false;
    private int deviceType;
    private int endpoint;
    private String extAddr;
    private String model;
    private String productId;
    private String startTime;
    private int subDeviceType;
    private String version;
    private int userType;
    private int timeZone;
    /**
     * 此处为上报的数据，主要为传感器数据，开关信号等.
     * 请特别注意，此变量应该仅作为存储数据点的作用，并不是设备数据描述信息.
     */
    private List<TBAttributeRec> pointDataList;
    /**
     * 扩展字段.
     */
    private TBDeviceFields deviceFields;
    /**
     * 数据点值.
     * 数据键[i]，对应结构体 {@link TBAttributeRec}.
     */
    private transient Map<Integer, TBAttributeRec> mPointMap = new HashMap<>(0);
    /**
     * True while mPointMap has not yet absorbed pointDataList; updateDataPointMap copies the list
     * in and clears it, and setDataPoints and readObject set it again.
     */
    private transient boolean needUpdatePoints = true;
    /**
     * 存储数据观察者.
     * 每个观察者只关注各自注册的局部数据点的变化.
     */
    private List<TBObserver> mTBObservers = new ArrayList<>();

    private String gatewayUid;

    private TBDevice() {
    }

    public static TBDevice newTBDevice() {
        return new TBDevice();
    }

    /**
     * Default deserialization leaves transient fields at null and false, so the point map is
     * recreated and flagged for rebuilding; the next getDataPoint then refills it from the
     * restored pointDataList.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        mPointMap = new HashMap<>(0);
        needUpdatePoints = true;
    }

    /**
     * 删除所有已注册的具备{@link TBAttributeRec}观察者.
     */
    public synchronized void deleteTBObservers() {
        mTBObservers.clear();
    }

    /**
     * 注册具备{@link TBAttributeRec}的观察者.
     *
     * @param tbObserver 继承至{@link TBObserver}，实现观察者
     */
    public synchronized void addTBObserver(TBObserver tbObserver) {
        mTBObservers.add(tbObserver);
    }

    public synchronized void deleteTBObserver(TBObserver tbObserver) {
        mTBObservers.remove(tbObserver);
    }

    /**
     * 通知所有观察者，观察的数据点中，有数据点发生变化.
     *
     * @param dataPointMap 局部数据点，通常此处数据键为[i]
     */
    public void notifyDataPointUpdate(Map<Integer, TBAttributeRec> dataPointMap) {
        // Records in the batch replace cached ones with the same point index before any listener
        // is told; this merge runs outside the lock and does not touch pointDataList.
        mPointMap.putAll(dataPointMap);
        // Iterates over a copy taken under the lock that guards add and delete, so registering or
        // removing an observer from a callback or another thread does not disturb the loop.
        List<TBObserver> observers;
        synchronized (this) {
            observers = new ArrayList<>(mTBObservers);
        }
        for (TBObserver tbObserver : observers) {
            // Each observer gets the whole batch and raises its own update flag only if one of its
            // watched indices is in it; notifyObservers then calls its update at most once per
            // batch.
            tbObserver.setTBAttribute(dataPointMap);
            tbObserver.notifyObservers();
        }
        // Observable.notifyObservers does nothing unless the changed flag is set, so this call
        // must come first; plain Observers receive every batch as the argument, unfiltered.
        setChanged();
        notifyObservers(dataPointMap);
    }

    /**
     * 获取当前最新的数据值.
     *
     * @param pointIndex 此处为局部数据键.
     * @return 当前最新数据值，如果无数据，将返回新建的空{@link TBAttributeRec}.
     */
    public TBAttributeRec getDataPoint(int pointIndex) {
        // Copies pointDataList into the map only on the first read after setDataPoints or
        // deserialization; later reads skip the loop.
        updateDataPointMap(pointDataList);
        TBAttributeRec rec = mPointMap.get(pointIndex);
        // A missing index yields a new empty record that is not cached, so callers never see null,
        // but changes made to that record are not kept.
        return null == rec ? new TBAttributeRec() : rec;
    }

    private void updateDataPointMap(List<TBAttributeRec> list) {
        if (needUpdatePoints && null != list) {
            for (TBAttributeRec attributeRec : list) {
                // Puts without clearing, so indices absent from the list keep whatever record the
                // map already held, and a later list entry wins over an earlier one with the same
                // index.
                mPointMap.put(attributeRec.getPointIndex(), attributeRec);
            }
        }
        // Cleared even when the list is null, so a read made before any list is set does not retry
        // until setDataPoints sets the flag again.
        needUpdatePoints = false;
    }

    public void setDataPoints(List<TBAttributeRec> dataPointList) {
        pointDataList = dataPointList;
        needUpdatePoints = true;
        // Rebuilds at once rather than waiting for the next read.
        updateDataPointMap(pointDataList);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean select) {
        isSelected = select;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * !!!!!!不建议使用此方法获取数据点!!!!!!
     * 获取全部数据点值.
     *
     * @return {@link List} of {@link TBAttributeRec}
     */
    @Deprecated
    public List<TBAttributeRec> getDataPoints() {
        // Returns the list as last set; records merged in by notifyDataPointUpdate appear only in
        // the map, so this list can lag behind getDataPoint.
        return pointDataList;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    @Override
    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    @Override
    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(int endpoint) {
        this.endpoint = endpoint;
    }

    public String getExtAddr() {
        return extAddr;
    }

    public void setExtAddr(String extAddr) {
        this.extAddr = extAddr;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getSubDeviceType() {
        return subDeviceType;
    }

    public void setSubDeviceType(int subDeviceType) {
        this.subDeviceType = subDeviceType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Map<Integer, TBAttributeRec> getAttributeMap() {
        // Returns the live cache, not a copy; it may not yet include pointDataList if neither
        // getDataPoint nor setDataPoints has run since the flag was set.
        return mPointMap;
    }

    public void setAttributeMap(Map<Integer, TBAttributeRec> map) {
        // Replaces the cache; if needUpdatePoints is still true, the next getDataPoint adds the
        // pointDataList entries into this new map.
        mPointMap = map;
    }

    public void setDeviceUid(String mac) {
        // Creates the extension fields on demand so the uid always has somewhere to go, unlike
        // setFieldObject, which does nothing when they are absent.
        if (null == getFields()) {
            setFields(new TBDeviceFields());
        }
        getFields().setUid(mac);
    }

    public String getFieldExt() {
        if (null == getFields()) {
            // Missing extension fields read as an empty string here but as null in getFieldObject.
            return "";
        }
        return getFields().getFieldExt();
    }

    public Object getFieldObject() {
        if (null == getFields()) {
            return null;
        }
        return getFields().getFieldObject();
    }

    public void setFieldObject(Object o) {
        if (null != getFields()) {
            getFields().setFieldObject(o);
        }
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    @Override
    public boolean isOnline() {
        // Extension fields, when present, take precedence, and the local online int is consulted
        // only without them; any nonzero value counts as online.
        if (null != deviceFields) {
            return 0 != deviceFields.getOnline();
        }
        return 0 != online;
    }

    @Override
    public void setOnline(boolean online) {
        // Maps true to 1 and false to 0, then takes the int path so both stores stay in step.
        setOnline(online ? 1 : 0);
    }

    @Override
    public void notifyDataPointUpdate(List<TBAttribute> attributes) {
        // Converts each incoming attribute into a record keyed by its index, with the value kept
        // as the text of getV().toString(); for example, an attribute with index 3 and value 25
        // becomes entry 3 with value "25". If two attributes share an index, the later one
        // replaces the earlier in this map.
        Map<Integer, TBAttributeRec> attributeRecMap = new HashMap<>(0);
        for (TBAttribute attribute : attributes) {
            TBAttributeRec attributeRec = new TBAttributeRec();
            attributeRec.setPointIndex(attribute.getI());
            attributeRec.setType(attribute.getT());
            attributeRec.setValue(attribute.getV().toString());
            attributeRecMap.put(attributeRec.getPointIndex(), attributeRec);
        }
        notifyDataPointUpdate(attributeRecMap);
    }

    /**
     * 在线状态、1在线 0不在线
     */
    private int online;

    /**
     * Writes the local field, which isOnline reads while deviceFields is null, and also the
     * extension fields when they exist.
     */
    public void setOnline(int online) {
        this.online = online;
        if (null != deviceFields) {
            deviceFields.setOnline(online);
        }
    }

    public void setFields(TBDeviceFields fields) {
        deviceFields = fields;
    }

    public TBDeviceFields getFields() {
        return deviceFields;
    }

    public double getLatitude() {
        // Reads straight from the extension fields without the null check that the other field
        // accessors make, so the fields must be set first.
        return getFields().getLatitude();
    }

    public double getLongitude() {
        return getFields().getLongitude();
    }

    @Override
    public String getDeviceUid() {
        if (null == getFields()) {
            // Without extension fields, the gateway uid stands in as the device uid.
            return getGatewayUid();
        }
        return getFields().getUid();
    }

    public List<TBAttributeRec> getPointList() {
        // Returns the same list as getDataPoints, without the deprecation mark.
        return pointDataList;
    }

    public TBDeviceFields getDeviceField() {
        return deviceFields;
    }

    public String getGatewayUid() {
        return gatewayUid;
    }

    public void setGatewayUid(String gatewayUid) {
        this.gatewayUid = gatewayUid;
    }

    @Override
    public String toString() {
        // Includes the point cache and the observer list, so the output grows with the number of
        // points and registered observers.
        return "TBDevice{" +
                "deviceId='" + deviceId + '\'' +
                ", companyId='" + companyId + '\'' +
                ", createBy='" + createBy + '\'' +
                ", createTime='" + createTime + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", hardwareVersion='" + hardwareVersion + '\'' +
                ", softwareVersion='" + softwareVersion + '\'' +
                ", deviceNo='" + deviceNo + '\'' +
                ", isSelected=" + isSelected +
                ", deviceType=" + deviceType +
                ", endpoint=" + endpoint +
                ", extAddr='" + extAddr + '\'' +
                ", model='" + model + '\'' +
                ", productId='" + productId + '\'' +
                ", startTime='" + startTime + '\'' +
                ", subDeviceType=" + subDeviceType +
                ", version='" + version + '\'' +
                ", userType=" + userType +
                ", timeZone=" + timeZone +
                ", pointDataList=" + pointDataList +
                ", deviceFields=" + deviceFields +
                ", mPointMap=" + mPointMap +
                ", needUpdatePoints=" + needUpdatePoints +
                ", mTBObservers=" + mTBObservers +
                '}';
    }
}
