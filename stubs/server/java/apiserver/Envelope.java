// Part of the API replacement for the app's server: the JSON envelope of every reply.
package apiserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Envelope {

    private Envelope() {
    }

    public static Map<String, Object> ok(Object ret) {
        return of(200, "success", ret);
    }

    /**
     * "return" is the number 0: the app's object or list models fail on it with an
     * IllegalStateException (read as "none" / "no results"), Integer or String models still parse.
     */
    public static Map<String, Object> fail(int status, String message) {
        return of(status, message, 0);
    }

    public static Map<String, Object> of(int status, String message, Object ret) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        m.put("sub_message", "");
        m.put("return", ret);
        return m;
    }

    /** An ok reply with the 1-based page of the list (empty past its end), total_pages and total_items. */
    public static Map<String, Object> page(List<?> all, String page, String perPage) {
        int per = Math.max(1, perPage.trim().isEmpty() ? 0 : Integer.parseInt(perPage.trim()));
        int from = (Math.max(1, page.trim().isEmpty() ? 0 : Integer.parseInt(page.trim())) - 1) * per;
        Map<String, Object> m = ok(all.subList(Math.min(from, all.size()), Math.min(from + per, all.size())));
        m.put("total_pages", (all.size() + per - 1) / per);
        m.put("total_items", all.size());
        return m;
    }

    /** Thrown by an endpoint whose refusal the app reads from the HTTP status alone. */
    public static final class Refused extends RuntimeException {
        final int code;

        public Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
