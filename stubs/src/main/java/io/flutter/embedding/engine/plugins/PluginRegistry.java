/* Stand-in for the Flutter embedding (io.flutter.embedding.engine.plugins): the plugins an engine
   holds. */
package io.flutter.embedding.engine.plugins;

import java.util.Set;

public interface PluginRegistry {
    void add(FlutterPlugin plugin);

    void add(Set<FlutterPlugin> plugins);

    boolean has(Class<? extends FlutterPlugin> pluginClass);

    FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass);

    void remove(Class<? extends FlutterPlugin> pluginClass);

    void removeAll();
}
