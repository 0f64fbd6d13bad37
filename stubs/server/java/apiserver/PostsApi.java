// Part of the API replacement for the app's server: area B, creating and editing posts, comments, uploads and profiles.
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Uploads are Store files (id = the number before "-" in the file name); table "comments" (Comment keys). */
final class PostsApi {

    private PostsApi() {
    }

    static void register(ApiServer s) {
        Store st = s.store();
        s.on("UploadImageMulti", r -> upload(st, r.file("imageData"), r.fileName("imageData")));
        s.on("UploadVideoMulti", r -> upload(st, r.file("videoData"), r.fileName("videoData")));
        s.on("addPost", r -> {
            if (st.find("members", "member_id", r.get("userId")) == null) {
                return Envelope.fail(400, "no such member");
            }
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("post_id", st.nextId("posts"));
            p.put("post_user_id", r.get("userId"));
            p.put("post_content", r.get("content"));
            media(st, p, r.get("imageId"), r.get("videoId"));
            if (r.get("content").trim().isEmpty() && "0".equals(p.get("post_thumb_id")) && "0".equals(p.get("post_video_id"))) {
                return Envelope.fail(400, "empty post");
            }
            p.put("created_since", MessagesApi.now());
            st.table("posts").add(p);
            return Envelope.ok(p.get("post_id"));
        });
        s.on("updatePost", r -> {
            Map<String, Object> p = st.find("posts", "post_id", r.get("postId"));
            if (p == null) {
                return Envelope.fail(400, "no such post");
            }
            p.put("post_content", r.get("content"));
            media(st, p, r.get("imageId"), r.get("videoId"));
            return Envelope.ok(p.get("post_id"));
        });
        s.on("addComment", r -> {
            Map<String, Object> p = st.find("posts", "post_id", r.get("postId"));
            Map<String, Object> user = st.find("members", "member_id", r.get("userId"));
            if (p == null || user == null || r.get("content").trim().isEmpty()) {
                return Envelope.fail(400, "cannot comment");
            }
            Map<String, Object> mention = r.get("mentionId").isEmpty() ? null : st.find("members", "member_id", r.get("mentionId"));
            String name = String.valueOf(user.get("member_name"));
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("comm_id", st.nextId("comments"));
            c.put("comm_content", r.get("content"));
            c.put("comm_post_id", r.get("postId"));
            c.put("comm_user_id", r.get("userId"));
            c.put("comm_created_at", MessagesApi.now());
            c.put("comm_is_deleted", "0");
            c.put("user_name", name);
            c.put("user_image", image(st, user));
            c.put("comm_mention_id", mention == null ? "" : r.get("mentionId"));
            c.put("mention_user_name", mention == null ? "" : mention.get("member_name"));
            st.table("comments").add(c);
            MessagesApi.notify(st, String.valueOf(p.get("post_user_id")), "comment_added", name + " علق على منشورك",
                    r.get("userId"), r.get("postId"));
            MessagesApi.notify(st, (String) c.get("comm_mention_id"), "comment_mention", name + " أشار إليك في تعليق",
                    r.get("userId"), r.get("postId"));
            return Envelope.ok(c);
        });
        s.on("getUserNames", r -> {
            List<Map<String, Object>> names = new ArrayList<>();
            for (Map<String, Object> m : st.table("members")) {
                if (String.valueOf(m.get("member_name")).toLowerCase().contains(r.get("keyword").toLowerCase())) {
                    Map<String, Object> n = new LinkedHashMap<>();
                    n.put("member_id", m.get("member_id"));
                    n.put("member_name", m.get("member_name"));
                    names.add(n);
                }
            }
            return names.isEmpty() ? Envelope.fail(404, "no members") : Envelope.ok(names);
        });
        s.on("getUserProfile", r -> {
            Map<String, Object> m = st.find("members", "member_id", r.get("userId"));
            if (m == null) {
                return Envelope.fail(404, "no such member");
            }
            return Envelope.ok(AccountApi.memberJson(st, m));
        });
    }

    private static Object upload(Store st, byte[] data, String name) {
        if (data == null) {
            return Envelope.fail(400, "no file");
        }
        String url = st.saveFile(name, data);
        return Envelope.ok(url.substring(url.lastIndexOf('/') + 1, url.indexOf('-', url.lastIndexOf('/'))));
    }

    /** The public URL of an uploaded file by its id, "" when there is none. */
    static String imageUrl(Store st, String id) {
        for (String f : st.files.keySet()) {
            if (f.startsWith(id + "-")) {
                return st.base() + "/files/" + f;
            }
        }
        return "";
    }

    /** Sets the post's image and video ids and URLs; an absent or unknown upload id is "0" with URL "". */
    private static void media(Store st, Map<String, Object> p, String imageId, String videoId) {
        p.put("imageUrl", imageUrl(st, imageId));
        p.put("post_thumb_id", p.get("imageUrl").equals("") ? "0" : imageId);
        p.put("videoUrl", imageUrl(st, videoId));
        p.put("post_video_id", p.get("videoUrl").equals("") ? "0" : videoId);
    }

    /** The member's photo URL, the placeholder avatar when the member (or its photo) is absent. */
    static String image(Store st, Map<String, Object> m) {
        Object url = m == null ? null : m.get("imageUrl");
        return url == null || url.toString().isEmpty() ? st.base() + "/files/placeholder.png" : url.toString();
    }
}
