package com.zennora.allround.http;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.valdalix.master.http.Exception.ApiException;
import com.valdalix.master.http.Exception.ExceptionConverter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * Turns a response body into its data (a Gson map) or fails with an ApiException: the server's
 * code when it is not "200", otherwise ExceptionConverter's code for the failure.
 */
public class ResponseTransformer {

    public static ObservableTransformer<String, Object> create() {
        return new ObservableTransformer<String, Object>() {
            @Override
            public ObservableSource<Object> apply(Observable<String> upstream) {
                return upstream.map(new Function<String, Object>() {
                    @Override
                    public Object apply(String body) throws Exception {
                        ApiResponse response = parse(body);
                        return response.data != null ? response.data : new LinkedTreeMap<String, Object>();
                    }
                }).onErrorResumeNext(ResponseTransformer.<Object>toApiException());
            }
        };
    }

    static ApiResponse parse(String body) throws ApiException {
        ApiResponse response = new Gson().fromJson(body, ApiResponse.class);
        if (response == null) {
            throw new ApiException("1001", "empty response");
        }
        if (!"200".equals(response.code)) {
            throw new ApiException(response.code, response.msg);
        }
        return response;
    }

    static <T> Function<Throwable, ObservableSource<T>> toApiException() {
        return new Function<Throwable, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(Throwable throwable) {
                return Observable.error(throwable instanceof ApiException
                        ? throwable : ExceptionConverter.toApiException(throwable));
            }
        };
    }
}
