/*
 * Runs one blocking OkHttp call, either inline or on a worker posted through ThreadUtils, and
 * reports the outcome to an APICallback on the thread chosen at build time. MAIN posts the
 * callback to the UI thread, and EXECUTOR calls it directly on the thread that ran the request.
 * Any other mode, such as CALLER, posts it to a Handler captured in execute. Instances are created
 * only through Builder.
 */
package com.gs.android.dc.net;

import android.os.Handler;

import com.gs.android.dc.api.APICallback;
import com.gs.android.dc.domain.model.RuntimeThread;
import com.gs.android.dc.utils.ThreadUtils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * FileName: NetworkExecutor
 */

public class NetworkExecutor {
    private final boolean isAsync;
    private final RuntimeThread t;
    private final APICallback callback;

    private NetworkExecutor(boolean isAsync, RuntimeThread t, APICallback callback) {
        this.isAsync = isAsync;
        this.t = t;
        this.callback = callback;
    }

    public void execute(final OkHttpClient client, final Request request){
        final ThreadUtils threadUtils = ThreadUtils.getInstance() ;

        // 仅 CALLER 线程回调时需要透传handler
        final Handler finalHandler = t == RuntimeThread.CALLER?
                threadUtils.warm() : null ;
        // The handler is obtained above on the thread that calls execute, before any hop to a
        // worker. Without async, the whole call, callbacks included, blocks that thread.
        if (isAsync) {
            threadUtils.postWorker(new Runnable() {
                @Override
                public void run() {
                    connect(client, request,finalHandler);
                }
            });

        } else {
            connect(client, request,finalHandler);
        }
    }

    /**
     * Any Throwable from building or executing the call, not only an IOException, is reported as a
     * failure.
     */
    private void connect(OkHttpClient client, Request request, Handler handler) {
        Response response ;
        try {
            response = client.newCall(request).execute() ;
        }catch (final Throwable th){
            callFailure(th,handler) ;
            return;
        }

        callSuccess(response,handler) ;
    }

    /**
     * Reads the whole body into a string on the current thread before dispatch, so the callback
     * never touches the stream. The finally block closes the body whether or not reading and
     * dispatch succeed.
     */
    private void callSuccess(Response response,final Handler handler) {
        if (callback != null && response.isSuccessful()) {
            ResponseBody body = null ;
            try {
                body = response.body();
                if (body != null) {
                    final ThreadUtils threadUtils = ThreadUtils.getInstance() ;
                    final String content = body.string();
                    Runnable action = new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(content);
                        }
                    } ;
                    switch (t){
                        case MAIN:
                            threadUtils.postUI(action);
                            break;
                        case EXECUTOR:
                            // onSuccess runs here inside the try, so an exception it throws is
                            // also reported through callFailure.
                            callback.onSuccess(content);
                            break;
                        default:
                            threadUtils.post(handler,action);
                            break;

                    }
                }else {
                    // A successful status with no body is still reported as a failure.
                    callFailure(new IllegalArgumentException("response body is null!"),handler);
                }
            }catch (Throwable th) {
                callFailure(th,handler);
            }finally {
                if (body != null) {
                    // 释放响应体
                    body.close();
                }
            }
        }else {
            // 回调异常
            IOException exception = new IOException("HTTP_CODE: " + response.code()  +" ,HTTP_MESSAGE: " + response
                    .message()) ;
            // This branch also handles a successful response when no callback is set. callFailure
            // then returns at once, but the body is still closed.
            if (response.body() != null) {
                response.body().close();
            }

            callFailure(exception,handler);
        }

    }

    /**
     * Uses the same thread dispatch as callSuccess. With no callback, the error is dropped.
     */
    private void callFailure(final Throwable th,final Handler handler) {
        if (callback == null) {
            return;
        }
        final ThreadUtils threadUtils = ThreadUtils.getInstance() ;
        Runnable action = new Runnable() {
            @Override
            public void run() {
                callback.onFail(th);
            }
        } ;
        switch (t){
            case MAIN:
                threadUtils.postUI(action);
                break;
            case EXECUTOR:
                callback.onFail(th);
                break;
            default:
                threadUtils.post(handler,action);
                break;

        }
    }


    /**
     * Defaults to async with MAIN delivery and no callback. callback() sets the thread mode and
     * the callback together.
     */
    public static class Builder {
        private boolean isAsync = true;
        private RuntimeThread t = RuntimeThread.MAIN;
        private APICallback callback;

        public Builder() {
        }

        public Builder async(boolean isAsync){
            this.isAsync = isAsync;
            return this;
        }
        public Builder callback(RuntimeThread t,APICallback callback){
            this.t = t;
            this.callback = callback;
            return this;
        }

        public NetworkExecutor build(){
            return new NetworkExecutor(this.isAsync,this.t,this.callback);
        }
    }
}
