package recommend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import api.http.PPHttpLoaderImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the game recommendation server, on loopback. A POST whose JSON body names a
 * positionId is answered with {"content": [...]}, that position's games from the catalogue file
 * (an object keyed by positionId); their relative iconUrl and downloadUrl are made absolute with
 * this server's address. A GET serves the file of that path from the catalogue's folder.
 * The bodies of the POSTs it answered are kept, in order.
 * By hand: RecommendServer [catalogue [port]].
 */
public final class RecommendServer implements HttpHandler {
    private final HttpServer server;
    private final JSONObject catalogue;
    private final File folder;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public RecommendServer(File catalogueFile, int port) throws Exception {
        folder = catalogueFile.getAbsoluteFile().getParentFile();
        catalogue = new JSONObject(new String(Files.readAllBytes(catalogueFile.toPath()), "UTF-8"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** The scheme, host and port to give PPHttpLoaderImpl.LOOPBACK_PROPERTY. */
    public String address() {
        InetSocketAddress bound = server.getAddress();
        return "http://" + bound.getAddress().getHostAddress() + ":" + bound.getPort();
    }

    /** The JSON bodies of the recommendation requests answered so far. */
    public List<String> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        int status = 200;
        String answered = null;
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
                JSONObject args = new JSONObject(body);
                JSONArray games = catalogue.optJSONArray(String.valueOf(args.optInt("positionId")));
                JSONArray content = new JSONArray();
                for (int i = 0; games != null && i < games.length(); i++) {
                    JSONObject game = new JSONObject(games.getJSONObject(i).toString());
                    for (String key : new String[] {"iconUrl", "downloadUrl"}) {
                        String url = game.optString(key, "");
                        if (!url.isEmpty() && !url.contains("://")) {
                            game.put(key, address() + "/" + url);
                        }
                    }
                    content.put(game);
                }
                answer = new JSONObject().put("content", content).toString().getBytes("UTF-8");
                answered = body;
            } else {
                File file = new File(folder, exchange.getRequestURI().getPath());
                if (file.isFile()) {
                    answer = Files.readAllBytes(file.toPath());
                } else {
                    status = 404;
                    answer = new byte[0];
                }
            }
        } catch (Exception e) {
            status = 400;
            answer = String.valueOf(e).getBytes("UTF-8");
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
        if (answered != null) {
            requests.add(answered);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int count; (count = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, count);
        }
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        File catalogue = new File(args.length > 0 ? args[0] : "stubs/recommend/catalogue.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        RecommendServer server = new RecommendServer(catalogue, port);
        System.out.println("Recommendation stand-in at " + server.address()
                + "; point the plug-in's loader at it with -D" + PPHttpLoaderImpl.LOOPBACK_PROPERTY + "="
                + server.address());
    }
}
