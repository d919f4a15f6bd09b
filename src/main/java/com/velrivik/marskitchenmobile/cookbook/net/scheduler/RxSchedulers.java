package com.velrivik.marskitchenmobile.cookbook.net.scheduler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switches for the cookbook requests.
 */
public class RxSchedulers {

    /**
     * Subscribes on the io threads and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> cook_io_main() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Subscribing on io keeps the request off the main thread. Observing on main lets
                // subscribers touch views.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
