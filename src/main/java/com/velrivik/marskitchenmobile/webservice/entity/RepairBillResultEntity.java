/*
 * Holds the RepairID and RepairCode strings of a repair bill result, filled from keys with exactly
 * those names; toString prints both for logging.
 */
package com.velrivik.marskitchenmobile.webservice.entity;

public class RepairBillResultEntity {

    private String RepairID;
    private String RepairCode;

    public String getRepairID() {
        return RepairID;
    }

    public void setRepairID(String repairID) {
        RepairID = repairID;
    }

    public String getRepairCode() {
        return RepairCode;
    }

    public void setRepairCode(String repairCode) {
        RepairCode = repairCode;
    }

    @Override
    public String toString() {
        return "RepairBillResultEntity{" +
                "RepairID='" + RepairID + '\'' +
                ", RepairCode='" + RepairCode + '\'' +
                '}';
    }
}
