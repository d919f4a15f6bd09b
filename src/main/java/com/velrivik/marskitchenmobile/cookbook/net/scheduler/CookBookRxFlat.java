/*
 * Turns each parsed server response into an Observable for use with flatMap. A response whose code
 * marks success is emitted unchanged, and any other becomes an ApiException error carrying the
 * code and the server message. The success codes come from the nested constant holder, and the
 * reported code falls back to the numeric status when the code string is empty.
 */
package com.velrivik.marskitchenmobile.cookbook.net.scheduler;

import android.text.TextUtils;

import com.velrivik.marskitchenmobile.cookbook.net.CookBookResultBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

public class CookBookRxFlat<T extends CookBookResultBean> implements Function<CookBookResultBean<T>, Observable> {

    @Override
    public Observable apply(final CookBookResultBean<T> result) throws Exception {
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                // Succeeds when code is "00000" or "200", or when the status rendered as text is
                // "200", so a status of 200 succeeds whatever the code says.
                if (CookBookResultCodeConst.SUCCESS_ONE.equals(result.code)||CookBookResultCodeConst.SUCCESS_TWO.equals(result.code)||CookBookResultCodeConst.SUCCESS_TWO.equals(result.getStatus()+"")) {
                    emitter.onNext(result);
                } else {
                    // A null or empty code falls back to the status, e.g. code "" with status 404
                    // gives "404" and an ApiException(404, msg).
                    String returnCode = TextUtils.isEmpty(result.code) ? (result.getStatus()+"") : result.code;
                    // A non-numeric code such as "E01" cannot be parsed, so it is reported as -1
                    // in an ApiException that keeps the server message.
                    int parsedCode;
                    try {
                        parsedCode = Integer.parseInt(returnCode);
                    } catch (NumberFormatException e) {
                        parsedCode = -1;
                    }
                    emitter.onError(new ApiException(parsedCode, result.getMsg()));
                }
                // On the error path the emitter has already terminated and RxJava ignores this
                // onComplete, so only the success path completes.
                emitter.onComplete();
            }
        });
    }



    /**
     * The fields are public static but not final, so reassigning one changes which codes the check
     * above accepts.
     */
    public static class CookBookResultCodeConst {
        public static String SUCCESS_ONE = "00000";
        public static String SUCCESS_TWO = "200";
    }
}
