// Part of the API replacement for the app's server: area C, ads and favourites.
package apiserver;

final class AdsApi {

    private AdsApi() {
    }

    static void register(ApiServer s) {
        Store st = s.store();
    }
}
