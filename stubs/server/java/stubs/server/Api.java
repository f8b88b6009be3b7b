// Stands in for the backend's REST API under /api/v1/.
package stubs.server;

import static stubs.server.Store.m;
import static stubs.server.Store.now;
import static stubs.server.Store.iso;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import stubs.server.Store.Comic;
import stubs.server.Store.Drama;
import stubs.server.Store.Gate;
import stubs.server.Store.Msg;
import stubs.server.Store.Notice;
import stubs.server.Store.Session;
import stubs.server.Store.Ticket;
import stubs.server.Store.User;

/** The REST endpoints under /api/v1/ (ApiService). Each handler returns the envelope's data or throws Halt. */
final class Api {
    static final SecureRandom RANDOM = new SecureRandom();
    static final long TOKEN_TTL_MS = 30L * 24 * 3600 * 1000;

    static final class Halt extends RuntimeException {
        final int status;
        final Object body;
        Halt(int status, int code, String message, Object data) {
            super(message, null, false, false);
            this.status = status;
            this.body = m("code", code, "message", message, "data", data);
        }
    }

    private List<Object> ranked(boolean comic, long gender, String period, Req r) {
        List<?> list = new Statics(st).ranking(comic, (int) gender, period);
        if (list == null) throw fail(400, "bad period");
        User u = r.optUser();
        return list.stream().map(x -> x instanceof Store.Comic c ? (Object) st.comicJson(c, u) : st.dramaJson((Store.Drama) x, u)).toList();
    }

    static Halt fail(int code, String message) { return new Halt(200, code, message, null); }

    /** One request: query, JSON body, headers, path groups and the caller's session. */
    final class Req {
        final Map<String, String> query;
        final JsonElement json;
        final Headers headers;
        Matcher mt;

        Req(Map<String, String> query, JsonElement json, Headers headers) { this.query = query; this.json = json; this.headers = headers; }

        long id() { return Long.parseLong(mt.group(1)); }
        int qi(String k, int def) {
            try { return query.containsKey(k) ? Integer.parseInt(query.get(k)) : def; } catch (NumberFormatException e) { throw fail(400, "bad " + k); }
        }
        String s(String... keys) {
            for (String k : keys) {
                JsonElement e = json != null && json.isJsonObject() ? json.getAsJsonObject().get(k) : null;
                if (e != null && e.isJsonPrimitive() && !e.getAsString().isBlank()) return e.getAsString().trim();
            }
            return null;
        }
        String need(String... keys) {
            String v = s(keys);
            if (v == null) throw fail(400, keys[0] + " required");
            return v;
        }
        long l(String k) {
            try { return Long.parseLong(need(k).replaceAll("\\.0+$", "")); } catch (NumberFormatException e) { throw fail(400, "bad " + k); }
        }
        boolean b(String k) { return "true".equalsIgnoreCase(s(k)) || "1".equals(s(k)); }
        String device() {
            String d = headers.getFirst("X-Device-ID");
            return d != null && !d.isBlank() ? d.trim() : s("device_id");
        }
        Session session() {
            String auth = headers.getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ")) throw new Halt(401, 401, "unauthorized", null);
            Session s = st.sessions.get(auth.substring(7).trim());
            if (s == null || now() - s.at > TOKEN_TTL_MS) throw fail(1006, "登录已过期，请重新登录");
            if (s.kicked) throw fail(4011, "账号已在其他设备登录");
            return s;
        }
        User user() { return st.users.get(session().uid); }
        User optUser() { return headers.getFirst("Authorization") == null ? null : user(); }
    }

    record Route(String method, Pattern pattern, Function<Req, Object> handler) {}

    final Store st;
    final List<Route> routes = new ArrayList<>();

    Api(Store st) {
        this.st = st;
        auth();
        catalog();
        reading();
        adRoutes();
        social();
    }

    /** Returns the envelope for a matched route, or null when no route matches. */
    Map<String, Object> handle(String method, String path, Map<String, String> query, JsonElement json, Headers headers) {
        for (Route r : routes) {
            Matcher mt = r.pattern.matcher(path);
            if (r.method.equals(method) && mt.matches()) {
                Req req = new Req(query, json, headers);
                req.mt = mt;
                return m("code", 0, "message", "success", "data", r.handler.apply(req));
            }
        }
        return null;
    }

    private void on(String method, String regex, Function<Req, Object> h) { routes.add(new Route(method, Pattern.compile(regex), h)); }

    static Map<String, Object> page(List<?> all, int page, int size, String sizeKey) {
        int p = Math.max(1, page), n = Math.max(1, Math.min(100, size)), from = (p - 1) * n;
        List<?> sub = from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + n));
        return m("list", sub, "total", all.size(), "page", p, sizeKey, n, "has_more", from + sub.size() < all.size());
    }

    private Map<String, Object> page(Req r, List<?> all, String sizeKey) { return page(all, r.qi("page", 1), r.qi(sizeKey, 20), sizeKey); }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String hash(String account, String password) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest((account.toLowerCase() + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String mask(String account) {
        int at = account.indexOf('@');
        if (at > 0) return account.substring(0, Math.min(2, at)) + "***" + account.substring(at);
        return account.length() > 7 ? account.substring(0, 3) + "****" + account.substring(account.length() - 4) : account.charAt(0) + "***";
    }

    Comic comicOr404(long id) {
        Comic c = st.comic(id);
        if (c == null) throw fail(404, "漫画不存在");
        return c;
    }

    Drama dramaOr404(long id) {
        Drama d = st.drama(id);
        if (d == null) throw fail(404, "短剧不存在");
        return d;
    }

    Drama episodeDrama(long episodeId) {
        Drama d = st.drama(episodeId / 1000);
        if (d == null || episodeId % 1000 < 1 || episodeId % 1000 > d.episodes) throw fail(404, "剧集不存在");
        return d;
    }

    // ---------------- accounts ----------------
    private User newUser(String device) {
        User u = new User(st.newId(), device, now());
        u.nickname = "游客" + u.id;
        u.inviteCode = Long.toString(u.id * 7919 + 1_000_003L, 36).toUpperCase();
        st.users.put(u.id, u);
        return u;
    }

    private Map<String, Object> login(User u, String device, boolean restored) {
        st.sessions.values().removeIf(s -> s.uid == u.id && s.device.equals(device));
        if (u.bound) st.sessions.values().stream().filter(s -> s.uid == u.id).forEach(s -> s.kicked = true);
        String token = "t_" + hex(20);
        st.sessions.put(token, new Session(token, u.id, device, now()));
        Long bound = st.boundByDevice.get(device);
        boolean other = bound != null && bound != u.id;
        return m("token", token, "user", st.userJson(u), "is_bound", u.bound, "has_device_account", other,
                "device_account_hint", other ? m("display_text", mask(st.users.get(bound).account)) : null,
                "restored_device_account", restored);
    }

    private void auth() {
        on("POST", "auth/guest", r -> {
            String dev = r.device();
            if (dev == null) throw fail(400, "device_id required");
            Long bound = st.boundByDevice.get(dev);
            if (r.b("restore_device_account") && bound != null) return login(st.users.get(bound), dev, true);
            User u = st.users.get(st.guestByDevice.computeIfAbsent(dev, d -> newUser(d).id));
            return login(u, dev, false);
        });
        on("POST", "auth/login", r -> {
            String acct = r.need("account", "email", "phone", "username"), pw = r.need("password");
            Long uid = st.accounts.get(acct.toLowerCase());
            User u = uid == null ? null : st.users.get(uid);
            if (u == null || !u.pwHash.equals(hash(acct, pw))) throw fail(4001, "账号或密码错误");
            String dev = r.device();
            if (dev == null) throw fail(400, "device_id required");
            st.boundByDevice.put(dev, u.id);
            return login(u, dev, false);
        });
        on("POST", "auth/logout", r -> { st.sessions.remove(r.session().token); return null; });
        on("GET", "user/profile", r -> st.userJson(r.user()));
        on("POST", "auth/bind-account", r -> {
            Session s = r.session();
            User u = st.users.get(s.uid);
            String acct = r.need("account", "email", "phone", "username"), pw = r.need("password");
            if (u.bound) throw fail(4009, "已绑定账号");
            if (st.accounts.containsKey(acct.toLowerCase())) throw fail(4009, "该账号已被使用");
            u.account = acct;
            u.pwHash = hash(acct, pw);
            u.bound = true;
            u.nickname = mask(acct);
            st.accounts.put(acct.toLowerCase(), u.id);
            st.boundByDevice.put(s.device, u.id);
            st.guestByDevice.values().remove(u.id);
            return null;
        });
        on("GET", "auth/device-account", r -> {
            String dev = r.device();
            Long bound = dev == null ? null : st.boundByDevice.get(dev);
            User me = r.optUser();
            boolean has = bound != null && (me == null || me.id != bound);
            return m("has_device_account", has, "device_account_hint", has ? m("display_text", mask(st.users.get(bound).account)) : null);
        });
        on("POST", "auth/change-password", r -> {
            User u = r.user();
            if (!u.bound) throw fail(4003, "请先绑定账号");
            if (!u.pwHash.equals(hash(u.account, r.need("old_password", "password")))) throw fail(4001, "原密码错误");
            u.pwHash = hash(u.account, r.need("new_password"));
            return null;
        });
        on("POST", "auth/forgot-password", r -> {
            String acct = r.need("account", "email", "phone", "username").toLowerCase();
            if (!st.accounts.containsKey(acct)) throw fail(404, "账号不存在");
            st.resets.put(acct, now() + 30 * 60_000L);
            return null;
        });
        on("POST", "auth/reset-password", r -> {
            String acct = r.need("account", "email", "phone", "username").toLowerCase();
            Long until = st.resets.get(acct);
            if (until == null || until < now()) throw fail(4003, "请先申请找回密码");
            User u = st.users.get(st.accounts.get(acct));
            u.pwHash = hash(acct, r.need("new_password", "password"));
            st.resets.remove(acct);
            st.sessions.values().removeIf(s -> s.uid == u.id);
            return null;
        });
    }

    // ---------------- home, dramas, comics, search ----------------
    private List<Map<String, Object>> homeColumns(int type, User u) {
        List<Map<String, Object>> cols = new ArrayList<>();
        for (Store.Column c : st.site.columns) {
            if (c.content_type == 3 - type) continue;
            List<Map<String, Object>> items = new ArrayList<>();
            c.dramas.stream().map(st::drama).filter(x -> x != null).forEach(d -> items.add(st.dramaJson(d, u)));
            c.comics.stream().map(st::comic).filter(x -> x != null).forEach(x -> items.add(st.comicAsDrama(x, u)));
            cols.add(m("name", c.name, "dramas", items, "gender", c.gender));
        }
        return cols;
    }

    private List<Drama> recommended() {
        List<Drama> out = st.site.recommend.stream().map(st::drama).filter(x -> x != null).collect(Collectors.toList());
        st.cat.dramas.stream().filter(d -> !out.contains(d)).sorted(st.dramaViews).forEach(out::add);
        return out;
    }

    private static boolean genderOk(int itemGender, int gender) { return gender == 0 || itemGender == 0 || itemGender == gender; }

    private static boolean hit(String title, String keyword) { return title.toLowerCase().contains(keyword.toLowerCase()); }

    private String searched(String keyword) {
        if (keyword != null && !keyword.isBlank()) st.searches.merge(keyword.trim(), 1, Integer::sum);
        return keyword == null || keyword.isBlank() ? null : keyword.trim();
    }

    private void catalog() {
        on("GET", "home/data", r -> {
            User u = r.optUser();
            return m("banners", st.site.banners.stream().sorted(Comparator.comparingInt(b -> b.sort)).map(st::bannerJson).toList(),
                    "categories", st.cat.drama_categories.stream().map(st::dramaCatJson).toList(),
                    "recommend", st.site.recommend.stream().map(st::drama).filter(x -> x != null).map(d -> st.dramaJson(d, u)).toList(),
                    "dramaColumns", homeColumns(2, u), "comicColumns", homeColumns(1, u));
        });
        on("GET", "home/banners", r -> st.site.banners.stream().sorted(Comparator.comparingInt(b -> b.sort)).map(st::bannerJson).toList());
        on("GET", "marquee", r -> st.site.marquee);
        on("GET", "home/recommend", r -> {
            User u = r.optUser();
            return page(r, recommended().stream().map(d -> st.dramaJson(d, u)).toList(), "page_size");
        });
        on("GET", "home/guess-you-like", r -> {
            User u = r.optUser();
            int gender = r.qi("gender", 0);
            if (r.qi("content_type", 2) == 1)
                return page(r, st.cat.comics.stream().filter(c -> genderOk(c.gender, gender) && (u == null || !u.comicProgress.containsKey(c.id)))
                        .sorted(st.comicViews).map(c -> st.comicAsDrama(c, u)).toList(), "page_size");
            return page(r, st.cat.dramas.stream().filter(d -> genderOk(d.gender, gender) && (u == null || !u.watch.containsKey(d.id)))
                    .sorted(st.dramaViews).map(d -> st.dramaJson(d, u)).toList(), "page_size");
        });
        on("GET", "categories", r -> st.cat.drama_categories.stream().map(st::dramaCatJson).toList());
        on("GET", "dramas", r -> {
            User u = r.optUser();
            long cid = r.qi("category_id", 0);
            String kw = searched(r.query.get("keyword")), sort = r.query.getOrDefault("sort", "");
            Comparator<Drama> order = switch (sort) {
                case "hot", "views", "view_count", "popular" -> st.dramaViews;
                case "new", "latest", "created_at" -> Comparator.comparing((Drama d) -> d.created_at).reversed();
                default -> Comparator.comparingLong(d -> d.id);
            };
            return page(r, st.cat.dramas.stream().filter(d -> (cid == 0 || d.category_id == cid) && (kw == null || hit(d.title, kw)))
                    .sorted(order).map(d -> st.dramaJson(d, u)).toList(), "page_size");
        });
        on("GET", "dramas/(\\d+)", r -> {
            Drama d = dramaOr404(r.id());
            st.view("d" + d.id);
            return st.dramaJson(d, r.optUser());
        });
        on("GET", "dramas/(\\d+)/episodes", r -> {
            Drama d = dramaOr404(r.id());
            User u = r.optUser();
            return IntStream.rangeClosed(1, d.episodes).mapToObj(n -> st.episodeJson(d, n, u)).toList();
        });
        on("GET", "comic-categories", r -> st.cat.comic_categories.stream().map(st::comicCatJson).toList());
        // Rankings (ComicRepository.loadChapter / loadChapterPage): the gender's comics or dramas in the static zips' order.
        on("POST", "comics/ranking", r -> ranked(true, r.l("type"), r.need("period"), r));
        on("POST", "dramas/ranking", r -> ranked(false, r.l("rank_type"), r.need("rank_date"), r));
        on("GET", "comics", r -> {
            User u = r.optUser();
            long cid = r.qi("category_id", 0);
            int gender = r.qi("gender", 0);
            String kw = searched(r.query.get("keyword")), sort = r.query.getOrDefault("sort", "");
            Comparator<Comic> order = switch (sort) {
                case "hot", "views", "view_count", "popular" -> st.comicViews;
                case "new", "latest", "updated_at" -> Comparator.comparing((Comic c) -> c.updated_at).reversed();
                default -> Comparator.comparingLong(c -> c.id);
            };
            return page(r, st.cat.comics.stream().filter(c -> (cid == 0 || c.category_id == cid) && genderOk(c.gender, gender) && (kw == null || hit(c.title, kw)))
                    .sorted(order).map(c -> st.comicJson(c, u)).toList(), "size");
        });
        on("GET", "comics/(\\d+)", r -> {
            Comic c = comicOr404(r.id());
            st.view("c" + c.id);
            return st.comicJson(c, r.optUser());
        });
        on("GET", "comics/(\\d+)/chapters", r -> {
            Comic c = comicOr404(r.id());
            User u = r.optUser();
            boolean open = st.passActive(u, "comic:" + c.id) || u != null && Math.max(st.ent(u).comicFree, u.ent.globalFree) > now();
            return IntStream.rangeClosed(1, c.chapters.size()).mapToObj(n -> st.chapterJson(c, n, open)).toList();
        });
        on("GET", "search", r -> {
            String kw = searched(r.query.get("keyword"));
            if (kw == null) throw fail(400, "keyword required");
            User u = r.optUser();
            return page(r, st.cat.dramas.stream().filter(d -> hit(d.title, kw)).map(d -> st.dramaJson(d, u)).toList(), "page_size");
        });
        on("GET", "search/hot", r -> st.hotWords(r.qi("content_type", 2)));
        on("GET", "search/suggest", r -> {
            String q = r.query.getOrDefault("q", "").trim();
            if (q.isEmpty()) return List.of();
            List<String> out = new ArrayList<>();
            st.cat.comics.stream().filter(c -> hit(c.title, q)).forEach(c -> out.add(c.title));
            st.cat.dramas.stream().filter(d -> hit(d.title, q)).forEach(d -> out.add(d.title));
            return out.stream().distinct().limit(10).toList();
        });
        on("GET", "theater/feed", r -> {
            User u = r.optUser();
            return page(r, st.cat.dramas.stream().sorted(st.dramaViews).map(d -> {
                Store.Watch w = u == null ? null : u.watch.get(d.id);
                int n = w == null ? 1 : Math.min(d.episodes, w.episode + 1);
                long eid = Store.episodeId(d, n);
                return m("drama_id", d.id, "drama_title", d.title, "episode_id", eid, "episode_num", n, "cover", st.cover("drama", d.id),
                        "thumbnail", st.img("thumb", eid, 360, 640), "video_url", st.base + "/media/" + eid + ".wav",
                        "is_ad_required", !st.episodeUnlocked(d, n, u));
            }).toList(), "page_size");
        });
        on("GET", "config/features", r -> st.site.features);
        on("GET", "app/check-update", r -> {
            JsonObject v = st.site.app_version;
            String header = r.headers.getFirst("X-App-VersionCode");
            int current = r.qi("version_code", header == null ? 0 : Integer.parseInt(header.trim()));
            boolean update = v.get("latest_version_code").getAsInt() > current;
            return m("has_update", update, "update_type", v.get("update_type").getAsInt(), "latest_version", v.get("latest_version").getAsString(),
                    "update_content", update ? v.get("update_content").getAsString() : null,
                    "download_url", update && !v.get("download_url").isJsonNull() ? st.base + v.get("download_url").getAsString() : null,
                    "force_update", update && v.get("force_update").getAsBoolean(), "status_over", 1, "debug", 2);
        });
    }

    // ---------------- progress, history, favourites, subscriptions ----------------
    private Map<String, Object> watchJson(Drama d, Store.Watch w) {
        int secs = (int) (w.progressMs / 1000);
        return m("drama_id", d.id, "drama_title", d.title, "cover", st.cover("drama", d.id), "last_episode_num", w.episode,
                "progress", secs, "duration", d.episode_seconds, "progress_percent", Math.min(100, secs * 100 / Math.max(1, d.episode_seconds)),
                "watched_at", iso(w.at));
    }

    private void reading() {
        on("GET", "comics/(\\d+)/progress", r -> {
            Store.Progress p = r.user().comicProgress.get(comicOr404(r.id()).id);
            return p == null ? m("chapter_num", 0, "page_num", 0, "is_finished", false) : m("chapter_num", p.chapter, "page_num", p.page, "is_finished", p.finished);
        });
        on("POST", "comics/(\\d+)/progress", r -> {
            User u = r.user();
            Comic c = comicOr404(r.id());
            int chapter = (int) r.l("chapter_num"), pageNum = (int) r.l("page_num");
            if (chapter < 1 || chapter > c.chapters.size() || pageNum < 1) throw fail(400, "章节或页码无效");
            long at = r.s("progress_updated_at") == null ? now() : r.l("progress_updated_at");
            Store.Progress p = u.comicProgress.computeIfAbsent(c.id, k -> new Store.Progress());
            Gate g = u.gates.computeIfAbsent("comic:" + c.id, k -> new Gate("comic_reader"));
            if (r.s("reading_secs") != null) g.readingSecs += Math.max(0, r.l("reading_secs"));
            if (r.s("ad_count") != null) g.adCount += Math.max(0, r.l("ad_count"));
            if (at >= p.updatedAt) {
                if (p.chapter != chapter) st.view("ch" + Store.chapterId(c, chapter));
                p.chapter = chapter;
                p.page = Math.min(pageNum, c.chapters.get(chapter - 1).pages);
                p.finished = r.b("is_finished");
                p.updatedAt = at;
            }
            p.readAt = now();
            return null;
        });
        on("GET", "comic-history", r -> {
            User u = r.user();
            return page(r, u.comicProgress.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue().readAt, a.getValue().readAt)).map(e -> {
                Comic c = st.comic(e.getKey());
                Store.Progress p = e.getValue();
                return m("id", c.id, "title", c.title, "cover", st.cover("comic", c.id), "author", c.author, "chapter_num", p.chapter,
                        "chapter_title", "第" + p.chapter + "话 " + c.chapters.get(p.chapter - 1).title, "page_num", p.page,
                        "read_at", p.readAt, "total_chapters", c.chapters.size(), "is_finished", p.finished);
            }).toList(), "size");
        });
        on("DELETE", "comic-history", r -> { r.user().comicProgress.clear(); return null; });
        on("DELETE", "comics/(\\d+)/history", r -> {
            if (r.user().comicProgress.remove(r.id()) == null) throw fail(404, "没有该漫画的记录");
            return null;
        });
        on("GET", "comic-favorites", r -> {
            User u = r.user();
            List<Long> ids = new ArrayList<>(u.comicFavs.keySet());
            java.util.Collections.reverse(ids);
            return page(r, ids.stream().map(id -> st.comicJson(st.comic(id), u)).toList(), "size");
        });
        on("POST", "comics/(\\d+)/favorite", r -> { r.user().comicFavs.putIfAbsent(comicOr404(r.id()).id, now()); return null; });
        on("DELETE", "comics/(\\d+)/favorite", r -> { r.user().comicFavs.remove(r.id()); return null; });
        on("POST", "favorites", r -> { r.user().dramaFavs.putIfAbsent(dramaOr404(r.l("drama_id")).id, now()); return null; });
        on("DELETE", "favorites/(\\d+)", r -> { r.user().dramaFavs.remove(r.id()); return null; });
        on("GET", "favorites", r -> {
            User u = r.user();
            List<Map.Entry<Long, Long>> favs = new ArrayList<>(u.dramaFavs.entrySet());
            java.util.Collections.reverse(favs);
            return page(r, favs.stream().map(e -> m("drama_id", e.getKey(), "drama", st.dramaJson(st.drama(e.getKey()), u), "created_at", iso(e.getValue()))).toList(), "page_size");
        });
        on("POST", "history/progress", r -> {
            User u = r.user();
            long eid = r.l("episode_id");
            Drama d = episodeDrama(eid);
            Store.Watch w = u.watch.computeIfAbsent(d.id, k -> new Store.Watch());
            if (w.episode != eid % 1000) st.view("d" + d.id);
            w.episode = (int) (eid % 1000);
            w.progressMs = Math.max(0, r.s("progress") == null ? 0 : r.l("progress"));
            w.at = now();
            return null;
        });
        on("GET", "history", r -> {
            User u = r.user();
            return page(r, u.watch.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue().at, a.getValue().at))
                    .map(e -> watchJson(st.drama(e.getKey()), e.getValue())).toList(), "page_size");
        });
        on("DELETE", "history", r -> { r.user().watch.clear(); return null; });
        on("DELETE", "history/(\\d+)", r -> {
            if (r.user().watch.remove(r.id()) == null) throw fail(404, "没有该短剧的记录");
            return null;
        });
        on("POST", "subscriptions", r -> { r.user().subs.putIfAbsent(dramaOr404(r.l("drama_id")).id, now()); return null; });
        on("DELETE", "subscriptions/(\\d+)", r -> { r.user().subs.remove(r.id()); return null; });
        on("GET", "subscriptions", r -> {
            User u = r.user();
            List<Object> list = new ArrayList<>();
            u.subs.keySet().forEach(id -> {
                Drama d = st.drama(id);
                Store.Watch w = u.watch.get(id);
                int seen = w == null ? 0 : w.episode;
                list.add(0, m("drama_id", d.id, "drama_title", d.title, "cover", st.cover("drama", d.id), "total_episodes", d.episodes,
                        "last_watched_episode", seen, "last_watched_position", w == null ? 0L : w.progressMs, "has_update", d.episodes > seen, "update_count", d.episodes - seen, "latest_episode", d.episodes,
                        "title", d.title, "source_name", st.dramaCat(d.category_id) == null ? "" : st.dramaCat(d.category_id).name));
            });
            return page(list, 1, Math.max(1, list.size()), "page_size");
        });
    }

    // ---------------- ads, entitlements, reader / player gates ----------------
    private Map<String, Object> gateJson(User u, Gate g) {
        if (g.challengeId != null && now() > g.challengeExpires) g.challengeId = null;
        return m("scene", g.scene, "pass_until_ms", g.passUntil, "has_pending_challenge", g.challengeId != null, "challenge_id", g.challengeId,
                "challenge_verified", g.challengeId != null && g.verified, "challenge_expires_at_ms", g.challengeId == null ? 0L : g.challengeExpires,
                "timer_anchor_ms", g.timerAnchor, "last_grant_mode", g.grantMode, "total_reading_secs", g.readingSecs,
                "total_ad_count", g.adCount, "entitlements", st.entJson(u));
    }

    private void gate(String kind, String path, String scene) {
        Function<Req, Object[]> ctx = r -> {
            User u = r.user();
            long id = kind.equals("comic") ? comicOr404(r.id()).id : dramaOr404(r.id()).id;
            return new Object[] {u, u.gates.computeIfAbsent(kind + ":" + id, k -> new Gate(scene))};
        };
        on("GET", path + "/state", r -> {
            Object[] c = ctx.apply(r);
            return gateJson((User) c[0], (Gate) c[1]);
        });
        on("POST", path + "/challenge", r -> {
            Object[] c = ctx.apply(r);
            User u = (User) c[0];
            Gate g = (Gate) c[1];
            Map<String, Object> state = gateJson(u, g);
            long free = kind.equals("comic") ? Math.max(u.ent.comicFree, u.ent.globalFree) : u.ent.globalFree;
            if (g.passUntil > now() || free > now() || g.challengeId != null) return state;
            g.challengeId = "ch_" + hex(8);
            g.challengeExpires = now() + st.intAd("challenge_ttl_secs") * 1000L;
            g.verified = false;
            return gateJson(u, g);
        });
        on("POST", path + "/claim", r -> {
            Object[] c = ctx.apply(r);
            User u = (User) c[0];
            Gate g = (Gate) c[1];
            String id = r.need("challenge_id");
            if (id.equals(g.challengeId) && now() > g.challengeExpires) {
                g.challengeId = null;
                throw new Halt(200, 4005, "验证已过期", gateJson(u, g));
            }
            if (!id.equals(g.challengeId)) throw new Halt(200, 4004, "验证不存在", gateJson(u, g));
            if (!g.verified && !r.b("client_verified")) throw new Halt(200, 4006, r.s("error_reason") != null ? "广告未完成" : "广告确认中", gateJson(u, g));
            int minutes = st.intAd(kind.equals("comic") ? "reader_pass_minutes" : "player_pass_minutes");
            g.passUntil = Math.max(now(), g.passUntil) + minutes * 60_000L;
            g.timerAnchor = now();
            g.grantMode = g.verified ? "server_verified" : "client_verified";
            g.adCount++;
            g.challengeId = null;
            return gateJson(u, g);
        });
    }

    private boolean settle(User u, String scene) {
        Store.Ent e = st.ent(u);
        long now = now();
        switch (scene) {
            case "daily_ad_free" -> {
                if (e.taskCount >= st.strategy("daily_ad_free_count") || now < e.taskNext) return false;
                e.comicFree = Math.max(now, e.comicFree) + st.reward("daily_ad_free_minutes") * 60_000L;
                e.taskCount++;
                e.taskNext = now + st.strategy("daily_ad_free_cooldown") * 1000L;
            }
            case "pure_mode" -> {
                if (e.pureCount >= st.strategy("pure_mode_ad_count") || now < e.pureNext) return false;
                e.pureUntil = Math.max(now, e.pureUntil) + st.reward("pure_mode_minutes") * 60_000L;
                e.pureCount++;
                e.pureNext = now + st.strategy("no_distraction_cooldown") * 1000L;
            }
            case "download_quota" -> {
                if (e.downloadAds >= st.strategy("comic_cache_daily_ad_limit") || now < e.downloadNext) return false;
                e.quota += st.reward("download_quota_chapters");
                e.downloadAds++;
                e.downloadNext = now + st.strategy("comic_cache_ad_cooldown_secs") * 1000L;
            }
            default -> { return false; }
        }
        return true;
    }

    private Map<String, Object> adConfig(User u) {
        JsonObject a = st.ads;
        int sdk = a.get("ad_sdk").getAsInt();
        List<Map<String, Object>> slots = new ArrayList<>();
        Map<Integer, Map<String, Object>> first = new java.util.HashMap<>();
        int i = 0;
        for (JsonElement e : a.getAsJsonArray("slots")) {
            int type = e.getAsJsonObject().get("ad_type").getAsInt();
            Map<String, Object> slot = m("ad_type", type, "key_name", e.getAsJsonObject().get("key_name").getAsString(), "ad_sdk", sdk,
                    "status", 1, "ad_unit_id", String.valueOf(900_000_000L + type * 1000L + i++));
            slots.add(slot);
            first.putIfAbsent(type, slot);
        }
        return m("enabled", a.get("enabled").getAsBoolean(), "config_version", a.get("config_version").getAsLong(), "strategy", a.get("strategy"),
                "entitlements", u == null ? null : st.entJson(u), "splash_ad", first.get(1), "feed_ad", first.get(2), "banner_ad", first.get(3),
                "rewarded_ad", first.get(4), "interstitial_ad", first.get(5), "draw_ad", first.get(6), "ads", slots);
    }

    private void adRoutes() {
        gate("comic", "comics/(\\d+)/reader-ad", "comic_reader");
        gate("drama", "dramas/(\\d+)/player-ad", "drama_player");
        on("GET", "ad/entitlements", r -> st.entJson(r.user()));
        on("POST", "ad/download-quota/consume", r -> {
            User u = r.user();
            long count = r.l("count");
            if (count < 1) throw fail(400, "count must be positive");
            Store.Ent e = st.ent(u);
            if (e.quota < count) throw new Halt(200, 4031, "下载额度不足", m("consumed_count", 0, "entitlements", st.entJson(u)));
            e.quota -= count;
            return m("consumed_count", count, "entitlements", st.entJson(u));
        });
        on("POST", "ad/unlock", r -> {
            User u = r.user();
            long eid = r.l("episode_id");
            episodeDrama(eid);
            u.unlocked.add(eid);
            return null;
        });
        on("GET", "ad/config/public", r -> adConfig(null));
        on("GET", "ad/config", r -> adConfig(r.optUser()));
        on("POST", "ad/log", r -> {
            User u = r.optUser();
            if (u == null && r.s("device_id") != null) {
                Long id = st.guestByDevice.get(r.s("device_id"));
                u = id == null ? null : st.users.get(id);
            }
            String event = r.need("event"), scene = r.s("reward_scene"), trans = r.s("trans_id"), pos = r.s("ad_position");
            boolean reward = event.equals("reward_verify") || event.equals("reward_arrived"), granted = false;
            if (u != null && reward) {
                String prefix = "comic_reader_reward".equals(pos) ? "comic:" : "episode_unlock_reward".equals(pos) ? "drama:" : "-";
                u.gates.entrySet().stream().filter(e -> e.getKey().startsWith(prefix) && e.getValue().challengeId != null
                        && e.getValue().challengeExpires > now()).forEach(e -> e.getValue().verified = true);
                if (scene != null) granted = trans != null && u.rewardTrans.contains(trans) || settle(u, scene);
                if (granted && trans != null) u.rewardTrans.add(trans);
            }
            return m("reward_granted", granted, "reward_scene", scene, "entitlements", u == null ? null : st.entJson(u));
        });
        on("POST", "ad/report", r -> { r.need("ad_type"); return null; });
        on("POST", "track/events", r -> {
            if (r.json == null || !r.json.isJsonArray()) throw fail(400, "events required");
            return null;
        });
        on("POST", "device/attribution-ids", r -> { r.need("device_id"); return null; });
        on("POST", "push/register", r -> { r.user(); r.need("token", "push_token", "device_token"); return null; });
        on("DELETE", "push/unregister", r -> { r.user(); return null; });
    }

    // ---------------- notifications, promote, feedback, find-content ----------------
    private List<Notice> notices(User u) {
        List<Notice> all = new ArrayList<>(st.site.notices);
        all.addAll(u.notices);
        all.removeIf(n -> u.deletedNotices.contains(n.id));
        all.sort(Comparator.comparing((Notice n) -> n.created_at).thenComparingLong(n -> n.id).reversed());
        return all;
    }

    /** The service desk answers a feedback thread: an official message in it and a notice that opens it. */
    void deskReply(long ticketId, String text) {
        Ticket t = st.tickets.get(ticketId);
        t.reply = text;
        t.repliedAt = now();
        message(t, 2, "官方", text);
        notify(st.users.get(t.uid), "反馈回复", text, "feedback", t.id);
    }

    private void notify(User u, String title, String content, String refType, long refId) {
        Notice n = new Notice();
        n.id = st.newId();
        // A reply to a thread gets the type the app opens it by: 4 feedback, 6 find-cartoon, 7 wishlist.
        n.type = switch (refType) { case "feedback" -> 4; case "find-cartoon" -> 6; case "wishlist" -> 7; default -> 2; };
        n.type_label = "回复通知";
        n.title = title;
        n.content = content;
        n.ref_type = refType;
        n.ref_id = refId;
        n.created_at = iso(now());
        u.notices.add(n);
    }

    private Ticket ticket(Req r, String kind) {
        Ticket t = st.tickets.get(r.id());
        if (t == null || t.uid != r.user().id || !t.kind.equals(kind)) throw fail(404, "记录不存在");
        return t;
    }

    private Msg message(Ticket t, int sender, String label, String content) {
        Msg msg = new Msg();
        msg.id = st.newId();
        msg.senderType = sender;
        msg.senderLabel = label;
        msg.content = content;
        msg.at = now();
        t.messages.add(msg);
        t.updatedAt = msg.at;
        return msg;
    }

    private static String isoOrNull(long ms) { return ms == 0 ? null : iso(ms); }

    private List<Map<String, Object>> msgs(Ticket t) {
        return t.messages.stream().map(x -> m("id", x.id, "senderType", x.senderType, "senderLabel", x.senderLabel, "content", x.content, "createdAt", iso(x.at))).toList();
    }

    private List<Ticket> mine(Req r, String kind) {
        long uid = r.user().id;
        return st.tickets.values().stream().filter(t -> t.uid == uid && t.kind.equals(kind)).sorted(Comparator.comparingLong((Ticket t) -> t.updatedAt).reversed()).toList();
    }

    private void find(String kind, boolean comics) {
        on("POST", kind, r -> {
            User u = r.user();
            Ticket t = new Ticket();
            t.id = st.newId();
            t.uid = u.id;
            t.kind = kind;
            t.name = r.need("name", "title", "keyword");
            t.keyword = r.s("keyword") == null ? t.name : r.s("keyword");
            t.content = r.s("content", "description");
            t.createdAt = now();
            st.tickets.put(t.id, t);
            message(t, 1, "我", t.content == null ? t.name : t.content);
            List<String> found = comics ? st.cat.comics.stream().map(c -> c.title).filter(x -> hit(x, t.name) || hit(t.name, x)).toList()
                    : st.cat.dramas.stream().map(d -> d.title).filter(x -> hit(x, t.name) || hit(t.name, x)).toList();
            if (!found.isEmpty()) {
                t.status = 1;
                t.reply = "已收录：《" + String.join("》《", found) + "》";
                t.repliedAt = now();
                message(t, 2, "系统", t.reply);
                notify(u, "找片结果", t.reply, kind, t.id);
            }
            return null;
        });
        on("GET", kind, r -> mine(r, kind).stream().map(t -> m("id", t.id, "name", t.name, "keyword", t.keyword, "content", t.content, "reply", t.reply,
                "status", t.status, "messageCount", t.messages.size(), "createdAt", iso(t.createdAt), "updatedAt", iso(t.updatedAt),
                "repliedAt", isoOrNull(t.repliedAt))).toList());
        on("GET", kind + "/(\\d+)/thread", r -> {
            Ticket t = ticket(r, kind);
            return m("id", t.id, "name", t.name, "keyword", t.keyword, "status", t.status, "reply", t.reply, "createdAt", iso(t.createdAt),
                    "updatedAt", iso(t.updatedAt), "messages", msgs(t));
        });
        on("DELETE", kind + "/(\\d+)", r -> { st.tickets.remove(ticket(r, kind).id); return null; });
        on("POST", kind + "/(\\d+)/reply", r -> { message(ticket(r, kind), 1, "我", r.need("content")); return null; });
    }

    private void social() {
        on("GET", "notifications", r -> {
            User u = r.user();
            return page(r, notices(u).stream().map(n -> m("id", n.id, "title", n.title, "content", n.content, "type", n.type, "ref_type", n.ref_type,
                    "ref_id", n.ref_id, "type_label", n.type_label, "is_read", u.readNotices.contains(n.id), "created_at", n.created_at)).toList(), "page_size");
        });
        on("GET", "notifications/unread", r -> {
            User u = r.user();
            return m("count", notices(u).stream().filter(n -> !u.readNotices.contains(n.id)).count());
        });
        on("POST", "notifications/read", r -> {
            User u = r.user();
            long id = r.l("notify_id");
            List<Notice> all = notices(u);
            if (id != 0 && all.stream().noneMatch(n -> n.id == id)) throw fail(404, "消息不存在");
            all.stream().filter(n -> id == 0 || n.id == id).forEach(n -> u.readNotices.add(n.id));
            return null;
        });
        on("DELETE", "notifications/(\\d+)", r -> {
            User u = r.user();
            if (notices(u).stream().noneMatch(n -> n.id == r.id())) throw fail(404, "消息不存在");
            u.deletedNotices.add(r.id());
            return null;
        });
        JsonObject promo = st.site.promote;
        on("GET", "promote/config", r -> m("first_reward_days", promo.get("first_reward_days"), "rules", promo.get("rules"),
                "promotion_title", promo.get("promotion_title"), "promotion_desc", promo.get("promotion_desc")));
        on("GET", "promote/info", r -> {
            User u = r.user();
            return m("invite_code", u.inviteCode, "invite_num", u.invites.size(),
                    "share_url", st.base + promo.get("share_path").getAsString() + "?code=" + u.inviteCode,
                    "can_claim_invite_code", u.invitedBy == null, "inviter_device_id", u.invitedBy);
        });
        on("POST", "promote/claim", r -> {
            User u = r.user();
            String code = r.need("invite_code").toUpperCase();
            User inviter = st.users.values().stream().filter(x -> code.equals(x.inviteCode)).findFirst().orElse(null);
            if (u.invitedBy != null) return m("status", "already_claimed", "message", "已领取过邀请奖励", "invite_accepted", false, "already_claimed", true, "inviter_device_id", u.invitedBy);
            if (inviter == null) return m("status", "invalid_code", "message", "邀请码无效", "invite_accepted", false, "already_claimed", false, "inviter_device_id", 0);
            if (inviter.id == u.id) return m("status", "self_invite", "message", "不能填写自己的邀请码", "invite_accepted", false, "already_claimed", false, "inviter_device_id", 0);
            u.invitedBy = inviter.id;
            long day = 24 * 3600_000L;
            st.ent(u).globalFree = Math.max(now(), u.ent.globalFree) + promo.get("first_reward_days").getAsInt() * day;
            Store.Invite inv = new Store.Invite();
            inv.uid = u.id;
            inv.at = now();
            inviter.invites.add(inv);
            for (JsonElement rule : promo.getAsJsonArray("rules"))
                if (rule.getAsJsonObject().get("people").getAsInt() == inviter.invites.size()) inv.rewardDays = rule.getAsJsonObject().get("extra_days").getAsInt();
            st.ent(inviter).globalFree = Math.max(now(), inviter.ent.globalFree) + inv.rewardDays * day;
            return m("status", "accepted", "message", "领取成功", "invite_accepted", true, "already_claimed", false, "inviter_device_id", inviter.id);
        });
        on("POST", "promote/share", r -> { r.need("channel"); r.user().shares++; return null; });
        on("GET", "promote/free-time", r -> {
            long until = st.ent(r.user()).globalFree;
            return m("free_ad_until", until > now() ? iso(until) : null);
        });
        on("GET", "promote/invite-list", r -> {
            User u = r.user();
            List<Store.Invite> list = new ArrayList<>(u.invites);
            java.util.Collections.reverse(list);
            return page(r, list.stream().map(i -> m("id", i.uid, "nickname", st.users.get(i.uid).nickname, "created_at", iso(i.at), "reward_days", i.rewardDays)).toList(), "page_size");
        });
        on("POST", "feedback", r -> {
            Ticket t = new Ticket();
            t.id = st.newId();
            t.uid = r.user().id;
            t.kind = "feedback";
            t.content = r.need("content");
            t.feedbackType = (int) r.l("feedback_type");
            t.type = r.s("type") == null ? 0 : (int) r.l("type");
            t.contact = r.s("contact");
            t.cartoonId = r.s("cartoon_id") == null ? 0 : r.l("cartoon_id");
            t.cartoonName = r.s("cartoon_name");
            t.chapterId = r.s("chapter_id") == null ? 0 : r.l("chapter_id");
            t.chapterName = r.s("chapter_name");
            t.createdAt = now();
            st.tickets.put(t.id, t);
            message(t, 1, "我", t.content);
            return null;
        });
        on("GET", "feedback", r -> mine(r, "feedback").stream().map(t -> m("id", t.id, "feedbackType", t.feedbackType, "type", t.type, "content", t.content,
                "reply", t.reply, "status", t.status, "cartoonId", t.cartoonId, "cartoonName", t.cartoonName, "chapterId", t.chapterId,
                "chapterName", t.chapterName, "messageCount", t.messages.size(), "createdAt", iso(t.createdAt), "updatedAt", iso(t.updatedAt),
                "repliedAt", isoOrNull(t.repliedAt))).toList());
        on("GET", "feedback/(\\d+)/thread", r -> {
            Ticket t = ticket(r, "feedback");
            return m("id", t.id, "feedbackType", t.feedbackType, "type", t.type, "status", t.status, "content", t.content, "reply", t.reply,
                    "contact", t.contact, "cartoonId", t.cartoonId, "cartoonName", t.cartoonName, "chapterId", t.chapterId, "chapterName", t.chapterName,
                    "createdAt", iso(t.createdAt), "updatedAt", iso(t.updatedAt), "messages", msgs(t));
        });
        on("POST", "feedback/(\\d+)/reply", r -> { message(ticket(r, "feedback"), 1, "我", r.need("content")); return null; });
        on("DELETE", "feedback/(\\d+)", r -> { st.tickets.remove(ticket(r, "feedback").id); return null; });
        find("wishlist", false);
        find("find-cartoon", true);
    }
}
