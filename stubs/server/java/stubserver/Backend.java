// Stand-in for the app's backend server, which can't be had: the data and the endpoints the app
// calls (app.api.ApiService and the URLs the app builds itself). It loads the seed in
// stubs/server/data, keeps what the app posts in memory and answers from it.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;

final class Backend {
    static final long MIN = 60_000L, DAY = 86_400_000L;
    static final int PAGE = 10, COMMENTS = 20, BOOKS = 4;
    static final String LOGIN = "Vui lòng đăng nhập để sử dụng tính năng này", NO_COIN = "Số xu của bạn không đủ",
            NO_BOOK = "Truyện không tồn tại", NO_COMMENT = "Bình luận không tồn tại", NO_REQ = "Yêu cầu không tồn tại",
            WEB_ONLY = "Truyện này chỉ đọc được trên trình duyệt.", SHORT_PASS = "Mật khẩu cần tối thiểu 6 ký tự";
    static final String[] LEVELS = {"Tân Thủ", "Độc Giả", "Mọt Sách", "Học Sĩ", "Văn Nhân", "Đại Sư", "Tông Sư"};
    static final String[] COLORS = {"#9E9E9E", "#4CAF50", "#2196F3", "#9C27B0", "#FF9800", "#F44336", "#FFC107"};
    /** The keys ApiHelper.buildSignedParams signs, in its sorted order (sent as headers). */
    static final String[] SIGNED = {"action", "appversion", "check1", "check2", "coin", "deviceid", "emu", "exp", "id",
            "platform", "root", "task", "time", "uniqueid"};

    record Raw(String type, byte[] bytes) {}

    static class Cat { int id; String slug, name, gender; }
    static class Author { int id; String name, slug; }
    static class Chapter { int id, num, novelId; long created, words; boolean vip, audio; String name, content; }
    static class Book {
        int id, author, vipFrom; long read, ago, created, updated, lock; double lockDays;
        String name, desc, type, color = ""; boolean completed, audio, suggest, voicestar, web;
        List<Integer> cats = new ArrayList<>(), requestUsers = new ArrayList<>(); List<String> tags = new ArrayList<>(), titles, text;
        transient List<Chapter> chapters = new ArrayList<>(); transient Map<Integer, Integer> rates = new HashMap<>();
    }
    static class User {
        int id, level = 1, referers, checkinSeq, commentsToday; long coin, exp, expired, created, ago, checkinDay = -1, commentDay = -1;
        String email, pass, name, avatar = "", frame = "", phone = "", googleId = "", uniqueId; boolean nicknamePaid;
        Set<String> tasks = new HashSet<>(); Set<Integer> bought = new HashSet<>(); List<Integer> favorites = new ArrayList<>();
    }
    static class Comment { long id, replyTo, created, ago; int userId, novelId, chapterId, post, review; String content; Set<Integer> likes = new HashSet<>(); }
    static class Notify { long id, replyTo, created, ago; int userId, novelId, chapterId; boolean isComment; String title, message; }
    static class Req { long id, created, ago; int userId, novelId, previewId; String name, desc = "", src = "", status = ""; Map<Integer, Long> coins = new LinkedHashMap<>();
        List<Long> pledgedAgo = List.of(), pledged = new ArrayList<>(); } // when each pledge was made (the first with the request); seed: minutes ago of later ones
    static class Post { int id, replies; long created, ago; String block, title, content, author; }
    static class Review { long id, created, ago; int userId, novelId, score; String message; }
    static class Payment { int userId; long created, expired; String orderId, token, plan; }
    static class Seed {
        List<Cat> categories; List<Author> authors; List<Book> books; List<Post> posts; List<User> users; List<Comment> comments; List<Review> reviews;
        List<Notify> notifications; List<Req> requests; List<Map<String, Object>> banners; JsonObject conf, frames, emoji;
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Seed seed;
    final Map<Integer, Author> authors = new HashMap<>();
    final Map<Integer, Book> books = new LinkedHashMap<>();
    final Map<Integer, Chapter> chapters = new HashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final TreeMap<Long, Comment> comments = new TreeMap<>();
    final TreeMap<Long, Req> reqs = new TreeMap<>();
    final List<Notify> notifies = new ArrayList<>();
    final List<Review> reviews = new ArrayList<>();
    final List<Payment> payments = new ArrayList<>();
    final List<String> reports = new ArrayList<>();
    final Map<String, String> fcmTokens = new HashMap<>();
    final Set<String> referrals = new HashSet<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final long started = System.currentTimeMillis();
    String base = "", token;

    Backend(Path dir) throws Exception {
        JsonObject all = new JsonObject();
        for (String f : new String[]{"catalog.json", "community.json", "site.json"})
            JsonParser.parseString(Files.readString(dir.resolve(f))).getAsJsonObject().entrySet().forEach(e -> all.add(e.getKey(), e.getValue()));
        seed = gson.fromJson(all, Seed.class);
        long now = started;
        seed.authors.forEach(a -> authors.put(a.id, a));
        for (Book b : seed.books) {
            b.created = now - b.ago * MIN;
            b.lock = b.lockDays > 0 ? now + (long) (b.lockDays * DAY) : 0;
            int n = b.titles.size();
            for (int i = 0; i < n; i++) {
                Chapter c = new Chapter();
                c.id = b.id * 1000 + i + 1; c.num = i + 1; c.novelId = b.id; c.audio = b.audio;
                c.name = "Chương " + c.num + ": " + b.titles.get(i);
                c.vip = b.vipFrom > 0 && c.num >= b.vipFrom;
                c.created = b.created + i * (b.ago * MIN / n);
                StringBuilder t = new StringBuilder(c.name);
                for (int k = 0; k < b.text.size(); k++) t.append("\n\n").append(b.text.get((k + i) % b.text.size()));
                c.content = t.toString();
                c.words = c.content.split("\\s+").length;
                b.chapters.add(c); chapters.put(c.id, c);
            }
            b.updated = b.chapters.get(n - 1).created;
            books.put(b.id, b);
        }
        for (User u : seed.users) { u.created = now - u.ago * MIN; u.email = u.email.toLowerCase(); u.pass = sha(u.pass); u.uniqueId = uid(); users.put(u.id, u); }
        for (Comment c : seed.comments) { c.created = now - c.ago * MIN; comments.put(c.id, c); }
        for (Notify x : seed.notifications) { x.created = now - x.ago * MIN; notifies.add(x); }
        for (Post p : seed.posts) p.created = now - p.ago * MIN;
        for (Review r : seed.reviews) { r.created = now - r.ago * MIN; reviews.add(r); books.get(r.novelId).rates.put(r.userId, r.score); }
        for (Req r : seed.requests) {
            r.created = now - r.ago * MIN; reqs.put(r.id, r);
            r.pledged.add(r.created); r.pledgedAgo.forEach(a -> r.pledged.add(now - a * MIN));
            if (r.novelId > 0) books.get(r.novelId).requestUsers.addAll(r.coins.keySet());
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }
    static Map<String, Object> ok(Object data) { return m("success", true, "ok", true, "code", 200, "message", "", "data", data); }
    static Map<String, Object> fail(int code, String msg) { return m("success", false, "ok", false, "code", code, "message", msg); }
    static Map<String, Object> msg(Map<String, Object> r, String msg) { r.put("message", msg); return r; }
    static int num(String s) { try { return Integer.parseInt(s.trim()); } catch (Exception e) { return 0; } }
    static long lnum(String s) { try { return Long.parseLong(s.trim()); } catch (Exception e) { return 0; } }
    static int page(Map<String, String> q) { return Math.max(1, num(q.get("page"))); }
    static String uid() { return UUID.randomUUID().toString().replace("-", "").substring(0, 20).toUpperCase(); }
    static String sha(String s) {
        try { return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }
    /** Lowercase without Vietnamese diacritics, for search and slugs. */
    static String plain(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").replace('đ', 'd').replace('Đ', 'D').toLowerCase();
    }
    static <T> List<T> slice(List<T> l, int from, int n) { return from < 0 || from >= l.size() ? List.of() : l.subList(from, Math.min(l.size(), from + n)); }
    static <T> List<Object> map(Collection<T> l, Function<T, Object> f) { return l.stream().map(f).toList(); }
    static <T> Comparator<T> desc(ToLongFunction<T> f) { return (a, b) -> Long.compare(f.applyAsLong(b), f.applyAsLong(a)); }
    static JsonObject json(byte[] body) {
        try { return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject(); } catch (Exception e) { return null; }
    }
    static String str(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsString() : ""; }
    long now() { return System.currentTimeMillis(); }
    long today() { return (now() + 7 * 3_600_000L) / DAY; }
    boolean vip(User u) { return u != null && u.expired > now(); }
    int conf(String key) { return seed.conf.get(key).getAsInt(); }

    /** Dispatches one request (q gives "" for a missing parameter); returns a Map (sent as JSON), a Raw, or null (404). */
    synchronized Object handle(String method, String path, Map<String, String> q, Headers h, byte[] body, String base) {
        this.base = base;
        token = h.getFirst("x-yobo-authorization");
        User u = token == null ? null : tokens.get(token);
        User me = u != null && u.uniqueId.equals(h.getFirst("UniqueId")) ? u : null;
        String[] s = path.substring(1).split("/");
        if (s[0].equals("novelbox") && s.length > 1) return novelbox(method.equals("POST"), s, q, h, body, me);
        if (path.equals("/config.js")) return m("api", base);
        if (path.equals("/static/frame.json")) return seed.frames;
        if (path.equals("/static/emoji.json")) return seed.emoji;
        if (uploads.containsKey(path)) return new Raw("image/jpeg", uploads.get(path));
        if (s[0].equals("static")) return StubServer.image(path);
        if (s[0].equals("audio") && s.length == 2) {
            Chapter c = chapters.get(num(s[1].replace(".wav", "")));
            return c != null && c.audio ? new Raw("audio/wav", StubServer.wav(c.id)) : null;
        }
        return legacy(path, s, q, me);
    }

    Object novelbox(boolean post, String[] s, Map<String, String> q, Headers h, byte[] body, User me) {
        String sub = s.length > 2 ? s[2] : "";
        boolean needs = switch (s[1]) {
            case "favorite", "favorites", "comment", "purchase" -> !sub.equals("check");
            case "request" -> !sub.equals("contribute");
            case "user" -> !Set.of("login", "google", "fcm-token").contains(sub);
            case "novel" -> sub.equals("unlock") || s.length > 3 && s[3].equals("rate");
            default -> false;
        };
        if (needs && me == null) return fail(401, LOGIN);
        switch (s[1]) {
            case "dashboard": return dashboard();
            case "categories": return ok(m("total", seed.categories.size(), "categories", map(seed.categories, this::cat)));
            case "rank": return bookPage(shelf(sub, s.length > 3 ? s[3] : ""), page(q));
            case "author": {
                Author a = authors.values().stream().filter(x -> x.slug.equals(sub)).findFirst().orElse(null);
                if (a == null) return fail(404, "Tác giả không tồn tại");
                return bookPage(books.values().stream().filter(b -> b.author == a.id).toList(), num(q.get("page")));
            }
            case "search": return search(q);
            case "favorites": return bookPage(me.favorites.stream().map(books::get).toList(), page(q));
            case "favorite": {
                Book b = books.get(num(q.get("novelId")));
                if (b == null) return fail(404, NO_BOOK);
                me.favorites.remove((Integer) b.id);
                if (!sub.equals("remove")) me.favorites.add(0, b.id);
                return ok(m("isFavorite", me.favorites.contains(b.id), "novel", novel(b, me)));
            }
            case "novel": return s.length > 2 ? novel(s, q, me) : null;
            case "chapter": return readChapter(num(sub), h, me);
            case "chapter-comments": return commentPage(c -> c.chapterId == num(sub) && c.replyTo == 0, lnum(q.get("lastId")), me);
            case "novel-comments": return commentPage(c -> c.novelId == num(sub) && c.replyTo == 0 && c.post == 0 && c.review == 0, lnum(q.get("lastId")), me);
            case "comment-replies": {
                Comment c = comments.get(lnum(sub));
                if (c == null) return fail(404, NO_COMMENT);
                Map<String, Object> one = cm(c, me);
                one.put("replies", map(comments.values().stream().filter(r -> r.replyTo == c.id).toList(), r -> cm(r, me)));
                return ok(m("total", one.get("replyCount"), "page", 1, "comment", one, "comments", List.of()));
            }
            case "comment": return comment(sub, q, me);
            case "notifications":
                return ok(m("notifies", map(slice(notifies.stream().filter(x -> x.userId == 0 || me != null && x.userId == me.id)
                        .sorted(desc(x -> x.created)).toList(), (page(q) - 1) * PAGE, PAGE), this::notify)));
            case "request": return request(sub, q, me);
            case "requests": {
                if (sub.equals("user")) {
                    int id = me != null ? me.id : num(q.get("userId"));
                    return reqPage(reqs.descendingMap().values().stream().filter(r -> r.coins.containsKey(id)).toList(), page(q));
                }
                String order = q.get("orderby");
                long since = order.equals("week") ? now() - 7 * DAY : order.equals("month") ? now() - 30 * DAY : 0;
                return reqPage(reqs.values().stream().filter(r -> r.created >= since)
                        .sorted(order.isEmpty() || order.equals("new") ? desc(r -> r.created) : order.equals("old") ? Comparator.comparingLong((Req r) -> r.created)
                                : order.equals("updated") ? desc((Req r) -> Collections.max(r.pledged)) : desc(Backend::total)).toList(), page(q));
            }
            case "donors": {
                List<User> l = users.values().stream().filter(x -> contributed(x) > 0).sorted(desc(this::contributed)).toList();
                return ok(m("total", l.size(), "page", page(q), "totalPage", (l.size() + PAGE - 1) / PAGE,
                        "users", map(slice(l, (page(q) - 1) * PAGE, PAGE), x -> info(x, false))));
            }
            case "user": return user(post, s, q, h, body, me);
            case "purchase": return purchase(sub.equals("check"), body, me);
            case "config":
                return ok(m("conf", m("conf", JsonParser.parseString(seed.conf.toString().replace("{base}", base)), "version", 1, "updated", started)));
            case "referer": {
                User r = users.get(num(q.get("ref-id")));
                if (r == null) return fail(404, "Người giới thiệu không tồn tại");
                if (me != null && me.id == r.id) return fail(400, "Không thể tự giới thiệu chính mình");
                if (referrals.add(String.valueOf(h.getFirst("DeviceId")))) r.referers++;
                return ok(null);
            }
            case "report", "page": return page(post, s, q, h);
            default: return null;
        }
    }

    // ---- books ----
    Map<String, Object> cat(Cat c) { return m("id", c.id, "slug", c.slug, "name", c.name); }
    Cat catOf(int id) { return seed.categories.stream().filter(c -> c.id == id).findFirst().orElseThrow(); }
    String label(Book b) { return switch (b.type) { case "vip" -> "VIP"; case "dich" -> "Dịch"; default -> "Convert"; }; }
    String cover(int id) { return "/static/covers/" + id + ".png"; }
    long commentCount(Book b) { return comments.values().stream().filter(c -> c.novelId == b.id).count(); }

    Map<String, Object> novel(Book b, User me) {
        Author a = authors.get(b.author);
        List<Object> cs = map(b.cats, id -> cat(catOf(id)));
        int n = b.chapters.size();
        return m("id", b.id, "name", b.name, "slug", plain(b.name).replace(' ', '-'), "unsignedName", plain(b.name), "desc", b.desc,
                "cover", cover(b.id), "color", b.color, "string", label(b), "src", "", "status", b.completed ? 2 : 1,
                "completed", b.completed, "refStasus", "", "totalWords", b.chapters.stream().mapToLong(c -> c.words).sum(),
                "created", b.created, "updated", b.updated, "read", b.read, "lock", b.lock, "requestUsers", b.requestUsers,
                "paid", me != null && b.requestUsers.contains(me.id), "voicestar", b.voicestar, "authorId", a.id, "authorName", a.name,
                "author", m("id", a.id, "name", a.name, "slug", a.slug, "status", 1, "created", 0), "chapters", n, "contentNum", n,
                "audioNum", b.audio ? n : 0, "collectedChapters", n, "cats", cs, "categories", b.cats, "catName", catOf(b.cats.get(0)).name,
                "tags", b.tags, "rate", b.rates.isEmpty() ? null : m("count", b.rates.size(), "score", b.rates.values().stream().mapToInt(i -> i).sum()),
                "comment", commentCount(b));
    }

    /** The dashboard's shape: author as a name, categories as "cates". */
    Map<String, Object> dash(Book b) {
        return m("id", b.id, "name", b.name, "cover", cover(b.id), "author", authors.get(b.author).name, "color", b.color,
                "string", label(b), "tags", b.tags, "cates", map(b.cats, id -> cat(catOf(id))));
    }

    Map<String, Object> chap(Chapter c) {
        return m("id", c.id, "hasContent", true, "hasAudio", c.audio, "novelId", c.novelId, "slug", "chuong-" + c.num, "chapterNum", c.num,
                "name", c.name, "contributor", "", "status", 1, "words", c.words, "created", c.created, "vip", c.vip, "src", "", "link", "");
    }

    /** A shelf: top, suggest, update, all, a category slug or name, an author slug or a tag; sorted by sort. */
    List<Book> shelf(String tag, String sort) {
        Comparator<Book> order = switch (tag.equals("top") ? "view" : sort) {
            case "view", "read" -> desc(b -> b.read);
            case "created", "new" -> desc(b -> b.created);
            case "rate" -> desc(b -> (long) (100 * b.rates.values().stream().mapToInt(i -> i).average().orElse(0)));
            case "comment" -> desc(this::commentCount);
            default -> desc(b -> b.updated);
        };
        Predicate<Book> f = switch (tag) {
            case "top", "update", "all", "" -> b -> true;
            case "suggest" -> b -> b.suggest;
            default -> b -> b.cats.stream().anyMatch(id -> catOf(id).slug.equals(tag) || catOf(id).name.equals(tag)) || authors.get(b.author).slug.equals(tag)
                    || b.tags.stream().anyMatch(t -> plain(t).equals(plain(tag)));
        };
        return books.values().stream().filter(f).sorted(order).toList();
    }

    /** Page -1 gives every book. */
    Map<String, Object> bookPage(List<Book> l, int page) {
        return ok(m("novels", map(page == -1 ? l : slice(l, (Math.max(1, page) - 1) * BOOKS, BOOKS), b -> novel(b, null)), "page", page, "total", l.size()));
    }

    Object dashboard() {
        List<Object> cats = new ArrayList<>();
        for (Cat c : seed.categories) {
            List<Book> l = shelf(c.slug, "");
            if (!l.isEmpty()) cats.add(m("name", c.name, "slug", c.slug, "books", map(l, this::dash)));
        }
        return ok(m("id", "home", "banner", map(seed.banners, b -> m("id", ((Number) b.get("id")).intValue(), "name", b.get("name"), "type", b.get("type"),
                        "image", "/static/banners/" + ((Number) b.get("id")).intValue() + ".png", "link", String.valueOf(b.get("link")).replace("{base}", base))),
                "top", map(slice(shelf("top", ""), 0, 10), this::dash), "update", map(slice(shelf("update", ""), 0, 10), this::dash),
                "suggest", map(shelf("suggest", ""), this::dash), "categories", cats));
    }

    Object search(Map<String, String> q) {
        String query = plain(q.get("query")).trim(), type = q.get("type"), state = q.get("state");
        List<Integer> cates = Arrays.stream(q.get("cates").split(";")).filter(x -> !x.isBlank()).map(Backend::num).toList();
        if (query.isEmpty() && cates.isEmpty() && type.isEmpty() && state.isEmpty()) return fail(400, "Vui lòng nhập từ khóa tìm kiếm");
        return bookPage(books.values().stream().filter(b -> (query.isEmpty() || plain(b.name).contains(query)
                        || plain(authors.get(b.author).name).contains(query) || b.tags.stream().anyMatch(t -> plain(t).contains(query)))
                && b.cats.containsAll(cates) && (type.isEmpty() || b.type.equals(type))
                && (state.isEmpty() || b.completed == state.equals("completed"))).sorted(desc(b -> b.read)).toList(), page(q));
    }

    Object novel(String[] s, Map<String, String> q, User me) {
        Book b = books.get(num(s[2].equals("unlock") ? q.get("id") : s[2]));
        if (b == null) return fail(404, NO_BOOK);
        if (s[2].equals("unlock")) {
            if (b.lock > now() && !b.requestUsers.contains(me.id)) {
                int price = conf("unlockcoins");
                if (me.coin < price) return fail(402, NO_COIN + ", cần " + price + " xu để mở khóa truyện này");
                me.coin -= price;
                b.requestUsers.add(me.id);
            }
            return ok(m("isFavorite", me.favorites.contains(b.id), "novel", novel(b, me)));
        }
        if (b.web) return fail(403, WEB_ONLY);
        switch (s.length > 3 ? s[3] : "") {
            case "": return ok(m("isFavorite", me != null && me.favorites.contains(b.id), "novel", novel(b, me)));
            case "chapters": return ok(m("chapters", map(b.chapters, this::chap)));
            case "latest-chapters": {
                List<Chapter> l = new ArrayList<>(b.chapters);
                Collections.reverse(l);
                return ok(m("latest", map(slice(l, 0, 3), this::chap)));
            }
            case "related":
                return ok(m("relate", map(books.values().stream().filter(o -> o.id != b.id && (o.author == b.author
                        || o.cats.stream().anyMatch(b.cats::contains))).limit(6).toList(), o -> novel(o, me))));
            case "rate": {
                int score = num(q.get("score"));
                if (score < 1 || score > 5) return fail(400, "Điểm đánh giá từ 1 đến 5");
                reviews.removeIf(r -> r.novelId == b.id && r.userId == me.id);
                Review r = new Review();
                r.id = reviews.stream().mapToLong(x -> x.id).max().orElse(0) + 1; r.userId = me.id; r.novelId = b.id; r.score = score;
                r.message = q.get("message").trim(); r.created = now();
                reviews.add(r);
                b.rates.put(me.id, score);
                Map<String, Object> res = ok(null);
                res.put("reviews", map(reviews.stream().filter(x -> x.novelId == b.id).toList(), this::review));
                return res;
            }
            default: return null;
        }
    }

    Object readChapter(int id, Headers h, User me) {
        Chapter c = chapters.get(id);
        if (c == null) return fail(404, "Chương không tồn tại");
        String bad = badSign(h, "chapter", "id", "" + id);
        if (bad != null) return fail(403, bad);
        Book b = books.get(c.novelId);
        if (b.web) return fail(403, WEB_ONLY);
        if (b.lock > now() && (me == null || !b.requestUsers.contains(me.id))) return fail(403, seed.conf.get("messageunlock").getAsString());
        if (c.vip && !vip(me) && (me == null || !me.bought.contains(c.id))) {
            // A non-VIP reader who chose to unlock with coins (VipActivity) pays the chapter price once.
            if (me == null) return fail(403, "Đây là chương VIP, vui lòng nâng cấp VIP để đọc.");
            int price = conf("chaptercoins");
            if (me.coin < price) return fail(402, NO_COIN + ", cần " + price + " xu để mở chương này");
            me.coin -= price;
            me.bought.add(c.id);
        }
        b.read++;
        Map<String, Object> ch = chap(c);
        ch.put("content", c.content);
        ch.put("audio", c.audio ? "/audio/" + c.id + ".wav" : "");
        ch.put("iv", "");
        return ok(m("chapter", ch, "user", me == null ? null : info(me, true)));
    }

    /** Checks the signature ApiHelper.buildSignedParams puts in the headers; null when it holds. */
    String badSign(Headers h, String action, String argKey, String arg) {
        StringBuilder signed = new StringBuilder();
        for (String k : SIGNED) if (h.getFirst(k) != null) signed.append(h.getFirst(k)).append('|');
        String time = h.getFirst("time");
        if (time == null || !NativeHash.hash("sign", signed.toString()).equals(h.getFirst("sign"))
                || !NativeHash.hash("time", "" + lnum(time) / 1000).equals(h.getFirst("check1"))
                || !action.equals(h.getFirst("action")) || arg != null && !arg.equals(h.getFirst(argKey)))
            return "Yêu cầu không hợp lệ, vui lòng cập nhật ứng dụng.";
        return null;
    }

    // ---- comments and notifications ----
    Map<String, Object> cm(Comment c, User me) {
        Chapter ch = chapters.get(c.chapterId);
        return m("id", c.id, "content", c.content, "userId", "" + c.userId, "novelId", "" + c.novelId,
                "chapterId", c.chapterId, "chapterName", ch == null ? "" : ch.name, "replyTo", c.replyTo, "created", c.created,
                "updated", c.created, "likeCount", c.likes.size(), "replyCount", comments.values().stream().filter(r -> r.replyTo == c.id).count(),
                "isLiked", me != null && c.likes.contains(me.id), "userInfo", info(users.get(c.userId), false));
    }

    /** Newest first; lastId -N gives comment N and those older than it, lastId N those newer than N. */
    Object commentPage(Predicate<Comment> f, long lastId, User me) {
        List<Comment> all = comments.descendingMap().values().stream().filter(f).toList();
        return ok(m("total", all.size(), "page", 1, "comments",
                map(all.stream().filter(c -> lastId < 0 ? c.id <= -lastId : c.id > lastId).limit(COMMENTS).toList(), c -> cm(c, me))));
    }

    /** A post's or a review's comments in the given order, paged by start/limit. */
    Object postComments(Predicate<Comment> f, Comparator<Comment> order, int start, int limit, User me) {
        List<Comment> all = comments.values().stream().filter(f).sorted(order).toList();
        return ok(m("total", all.size(), "page", start / Math.max(1, limit) + 1, "comments", map(slice(all, start, limit), c -> cm(c, me))));
    }

    Object comment(String sub, Map<String, String> q, User me) {
        Comment c = comments.get(lnum(q.get("id")));
        if (!sub.isEmpty() && c == null) return fail(404, NO_COMMENT);
        if (sub.equals("like")) {
            c.likes.add(me.id);
            return ok(m("id", c.id, "count", c.likes.size(), "liked", true));
        }
        if (sub.equals("report")) {
            if (c.userId != me.id) return fail(403, "Bạn chỉ có thể xóa bình luận của mình");
            comments.values().removeIf(x -> x.id == c.id || x.replyTo == c.id);
            return ok(null);
        }
        String content = q.get("content").trim();
        int novelId = num(q.get("novelId"));
        Comment parent = comments.get(lnum(q.get("replyTo")));
        if (content.isEmpty()) return fail(400, "Xin vui lòng nhập nội dung.");
        if (content.length() > 2000) return fail(400, "Nội dung quá dài");
        if (novelId != 0 && !books.containsKey(novelId)) return fail(404, NO_BOOK);
        if (lnum(q.get("replyTo")) != 0 && parent == null) return fail(404, NO_COMMENT);
        if (novelId == 0 && seed.conf.get("chat").getAsString().equals("vip") && !vip(me))
            return fail(403, "Bạn cần Nâng cấp VIP để sử dụng tính năng này.");
        Comment n = new Comment();
        n.id = comments.isEmpty() ? 1 : comments.lastKey() + 1; n.userId = me.id; n.content = content; n.created = now();
        n.novelId = parent != null ? parent.novelId : novelId;
        n.chapterId = parent != null ? parent.chapterId : num(q.get("chapterId"));
        n.replyTo = parent != null ? parent.id : 0;
        comments.put(n.id, n);
        if (me.commentDay != today()) { me.commentDay = today(); me.commentsToday = 0; }
        if (me.commentsToday < (vip(me) ? 10 : 2)) { me.commentsToday++; me.exp += 3; me.coin += 1; }
        if (parent != null && parent.userId != me.id) {
            Notify x = new Notify();
            x.id = notifies.stream().mapToLong(o -> o.id).max().orElse(0) + 1; x.userId = parent.userId; x.isComment = true;
            x.novelId = n.novelId; x.chapterId = n.chapterId; x.replyTo = parent.id; x.created = n.created;
            x.title = me.name + " đã trả lời bình luận"; x.message = content;
            notifies.add(x);
        }
        return ok(m("total", 1, "page", 1, "comment", cm(n, me), "comments", List.of(cm(n, me))));
    }

    Map<String, Object> notify(Notify x) {
        return m("key", "n" + x.id, "title", x.title, "message", x.message, "created", x.created, "isComment", x.isComment,
                "novelId", x.novelId, "chapterId", x.chapterId, "replyTo", x.replyTo, "cover", x.novelId > 0 ? cover(x.novelId) : "");
    }

    // ---- requests and coin pledges ----
    long contributed(User u) { return reqs.values().stream().mapToLong(r -> r.coins.getOrDefault(u.id, 0L)).sum(); }
    static long total(Req r) { return r.coins.values().stream().mapToLong(x -> x).sum(); }
    Map<String, Object> brief(User u) { return m("id", u.id, "userId", "" + u.id, "name", u.name, "uniqueId", "", "avatar", u.avatar, "email", ""); }
    Map<String, Object> rq(Req r) {
        return m("id", r.id, "previewId", r.previewId, "novelId", r.novelId, "name", r.name, "desc", r.desc, "src", r.src,
                "status", r.status, "coin", total(r), "created", r.created, "initUser", brief(users.get(r.userId)));
    }
    Map<String, Object> reqPage(List<Req> l, int page) {
        return ok(m("page", page, "totalPage", Math.max(1, (l.size() + PAGE - 1) / PAGE), "requests", map(slice(l, (page - 1) * PAGE, PAGE), this::rq)));
    }

    Object request(String sub, Map<String, String> q, User me) {
        boolean create = sub.isEmpty();
        Req r = create ? new Req() : reqs.get(lnum(q.get("id")));
        if (r == null) return fail(404, NO_REQ);
        if (sub.equals("contribute")) {
            Map<String, Object> one = rq(r);
            one.put("users", map(r.coins.entrySet().stream().sorted(desc(Map.Entry::getValue)).toList(), e -> {
                Map<String, Object> b = brief(users.get(e.getKey())); b.put("contributed", e.getValue()); return b; }));
            return ok(m("request", one));
        }
        long coin = lnum(q.get("coin"));
        int min = conf(create ? "deposit_create" : "deposit_min");
        if ("closed".equals(r.status)) return fail(400, "Yêu cầu này đã đóng");
        if (create && q.get("name").isBlank()) return fail(400, "Tên truyện không thể để trống");
        if (coin < min) return fail(400, "Số xu cần tối thiểu là " + min + " Xu");
        if (me.coin < coin) return fail(402, NO_COIN);
        me.coin -= coin;
        if (create) {
            r.id = reqs.isEmpty() ? 1 : reqs.lastKey() + 1; r.userId = me.id; r.created = now(); r.name = q.get("name").trim();
            r.desc = q.get("desc"); r.src = q.get("src");
            reqs.put(r.id, r);
        }
        r.coins.merge(me.id, coin, Long::sum);
        r.pledged.add(now());
        if (r.novelId > 0 && !books.get(r.novelId).requestUsers.contains(me.id)) books.get(r.novelId).requestUsers.add(me.id);
        return ok(m("page", 1, "totalPage", 1, "requests", List.of(rq(r))));
    }

    // ---- accounts ----
    Map<String, Object> info(User u, boolean self) {
        int lv = Math.min(u.level, LEVELS.length) - 1;
        return m("id", u.id, "userId", "" + u.id, "uniqueId", self ? u.uniqueId : "", "token", self ? token : "",
                "email", self ? u.email : "", "name", u.name, "nickname", "", "avatar", u.avatar, "frame", u.frame, "phone", u.phone,
                "coin", u.coin, "vip", vip(u), "expired", u.expired, "created", u.created, "level", u.level,
                "levelProcess", (int) Math.min(100, u.exp / u.level), "levelName", LEVELS[lv], "levelColor", COLORS[lv],
                "nicknameColor", "", "platform", "android", "referers", u.referers, "contributed", contributed(u));
    }
    Map<String, Object> me(User u) { return ok(m("user", info(u, true))); }

    Map<String, Object> session(User u) {
        token = UUID.randomUUID().toString();
        tokens.put(token, u);
        return me(u);
    }

    User account(String email, String name) {
        User u = users.values().stream().filter(x -> x.email.equals(email)).findFirst().orElse(null);
        if (u != null || name == null) return u;
        u = new User();
        u.id = users.keySet().stream().mapToInt(i -> i).max().orElse(1000) + 1; u.email = email; u.name = name;
        u.created = now(); u.uniqueId = uid();
        users.put(u.id, u);
        return u;
    }

    /** Level-ups, experience and task rewards come with the signature; a level needs 100 x level experience. */
    Object user(boolean post, String[] s, Map<String, String> q, Headers h, byte[] body, User me) {
        String sub = s.length > 2 ? s[2] : "", bad = null;
        if (!post) {
            String name = String.join("/", Arrays.copyOfRange(s, 2, s.length)).trim();
            if (sub.isEmpty()) return me(me);
            if (name.length() < 2 || name.length() > 30) return fail(400, "Tên phải từ 2 đến 30 ký tự");
            me.name = name;
            return me(me);
        }
        if (Set.of("exp", "level-up", "task").contains(sub)) bad = badSign(h, sub.equals("task") ? "check-in" : sub, null, null);
        if (bad != null) return fail(403, bad);
        String email = q.get("email").trim().toLowerCase(), pass = q.get("pass");
        switch (sub) {
            case "login": {
                User u = account(email, null);
                if (u == null) {
                    if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail(400, "Email không hợp lệ");
                    if (pass.length() < 6) return fail(400, SHORT_PASS);
                    u = account(email, email.substring(0, email.indexOf('@')));
                    u.pass = sha(pass);
                } else if (u.pass == null || !u.pass.equals(sha(pass))) return fail(400, "Email hoặc mật khẩu không đúng");
                return session(u);
            }
            case "google": {
                String gid = q.get("uniqueId");
                if (email.isEmpty() || gid.isEmpty()) return fail(400, "Có lỗi xảy ra, vui lòng đăng nhập lại.");
                User u = account(email, q.get("name").isBlank() ? email : q.get("name"));
                if (!u.googleId.isEmpty() && !u.googleId.equals(gid)) return fail(400, "Tài khoản Google không khớp");
                u.googleId = gid;
                return session(u);
            }
            case "logout": tokens.remove(token); return ok(null);
            case "fcm-token": fcmTokens.put(String.valueOf(h.getFirst("DeviceId")), q.get("token")); return ok(null);
            case "password":
                if (pass.length() < 6) return fail(400, SHORT_PASS);
                me.pass = sha(pass);
                return me(me);
            case "avatar": {
                byte[] img;
                try { img = Base64.getMimeDecoder().decode(q.get("image")); } catch (IllegalArgumentException e) { img = new byte[0]; }
                boolean png = img.length > 8 && img[0] == (byte) 0x89 && img[1] == 'P', jpg = img.length > 3 && img[0] == (byte) 0xFF && img[1] == (byte) 0xD8;
                if (!png && !jpg) return fail(400, "Ảnh không hợp lệ");
                me.avatar = "/static/avatars/" + me.id + "-" + now() + (png ? ".png" : ".jpg");
                uploads.put(me.avatar, img);
                return me(me);
            }
            case "update":
                if (q.containsKey("frame")) {
                    for (String f : q.get("frame").split("\\|")) {
                        if (f.isEmpty() || inFrames("free", f)) continue;
                        if (!inFrames("vip", f) && !inFrames("animated", f) && !inFrames("gif", f)) return fail(404, "Khung không tồn tại");
                        if (!vip(me)) return fail(403, "Khung này chỉ dành cho thành viên VIP");
                    }
                    me.frame = q.get("frame");
                }
                if (!q.get("username").isBlank()) me.name = q.get("username").trim();
                return me(me);
            case "nickname":
                if (me.coin < 100) return fail(402, NO_COIN);
                me.coin -= 100;
                me.nicknamePaid = true;
                return me(me);
            case "data": {
                JsonObject o = json(body), prev = me.phone.isEmpty() ? new JsonObject() : json(me.phone.getBytes(StandardCharsets.UTF_8));
                String nick = o == null ? "" : str(o, "nickname").trim();
                long was = prev != null && prev.has("time") ? prev.get("time").getAsLong() : 0, sec = now() / 1000;
                boolean free = was > 0 && sec <= was + 3600;
                if (nick.isEmpty() || nick.length() > 30) return fail(400, "Danh hiệu không hợp lệ");
                if (!free && !me.nicknamePaid) return fail(402, "Cập nhật danh hiệu cần 100 xu");
                me.nicknamePaid = false;
                me.phone = gson.toJson(m("nickname", nick, "time", free ? was : sec));
                return me(me);
            }
            case "exp": {
                int exp = num(h.getFirst("exp"));
                if (exp <= 0 || exp > 500) return fail(400, "Kinh nghiệm không hợp lệ");
                me.exp += exp;
                return me(me);
            }
            case "level-up": {
                int price = Math.max(0, 5 * (me.level - 4));
                if (me.exp < me.level * 100L) return fail(400, "Bạn chưa đủ kinh nghiệm để thăng cấp");
                if (me.coin < price) return fail(402, NO_COIN);
                me.coin -= price; me.exp -= me.level * 100L; me.level++;
                return msg(me(me), "Chúc mừng bạn đã lên cấp " + me.level);
            }
            case "task": {
                String task = String.valueOf(h.getFirst("task"));
                int coin;
                if (task.equals("add_coin_checkin")) {
                    if (me.checkinDay == today()) return fail(400, "Hôm nay bạn đã điểm danh rồi");
                    int seq = me.checkinDay == today() - 1 ? me.checkinSeq : 0;
                    coin = seq >= 6 ? 3 + new Random().nextInt(3) : seq > 3 ? 2 : 1;
                    me.checkinSeq = seq + 1; me.checkinDay = today();
                } else if (task.equals("add_coin_notification")) {
                    if (!me.tasks.add(task)) return fail(400, "Bạn đã nhận thưởng nhiệm vụ này rồi");
                    coin = 1;
                } else return fail(400, "Nhiệm vụ không hợp lệ");
                me.coin += coin;
                return msg(ok(m("user", info(me, true), "sequenceCheckin", me.checkinSeq, "coinAdded", coin)), "Bạn nhận được " + coin + " xu");
            }
            default: return null;
        }
    }

    boolean inFrames(String kind, String f) { return seed.frames.getAsJsonArray(kind).contains(new JsonPrimitive(f)); }

    /** Records a purchase the app posts (Play Billing's JSON plus basePlanId) and extends VIP by its plan. */
    Object purchase(boolean check, byte[] body, User me) {
        JsonObject p = json(body);
        if (p == null) return fail(400, "Thông tin thanh toán không hợp lệ");
        String token = str(p, "purchaseToken"), order = str(p, "orderId");
        Payment old = payments.stream().filter(x -> !token.isEmpty() && x.token.equals(token) || !order.isEmpty() && order.equals(x.orderId)).findFirst().orElse(null);
        if (check) return ok(old == null ? m() : m("user", info(users.get(old.userId), false), "payment", payment(old, users.get(old.userId))));
        if (token.isEmpty()) return fail(400, "Thông tin thanh toán không hợp lệ");
        if (p.has("purchaseState") && p.get("purchaseState").getAsInt() != 0) return fail(400, "Giao dịch chưa hoàn tất");
        if (old != null && old.userId != me.id) return fail(409, "Giao dịch đã được dùng cho tài khoản khác");
        if (old == null) {
            String plan = p.has("basePlanId") ? str(p, "basePlanId") : "pack1";
            int months = switch (plan) { case "pack3" -> 3; case "pack6" -> 6; case "pack12" -> 12; default -> 1; };
            old = new Payment();
            old.userId = me.id; old.token = token; old.orderId = order; old.plan = plan; old.created = now();
            old.expired = old.created + months * 30 * DAY;
            me.expired = Math.max(now(), me.expired) + months * 30 * DAY;
            payments.add(old);
        }
        return ok(m("user", info(me, true), "payment", payment(old, me)));
    }

    Map<String, Object> payment(Payment p, User u) {
        return m("userId", "" + u.id, "email", u.email, "orderId", p.orderId, "amount", p.plan, "created", p.created,
                "expired", p.expired, "vipExpired", u.expired);
    }

    /** The web pages the app opens in WebActivity (chapter error report, config links); the uid cookie names the user. */
    Object page(boolean post, String[] s, Map<String, String> q, Headers h) {
        String uid = "";
        for (String c : String.valueOf(h.getFirst("Cookie")).split(";\\s*")) if (c.startsWith("uid=")) uid = c.substring(4);
        String fuid = uid;
        User u = users.values().stream().filter(x -> x.uniqueId.equals(fuid)).findFirst().orElse(null);
        boolean report = s[1].equals("report");
        Chapter c = chapters.get(num(q.get("chapter-id")));
        String title = report ? "Báo lỗi chương" : s.length > 2 ? s[2].replace('-', ' ') : "Trang";
        String text = u == null ? "Bạn chưa đăng nhập." : "Xin chào " + u.name + ".";
        if (report && post) {
            reports.add(q.get("chapter-id") + ": " + q.get("content"));
            text = "Cảm ơn bạn đã báo lỗi, chúng tôi sẽ sửa sớm.";
        } else if (report && c != null) {
            text += "<p>" + c.name + "</p><form method=post><input type=hidden name=chapter-id value=" + c.id
                    + "><textarea name=content></textarea><button>Gửi</button></form>";
        }
        String html = "<!doctype html><html><head><meta charset=utf-8><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
        return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- fixed-path calls: community boards, book lists, old category and ranking lists ----
    Map<String, Object> catBook(Book b) {
        return m("_id", "" + b.id, "bookId", "" + b.id, "title", b.name, "author", authors.get(b.author).name,
                "category", catOf(b.cats.get(0)).name, "cover", cover(b.id), "shortIntro", b.desc, "tags", b.tags,
                "msgCount", commentCount(b), "msgValue", "", "distillateTag", "" + b.id);
    }
    /** The topic lists: each tag that two or more books share; its id is the tag, whose ranking lists those books. */
    List<Object> topics() {
        Map<String, List<Book>> byTag = new LinkedHashMap<>();
        books.values().forEach(b -> b.tags.forEach(t -> byTag.computeIfAbsent(t, k -> new ArrayList<>()).add(b)));
        return map(byTag.entrySet().stream().filter(e -> e.getValue().size() > 1).toList(), e -> m("_id", e.getKey(), "title", e.getKey(),
                "author", e.getValue().size() + " truyện", "category", String.join(", ", e.getValue().stream().map(b -> catOf(b.cats.get(0)).name).distinct().toList()),
                "cover", cover(e.getValue().get(0).id), "shortIntro", String.join(", ", e.getValue().stream().map(b -> b.name).toList()), "distillateTag", e.getKey()));
    }
    Map<String, Object> post(Post p) {
        return m("_id", "" + p.id, "title", p.title, "content", p.content, "created", p.created, "author", m("nickname", p.author), "detail", m());
    }
    Map<String, Object> review(Review r) {
        User u = users.get(r.userId);
        return m("_id", "" + r.id, "title", r.message, "content", r.message, "rating", r.score, "created", r.created, "detail", m(),
                "book", m("_id", "" + r.novelId, "title", books.get(r.novelId).name), "author", m("nickname", u.name, "avatar", u.avatar));
    }

    Object legacy(String path, String[] s, Map<String, String> q, User me) {
        int start = num(q.get("start")), limit = q.containsKey("limit") ? num(q.get("limit")) : 20;
        String sub = s.length > 1 ? s[1] : "", id = s.length > 2 ? s[2] : "";
        switch (s[0]) {
            case "api": {
                Book b = books.get(num(q.get("id")));
                return q.get("action").equals("booklist") && b != null ? m("ok", true, "novel", novel(b, me)) : m("ok", false);
            }
            case "cats": {
                Map<String, Object> r = m("ok", true);
                for (String g : new String[]{"male", "female"})
                    r.put(g, map(seed.categories.stream().filter(c -> c.gender.equals(g)).toList(), c -> path.endsWith("statistics")
                            ? m("name", c.name, "bookCount", shelf(c.slug, "").size())
                            : m("name", c.name, "subCategories", shelf(c.slug, "").stream().flatMap(b -> b.tags.stream()).distinct().toList())));
                return r;
            }
            case "book": {
                String major = q.get("major"), minor = q.get("minor"), tags = q.get("tags");
                return m("ok", true, "books", map(slice(books.values().stream().filter(b -> sub.equals("by-tags")
                        ? b.tags.stream().anyMatch(t -> plain(t).equals(plain(tags)))
                        : (major.isEmpty() || b.cats.stream().anyMatch(c -> catOf(c).name.equals(major)))
                        && (minor.isEmpty() || b.tags.contains(minor)) && (!q.get("type").equals("over") || b.completed)).toList(), start, limit), this::catBook));
            }
            case "ranking": {
                if (sub.isEmpty()) return m("ok", true, "ranking", m("title", "", "books", topics()));
                if (!sub.equals("gender")) return m("ok", true, "ranking", m("title", sub, "books", map(shelf(s[s.length - 1], ""), this::catBook)));
                Map<String, Object> r = m("ok", true);
                for (String g : new String[]{"male", "female"}) {
                    List<Object> l = new ArrayList<>(List.of(m("title", "Đọc nhiều", "rankingId", "top", "cover", cover(0)),
                            m("title", "Mới cập nhật", "rankingId", "update", "cover", cover(1), "isNew", true)));
                    seed.categories.stream().filter(c -> c.gender.equals(g)).forEach(c -> l.add(m("title", c.name, "rankingId", c.slug, "cover", cover(c.id))));
                    r.put(g, l);
                }
                return r;
            }
            case "post": {
                if (path.endsWith("/comment/best")) // most liked first, then newest
                    return postComments(c -> c.post == num(sub), Backend.<Comment>desc(c -> c.likes.size()).thenComparing(desc(c -> c.created)), start, limit, me);
                if (sub.equals("review") && path.endsWith("/comment"))
                    return postComments(c -> c.review == num(id), desc(c -> c.created), start, limit, me);
                if (sub.equals("review") && id.equals("by-book"))
                    return m("ok", true, "reviews", map(slice(reviews.stream().filter(r -> q.get("book").isEmpty() || ("" + r.novelId).equals(q.get("book")))
                            .sorted(desc(r -> r.created)).toList(), start, limit), this::review));
                if (sub.equals("review")) {
                    Review r = reviews.stream().filter(x -> ("" + x.id).equals(id)).findFirst().orElse(null);
                    return r == null ? m("ok", false) : m("ok", true, "review", review(r));
                }
                if (sub.equals("help") && !id.isEmpty()) {
                    Post p = seed.posts.stream().filter(x -> ("" + x.id).equals(id)).findFirst().orElse(null);
                    return p == null ? m("ok", false) : m("ok", true, "help", post(p));
                }
                String block = sub.equals("help") ? "help" : q.get("block");
                return m("ok", true, sub.equals("help") ? "helps" : "posts", map(slice(seed.posts.stream().filter(p -> p.block.equals(block))
                        .sorted(desc(p -> q.get("sort").equals("comment-count") ? p.replies : p.created)).toList(), start, limit), this::post));
            }
            default: return null;
        }
    }
}
