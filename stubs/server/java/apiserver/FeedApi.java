// Part of the API replacement for the app's server: area B, home shell, post feed, likes, reports and member search.
package apiserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** getPosts "filter" = one post id. Tables: "posts" (PostModel keys), "likes" {post_id, user_id}, "reports" {user_id, item_id, item_type, report_text}. */
final class FeedApi {

    private FeedApi() {
    }

    static void register(ApiServer s) {
        Store st = s.store();
        s.on("getMenuCount", r -> {
            String user = r.get("userId");
            Map<String, Object> ret = new LinkedHashMap<>();
            ret.put("notify_count", count(st, "notifications", "user_id", user, "notify_read"));
            ret.put("msg_count", count(st, "messages", "msg_to_id", user, "msg_to_read"));
            ret.put("cv_count", String.valueOf(st.table("cvs").size()));
            ret.put("deal_count", String.valueOf(st.table("deals").size()));
            for (int i = 1; i <= 6; i++) {
                ret.put("deal_cat_" + i, count(st, "deals", "deal_cat_id", String.valueOf(i), null));
            }
            return Envelope.ok(ret);
        });
        s.on("logout", r -> {
            Map<String, Object> m = st.find("members", "member_id", r.get("userId"));
            if (m != null) {
                m.remove("token");
            }
            return Envelope.ok(0);
        });
        s.on("contactUsData", r -> Envelope.ok(st.table("contact").get(0)));
        s.on("ContactUsRequest", r -> {
            if (r.get("message").trim().isEmpty()) {
                return Envelope.fail(400, "empty message");
            }
            String id = st.nextId("contact_messages");
            st.table("contact_messages").add(row("id", id, "user_id", r.get("userId"), "name", r.get("name"),
                    "email", r.get("email"), "message", r.get("message")));
            return Envelope.ok(Integer.parseInt(id));
        });
        s.on("getPosts", r -> {
            String keyword = r.get("keyword").toLowerCase();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> p : st.table("posts")) {
                if (("0".equals(r.get("scope")) && !r.get("userId").equals(str(p.get("post_user_id"))))
                        || (!r.get("filter").isEmpty() && !r.get("filter").equals(str(p.get("post_id"))))
                        || !str(p.get("post_content")).toLowerCase().contains(keyword)) {
                    continue;
                }
                found.add(p);
            }
            Comparator<Map<String, Object>> byId = Comparator.comparingLong(p -> num(p.get("post_id")));
            found.sort("oldest".equals(r.get("sortBy")) ? byId : byId.reversed());
            List<Map<String, Object>> posts = new ArrayList<>();
            for (Map<String, Object> p : found) {
                posts.add(postJson(st, p, r.get("currentUserId")));
            }
            Map<String, Object> e = Envelope.page(posts, r.get("page"), r.get("perPage"));
            return ((List<?>) e.get("return")).isEmpty() ? Envelope.fail(404, "no posts") : e;
        });
        s.on("likePost", r -> {
            Map<String, Object> p = st.find("posts", "post_id", r.get("postId"));
            if (p == null) {
                return Envelope.fail(404, "no such post");
            }
            if (like(st, r.get("postId"), r.get("userId")) == null) {
                st.table("likes").add(row("post_id", r.get("postId"), "user_id", r.get("userId")));
                Map<String, Object> liker = st.find("members", "member_id", r.get("userId"));
                MessagesApi.notify(st, str(p.get("post_user_id")), "post_liked",
                        (liker == null ? "" : str(liker.get("member_name"))) + " أعجب بمنشورك", r.get("userId"), r.get("postId"));
            }
            return Envelope.ok(0);
        });
        s.on("unLikePost", r -> {
            st.table("likes").remove(like(st, r.get("postId"), r.get("userId")));
            return Envelope.ok(0);
        });
        s.on("deletePost", r -> {
            Map<String, Object> p = st.find("posts", "post_id", r.get("postId"));
            if (p == null) {
                return Envelope.fail(404, "no such post");
            }
            st.table("posts").remove(p);
            return Envelope.ok(0);
        });
        s.on("getAdsense", r -> {
            List<Map<String, Object>> ads = new ArrayList<>();
            for (Map<String, Object> a : st.table("ads")) {
                if (r.get("place").equals(str(a.get("place")))) {
                    ads.add(a);
                }
            }
            return Envelope.ok(ads);
        });
        s.on("reportItem", r -> {
            if (reported(st, r.get("userId"), r.get("itemId"), r.get("itemType"))) {
                return Envelope.fail(409, "already reported");
            }
            String id = st.nextId("reports");
            st.table("reports").add(row("report_id", id, "user_id", r.get("userId"), "item_id", r.get("itemId"),
                    "item_type", r.get("itemType"), "report_text", r.get("text")));
            return Envelope.ok(id);
        });
        s.on("SearchUsersRequest", r -> {
            String keyword = r.get("keyword").toLowerCase();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> m : st.table("members")) {
                if ((r.get("govId").isEmpty() || r.get("govId").equals(str(m.get("member_gov_id"))))
                        && (str(m.get("member_name")).toLowerCase().contains(keyword)
                        || str(m.get("member_email")).toLowerCase().contains(keyword))) {
                    found.add(AccountApi.memberJson(st, m));
                }
            }
            return found.isEmpty() ? Envelope.fail(404, "no members") : Envelope.ok(found);
        });
    }

    /** Whether this member already reported this item ("post" or "deal"). */
    static boolean reported(Store st, String userId, String itemId, String itemType) {
        for (Map<String, Object> rep : st.table("reports")) {
            if (userId.equals(rep.get("user_id")) && itemId.equals(rep.get("item_id")) && itemType.equals(rep.get("item_type"))) {
                return true;
            }
        }
        return false;
    }

    /** A stored post as the app reads it (PostModel keys) for the asking member: likes, comments and author resolved. */
    static Map<String, Object> postJson(Store st, Map<String, Object> row, String asker) {
        Map<String, Object> p = new LinkedHashMap<>(row);
        String id = str(row.get("post_id"));
        Map<String, Object> author = st.find("members", "member_id", str(row.get("post_user_id")));
        p.put("user_name", author == null ? "" : str(author.get("member_name")));
        p.put("user_image", PostsApi.image(st, author));
        p.put("account_type", author == null ? null : author.get("account_type"));
        int likes = 0;
        for (Map<String, Object> l : st.table("likes")) {
            likes += id.equals(l.get("post_id")) ? 1 : 0;
        }
        p.put("post_likes", String.valueOf(likes));
        p.put("is_liked", like(st, id, asker) == null ? 0 : 1);
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> c : st.table("comments")) {
            if (id.equals(str(c.get("comm_post_id"))) && !"1".equals(str(c.get("comm_is_deleted")))) {
                Map<String, Object> cj = new LinkedHashMap<>(c);
                Map<String, Object> m = st.find("members", "member_id", str(c.get("comm_user_id")));
                if (m != null) {
                    cj.put("user_name", str(m.get("member_name")));
                    cj.put("user_image", PostsApi.image(st, m));
                }
                cj.putIfAbsent("user_image", PostsApi.image(st, null));
                cj.putIfAbsent("mention_user_name", "");
                comments.add(cj);
            }
        }
        p.put("comments", comments);
        p.put("comments_count", String.valueOf(comments.size()));
        p.putIfAbsent("post_thumb_id", "0");
        p.putIfAbsent("post_video_id", "0");
        p.putIfAbsent("imageUrl", "");
        p.putIfAbsent("videoUrl", "");
        p.putIfAbsent("created_since", "");
        p.putIfAbsent("postUrl", st.base() + "/posts/" + id);
        return p;
    }

    private static Map<String, Object> like(Store st, String postId, String userId) {
        for (Map<String, Object> l : st.table("likes")) {
            if (postId.equals(l.get("post_id")) && userId.equals(l.get("user_id"))) {
                return l;
            }
        }
        return null;
    }

    /** Rows of table whose column is value and, if readFlag is given, are not read ("1"), as text. */
    private static String count(Store st, String table, String column, String value, String readFlag) {
        int n = 0;
        for (Map<String, Object> row : st.table(table)) {
            if (value.equals(str(row.get(column))) && (readFlag == null || !"1".equals(str(row.get(readFlag))))) {
                n++;
            }
        }
        return String.valueOf(n);
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static long num(Object o) {
        try {
            return Long.parseLong(str(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
