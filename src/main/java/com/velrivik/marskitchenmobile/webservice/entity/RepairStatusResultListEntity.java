/*
 * Wraps the status rows under the key Table, which onFormatData forces into an array when isList
 * is set.
 */
package com.velrivik.marskitchenmobile.webservice.entity;

import java.util.List;

public class RepairStatusResultListEntity {

    private List<RepairStatusResultEntity> Table;

    public List<RepairStatusResultEntity> getTable() {
        return Table;
    }

    public void setTable(List<RepairStatusResultEntity> table) {
        Table = table;
    }
}
