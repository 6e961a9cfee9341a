/*
 * Stub server: question banks, tests, answers and the wrong-question book.
 */
package stubserver;

class ExamApi {

    static void register(final StubServer s) {
    }
}
