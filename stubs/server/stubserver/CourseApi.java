/*
 * Stub server: courses, course files, training records, head-teacher classes, collections, plans.
 */
package stubserver;

class CourseApi {

    static void register(final StubServer s) {
    }
}
