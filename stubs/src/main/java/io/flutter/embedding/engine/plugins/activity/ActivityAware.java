/* Stand-in for the Flutter embedding (io.flutter.embedding.engine.plugins.activity): a plugin that
   wants to know the activity its engine is shown in. */
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
