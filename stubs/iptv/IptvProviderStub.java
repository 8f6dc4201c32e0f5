// Stand-in for the IPTV provider (a content and sign-in server that is not rebuilt here):
// serves the panel API's account check and M3U playlist on 127.0.0.1 from an accounts file
// (one "user;password;status;yyyy-mm-dd" a line) and a playlist file given at its start.
package iptv;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class IptvProviderStub {
	private final Path accounts;
	private final Path playlist;
	private HttpServer server;

	public IptvProviderStub(Path accounts, Path playlist) {
		this.accounts = accounts;
		this.playlist = playlist;
	}

	/** Starts serving on 127.0.0.1 (port 0 = any free port) and returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "iptv-stub");
			t.setDaemon(true);
			return t;
		}));
		// the dispatcher thread takes its daemon flag from the thread that starts the server
		Thread starter = new Thread(server::start);
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			throw new InterruptedIOException();
		}
		return server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (!"GET".equals(ex.getRequestMethod())) {
				send(ex, 404, "text/plain", "");
				return;
			}
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			String[] account = find(q.get("username"), q.get("password"));
			if ("/player_api.php".equals(path)) {
				if (account == null) {
					send(ex, 200, "application/json", "{\"user_info\":{\"auth\":0}}");
					return;
				}
				long exp = LocalDate.parse(account[3].trim()).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
				long update = Files.getLastModifiedTime(playlist).toMillis() / 1000;
				send(ex, 200, "application/json", "{\"user_info\":{\"auth\":1,\"status\":\"" + json(account[2].trim())
						+ "\",\"exp_date\":\"" + exp + "\",\"update\":" + update + "}}");
			} else if ("/get.php".equals(path)) {
				if (account == null)
					send(ex, 401, "text/plain", "");
				else
					send(ex, 200, "audio/x-mpegurl", Files.readString(playlist, StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "");
			}
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain", String.valueOf(e));
		}
	}

	/** The accounts file's line for this user and password, split on ';', or null. */
	private String[] find(String user, String password) throws IOException {
		if (user == null || password == null)
			return null;
		for (String line : Files.readAllLines(accounts, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#"))
				continue;
			String[] f = line.split(";", -1);
			if (f.length >= 4 && f[0].equals(user) && f[1].equals(password))
				return f;
		}
		return null;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw == null)
			return q;
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return q;
	}

	private static String json(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	/** Arguments: accounts playlist [port]. Prints the base URL and serves until killed. */
	public static void main(String[] args) throws Exception {
		IptvProviderStub stub = new IptvProviderStub(Path.of(args[0]), Path.of(args[1]));
		stub.start(args.length > 2 ? Integer.parseInt(args[2]) : 0);
		System.out.println(stub.getBaseUrl());
		Thread.currentThread().join();
	}
}
