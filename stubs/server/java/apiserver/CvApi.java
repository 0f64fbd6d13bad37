// Part of the API replacement for the app's server: area D, jobs and CVs.
package apiserver;

final class CvApi {

    private CvApi() {
    }

    static void register(ApiServer s) {
        Store st = s.store();
    }
}
