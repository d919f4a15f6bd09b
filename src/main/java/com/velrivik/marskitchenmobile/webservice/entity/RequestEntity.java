/*
 * Generic wrapper that places any payload under a single field named Table. Because it is
 * Serializable, T must be Serializable too for Java serialization to succeed.
 */
package com.velrivik.marskitchenmobile.webservice.entity;

import java.io.Serializable;

public class RequestEntity<T> implements Serializable{

    private T Table;

    public RequestEntity() {
    }

    public RequestEntity(T table) {
        Table = table;
    }

    public T getTable() {
        return Table;
    }

    public void setTable(T table) {
        Table = table;
    }


}
