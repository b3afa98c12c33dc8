/* Stand-in for the Flutter embedding (io.flutter.plugin.common): the codec a method channel names.
   The stand-in's channels pass MethodCall objects in memory, so a codec only says which one was
   chosen. */
package io.flutter.plugin.common;

public interface MethodCodec {
}
