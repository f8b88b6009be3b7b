/*
 * Stores each comic's title, cover and reading progress in MMKV under keys of the form
 * comic_<id>_<field>. The instance comes lazily from MmkvProvider.SHARED_STORE. Progress reads
 * clamp values to at least 1.
 */
package app.download;

import com.tencent.mmkv.MMKV;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.LazyKt;

/**
 * 漫画进度记录存储（基于 MMKV）。
 */
public abstract class ComicRecordStore {
    public static final Lazy mmkvLazy = LazyKt.lazy(MmkvProvider.SHARED_STORE);

    public static void saveComicInfo(long comicId, String title, String cover) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(cover, "cover");
        // Non-positive ids are ignored. Blank fields are skipped, so an earlier non-blank title or
        // cover is not overwritten.
        if (comicId <= 0) {
            return;
        }
        if (!StringsKt.isBlank(title)) {
            getMmkv().encode("comic_" + comicId + "_title", title);
        }
        if (!StringsKt.isBlank(cover)) {
            getMmkv().encode("comic_" + comicId + "_cover", cover);
        }
    }

    public static long getComicTime(long comicId) {
        // Returns 0 when no progress time has been saved.
        return getMmkv().decodeLong("comic_" + comicId + "_time", 0L);
    }

    public static MMKV getMmkv() {
        Object value = mmkvLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (MMKV) value;
    }

    /**
     * Missing fields read as "". Returns null only when both title and cover are blank.
     */
    public static LocalComicMeta getComicMeta(long comicId) {
        String title = getMmkv().decodeString("comic_" + comicId + "_title");
        String cover = "";
        if (title == null) {
            title = "";
        }
        String storedCover = getMmkv().decodeString("comic_" + comicId + "_cover");
        if (storedCover != null) {
            cover = storedCover;
        }
        if (StringsKt.isBlank((CharSequence)title) && StringsKt.isBlank((CharSequence)cover)) {
            return null;
        }
        return new LocalComicMeta(title, cover);
    }

    public static Pair<Integer, Integer> getComicProgress(long comicId) {
        // The pair is (chapter, page). Each defaults to 1 and is clamped to at least 1, so a
        // stored 0 reads back as 1.
        return new Pair(
                Integer.valueOf(Math.max(1, getMmkv().decodeInt("comic_" + comicId + "_chapter", 1))),
                Integer.valueOf(Math.max(1, getMmkv().decodeInt("comic_" + comicId + "_page", 1)))
        );
    }

    /**
     * Nothing is validated here; the three values are written by separate encode calls.
     */
    public static void saveComicProgress(long comicId, int chapter, int page, long time) {
        getMmkv().encode("comic_" + comicId + "_chapter", chapter);
        getMmkv().encode("comic_" + comicId + "_page", page);
        getMmkv().encode("comic_" + comicId + "_time", time);
    }
}
