/* Stand-in GS server: the paths of one part (see GsServer). */
package stubs.server;

final class GsCoreRoutes {
    private GsCoreRoutes() {
    }

    static void register(GsServer server) {
    }
}
