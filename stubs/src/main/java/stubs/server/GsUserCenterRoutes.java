/* Stand-in GS server: the paths of one part (see GsServer). */
package stubs.server;

final class GsUserCenterRoutes {
    private GsUserCenterRoutes() {
    }

    static void register(GsServer server) {
    }
}
