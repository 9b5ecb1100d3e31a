/*
 * Wraps any thrown error in one checked exception that carries a numeric category code.
 * handleException passes an existing HttpException through unchanged and maps common failure types
 * to the constants.
 */
package com.http.lib.exception;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;

import javax.net.ssl.SSLException;

/**
 * Error codes: 0 unknown, 1 network, 2 null pointer, 3 certificate, 4 class cast, 5 JSON parse;
 * an HTTP status code when the server answered with one.
 */
public class HttpException extends Exception {

    public static final int UNKNOWN = 0;
    public static final int NETWORK = 1;
    public static final int NULL_POINTER = 2;
    public static final int CERTIFICATE = 3;
    public static final int CLASS_CAST = 4;
    public static final int PARSE = 5;

    private final int errorCode;

    public HttpException(Exception cause, String msg) {
        this(cause, msg, UNKNOWN);
    }

    public HttpException(Exception cause, String msg, int code) {
        super(msg, cause);
        errorCode = code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * The checks run most specific first. SSLException is itself an IOException, so it gets
     * CERTIFICATE rather than NETWORK. Any other IOException falls to NETWORK, and anything
     * unmatched stays UNKNOWN.
     */
    public static HttpException handleException(Throwable e) {
        if (e instanceof HttpException) {
            return (HttpException) e;
        }
        // A Throwable that is not an Exception, such as an Error, is wrapped so it fits the cause
        // parameter. A null e becomes a new Exception with a null cause.
        Exception cause = e instanceof Exception ? (Exception) e : new Exception(e);
        // The message falls back from getMessage to toString, which gives the class name when
        // there is no message, and to unknown when e is null.
        String msg = e == null ? "unknown" : e.getMessage() != null ? e.getMessage() : e.toString();
        int code = UNKNOWN;
        if (e instanceof NullPointerException) {
            code = NULL_POINTER;
        } else if (e instanceof SSLException || e instanceof java.security.cert.CertificateException) {
            code = CERTIFICATE;
        } else if (e instanceof ClassCastException) {
            code = CLASS_CAST;
        } else if (e instanceof JSONException || e instanceof JsonParseException) {
            code = PARSE;
        } else if (e instanceof IOException) {
            code = NETWORK;
        }
        return new HttpException(cause, msg, code);
    }
}
