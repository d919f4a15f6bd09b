/*
 * Holds the relative paths of the remote database endpoints that OpenAppDBManager posts to, one
 * per operation.
 */
package com.bridedex.data.app;

/**
 * 数据库接口地址
 *
 */
public interface OpenDBUrl {

	/**
	 * Each path is appended to BrideDexEnvironment.getMongoDBUrl(), so every path keeps its leading
	 * slash.
	 */
	String CREATE_IDS = "/mongodb-api/mongodb/base/create/ids";//创建id

	/**
	 * Used by the app* methods for table-level records.
	 */
	String APP_INSERT = "/mongodb-api/mongodb/app/insert";
	String APP_BATCH_INSERT = "/mongodb-api/mongodb/app/insert/batch";
	String APP_DELETE = "/mongodb-api/mongodb/app/del";
	String APP_UPDATE = "/mongodb-api/mongodb/app/update";
	String APP_QUERY = "/mongodb-api/mongodb/app/query";

	/**
	 * Used by the device* methods and by appDataInsert.
	 */
	String APP_DEVICE_INSERT = "/mongodb-api/mongodb/app-device/insert";
	String APP_DEVICE_BATCH_INSERT = "/mongodb-api/mongodb/app-device/insert/batch";
	String APP_DEVICE_DELETE = "/mongodb-api/mongodb/app-device/del";
	String APP_DEVICE_UPDATE = "/mongodb-api/mongodb/app-device/update";
	String APP_DEVICE_QUERY = "/mongodb-api/mongodb/app-device/query";

	/**
	 * Used by the appDevice* methods, which also send the token handle's userId.
	 */
	String APP_DATA_INSERT = "/mongodb-api/mongodb/app-or-device/insert";
	String APP_DATA_BATCH_INSERT = "/mongodb-api/mongodb/app-or-device/insert/batch";
	String APP_DATA_DEL = "/mongodb-api/mongodb/app-or-device/del";
	String APP_DATA_UPDATE = "/mongodb-api/mongodb/app-or-device/update";
	String APP_DATA_QUERY = "/mongodb-api/mongodb/app-or-device/query";
  
}
