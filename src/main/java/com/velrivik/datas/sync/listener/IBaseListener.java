/*
 * Empty marker interface at the root of the sync listener hierarchy.
 */
package com.velrivik.datas.sync.listener;

public interface IBaseListener {

}
