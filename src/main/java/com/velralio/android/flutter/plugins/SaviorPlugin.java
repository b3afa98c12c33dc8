/*
 * Turns each method call into a record object and hands it to a static recorder. The record*
 * methods build a FlutterSavior from id, page, time, title, widget key and geometry arguments and
 * pass it to SaviorRecorder; show, click, info and close build an EventData and pass it to
 * EventRecorder. No state is kept between calls, and the channel is registered once in
 * onAttachedToEngine.
 */
package com.velralio.android.flutter.plugins;

import androidx.annotation.NonNull;

import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.android.tracelessdot.Savior;
import com.velralio.android.tracelessdot.SaviorRecorder;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.android.tracelessdot.entity.FlutterSavior;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Passes tracking events from the "com.velralio.app/savior" channel to SaviorRecorder and
 * EventRecorder. Only isConfigToolOpen sends a reply; every recording call gets none.
 */
public class SaviorPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin {

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {

        // A null call or result is dropped without a reply.
        if (call == null || result == null) {
            return;
        }

        if ("isConfigToolOpen".equals(call.method)) {
            boolean b = Savior.getInstance().isOpenSaviorConfigTool();
            result.success(b);
        } else if ("recordClick".equals(call.method)) {
            // The record* names go to SaviorRecorder and the short names to EventRecorder; for
            // example, recordClick goes to recordFlutterClick, while click goes to
            // EventRecorder.recordClick. Names that match no branch are ignored.
            SaviorRecorder.recordFlutterClick(buildFlutterSavior(call));
        } else if ("recordShow".equals(call.method)) {
            SaviorRecorder.recordFlutterShow(buildFlutterSavior(call));
        } else if ("recordClose".equals(call.method)) {
            SaviorRecorder.recordFlutterClose(buildFlutterSavior(call));
        } else if ("show".equals(call.method)) {
            EventRecorder.recordShow(buildEventData(call));
        } else if ("click".equals(call.method)) {
            EventRecorder.recordClick(buildEventData(call));
        } else if ("info".equals(call.method)) {
            EventRecorder.recordInfo(buildEventData(call));
        } else if ("close".equals(call.method)) {
            EventRecorder.recordClose(buildEventData(call));
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {

        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/savior");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding){}


    /**
     * Copies seven string arguments onto EventData. A missing key gives null, and a value of
     * another type makes its String cast throw ClassCastException. value is passed on uncast, so
     * it may be any type the channel sends.
     */
    private EventData buildEventData(MethodCall call) {
        EventData eventData = new EventData();
        eventData.setProductid((String) call.argument("productId"));
        eventData.setItemid((String) call.argument("itemId"));
        eventData.setEventId((String) call.argument("eventId"));
        eventData.setEventname((String) call.argument("eventName"));
        eventData.setPageName((String) call.argument("pageName"));
        eventData.setAction((String) call.argument("action"));
        eventData.setLabel((String) call.argument("label"));
        Object value = call.argument("value");
        eventData.setValue(value);
        return eventData;
    }


    /**
     * The id argument goes to setIndentifier. Each String field takes null when its key is absent.
     */
    private FlutterSavior buildFlutterSavior(MethodCall call) {
        FlutterSavior flutterSavior = new FlutterSavior();
        flutterSavior.setIndentifier((String) call.argument("id"));
        flutterSavior.setPageName((String) call.argument("pageName"));
        flutterSavior.setOrgPageName((String) call.argument("orgPageName"));
        flutterSavior.setEnterTime((String) call.argument("enterTime"));
        flutterSavior.setLeaveTime((String) call.argument("leaveTime"));
        flutterSavior.setTitle((String) call.argument("title"));
        flutterSavior.setWidgetKey((String) call.argument("widgetKey"));
        // Each of the four geometry fields defaults to 0 when its argument is absent. A present
        // argument must arrive as a Dart double: x sent as 10 instead of 10.0 arrives boxed as an
        // Integer, and the (double) cast throws ClassCastException.
        flutterSavior.setX((call.argument("x") == null) ? 0 : (double) call.argument("x"));
        flutterSavior.setY((call.argument("y") == null) ? 0 : (double) call.argument("y"));
        flutterSavior.setWidth((call.argument("width") == null) ? 0 : (double) call.argument("width"));
        flutterSavior.setHeight((call.argument("height") == null) ? 0 : (double) call.argument("height"));

        return flutterSavior;
    }
}
