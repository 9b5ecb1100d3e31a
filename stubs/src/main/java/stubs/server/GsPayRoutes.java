/* Stand-in GS server: the paths of one part (see GsServer). */
package stubs.server;

final class GsPayRoutes {
    private GsPayRoutes() {
    }

    static void register(GsServer server) {
    }
}
