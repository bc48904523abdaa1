/*
 * Maps any Throwable to an ApiException whose string error code is chosen from the Throwable's
 * class, keeping the original message.
 */
package com.valdalix.master.http.Exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

/**
 * 异常转换
 */

public class ExceptionConverter {

    /**
     * 按异常类型转换为带错误码的ApiException
     */
    public static ApiException toApiException(Throwable throwable) {
        // Parsing failures from Gson, org.json or android.net.ParseException give "1001";
        // instanceof also matches subclasses, so they map the same way.
        if(throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof android.net.ParseException) {
            return new ApiException("1001",throwable.getMessage());
        }else if(throwable instanceof ConnectException) {
            // ConnectException here and UnknownHostException or SocketTimeoutException below all
            // give "1002", so callers cannot tell these apart by code.
            return new ApiException("1002",throwable.getMessage());
        }else if(throwable instanceof UnknownHostException
                || throwable instanceof SocketTimeoutException) {
            return new ApiException("1002",throwable.getMessage());
        }else{
            // Any other Throwable falls back to "1000".
            return new ApiException("1000",throwable.getMessage());
        }
    }
}
