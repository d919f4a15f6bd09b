package com.velrivik.marskitchenmobile.bean;

/**
 * A row of table_mars_repair_bill read back: the stored bill with the time it was saved.
 */
public class RepairBillRecordBean {
    /**
     * The class has no setters or constructor; the fields are filled as the row is read back.
     */
    private String repairId;
    private String desc;
    private String name;
    private long timestamp;

    public String getRepairId() {
        return repairId;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
