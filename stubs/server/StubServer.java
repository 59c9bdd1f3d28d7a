/*
 * Stand-in for the servers the app calls: its news and user server, the config file and Action server, geonames
 * time zones, Google Places nearby search, Yahoo place search and its file host. It is an HTTP proxy on 127.0.0.1:
 * the app's URLs stay as written and its JVM is pointed here with http.proxyHost/http.proxyPort (and, for the one
 * https host, https.proxyHost/https.proxyPort plus javax.net.ssl.trustStore=stubs/server/truststore.jks). Requests
 * arrive in absolute form (or inside a CONNECT tunnel) and are routed on host and path. Seed data is read from
 * data/ beside this file; all state (users, tokens, comments, likes, collections, uploads, feedback) is in memory.
 *
 * Start: java stubs/server/StubServer.java [port]   (port 0 or none = a free one; prints "listening on <port>")
 * The folder is found through -Dstub.dir (default stubs/server, relative to the working directory).
 */

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.*;
import java.util.*;
import java.util.zip.*;
import javax.net.ssl.*;

public class StubServer {
    static final String DIR = System.getProperty("stub.dir", "stubs/server");
    static final String FILES = "http://downloads.example:8001/Public/res/";
    static final char[] PASS = "changeit".toCharArray();
    static final SecureRandom RANDOM = new SecureRandom();

    static Map<String, Object> seed;
    static List<Object> placeRows, poiRows, channels, newsList, ayas, adhan;
    static final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    static final Map<String, String> tokens = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>();
    static final Map<String, byte[]> images = new HashMap<>();
    static final List<Map<String, Object>> comments = new ArrayList<>();
    static final Set<String> likes = new HashSet<>();
    static final Map<String, List<Long>> collects = new HashMap<>();
    static final List<Map<String, Object>> feedback = new ArrayList<>();
    static int nextUserId = 1, nextCommentId = 1, nextImage = 1;
    static SSLContext ssl;

    public static void main(String[] args) throws Exception {
        load();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(DIR + "/server-keys.jks")) {
            ks.load(in, PASS);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS);
        ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        System.out.println("listening on " + server.getLocalPort());
        System.out.flush();
        while (true) {
            Thread t = new Thread(new Conn(server.accept()));
            t.setDaemon(true);
            t.start();
        }
    }

    @SuppressWarnings("unchecked")
    static void load() throws IOException {
        seed = (Map<String, Object>) Json.parse(text("data/seed.json"));
        Map<String, Object> places = (Map<String, Object>) Json.parse(text("data/places.json"));
        placeRows = list(((Map<String, Object>) places.get("places")).get("rows"));
        poiRows = list(((Map<String, Object>) places.get("pois")).get("rows"));
        channels = list(seed.get("channels"));
        newsList = list(seed.get("news"));
        ayas = list(seed.get("ayas"));
        adhan = list(seed.get("adhan"));
        for (Object o : list(seed.get("users"))) {
            Map<String, Object> u = new LinkedHashMap<>((Map<String, Object>) o);
            u.put("userid", nextUserId++);
            users.put((String) u.get("username"), u);
        }
        for (Map.Entry<String, Object> e : ((Map<String, Object>) seed.get("avatars")).entrySet()) {
            images.put(e.getKey(), Files.readAllBytes(file("data/media/" + e.getValue())));
        }
        for (Object o : list(seed.get("comments"))) {
            Map<String, Object> c = new LinkedHashMap<>((Map<String, Object>) o);
            c.put("commentid", (long) nextCommentId++);
            c.put("up", 0L);
            comments.add(c);
        }
    }

    static Path file(String rel) {
        return Paths.get(DIR, rel);
    }

    static String text(String rel) throws IOException {
        return new String(Files.readAllBytes(file(rel)), StandardCharsets.UTF_8);
    }

    static void log(String s) {
        System.err.println("[stub] " + s);
    }

    // ---------------------------------------------------------------- HTTP/1.1 proxy connection

    static class Resp {
        int code;
        String type;
        byte[] body;
        String extra = "";

        Resp(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    static Resp json(Object o) {
        return new Resp(200, "application/json; charset=utf-8", Json.write(o).getBytes(StandardCharsets.UTF_8));
    }

    static Resp notFound() {
        return new Resp(404, "text/plain", "not found".getBytes());
    }

    static class Conn implements Runnable {
        Socket socket;
        String tunnelHost;

        Conn(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try {
                serve();
            } catch (Exception e) {
                // the client went away or spoke no HTTP: drop the connection
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {
                    // already closed
                }
            }
        }

        void serve() throws Exception {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = new BufferedOutputStream(socket.getOutputStream());
            while (true) {
                String line = readLine(in);
                if (line == null) return;
                if (line.isEmpty()) continue;
                String[] req = line.split(" ");
                Map<String, String> h = new HashMap<>();
                for (String l = readLine(in); l != null && !l.isEmpty(); l = readLine(in)) {
                    int c = l.indexOf(':');
                    if (c > 0) h.put(l.substring(0, c).trim().toLowerCase(Locale.ROOT), l.substring(c + 1).trim());
                }
                if (req[0].equals("CONNECT")) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
                    out.flush();
                    tunnelHost = req[1].replaceAll(":\\d+$", "");
                    socket = ssl.getSocketFactory().createSocket(socket, null, true);
                    in = new BufferedInputStream(socket.getInputStream());
                    out = new BufferedOutputStream(socket.getOutputStream());
                    continue;
                }
                if ("100-continue".equalsIgnoreCase(h.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes());
                    out.flush();
                }
                byte[] body = new byte[0];
                if (h.containsKey("content-length")) {
                    body = in.readNBytes(Integer.parseInt(h.get("content-length")));
                } else if ("chunked".equalsIgnoreCase(h.get("transfer-encoding"))) {
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                        b.write(in.readNBytes(n));
                    }
                    while (!readLine(in).isEmpty()) { /* trailers */ }
                    body = b.toByteArray();
                }
                String target = req[1];
                String host = h.getOrDefault("host", tunnelHost == null ? "" : tunnelHost);
                int scheme = target.indexOf("://");
                if (scheme > 0) {
                    String rest = target.substring(scheme + 3);
                    int slash = rest.indexOf('/');
                    host = slash < 0 ? rest : rest.substring(0, slash);
                    target = slash < 0 ? "/" : rest.substring(slash);
                }
                host = host.replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
                int q = target.indexOf('?');
                String path = q < 0 ? target : target.substring(0, q);
                Resp r;
                try {
                    r = route(req[0], host, path, q < 0 ? "" : target.substring(q + 1), body, h);
                } catch (Exception e) {
                    e.printStackTrace();
                    r = new Resp(500, "text/plain", String.valueOf(e).getBytes());
                }
                String range = h.get("range");
                if (r.code == 200 && range != null && range.matches("bytes=\\d+-\\d*")) {
                    String[] se = range.substring(6).split("-", -1);
                    int len = r.body.length;
                    int start = Integer.parseInt(se[0]);
                    int end = se[1].isEmpty() ? len - 1 : Math.min(len - 1, Integer.parseInt(se[1]));
                    if (start >= len) {
                        r = new Resp(416, "text/plain", new byte[0]);
                        r.extra = "Content-Range: bytes */" + len + "\r\n";
                    } else {
                        r.code = 206;
                        r.extra = "Content-Range: bytes " + start + "-" + end + "/" + len + "\r\n";
                        r.body = Arrays.copyOfRange(r.body, start, end + 1);
                    }
                }
                log(req[0] + " " + host + path + " -> " + r.code);
                boolean close = "close".equalsIgnoreCase(h.get("connection")) || req[2].equals("HTTP/1.0");
                String reason = r.code == 200 ? "OK" : r.code == 206 ? "Partial Content" : r.code == 404 ? "Not Found" : "Error";
                out.write(("HTTP/1.1 " + r.code + " " + reason + "\r\nContent-Type: " + r.type
                        + "\r\nContent-Length: " + r.body.length + "\r\n" + r.extra
                        + (close ? "Connection: close\r\n" : "") + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(r.body);
                out.flush();
                if (close) return;
            }
        }

        static String readLine(InputStream in) throws IOException {
            StringBuilder b = new StringBuilder();
            int c;
            while ((c = in.read()) != -1 && c != '\n') {
                if (c != '\r') b.append((char) c);
            }
            return c == -1 && b.length() == 0 ? null : b.toString();
        }
    }

    // ---------------------------------------------------------------- routing

    static synchronized Resp route(String method, String host, String path, String query, byte[] body,
                                   Map<String, String> h) throws Exception {
        Map<String, String> q = params(query);
        if (path.endsWith("/fileDownlaod/download")) {
            byte[] img = images.get(q.get("uri"));
            return img == null ? notFound() : new Resp(200, img[0] == (byte) 0x89 ? "image/png" : "image/jpeg", img);
        }
        switch (host) {
            case "news.app.example":
                if (path.equals("/service/fileUpload/upload")) return json(upload(body));
                if (path.startsWith("/service/")) return json(news(path.substring(8), obj(body)));
                if (path.matches("/news/\\d+\\.html")) return page(Long.parseLong(path.replaceAll("\\D", "")));
                break;
            case "www.app.example":
                if (path.equals("/config/website.json")) {
                    return new Resp(200, "application/json", Files.readAllBytes(file("data/website.json")));
                }
                if (path.equals("/action/service")) return json(action(obj(body)));
                break;
            case "api.geonames.org":
                if (path.equals("/timezoneJSON")) return json(timeZone(q));
                break;
            case "maps.googleapis.com":
                if (path.equals("/maps/api/place/nearbysearch/json")) {
                    String[] loc = q.getOrDefault("location", "").split(",");
                    // A missing key answers INVALID_REQUEST here, whereas Google's Places service
                    // answers REQUEST_DENIED for a request without a key.
                    if (loc.length != 2 || !q.containsKey("key")) return json(m("status", "INVALID_REQUEST", "results", new ArrayList<>()));
                    // A missing radius falls back to 50000 metres, whereas Google rejects a nearby
                    // search that gives neither a radius nor rankby=distance.
                    return json(nearby(Double.parseDouble(loc[0]), Double.parseDouble(loc[1]),
                            Double.parseDouble(q.getOrDefault("radius", "50000")), q.getOrDefault("keyword", "")));
                }
                break;
            case "where.yahooapis.com":
                if (path.startsWith("/v1/places.q(")) return json(places(path.substring(13)));
                break;
            case "downloads.example":
                if (path.startsWith("/Public/res/")) {
                    return download(URLDecoder.decode(path.substring(12).replace("+", "%2B"), StandardCharsets.UTF_8));
                }
                break;
            default:
        }
        return notFound();
    }

    // ---------------------------------------------------------------- news and user server (retcode 1 = ok, 2 = log in)

    static Map<String, Object> news(String op, Map<String, Object> b) {
        Map<String, Object> user = users.get(tokens.get(str(b.get("token"))));
        switch (op) {
            case "/news/newscategories":
                return m("retcode", 1, "msg", "ok", "data", channels);
            case "/news/mobileQuery/page":
                return newsPage(num(b, "newschannelcategoryid", 0), num(b, "newsid", -1), num(b, "pagesize", 10));
            case "/news/mobileQuery/get":
                return detail(num(b, "newsid", 0), user);
            case "/comment/mobileQuery/page":
                return commentPage(num(b, "newsid", 0), Math.max(1, num(b, "pageno", 1)), num(b, "pagesize", 10));
            case "/usermanagement/login": {
                Map<String, Object> u = users.get(str(b.get("username")));
                if (u == null || u.get("password") == null || !u.get("password").equals(b.get("password"))) {
                    return res(3, "Wrong user name or password");
                }
                return login(u);
            }
            case "/usermanagement/thirdpartylogin": {
                String from = b.containsKey("comeFrom") ? str(b.get("comeFrom")) : "facebook";
                String openId = str(b.get("openId"));
                if (openId.isEmpty()) return res(3, "No account id");
                Map<String, Object> u = users.get(from + "_" + openId);
                if (u == null) {
                    u = m("username", from + "_" + openId, "password", null, "email", "", "comefrom", from,
                            "userid", nextUserId++);
                    users.put(from + "_" + openId, u);
                }
                u.put("nickname", str(b.get("nickName")));
                u.put("headicon", str(b.get("headIcon")));
                return login(u);
            }
            case "/usermanagement/register": {
                String name = str(b.get("username"));
                if (name.isEmpty() || str(b.get("password")).isEmpty()) return res(3, "User name and password are needed");
                if (users.containsKey(name)) return res(3, "This user name is taken");
                users.put(name, m("username", name, "password", str(b.get("password")), "nickname", str(b.get("nickName")),
                        "email", str(b.get("email")), "headicon", "", "userid", nextUserId++));
                return res(1, "Registered");
            }
            case "/usermanagement/passwordretrieve": {
                Map<String, Object> u = users.get(str(b.get("username")));
                String email = str(b.get("email"));
                if (u == null || !(str(u.get("email")).equalsIgnoreCase(email) || email.equals(u.get("username")))) {
                    return res(3, "User name and e-mail do not match");
                }
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                codes.put((String) u.get("username"), code);
                log("mail to " + u.get("email") + ": identifying code for " + u.get("username") + " is " + code);
                return res(1, "The identifying code was sent to " + u.get("email"));
            }
            case "/usermanagement/identifyingcode": {
                String name = str(b.get("username"));
                String code = codes.get(name);
                if (code == null || !code.equals(str(b.get("identifyingCode")))) return res(3, "Wrong identifying code");
                codes.remove(name);
                String password = String.format("%08x", RANDOM.nextInt());
                users.get(name).put("password", password);
                log("mail to " + users.get(name).get("email") + ": new password for " + name + " is " + password);
                return res(1, "A new password was sent to your e-mail");
            }
            default:
        }
        if (user == null) return res(2, "Please log in first");
        String name = (String) user.get("username");
        switch (op) {
            case "/comment/insComment": {
                String content = str(b.get("content")).trim();
                if (findNews(num(b, "newsid", 0)) == null) return res(3, "No such news");
                if (content.isEmpty()) return res(3, "The comment is empty");
                comments.add(m("commentid", (long) nextCommentId++, "newsid", (long) num(b, "newsid", 0), "user", name,
                        "content", content, "adddate", System.currentTimeMillis(), "up", 0L));
                return res(1, "Comment posted");
            }
            case "/comment/up":
                for (Map<String, Object> c : comments) {
                    if (((Number) c.get("commentid")).intValue() == num(b, "commentid", 0)) {
                        if (!likes.add(c.get("commentid") + ":" + name)) return res(3, "You have liked this comment");
                        c.put("up", ((Number) c.get("up")).longValue() + 1);
                        return res(1, "Liked");
                    }
                }
                return res(3, "No such comment");
            case "/news/collect": {
                long id = num(b, "newsid", 0);
                if (findNews(id) == null) return res(3, "No such news");
                List<Long> mine = collects.computeIfAbsent(name, k -> new ArrayList<>());
                if (num(b, "collectmode", 0) == 0) {
                    if (mine.contains(id)) return res(3, "Already collected");
                    mine.add(id);
                    return res(1, "Collected");
                }
                if (!mine.remove(id)) return res(3, "Not collected");
                return res(1, "Removed from collection");
            }
            case "/news/mycollect": {
                List<Long> mine = collects.getOrDefault(name, new ArrayList<>());
                List<Map<String, Object>> items = new ArrayList<>();
                for (int i = mine.size() - 1; i >= 0; i--) items.add(findNews(mine.get(i)));
                return pageOf(items, Math.max(1, num(b, "pageno", 1)), Math.max(1, num(b, "pagesize", 10)));
            }
            case "/usermanagement/passwordchange":
                if (!str(user.get("password")).equals(str(b.get("oldpsd"))) || user.get("password") == null) {
                    return res(3, "The old password is wrong");
                }
                if (str(b.get("newpsd")).isEmpty()) return res(3, "The new password is empty");
                user.put("password", str(b.get("newpsd")));
                return res(1, "Password changed");
            case "/usermanagement/userNicknameModify":
                if (str(b.get("nickName")).trim().isEmpty()) return res(3, "The nickname is empty");
                user.put("nickname", str(b.get("nickName")).trim());
                return res(1, "Nickname changed");
            case "/usermanagement/userHeadiconModify":
                if (!images.containsKey(str(b.get("headIcon")))) return res(3, "No such image");
                user.put("headicon", str(b.get("headIcon")));
                return res(1, "Avatar changed");
            default:
                return res(3, "Unknown request " + op);
        }
    }

    static Map<String, Object> login(Map<String, Object> u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, (String) u.get("username"));
        return m("retcode", 1, "msg", "Logged in", "data", m("username", u.get("username"), "nickname", u.get("nickname"),
                "email", u.get("email"), "headicon", u.get("headicon"), "token", token, "comefrom", u.get("comefrom")));
    }

    /** The avatar upload: the raw image bytes; answers UploadImageInfo. */
    static Map<String, Object> upload(byte[] body) {
        if (body.length == 0) return res(3, "No image");
        String uri = "upload" + nextImage++;
        images.put(uri, body);
        return m("retcode", 1, "msg", "Uploaded", "data", uri);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> findNews(long id) {
        for (Object o : newsList) {
            if (((Number) ((Map<String, Object>) o).get("newsid")).longValue() == id) return (Map<String, Object>) o;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> newsPage(int channel, int before, int size) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object o : newsList) {
            Map<String, Object> n = (Map<String, Object>) o;
            int id = ((Number) n.get("newsid")).intValue();
            if ((channel <= 0 || ((Number) n.get("channel")).intValue() == channel) && (before < 0 || id < before)) items.add(n);
        }
        items.sort((x, y) -> Long.compare(((Number) y.get("newsid")).longValue(), ((Number) x.get("newsid")).longValue()));
        return pageOf(items, 1, Math.max(1, size));
    }

    /** NewsEntity shape: items of one page; photos go out as a string holding a JSON array. */
    static Map<String, Object> pageOf(List<Map<String, Object>> items, int page, int size) {
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            Map<String, Object> n = items.get(i);
            Object id = n.get("newsid");
            List<Object> photos = new ArrayList<>();
            for (Object p : list(n.get("photos"))) photos.add(m("url", FILES + "media/" + p));
            data.add(m("newsid", id, "id", id, "title", n.get("title"), "photos", Json.write(photos),
                    "creatorname", n.get("creatorname"), "adddate", n.get("adddate"), "updatedate", date(n.get("adddate")),
                    "commentnum", commentsOf(((Number) id).intValue()).size(), "type", n.get("type"),
                    "contentUrl", "http://news.app.example/news/" + id + ".html", "newstypeid", n.get("channel")));
        }
        return m("retcode", 1, "msg", "ok", "op", 0, "total", items.size(), "pageNow", page,
                "totalPage", (items.size() + size - 1) / size, "data", data);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> detail(int id, Map<String, Object> user) {
        Map<String, Object> n = findNews(id);
        if (n == null) return res(3, "No such news");
        List<Object> related = new ArrayList<>();
        for (Object o : newsList) {
            Map<String, Object> r = (Map<String, Object>) o;
            if (r != n && r.get("channel").equals(n.get("channel")) && related.size() < 3) {
                related.add(m("newsid", r.get("newsid"), "title", r.get("title")));
            }
        }
        StringBuilder xml = new StringBuilder("<article>");
        for (Object o : list(n.get("content"))) {
            List<Object> p = list(o);
            String v = p.get(0).equals("img") ? FILES + "media/" + p.get(1) : (String) p.get(1);
            xml.append('<').append(p.get(0)).append('>').append(esc(v)).append("</").append(p.get(0)).append('>');
        }
        List<Long> mine = user == null ? null : collects.get(user.get("username"));
        return m("retcode", 1, "msg", "ok", "data", m("newsid", n.get("newsid"), "categoryId", n.get("channel"),
                "channelId", n.get("channel"), "title", n.get("title"), "creatorname", n.get("creatorname"),
                "adddate", n.get("adddate"), "updatedate", date(n.get("adddate")),
                "hascollect", mine != null && mine.contains(((Number) n.get("newsid")).longValue()) ? 1 : 0,
                "related", related, "content", xml.append("</article>").toString()));
    }

    static List<Map<String, Object>> commentsOf(int newsId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : comments) if (((Number) c.get("newsid")).intValue() == newsId) l.add(0, c);
        return l;
    }

    static Map<String, Object> commentPage(int newsId, int page, int size) {
        List<Map<String, Object>> all = commentsOf(newsId);
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            Map<String, Object> c = all.get(i);
            Map<String, Object> u = users.get(c.get("user"));
            data.add(m("commentid", c.get("commentid"), "content", c.get("content"), "adddate", c.get("adddate"),
                    "up", c.get("up"), "user", m("userid", u.get("userid"), "username", u.get("username"),
                            "nickname", u.get("nickname"), "headicon", u.get("headicon"), "comefrom", u.get("comefrom"))));
        }
        return m("retcode", 1, "msg", "ok", "op", 0, "total", all.size(), "pageNow", page,
                "totalPage", (all.size() + size - 1) / size, "data", data);
    }

    static Resp page(long id) {
        Map<String, Object> n = findNews(id);
        if (n == null) return notFound();
        StringBuilder b = new StringBuilder("<html><body><h1>" + esc((String) n.get("title")) + "</h1>");
        for (Object o : list(n.get("content"))) {
            List<Object> p = list(o);
            b.append(p.get(0).equals("img") ? "<img src=\"" + FILES + "media/" + p.get(1) + "\">" : "<p>" + esc((String) p.get(1)) + "</p>");
        }
        return new Resp(200, "text/html; charset=utf-8", b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- Action server (retcode 0 = ok)

    @SuppressWarnings("unchecked")
    static Map<String, Object> action(Map<String, Object> b) throws IOException {
        switch (str(b.get("Action"))) {
            case "1001": {
                Map<String, Object> logo = (Map<String, Object>) seed.get("logo");
                return m("retcode", 0, "resid", logo.get("resid"), "url", FILES + "media/" + logo.get("file"));
            }
            case "1002": {
                Map<String, Object> up = (Map<String, Object>) seed.get("update");
                int have;
                try {
                    have = Integer.parseInt(str(b.get("versioncode")));
                } catch (NumberFormatException e) {
                    return res(3, "Bad version code");
                }
                if (have >= ((Number) up.get("versioncode")).intValue()) return res(1, "This is the latest version");
                return m("retcode", 0, "msg", "New version", "versioncode", String.valueOf(up.get("versioncode")),
                        "versionname", up.get("versionname"), "mark", up.get("mark"), "url", FILES + "media/" + up.get("file"),
                        "filesize", String.valueOf(Files.size(file("data/media/" + up.get("file")))));
            }
            case "1003":
                if (str(b.get("message")).trim().isEmpty()) return res(3, "The message is empty");
                feedback.add(b);
                log("feedback from " + b.get("model") + ": " + b.get("message"));
                return res(0, "Thank you");
            case "1004":
                Map<String, Object> r = nearby(dbl(b.get("lat")), dbl(b.get("lng")), dbl(b.get("range")), str(b.get("keywords")));
                r.put("retcode", 0);
                return r;
            case "1005":
                return m("retcode", 0, "url", "http://www.app.example/download?channel="
                        + URLEncoder.encode(str(b.get("channel")), StandardCharsets.UTF_8));
            default:
                return res(3, "Unknown Action");
        }
    }

    // ---------------------------------------------------------------- places: geonames, Google nearby, Yahoo search

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    static Map<String, Object> timeZone(Map<String, String> q) {
        double lat, lng;
        // The query is read only for lat and lng, so a missing geonames username is not refused
        // here, whereas geonames itself requires one.
        try {
            lat = Double.parseDouble(q.get("lat"));
            lng = Double.parseDouble(q.get("lng"));
        } catch (RuntimeException e) {
            return m("status", m("message", "invalid lat/lng", "value", 14));
        }
        List<Object> best = null;
        for (Object o : placeRows) {
            List<Object> p = list(o);
            if (best == null || distance(lat, lng, dbl(p.get(5)), dbl(p.get(6))) < distance(lat, lng, dbl(best.get(5)), dbl(best.get(6)))) {
                best = p;
            }
        }
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of((String) best.get(4)));
        // The zone is that of the nearest seed place, and the reply has no gmtOffset, dstOffset,
        // sunrise or sunset, all of which geonames also returns.
        return m("timezoneId", best.get(4), "countryName", best.get(2), "countryCode", best.get(3), "lat", lat, "lng", lng,
                "rawOffset", now.getZone().getRules().getStandardOffset(now.toInstant()).getTotalSeconds() / 3600.0,
                "time", now.toLocalDateTime().toString().substring(0, 16).replace('T', ' '));
    }

    /** Google nearbysearch shape: points of interest within radius metres whose kind or name matches the keyword. */
    static Map<String, Object> nearby(double lat, double lng, double radius, String keyword) {
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        List<Object[]> hits = new ArrayList<>();
        for (Object o : poiRows) {
            List<Object> p = list(o);
            double d = distance(lat, lng, dbl(p.get(3)), dbl(p.get(4)));
            if (d <= radius && (k.isEmpty() || p.get(0).equals(k) || ((String) p.get(1)).toLowerCase(Locale.ROOT).contains(k))) {
                hits.add(new Object[]{d, p});
            }
        }
        // Hits are sorted nearest first and all of them go out in one reply, whereas Google ranks
        // by prominence unless rankby=distance is asked and pages its results, twenty at a time,
        // with a next_page_token.
        hits.sort((x, y) -> Double.compare((Double) x[0], (Double) y[0]));
        List<Object> results = new ArrayList<>();
        for (Object[] hit : hits) {
            List<Object> p = list(hit[1]);
            // Each result carries only name, vicinity, icon, types and geometry; Google's results
            // also carry place_id and further fields.
            results.add(m("name", p.get(1), "vicinity", p.get(2), "icon", FILES + "media/icon.png", "types", List.of(p.get(0)),
                    "geometry", m("location", m("lat", p.get(3), "lng", p.get(4)))));
        }
        return m("status", results.isEmpty() ? "ZERO_RESULTS" : "OK", "results", results);
    }

    /** Yahoo GeoPlanet shape; spec is "&lt;url-encoded name&gt;%2A);count=N" (a trailing * = prefix match). */
    static Map<String, Object> places(String spec) {
        int close = spec.lastIndexOf(')');
        String name = URLDecoder.decode(spec.substring(0, Math.max(0, close)), StandardCharsets.UTF_8).trim().toLowerCase(Locale.ROOT);
        int count = spec.contains(";count=") ? Integer.parseInt(spec.replaceAll(".*;count=(\\d+).*", "$1")) : 10;
        boolean prefix = name.endsWith("*");
        name = name.replace("*", "").trim();
        List<Object> found = new ArrayList<>();
        for (Object o : placeRows) {
            List<Object> p = list(o);
            String n = ((String) p.get(0)).toLowerCase(Locale.ROOT);
            if (!name.isEmpty() && (prefix ? n.startsWith(name) : n.equals(name)) && found.size() < count) {
                found.add(m("name", p.get(0), "placeTypeName", "Town", "admin1", p.get(1), "country", p.get(2),
                        "country attrs", m("code", p.get(3), "type", "Country"), "timezone", p.get(4),
                        "centroid", m("latitude", p.get(5), "longitude", p.get(6))));
            }
        }
        return m("places", m("place", found, "start", 0, "count", found.size(), "total", found.size()));
    }

    // ---------------------------------------------------------------- file host

    static Resp download(String rel) throws IOException {
        if (rel.contains("..")) return notFound();
        byte[] mp3 = Files.readAllBytes(file("data/media/placeholder.mp3"));
        if (rel.startsWith("media/") && Files.isRegularFile(file("data/" + rel))) {
            String ext = rel.substring(rel.lastIndexOf('.') + 1);
            String type = ext.equals("png") ? "image/png" : ext.equals("apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
            return new Resp(200, type, Files.readAllBytes(file("data/" + rel)));
        }
        if (rel.startsWith("quran/adhan/") && adhan.contains(rel.substring(12))) return new Resp(200, "audio/mpeg", mp3);
        if (rel.matches("quran/translation/[a-z_]+\\.sql\\.zip")) {
            String code = rel.substring(18, rel.length() - 8);
            if (!Files.isRegularFile(file("data/translation/" + code + ".sql"))) return notFound();
            return new Resp(200, "application/zip", zip(code + ".sql", Files.readAllBytes(file("data/translation/" + code + ".sql"))));
        }
        // reciter audio: quran/<Reader>_v2/<sura>/<SSS><AAA>.mp3, any reader, a real sura and aya
        if (rel.matches("quran/[^/]+_v2/\\d{1,3}/\\d{6}\\.mp3")) {
            String[] parts = rel.split("/");
            int sura = Integer.parseInt(parts[2]);
            int aya = Integer.parseInt(parts[3].substring(3, 6));
            if (sura >= 1 && sura <= 114 && Integer.parseInt(parts[3].substring(0, 3)) == sura && aya >= 1
                    && aya <= ((Number) ayas.get(sura - 1)).intValue()) {
                return new Resp(200, "audio/mpeg", mp3);
            }
        }
        return notFound();
    }

    /** A zip with one STORED entry: the app reads entry sizes from the local header, which DEFLATED entries lack. */
    static byte[] zip(String name, byte[] data) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            ZipEntry e = new ZipEntry(name);
            CRC32 crc = new CRC32();
            crc.update(data);
            e.setMethod(ZipEntry.STORED);
            e.setSize(data.length);
            e.setCompressedSize(data.length);
            e.setCrc(crc.getValue());
            z.putNextEntry(e);
            z.write(data);
            z.closeEntry();
        }
        return b.toByteArray();
    }

    // ---------------------------------------------------------------- small helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> res(int code, String msg) {
        return m("retcode", code, "msg", msg);
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o == null ? new ArrayList<>() : (List<Object>) o;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> obj(byte[] body) {
        String s = new String(body, StandardCharsets.UTF_8).trim();
        return s.startsWith("{") ? (Map<String, Object>) Json.parse(s) : new HashMap<>();
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static double dbl(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(str(o));
    }

    static int num(Map<String, Object> b, String key, int def) {
        try {
            return (int) dbl(b.get(key));
        } catch (RuntimeException e) {
            return def;
        }
    }

    static String date(Object ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(((Number) ms).longValue()));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Map<String, String> params(String query) {
        Map<String, String> p = new HashMap<>();
        for (String kv : query.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) {
                p.put(URLDecoder.decode(kv.substring(0, e), StandardCharsets.UTF_8),
                        URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    /** A small JSON reader (maps, lists, strings, Long/Double, booleans, null) and writer. */
    static class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        static Object parse(String s) {
            return new Json(s).value();
        }

        void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') {
                    i++;
                    return map;
                }
                do {
                    ws();
                    String k = string();
                    ws();
                    i++;
                    map.put(k, value());
                    ws();
                } while (s.charAt(i++) == ',');
                return map;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                do {
                    l.add(value());
                    ws();
                } while (s.charAt(i++) == ',');
                return l;
            }
            if (c == '"') return string();
            for (String w : new String[]{"true", "false", "null"}) {
                if (s.startsWith(w, i)) {
                    i += w.length();
                    return w.equals("null") ? null : Boolean.valueOf(w);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw new IllegalArgumentException("bad JSON at " + start);
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : Double.valueOf(n);
        }

        String string() {
            StringBuilder b = new StringBuilder();
            i++;
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                c = s.charAt(i++);
                int at = "bfnrt".indexOf(c);
                if (c == 'u') {
                    b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                    i += 4;
                } else {
                    b.append(at >= 0 ? "\b\f\n\r\t".charAt(at) : c);
                }
            }
            return b.toString();
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            write(b, o);
            return b.toString();
        }

        static void write(StringBuilder b, Object o) {
            if (o instanceof Map) {
                String sep = "{";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    b.append(sep);
                    write(b, String.valueOf(e.getKey()));
                    b.append(':');
                    write(b, e.getValue());
                    sep = ",";
                }
                b.append(sep.equals("{") ? "{}" : "}");
            } else if (o instanceof List) {
                String sep = "[";
                for (Object e : (List<?>) o) {
                    b.append(sep);
                    write(b, e);
                    sep = ",";
                }
                b.append(sep.equals("[") ? "[]" : "]");
            } else if (o instanceof String) {
                b.append('"');
                for (char c : ((String) o).toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            } else {
                b.append(o);
            }
        }
    }
}
