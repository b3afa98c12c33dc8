/* Stand-in for the Flutter embedding (io.flutter.embedding.engine.renderer): told when Flutter's first
   frame is shown and when no frame is shown any more. */
package io.flutter.embedding.engine.renderer;

public interface FlutterUiDisplayListener {
    void onFlutterUiDisplayed();

    void onFlutterUiNoLongerDisplayed();
}
