/*
 * Stub server: check-in, sign-in, leave and approvals.
 */
package stubserver;

class CheckInApi {

    static void register(final StubServer s) {
    }
}
