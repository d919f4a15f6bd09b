/*
 * Generic envelope that Gson maps to and from a JSON object with timestamp, serial, interface, uid
 * and data keys. The payload type T is left open, so a caller decoding one must give Gson the full
 * parameterized type, or the data value comes back as a generic map rather than T.
 */
package com.velrivik.business.remote.bean;

import com.google.gson.annotations.SerializedName;

public class CommonData<T> {

    @SerializedName("timestamp")
    private long mTimeStamp;

    @SerializedName("serial")
    private String mSerial;

    @SerializedName("interface")
    private String mInterface;

    @SerializedName("data")
    private T mT;

    /**
     * Read-only here: there is a getter but no setter, and toString leaves this field out.
     */
    @SerializedName("uid")
    private String uid;

    public String getInterfaceName() {
        return mInterface;
    }

    public void setInterfaceName(String mInterface) {
        this.mInterface = mInterface;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long mTimeStamp) {
        this.mTimeStamp = mTimeStamp;
    }

    public String getSerial() {
        return mSerial;
    }

    public void setSerial(String mSerial) {
        this.mSerial = mSerial;
    }

    public T getData() {
        return mT;
    }

    public String getUid() {
        return uid;
    }

    public void setData(T data) {
        this.mT = data;
    }

    @Override
    public String toString() {
        return "CommonData{" +
                "timeStamp=" + mTimeStamp +
                ", serial='" + mSerial + '\'' +
                ", interfaceName='" + mInterface + '\'' +
                ", data=" + mT +
                '}';
    }
}
