/*
 * Backend stand-in for the app pk.noclient.pknews, written for this project (plain Java 17 + Gson).
 *
 * It stands in for the app's own API (youtube.appvendor.example), the older video API
 * (www.videoapi.example, www.videoapi.newsapp.example), the channels API (channels.example,
 * youtube.newsapp.example) and the YouTube Data API paths the app calls (www.googleapis.com),
 * plus generated thumbnails (img.youtube.com) and the pictures users upload. One handler serves
 * http on 127.0.0.1:80 and https on 127.0.0.1:443 (a self-signed certificate made with keytool at
 * start); a path is answered the same on every host name. Every answer is computed from data.json
 * and the state kept in memory while the server runs (accounts, tokens, reset keys, comments,
 * counters, device tokens, feedback, uploads).
 *
 * Paths:
 *   POST /api/youtube/channels                     form category_id            channels of a category
 *   POST /api/youtube/videos                       form subcategory_id, page(1..), [limit, sort]
 *   POST /api/youtube/allvideos                    form category_id, page(0..)  latest videos ("allvideos%20" too)
 *   GET  /api/video/{id}/comments                                              comments, oldest first
 *   POST /api/video/{id}/comments                  form body, [parent_id]; Bearer token
 *   POST /api/youtube/video/share                  form id, action_id (1 like, 2 favourite, 3 share, 4 view)
 *   POST /api/appusers/register                    JSON full_name, email, password, [phone_number]
 *   POST /api/appusers/login                       JSON email, password
 *   POST /api/appusers/logout                      Bearer token
 *   POST /api/appusers/update-profile              JSON [full_name], [phone_number]; Bearer token
 *   POST /api/appusers/profile-image               multipart part profile_image; Bearer token
 *   POST /api/appusers/forget-password             form email (the mail is printed to stdout)
 *   POST /api/appusers/verify-forgot-key           form confirm_email_random_id
 *   POST /api/appusers/reset-password              form password, password_confirmation, confirm_email_random_id
 *   POST /api/youtube/push_notification/update_token   JSON device_token, ...
 *   POST /api/appusers/device-token                JSON device_token, ...
 *   GET  /api/debug/device-tokens                  stored device tokens (inspection)
 *   GET  /api/debug/feedbacks                      stored feedback (inspection)
 *   GET  /v2/sub-categories                        query category_id, page(0..), limit
 *   GET  /v2/items                                 query subcategory_id, [limit, sort]
 *   POST /v2/feedbacks                             form name, user_email, message
 *   GET  /youtube/v3/search                        channelId, key, part, order, maxResults
 *   GET  /youtube/v3/playlistItems                 playlistId, key, part, maxResults
 *   GET  /youtube/v3/channels                      id, key, part, [fields]
 *   GET  /vi/{videoId}/{name}.jpg                  generated thumbnail (PNG bytes)
 *   GET  /img/{name}.png                           generated picture (channels, users, sub-categories)
 *   GET  /uploads/{file}                           uploaded profile pictures
 *
 * Settings (argument --name=value, or system property backend.name): data, dir, keystore,
 * truststore, cert, uploads, bind, http-port, https-port, storepass. Defaults are under
 * target/backend/ relative to the working directory (the project root).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer implements HttpHandler {

    static final List<String> HOSTS = List.of("youtube.appvendor.example", "www.videoapi.example",
            "channels.example", "www.videoapi.newsapp.example", "youtube.newsapp.example",
            "www.googleapis.com", "img.youtube.com");
    static final String PUBLIC_BASE = "http://youtube.appvendor.example";
    static final int PAGE_SIZE = 5;
    static final int MAX_BODY = 10 * 1024 * 1024;
    static final long RESET_KEY_MINUTES = 60;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter SQL_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    static final DateTimeFormatter LOG_TIME = DateTimeFormatter.ofPattern("HH:mm:ss").withZone(ZoneOffset.UTC);
    static final Pattern COMMENTS = Pattern.compile("/api/video/([^/]+)/comments");
    static final Pattern THUMB = Pattern.compile("/vi/([A-Za-z0-9_-]{11})/([A-Za-z0-9_]+)\\.jpg");
    static final Pattern PICTURE = Pattern.compile("/img/([A-Za-z0-9_.-]+)\\.png");
    static final Pattern UPLOAD = Pattern.compile("/uploads/([A-Za-z0-9_-]+\\.[A-Za-z0-9]{1,5})");
    static final String[] TOKEN_KEYS = {"category_id", "app_version", "device_token", "application_type",
            "os_version", "username", "device_type", "security", "user_key", "language"};
    static final SecureRandom RANDOM = new SecureRandom();

    // ---------------------------------------------------------------- records

    static final class Category { long id; String title; }

    static final class ChannelRec { long id, categoryId; String title, thumb, createdAt, updatedAt; }

    static final class Video {
        String id, videoId, title, description, duration;
        long channelId, createdAt, updatedAt;
        int likes, favourites, shares, views;
    }

    static final class User {
        long id; String firstName, email, phone, img; byte[] salt, hash;

        void setPassword(String password) {
            salt = new byte[16];
            RANDOM.nextBytes(salt);
            hash = digest(salt, password);
        }

        boolean checkPassword(String password) {
            return MessageDigest.isEqual(hash, digest(salt, password));
        }
    }

    static final class Comment {
        int id, parentId; String videoRef, body; long userId, createdAt;
        final List<Comment> replies = new ArrayList<>();
    }

    static final class SubCat { long id, categoryId; String name, image; Long channelId; }

    static final class YtVideo { String videoId, title, description, publishedAt, channelId; }

    static final class YtChannel { String id, title, description, thumb; final List<YtVideo> videos = new ArrayList<>(); }

    static final class YtPlaylist { String id, channelId; final List<String[]> items = new ArrayList<>(); }

    static final class ResetKey { long userId, createdAt; boolean verified; }

    static final class Part { String name, filename; byte[] data; }

    record Resp(int status, String type, byte[] body) { }

    /** An answer that ends the request early (errors). */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status; final JsonObject body;

        ApiError(int status, JsonObject body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    /** Error shapes of the different APIs. */
    interface Err { ApiError make(int status, String msg); }

    static final Err APP = (s, m) -> new ApiError(s, obj("success", false, "msg", m));
    static final Err CH = (s, m) -> new ApiError(s, obj("error", true, "message", m, "msg", m));
    static final Err V2 = (s, m) -> new ApiError(s, obj("error_code", 1, "error_message", m));
    static final Err G = (s, m) -> new ApiError(s, obj("error", obj("code", s, "message", m,
            "errors", arr(obj("message", m, "domain", "global", "reason", s == 403 ? "forbidden" : "badRequest")))));

    // ---------------------------------------------------------------- data and state

    final Map<Long, Category> categories = new LinkedHashMap<>();
    final Map<Long, ChannelRec> channels = new LinkedHashMap<>();
    final Map<String, Video> videos = new LinkedHashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final List<SubCat> subCats = new ArrayList<>();
    final Map<String, YtChannel> ytChannels = new LinkedHashMap<>();
    final Map<String, YtVideo> ytVideos = new HashMap<>();
    final Map<String, YtPlaylist> playlists = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, ResetKey> resetKeys = new HashMap<>();
    final Map<String, JsonObject> deviceTokens = new LinkedHashMap<>();
    final List<JsonObject> feedbacks = new ArrayList<>();
    final Map<String, byte[]> pictures = new HashMap<>();
    final Path uploads;
    long nextUserId = 1;
    int nextCommentId = 1;

    BackendServer(Path dataFile, Path uploads) throws IOException {
        this.uploads = uploads;
        load(JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject());
    }

    private void load(JsonObject root) {
        for (JsonElement e : list(root, "categories")) {
            JsonObject o = e.getAsJsonObject();
            Category c = new Category();
            c.id = o.get("id").getAsLong();
            c.title = str(o, "title");
            categories.put(c.id, c);
        }
        for (JsonElement e : list(root, "channels")) {
            JsonObject o = e.getAsJsonObject();
            ChannelRec c = new ChannelRec();
            c.id = o.get("id").getAsLong();
            c.categoryId = o.get("category_id").getAsLong();
            c.title = str(o, "title");
            c.thumb = str(o, "thumbnails");
            c.createdAt = str(o, "created_at");
            c.updatedAt = str(o, "updated_at");
            check(categories.containsKey(c.categoryId), "channel " + c.id + ": unknown category " + c.categoryId);
            channels.put(c.id, c);
        }
        for (JsonElement e : list(root, "videos")) {
            JsonObject o = e.getAsJsonObject();
            Video v = new Video();
            v.id = str(o, "id");
            v.channelId = o.get("channel_id").getAsLong();
            v.videoId = str(o, "video_id");
            v.title = str(o, "title");
            v.description = str(o, "description");
            v.duration = str(o, "duration");
            v.createdAt = o.get("created_at").getAsLong();
            v.updatedAt = o.has("updated_at") ? o.get("updated_at").getAsLong() : v.createdAt;
            v.likes = num(o, "like_count");
            v.favourites = num(o, "favrit_count");
            v.shares = num(o, "share_count");
            v.views = num(o, "view_count");
            check(channels.containsKey(v.channelId), "video " + v.id + ": unknown channel " + v.channelId);
            videos.put(v.id, v);
        }
        for (JsonElement e : list(root, "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsLong();
            u.firstName = str(o, "first_name");
            u.email = str(o, "email");
            u.phone = str(o, "phone_number");
            u.img = str(o, "img_url");
            u.setPassword(str(o, "password"));
            users.put(u.id, u);
            nextUserId = Math.max(nextUserId, u.id + 1);
        }
        for (JsonElement e : list(root, "comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = loadComment(o, str(o, "video"), 0);
            for (JsonElement r : list(o, "replies")) {
                c.replies.add(loadComment(r.getAsJsonObject(), c.videoRef, c.id));
            }
        }
        for (JsonElement e : list(root, "sub_categories")) {
            JsonObject o = e.getAsJsonObject();
            SubCat s = new SubCat();
            s.id = o.get("id").getAsLong();
            s.categoryId = o.get("category_id").getAsLong();
            s.name = str(o, "name");
            s.image = str(o, "image");
            s.channelId = o.has("channel_id") ? o.get("channel_id").getAsLong() : null;
            check(categories.containsKey(s.categoryId), "sub-category " + s.id + ": unknown category");
            subCats.add(s);
        }
        JsonObject yt = root.has("youtube") ? root.getAsJsonObject("youtube") : new JsonObject();
        for (JsonElement e : list(yt, "channels")) {
            JsonObject o = e.getAsJsonObject();
            YtChannel c = new YtChannel();
            c.id = str(o, "id");
            c.title = str(o, "title");
            c.description = str(o, "description");
            c.thumb = str(o, "thumbnail");
            for (JsonElement ve : list(o, "videos")) {
                JsonObject vo = ve.getAsJsonObject();
                YtVideo v = new YtVideo();
                v.videoId = str(vo, "video_id");
                v.title = str(vo, "title");
                v.description = str(vo, "description");
                v.publishedAt = str(vo, "published_at");
                v.channelId = c.id;
                c.videos.add(v);
                ytVideos.put(v.videoId, v);
            }
            ytChannels.put(c.id, c);
        }
        for (JsonElement e : list(yt, "playlists")) {
            JsonObject o = e.getAsJsonObject();
            YtPlaylist p = new YtPlaylist();
            p.id = str(o, "id");
            p.channelId = str(o, "channel_id");
            for (JsonElement ie : list(o, "added")) {
                JsonObject io = ie.getAsJsonObject();
                check(ytVideos.containsKey(str(io, "video_id")), "playlist " + p.id + ": unknown video");
                p.items.add(new String[]{str(io, "video_id"), str(io, "added_at")});
            }
            playlists.put(p.id, p);
        }
    }

    private Comment loadComment(JsonObject o, String videoRef, int parentId) {
        Comment c = new Comment();
        c.id = o.get("id").getAsInt();
        c.parentId = parentId;
        c.videoRef = videoRef;
        c.userId = o.get("user_id").getAsLong();
        c.body = str(o, "body");
        c.createdAt = LocalDateTime.parse(str(o, "created_at"), SQL_TIME).toEpochSecond(ZoneOffset.UTC);
        check(videos.containsKey(videoRef), "comment " + c.id + ": unknown video " + videoRef);
        check(users.containsKey(c.userId), "comment " + c.id + ": unknown user " + c.userId);
        check(!comments.containsKey(c.id), "comment " + c.id + ": duplicate id");
        comments.put(c.id, c);
        nextCommentId = Math.max(nextCommentId, c.id + 1);
        return c;
    }

    // ---------------------------------------------------------------- request handling

    @Override
    public void handle(HttpExchange ex) {
        String method = ex.getRequestMethod();
        String host = hostOf(ex);
        String path = normalize(ex.getRequestURI());
        Resp resp;
        try {
            Req req = new Req(ex, method, host, path);
            synchronized (this) {
                resp = route(req);
            }
        } catch (ApiError e) {
            resp = json(e.status, e.body);
        } catch (Throwable t) {
            System.out.println("ERROR answering " + method + " " + host + path + ": " + t);
            t.printStackTrace(System.out);
            resp = json(500, obj("success", false, "msg", "Internal server error", "error", t.getClass().getSimpleName()));
        }
        try {
            Headers h = ex.getResponseHeaders();
            h.set("Content-Type", resp.type());
            h.set("Cache-Control", "no-store");
            ex.sendResponseHeaders(resp.status(), resp.body().length == 0 ? -1 : resp.body().length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(resp.body());
            }
        } catch (IOException e) {
            System.out.println("ERROR sending answer: " + e);
        } finally {
            ex.close();
        }
        System.out.printf("%s %-5s %-6s %s %s -> %d%n", LOG_TIME.format(Instant.now()),
                ex instanceof HttpsExchange ? "https" : "http", method, host, path, resp.status());
    }

    private Resp route(Req r) throws IOException {
        String p = r.path;
        switch (p) {
            case "/api/youtube/channels": r.require("POST"); return channelsOfCategory(r);
            case "/api/youtube/videos": r.require("POST"); return channelVideos(r);
            case "/api/youtube/allvideos": r.require("POST"); return latestVideos(r);
            case "/api/youtube/video/share": r.require("POST"); return share(r);
            case "/api/appusers/register": r.require("POST"); return register(r);
            case "/api/appusers/login": r.require("POST"); return login(r);
            case "/api/appusers/logout": r.require("POST"); return logout(r);
            case "/api/appusers/update-profile": r.require("POST"); return updateProfile(r);
            case "/api/appusers/profile-image": r.require("POST"); return profileImage(r);
            case "/api/appusers/forget-password": r.require("POST"); return forgetPassword(r);
            case "/api/appusers/verify-forgot-key": r.require("POST"); return verifyKey(r);
            case "/api/appusers/reset-password": r.require("POST"); return resetPassword(r);
            case "/api/youtube/push_notification/update_token":
            case "/api/appusers/device-token": r.require("POST"); return deviceToken(r);
            case "/api/debug/device-tokens": r.require("GET");
                return json(200, obj("data", toArray(deviceTokens.values(), JsonObject::deepCopy)));
            case "/api/debug/feedbacks": r.require("GET");
                return json(200, obj("data", toArray(feedbacks, JsonObject::deepCopy)));
            case "/v2/sub-categories": r.require("GET", "POST"); return subCategories(r);
            case "/v2/items": r.require("GET", "POST"); return items(r);
            case "/v2/feedbacks": r.require("POST"); return feedback(r);
            case "/youtube/v3/search": r.require("GET"); return ytSearch(r);
            case "/youtube/v3/playlistItems": r.require("GET"); return ytPlaylistItems(r);
            case "/youtube/v3/channels": r.require("GET"); return ytChannelsList(r);
            default: break;
        }
        Matcher m = COMMENTS.matcher(p);
        if (m.matches()) {
            r.require("GET", "POST");
            return r.method.equals("GET") ? listComments(m.group(1)) : postComment(r, m.group(1));
        }
        m = THUMB.matcher(p);
        if (m.matches()) {
            r.require("GET");
            int[] size = thumbSize(m.group(2));
            // The answer is PNG bytes sent as image/png under a .jpg name, unlike img.youtube.com,
            // which serves JPEG pictures of the video.
            return new Resp(200, "image/png", picture(m.group(1), size[0], size[1], true));
        }
        m = PICTURE.matcher(p);
        if (m.matches()) {
            r.require("GET");
            return new Resp(200, "image/png", picture(m.group(1), 256, 256, false));
        }
        m = UPLOAD.matcher(p);
        if (m.matches() && Files.isRegularFile(uploads.resolve(m.group(1)))) {
            r.require("GET");
            String ext = m.group(1).substring(m.group(1).lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            return new Resp(200, imageType(ext), Files.readAllBytes(uploads.resolve(m.group(1))));
        }
        throw APP.make(404, "Not found: " + p);
    }

    // ---------------------------------------------------------------- channels and videos

    private Resp channelsOfCategory(Req r) {
        long catId = r.needLong("category_id", CH);
        if (!categories.containsKey(catId)) {
            return json(200, obj("error", true, "message", "There is no category with id " + catId + ".", "data", new JsonArray()));
        }
        JsonArray data = new JsonArray();
        for (ChannelRec c : channels.values()) {
            if (c.categoryId == catId) data.add(channelJson(c));
        }
        return json(200, obj("error", false, "message", "", "data", data));
    }

    private Resp channelVideos(Req r) {
        long chId = r.needLong("subcategory_id", CH);
        ChannelRec ch = channels.get(chId);
        if (ch == null) throw CH.make(422, "The selected subcategory id is invalid.");
        int page = Math.max(1, r.optInt("page", 1, CH));
        int limit = clamp(r.optInt("limit", PAGE_SIZE, CH), 1, 100);
        List<Video> list = videosOf(chId, r.opt("sort"));
        JsonObject pg = pageJson(list, page - 1, limit, page, this::videoJson);
        // "channel_videos" is read by the app's Gson model, "data.data" by its JSON parser on the older host.
        return json(200, obj("channel_videos", pg, "data", pg.deepCopy()));
    }

    private Resp latestVideos(Req r) {
        long catId = r.needLong("category_id", CH);
        if (!categories.containsKey(catId)) throw CH.make(422, "The selected category id is invalid.");
        int page = Math.max(0, r.optInt("page", 0, CH));
        List<Video> list = new ArrayList<>();
        for (Video v : videos.values()) {
            if (channels.get(v.channelId).categoryId == catId) list.add(v);
        }
        list.sort(newestFirst());
        return json(200, pageJson(list, page, PAGE_SIZE, page,
                v -> obj("channel", channelJson(channels.get(v.channelId)), "video", videoJson(v))));
    }

    private List<Video> videosOf(long channelId, String sort) {
        List<Video> list = new ArrayList<>();
        for (Video v : videos.values()) {
            if (v.channelId == channelId) list.add(v);
        }
        // The app sends sort=-updated_at; without a sort the newest come first.
        list.sort("-updated_at".equals(sort)
                ? Comparator.comparingLong((Video v) -> v.updatedAt).thenComparing(v -> v.id).reversed()
                : newestFirst());
        return list;
    }

    private static Comparator<Video> newestFirst() {
        return Comparator.comparingLong((Video v) -> v.createdAt).thenComparing(v -> v.id).reversed();
    }

    private Resp share(Req r) {
        String id = r.need("id", APP);
        String action = r.need("action_id", APP);
        Video v = videos.get(id);
        if (v == null) throw APP.make(422, "The selected id is invalid.");
        String msg;
        switch (action) {
            case "1": v.likes++; msg = "Video liked"; break;
            case "2": v.favourites++; msg = "Video added to favourites"; break;
            case "3": v.shares++; msg = "Video share counted"; break;
            case "4": v.views++; msg = "Video view counted"; break;
            default: throw APP.make(422, "The selected action id is invalid.");
        }
        return ok(msg, videoJson(v));
    }

    // ---------------------------------------------------------------- comments

    private Resp listComments(String videoRef) {
        if (!videos.containsKey(videoRef)) throw APP.make(404, "There is no video with id " + videoRef + ".");
        return json(200, obj("data", commentsJson(videoRef, false))); // the player turns them newest first
    }

    private Resp postComment(Req r, String videoRef) {
        User u = authUser(r);
        Video v = videos.get(videoRef);
        if (v == null) throw APP.make(404, "There is no video with id " + videoRef + ".");
        String body = r.need("body", APP);
        String parentText = r.opt("parent_id");
        Comment parent = null;
        if (parentText != null && !parentText.equals("0")) {
            try {
                parent = comments.get(Integer.parseInt(parentText));
            } catch (NumberFormatException e) {
                throw APP.make(422, "The parent id must be a number.");
            }
            if (parent == null || !parent.videoRef.equals(videoRef)) {
                throw APP.make(422, "The selected parent id is invalid.");
            }
            if (parent.parentId != 0) parent = comments.get(parent.parentId); // replies hang under the top comment
        }
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.parentId = parent == null ? 0 : parent.id;
        c.videoRef = videoRef;
        c.userId = u.id;
        c.body = body;
        c.createdAt = Instant.now().getEpochSecond();
        comments.put(c.id, c);
        if (parent != null) parent.replies.add(c);
        return ok("Comment posted", commentJson(c, parent == null));
    }

    private JsonArray commentsJson(String videoRef, boolean newestFirst) {
        List<Comment> top = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.parentId == 0 && c.videoRef.equals(videoRef)) top.add(c);
        }
        Comparator<Comment> order = Comparator.comparingLong((Comment c) -> c.createdAt).thenComparingInt(c -> c.id);
        top.sort(newestFirst ? order.reversed() : order);
        return toArray(top, c -> commentJson(c, true));
    }

    private JsonObject commentJson(Comment c, boolean withReplies) {
        JsonObject o = obj("id", c.id, "youtube_video_id", c.videoRef, "parent_id", c.parentId,
                "created_at", SQL_TIME.format(Instant.ofEpochSecond(c.createdAt)), "body", c.body,
                "user", publicUser(users.get(c.userId)));
        if (withReplies) o.add("replies", toArray(c.replies, rep -> commentJson(rep, false)));
        return o;
    }

    // ---------------------------------------------------------------- accounts

    private Resp register(Req r) {
        String name = r.need("full_name", APP);
        String email = r.need("email", APP);
        String password = r.need("password", APP);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw APP.make(422, "The email must be a valid email address.");
        if (password.length() < 6) throw APP.make(422, "The password must be at least 6 characters.");
        if (userByEmail(email) != null) {
            return fail("The email has already been taken.");
        }
        User u = new User();
        u.id = nextUserId++;
        u.firstName = name;
        u.email = email;
        u.phone = r.opt("phone_number");
        u.setPassword(password);
        users.put(u.id, u);
        System.out.println("REGISTERED user " + u.id + " <" + email + ">");
        return ok("Registration successful, please login", null);
    }

    private Resp login(Req r) {
        String email = r.need("email", APP);
        String password = r.need("password", APP);
        User u = userByEmail(email);
        if (u == null || !u.checkPassword(password)) {
            return fail("Invalid email or password");
        }
        String token = randomToken();
        tokens.put(token, u.id);
        JsonObject data = ownUser(u);
        data.addProperty("auth_token", token);
        return ok("Login successful", data);
    }

    private Resp logout(Req r) {
        authUser(r);
        tokens.remove(r.bearer());
        return ok("Logged out", null);
    }

    private Resp updateProfile(Req r) {
        User u = authUser(r);
        String name = r.opt("full_name");
        String phone = r.opt("phone_number");
        if (name == null && phone == null) throw APP.make(422, "Give a full_name or a phone_number to update.");
        if (name != null) u.firstName = name;
        if (phone != null) u.phone = phone;
        return ok("Profile updated", ownUser(u));
    }

    private Resp profileImage(Req r) throws IOException {
        User u = authUser(r);
        if (!r.multipart) throw APP.make(422, "Send the picture as multipart/form-data.");
        Part part = r.parts.get("profile_image");
        if (part == null || part.data.length == 0) throw APP.make(422, "The profile image field is required.");
        String ext = imageExtension(part.data);
        if (ext == null) throw APP.make(422, "The profile image must be an image (png, jpg, gif, webp or bmp).");
        Files.createDirectories(uploads);
        String file = "user-" + u.id + "-" + randomToken().substring(0, 10).replace('-', 'x').replace('_', 'y') + "." + ext;
        Files.write(uploads.resolve(file), part.data);
        u.img = PUBLIC_BASE + "/uploads/" + file;
        System.out.println("UPLOAD user " + u.id + ": " + uploads.resolve(file) + " (" + part.data.length + " bytes, sent as "
                + (part.filename == null ? "no file name" : "\"" + part.filename + "\"") + ")");
        return ok("Image updated", ownUser(u));
    }

    private Resp forgetPassword(Req r) {
        String email = r.need("email", APP);
        User u = userByEmail(email);
        if (u == null) return fail("We can't find a user with that email address.");
        resetKeys.values().removeIf(k -> k.userId == u.id);
        String key;
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RANDOM.nextInt(32)));
            key = sb.toString();
        } while (resetKeys.containsKey(key));
        ResetKey rk = new ResetKey();
        rk.userId = u.id;
        rk.createdAt = Instant.now().getEpochSecond();
        resetKeys.put(key, rk);
        System.out.println("MAIL to " + u.email + ": your password reset key is " + key);
        return ok("We have e-mailed your password reset key!", null);
    }

    private ResetKey liveKey(String key) {
        ResetKey rk = key == null ? null : resetKeys.get(key.toUpperCase(Locale.ROOT));
        if (rk != null && Instant.now().getEpochSecond() - rk.createdAt > RESET_KEY_MINUTES * 60) {
            resetKeys.remove(key.toUpperCase(Locale.ROOT));
            return null;
        }
        return rk;
    }

    private Resp verifyKey(Req r) {
        ResetKey rk = liveKey(r.opt("confirm_email_random_id"));
        if (rk == null) throw APP.make(422, "Invalid key");
        rk.verified = true;
        return ok("Key verified", null);
    }

    private Resp resetPassword(Req r) {
        String password = r.need("password", APP);
        String confirmation = r.need("password_confirmation", APP);
        String key = r.need("confirm_email_random_id", APP);
        ResetKey rk = liveKey(key);
        if (rk == null) throw APP.make(422, "Invalid key");
        if (!rk.verified) throw APP.make(422, "The key has not been verified yet.");
        if (!password.equals(confirmation)) throw APP.make(422, "The password confirmation does not match.");
        if (password.length() < 6) throw APP.make(422, "The password must be at least 6 characters.");
        users.get(rk.userId).setPassword(password);
        resetKeys.remove(key.toUpperCase(Locale.ROOT));
        return ok("Your password has been reset!", null);
    }

    private Resp deviceToken(Req r) {
        String token = r.need("device_token", APP);
        String now = SQL_TIME.format(Instant.now());
        JsonObject rec = deviceTokens.get(token);
        if (rec == null) {
            rec = obj("first_seen", now, "endpoints", new JsonArray(), "updates", 0);
            deviceTokens.put(token, rec);
        }
        for (String k : TOKEN_KEYS) {
            String v = r.opt(k);
            if (v != null) rec.addProperty(k, v);
        }
        JsonPrimitive endpoint = new JsonPrimitive(r.path);
        if (!rec.getAsJsonArray("endpoints").contains(endpoint)) rec.getAsJsonArray("endpoints").add(endpoint);
        rec.addProperty("updates", rec.get("updates").getAsInt() + 1);
        rec.addProperty("updated_at", now);
        Long userId = r.bearer() == null ? null : tokens.get(r.bearer());
        if (userId != null) rec.addProperty("user_id", String.valueOf(userId));
        return ok("Token updated", null);
    }

    private User authUser(Req r) {
        String token = r.bearer();
        Long id = token == null ? null : tokens.get(token);
        if (id == null) throw APP.make(401, "Unauthenticated.");
        return users.get(id);
    }

    private User userByEmail(String email) {
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email.trim())) return u;
        }
        return null;
    }

    // ---------------------------------------------------------------- older video API

    private Resp subCategories(Req r) {
        long catId = r.needLong("category_id", V2);
        if (!categories.containsKey(catId)) throw V2.make(422, "The selected category id is invalid.");
        int page = Math.max(0, r.optInt("page", 0, V2));
        int limit = clamp(r.optInt("limit", 20, V2), 1, 100);
        List<SubCat> list = new ArrayList<>();
        for (SubCat s : subCats) {
            if (s.categoryId == catId) list.add(s);
        }
        JsonArray data = new JsonArray();
        for (int i = page * limit; i < Math.min(list.size(), (page + 1) * limit); i++) {
            SubCat s = list.get(i);
            data.add(obj("id", s.id, "name", s.name, "image", s.image, "category_id", s.categoryId));
        }
        return json(200, obj("error_code", 0, "total", list.size(), "page", page, "limit", limit, "data", data));
    }

    private Resp items(Req r) {
        long subId = r.needLong("subcategory_id", V2);
        SubCat sub = null;
        for (SubCat s : subCats) {
            if (s.id == subId) sub = s;
        }
        if (sub == null) throw V2.make(422, "The selected subcategory id is invalid.");
        int limit = clamp(r.optInt("limit", 50, V2), 1, 100);
        JsonArray data = new JsonArray();
        if (sub.channelId != null) {
            for (Video v : videosOf(sub.channelId, r.opt("sort"))) {
                if (data.size() == limit) break;
                // The app's reader takes the YouTube id from "description" (and the picture from "image").
                data.add(obj("id", v.id, "subcategory_id", sub.id, "title", v.title, "image", thumbOf(v),
                        "description", v.videoId, "video_id", v.videoId, "summary", v.description,
                        "duration", v.duration, "created_at", v.createdAt, "updated_at", v.updatedAt));
            }
        }
        return json(200, obj("error_code", 0, "data", data));
    }

    private Resp feedback(Req r) {
        String name = r.need("name", V2);
        String email = r.need("user_email", V2);
        String message = r.need("message", V2);
        JsonObject f = obj("id", feedbacks.size() + 1, "name", name, "user_email", email, "message", message,
                "host", r.host, "received_at", SQL_TIME.format(Instant.now()));
        feedbacks.add(f);
        System.out.println("FEEDBACK #" + f.get("id") + " from " + name + " <" + email + ">: " + message);
        return json(200, obj("error_code", 0, "data", new JsonArray()));
    }

    // ---------------------------------------------------------------- YouTube Data API

    private void requireKey(Req r) {
        // Any non-blank key is accepted, unlike the Data API, which rejects keys it does not know.
        if (r.opt("key") == null) throw G.make(403, "The request is missing a valid API key.");
    }

    private Resp ytSearch(Req r) {
        requireKey(r);
        String channelId = r.need("channelId", G);
        int max = clamp(r.optInt("maxResults", 5, G), 0, 50);
        YtChannel c = ytChannels.get(channelId);
        List<YtVideo> list = c == null ? new ArrayList<>() : new ArrayList<>(c.videos);
        String order = r.opt("order");
        // Only order=date sorts here. Any other value, including the Data API's default relevance
        // order and its viewCount, rating and title orders, keeps the order of the data file.
        if ("date".equals(order)) list.sort(Comparator.comparing((YtVideo v) -> Instant.parse(v.publishedAt)).reversed());
        JsonArray items = new JsonArray();
        for (YtVideo v : list.subList(0, Math.min(max, list.size()))) {
            items.add(obj("kind", "youtube#searchResult", "etag", etag(v.videoId),
                    "id", obj("kind", "youtube#video", "videoId", v.videoId),
                    "snippet", obj("publishedAt", v.publishedAt, "channelId", c.id, "title", v.title,
                            "description", v.description, "thumbnails", videoThumbs(v.videoId),
                            "channelTitle", c.title, "liveBroadcastContent", "none", "publishTime", v.publishedAt)));
        }
        // regionCode is fixed at PK, and there is no nextPageToken, so a caller always gets the
        // first page only; the Data API pages larger results through pageToken.
        return json(200, obj("kind", "youtube#searchListResponse", "etag", etag(channelId + list.size()), "regionCode", "PK",
                "pageInfo", obj("totalResults", list.size(), "resultsPerPage", max), "items", items));
    }

    private Resp ytPlaylistItems(Req r) {
        requireKey(r);
        String playlistId = r.need("playlistId", G);
        List<String> parts = List.of(r.need("part", G).split(","));
        int max = clamp(r.optInt("maxResults", 5, G), 0, 50);
        YtPlaylist p = playlists.get(playlistId);
        // An unknown playlist gives an empty item list with status 200 here, while the Data API
        // answers 404 with playlistNotFound.
        List<String[]> list = p == null ? List.of() : p.items;
        JsonArray items = new JsonArray();
        for (int i = 0; i < Math.min(max, list.size()); i++) {
            YtVideo v = ytVideos.get(list.get(i)[0]);
            YtChannel owner = ytChannels.get(v.channelId);
            JsonObject item = obj("kind", "youtube#playlistItem", "etag", etag(p.id + i), "id", p.id + "." + i);
            if (parts.contains("snippet")) {
                item.add("snippet", obj("publishedAt", list.get(i)[1], "channelId", p.channelId, "title", v.title,
                        "description", v.description, "thumbnails", videoThumbs(v.videoId),
                        "channelTitle", ytChannels.containsKey(p.channelId) ? ytChannels.get(p.channelId).title : null,
                        "playlistId", p.id, "position", i, "resourceId", obj("kind", "youtube#video", "videoId", v.videoId),
                        "videoOwnerChannelTitle", owner.title, "videoOwnerChannelId", owner.id));
            }
            if (parts.contains("contentDetails")) {
                item.add("contentDetails", obj("videoId", v.videoId, "videoPublishedAt", v.publishedAt));
            }
            items.add(item);
        }
        return json(200, obj("kind", "youtube#playlistItemListResponse", "etag", etag(playlistId + list.size()),
                "pageInfo", obj("totalResults", list.size(), "resultsPerPage", max), "items", items));
    }

    private Resp ytChannelsList(Req r) {
        requireKey(r);
        String ids = r.need("id", G);
        List<String> parts = List.of(r.need("part", G).split(","));
        JsonArray items = new JsonArray();
        for (String id : ids.split(",")) {
            YtChannel c = ytChannels.get(id.trim());
            if (c == null) continue;
            JsonObject item = obj("kind", "youtube#channel", "etag", etag(c.id), "id", c.id);
            if (parts.contains("snippet")) {
                // All three thumbnail sizes point at the same url, while the Data API gives a
                // separate picture for each size.
                JsonObject pic = obj("url", c.thumb, "width", 88, "height", 88);
                item.add("snippet", obj("title", c.title, "description", c.description,
                        "thumbnails", obj("default", pic, "medium", obj("url", c.thumb, "width", 240, "height", 240),
                                "high", obj("url", c.thumb, "width", 800, "height", 800))));
            }
            items.add(item);
        }
        JsonObject answer = obj("kind", "youtube#channelListResponse", "etag", etag(ids),
                "pageInfo", obj("totalResults", items.size(), "resultsPerPage", 5), "items", items);
        String fields = r.opt("fields");
        if (fields != null) {
            List<List<String>> paths = new ArrayList<>();
            // Sub-selections such as items(id,snippet/title) are split at every comma into pieces
            // that match no key, so those branches drop out of the answer, unlike the Data API,
            // which understands the parentheses.
            for (String f : fields.split(",")) paths.add(List.of(f.trim().split("/")));
            answer = filterFields(answer, paths).getAsJsonObject();
        }
        return json(200, answer);
    }

    /** The "fields" filter of the Data API, for plain paths such as items/snippet/thumbnails. */
    static JsonElement filterFields(JsonElement e, List<List<String>> paths) {
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(filterFields(x, paths));
            return out;
        }
        if (!e.isJsonObject()) return e;
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            List<List<String>> sub = new ArrayList<>();
            boolean whole = false;
            for (List<String> p : paths) {
                if (!p.get(0).equals(en.getKey())) continue;
                if (p.size() == 1) whole = true; else sub.add(p.subList(1, p.size()));
            }
            if (whole) out.add(en.getKey(), en.getValue().deepCopy());
            else if (!sub.isEmpty()) out.add(en.getKey(), filterFields(en.getValue(), sub));
        }
        return out;
    }

    private static JsonObject videoThumbs(String videoId) {
        String base = "https://img.youtube.com/vi/" + videoId + "/";
        return obj("default", obj("url", base + "default.jpg", "width", 120, "height", 90),
                "medium", obj("url", base + "mqdefault.jpg", "width", 320, "height", 180),
                "high", obj("url", base + "hqdefault.jpg", "width", 480, "height", 360));
    }

    private static String etag(String seed) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(digest(new byte[0], seed)).substring(0, 27);
    }

    // ---------------------------------------------------------------- JSON of records

    private JsonObject channelJson(ChannelRec c) {
        return obj("id", c.id, "title", c.title, "name", c.title, "thumbnails", c.thumb, "image", c.thumb,
                "category_id", c.categoryId, "created_at", c.createdAt, "updated_at", c.updatedAt);
    }

    private JsonObject videoJson(Video v) {
        JsonArray top = commentsJson(v.id, true);
        return obj("id", v.id, "video_id", v.videoId, "channel_id", v.channelId, "title", v.title,
                "description", v.description, "thumbnails", thumbOf(v), "duration", v.duration,
                "created_at", v.createdAt, "updated_at", v.updatedAt, "like_count", v.likes,
                "favrit_count", v.favourites, "count_comments", top.size(), "share_count", v.shares,
                "view_count", v.views, "comments_only", top);
    }

    private static String thumbOf(Video v) {
        return "https://img.youtube.com/vi/" + v.videoId + "/hqdefault.jpg";
    }

    /** The account as its owner sees it. */
    private static JsonObject ownUser(User u) {
        return obj("id", String.valueOf(u.id), "first_name", u.firstName, "email", u.email,
                "phone_number", u.phone, "img_url", u.img);
    }

    /** The account as other users see it next to a comment (no e-mail or phone). */
    private static JsonObject publicUser(User u) {
        return obj("id", String.valueOf(u.id), "first_name", u.firstName, "img_url", u.img);
    }

    private static <T> JsonObject pageJson(List<T> list, int index, int size, int currentPage, Function<T, JsonObject> f) {
        int from = Math.min(list.size(), index * size);
        int to = Math.min(list.size(), from + size);
        return obj("current_page", currentPage, "per_page", size, "total", list.size(),
                "last_page", Math.max(1, (list.size() + size - 1) / size), "data", toArray(list.subList(from, to), f));
    }

    // ---------------------------------------------------------------- pictures

    private byte[] picture(String key, int w, int h, boolean play) {
        return pictures.computeIfAbsent(key + "@" + w + "x" + h, k -> renderPicture(key, w, h, play));
    }

    static byte[] renderPicture(String key, int w, int h, boolean play) {
        int hash = key.hashCode();
        Color base = Color.getHSBColor((hash & 0xffff) / 65536f, 0.55f, 0.70f);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(base);
        g.fillRect(0, 0, w, h);
        g.setColor(base.darker());
        g.fillRect(0, h * 3 / 4, w, h - h * 3 / 4);
        g.setColor(Color.WHITE);
        int s = Math.min(w, h) / 4;
        if (play) {
            g.fillPolygon(new int[]{w / 2 - s / 2, w / 2 - s / 2, w / 2 + s / 2}, new int[]{h / 2 - s / 2, h / 2 + s / 2, h / 2}, 3);
        } else {
            g.fillOval(w / 2 - s, h / 2 - s, 2 * s, 2 * s);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static int[] thumbSize(String name) {
        return switch (name) {
            case "default" -> new int[]{120, 90};
            case "mqdefault" -> new int[]{320, 180};
            case "maxresdefault" -> new int[]{1280, 720};
            // Any other name, including sddefault (640x360 letterboxed to 640x480 at
            // img.youtube.com), gets 480x360 here.
            default -> new int[]{480, 360};
        };
    }

    static String imageExtension(byte[] d) {
        if (d.length > 8 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "png";
        if (d.length > 3 && (d[0] & 0xff) == 0xFF && (d[1] & 0xff) == 0xD8 && (d[2] & 0xff) == 0xFF) return "jpg";
        if (d.length > 6 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F' && d[3] == '8') return "gif";
        if (d.length > 12 && d[0] == 'R' && d[1] == 'I' && d[2] == 'F' && d[3] == 'F' && d[8] == 'W' && d[9] == 'E') return "webp";
        if (d.length > 2 && d[0] == 'B' && d[1] == 'M') return "bmp";
        return null;
    }

    static String imageType(String ext) {
        return switch (ext) {
            case "png" -> "image/png";
            case "jpg", "jpeg" -> "image/jpeg";
            case "gif" -> "image/gif";
            case "webp" -> "image/webp";
            case "bmp" -> "image/bmp";
            default -> "application/octet-stream";
        };
    }

    // ---------------------------------------------------------------- the request

    static final class Req {
        final HttpExchange ex;
        final String method, host, path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final Map<String, Part> parts = new LinkedHashMap<>();
        JsonObject json;
        boolean multipart;

        Req(HttpExchange ex, String method, String host, String path) throws IOException {
            this.ex = ex;
            this.method = method;
            this.host = host;
            this.path = path;
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), query);
            byte[] body = readBody(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String ct = type == null ? "" : type.toLowerCase(Locale.ROOT);
            if (ct.startsWith("multipart/form-data")) {
                multipart = true;
                parseMultipart(body, type);
            } else if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8);
                if (ct.contains("json") || (ct.isEmpty() && text.trim().startsWith("{"))) {
                    try {
                        json = JsonParser.parseString(text).getAsJsonObject();
                    } catch (RuntimeException e) {
                        throw APP.make(400, "The body is not a JSON object.");
                    }
                } else {
                    parseUrlEncoded(text, form);
                }
            }
        }

        void require(String... methods) {
            for (String m : methods) {
                if (m.equals(method)) return;
            }
            throw APP.make(405, "Method " + method + " is not allowed here; use " + String.join(" or ", methods) + ".");
        }

        /** A parameter from the form, the JSON body or the query string; null when absent or blank. */
        String opt(String name) {
            String v = form.get(name);
            if (v == null && json != null && json.has(name) && json.get(name).isJsonPrimitive()) v = json.get(name).getAsString();
            if (v == null) v = query.get(name);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        String need(String name, Err err) {
            String v = opt(name);
            if (v == null) throw err.make(422, "The " + name.replace('_', ' ') + " field is required.");
            return v;
        }

        long needLong(String name, Err err) {
            String v = need(name, err);
            try {
                return Long.parseLong(v);
            } catch (NumberFormatException e) {
                throw err.make(422, "The " + name.replace('_', ' ') + " must be a number.");
            }
        }

        int optInt(String name, int def, Err err) {
            String v = opt(name);
            if (v == null) return def;
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw err.make(422, "The " + name.replace('_', ' ') + " must be a number.");
            }
        }

        String bearer() {
            String h = ex.getRequestHeaders().getFirst("Authorization");
            if (h == null || !h.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
            String t = h.substring(7).trim();
            return t.isEmpty() ? null : t;
        }

        private void parseMultipart(byte[] body, String type) {
            Matcher m = Pattern.compile("boundary=(\"?)([^\";]+)\\1").matcher(type);
            if (!m.find()) throw APP.make(422, "The multipart body has no boundary.");
            byte[] delim = ("--" + m.group(2)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            if (pos < 0) throw APP.make(422, "The multipart body is malformed.");
            while (true) {
                pos += delim.length;
                if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') return; // closing delimiter
                if (pos + 1 < body.length && body[pos] == '\r' && body[pos + 1] == '\n') pos += 2;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
                byte[] next = ("\r\n--" + m.group(2)).getBytes(StandardCharsets.ISO_8859_1);
                int end = headerEnd < 0 ? -1 : indexOf(body, next, headerEnd + 4);
                if (end < 0) throw APP.make(422, "The multipart body is malformed.");
                Part part = new Part();
                for (String line : new String(body, pos, headerEnd - pos, StandardCharsets.UTF_8).split("\r\n")) {
                    String lower = line.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-disposition:")) {
                        part.name = headerParam(line, "name");
                        part.filename = headerParam(line, "filename");
                    }
                }
                part.data = java.util.Arrays.copyOfRange(body, headerEnd + 4, end);
                if (part.name != null) parts.putIfAbsent(part.name, part);
                pos = end + 2;
            }
        }

        private static String headerParam(String line, String key) {
            Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(line);
            return m.find() ? m.group(1) : null;
        }
    }

    static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        long total = 0;
        for (int n; (n = in.read(buf)) > 0; ) {
            total += n;
            if (total <= MAX_BODY) out.write(buf, 0, n); // the rest is read and dropped, so the answer arrives cleanly
        }
        if (total > MAX_BODY) throw APP.make(413, "The body is larger than " + MAX_BODY + " bytes.");
        return out.toByteArray();
    }

    static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.putIfAbsent(k, v);
        }
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static String hostOf(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null || h.isEmpty()) return "-";
        int colon = h.lastIndexOf(':');
        if (colon > 0 && !h.endsWith("]")) h = h.substring(0, colon);
        return h.toLowerCase(Locale.ROOT);
    }

    /** The decoded path without trailing blanks or slash ("allvideos%20" is "allvideos"). */
    static String normalize(URI uri) {
        String p = uri.getPath() == null ? "/" : uri.getPath().strip();
        while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1).strip();
        return p.isEmpty() ? "/" : p;
    }

    // ---------------------------------------------------------------- small helpers

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) continue;
            if (v instanceof JsonElement e) o.add(k, e);
            else if (v instanceof Number n) o.addProperty(k, n);
            else if (v instanceof Boolean b) o.addProperty(k, b);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static <T> JsonArray toArray(Iterable<T> items, Function<T, JsonObject> f) {
        JsonArray a = new JsonArray();
        for (T t : items) a.add(f.apply(t));
        return a;
    }

    static Resp json(int status, JsonElement body) {
        return new Resp(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** The app's answer to a done request; obj leaves out a null data. */
    static Resp ok(String msg, JsonElement data) {
        return json(200, obj("success", true, "msg", msg, "data", data));
    }

    static Resp fail(String msg) {
        return json(200, obj("success", false, "msg", msg));
    }

    static JsonArray list(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    static void check(boolean ok, String problem) {
        if (!ok) throw new IllegalStateException("data file: " + problem);
    }

    static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    static String randomToken() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    static byte[] digest(byte[] salt, String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(salt);
            return md.digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- start

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Map<String, String> a = new HashMap<>();
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (!arg.startsWith("--") || eq < 0) {
                System.err.println("usage: BackendServer [--data=FILE] [--dir=DIR] [--keystore=FILE] [--truststore=FILE]"
                        + " [--cert=FILE] [--uploads=DIR] [--bind=ADDR] [--http-port=N] [--https-port=N] [--storepass=PW]"
                        + "\n(each also as system property backend.NAME)");
                System.exit(2);
            }
            a.put(arg.substring(2, eq), arg.substring(eq + 1));
        }
        Path dir = Paths.get(setting(a, "dir", "target/backend"));
        Path data = Paths.get(setting(a, "data", "stubs/backend/data.json"));
        Path keystore = Paths.get(setting(a, "keystore", dir.resolve("backend-keystore.p12").toString()));
        Path truststore = Paths.get(setting(a, "truststore", dir.resolve("backend-truststore.p12").toString()));
        Path cert = Paths.get(setting(a, "cert", dir.resolve("backend-cert.pem").toString()));
        Path uploads = Paths.get(setting(a, "uploads", dir.resolve("uploads").toString()));
        String bind = setting(a, "bind", "127.0.0.1");
        int httpPort = Integer.parseInt(setting(a, "http-port", "80"));
        int httpsPort = Integer.parseInt(setting(a, "https-port", "443"));
        String pass = setting(a, "storepass", "changeit");

        BackendServer backend = new BackendServer(data, uploads);
        // The ports are taken before the certificate is made, so a second copy fails without
        // replacing the trust store of the one already running.
        HttpServer http;
        HttpsServer https;
        try {
            http = HttpServer.create(new InetSocketAddress(bind, httpPort), 64);
            https = HttpsServer.create(new InetSocketAddress(bind, httpsPort), 64);
        } catch (java.net.BindException e) {
            System.err.println("BackendServer: cannot listen on " + bind + ":" + httpPort + " and :" + httpsPort
                    + " (" + e.getMessage() + "; another copy running, or no permission for ports below 1024?)");
            System.exit(1);
            return;
        }
        https.setHttpsConfigurator(new HttpsConfigurator(makeTls(keystore, truststore, cert, pass)));
        for (HttpServer s : List.of(http, https)) {
            s.createContext("/", backend);
            s.setExecutor(Executors.newFixedThreadPool(8));
            s.start();
        }
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            http.stop(0);
            https.stop(0);
        }));
        System.out.println("Backend stand-in: data " + data.toAbsolutePath() + " (" + backend.channels.size() + " channels, "
                + backend.videos.size() + " videos, " + backend.users.size() + " users)");
        System.out.println("  http  on " + bind + ":" + httpPort + ", https on " + bind + ":" + httpsPort + " for " + String.join(", ", HOSTS));
        System.out.println("  keystore   " + keystore.toAbsolutePath() + " (PKCS12, password " + pass + ")");
        System.out.println("  truststore " + truststore.toAbsolutePath() + " (PKCS12, password " + pass + ")");
        System.out.println("  cert (PEM) " + cert.toAbsolutePath());
        System.out.println("  uploads    " + uploads.toAbsolutePath());
        System.out.println("  app JVM:   -Djavax.net.ssl.trustStore=" + truststore.toAbsolutePath()
                + " -Djavax.net.ssl.trustStoreType=PKCS12 -Djavax.net.ssl.trustStorePassword=" + pass);
        System.out.flush();
    }

    static String setting(Map<String, String> args, String name, String def) {
        String v = args.get(name);
        if (v == null) v = System.getProperty("backend." + name);
        return v == null || v.isEmpty() ? def : v;
    }

    /** Makes a fresh self-signed certificate for all host names with keytool and exports it into a trust store. */
    static SSLContext makeTls(Path keystore, Path truststore, Path cert, String pass) throws Exception {
        for (Path p : List.of(keystore, truststore, cert)) {
            if (p.toAbsolutePath().getParent() != null) Files.createDirectories(p.toAbsolutePath().getParent());
            Files.deleteIfExists(p);
        }
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        StringBuilder san = new StringBuilder("SAN=");
        for (String h : HOSTS) san.append("dns:").append(h).append(',');
        san.append("dns:localhost,ip:127.0.0.1");
        run(keytool, "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=youtube.appvendor.example, OU=Backend stand-in, O=pk.noclient.pknews",
                "-ext", san.toString(), "-keystore", keystore.toString(), "-storetype", "PKCS12",
                "-storepass", pass, "-keypass", pass);
        run(keytool, "-exportcert", "-rfc", "-alias", "backend", "-keystore", keystore.toString(), "-storetype", "PKCS12",
                "-storepass", pass, "-file", cert.toString());
        // Certificates stored unencrypted and without MAC, so the trust store also loads without a password.
        run(keytool, "-J-Dkeystore.pkcs12.certProtectionAlgorithm=NONE", "-J-Dkeystore.pkcs12.macAlgorithm=NONE",
                "-importcert", "-noprompt", "-alias", "backend", "-file", cert.toString(),
                "-keystore", truststore.toString(), "-storetype", "PKCS12", "-storepass", pass);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            ks.load(in, pass.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    static void run(String... command) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed (" + String.join(" ", command) + "):\n" + out);
    }
}
