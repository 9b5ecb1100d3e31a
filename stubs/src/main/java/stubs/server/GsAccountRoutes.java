/* Stand-in GS server: the paths of one part (see GsServer). */
package stubs.server;

final class GsAccountRoutes {
    private GsAccountRoutes() {
    }

    static void register(GsServer server) {
    }
}
