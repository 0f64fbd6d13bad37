// Part of the API replacement for the app's server: area 0, static content (about, locations, terms, privacy).
package apiserver;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BaseApi {

    private BaseApi() {
    }

    static void register(ApiServer s) {
        Store st = s.store();
        s.on("aboutData", r -> Envelope.ok(st.table("about")));
        s.on("LocationData", r -> {
            Map<String, Object> ret = new LinkedHashMap<>();
            ret.put("governorates", st.table("governorates"));
            ret.put("cities", st.table("cities"));
            return Envelope.ok(ret);
        });
        s.on("termsData", r -> Envelope.ok(st.text("terms")));
        s.on("PrivacyData", r -> Envelope.ok(st.text("privacy")));
    }
}
