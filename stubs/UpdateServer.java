/*
 * Stand-in for the app's update server (update-server.example), which can't be had here. It answers
 * the update check that GuanliActivity's cc_3 posts to /pad/book/update?name=...&v=..., from the data
 * file releases.txt beside it: one line a product, "name<TAB>version<TAB>download url<TAB>information".
 * Run: java stubs/UpdateServer.java [data file]; it listens on 127.0.0.1:80 and stubs/hosts points
 * the app's host name there.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class UpdateServer {

	public static void main(String[] args) throws Exception {
		Path data = Paths.get(args.length > 0 ? args[0] : "stubs/releases.txt");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/pad/book/update", exchange -> {
			String name = "";
			for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
				if (pair.startsWith("name=")) {
					name = URLDecoder.decode(pair.substring(5), "UTF-8");
				}
			}
			String result = "{\"status\":0,\"infomation\":\"没有这个产品: " + quote(name) + "\"}";
			for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
				String[] release = line.split("\t");
				if (release[0].equals(name)) {
					result = "{\"status\":1,\"version\":" + release[1] + ",\"url\":\"" + quote(release[2])
							+ "\",\"infomation\":\"" + quote(release[3]) + "\"}";
				}
			}
			byte[] body = ("{\"result\":" + result + "}").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("update stand-in on http://127.0.0.1:80, releases from " + data);
	}

	private static String quote(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
