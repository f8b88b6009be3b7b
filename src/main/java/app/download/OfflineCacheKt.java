/*
 * Tracks downloaded comics and chapters in an MMKV store and on disk under the app's files
 * directory. Chapter metadata is stored as Gson JSON under chapter_{id}_meta. Status, downloaded
 * page count, total pages and page list live in separate keys that the readers overlay onto that
 * metadata. A comic's chapters come from comic_{id}_chapters, so getChapterDownloads and
 * getChapterByNumber see only chapters listed there. Page files are named p plus a zero-padded
 * number with .webp; getStoredPages and isChapterComplete fall back to scanning them.
 */
package app.download;

import android.content.Context;

import app.domain.PriorityComparator;

import com.elrovan.ElroVanApp;
import com.elrovan.data.model.ComicPage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import download.DownloadPage;
import com.tencent.mmkv.MMKV;

import java.io.File;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Lazy;


import kotlin.jvm.internal.Intrinsics;

public abstract class OfflineCacheKt {

    // ---- MMKV 存储（惰性代理，首次访问 MMKV 才初始化）----

    /**
     * kv 代理：首次使用时才初始化 MMKV 实例。
     */
    public static final Lazy kvDelegate = LazyKt.lazy(MmkvProvider.OFFLINE_DOWNLOADS);

    /**
     * Every key lookup goes through this accessor, so the store is opened on first use.
     */
    public static final MMKV kv() {
        return (MMKV) kvDelegate.getValue();
    }

    /**
     * gson：所有读写共用的 Gson 实例。
     */
    public static final Gson gson = new Gson();

    /**
     * 拼接章节对应的页面数据 Key：「chapter_{chapterId}_pages」。
     */
    public static final String pagesKey(long chapterId) {
        // For chapterId 12 this yields chapter_12_pages; the total and progress keys below follow
        // the same layout.
        return "chapter_" + chapterId + "_pages";
    }

    /**
     * 拼接章节总页数的 Key：「chapter_{chapterId}_total」。
     */
    public static final String totalKey(long chapterId) {
        return "chapter_" + chapterId + "_total";
    }

    /**
     * 拼接章节已下载页数的 Key：「chapter_{chapterId}_progress」。
     */
    public static final String progressKey(long chapterId) {
        return "chapter_" + chapterId + "_progress";
    }

    // ---- 文件路径计算：根据 Context 定位离线缓存根目录 ----

    /**
     * 根据 comicId 与 chapterId 计算对应的本地缓存目录：
     * filesDir/offline_comics/{comicId}/{chapterId}
     */
    @NotNull
    public static final File getChapterDir(long comicId, long chapterId) {
        // Relies on the application instance being set. Comic 5, chapter 12 gives
        // filesDir/offline_comics/5/12, and the directory is not created here.
        Context ctx = ElroVanApp.instance;
        StringBuilder sb = new StringBuilder("offline_comics/");
        sb.append(comicId);
        sb.append('/');
        return new File(ctx.getFilesDir(), sb.append(chapterId).toString());
    }

    // ---- 漫画级别操作：元数据读取 ----

    @Nullable
    public static final DownloadedComicMeta getComicMeta(long comicId) {
        // Missing or malformed JSON both yield null, because the parse exception is swallowed.
        String json = kv().decodeString("comic_" + comicId + "_meta", null);
        DownloadedComicMeta parsed = null;
        if (json != null) {
            try {
                parsed = gson.fromJson(json, DownloadedComicMeta.class);
            } catch (Exception unused) {
            }
        }
        return parsed;
    }

    @Nullable
    public static final DownloadedChapterMeta getChapterMeta(long chapterId) {
        // Same handling as getComicMeta; getChapterDownload, getPagePath and getStoredPages treat
        // a null result as no download.
        String json = kv().decodeString("chapter_" + chapterId + "_meta", null);
        DownloadedChapterMeta parsed = null;
        if (json != null) {
            try {
                parsed = gson.fromJson(json, DownloadedChapterMeta.class);
            } catch (Exception unused) {
            }
        }
        return parsed;
    }

    /**
     * 递归计算目录下所有文件的总字节数。
     */
    public static final long directorySize(@NotNull File dir) {
        Intrinsics.checkNotNullParameter(dir, "<this>");
        long total = 0;
        // listFiles returns null for a non-directory or an I/O error, which counts as 0 bytes;
        // subdirectories are summed recursively.
        File[] listFiles = dir.listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                total += file.isDirectory() ? directorySize(file) : file.length();
            }
        }
        return total;
    }

    @NotNull
    public static final DownloadStatus getChapterStatus(long chapterId) {
        // A missing status key reads as NONE.
        String raw = kv().decodeString("chapter_" + chapterId + "_status", null);
        if (raw == null) {
            return DownloadStatus.NONE;
        }
        try {
            // Matching ignores case, so a stored "done" maps to DONE; any value that is not an
            // enum name falls back to NONE.
            String upperCase = raw.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            return DownloadStatus.valueOf(upperCase);
        } catch (Exception e) {
            return DownloadStatus.NONE;
        }
    }

    public static final void markChapterDone(long chapterId) {
        // Status is written first, so it becomes DONE even when no metadata exists. Only with
        // metadata are progress and total both set to its pageCount, so 24 pages gives progress 24
        // of 24.
        kv().encode("chapter_" + chapterId + "_status", DownloadStatus.DONE.name());
        DownloadedChapterMeta meta = getChapterMeta(chapterId);
        if (meta != null) {
            kv().encode(progressKey(chapterId), meta.pageCount);
            kv().encode(totalKey(chapterId), meta.pageCount);
        }
        if (meta != null) {
            // The metadata is then rewritten with the current time passed into copy and saved back
            // as JSON.
            DownloadedChapterMeta updated = DownloadedChapterMeta.copy(meta, System.currentTimeMillis(), null, 0, 0, 479);
            kv().encode("chapter_" + chapterId + "_meta", gson.toJson(updated));
        }
    }

    public static final void markChapterFailed(long chapterId) {
        // Only the status changes; page progress, total and metadata keep their last values.
        kv().encode("chapter_" + chapterId + "_status", DownloadStatus.FAILED.name());
    }

    /**
     * 通过 chapterNum 在本地反查已存在的下载。
     */
    @Nullable
    public static final DownloadedChapterMeta getChapterByNumber(int chapterNum, long comicId) {
        // Searches the filtered, sorted list from getChapterDownloads, so a chapter whose status
        // is NONE is never found; if numbers repeat, the first match in that order is returned.
        Iterable<DownloadedChapterMeta> chapters = getChapterDownloads(comicId);
        for (DownloadedChapterMeta chapter : chapters) {
            if (chapter.chapterNum == chapterNum) {
                return chapter;
            }
        }
        return null;
    }

    /**
     * 状态为 DONE、已存有页面数据，或章节目录中存在页面文件时返回 true。
     */
    public static final boolean isChapterComplete(long chapterId) {
        // Non-positive IDs are rejected before any storage lookup.
        if (chapterId <= 0) {
            return false;
        }
        if (getChapterStatus(chapterId) == DownloadStatus.DONE) {
            return true;
        }
        // A non-blank page list counts as complete even when the status is not DONE.
        String raw = kv().decodeString(pagesKey(chapterId), null);
        if (raw != null && !StringsKt.isBlank(raw)) {
            return true;
        }
        DownloadedChapterMeta meta = getChapterMeta(chapterId);
        if (meta == null) {
            return false;
        }
        File[] listFiles = getChapterDir(meta.comicId, chapterId).listFiles();
        int pageFileCount = 0;
        if (listFiles != null) {
            for (File file : listFiles) {
                String name = file.getName();
                Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                // One regular file whose name begins with p is enough to report the chapter
                // complete; nothing here compares the count with the chapter's page total.
                if (file.isFile() && StringsKt.startsWith(name, "p", false)) {
                    pageFileCount++;
                }
            }
        }
        return pageFileCount > 0;
    }

    /**
     * 返回所有已下载的漫画 ID 列表。
     */
    private static final String KEY_DOWNLOADED_COMICS = "downloaded_comic_ids";

    public static final List getDownloadedComicIds() {
        // A missing key, a JSON null or malformed JSON all give an empty list rather than an
        // error.
        String raw = kv().decodeString(KEY_DOWNLOADED_COMICS, null);
        if (raw == null) {
            return CollectionsKt.emptyList();
        }
        try {
            List list = (List) gson.fromJson(raw, new TypeToken<List<Long>>() {}.getType());
            return list == null ? CollectionsKt.emptyList() : list;
        } catch (Exception e) {
            return CollectionsKt.emptyList();
        }
    }

    public static final List getChapterIds(long comicId) {
        // Same parsing as getDownloadedComicIds; this list decides which chapters of a comic the
        // download listings consider.
        String raw = kv().decodeString("comic_" + comicId + "_chapters", null);
        if (raw == null) {
            return CollectionsKt.emptyList();
        }
        try {
            List list = (List) gson.fromJson(raw, new TypeToken<List<Long>>() {}.getType());
            return list == null ? CollectionsKt.emptyList() : list;
        } catch (Exception e) {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * 列出指定漫画中状态不为 NONE 的已下载章节，并补全状态、已下载页数与总页数。
     */
    public static final List getChapterDownloads(long comicId) {
        // Three passes: load metadata and skip IDs that have none stored; overlay the stored
        // status, progress and total; then drop chapters whose status is NONE before sorting.
        Iterable chapterIds = getChapterIds(comicId);
        ArrayList metas = new ArrayList<>();
        for (Number id : (Iterable<Number>) chapterIds) {
            DownloadedChapterMeta meta = getChapterMeta(id.longValue());
            if (meta != null) {
                metas.add(meta);
            }
        }
        ArrayList withStatus = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(metas, 10));
        for (DownloadedChapterMeta meta : (ArrayList<DownloadedChapterMeta>) metas) {
            DownloadStatus status = getChapterStatus(meta.chapterId);
            int downloadedPages = kv().decodeInt(progressKey(meta.chapterId), 0);
            Integer total = kv().decodeInt(totalKey(meta.chapterId), 0);
            // A total of 0 or less counts as not stored, so the metadata's pageCount is used: a
            // stored total of 0 with pageCount 30 reports 30.
            if (total.intValue() <= 0) {
                total = null;
            }
            withStatus.add(DownloadedChapterMeta.copy(meta, 0L, status, downloadedPages, total != null ? total.intValue() : meta.pageCount, 63));
        }
        ArrayList active = new ArrayList<>();
        for (Object item : withStatus) {
            DownloadedChapterMeta meta = (DownloadedChapterMeta) item;
            if (meta.status != DownloadStatus.NONE) {
                active.add(item);
            }
        }
        return CollectionsKt.sortedWith(active, new PriorityComparator(2));
    }

    @Nullable
    public static final DownloadedChapterMeta getChapterDownload(long chapterId) {
        // Unlike getChapterDownloads, this returns the overlaid metadata even when the status is
        // NONE; only missing metadata gives null.
        DownloadedChapterMeta meta = getChapterMeta(chapterId);
        if (meta == null) {
            return null;
        }
        DownloadStatus status = getChapterStatus(chapterId);
        int downloadedPages = kv().decodeInt(progressKey(chapterId), 0);
        int total = kv().decodeInt(totalKey(chapterId), 0);
        return DownloadedChapterMeta.copy(meta, 0L, status, downloadedPages, total > 0 ? total : meta.pageCount, 63);
    }

    @Nullable
    public static final String getPagePath(int pageNum, long chapterId) {
        DownloadedChapterMeta meta = getChapterMeta(chapterId);
        if (meta == null) {
            return null;
        }
        File dir = getChapterDir(meta.comicId, chapterId);
        // Page 7 maps to p007.webp and page 1234 to p1234.webp; a path is returned only if that
        // file already exists.
        String fileName = "p" + String.format("%03d", Integer.valueOf(pageNum)) + ".webp";
        File file = new File(dir, fileName);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * 读取章节的页面列表；存储的页面数据不可用时，按章节目录中以 "p" 开头的文件重建。
     */
    @NotNull
    public static final List getStoredPages(long chapterId) {
        // Without chapter metadata nothing is returned, even if a page list or files exist,
        // because the directory depends on the metadata's comicId.
        DownloadedChapterMeta meta = getChapterMeta(chapterId);
        List result = CollectionsKt.emptyList();
        if (meta == null) {
            return result;
        }
        String raw = kv().decodeString(pagesKey(chapterId), null);
        List pages;
        if (raw != null && !StringsKt.isBlank(raw)) {
            try {
                List stored = (List) gson.fromJson(raw, new TypeToken<List<DownloadPage>>() {}.getType());
                // A JSON null is treated as an empty list; the stored pages are sorted before
                // being converted.
                Iterable sortedPages = CollectionsKt.sortedWith(stored == null ? result : stored, new PriorityComparator(3));
                pages = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedPages, 10));
                Iterator iterator = sortedPages.iterator();
                // 每个存储的页面按页码转为 ComicPage，图片地址取其下载来源
                while (iterator.hasNext()) {
                    DownloadPage page = (DownloadPage) iterator.next();
                    pages.add(new ComicPage(0L, chapterId, page.getPageNum(), page.getSource(), 0, 0));
                }
            } catch (Exception e) {
                // Malformed JSON is treated like a missing list, so the directory scan below still
                // runs.
                pages = result;
            }
        } else {
            pages = result;
        }
        // An empty stored list also falls through to the directory scan.
        if (!pages.isEmpty()) {
            return pages;
        }
        File[] listFiles = getChapterDir(meta.comicId, chapterId).listFiles();
        if (listFiles != null) {
            ArrayList pageFiles = new ArrayList<>();
            for (File file : listFiles) {
                if (file.isFile()) {
                    String name = file.getName();
                    Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                    // Any file whose name starts with p counts, not only numbered .webp pages.
                    if (StringsKt.startsWith(name, "p", false)) {
                        pageFiles.add(file);
                    }
                }
            }
            Iterable sortedFiles = CollectionsKt.sortedWith(pageFiles, new PriorityComparator(4));
            ArrayList filePages = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedFiles, 10));
            result = filePages;
            int index = 0;
            for (Object item : sortedFiles) {
                int position = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                File file = (File) item;
                Intrinsics.checkNotNull(file);
                String baseName = file.getName();
                Intrinsics.checkNotNullExpressionValue(baseName, "getName(...)");
                int dot = baseName.lastIndexOf('.');
                if (dot != -1) {
                    baseName = baseName.substring(0, dot);
                    Intrinsics.checkNotNullExpressionValue(baseName, "substring(...)");
                }
                // 文件名形如 p001.webp，解析失败时用序号代替页码
                Integer parsed = StringsKt.toIntOrNull(StringsKt.removePrefix(baseName, "p"));
                // p012.webp gives page 12, while a file named page.png strips to "age", fails to
                // parse and takes its 1-based position in the sorted list.
                int pageNum = parsed != null ? parsed.intValue() : position;
                String fileName = file.getName();
                Intrinsics.checkNotNullExpressionValue(fileName, "getName(...)");
                // Unlike the stored-list path, the image field here is the bare file name, not an
                // absolute path or a download source.
                filePages.add(new ComicPage(0L, chapterId, pageNum, fileName, 0, 0));
                index = position;
            }
        }
        // If the directory cannot be listed, this is still the empty list.
        return result;
    }
}
