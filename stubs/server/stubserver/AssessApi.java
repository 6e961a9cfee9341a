/*
 * Stub server: level-one and level-two assessments, questionnaires.
 */
package stubserver;

class AssessApi {

    static void register(final StubServer s) {
    }
}
