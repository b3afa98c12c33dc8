/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

/**
 * One endpoint of the replacement server: answers one parsed request. Registered with
 * {@link ReplacementServer#handle(String, Endpoint)} (the app's JSON envelope) or
 * {@link ReplacementServer#handleGateway(String, String, Endpoint)} (the gateway envelope).
 */
public interface Endpoint {

    Reply handle(Req req) throws Exception;
}
