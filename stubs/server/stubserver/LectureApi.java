/*
 * Stub server: micro-lectures, messages and news.
 */
package stubserver;

class LectureApi {

    static void register(final StubServer s) {
    }
}
