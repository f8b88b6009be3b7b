// Stands in for the backend's data store (seed catalogue plus in-memory accounts and state).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.awt.Color;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Seed data from stubs/server/data plus all in-memory state; also shapes items into the app's JSON. */
final class Store {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    static final class Cat { long id; String name, description; int gender; }
    static final class Chap { String title; int pages; }
    static final class Comic {
        long id, category_id, view_count, like_count, favorite_count;
        String title, author, description, tags, created_at, updated_at;
        int serial_status = 1, status = 1, gender, comment_count, free_chapters;
        List<Chap> chapters = List.of();
    }
    static final class Drama {
        long id, category_id, view_count;
        String title, description, created_at;
        int status = 1, gender, free_episodes, episodes, episode_seconds;
    }
    static final class Banner { long id; String title, link_value; int link_type, content_type, gender, sort; }
    static final class Column { long id; String name; int content_type, gender; List<Long> comics = List.of(), dramas = List.of(); }
    static final class Notice { long id, ref_id; int type; String title, content, type_label, ref_type, created_at; }
    static final class Catalog { List<Cat> comic_categories, drama_categories; List<Comic> comics; List<Drama> dramas; }
    static final class Site {
        List<Banner> banners; List<Column> columns; List<Long> recommend; Map<String, List<String>> hot_words;
        JsonArray marquee; List<Notice> notices; JsonObject features, app_version, promote;
    }

    static final class Session {
        final String token, device; final long uid, at; boolean kicked;
        Session(String token, long uid, String device, long at) { this.token = token; this.uid = uid; this.device = device; this.at = at; }
    }
    static final class Progress { int chapter, page; boolean finished; long readAt, updatedAt; }
    static final class Watch { int episode; long progressMs, at; }
    static final class Gate {
        final String scene; String challengeId, grantMode; boolean verified;
        long passUntil, challengeExpires, timerAnchor, readingSecs, adCount;
        Gate(String scene) { this.scene = scene; }
    }
    static final class Ent { long dayEnd, globalFree, comicFree, pureUntil, taskNext, pureNext, downloadNext; int taskCount, pureCount, quota, downloadAds; }
    static final class Msg { long id, at; int senderType; String senderLabel, content; }
    static final class Ticket {
        long id, uid, cartoonId, chapterId, createdAt, updatedAt, repliedAt;
        String kind, name, keyword, content, contact, cartoonName, chapterName, reply;
        int feedbackType, type, status;
        final List<Msg> messages = new ArrayList<>();
    }
    static final class Invite { long uid, at; int rewardDays; }
    static final class Nonce { String nonce, device; long expiresAt, maxSeq; final Set<Long> used = new HashSet<>(); }
    static final class User {
        final long id; final String device; final long createdAt;
        String nickname, account, pwHash, inviteCode; boolean bound; Long invitedBy; int shares;
        final Map<Long, Progress> comicProgress = new HashMap<>();
        final Map<Long, Long> comicFavs = new LinkedHashMap<>(), dramaFavs = new LinkedHashMap<>(), subs = new LinkedHashMap<>();
        final Map<Long, Watch> watch = new HashMap<>();
        final Set<Long> unlocked = new HashSet<>(), readNotices = new HashSet<>(), deletedNotices = new HashSet<>();
        final List<Notice> notices = new ArrayList<>();
        final Map<String, Gate> gates = new HashMap<>();
        final Ent ent = new Ent();
        final List<Invite> invites = new ArrayList<>();
        final Set<String> rewardTrans = new HashSet<>();
        User(long id, String device, long createdAt) { this.id = id; this.device = device; this.createdAt = createdAt; }
    }

    final Catalog cat = load("catalog.json", Catalog.class);
    final Site site = load("site.json", Site.class);
    final JsonObject ads = load("ads.json", JsonObject.class);
    final JsonObject legal = load("legal.json", JsonObject.class);
    final Map<Long, User> users = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Long> accounts = new HashMap<>(), guestByDevice = new HashMap<>(), boundByDevice = new HashMap<>(), resets = new HashMap<>();
    final Map<Long, Ticket> tickets = new LinkedHashMap<>();
    final Map<String, List<Long>> views = new HashMap<>();
    final Map<String, Integer> searches = new LinkedHashMap<>();
    final Map<String, Nonce> nonces = new HashMap<>();
    String base = "";
    private long nextId = 1000;

    long newId() { return ++nextId; }

    static long now() { return System.currentTimeMillis(); }

    static String iso(long ms) { return Instant.ofEpochMilli(ms).truncatedTo(ChronoUnit.SECONDS).toString(); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static <T> T load(String name, Class<T> type) {
        try {
            String dir = System.getProperty("elrovan.stub.data");
            Path p = dir != null ? Path.of(dir, name) : null;
            for (Path d = Path.of("").toAbsolutePath(); p == null && d != null; d = d.getParent()) {
                Path c = d.resolve("stubs/server/data").resolve(name);
                if (Files.isRegularFile(c)) p = c;
            }
            InputStream in = p != null ? Files.newInputStream(p) : Store.class.getResourceAsStream("/stubs/server/data/" + name);
            if (in == null) throw new IllegalStateException("seed file not found: " + name + " (set -Delrovan.stub.data)");
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return GSON.fromJson(r, type);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- lookups ----
    Comic comic(long id) { return cat.comics.stream().filter(c -> c.id == id).findFirst().orElse(null); }
    Drama drama(long id) { return cat.dramas.stream().filter(d -> d.id == id).findFirst().orElse(null); }
    Cat comicCat(long id) { return cat.comic_categories.stream().filter(c -> c.id == id).findFirst().orElse(null); }
    Cat dramaCat(long id) { return cat.drama_categories.stream().filter(c -> c.id == id).findFirst().orElse(null); }
    static long chapterId(Comic c, int num) { return c.id * 1000 + num; }
    static long episodeId(Drama d, int num) { return d.id * 1000 + num; }
    int intAd(String key) { return ads.get(key).getAsInt(); }
    int reward(String key) { return ads.getAsJsonObject("rewards").get(key).getAsInt(); }
    int strategy(String key) { return ads.getAsJsonObject("strategy").get(key).getAsInt(); }

    // ---- views ----
    void view(String key) { views.computeIfAbsent(key, k -> new ArrayList<>()).add(now()); }
    long views(String key, long sinceMs) { return views.getOrDefault(key, List.of()).stream().filter(t -> t >= sinceMs).count(); }
    long viewCount(Comic c) { return c.view_count + views("c" + c.id, 0); }
    long viewCount(Drama d) { return d.view_count + views("d" + d.id, 0); }
    long favorites(Comic c) { return c.favorite_count + users.values().stream().filter(x -> x.comicFavs.containsKey(c.id)).count(); }
    long favorites(Drama d) { return users.values().stream().filter(x -> x.dramaFavs.containsKey(d.id)).count(); }
    final Comparator<Comic> comicViews = Comparator.comparingLong((Comic c) -> viewCount(c)).reversed();
    final Comparator<Drama> dramaViews = Comparator.comparingLong((Drama d) -> viewCount(d)).reversed();

    // ---- images and media ----
    String img(String kind, long id, int w, int h) {
        int rgb = Color.HSBtoRGB(Math.floorMod((kind + id).hashCode(), 360) / 360f, 0.45f, 0.85f) & 0xffffff;
        return base + "/img/" + w + "x" + h + "/" + String.format("%06x", rgb) + ".png";
    }
    String cover(String kind, long id) { return img(kind, id, 300, 400); }

    // ---- entitlements ----
    Ent ent(User u) {
        Ent e = u.ent;
        long now = now();
        if (now >= e.dayEnd) {
            e.dayEnd = LocalDate.now(ZoneOffset.UTC).plusDays(1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
            e.taskCount = e.pureCount = e.downloadAds = 0;
            e.quota = Math.max(e.quota, reward("download_daily_free"));
        }
        return e;
    }

    Map<String, Object> entJson(User u) {
        Ent e = ent(u);
        return m("server_now_ms", now(), "reset_at_ms", e.dayEnd, "global_ad_free_until_ms", e.globalFree,
                "comic_ad_free_until_ms", e.comicFree, "pure_mode_until_ms", e.pureUntil, "task_daily_count", e.taskCount,
                "pure_daily_count", e.pureCount, "task_next_watch_at_ms", e.taskNext, "pure_next_watch_at_ms", e.pureNext,
                "download_quota_left", e.quota, "download_ads_watched_today", e.downloadAds, "download_next_watch_at_ms", e.downloadNext);
    }

    // ---- JSON shapes ----
    Map<String, Object> userJson(User u) {
        int rewardDays = u.invites.stream().mapToInt(i -> i.rewardDays).sum();
        return m("id", u.id, "nickname", u.nickname, "avatar", img("avatar", u.id, 120, 120), "is_bound", u.bound,
                "email", u.account, "reward_days", rewardDays);
    }

    Map<String, Object> comicCatJson(Cat c) {
        long n = cat.comics.stream().filter(x -> x.category_id == c.id).count();
        return m("id", c.id, "name", c.name, "icon", img("cci", c.id, 96, 96), "cover", cover("cc", c.id),
                "description", c.description, "comic_count", n, "gender", c.gender);
    }

    Map<String, Object> dramaCatJson(Cat c) {
        long n = cat.dramas.stream().filter(x -> x.category_id == c.id).count();
        return m("id", c.id, "name", c.name, "icon", img("dci", c.id, 96, 96), "cover", cover("dc", c.id), "drama_count", n, "gender", c.gender);
    }

    String latestChapter(Comic c) {
        return c.chapters.isEmpty() ? null : "第" + c.chapters.size() + "话 " + c.chapters.get(c.chapters.size() - 1).title;
    }

    Map<String, Object> comicJson(Comic c, User u) {
        Cat k = comicCat(c.category_id);
        Progress p = u == null ? null : u.comicProgress.get(c.id);
        return m("id", c.id, "title", c.title, "cover", cover("comic", c.id), "author", c.author, "description", c.description,
                "tags", c.tags, "serial_status", c.serial_status, "latest_chapter", latestChapter(c), "total_chapters", c.chapters.size(),
                "free_chapters", c.free_chapters, "category_id", c.category_id, "category", k == null ? null : comicCatJson(k),
                "status", c.status, "view_count", viewCount(c), "like_count", c.like_count,
                "favorite_count", c.favorite_count + users.values().stream().filter(x -> x.comicFavs.containsKey(c.id)).count(),
                "comment_count", c.comment_count, "is_favorited", u != null && u.comicFavs.containsKey(c.id),
                "last_read", p == null ? null : m("chapter_num", p.chapter, "page_num", p.page, "is_finished", p.finished),
                "updated_at", c.updated_at, "created_at", c.created_at);
    }

    Map<String, Object> chapterJson(Comic c, int num, boolean unlocked) {
        boolean free = num <= c.free_chapters;
        return m("id", chapterId(c, num), "comic_id", c.id, "chapter_num", num, "title", "第" + num + "话 " + c.chapters.get(num - 1).title,
                "cover", img("chapter", chapterId(c, num), 320, 180), "page_count", c.chapters.get(num - 1).pages,
                "view_count", views("ch" + chapterId(c, num), 0), "status", 1, "is_free", free, "is_unlocked", free || unlocked,
                "updated_at", c.updated_at, "created_at", c.created_at);
    }

    List<Map<String, Object>> pagesJson(Comic c, int num) {
        long chapterId = chapterId(c, num);
        List<Map<String, Object>> pages = new ArrayList<>();
        for (int p = 1; p <= c.chapters.get(num - 1).pages; p++) {
            long id = chapterId * 100 + p;
            pages.add(m("id", id, "chapter_id", chapterId, "page_num", p, "image_url", img("page", id, 800, 1200), "width", 800, "height", 1200));
        }
        return pages;
    }

    Map<String, Object> dramaJson(Drama d, User u) {
        Cat k = dramaCat(d.category_id);
        Watch w = u == null ? null : u.watch.get(d.id);
        return m("id", d.id, "title", d.title, "cover", cover("drama", d.id), "description", d.description,
                "total_episodes", d.episodes, "free_episodes", d.free_episodes, "category_id", d.category_id,
                "category", k == null ? null : dramaCatJson(k), "status", d.status, "view_count", viewCount(d),
                "is_favorited", u != null && u.dramaFavs.containsKey(d.id), "is_subscribed", u != null && u.subs.containsKey(d.id),
                "last_watched_episode", w == null ? null : w.episode, "created_at", d.created_at, "content_type", 2);
    }

    /** A comic in the Drama shape, as home columns and guess-you-like carry it. */
    Map<String, Object> comicAsDrama(Comic c, User u) {
        Cat k = comicCat(c.category_id);
        return m("id", c.id, "title", c.title, "cover", cover("comic", c.id), "description", c.description,
                "total_episodes", c.chapters.size(), "free_episodes", c.free_chapters, "category_id", c.category_id,
                "category", k == null ? null : m("id", k.id, "name", k.name, "icon", null, "cover", null, "drama_count", 0, "gender", k.gender),
                "status", c.status, "view_count", viewCount(c), "is_favorited", u != null && u.comicFavs.containsKey(c.id),
                "is_subscribed", false, "last_watched_episode", null, "created_at", c.created_at, "content_type", 1);
    }

    boolean passActive(User u, String key) {
        Gate g = u == null ? null : u.gates.get(key);
        return g != null && g.passUntil > now();
    }

    boolean episodeUnlocked(Drama d, int num, User u) {
        return num <= d.free_episodes || u != null && (u.unlocked.contains(episodeId(d, num)) || passActive(u, "drama:" + d.id));
    }

    Map<String, Object> episodeJson(Drama d, int num, User u) {
        long id = episodeId(d, num);
        return m("id", id, "drama_id", d.id, "episode_num", num, "title", "第" + num + "集", "cover", cover("ep", id),
                "duration", d.episode_seconds, "is_free", num <= d.free_episodes, "is_unlocked", episodeUnlocked(d, num, u),
                "thumbnail", img("thumb", id, 360, 640), "video_url", base + "/media/" + id + ".wav",
                "decrypt_key", null, "decrypt_iv", null, "is_m3u8", false, "is_encrypted", false);
    }

    Map<String, Object> staticComicItem(Comic c) {
        Cat k = comicCat(c.category_id);
        return m("id", c.id, "title", c.title, "cover", cover("comic", c.id), "author", c.author, "description", c.description,
                "category_id", c.category_id, "category_name", k == null ? null : k.name, "view_count", viewCount(c),
                "favorite_count", c.favorite_count, "total_chapters", c.chapters.size(), "latest_chapter", latestChapter(c),
                "status", c.status, "serial_status", c.serial_status);
    }

    Map<String, Object> zipDramaItem(Drama d) {
        Cat k = dramaCat(d.category_id);
        return m("id", d.id, "title", d.title, "cover", cover("drama", d.id), "description", d.description,
                "total_episodes", d.episodes, "view_count", viewCount(d), "category_name", k == null ? null : k.name);
    }

    Map<String, Object> contentItem(Comic c) {
        Cat k = comicCat(c.category_id);
        return m("id", c.id, "name", c.title, "picture", cover("comic", c.id), "introduce", c.description,
                "chapterNum", c.chapters.size(), "heat", viewCount(c), "categoryName", k == null ? null : k.name, "contentType", 1);
    }

    Map<String, Object> contentItem(Drama d) {
        Cat k = dramaCat(d.category_id);
        return m("id", d.id, "name", d.title, "picture", cover("drama", d.id), "introduce", d.description,
                "chapterNum", d.episodes, "heat", viewCount(d), "categoryName", k == null ? null : k.name, "contentType", 2);
    }

    List<Map<String, Object>> columnItems(Column col) {
        List<Map<String, Object>> items = new ArrayList<>();
        col.dramas.stream().map(this::drama).filter(x -> x != null).forEach(d -> items.add(contentItem(d)));
        col.comics.stream().map(this::comic).filter(x -> x != null).forEach(c -> items.add(contentItem(c)));
        return items;
    }

    Map<String, Object> bannerJson(Banner b) {
        return m("id", b.id, "title", b.title, "image", img("banner", b.id, 750, 300), "link_type", b.link_type,
                "link_value", b.link_value, "content_type", b.content_type, "gender", b.gender);
    }

    /** Hot words: keywords searched here (most often first) that hit a title, then the seed words. */
    List<String> hotWords(int contentType) {
        List<String> seed = new ArrayList<>();
        if (contentType != 2) seed.addAll(site.hot_words.getOrDefault("comic", List.of()));
        if (contentType != 1) seed.addAll(site.hot_words.getOrDefault("drama", List.of()));
        List<String> out = new ArrayList<>();
        searches.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).map(Map.Entry::getKey)
                .filter(k -> contentType != 2 && cat.comics.stream().anyMatch(c -> c.title.contains(k))
                        || contentType != 1 && cat.dramas.stream().anyMatch(d -> d.title.contains(k)))
                .forEach(out::add);
        seed.stream().filter(s -> !out.contains(s)).forEach(out::add);
        return out.subList(0, Math.min(10, out.size()));
    }
}
