/*
 * Stub server: training classes: lists, search, class info, sign-up, schedule, traffic, arrangement tabs.
 */
package stubserver;

class ClassApi {

    static void register(final StubServer s) {
    }
}
