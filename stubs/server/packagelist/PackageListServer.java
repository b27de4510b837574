// Stand-in for the maker's package-list server, which cannot be had: RestClient's GET getPackageList
// is answered on loopback with the JSON that MyApps reads, built on each request from a data file of
// apps, one a line, its fields split by tabs: pac_name, app_name, app_image, app_banner, date_added.
// package_id is the app's place in the file. A data file that cannot be read gives status "0".
package packagelist;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PackageListServer {

    private static final String[] FIELDS = {"pac_name", "app_name", "app_image", "app_banner", "date_added"};

    private final HttpServer mServer;

    /**
     * Listens on the given port of this machine, or on a free one for port 0.
     */
    public PackageListServer(int port, final File apps) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/getPackageList", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = reply(apps).toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        mServer.start();
    }

    private static JsonObject reply(File apps) {
        JsonObject reply = new JsonObject();
        JsonArray packageData = new JsonArray();
        try {
            for (String line : Files.readAllLines(apps.toPath(), StandardCharsets.UTF_8)) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                String[] values = line.split("\t", -1);
                JsonObject app = new JsonObject();
                for (int i = 0; i < FIELDS.length; i++) {
                    app.addProperty(FIELDS[i], i < values.length ? values[i] : "");
                }
                app.addProperty("package_id", String.valueOf(packageData.size() + 1));
                packageData.add(app);
            }
            reply.addProperty("status", "1");
        } catch (IOException e) {
            packageData = new JsonArray();
            reply.addProperty("status", "0");
        }
        reply.add("package_data", packageData);
        return reply;
    }

    /**
     * The base URL that RestClient.API_URL is set to.
     */
    public String getUrl() {
        return "http://localhost:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }
}
