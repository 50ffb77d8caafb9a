// Stand-in for the app's servers: the table of paths that the replacement server answers.
package appserver;

import appserver.AppServer.Reply;

final class Routes {

    private Routes() {
    }

    static void install(AppServer server) {
        // Uploads and downloads: plain PUT and GET of whole files, as at a presigned storage URL.
        server.route("/files/", call -> {
            String name = call.path.substring("/files/".length());
            if ("PUT".equals(call.method)) {
                call.store.files.put(name, call.rawBody);
                return Reply.bytes(new byte[0]);
            }
            byte[] data = call.store.files.get(name);
            return data == null ? Reply.status(404, "no file " + name) : Reply.bytes(data);
        });
    }
}
