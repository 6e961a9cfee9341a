/*
 * Stub server: exam competitions.
 */
package stubserver;

class MatchApi {

    static void register(final StubServer s) {
    }
}
