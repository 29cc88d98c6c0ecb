/*
 * Stand-in for the platform server (HttpAction.SERVER_IP and the picture hosts), which cannot be
 * had here: one small HTTP server on loopback that answers every call the app makes, with the
 * rules its callers read. Customers live in memory while it runs; the carousels come from
 * carousels.json in the data folder, and every other path is a picture file under that folder
 * (a leading /api, VolleyBitmap's prefix, is dropped). The app keeps its URLs: a run points the
 * JVM's http.proxyHost and http.proxyPort at this server (useAsProxy()).
 *
 * Alone: java -cp target/classes:<fastjson jar> platform.PlatformServer [port] [data folder]
 */
package platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nordevan.utils.SysConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PlatformServer {
	private final HttpServer http;
	private final File dataDir;
	private final Map<String, JSONObject> customers = new ConcurrentHashMap<String, JSONObject>();
	private final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	private final AtomicInteger nextId = new AtomicInteger(1);
	private final Random random = new Random();

	public PlatformServer(int port, File dataDir) throws IOException {
		this.dataDir = dataDir;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static void main(String[] args) throws IOException {
		PlatformServer server = new PlatformServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				new File(args.length > 1 ? args[1] : "stubs/platform/data"));
		System.out.println("platform server on 127.0.0.1:" + server.getPort());
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** Sends this JVM's plain HTTP traffic (Volley, the image loader) to this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(getPort()));
	}

	public void stop() {
		http.stop(0);
	}

	/** The stored customer of that mobile, or null. */
	public JSONObject customer(String mobile) {
		return customers.get(mobile);
	}

	/** The last code texted to that mobile, as its user reads it; null if none is pending. */
	public String sentCode(String mobile) {
		return codes.get(mobile);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.endsWith(".json")) {
				JSONObject answer = answer(path.substring(path.lastIndexOf('/') + 1), params(exchange));
				if (answer == null) {
					send(exchange, 404, "text/plain", new byte[0]);
				} else {
					send(exchange, 200, "application/json;charset=UTF-8",
							answer.toJSONString().getBytes(StandardCharsets.UTF_8));
				}
				return;
			}
			File file = new File(dataDir, path.startsWith("/api/") ? path.substring(4) : path);
			if (path.contains("..") || !file.isFile()) {
				send(exchange, 404, "text/plain", new byte[0]);
			} else {
				send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
			}
		} catch (RuntimeException e) {
			send(exchange, 500, "text/plain", new byte[0]);
		}
	}

	private JSONObject answer(String command, Map<String, String> p) {
		String mobile = p.get("mobile");
		JSONObject customer = mobile == null ? null : customers.get(mobile);
		switch (command) {
		case "getVerificode.json":
			return customer != null ? flag("3") : newCode(mobile);
		case "retrieveVerificode.json":
			return customer == null ? flag("3") : newCode(mobile);
		case "doRegister.json":
			if (customer != null) {
				return flag("2");
			}
			String code = codes.get(mobile);
			if (code == null) {
				return flag("3");
			}
			if (!code.equals(p.get("verifyCode"))) {
				return flag("4");
			}
			codes.remove(mobile);
			customer = new JSONObject();
			customer.put("customerId", String.valueOf(nextId.getAndIncrement()));
			customer.put("mobile", mobile);
			customer.put("password", p.get("password"));
			customer.put("imei", p.get("imei"));
			customer.put("latitude", toDouble(p.get("latitude")));
			customer.put("longitude", toDouble(p.get("longitude")));
			customer.put("isEnable", SysConstants.IS_ENABLE);
			customers.put(mobile, customer);
			return flag("1").fluentPut("customer", withoutPassword(customer));
		case "doLogin.json":
			if (customer == null) {
				return flag("0").fluentPut("fail", SysConstants.IS_NOTEXSIT_RESULT);
			}
			if (SysConstants.IS_NOT_ENABLE.equals(customer.getInteger("isEnable"))) {
				return flag("0").fluentPut("fail", SysConstants.IS_ENABLED_RESULT);
			}
			if (!customer.getString("password").equals(p.get("password"))) {
				return flag("0").fluentPut("fail", SysConstants.IS_ERROR_RESULT);
			}
			return flag("1").fluentPut("customer", withoutPassword(customer));
		case "resetPwd.json":
			if (customer == null) {
				return flag("0");
			}
			customer.put("password", p.get("xinPwd"));
			return flag("1");
		case "updateUserInfo.json":
			if (customer == null) {
				return flag("0");
			}
			Double latitude = toDouble(p.get("latitude"));
			Double longitude = toDouble(p.get("longitude"));
			if (latitude == null || longitude == null || p.get("location") == null) {
				return flag("2");
			}
			customer.put("latitude", latitude);
			customer.put("longitude", longitude);
			customer.put("location", p.get("location"));
			return flag("1");
		case "getCarousels.json":
			try {
				String carousels = new String(Files.readAllBytes(new File(dataDir, "carousels.json").toPath()),
						StandardCharsets.UTF_8);
				return flag("1").fluentPut("carousels", JSON.parseArray(carousels));
			} catch (IOException e) {
				return flag("0");
			}
		default:
			return null;
		}
	}

	private JSONObject newCode(String mobile) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(mobile, code);
		return flag("1").fluentPut("randomKey", code);
	}

	private static JSONObject flag(String flag) {
		return new JSONObject().fluentPut("flag", flag);
	}

	private static JSONObject withoutPassword(JSONObject customer) {
		JSONObject copy = (JSONObject) customer.clone();
		copy.remove("password");
		return copy;
	}

	private static Double toDouble(String value) {
		try {
			return Double.valueOf(value);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The query's and the form body's parameters, UTF-8. */
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
