/* Stand-in for the Flutter embedding (io.flutter.view): the v1 Flutter view, a SurfaceView that
   draws nothing (no Dart runs). It forwards messages to its FlutterNativeView, keeps the initial
   route, and reports its first frame once it has run its bundle and is attached to a window. */
package io.flutter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class FlutterView extends SurfaceView implements BinaryMessenger {
    public interface FirstFrameListener {
        void onFirstFrame();
    }

    private final FlutterNativeView nativeView;
    private final List<FirstFrameListener> firstFrameListeners = new ArrayList<>();
    private String initialRoute;
    private boolean ran;
    private boolean firstFrameReported;

    public FlutterView(Context context) {
        this(context, null);
    }

    public FlutterView(Context context, AttributeSet attrs) {
        this(context, attrs, null);
    }

    public FlutterView(Context context, AttributeSet attrs, FlutterNativeView nativeView) {
        super(context, attrs);
        this.nativeView = nativeView != null ? nativeView : new FlutterNativeView(context.getApplicationContext());
        this.nativeView.attachViewAndActivity(this);
    }

    public FlutterNativeView getFlutterNativeView() {
        return nativeView;
    }

    public FlutterPluginRegistry getPluginRegistry() {
        return nativeView.getPluginRegistry();
    }

    public void setInitialRoute(String route) {
        initialRoute = route;
    }

    public String getInitialRoute() {
        return initialRoute;
    }

    public void runFromBundle(FlutterRunArguments args) {
        nativeView.runFromBundle(args);
        ran = true;
        maybeReportFirstFrame();
    }

    public void addFirstFrameListener(FirstFrameListener listener) {
        firstFrameListeners.add(listener);
    }

    public void removeFirstFrameListener(FirstFrameListener listener) {
        firstFrameListeners.remove(listener);
    }

    public void onFirstFrame() {
        for (FirstFrameListener l : new ArrayList<>(firstFrameListeners)) l.onFirstFrame();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        maybeReportFirstFrame();
    }

    private void maybeReportFirstFrame() {
        if (firstFrameReported || !ran || !isAttachedToWindow()) return;
        firstFrameReported = true;
        post(new Runnable() {
            @Override
            public void run() {
                onFirstFrame();
            }
        });
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onPostResume() {
    }

    public void onStop() {
    }

    public void onMemoryPressure() {
    }

    public void destroy() {
        nativeView.destroy();
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        nativeView.send(channel, message);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        nativeView.send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        nativeView.setMessageHandler(channel, handler);
    }
}
