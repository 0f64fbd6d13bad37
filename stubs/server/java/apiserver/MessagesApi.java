// Part of the API replacement for the app's server: area E, chat, conversations and notifications.
package apiserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MessagesApi {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private MessagesApi() {
    }

    static void register(ApiServer s) {
        Store st = s.store();

        s.on("MessagesData", r -> {
            String me = r.get("userId");
            Map<String, Map<String, Object>> last = new LinkedHashMap<>();
            List<Map<String, Object>> msgs = new ArrayList<>(st.table("messages"));
            for (int i = msgs.size() - 1; i >= 0; i--) {
                Map<String, Object> m = msgs.get(i);
                String other = me.equals(m.get("msg_from_id")) ? (String) m.get("msg_to_id")
                        : me.equals(m.get("msg_to_id")) ? (String) m.get("msg_from_id") : null;
                if (other == null || last.containsKey(other)) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ID", m.get("msg_id"));
                row.put("msg_text", m.get("msg_content"));
                row.put("msg_user_id", other);
                row.put("msg_read", me.equals(m.get("msg_to_id")) && "0".equals(m.get("msg_to_read")) ? 0 : 1);
                row.put("msg_user_name", name(st, other));
                row.put("msg_user_image", image(st, other));
                row.put("since", since((String) m.get("msg_created_at")));
                last.put(other, row);
            }
            return last.isEmpty() ? Envelope.fail(404, "no messages") : Envelope.ok(new ArrayList<>(last.values()));
        });

        s.on("ChatData", r -> {
            String me = r.get("userId");
            String other = r.get("otherUserId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : st.table("messages")) {
                boolean toMe = me.equals(m.get("msg_to_id")) && other.equals(m.get("msg_from_id"));
                if (!toMe && !(me.equals(m.get("msg_from_id")) && other.equals(m.get("msg_to_id")))) {
                    continue;
                }
                if (toMe) {
                    m.put("msg_to_read", "1");
                }
                Map<String, Object> row = new LinkedHashMap<>(m);
                row.put("created_since", since((String) m.get("msg_created_at")));
                row.put("msg_user_name", name(st, (String) m.get("msg_from_id")));
                row.put("msg_user_image", image(st, (String) m.get("msg_from_id")));
                out.add(row);
            }
            return out.isEmpty() ? Envelope.fail(404, "no messages") : Envelope.ok(out);
        });

        s.on("SendMessage", r -> {
            String from = r.get("fromId");
            String to = r.get("toId");
            if (st.find("members", "member_id", from) == null || st.find("members", "member_id", to) == null
                    || r.get("content").trim().isEmpty()) {
                return Envelope.fail(400, "cannot send");
            }
            String id = st.nextId("messages");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("msg_id", id);
            m.put("msg_from_id", from);
            m.put("msg_to_id", to);
            m.put("msg_content", r.get("content"));
            m.put("msg_parent_id", "0");
            m.put("msg_from_read", "1");
            m.put("msg_to_read", "0");
            m.put("msg_created_at", now());
            m.put("msg_updated_at", now());
            st.table("messages").add(m);
            notify(st, to, "new_message", name(st, from) + " أرسل لك رسالة", from, id);
            return Envelope.ok(Integer.parseInt(id));
        });

        s.on("NotificationData", r -> {
            String me = r.get("userId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> n : st.table("notifications")) {
                if (!me.equals(n.get("user_id"))) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>(n);
                String owner = String.valueOf(n.getOrDefault("notify_owner_id", ""));
                row.putIfAbsent("notify_item_name", name(st, owner));
                row.putIfAbsent("notify_item_img", image(st, owner));
                row.put("created_since", since((String) n.get("notify_created_at")));
                out.add(0, row);
                n.put("notify_read", "1");
            }
            return out.isEmpty() ? Envelope.fail(404, "no notifications") : Envelope.ok(out);
        });
    }

    /** Adds a notification for toId (none for oneself or no recipient); see /tmp/team/notifications.md. */
    static void notify(Store st, String toId, String type, String text, String ownerId, String itemId) {
        if (toId == null || toId.isEmpty() || toId.equals(ownerId)) {
            return;
        }
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("notify_id", st.nextId("notifications"));
        n.put("user_id", toId);
        n.put("notify_to_id", toId);
        n.put("notify_read", "0");
        n.put("notify_type", type);
        n.put("notify_text", text);
        n.put("notify_item_type", type.startsWith("post") || type.startsWith("comment") ? "post"
                : type.equals("new_message") ? "message" : "account");
        n.put("notify_owner_id", ownerId == null ? "" : ownerId);
        n.put("notify_item_id", itemId == null ? "" : itemId);
        n.put("notify_created_at", now());
        st.table("notifications").add(n);
    }

    static String now() {
        return new SimpleDateFormat(TIME, Locale.US).format(new Date());
    }

    private static String name(Store st, String id) {
        Map<String, Object> m = st.find("members", "member_id", id);
        return m == null ? "" : String.valueOf(m.getOrDefault("member_name", ""));
    }

    private static String image(Store st, String id) {
        return PostsApi.image(st, st.find("members", "member_id", id));
    }

    /** Relative time text, as the app shows it. */
    private static String since(String at) {
        long min;
        try {
            min = (System.currentTimeMillis() - new SimpleDateFormat(TIME, Locale.US).parse(at).getTime()) / 60000;
        } catch (Exception e) {
            return "";
        }
        return min < 1 ? "الآن" : min < 60 ? "منذ " + min + " دقيقة"
                : min < 1440 ? "منذ " + min / 60 + " ساعة" : "منذ " + min / 1440 + " يوم";
    }
}
