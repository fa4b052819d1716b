// Stand-in for the ad server, on this machine only. It answers Data/ValidateAuth from ads.txt (one
// ad a line: key, type, state, info, picture, url, tab-separated) and serves the pictures of its
// folder under /pic/. Run from the repository root: java stubs/server/adserver/AdServer.java [port]
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdServer {
	public static HttpServer start(int port, final File dir) throws IOException {
		final List<String> ads = Files.readAllLines(new File(dir, "ads.txt").toPath());
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/Data/ValidateAuth", exchange -> {
			Map<String, String> query = new HashMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				String[] nameValue = pair.split("=", 2);
				query.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "",
						StandardCharsets.UTF_8));
			}
			String reply = "{\"status\":1,\"info\":\"unknown key or type\",\"state\":\"1\"}";
			for (String line : ads) {
				String[] ad = line.split("\t");
				if (!line.startsWith("#") && ad.length == 6 && ad[0].equals(query.get("key"))
						&& ad[1].equals(query.get("type"))) {
					String host = exchange.getRequestHeaders().getFirst("Host");
					reply = "{\"status\":1,\"state\":\"" + ad[2] + "\",\"info\":\"" + ad[3]
							+ "\",\"adpic\":\"http://" + host + "/pic/" + ad[4] + "\",\"url\":\""
							+ ad[5] + "\"}";
				}
			}
			send(exchange, 200, "application/json; charset=utf-8",
					reply.getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/pic/", exchange -> {
			File picture = new File(dir, new File(exchange.getRequestURI().getPath()).getName());
			if (picture.isFile()) {
				send(exchange, 200, "image/png", Files.readAllBytes(picture.toPath()));
			} else {
				send(exchange, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
		return server;
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		start(port, new File("stubs/server/adserver"));
		System.out.println("ad server stand-in on http://localhost:" + port);
	}
}
