/*
 * Base RxJava observer for cookbook calls that unwraps the result envelope: a successful envelope
 * hands its data to onResponse, and any other becomes an ApiException passed to onError. Both
 * onError and onComplete end in onFinish, which subclasses can override for work that must run on
 * either outcome.
 */
package com.velrivik.marskitchenmobile.cookbook.net;

import com.velrivik.marskitchenmobile.cookbook.net.scheduler.ApiException;
import com.velrivik.marskitchenmobile.cookbook.net.scheduler.CookBookRxFlat;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class CookBookSimpleObserver<T> implements Observer<CookBookResultBean<T>> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(CookBookResultBean<T> tResultBean) {
        // Either condition is enough for success: a status of 200, or a code equal to the
        // SUCCESS_ONE constant.
        if (200 == tResultBean.getStatus()
                || CookBookRxFlat.CookBookResultCodeConst.SUCCESS_ONE.equals(tResultBean.code)
        ) {
            onResponse(tResultBean.getData());
        } else {
            // The failing status and message go into the exception, and routing it through onError
            // makes onFinish still run.
            onError(new ApiException(tResultBean.getStatus(), tResultBean.getMsg()));
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
        }
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public abstract void onResponse(T data);

    public void onFinish() {

    }
}
