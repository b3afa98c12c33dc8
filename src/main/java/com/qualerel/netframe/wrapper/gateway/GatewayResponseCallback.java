/*
 * Turns engine callbacks into listener calls on the thread of the given handler. onSuccess wraps
 * the raw response in WrapperJsonResponse and reports a parse error when no header could be read;
 * onFailure separates cancellation from other errors. ListenerHandler packs each listener call
 * into a ListenerAction and posts it through the Handler, and nothing is posted when the listener
 * is null.
 */
package com.qualerel.netframe.wrapper.gateway;

import android.os.Handler;

import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.engine.Callback;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.exception.ParseException;
import com.qualerel.netframe.wrapper.gateway.entity.WrapperJsonResponse;

public class GatewayResponseCallback implements Callback {

    private Requester requester;
    private ListenerHandler listenerHandler;

    GatewayResponseCallback(Requester requester, IRequestListener listener, Handler mainHandler) {
        this.requester = requester;
        this.listenerHandler = new ListenerHandler(requester, listener, mainHandler);
    }

    @Override
    public void onSuccess(RealResponse response) {
        // The requester's response type decides which class the body content is decoded into.
        JsonResponse jsonResponse = new WrapperJsonResponse(response, requester.getResponseType());
        if(jsonResponse.getHeader() == null) {
            // Error code -30 marks a body whose header is missing or could not be read as JSON.
            listenerHandler.deliverError(new ParseException(-30, jsonResponse.getResponseContent(),
                    "The response string can't be format by json !"));
        } else {
            listenerHandler.deliverResponse(jsonResponse);
        }
    }

    @Override
    public void onFailure(RealRequest request, HttpException exception) {
        // -4 表示请求已取消
        if(exception.getErrorCode() == -4) {
            // Cancellation is reported without any error info.
            listenerHandler.deliverCancel();
        } else {
            listenerHandler.deliverError(exception);
        }
    }

    private interface ListenerAction {
        void deliver(IRequestListener listener);
    }

    private static class ListenerHandler {

        private Requester requester;
        private IRequestListener listener;
        private Handler handler;

        private ListenerHandler(Requester requester, IRequestListener listener, Handler handler) {
            this.requester = requester;
            this.listener = listener;
            this.handler = handler;
        }

        private void deliverResponse(final JsonResponse response) {
            dispatch(new ListenerAction() {
                @Override
                public void deliver(IRequestListener listener) {
                    // RequestInfo is built inside the posted action, so it is created on the
                    // handler's thread at delivery time.
                    RequestInfo requestInfo = new RequestInfo(requester);
                    // Only a business-success header goes to onSuccess; any other parsed response
                    // is handed to onCacheHit.
                    if (response.isBizSuccess()) {
                        listener.onSuccess(response, requestInfo);
                    } else {
                        listener.onCacheHit(response, requestInfo);
                    }
                }
            });
        }

        private void deliverError(final HttpException error) {
            dispatch(new ListenerAction() {
                @Override
                public void deliver(IRequestListener listener) {
                    listener.onError(new ErrorInfo(error), new RequestInfo(requester));
                }
            });
        }

        private void deliverCancel() {
            dispatch(new ListenerAction() {
                @Override
                public void deliver(IRequestListener listener) {
                    // CancelInfo is created empty and carries no requester details.
                    listener.onCancel(new CancelInfo());
                }
            });
        }

        private void dispatch(final ListenerAction action) {
            // With a null listener every outcome is dropped and the handler is never used.
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        action.deliver(listener);
                    }
                });
            }
        }

    }

}
