/*
 * Supplies a reusable RxJava transformer for compose(). Subscription work runs on the io
 * scheduler, and items, errors and completion are delivered on the Android main thread. The
 * private constructor blocks instances.
 */
package com.velrivik.business.transform;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class Transformer {

    private Transformer() {
    }

    /**
     * Work on the io threads, results on the main thread.
     */
    public static <T> ObservableTransformer<T, T> switchSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
