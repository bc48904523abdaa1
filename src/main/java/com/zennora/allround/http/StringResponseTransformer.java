package com.zennora.allround.http;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * Like ResponseTransformer, for calls whose answer is only the server's message.
 */
public class StringResponseTransformer {

    public static ObservableTransformer<String, String> create() {
        return new ObservableTransformer<String, String>() {
            @Override
            public ObservableSource<String> apply(Observable<String> upstream) {
                return upstream.map(new Function<String, String>() {
                    @Override
                    public String apply(String body) throws Exception {
                        String msg = ResponseTransformer.parse(body).msg;
                        return msg != null ? msg : "";
                    }
                }).onErrorResumeNext(ResponseTransformer.<String>toApiException());
            }
        };
    }
}
