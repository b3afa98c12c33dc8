/* Stand-in for the Flutter embedding (io.flutter.embedding.engine.renderer): renders nothing; it keeps
   the first-frame listeners and reports a frame as shown once a container shows the engine. */
package io.flutter.embedding.engine.renderer;

import java.util.LinkedHashSet;
import java.util.Set;

public class FlutterRenderer {
    private final Set<FlutterUiDisplayListener> listeners = new LinkedHashSet<>();
    private boolean displayingFlutterUi;

    public boolean isDisplayingFlutterUi() {
        return displayingFlutterUi;
    }

    public void addIsDisplayingFlutterUiListener(FlutterUiDisplayListener listener) {
        listeners.add(listener);
        if (displayingFlutterUi) listener.onFlutterUiDisplayed();
    }

    public void removeIsDisplayingFlutterUiListener(FlutterUiDisplayListener listener) {
        listeners.remove(listener);
    }

    /* Called by the stand-in containers when they show or stop showing the engine. */
    public void setDisplayingFlutterUi(boolean displaying) {
        if (displaying == displayingFlutterUi) return;
        displayingFlutterUi = displaying;
        for (FlutterUiDisplayListener l : new LinkedHashSet<>(listeners)) {
            if (displaying) l.onFlutterUiDisplayed();
            else l.onFlutterUiNoLongerDisplayed();
        }
    }
}
