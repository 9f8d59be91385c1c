// Stands in for the job portal server: a local HTTP server for the routes of WebApi.Gateway that the
// app calls, backed by stubs/jobportal/data.json and the files in stubs/jobportal/files/.
package jobportal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All mutable state lives in this one instance. Each handler runs while holding the instance's
 * lock, and setSubscribed takes the same lock, so the plain lists and maps need no other guarding.
 */
public class JobPortalServer {
    /**
     * With 10 a page, 23 job ids give total_page (23 + 9) / 10 = 3, and page 3 holds indexes 20 to
     * 22.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Resolved against the working directory and normalized once, so serveFile can compare each
     * normalized request path against it with startsWith.
     */
    private static final Path FILES = Paths.get("stubs/jobportal/files").toAbsolutePath().normalize();

    private final HttpServer server;
    private final String apiKey;
    private final JsonObject data;
    /**
     * These are the very JsonObjects inside data's "jobs" array, keyed by id in file order, so
     * countDownload's changes show up wherever either one is read.
     */
    private final Map<Integer, JsonObject> jobs = new LinkedHashMap<>();
    /**
     * A user's id is its position plus one, and users are never removed, so ids run 1, 2, 3 and
     * are never reused.
     */
    private final List<User> users = new ArrayList<>();
    // API token -> user
    private final Map<String, User> tokens = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    /**
     * Written by setReachable without the lock and read by handle before the lock is taken;
     * volatile makes a change visible to the handler thread.
     */
    private volatile boolean reachable = true;

    private static class User {
        int id;
        String email;
        boolean onBoard;
        boolean subscribed;
        int remainingDays;
        JsonObject onBoardData;
        /**
         * Kept in the order they were added and without duplicates, because bookmark checks before
         * adding.
         */
        final List<Integer> bookmarks = new ArrayList<>();
    }

    private interface Handler {
        /**
         * The returned JSON is sent with status 200; to send another status, a handler throws
         * HttpError.
         */
        JsonElement handle(HttpExchange ex, Matcher m) throws IOException;
    }

    private static class Route {
        final String method;
        /**
         * Must match the whole request path, since handle uses matches(), and its groups reach the
         * handler through the Matcher.
         */
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    /**
     * Ends a request with the given status; caught in handle.
     */
    private static class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /**
     * Both files are read once, here; a missing file, a missing "jobs" array or a missing
     * bdalljob_api_key makes start throw. The key comes from the same property and default path
     * that the Remote Config stub reads, so the app and the server agree on it.
     */
    private JobPortalServer() throws IOException {
        data = readJson(Paths.get("stubs/jobportal/data.json")).getAsJsonObject();
        for (JsonElement job : data.getAsJsonArray("jobs"))
            jobs.put(job.getAsJsonObject().get("id").getAsInt(), job.getAsJsonObject());
        String config = System.getProperty("govjob.remote-config", "stubs/remote_config.json");
        apiKey = readJson(Paths.get(config)).getAsJsonObject().get("bdalljob_api_key").getAsString();

        // At most 9 digits keeps Integer.parseInt within int range: 999999999 is below 2147483647.
        String id = "(\\d{1,9})";
        // Routes are tried in this order. The first route whose path and method both match is
        // used; if a path matches only under other methods, the reply is 405.
        routes.add(new Route("GET", "/", (ex, m) -> message("status", "ok")));
        routes.add(new Route("GET", "/api/jobs/v2/micro-category", (ex, m) -> categories()));
        routes.add(new Route("GET", "/api/jobs/v2/job-qualification", (ex, m) -> results(data.get("qualifications"))));
        routes.add(new Route("GET", "/api/jobs/v2/exam-category", (ex, m) -> results(data.get("exam_categories"))));
        routes.add(new Route("GET", "/api/jobs/v2/content/([^/]+)/([^/]+)/" + id, this::jobList));
        routes.add(new Route("GET", "/api/jobs/v2/jobs/" + id, (ex, m) -> results(jobJson(job(m.group(1))))));
        routes.add(new Route("GET", "/api/jobs/v2/internal-ad", (ex, m) -> internalAd()));
        routes.add(new Route("GET", "/api/jobs/v2/job-download-counter/" + id, (ex, m) -> countDownload(job(m.group(1)))));
        routes.add(new Route("POST", "/accounts/google-login", (ex, m) -> googleLogin(ex)));
        routes.add(new Route("GET", "/accounts/user-detail/" + id, (ex, m) -> userReply(pathUser(ex, m), null)));
        routes.add(new Route("PUT", "/accounts/user-on-board/" + id, (ex, m) -> onBoard(ex, pathUser(ex, m))));
        // The POST and DELETE routes share one path; only the method decides whether the bookmark
        // is added or removed.
        routes.add(new Route("POST", "/api/jobs/v2/bookmark-job/" + id, (ex, m) -> bookmark(ex, m.group(1), true)));
        routes.add(new Route("DELETE", "/api/jobs/v2/bookmark-job/" + id, (ex, m) -> bookmark(ex, m.group(1), false)));
        routes.add(new Route("GET", "/api/jobs/v2/user-bookmark-list/" + id, this::bookmarkList));

        // Port 0 lets the system choose a free port, which url() reads back after binding.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /**
     * The constructor only builds the server; it does not accept connections until server.start().
     */
    public static JobPortalServer start() throws IOException {
        JobPortalServer s = new JobPortalServer();
        s.server.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Creates the user when no one has signed in with this e-mail yet.
     */
    public synchronized void setSubscribed(String email, boolean subscribed, int remainingDays) {
        User user = userFor(email);
        user.subscribed = subscribed;
        user.remainingDays = remainingDays;
    }

    /**
     * While false, every connection is closed unanswered, as when the server can't be reached.
     */
    public void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start().url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // Returning without a reply leaves finally to close the exchange, so the client's
            // connection ends with no response.
            if (!reachable) return;
            String path = ex.getRequestURI().getPath();
            // File downloads are answered before the API key check, so they need no bdalljob
            // header.
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            Route found = null;
            Matcher matcher = null;
            boolean known = false;
            for (Route route : routes) {
                Matcher m = route.path.matcher(path);
                if (!m.matches()) continue;
                known = true;
                if (route.method.equals(ex.getRequestMethod())) {
                    found = route;
                    matcher = m;
                    break;
                }
            }
            // Path matching comes before the key check, so a request to an unknown path gets 404
            // even when its key is wrong.
            if (found == null) throw known ? new HttpError(405, "Method not allowed") : new HttpError(404, "Not found");
            if (!apiKey.equals(ex.getRequestHeaders().getFirst("bdalljob")))
                throw new HttpError(403, "Invalid API key");
            JsonElement reply;
            synchronized (this) {
                reply = found.handler.handle(ex, matcher);
            }
            send(ex, 200, reply);
        } catch (HttpError e) {
            send(ex, e.status, message("detail", e.getMessage()));
        } catch (RuntimeException e) {
            send(ex, 400, message("detail", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        // Normalizing removes "..": a request for "../data.json" resolves outside FILES, fails the
        // startsWith check and gets 404.
        Path file = FILES.resolve(name).normalize();
        if (!file.startsWith(FILES) || !Files.isRegularFile(file)) throw new HttpError(404, "Not found");
        // The content type comes from the name's extension; any extension other than .pdf, .png or
        // .zip is sent as application/octet-stream.
        String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".zip") ? "application/zip" : "application/octet-stream";
        byte[] bytes = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonElement readJson(Path path) throws IOException {
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    private static JsonElement readBody(HttpExchange ex) throws IOException {
        try (Reader reader = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    private static JsonObject message(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject results(JsonElement value) {
        JsonObject o = new JsonObject();
        o.add("results", value);
        return o;
    }

    private String absolute(String path) {
        return path.isEmpty() ? "" : url() + path;
    }

    private JsonObject categories() {
        // Works on a deep copy, so removing each tag's "jobs" list and rewriting the links leave
        // data intact for jobList, which still needs those lists.
        JsonArray list = data.getAsJsonArray("micro_categories").deepCopy();
        for (JsonElement c : list) {
            JsonObject category = c.getAsJsonObject();
            category.addProperty("image_url", absolute(category.get("image_url").getAsString()));
            for (JsonElement t : category.getAsJsonArray("content_tags")) {
                JsonObject tag = t.getAsJsonObject();
                tag.remove("jobs");
                tag.addProperty("image_url", absolute(tag.get("image_url").getAsString()));
            }
        }
        return results(list);
    }

    private JsonObject job(String id) {
        // The route pattern allows only digits, so this parse cannot fail; an unknown id is
        // answered with 404.
        JsonObject job = jobs.get(Integer.parseInt(id));
        if (job == null) throw new HttpError(404, "No such job");
        return job;
    }

    private JsonObject jobJson(JsonObject job) {
        // The image link is rewritten only in the copy, so the stored job keeps its relative path.
        JsonObject copy = job.deepCopy();
        copy.addProperty("job_image_url", absolute(job.get("job_image_url").getAsString()));
        return copy;
    }

    /**
     * One page of the given job ids, PAGE_SIZE a page, with total_page.
     */
    private JsonObject page(List<Integer> ids, HttpExchange ex) {
        int page = 1;
        String query = ex.getRequestURI().getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("next_page=")) page = Integer.parseInt(pair.substring("next_page=".length()));
            }
        }
        JsonArray list = new JsonArray();
        // For next_page=0, i starts at -10, so the i >= 0 test ends the loop at once.
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < ids.size() && i < page * PAGE_SIZE; i++)
            list.add(jobJson(jobs.get(ids.get(i))));
        JsonObject o = results(list);
        o.addProperty("total_page", Math.max(1, (ids.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return o;
    }

    /**
     * Looks for the first content tag whose tag_type, slug and id all equal the three path groups,
     * and pages that tag's job ids in their listed order.
     */
    private JsonElement jobList(HttpExchange ex, Matcher m) {
        for (JsonElement c : data.getAsJsonArray("micro_categories")) {
            for (JsonElement t : c.getAsJsonObject().getAsJsonArray("content_tags")) {
                JsonObject tag = t.getAsJsonObject();
                if (tag.get("tag_type").getAsString().equals(m.group(1)) && tag.get("slug").getAsString().equals(m.group(2))
                        && tag.get("id").getAsInt() == Integer.parseInt(m.group(3))) {
                    List<Integer> ids = new ArrayList<>();
                    for (JsonElement id : tag.getAsJsonArray("jobs")) ids.add(id.getAsInt());
                    return page(ids, ex);
                }
            }
        }
        throw new HttpError(404, "No such content tag");
    }

    private JsonObject internalAd() {
        JsonObject ad = data.getAsJsonObject("internal_ad").deepCopy();
        ad.addProperty("ad_image_link", absolute(ad.get("ad_image_link").getAsString()));
        return results(ad);
    }

    /**
     * The incremented count is stored back into the shared job object. It therefore lasts for the
     * life of the server and appears in later job and list replies.
     */
    private JsonObject countDownload(JsonObject job) {
        int count = job.get("count").getAsInt() + 1;
        job.addProperty("count", count);
        JsonObject o = new JsonObject();
        o.addProperty("count", count);
        return o;
    }

    /**
     * E-mails are compared exactly, including case. A new e-mail gets the next id, with no
     * subscription and not on board.
     */
    private User userFor(String email) {
        for (User user : users) {
            if (user.email.equals(email)) return user;
        }
        User user = new User();
        user.id = users.size() + 1;
        user.email = email;
        users.add(user);
        return user;
    }

    private JsonObject userReply(User user, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("id", user.id);
        o.addProperty("email", user.email);
        // Only google-login passes a token; the other replies leave it out. is_admin and
        // reward_point are always sent as fixed values.
        if (token != null) o.addProperty("token", token);
        o.addProperty("is_on_board", user.onBoard);
        o.addProperty("is_admin", false);
        o.addProperty("is_subscribe", user.subscribed);
        o.addProperty("reward_point", 0);
        o.addProperty("remaining_days", user.remainingDays);
        JsonObject reply = new JsonObject();
        reply.add("data", o);
        return reply;
    }

    /**
     * The id token is read as an unsigned JWT whose middle part holds {"email": ...}.
     */
    private JsonObject googleLogin(HttpExchange ex) throws IOException {
        String email;
        try {
            String idToken = readBody(ex).getAsJsonObject().get("auth_token").getAsString();
            String payload = new String(Base64.getUrlDecoder().decode(idToken.split("\\.")[1]), StandardCharsets.UTF_8);
            email = JsonParser.parseString(payload).getAsJsonObject().get("email").getAsString();
        } catch (RuntimeException e) {
            throw new HttpError(400, "Invalid auth_token");
        }
        User user = userFor(email);
        // 20 random bytes give a token of 40 lowercase hex characters.
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        tokens.put(token.toString(), user);
        return userReply(user, token.toString());
    }

    private User tokenUser(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        // The header must read "Token <token>"; 6 is the length of "Token ", the part that is
        // stripped.
        User user = header == null || !header.startsWith("Token ") ? null : tokens.get(header.substring(6));
        if (user == null) throw new HttpError(401, "Invalid token");
        return user;
    }

    private User pathUser(HttpExchange ex, Matcher m) {
        User user = tokenUser(ex);
        // The id in the path must be the caller's own id; asking for another user's id gives the
        // same 401 as a bad token.
        if (user.id != Integer.parseInt(m.group(1))) throw new HttpError(401, "Invalid token");
        return user;
    }

    private JsonObject onBoard(HttpExchange ex, User user) throws IOException {
        // The body must be a JSON object, or getAsJsonObject throws and handle replies 400.
        // Sending it again replaces the stored data.
        user.onBoardData = readBody(ex).getAsJsonObject();
        user.onBoard = true;
        return userReply(user, null);
    }

    private JsonObject bookmark(HttpExchange ex, String jobId, boolean add) {
        User user = tokenUser(ex);
        // The Integer is kept boxed so that remove(Object) removes the id by value. With a plain
        // int, remove(3) would remove the element at index 3 instead.
        Integer id = job(jobId).get("id").getAsInt();
        if (!add) user.bookmarks.remove(id);
        else if (!user.bookmarks.contains(id)) user.bookmarks.add(id);
        JsonObject o = new JsonObject();
        o.addProperty("job_id", id);
        // The reply echoes the requested action even when nothing changed, such as removing a job
        // that was never bookmarked.
        o.addProperty("bookmarked", add);
        return o;
    }

    private JsonObject bookmarkList(HttpExchange ex, Matcher m) {
        // Pages the caller's bookmarks in the order they were added, using the same next_page
        // parameter as the job lists.
        return page(pathUser(ex, m).bookmarks, ex);
    }
}
