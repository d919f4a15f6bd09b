/*
 * Sends database create, read, update and delete operations to a remote HTTP service as JSON POST
 * requests, grouped into app tables, device records keyed by uid, and app-or-device data. Each
 * entity-based operation follows the same path. It validates the entity, and on a missing required
 * field it reports code 262 to the callback and returns null. It then normalises optional fields
 * and builds an HttpJsonRequest from the environment's base URL plus an OpenDBUrl path. It adds
 * the token handle's Authorization header when one is set, then hands the request to doJsonPost.
 * The single lazily created instance shares its Gson and token handle across all callers, so
 * setTokenHandle must be called before requests that need authorization.
 */
package com.bridedex.data.app;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.velrivik.lib.httplib.http.impl.HttpClient;
import com.velrivik.lib.httplib.http.impl.HttpTask;
import com.velrivik.lib.httplib.manager.HttpRequestManager;
import com.velrivik.lib.bridedex.interfaces.HttpBaseParam;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.interfaces.HttpJsonRequest;
import com.velrivik.lib.bridedex.interfaces.BrideDexEnvironment;
import com.bridedex.data.app.entity.DBAppDeviceInsert;
import com.bridedex.data.app.entity.DBAppDeviceQuery;
import com.bridedex.data.app.entity.DBAppDeviceUpdate;
import com.bridedex.data.app.entity.DBAppInsert;
import com.bridedex.data.app.entity.DBAppQuery;
import com.bridedex.data.app.entity.DBAppUpdate;
import com.bridedex.data.app.entity.DBDeviceInsert;
import com.bridedex.data.app.entity.DBDeviceQuery;
import com.bridedex.data.app.entity.DBDeviceUpdate;
import com.bridedex.data.app.entity.DBOperateResult;
import com.bridedex.data.app.entity.DBQueryResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Database management interface, the core is to request data through the server, request standard http protocol.
 * <br/>
 * 数据库管理接口，核心就是通过服务器请求数据，请求标准http协议。
 */
public class OpenAppDBManager implements IOpenAppDBManager {

	/**
	 * Typed as the interface, so appDataInsert is reachable only after casting to
	 * OpenAppDBManager.
	 */
	private static IOpenAppDBManager manager;
	/**
	 * Serializes request parameters in doJsonPost; setGson can swap in a differently configured
	 * instance, and a null set here is replaced with a default on the next post.
	 */
	private Gson mGson = new Gson();
	/**
	 * Optional; when null, requests go out without an Authorization header and the app-or-device
	 * methods leave userId untouched.
	 */
	private AppTokenHandle tokenHandle;

	private OpenAppDBManager() {
	}

	/**
	 * Lazily creates the single instance, re-checking under the class lock; later calls return the
	 * stored instance without taking the lock.
	 */
	public static IOpenAppDBManager instance() {
		if (manager == null) {
			synchronized (OpenAppDBManager.class) {
				if (manager == null) {
					manager = new OpenAppDBManager();
				}
			}
		}
		return manager;
	}

	/**
	 * 设置{@link Gson}，序列化转化对象
	 * @param mGson
	 */
	public void setGson(Gson mGson) {
		// Takes effect for every later request, since all of them serialize through this one
		// field.
		this.mGson = mGson;
	}

	/**
	 * 设置APP表的权限设置手柄
	 * @param tokenHandle
	 */
	public void setTokenHandle(AppTokenHandle tokenHandle) {
		// The handle is read again at each request, so a changed token is picked up without
		// rebuilding the manager.
		this.tokenHandle = tokenHandle;
	}

	@Override
	public <T> HttpTask appInsert(DBAppInsert<T> dbAppInsert, HttpFormatCallback<DBOperateResult> callback) {
		// Table name and data are required; on a miss the callback gets onFailure synchronously
		// with code 262 and the entity's toString as the message, and the caller receives null
		// instead of a task.
		if(TextUtils.isEmpty(dbAppInsert.getTableName()) || dbAppInsert.getData() == null){
			if(callback != null) {
				callback.onFailure(null , 262 , dbAppInsert.toString());
			}
			return null;
		}

		HttpJsonRequest<DBAppInsert<T>> request = new HttpJsonRequest<>(BrideDexEnvironment.getMongoDBUrl() + OpenDBUrl.APP_INSERT);
		if(tokenHandle != null) {
			request.addHead(HttpBaseParam.PARAM_AUTHORIZATION , tokenHandle.getToken());
		}
		request.setParms(dbAppInsert);
		request.setCallback(callback);
		return doJsonPost(request);
	}

	@Override
	public <T> HttpTask appBatchInsert(DBAppInsert<List<T>> dbAppInsert, HttpFormatCallback<DBOperateResult> callback) {
		// Only a null list is rejected here; an empty list is still posted, unlike in
		// appDeviceBatchInsert.
		if(TextUtils.isEmpty(dbAppInsert.getTableName()) || dbAppInsert.getData() == null){
			if(callback != null) {
				callback.onFailure(null , 262 , dbAppInsert.toString());
			}
			return null;
		}
		HttpJsonRequest<DBAppInsert<List<T>>> request = new HttpJsonRequest<>(BrideDexEnvironment.getMongoDBUrl() + OpenDBUrl.APP_BATCH_INSERT);
		if(tokenHandle != null) {
			request.addHead(HttpBaseParam.PARAM_AUTHORIZATION , tokenHandle.getToken());
		}
		request.setParms(dbAppInsert);
		request.setCallback(callback);
		return doJsonPost(request);
	}

	@Override
	public <T> HttpTask appDelete(DBAppUpdate<T> dbAppUpdate, HttpFormatCallback<DBOperateResult> callback) {
		if(TextUtils.isEmpty(dbAppUpdate.getTableName())){
			if(callback != null) {
				callback.onFailure(null , 262 , dbAppUpdate.toString());
			}
			return null;
		}
		// Clears the caller's data, so with Gson's default of omitting nulls the delete body
		// carries no update payload; this mutates the passed object.
		dbAppUpdate.setData(null);
		HttpJsonRequest<DBAppUpdate<T>> request = new HttpJsonRequest<>(BrideDexEnvironment.getMongoDBUrl() + OpenDBUrl.APP_DELETE);
		if(tokenHandle != null) {
			request.addHead(HttpBaseParam.PARAM_AUTHORIZATION , tokenHandle.getToken());
		}
		request.setParms(dbAppUpdate);
		request.setCallback(callback);
		return doJsonPost(request);
	}

	@Override
	public <T> HttpTask appUpdate(DBAppUpdate<T> dbAppUpdate, HttpFormatCallback<DBOperateResult> callback) {
		if(TextUtils.isEmpty(dbAppUpdate.getTableName()) || dbAppUpdate.getData() == null){
			if(callback != null) {
				callback.onFailure(null , 262 , dbAppUpdate.toString());
			}
			return null;
		}
		HttpJsonRequest<DBAppUpdate<T>> request = new HttpJsonRequest<>(BrideDexEnvironment.getMongoDBUrl() + OpenDBUrl.APP_UPDATE);
		if(tokenHandle != null) {
			request.addHead(HttpBaseParam.PARAM_AUTHORIZATION , tokenHandle.getToken());
		}
		request.setParms(dbAppUpdate);
		request.setCallback(callback);
		return doJsonPost(request);
	}

	@Override
	public <D, T> HttpTask appQuery(DBAppQuery<D> dbAppQuery, HttpFormatCallback<DBQueryResult<T>> callback) {
		if(TextUtils.isEmpty(dbAppQuery.getTableName())){
			if(callback != null) {
				callback.onFailure(null , 262 , dbAppQuery.toString());
			}
			return null;
		}
		HttpJsonRequest<DBAppQuery<D>> request = new HttpJsonRequest<>(BrideDexEnvironment.getMongoDBUrl() + OpenDBUrl.APP_QUERY);
		if(tokenHandle != null) {
			request.addHead(HttpBaseParam.PARAM_AUTHORIZATION , tokenHandle.getToken());
		}
		// Paging is normalised in the caller's object before serialization: page 0 becomes 1 and a
		// pageNum of -3 becomes 15, while page 4 with pageNum 20 is sent unchanged.
		if(dbAppQuery.getPage() < 1){
			dbAppQuery.setPage(1);
		}
		if(dbAppQuery.getPageNum() < 1){
			dbAppQuery.setPageNum(15);
		}
		request.setParms(dbAppQuery);
		request.setCallback(callback);
		return doJsonPost(request);
	}

	@Override
	public <T> HttpTask deviceInsert(DBDeviceInsert<T> dbDeviceInsert, HttpFormatCallback<DBOperateResult> callback) {
		// Device inserts also need a uid besides table name and data.
		if(TextUtils.isEmpty(dbDeviceInsert.getUid()) ||
				TextUtils.isEmpty(dbDeviceInsert.getTableName()) ||
				dbDeviceInsert.getData() == null){
			if(callback != null) {
				callback.onFailure(null , 262 , dbDeviceInsert.toString());
			}
			return null;
		}

		HttpJsonRequest<DBDeviceInsert<T>> request = new HttpJsonRequest<>(BrideDexEnvironment.getMongoDBUrl() + OpenDBUrl.APP_DEVICE_INSERT);
		if(tokenHandle != null) {
			request.addHead(HttpBaseParam.PARAM_AUTHORIZATION , tokenHandle.getToken());
		}
		request.setParms(dbDeviceInsert);
		request.setCallback(callback);
		return doJsonPost(request);
	}

	@Override
	public <T> HttpTask deviceBatchInsert(DBDeviceInsert<List<T>> dbDeviceInsert, HttpFormatCallback<DBOperateResult> callback) {
		// Checks table name and data only; uid is not required for the batch form.
		if(TextUtils.isEmpty(dbDeviceInsert.getTableName()) || dbDeviceInsert.getData() == null){
			if(callback != null) {
				callback.onFailure(null , 262 , dbDeviceInsert.toString());
			}
			return null;
		}
		HttpJsonRequest<DBDeviceInsert<List<T>>> request = new HttpJsonRequest<>(BrideDexEnvironment.getMongoDBUrl() + OpenDBUrl.APP_DEVICE_BATCH_INSERT);
		if(tokenHandle != null) {
			request.addHead(HttpBaseParam.PARAM_AUTHORIZATION , tokenHandle.getToken());
		}
		request.setParms(dbDeviceInsert);
		request.setCallback(callback);
		return doJsonPost(request);
	}

	@Override
	public <T> HttpTask deviceDelete(DBDeviceUpdate<T> dbDeviceUpdate, HttpFormatCallback<DBOperateResult> callback) {
		// Device delete is keyed by uid alone; table name is not checked.
		if(TextUtils.isEmpty(dbDeviceUpdate.getUid())){
			if(callback != null) {
				callback.onFailure(null , 262 , dbDeviceUpdate.toString());
			}
			return null;
		}
		// As in appDelete, data is nulled in the caller's entity so no data payload is sent.
		dbDeviceUpdate.setData(null);
		HttpJsonRequest<DBDeviceUpdate<T>> request = new HttpJsonRequest<>(BrideDexEnvironment.getMongoDBUrl() + OpenDBUrl.APP_DEVICE_DELETE);
		if(tokenHandle != null) {
			request.addHead(HttpBaseParam.PARAM_AUTHORIZATION , tokenHandle.getToken());
		}
		request.setParms(dbDeviceUpdate);
		request.setCallback(callback);
		return doJsonPost(request);
	}

	@Override
	public <T> HttpTask deviceUpdate(DBDeviceUpdate<T> dbDeviceUpdate, HttpFormatCallback<DBOperateResult> callback) {
		// Update needs uid, version and data; a missing version fails with 262 before any request
		// is built.
		if(TextUtils.isEmpty(dbDeviceUpdate.getUid()) ||
				TextUtils.isEmpty(dbDeviceUpdate.getVersion()) ||
				dbDeviceUpdate.getData() == null){
			if(callback != null) {
				callback.onFailure(null , 262 , dbDeviceUpdate.toString());
			}
			return null;
		}
		HttpJsonRequest<DBDeviceUpdate<T>> request = new HttpJsonRequest<>(BrideDexEnvironment.getMongoDBUrl() + OpenDBUrl.APP_DEVICE_UPDATE);
		if(tokenHandle != null) {
			request.addHead(HttpBaseParam.PARAM_AUTHORIZATION , tokenHandle.getToken());
		}
		request.setParms(dbDeviceUpdate);
		request.setCallback(callback);
		return doJsonPost(request);
	}

	@Override
	public <D, T> HttpTask deviceQuery(DBDeviceQuery<D> dbDeviceQuery, HttpFormatCallback<DBQueryResult<T>> callback) {
		if(TextUtils.isEmpty(dbDeviceQuery.getUid())){
			if(callback != null) {
				callback.onFailure(null , 262 , dbDeviceQuery.toString());
			}
			return null;
		}
		// Same paging defaults as appQuery, applied here before the request is created.
		if(dbDeviceQuery.getPage() < 1){
			dbDeviceQuery.setPage(1);
		}
		if(dbDeviceQuery.getPageNum() < 1){
			dbDeviceQuery.setPageNum(15);
		}

		HttpJsonRequest<DBDeviceQuery<D>> request = new HttpJsonRequest<>(BrideDexEnvironment.getMongoDBUrl() + OpenDBUrl.APP_DEVICE_QUERY);
		if(tokenHandle != null) {
			request.addHead(HttpBaseParam.PARAM_AUTHORIZATION , tokenHandle.getToken());
		}
		request.setParms(dbDeviceQuery);
		request.setCallback(callback);
		return doJsonPost(request);
	}

	/**
	 * Performs exactly the checks and request of deviceQuery, posting the device query to the
	 * app-device query path; it is not part of the interface.
	 */
	public <D, T> HttpTask appDataInsert(DBDeviceQuery<D> dbDeviceQuery, HttpFormatCallback<DBQueryResult<T>> callback) {
		if(TextUtils.isEmpty(dbDeviceQuery.getUid())){
			if(callback != null) {
				callback.onFailure(null , 262 , dbDeviceQuery.toString());
			}
			return null;
		}
		if(dbDeviceQuery.getPage() < 1){
			dbDeviceQuery.setPage(1);
		}
		if(dbDeviceQuery.getPageNum() < 1){
			dbDeviceQuery.setPageNum(15);
		}

		HttpJsonRequest<DBDeviceQuery<D>> request = new HttpJsonRequest<>(BrideDexEnvironment.getMongoDBUrl() + OpenDBUrl.APP_DEVICE_QUERY);
		if(tokenHandle != null) {
			request.addHead(HttpBaseParam.PARAM_AUTHORIZATION , tokenHandle.getToken());
		}
		request.setParms(dbDeviceQuery);
		request.setCallback(callback);
		return doJsonPost(request);
	}

	@Override
	public <T> HttpTask appDeviceInsert(DBAppDeviceInsert<T> dbAppDeviceInsert, HttpFormatCallback<DBOperateResult> callback) {
		if(TextUtils.isEmpty(dbAppDeviceInsert.getTableName()) || dbAppDeviceInsert.getData() == null){
			if(callback != null) {
				callback.onFailure(null , 262 , dbAppDeviceInsert.toString());
			}
			return null;
		}
		// A tableRows of zero or below is set to null so Gson's default omits it; for example -1
		// or 0 is removed while 50 is kept.
		if(dbAppDeviceInsert.getTableRows() != null){
			if(dbAppDeviceInsert.getTableRows() <= 0){
				dbAppDeviceInsert.setTableRows(null);
			}
		}
		HttpJsonRequest<DBAppDeviceInsert<T>> request = new HttpJsonRequest<>(BrideDexEnvironment.getMongoDBUrl() + OpenDBUrl.APP_DATA_INSERT);
		if(tokenHandle != null) {
			request.addHead(HttpBaseParam.PARAM_AUTHORIZATION , tokenHandle.getToken());
			// The app-or-device methods also copy the handle's userId into the entity, overwriting
			// any value the caller set.
			dbAppDeviceInsert.setUserId(tokenHandle.getUserId());
		}
		request.setParms(dbAppDeviceInsert);
		request.setCallback(callback);
		return doJsonPost(request);
	}

	@Override
	public <T> HttpTask appDeviceBatchInsert(DBAppDeviceInsert<List<T>> dbAppDeviceInsert, HttpFormatCallback<DBOperateResult> callback) {
		// The batch form also rejects an empty list.
		if(TextUtils.isEmpty(dbAppDeviceInsert.getTableName()) || dbAppDeviceInsert.getData() == null || dbAppDeviceInsert.getData().isEmpty()){
			if(callback != null) {
				callback.onFailure(null , 262 , dbAppDeviceInsert.toString());
			}
			return null;
		}
		// tableRows is always cleared for batch inserts, whatever the caller passed.
		dbAppDeviceInsert.setTableRows(null);
		HttpJsonRequest<DBAppDeviceInsert<List<T>>> request = new HttpJsonRequest<>(BrideDexEnvironment.getMongoDBUrl() + OpenDBUrl.APP_DATA_BATCH_INSERT);
		if(tokenHandle != null) {
			request.addHead(HttpBaseParam.PARAM_AUTHORIZATION , tokenHandle.getToken());
			dbAppDeviceInsert.setUserId(tokenHandle.getUserId());
		}
		request.setParms(dbAppDeviceInsert);
		request.setCallback(callback);
		return doJsonPost(request);
	}

	@Override
	public <T> HttpTask appDeviceDelete(DBAppDeviceUpdate<T> dbAppDeviceUpdate, HttpFormatCallback<DBOperateResult> callback) {
		if(TextUtils.isEmpty(dbAppDeviceUpdate.getTableName())){
			if(callback != null) {
				callback.onFailure(null , 262 , dbAppDeviceUpdate.toString());
			}
			return null;
		}
		// Data is cleared before sending, mutating the caller's entity.
		dbAppDeviceUpdate.setData(null);
		HttpJsonRequest<DBAppDeviceUpdate<T>> request = new HttpJsonRequest<>(BrideDexEnvironment.getMongoDBUrl() + OpenDBUrl.APP_DATA_DEL);
		if(tokenHandle != null) {
			request.addHead(HttpBaseParam.PARAM_AUTHORIZATION , tokenHandle.getToken());
			dbAppDeviceUpdate.setUserId(tokenHandle.getUserId());
		}
		request.setParms(dbAppDeviceUpdate);
		request.setCallback(callback);
		return doJsonPost(request);
	}

	@Override
	public <T> HttpTask appDeviceUpdate(DBAppDeviceUpdate<T> dbAppDeviceUpdate, HttpFormatCallback<DBOperateResult> callback) {
		// Update requires both data and table name.
		if(dbAppDeviceUpdate.getData() == null || TextUtils.isEmpty(dbAppDeviceUpdate.getTableName())){
			if(callback != null) {
				callback.onFailure(null , 262 , dbAppDeviceUpdate.toString());
			}
			return null;
		}
		HttpJsonRequest<DBAppDeviceUpdate<T>> request = new HttpJsonRequest<>(BrideDexEnvironment.getMongoDBUrl() + OpenDBUrl.APP_DATA_UPDATE);
		if(tokenHandle != null) {
			request.addHead(HttpBaseParam.PARAM_AUTHORIZATION , tokenHandle.getToken());
			dbAppDeviceUpdate.setUserId(tokenHandle.getUserId());
		}
		request.setParms(dbAppDeviceUpdate);
		request.setCallback(callback);
		return doJsonPost(request);
	}

	@Override
	public <D, T> HttpTask appDeviceQuery(DBAppDeviceQuery<D> dbAppDeviceQuery, HttpFormatCallback<DBQueryResult<T>> callback) {
		if(TextUtils.isEmpty(dbAppDeviceQuery.getTableName())){
			if(callback != null) {
				callback.onFailure(null , 262 , dbAppDeviceQuery.toString());
			}
			return null;
		}
		HttpJsonRequest<DBAppDeviceQuery<D>> request = new HttpJsonRequest<>(BrideDexEnvironment.getMongoDBUrl() + OpenDBUrl.APP_DATA_QUERY);
		if(tokenHandle != null) {
			request.addHead(HttpBaseParam.PARAM_AUTHORIZATION , tokenHandle.getToken());
			dbAppDeviceQuery.setUserId(tokenHandle.getUserId());
		}
		// Paging defaults are applied after userId is set and before setParms; both must happen
		// before doJsonPost, which is where the entity is serialized.
		if(dbAppDeviceQuery.getPage() < 1){
			dbAppDeviceQuery.setPage(1);
		}
		if(dbAppDeviceQuery.getPageNum() < 1){
			dbAppDeviceQuery.setPageNum(15);
		}
		request.setParms(dbAppDeviceQuery);
		request.setCallback(callback);
		return doJsonPost(request);
	}

	@Override
	public HttpTask createIds(int number, HttpFormatCallback<List<String>> callback) {
		HttpJsonRequest<Map<String , Integer>> request = new HttpJsonRequest<>(BrideDexEnvironment.getMongoDBUrl() + OpenDBUrl.CREATE_IDS);
		if(tokenHandle != null) {
			request.addHead(HttpBaseParam.PARAM_AUTHORIZATION , tokenHandle.getToken());
		}
		// The body is a one-entry JSON object {"number": n}.
		Map<String , Integer> map = new HashMap<>(0);
		// Clamps the requested count to 0..5000: -2 is sent as 0, 7000 as 5000, and 120 unchanged.
		if(number < 0){
			number = 0;
		}else if(number > 5000){
			number = 5000;
		}
		map.put("number" , number);
		request.setParms(map);
		request.setCallback(callback);
		return doJsonPost(request);
	}

	@Override
	public <T> HttpTask doJsonPost(HttpJsonRequest<T> request) {
		// Guards against setGson(null) by restoring a default Gson.
		if(mGson == null){
			mGson = new Gson();
		}
		// Added on every post, after any Authorization header the calling method set.
		request.addHead("Content-Type" , "application/json");

		// Tells the request manager whether HttpClient has a global normal callback registered;
		// how the flag is used is up to HttpRequestManager.
		boolean header = HttpClient.instance().getGlobalHttpNormalCallback() != null;
		// Parameters are serialized to a JSON string here, so any change made to the entity before
		// this call reaches the request body.
		return HttpRequestManager.instance().doJsonPost(request.getHeads() , request.getUrl() , mGson.toJson(request.getParms()) , header , request.getCallback());
	}
}
