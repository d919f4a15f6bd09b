/*
 * Loads AirTask records from the remote device store as a reactive stream and merges them with a
 * default list. get() sends a device query through OpenAppDBManager and feeds the reply into an
 * emitter through getHttpFormatCallback. It then joins that stream with getDefault() using
 * combineLatest. The two callback factories route network success and failure to the inherited
 * handleSuccess and handleFailure, one for an Rx emitter and one for an ISuccessListener.
 */
package com.velrivik.datas.sync.store.remote;

import com.velrivik.business.utils.LogUtils;
import com.velrivik.common.utils.CollectionUtils;
import com.velrivik.datas.db.air.AirTask;
import com.velrivik.datas.sync.listener.ISuccessListener;
import com.velrivik.datas.sync.model.OpSuccessResult;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.bridedex.data.app.OpenAppDBManager;
import com.bridedex.data.app.entity.DBDeviceQuery;
import com.bridedex.data.app.entity.DBQueryResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

public class AirTaskRemoteDataStore extends MarsRemoteDataStore<AirTask> {
    @Override
    public Observable<OpSuccessResult<AirTask>> get() {
        // The source is cold: each subscription builds a new query from mFactory and sends it
        // again, and results reach the emitter only through the callback returned by
        // getHttpFormatCallback.
        Observable<OpSuccessResult<AirTask>> observable = Observable.create(new ObservableOnSubscribe<OpSuccessResult<AirTask>>() {
            @Override
            public void subscribe(final ObservableEmitter<OpSuccessResult<AirTask>> emitter) throws Exception {
                DBDeviceQuery<AirTask> query = mFactory.createQuery(AirTask.class);
                OpenAppDBManager.instance().deviceQuery(query, getHttpFormatCallback(emitter));
            }
        });

        // Merges the default results with the device query results
        return Observable.combineLatest(getDefault().startWith(new OpSuccessResult<AirTask>()), observable, new BiFunction<OpSuccessResult<AirTask>, OpSuccessResult<AirTask>, OpSuccessResult<AirTask>>() {
            @Override
            public OpSuccessResult<AirTask> apply(OpSuccessResult<AirTask> t1, OpSuccessResult<AirTask> t2) throws Exception {
                LogUtils.d("MarsRemoteDataStore", "combineLatest：" + t1);
                LogUtils.d("MarsRemoteDataStore", "combineLatest：" + t2);
                // combineLatest emits only after both sources have emitted at least once, and
                // getDefault() here never emits, so the empty result from startWith is what lets
                // the query reply through. For example, a default of nothing plus a query
                // returning [a, b] gives a remote result holding [a, b].
                OpSuccessResult<AirTask> result = new OpSuccessResult<>();
                result.setRemote(true);
                List<AirTask> list = new ArrayList<>();
                // Null results and empty lists are skipped, so either side may be missing without
                // failing. Default items always come first, then the query items.
                if (t1 != null && !CollectionUtils.isEmpty(t1.getResultList())) {
                    list.addAll(t1.getResultList());
                }
                if (t2 != null && !CollectionUtils.isEmpty(t2.getResultList())) {
                    list.addAll(t2.getResultList());
                }
                result.setResultList(list);
                return result;
            }
        });
    }

    /**
     * Emits nothing and never terminates, so the only default value get() ever sees is the empty
     * result supplied by startWith.
     */
    @Override
    public Observable<OpSuccessResult<AirTask>> getDefault() {
       return Observable.create(new ObservableOnSubscribe<OpSuccessResult<AirTask>>() {
           @Override
           public void subscribe(final ObservableEmitter<OpSuccessResult<AirTask>> emitter) throws Exception {

           }
       });
    }

    /**
     * Adapts the network callback to the emitter: a query reply goes to handleSuccess, and an
     * error code and message go to handleFailure.
     */
    @Override
    public HttpFormatCallback getHttpFormatCallback(final ObservableEmitter emitter) {
        return new HttpFormatCallback<DBQueryResult<AirTask>>() {

            @Override
            public void onSuccess(IHttpBaseTask iHttpBaseTask, DBQueryResult<AirTask> dbQueryResult) {
                handleSuccess(dbQueryResult, emitter);
            }

            @Override
            public void onFailure(IHttpBaseTask iHttpBaseTask, int i, String s) {
                handleFailure(i, s, emitter);
            }
        };
    }

    /**
     * Same routing as the emitter form, but delivers to an ISuccessListener for callers that do
     * not use Rx.
     */
    @Override
    public HttpFormatCallback getHttpFormatCallback(final ISuccessListener listener) {
        return new HttpFormatCallback<DBQueryResult<AirTask>>() {

            @Override
            public void onSuccess(IHttpBaseTask iHttpBaseTask, DBQueryResult<AirTask> dbQueryResult) {
                handleSuccess(dbQueryResult, listener);
            }

            @Override
            public void onFailure(IHttpBaseTask iHttpBaseTask, int i, String s) {
                handleFailure(i, s, listener);
            }
        };
    }

    @Override
    public void getDefault(ISuccessListener<AirTask> listener) {

    }
}
