// Part of the API replacement for the app's server: area A, members and accounts.
package apiserver;

final class AccountApi {

    private AccountApi() {
    }

    static void register(ApiServer s) {
        Store st = s.store();
    }
}
