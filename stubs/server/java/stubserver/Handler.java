/*
 * Part of the web back end stand-in (stubs/server): one class in stubserver.handlers answers the
 * paths it names, from the data files under stubs/server/data.
 */
package stubserver;

public interface Handler {
    /** The request paths this handler answers, e.g. "/api/common/configs", or "/shop/*" for every path under /shop/. */
    String[] paths();

    Response handle(Request request) throws Exception;
}
