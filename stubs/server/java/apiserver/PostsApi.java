// Part of the API replacement for the app's server: area B, creating and editing posts, comments, uploads and profiles.
package apiserver;

final class PostsApi {

    private PostsApi() {
    }

    static void register(ApiServer s) {
        Store st = s.store();
    }
}
