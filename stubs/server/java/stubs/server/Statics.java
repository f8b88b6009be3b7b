// Stands in for the backend's static CDN (zips, images, media, key frame).
package stubs.server;

import static stubs.server.Store.m;
import static stubs.server.Store.now;

import com.elrovan.bridge.N0;
import com.google.gson.JsonObject;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;
import stubs.server.Store.Comic;
import stubs.server.Store.Drama;

/** Static files built on request: zips (StaticApiService layout), solid-colour images, silent audio, the key frame. */
final class Statics {
    private static final Pattern IMG = Pattern.compile("/img/(\\d{1,4})x(\\d{1,4})/([0-9a-f]{6})\\.(png|jpg)");
    private static final Pattern MEDIA = Pattern.compile("/media/(\\d+)\\.wav");
    private static final int PAGE_SIZE = 10;

    private final Store st;
    private Matcher mt;

    Statics(Store st) { this.st = st; }

    private static Object s(Object data) { return m("code", 200, "data", data, "msg", "success"); }
    private static Object a(Object data) { return m("code", 0, "message", "success", "data", data); }

    private boolean is(String path, String regex) {
        mt = Pattern.compile(regex).matcher(path);
        return mt.matches();
    }

    private String g(int i) { return mt.group(i); }

    private static byte[] pack(Map<String, Object> entries) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, Object> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(Store.GSON.toJson(e.getValue()).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    private static Map<String, Object> data(Object json) { return m("data.json", json); }

    private List<Comic> comics(int gender) {
        return st.cat.comics.stream().filter(c -> gender == 0 || c.gender == 0 || c.gender == gender).toList();
    }

    private List<Drama> dramas(int gender) {
        return st.cat.dramas.stream().filter(d -> gender == 0 || d.gender == 0 || d.gender == gender).toList();
    }

    /**
     * Comics or dramas of [gender] in ranking order, or null for an unknown [type]: "collection" ranks by
     * favourites, "new" by first release, the periods by views in the period. The static ranking zips and
     * the ranking API (Api: comics/ranking, dramas/ranking) both serve it.
     */
    List<?> ranking(boolean comic, int gender, String type) {
        boolean byFavs = type.equals("collection"), byNew = type.equals("new");
        Long since = byFavs || byNew ? Long.valueOf(-1) : since(type);
        if (since == null) return null;
        return comic
                ? comics(gender).stream().sorted((byNew ? Comparator.comparing((Comic c) -> String.valueOf(c.created_at))
                        : Comparator.comparingLong((Comic c) -> byFavs ? st.favorites(c) : since < 0 ? st.viewCount(c) : st.views("c" + c.id, since)))
                        .thenComparingLong(c -> st.viewCount(c)).reversed()).toList()
                : dramas(gender).stream().sorted((byNew ? Comparator.comparing((Drama d) -> String.valueOf(d.created_at))
                        : Comparator.comparingLong((Drama d) -> byFavs ? st.favorites(d) : since < 0 ? st.viewCount(d) : st.views("d" + d.id, since)))
                        .thenComparingLong(d -> st.viewCount(d)).reversed()).toList();
    }

    /** Ranking window: views counted here in the last day / week / month, or all views for "total". */
    private static Long since(String type) {
        long day = 24 * 3600_000L;
        return switch (type) {
            case "day" -> now() - day;
            case "week" -> now() - 7 * day;
            case "month" -> now() - 30 * day;
            case "total", "all" -> -1L;
            default -> null;
        };
    }

    private Map<String, Object> pageOf(List<?> all, int page) {
        int total = all.size(), pages = Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE), from = (page - 1) * PAGE_SIZE;
        List<?> sub = from >= total ? List.of() : all.subList(from, Math.min(total, from + PAGE_SIZE));
        return m("list", sub, "total", total, "page", page, "page_size", PAGE_SIZE, "total_pages", pages);
    }

    private List<Object> homeBanners() {
        return st.site.banners.stream().sorted(Comparator.comparingInt(b -> b.sort)).map(b -> (Object) m("id", b.id, "name", b.title,
                "pictureUrl", st.img("banner", b.id, 750, 300), "jumpUrl", b.link_value, "jumpType", b.link_type, "gender", b.gender,
                "sort", b.sort, "contentType", b.content_type)).toList();
    }

    private Map<String, Object> columnIndex() {
        return m("columns", st.site.columns.stream().map(c -> m("id", c.id, "name", c.name, "types", 1, "isRecommend", 0,
                "contentType", c.content_type, "gender", c.gender, "staticPath", "static/column/" + c.id + ".zip",
                "listStaticPath", "static/column/" + c.id + "/list.zip")).toList());
    }

    private List<Object> recommend() {
        return st.site.recommend.stream().map(st::drama).filter(x -> x != null).map(d -> (Object) st.contentItem(d)).toList();
    }

    /** The plain zip for a static path, or null when there is none. */
    byte[] zip(String path) throws IOException {
        String appId = st.site.features.get("static_app_id").getAsString();
        if (is(path, "/static/([^/]+)/home\\.zip") && g(1).equals(appId)) {
            Map<String, Object> e = m("banner.json", s(homeBanners()), "column_index.json", s(columnIndex()), "recommend.json", s(recommend()));
            st.site.columns.forEach(c -> e.put("columns/" + c.id + ".json", s(st.columnItems(c))));
            return pack(e);
        }
        if (is(path, "/static/([^/]+)/index/banner\\.zip") && g(1).equals(appId)) return pack(data(s(homeBanners())));
        if (is(path, "/static/column_index/([^/]+)\\.zip") && g(1).equals(appId)) return pack(data(s(columnIndex())));
        if (is(path, "/static/ranking/([^/]+)/reco\\.zip") && g(1).equals(appId)) return pack(data(s(recommend())));
        if (is(path, "/static/recommend/([^/]+)\\.zip") && g(1).equals(appId)) {
            List<Object> list = st.cat.comics.stream().sorted(st.comicViews).map(c -> (Object) st.staticComicItem(c)).toList();
            return pack(data(a(m("list", list, "total", list.size(), "update_time", now()))));
        }
        if (is(path, "/static/column/(\\d+)(/list)?\\.zip")) {
            long id = Long.parseLong(g(1));
            return st.site.columns.stream().filter(c -> c.id == id).findFirst().map(c -> {
                try { return pack(data(s(st.columnItems(c)))); } catch (IOException x) { throw new IllegalStateException(x); }
            }).orElse(null);
        }
        if (is(path, "/static/drama_category/list\\.zip")) {
            List<Object> list = st.cat.drama_categories.stream().map(c -> (Object) m("id", c.id, "name", c.name, "cover", st.cover("dc", c.id),
                    "drama_count", st.cat.dramas.stream().filter(d -> d.category_id == c.id).count(), "gender", c.gender)).toList();
            return pack(data(m("list", list, "total", list.size())));
        }
        if (is(path, "/static/drama_category/(\\d+)/(\\d+)\\.zip")) {
            long cid = Long.parseLong(g(1));
            int page = Integer.parseInt(g(2));
            if (st.dramaCat(cid) == null || page < 1) return null;
            return pack(data(pageOf(st.cat.dramas.stream().filter(d -> d.category_id == cid).map(st::zipDramaItem).toList(), page)));
        }
        if (is(path, "/static/drama/(\\d+)/(\\d+)\\.zip")) {
            Drama d = st.drama(Long.parseLong(g(2)));
            if (d == null || d.id % 100 != Long.parseLong(g(1))) return null;
            st.view("d" + d.id);
            Map<String, Object> detail = st.zipDramaItem(d);
            detail.putAll(m("category_id", d.category_id, "free_episodes", d.free_episodes, "status", d.status));
            List<Object> eps = new ArrayList<>();
            for (int n = 1; n <= d.episodes; n++) {
                Map<String, Object> ep = st.episodeJson(d, n, null);
                ep.remove("is_unlocked");
                eps.add(ep);
            }
            return pack(m("detail.json", a(detail), "episodes.json", m("total_count", eps.size(), "list", eps)));
        }
        if (is(path, "/static/search/hot(_comic|_drama)?\\.zip")) {
            return pack(data(a(st.hotWords(g(1) == null ? 0 : g(1).equals("_comic") ? 1 : 2))));
        }
        if (is(path, "/static/comic/chapter/(\\d+)/(\\d+)\\.zip")) {
            Comic c = st.comic(Long.parseLong(g(1)));
            int num = Integer.parseInt(g(2));
            if (c == null || num < 1 || num > c.chapters.size()) return null;
            st.view("ch" + Store.chapterId(c, num));
            return pack(data(a(m("chapter", st.chapterJson(c, num, false), "pages", st.pagesJson(c, num)))));
        }
        if (is(path, "/static/comic/(\\d+)/(\\d+)\\.zip")) {
            Comic c = st.comic(Long.parseLong(g(2)));
            if (c == null || c.id % 100 != Long.parseLong(g(1))) return null;
            st.view("c" + c.id);
            Map<String, Object> detail = st.staticComicItem(c);
            detail.putAll(m("free_chapters", c.free_chapters, "updated_at", c.updated_at, "created_at", c.created_at));
            List<Object> chapters = new ArrayList<>();
            for (int n = 1; n <= c.chapters.size(); n++) {
                Map<String, Object> ch = st.chapterJson(c, n, false);
                ch.keySet().removeAll(List.of("view_count", "status", "is_unlocked"));
                chapters.add(ch);
            }
            return pack(m("detail.json", a(detail), "chapter.json", m("total_count", chapters.size(), "list", chapters)));
        }
        if (is(path, "/static/category/list\\.zip")) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < st.cat.comic_categories.size(); i++) {
                Map<String, Object> c = st.comicCatJson(st.cat.comic_categories.get(i));
                c.remove("icon");
                c.put("sort", i + 1);
                list.add(c);
            }
            // A bare list: ComicRepository.loadCategories parses data.json as List<CategoryItem>.
            return pack(data(list));
        }
        if (is(path, "/static/category/(\\d+)/(\\d+)\\.zip")) {
            long cid = Long.parseLong(g(1));
            int page = Integer.parseInt(g(2));
            if (st.comicCat(cid) == null || page < 1) return null;
            return pack(data(a(pageOf(st.cat.comics.stream().filter(c -> c.category_id == cid).map(st::staticComicItem).toList(), page))));
        }
        if (is(path, "/static/ranking/(comic|drama)/(\\d+)/(\\w+)\\.zip")) {
            String type = g(3);
            List<?> ranked = ranking(g(1).equals("comic"), Integer.parseInt(g(2)), type);
            if (ranked == null) return null;
            List<Object> list = ranked.stream().map(x -> x instanceof Comic c ? (Object) st.staticComicItem(c) : st.zipDramaItem((Drama) x)).toList();
            return pack(data(a(m("type", type, "list", list, "update_time", now()))));
        }
        return null;
    }

    /** A legal document (agreement, privacy) of the seed as a plain HTML page. */
    byte[] legalPage(String key) {
        JsonObject doc = st.legal.has(key) ? st.legal.getAsJsonObject(key) : null;
        if (doc == null) return null;
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(doc.get("title").getAsString())
                .append("</title></head><body style=\"font-family:sans-serif;padding:16px\"><h2>").append(doc.get("title").getAsString()).append("</h2>");
        doc.getAsJsonArray("paragraphs").forEach(p -> html.append("<p>").append(p.getAsString()).append("</p>"));
        return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    static byte[] image(String path) throws IOException {
        Matcher mt = IMG.matcher(path);
        if (!mt.matches()) return null;
        int w = Math.max(1, Math.min(2000, Integer.parseInt(mt.group(1)))), h = Math.max(1, Math.min(2000, Integer.parseInt(mt.group(2))));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D gr = img.createGraphics();
        gr.setColor(new Color(Integer.parseInt(mt.group(3), 16)));
        gr.fillRect(0, 0, w, h);
        gr.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, mt.group(4), out);
        return out.toByteArray();
    }

    /** A silent 8 kHz 8-bit mono WAV as long as the episode; the player plays it as audio only. */
    byte[] media(String path) {
        Matcher mt = MEDIA.matcher(path);
        if (!mt.matches()) return null;
        long id = Long.parseLong(mt.group(1));
        Drama d = st.drama(id / 1000);
        if (d == null || id % 1000 < 1 || id % 1000 > d.episodes) return null;
        int n = 8000 * d.episode_seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        while (b.hasRemaining()) b.put((byte) 0x80);
        return b.array();
    }

    /** A 1x1 PNG carrying the key chunk that N0.parseFrame reads. */
    static byte[] frame() throws IOException {
        byte[] png = image("/img/1x1/000000.png");
        byte[] data = N0.frameChunk();
        ByteBuffer chunk = ByteBuffer.allocate(12 + data.length).putInt(data.length).put("elKy".getBytes(StandardCharsets.US_ASCII)).put(data);
        CRC32 crc = new CRC32();
        crc.update(chunk.array(), 4, 4 + data.length);
        chunk.putInt((int) crc.getValue());
        int iend = png.length - 12;
        return ByteBuffer.allocate(png.length + chunk.capacity()).put(png, 0, iend).put(chunk.array()).put(png, iend, 12).array();
    }
}
