/*
 * The page side of the hybrid bridge (ELBridgeJsInjector injects it, joined into one line: end each
 * statement with a semicolon and keep comments on lines of their own).
 * Pages call WebViewJavascriptBridge.callHandler(name, data, callback), registerHandler(name, handler),
 * send(data, callback) and init(defaultHandler); the native side calls _fetchQueue() after a
 * yy://__QUEUE_MESSAGE__/ request and _handleMessageFromNative(json) with its messages and answers.
 */
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    document.documentElement.appendChild(frame);
    var sendQueue = [];
    var receiveQueue = [];
    var handlers = {};
    var callbacks = {};
    var uniqueId = 1;

    function doSend(message, callback) {
        if (callback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            callbacks[callbackId] = callback;
            message.callbackId = callbackId;
        }
        sendQueue.push(message);
        frame.src = 'yy://__QUEUE_MESSAGE__/';
    }

    function dispatch(messageJSON) {
        var message = JSON.parse(messageJSON);
        if (message.responseId) {
            var callback = callbacks[message.responseId];
            delete callbacks[message.responseId];
            if (callback) {
                callback(message.responseData);
            }
            return;
        }
        var respond = function () {};
        if (message.callbackId) {
            var responseId = message.callbackId;
            respond = function (responseData) {
                doSend({responseId: responseId, responseData: responseData});
            };
        }
        var handler = message.handlerName ? handlers[message.handlerName] : bridge.defaultHandler;
        if (handler) {
            handler(message.data, respond);
        }
    }

    var bridge = {
        defaultHandler: null,
        init: function (defaultHandler) {
            bridge.defaultHandler = defaultHandler;
            var queued = receiveQueue;
            receiveQueue = null;
            for (var i = 0; i < queued.length; i++) {
                dispatch(queued[i]);
            }
        },
        send: function (data, callback) {
            doSend({data: data}, callback);
        },
        registerHandler: function (handlerName, handler) {
            handlers[handlerName] = handler;
        },
        callHandler: function (handlerName, data, callback) {
            doSend({handlerName: handlerName, data: data}, callback);
        },
        _fetchQueue: function () {
            var messages = JSON.stringify(sendQueue);
            sendQueue = [];
            frame.src = 'yy://return/_fetchQueue/' + encodeURIComponent(messages);
        },
        _handleMessageFromNative: function (messageJSON) {
            if (receiveQueue) {
                receiveQueue.push(messageJSON);
            } else {
                dispatch(messageJSON);
            }
        }
    };
    window.WebViewJavascriptBridge = bridge;
    var ready = document.createEvent('Events');
    ready.initEvent('WebViewJavascriptBridgeReady');
    ready.bridge = bridge;
    document.dispatchEvent(ready);
})();
