// Stand-in for the app's web service: one in-memory server for all of the app's hosts (http :80, https :443).
package webservice;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class WebService {
	private static final String JSON_TYPE = "text/html; charset=utf-8";
	private static final List<String> TOKEN_ROUTES = Arrays.asList("/event/listmonth", "/event/add", "/event/update",
			"/event/del", "/event/get", "/eventshare/send", "/eventshare/inbox", "/eventshare/outbox",
			"/eventshare/markread", "/eventshare/accept", "/eventshare/del", "/contact/update", "/contact/syncstatus");

	static final class User { String id, name, pass, token; }
	static final class Share { String id, event, status = "-1", time, copy; User from, to; boolean fromDel, toDel; }

	private static ExecutorService pool;
	private static ServerSocket[] sockets;
	private static final Properties defaults = new Properties(), settings = new Properties(defaults);
	private static final Random random = new Random();
	private static final Map<String, User> users = new LinkedHashMap<String, User>();
	private static final Map<String, String> captchas = new HashMap<String, String>();
	private static final Map<String, Map<String, String>> events = new LinkedHashMap<String, Map<String, String>>();
	private static final List<Share> shares = new ArrayList<Share>();
	private static final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private static final Map<String, List<String>> contacts = new HashMap<String, List<String>>();
	private static final List<Object> notices = new ArrayList<Object>();
	private static int seq;

	private WebService() {
	}

	public static synchronized void start() {
		if (pool != null) return;
		try {
			File p12 = new File(System.getProperty("webservice.keystore", "stubs/webservice/server.p12"));
			Reader r = new InputStreamReader(new FileInputStream(new File(p12.getParentFile(), "settings.properties")), StandardCharsets.UTF_8);
			defaults.load(r);
			r.close();
			char[] pw = "changeit".toCharArray();
			KeyStore ks = KeyStore.getInstance("PKCS12");
			InputStream in = new FileInputStream(p12);
			ks.load(in, pw);
			in.close();
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, pw);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(kmf.getKeyManagers(), null, null);
			InetAddress lo = InetAddress.getLoopbackAddress();
			sockets = new ServerSocket[] { new ServerSocket(80, 50, lo), tls.getServerSocketFactory().createServerSocket(443, 50, lo) };
		} catch (Exception e) {
			throw new IllegalStateException("web service not started", e);
		}
		pool = Executors.newFixedThreadPool(8, new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "webservice");
				t.setDaemon(true);
				return t;
			}
		});
		reset();
		for (final ServerSocket ss : sockets) pool.execute(new Runnable() {
			public void run() {
				try {
					while (true) {
						final Socket s = ss.accept();
						pool.execute(new Runnable() {
							public void run() { serve(s); }
						});
					}
				} catch (IOException e) {
				}
			}
		});
	}

	public static synchronized void stop() {
		if (pool == null) return;
		for (ServerSocket s : sockets) try { s.close(); } catch (IOException e) { }
		pool.shutdownNow();
		pool = null;
	}

	public static synchronized void reset() {
		// Accounts, events, shares, uploads and contacts live only in these in-memory maps and are
		// emptied here, so none of them outlast a reset or the JVM.
		settings.clear(); users.clear(); captchas.clear(); events.clear(); shares.clear(); files.clear(); contacts.clear(); notices.clear();
		seq = 0;
		for (int i = 1; settings.getProperty("notice." + i + ".title") != null; i++) {
			notices.add(map("id", "" + i, "title", settings.getProperty("notice." + i + ".title"),
					"desc", settings.getProperty("notice." + i + ".desc"), "time", settings.getProperty("notice." + i + ".time")));
		}
	}

	/** Overrides one value of settings.properties until the next reset. */
	public static synchronized void setting(String key, String value) {
		settings.setProperty(key, value);
	}

	private static void serve(Socket s) {
		try {
			s.setSoTimeout(10000);
			InputStream in = new BufferedInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			String line = readLine(in);
			line = line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' '));
			Map<String, String> h = new HashMap<String, String>();
			for (String l; !(l = readLine(in)).isEmpty(); ) {
				int c = l.indexOf(':');
				if (c > 0) h.put(l.substring(0, c).trim().toLowerCase(), l.substring(c + 1).trim());
			}
			if ("100-continue".equalsIgnoreCase(h.get("expect"))) out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			byte[] body;
			if ("chunked".equalsIgnoreCase(h.get("transfer-encoding"))) {
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) b.write(in.readNBytes(n));
				while (!readLine(in).isEmpty()) { }
				body = b.toByteArray();
			} else {
				body = in.readNBytes(h.containsKey("content-length") ? Integer.parseInt(h.get("content-length")) : 0);
			}
			int q = line.indexOf('?');
			String path = q < 0 ? line : line.substring(0, q);
			if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
			if (path.startsWith("/upload/")) {
				byte[] f = file(path);
				reply(out, f == null ? "404 Not Found" : "200 OK", "application/octet-stream", f == null ? new byte[0] : f);
				return;
			}
			Map<String, String> p = new HashMap<String, String>();
			if (q >= 0) form(line.substring(q + 1), p);
			String type = h.get("content-type");
			boolean multipart = type != null && type.startsWith("multipart/");
			if (!multipart) form(new String(body, StandardCharsets.UTF_8), p);
			String json;
			try {
				json = path.equals("/file/doupload") ? upload(type, body) : handle(path, p);
			} catch (RuntimeException e) {
				json = err("bad request");
			}
			reply(out, "200 OK", JSON_TYPE, json.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
		} finally {
			try { s.close(); } catch (IOException e) { }
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != '\n'; ) {
			if (c < 0) throw new EOFException();
			if (c != '\r') b.write(c);
		}
		return b.toString(StandardCharsets.UTF_8);
	}

	// Content-Type is the last header, so the client's "charset=utf-8" marker is followed only by the body
	private static void reply(OutputStream out, String status, String type, byte[] b) throws IOException {
		out.write(("HTTP/1.1 " + status + "\r\nContent-Length: " + b.length + "\r\nConnection: close\r\nContent-Type: " + type + "\r\n\r\n")
				.getBytes(StandardCharsets.ISO_8859_1));
		out.write(b);
		out.flush();
	}

	private static void form(String s, Map<String, String> p) {
		for (String kv : s.split("&")) {
			if (kv.isEmpty()) continue;
			int e = kv.indexOf('=');
			p.put(decode(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : decode(kv.substring(e + 1)));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static synchronized byte[] file(String link) {
		return files.get(link);
	}

	// file/doupload: the first part with a filename is stored under a new four-segment link
	private static synchronized String upload(String type, byte[] body) {
		Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
		if (!bm.find()) return err("no file");
		String raw = new String(body, StandardCharsets.ISO_8859_1), sep = "--" + bm.group(1);
		for (int i = raw.indexOf(sep); i >= 0; ) {
			int head = raw.indexOf("\r\n\r\n", i), next = head < 0 ? -1 : raw.indexOf("\r\n" + sep, head + 4);
			if (next < 0) break;
			Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(raw.substring(i, head));
			if (fm.find()) {
				String name = new String(fm.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
				Matcher em = Pattern.compile("\\.[A-Za-z0-9]{1,8}$").matcher(name);
				LocalDate d = LocalDate.now();
				String link = String.format("/upload/%d/%02d/f%d%s", d.getYear(), d.getMonthValue(), ++seq, em.find() ? em.group() : ".mp3");
				files.put(link, Arrays.copyOfRange(body, head + 4, next));
				return ok("data", map("img", "", "text", name, "link", link, "width", "0", "height", "0"));
			}
			i = next + 2;
		}
		return err("no file");
	}

	private static synchronized String handle(String path, Map<String, String> p) {
		User u;
		switch (path) {
		case "/user/getcaptcha": { // 6-digit code per cell, returned with debug=1
			String cell = p.get("cell");
			if (!phone(cell)) return err("手机号不正确");
			String code = String.format("%06d", random.nextInt(1000000));
			captchas.put(cell, code);
			// The code is never sent to the phone here; a client can only learn it from this
			// reply, by passing debug=1.
			return "1".equals(p.get("debug")) ? ok("captcha", code) : ok();
		}
		case "/user/doregist": { // new user from phone, md5 password and captcha
			String name = p.get("CMember[username]");
			if (!captchaOk(name, p)) return err("手机号不正确或验证码错误");
			if (users.containsKey(name)) return err("该手机号已注册");
			captchas.remove(name);
			u = new User();
			u.id = "" + ++seq;
			u.name = name;
			u.pass = p.get("CMember[password]");
			users.put(name, u);
			return session(u);
		}
		case "/user/login": { // a new token replaces the old one
			u = users.get(p.get("username"));
			if (u == null || u.pass == null || !u.pass.equals(p.get("password"))) return err("用户名或密码错误");
			return session(u);
		}
		case "/user/doreset": { // new password after the captcha
			String name = p.get("CMember[username]");
			u = users.get(name);
			if (u == null || !captchaOk(name, p)) return err("手机号不正确或验证码错误");
			captchas.remove(name);
			u.pass = p.get("CMember[password]");
			return session(u);
		}
		case "/user/logout": { // drops the token if given
			u = byToken(p.get("token"));
			if (u != null) u.token = null;
			return ok();
		}
		case "/more/version": // version answer from the settings
			return ok("version", settings.getProperty("version"), "desc", settings.getProperty("version.desc"), "url", settings.getProperty("version.url"));
		case "/config/init": // share template as JSON text inside a string
			return ok("event_share", json(map("share_tpl", settings.getProperty("share_tpl"))));
		case "/broadcast/notice": // seeded notices, newest first, paged like the inbox
			return ok("data", page(notices, p));
		}
		if (!TOKEN_ROUTES.contains(path)) return err("not found");
		String token = p.get("token");
		if (token == null || token.isEmpty() || token.equals("null")) return err("token missing");
		u = byToken(token);
		if (u == null) return err("invalid token");
		Map<String, String> e;
		Share s;
		switch (path) {
		case "/event/listmonth": { // the user's events whose calendar_time falls in year/month (JVM time zone)
			LocalDate first = LocalDate.of(Integer.parseInt(p.get("year")), Integer.parseInt(p.get("month")), 1);
			long from = first.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
			long to = first.plusMonths(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
			List<Object> data = new ArrayList<Object>();
			for (Map<String, String> ev : events.values()) {
				long t = Long.parseLong(ev.get("calendar_time"));
				if (ev.get("mid").equals(u.id) && t >= from && t < to) data.add(ev);
			}
			return ok("data", data);
		}
		case "/event/add": { // new event owned by the user
			e = new LinkedHashMap<String, String>();
			e.put("id", "" + ++seq);
			e.put("mid", u.id);
			e.put("from_mid", "0");
			String bad = fill(e, p);
			if (bad != null) return bad;
			events.put(e.get("id"), e);
			return ok("id", e.get("id"));
		}
		case "/event/update": { // owner only; id, mid and from_mid stay
			e = events.get(p.get("Event[id]"));
			if (e == null || !e.get("mid").equals(u.id)) return err("event not found");
			String bad = fill(e, p);
			return bad != null ? bad : ok();
		}
		case "/event/del": { // owner only; its shares go too
			e = events.get(p.get("id"));
			if (e == null || !e.get("mid").equals(u.id)) return err("event not found");
			events.remove(e.get("id"));
			for (Iterator<Share> it = shares.iterator(); it.hasNext(); ) if (it.next().event.equals(e.get("id"))) it.remove();
			return ok();
		}
		case "/event/get": { // owner, or receiver of a share of it
			e = events.get(p.get("id"));
			boolean allowed = e != null && e.get("mid").equals(u.id);
			for (Share x : shares) allowed |= e != null && x.event.equals(e.get("id")) && x.to == u;
			return allowed ? ok("data", e) : err("event not found");
		}
		case "/eventshare/send": { // one share per registered receiver; none at all lets the client send SMS
			e = events.get(p.get("eventid"));
			if (e == null || !e.get("mid").equals(u.id)) return err("event not found");
			Set<String> done = new HashSet<String>();
			for (String n : items(p.get("to_users"))) {
				User r = users.get(normal(n));
				if (r == null || r == u || !done.add(r.id)) continue;
				s = new Share();
				s.id = "" + ++seq;
				s.event = e.get("id");
				s.from = u;
				s.to = r;
				s.time = now();
				shares.add(s);
			}
			return done.isEmpty() ? err("用户未注册") : ok();
		}
		case "/eventshare/inbox":
		case "/eventshare/outbox": { // newest first; offset/length optional
			boolean inbox = path.endsWith("inbox");
			List<Object> rows = new ArrayList<Object>();
			for (int i = shares.size() - 1; i >= 0; i--) {
				s = shares.get(i);
				if (inbox ? s.to == u && !s.toDel : s.from == u && !s.fromDel) {
					e = events.get(s.event);
					rows.add(map("id", s.id, "event_id", s.event, "receiver_status", s.status, "title", e.get("title"), "desc", e.get("desc"),
							"sendtime", s.time, "sender", s.from.name, "receiver", s.to.name));
				}
			}
			return ok("data", page(rows, p));
		}
		case "/eventshare/markread": { // unread becomes read
			s = share(p.get("id"));
			if (s == null || s.to != u) return err("share not found");
			if (s.status.equals("-1")) s.status = "0";
			return ok();
		}
		case "/eventshare/accept": { // copies the event to the receiver once; a pushed notice sends the event's id
			s = share(p.get("id"));
			if (s == null || s.to != u) for (Share x : shares) if (x.event.equals(p.get("id")) && x.to == u) s = x;
			if (s == null || s.to != u) return err("share not found");
			if (s.copy == null || !events.containsKey(s.copy)) {
				Map<String, String> from = events.get(s.event);
				e = new LinkedHashMap<String, String>(from);
				e.put("id", s.copy = "" + ++seq);
				e.put("mid", u.id);
				e.put("from_mid", from.get("mid"));
				e.put("create_time", now());
				e.put("update_time", now());
				events.put(s.copy, e);
			}
			s.status = "1";
			return ok("id", s.copy);
		}
		case "/eventshare/del": { // hides the row for this side; gone once both sides deleted it
			s = share(p.get("id"));
			if (s == null || s.to != u && s.from != u) return err("share not found");
			s.toDel |= s.to == u;
			s.fromDel |= s.from == u;
			if (s.toDel && s.fromDel) shares.remove(s);
			return ok();
		}
		case "/contact/update": // the user's address book numbers
			contacts.put(u.id, items(p.get("contacts")));
			return ok();
		default: { // contact/syncstatus: which stored numbers are registered
			List<Object> data = new ArrayList<Object>();
			List<String> mine = contacts.get(u.id);
			for (String n : mine == null ? new ArrayList<String>() : mine) data.add(map("number", n, "isres", users.containsKey(normal(n)) ? "1" : "0"));
			return ok("data", data);
		}
		}
	}

	private static boolean phone(String s) {
		return s != null && s.matches("\\d{11}");
	}

	private static boolean captchaOk(String name, Map<String, String> p) {
		String code = captchas.get(name);
		return phone(name) && code != null && code.equals(p.get("CMember[captcha]"));
	}

	private static String session(User u) {
		u.token = UUID.randomUUID().toString().replace("-", "");
		return ok("id", u.id, "token", u.token, "username", u.name);
	}

	private static User byToken(String token) {
		for (User u : users.values()) if (u.token != null && u.token.equals(token)) return u;
		return null;
	}

	private static Share share(String id) {
		for (Share s : shares) if (s.id.equals(id)) return s;
		return null;
	}

	private static String now() {
		return "" + System.currentTimeMillis() / 1000;
	}

	private static String fill(Map<String, String> e, Map<String, String> p) {
		for (String k : new String[] { "calendar_time", "trigger_time" }) {
			String v = p.get("Event[" + k + "]");
			if (v == null || !v.matches("\\d+")) return err(k + " invalid");
		}
		for (String k : new String[] { "title", "icon", "desc", "password", "media", "color", "calendar_time", "trigger_time" }) {
			String v = p.get("Event[" + k + "]");
			e.put(k, v == null || v.isEmpty() || v.equals("null") ? "-1" : v);
		}
		String c = p.get("Event[create_time]");
		if (c != null && c.matches("\\d+")) e.put("create_time", c);
		else if (!e.containsKey("create_time")) e.put("create_time", now());
		e.put("update_time", now());
		return null;
	}

	private static List<String> items(String array) {
		List<String> l = new ArrayList<String>();
		if (array != null) for (String n : array.replaceAll("[\\[\\]\"]", "").split(",")) if (!n.trim().isEmpty()) l.add(n.trim());
		return l;
	}

	private static String normal(String n) {
		n = n.replaceAll("\\D", "");
		return n.length() == 13 && n.startsWith("86") ? n.substring(2) : n;
	}

	private static List<Object> page(List<Object> l, Map<String, String> p) {
		if (p.get("offset") == null || p.get("length") == null) return l;
		int from = Math.min(l.size(), Integer.parseInt(p.get("offset")));
		return l.subList(from, Math.min(l.size(), from + Integer.parseInt(p.get("length"))));
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static String ok(Object... kv) {
		Map<String, Object> m = map("status", 0);
		m.putAll(map(kv));
		return json(m);
	}

	private static String err(String desc) {
		return json(map("status", -1, "desc", desc));
	}

	private static String json(Object o) {
		StringBuilder b = new StringBuilder();
		if (o instanceof Integer) return o.toString();
		if (o instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) b.append(b.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
			return b.length() == 0 ? "{}" : b.append('}').toString();
		}
		if (o instanceof List) {
			for (Object x : (List<?>) o) b.append(b.length() == 0 ? "[" : ",").append(json(x));
			return b.length() == 0 ? "[]" : b.append(']').toString();
		}
		for (char c : String.valueOf(o).toCharArray()) {
			if (c == '"' || c == '\\') b.append('\\').append(c);
			else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
			else b.append(c);
		}
		return "\"" + b + "\"";
	}
}
