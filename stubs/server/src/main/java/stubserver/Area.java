/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

/**
 * A group of endpoints of one part of the app (start-up, gateway, hotel, payment ...). Each part
 * writes its own Area class and lists it, one line, in
 * {@code META-INF/services/stubserver.Area}; {@link ReplacementServer#start(int)} registers every
 * listed area through {@link java.util.ServiceLoader}.
 */
public interface Area {

    void register(ReplacementServer server);
}
