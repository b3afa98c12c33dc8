/*
 * Bridges a Flutter method channel to the static NBSAppAgent monitoring API. Attaching to the
 * engine creates the channel and registers this object as its handler, and detaching unregisters
 * it. Each incoming call name selects one branch in onMethodCall, which reads named arguments and
 * forwards them to the agent. Only the configuration query and the two tag calls answer the Dart
 * side with a value, and unknown names get notImplemented.
 */
package com.velralio.android.flutter.plugins;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.NBSAppAgent;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TingyunFlutterPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

  /**
   * Kept from attach to detach so the handler can be cleared when the engine detaches.
   */
  private MethodChannel methodChannel;

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    // The channel name must match the one the Dart side opens, or no calls reach this handler.
    methodChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "tingyun_flutter_plugin/newlens");
    methodChannel.setMethodCallHandler(this);
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    methodChannel.setMethodCallHandler(null);
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    // Branches compare call.method against string literals, and the first match handles the call.
    if (call.method.equals("getAutoStartConfiguration")) {
      Map<String, String> configMap = NBSAppAgent.getSwitchConfig();
      result.success(configMap);
    } else if (call.method.equals("reportCrash")) {
      // Nothing to do natively.
    } else if (call.method.equals("reportError")) {
      // call.argument returns null for a key the Dart side left out, so the agent receives null
      // for any missing value. No reply is sent from this branch.
      NBSAppAgent.reportErrorFlutter((String) call.argument("reason"), (Map) call.argument("props"), (String) call.argument("stacktrace"), (Integer) call.argument("type"));
    } else if (call.method.equals("reportDone")) {
      // Nothing to do natively.
    } else if (call.method.equals("enterAction")) {
      if (call.argument("type") != null) {
        Integer type = (Integer) call.argument("type");
      }

      // The same key is later passed to leaveAction, which ties an enter to its leave.
      NBSAppAgent.enterActionFlutter((String) call.argument("name"), (Integer) call.argument("key"), (String) call.argument("enterTime"));
    } else if (call.method.equals("leaveAction")) {
      // A type of 1 routes to the page variant of leave, and any other value goes to the generic
      // leaveAction. The value is unboxed here, so the call has to carry a type.
      if ((Integer) call.argument("type") == 1) {
        NBSAppAgent.leaveActionFlutterPage((Integer) call.argument("key"), (String) call.argument("leaveTime"), (String) call.argument("tag"), (Map) call.argument("props"));
      } else {
        NBSAppAgent.leaveAction((Integer) call.argument("key"), (String) call.argument("leaveTime"), (String) call.argument("tag"), (Map) call.argument("props"));
      }
    } else if (call.method.equals("setUserIdentifier")) {
      NBSAppAgent.setUserIdentifier((String) call.argument("user"));
    } else if (call.method.equals("leaveBreadcrumb")) {
      NBSAppAgent.leaveBreadcrumb((String) call.argument("breadCrumb"));
    } else if (call.method.equals("setUserCrashMessage")) {
      NBSAppAgent.setUserCrashMessage((String) call.argument("key"), (String) call.argument("value"));
    } else if (call.method.equals("onEvent")) {
      NBSAppAgent.onEvent((String) call.argument("eventId"), (String) call.argument("tag"), (Map) call.argument("props"));
    } else if (call.method.equals("getRequestTagForInterceptor")) {
      // A null header becomes an empty string, so the Dart side always receives a string under
      // crossHeader.
      String crossHeader = NBSAppAgent.getCrossProcessHeaderValue();
      if (crossHeader == null) {
        crossHeader = "";
      }

      // Every call generates a fresh random UUID, so each request gets its own tag.
      String uuid = UUID.randomUUID().toString();
      Map<String, String> kwMap = new HashMap<String, String>();
      kwMap.put("crossHeader", crossHeader);
      kwMap.put("uuid", uuid);
      result.success(kwMap);
    } else if (call.method.equals("startWebRequestTiming")) {
      // The arguments are repacked into a keyed map, which is the form the agent's timing calls
      // take.
      Map<String, Object> kwMap = new HashMap<String, Object>();
      kwMap.put("requestTag", (String) call.argument("requestTag"));
      kwMap.put("url", (String) call.argument("url"));
      // The cast needs a Long, which the standard codec produces only for values beyond 32 bits,
      // such as millisecond timestamps.
      kwMap.put("startTime", ((Long) call.argument("startTime")).longValue());
      NBSAppAgent.startWebRequestTiming(kwMap);
    } else if (call.method.equals("stopWebRequestTiming")) {
      Map<String, Object> kwMap = new HashMap<String, Object>();
      kwMap.put("requestTag", (String) call.argument("requestTag"));
      // These values are unboxed before they are stored, so a missing responseCode, endTime or dns
      // throws a NullPointerException.
      kwMap.put("responseCode", ((Integer) call.argument("responseCode")).intValue());
      kwMap.put("endTime", ((Long) call.argument("endTime")).longValue());
      kwMap.put("dns", ((Integer) call.argument("dns")).intValue());
      kwMap.put("ip", (String) call.argument("ip"));
      // Both timing branches key their map by requestTag.
      NBSAppAgent.stopWebRequestTiming(kwMap);
    } else if (call.method.equals("getRequestTag")) {
      String uuid = UUID.randomUUID().toString();
      // Returns a bare UUID string, unlike getRequestTagForInterceptor, which wraps it in a map
      // with the cross-process header.
      result.success(uuid);
    } else if (call.method.equals("setCustomOnResumeEndIns")) {
      NBSAppAgent.setCustomOnResumeEndIns((String) call.argument("className"));
    } else {
      // Unknown names are reported back, so the Dart call fails with a missing-plugin error
      // instead of waiting.
      result.notImplemented();
    }
  }
}
