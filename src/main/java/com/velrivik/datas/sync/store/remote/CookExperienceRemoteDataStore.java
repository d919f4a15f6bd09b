/*
 * Fetches CookExperience records with an app-device query and offers both a listener form and a
 * reactive form of get. Both build the query from mFactory for mClass and hand it to
 * OpenAppDBManager.appDeviceQuery together with a callback from getHttpFormatCallback. That
 * callback forwards the reply to the inherited handleSuccess or handleFailure for the matching
 * target.
 */
package com.velrivik.datas.sync.store.remote;

import com.velrivik.datas.db.user.CookExperience;
import com.velrivik.datas.sync.listener.ISuccessListener;
import com.velrivik.datas.sync.model.OpSuccessResult;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.bridedex.data.app.OpenAppDBManager;
import com.bridedex.data.app.entity.DBAppDeviceQuery;
import com.bridedex.data.app.entity.DBQueryResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CookExperienceRemoteDataStore extends MarsRemoteDataStore<CookExperience> {
    /**
     * Sends the query at once; the result reaches the listener only through the callback built by
     * getHttpFormatCallback(listener).
     */
    @Override
    public void get(ISuccessListener<CookExperience> listener) {
        DBAppDeviceQuery<CookExperience> query = mFactory.createAppDeviceQuery(mClass);
        OpenAppDBManager.instance().appDeviceQuery(query, getHttpFormatCallback(listener));
    }

    @Override
    public Observable<OpSuccessResult<CookExperience>> get() {
        // Deferred: nothing is sent until subscription, and each new subscriber triggers a
        // separate appDeviceQuery call with a freshly built query.
        return Observable.create(new ObservableOnSubscribe<OpSuccessResult<CookExperience>>() {
            @Override
            public void subscribe(final ObservableEmitter<OpSuccessResult<CookExperience>> emitter) throws Exception {
                DBAppDeviceQuery<CookExperience> query = mFactory.createAppDeviceQuery(mClass);
                OpenAppDBManager.instance().appDeviceQuery(query, getHttpFormatCallback(emitter));
            }
        });
    }

    /**
     * Both factories wrap a reply typed DBQueryResult<CookExperience>; only the delivery target
     * differs between them.
     */
    @Override
    public HttpFormatCallback getHttpFormatCallback(final ObservableEmitter emitter) {
        return new HttpFormatCallback<DBQueryResult<CookExperience>>() {

            @Override
            public void onSuccess(IHttpBaseTask iHttpBaseTask, DBQueryResult<CookExperience> dbQueryResult) {
                handleSuccess(dbQueryResult, emitter);
            }

            @Override
            public void onFailure(IHttpBaseTask iHttpBaseTask, int i, String s) {
                handleFailure(i, s, emitter);
            }
        };
    }

    @Override
    public HttpFormatCallback getHttpFormatCallback(final ISuccessListener listener) {
        return new HttpFormatCallback<DBQueryResult<CookExperience>>() {

            @Override
            public void onSuccess(IHttpBaseTask iHttpBaseTask, DBQueryResult<CookExperience> dbQueryResult) {
                handleSuccess(dbQueryResult, listener);
            }

            @Override
            public void onFailure(IHttpBaseTask iHttpBaseTask, int i, String s) {
                handleFailure(i, s, listener);
            }
        };
    }

}
