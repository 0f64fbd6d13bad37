// Part of the API replacement for the app's server: area A, members and accounts.
package apiserver;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

final class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void register(ApiServer s) {
        Store st = s.store();
        s.on("SignUpData", r -> {
            if (st.find("members", "member_phone", r.get("phone")) != null) {
                return Envelope.fail(409, "phone already registered");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("member_id", st.nextId("members"));
            for (String k : new String[]{"member_gender", "member_year_of_birth",
                    "member_whatsapp_num", "member_thumb_id", "member_avaliable_for_job", "member_location",
                    "member_address", "member_comm_way", "account_type"}) {
                m.put(k, "");
            }
            m.put("member_name", r.get("name"));
            m.put("member_phone", r.get("phone"));
            m.put("password", r.get("password"));
            m.put("member_email", r.get("email"));
            m.put("member_social_id", r.get("socialId"));
            m.put("member_social_img", r.get("image"));
            m.put("imageUrl", r.get("image"));
            m.put("member_gov_id", r.get("govId"));
            m.put("member_city_id", r.get("cityId"));
            m.put("member_job", r.get("job"));
            m.put("member_status", "1");
            m.put("member_created_at", MessagesApi.now());
            m.put("member_updated_at", MessagesApi.now());
            m.put("total_points", 0);
            m.put("token", r.get("token"));
            st.table("members").add(m);
            return Envelope.ok(memberJson(st, m));
        });
        s.on("LoginData", r -> {
            Map<String, Object> m = byUser(st, r.get("name"));
            if (m == null || r.get("password").isEmpty() || !r.get("password").equals(m.get("password"))) {
                return Envelope.fail(401, "wrong user or password");
            }
            m.put("token", r.get("token"));
            return Envelope.ok(memberJson(st, m));
        });
        s.on("FacebookCheck", r -> {
            Map<String, Object> m = r.get("socialId").isEmpty() ? null
                    : st.find("members", "member_social_id", r.get("socialId"));
            if (m == null) {
                return Envelope.fail(404, "no account for this facebook id");
            }
            m.put("token", r.get("token"));
            return Envelope.ok(memberJson(st, m));
        });
        s.on("updateToken", r -> {
            Map<String, Object> m = member(st, r.get("memberId"));
            if (m == null) {
                return Envelope.fail(404, "no such member");
            }
            m.put("token", r.get("token"));
            return Envelope.ok(memberJson(st, m));
        });
        s.on("ForgetPassRequest", r -> {
            Map<String, Object> m = byUser(st, r.get("email"));
            if (m == null) {
                return Envelope.fail(404, "no such email or phone");
            }
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("code", code);
            c.put("member_id", m.get("member_id"));
            st.table("reset_codes").add(c);
            System.out.println("Password reset code for " + r.get("email") + ": " + code);
            return Envelope.ok("");
        });
        s.on("resetPass", r -> {
            Map<String, Object> c = st.find("reset_codes", "code", r.get("code"));
            if (c == null) {
                return Envelope.fail(400, "wrong code");
            }
            st.table("reset_codes").remove(c);
            member(st, (String) c.get("member_id")).put("password", r.get("newPassword"));
            return Envelope.ok("");
        });
        s.on("updateProfile", r -> {
            Map<String, Object> m = member(st, r.get("userId"));
            if (m == null) {
                return Envelope.fail(404, "no such member");
            }
            String[][] fields = {{"name", "member_name"}, {"email", "member_email"}, {"phone", "member_phone"},
                    {"birth", "member_year_of_birth"}, {"job", "member_job"}, {"govId", "member_gov_id"},
                    {"cityId", "member_city_id"}, {"gender", "member_gender"}, {"whats", "member_whatsapp_num"},
                    {"address", "member_address"}, {"location", "member_location"}, {"commWay", "member_comm_way"}};
            for (String[] f : fields) {
                m.put(f[1], r.get(f[0]));
            }
            if (!r.get("imageId").isEmpty()) {
                m.put("member_thumb_id", r.get("imageId"));
                m.put("imageUrl", PostsApi.imageUrl(st, r.get("imageId")));
            }
            m.put("member_updated_at", MessagesApi.now());
            return Envelope.ok(memberJson(st, m));
        });
    }

    /** The member row (keys of LoginReturn plus password and token), or null. */
    static Map<String, Object> member(Store st, String id) {
        return st.find("members", "member_id", id);
    }

    private static Map<String, Object> byUser(Store st, String user) {
        for (Map<String, Object> m : st.table("members")) {
            if (!user.isEmpty() && (user.equals(m.get("member_email")) || user.equals(m.get("member_phone")))) {
                return m;
            }
        }
        return null;
    }

    /**
     * The member as login and profile replies carry it: no secrets, gov and city names resolved, the
     * placeholder avatar for a member with no photo.
     */
    static Map<String, Object> memberJson(Store st, Map<String, Object> m) {
        Map<String, Object> j = new LinkedHashMap<>(m);
        j.remove("password");
        j.remove("token");
        Map<String, Object> gov = st.find("governorates", "gov_id", String.valueOf(m.get("member_gov_id")));
        Map<String, Object> city = st.find("cities", "city_id", String.valueOf(m.get("member_city_id")));
        j.put("gov_name", gov == null ? "" : gov.get("gov_name"));
        j.put("city_name", city == null ? "" : city.get("city_name"));
        j.put("created_since", m.get("member_created_at"));
        j.put("imageUrl", PostsApi.image(st, m));
        return j;
    }
}
