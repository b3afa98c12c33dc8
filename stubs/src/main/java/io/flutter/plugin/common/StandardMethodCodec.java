/* Stand-in for the Flutter embedding (io.flutter.plugin.common): the default method codec (a marker
   here; calls pass in memory). */
package io.flutter.plugin.common;

public final class StandardMethodCodec implements MethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();
}
