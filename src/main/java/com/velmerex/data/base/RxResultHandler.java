package com.velmerex.data.base;

import com.velmerex.data.local.ErrorConstant;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Unwraps the server envelope. A success passes data on (null included); an error code becomes a
 * ServerThrowable. Errors from below (HTTP status, parsing, network) pass through unchanged, so
 * subscribers still see HttpException 401 and the like.
 */
public class RxResultHandler {
    public static final int CODE_SUCCESS = 0;

    private RxResultHandler() {
    }

    /**
     * Result<T> -> T.
     */
    public static <T> Observable.Transformer<Result<T>, T> handleResult1() {
        return observable -> observable.flatMap(result -> {
            if (result == null) {
                return Observable.<T>error(new ServerThrowable("", ErrorConstant.ERROR_DEFAULT));
            }
            if (result.code != CODE_SUCCESS) {
                return Observable.<T>error(new ServerThrowable(result.msg, result.code));
            }
            return Observable.just(result.data);
        });
    }

    /**
     * Result<DataCollection<T>> -> List<T>; a missing list becomes an empty one.
     */
    public static <T> Observable.Transformer<Result<DataCollection<T>>, List<T>> handleResult2() {
        return observable -> observable.compose(RxResultHandler.<DataCollection<T>>handleResult1())
                .map(collection -> collection == null || collection.l == null
                        ? new ArrayList<T>() : collection.l);
    }
}
