// Stand-in for the app's server: listens at sys.url.root, routes posted paths to the handlers by area.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class StandInServer {

	interface Handler {
		void run(Req r) throws Exception;
	}

	/** 1x1 image for the H5 pages' pictures */
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

	private static StandInServer running;

	/** the server's state; replaced by reset() */
	public Store store;
	/** sys.url.root, ending in "/"; sys.url.h5 */
	public final String root, h5;
	private final HttpServer http;
	private final Map<String, Handler> paths = new HashMap<String, Handler>();

	/** starts the server once and returns the running one */
	public static synchronized StandInServer start() {
		if (running == null) {
			try {
				running = new StandInServer();
			} catch (Exception e) {
				throw new IllegalStateException("stand-in server did not start", e);
			}
		}
		return running;
	}

	private StandInServer() throws Exception {
		Properties props = new Properties();
		Reader in = new InputStreamReader(Files.newInputStream(Paths.get("src/main/assets/system.properties")),
				StandardCharsets.UTF_8);
		props.load(in);
		in.close();
		String r = props.getProperty("sys.url.root");
		root = r.endsWith("/") ? r : r + "/";
		h5 = props.getProperty("sys.url.h5");
		store = new Store(root, h5);
		AccountPaths.register(this);
		WorkPaths.register(this);
		OrderPaths.register(this);
		MoneyPaths.register(this);
		MiscPaths.register(this);
		PhoneBridgePaths.register(this);
		PhoneAreaPaths.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", new URL(root).getPort()), 50);
		http.createContext("/", this::handle);
		http.start();
	}

	public synchronized void stop() {
		http.stop(0);
		synchronized (StandInServer.class) {
			running = null;
		}
	}

	/** back to the state of the data files */
	public void reset() throws Exception {
		store = new Store(root, h5);
	}

	void on(String path, Handler h) {
		paths.put(key(path), h);
	}

	private static String key(String path) {
		return path.replaceAll("/+", "/").replaceAll("^/", "");
	}

	private void handle(HttpExchange ex) {
		try {
			Store s = store;
			synchronized (s) {
				if (ex.getRequestMethod().equals("POST")) {
					post(ex, s);
				} else {
					get(ex, s);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	private void post(HttpExchange ex, Store s) throws Exception {
		Req r = new Req(s);
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		byte[] body = readAll(ex.getRequestBody());
		if (type.startsWith("multipart/form-data")) {
			multipart(body, type.substring(type.indexOf("boundary=") + 9), r);
		} else {
			form(new String(body, StandardCharsets.ISO_8859_1), r);
		}
		form(ex.getRequestURI().getRawQuery(), r);
		Handler h = paths.get(key(ex.getRequestURI().getPath()));
		JSONArray errors = new JSONArray();
		int status = 200;
		if (h == null) {
			status = 404;
			errors.put("没有此接口: " + ex.getRequestURI().getPath());
		} else {
			try {
				h.run(r);
				if (r.messages.isEmpty()) {
					r.msg("操作成功");
				}
			} catch (Req.Fail f) {
				errors.put(f.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				status = 500;
				errors.put("操作失败: " + e);
			}
		}
		JSONObject out = r.out;
		out.put("actionErrors", errors);
		out.put("fieldErrors", new JSONObject());
		out.put("actionMessages", errors.length() > 0 ? new JSONArray() : Req.array(r.messages));
		send(ex, status, "application/json;charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** pages: POI search, uploaded files, QR pictures, payment pages, the favourites page, other H5 pages, pictures */
	private void get(HttpExchange ex, Store s) throws Exception {
		String path = ex.getRequestURI().getPath();
		Req r = new Req(s);
		form(ex.getRequestURI().getRawQuery(), r);
		if (path.equals("/place/search")) {
			send(ex, 200, "application/json;charset=UTF-8", MiscPaths.poi(r).toString().getBytes(StandardCharsets.UTF_8));
		} else if (s.files.containsKey(path)) {
			send(ex, 200, "application/octet-stream", s.files.get(path));
		} else if (path.matches("/qrcode/\\d+\\.png")) {
			byte[] png = MoneyPaths.qrcode(s, path.replaceAll("\\D", ""));
			send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
		} else if (path.matches(".*\\.(png|jpg)$")) {
			send(ex, 200, "image/png", PNG);
		} else if (path.matches("/pay/(alipay|unionpay)\\.action")) {
			try {
				Store.PayOrder o = MoneyPaths.payOrder(r, r.member(), path.contains("alipay") ? "alipay" : "unionpay",
						r.num("type"), r.dbl("amount"), "");
				page(ex, "待支付", "支付单 " + o.id + ": " + o.amount + " 元, 待支付");
			} catch (Req.Fail f) {
				page(ex, "支付失败", f.getMessage());
			}
		} else if (r.str("to").endsWith("/driver_collect_work.jsp")) {
			page(ex, "我的收藏", WorkPaths.collectPage(r));
		} else {
			String to = r.str("to");
			page(ex, to.isEmpty() ? path : to, path);
		}
	}

	private static void page(HttpExchange ex, String title, String text) throws Exception {
		String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
				+ "</h1><p>" + text + "</p></body></html>";
		send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** a=b&c=d, percent-encoded UTF-8 (raw UTF-8 bytes read as ISO-8859-1 chars also work) */
	private static void form(String text, Req r) throws Exception {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			r.p.put(decode(k), decode(v));
		}
	}

	private static String decode(String s) throws Exception {
		String bytes = URLDecoder.decode(s, "ISO-8859-1");
		boolean latin = true;
		for (char c : bytes.toCharArray()) {
			latin &= c < 256;
		}
		return latin ? new String(bytes.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : bytes;
	}

	private static void multipart(byte[] body, String boundary, Req r) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String sep = "--" + boundary.replace("\"", "");
		for (String part : text.split(sep)) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
			String name = attr(headers, "name");
			if (attr(headers, "filename") != null) {
				r.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
			} else if (name != null) {
				r.p.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	private static String attr(String headers, String a) {
		int i = headers.indexOf(" " + a + "=\"");
		if (i < 0) {
			i = headers.indexOf(";" + a + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int from = i + a.length() + 3;
		return headers.substring(from, headers.indexOf('"', from));
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
