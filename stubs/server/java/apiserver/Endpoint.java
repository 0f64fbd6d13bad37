// Part of the API replacement for the app's server: one API method.
package apiserver;

@FunctionalInterface
public interface Endpoint {
    /** Returns the whole reply (an Envelope map or any object Gson can write). */
    Object handle(Request r) throws Exception;
}
