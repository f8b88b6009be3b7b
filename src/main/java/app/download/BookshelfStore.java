/*
 * Every write goes through saveBookshelfOrder, which keeps only positive ids in first-seen order,
 * drops duplicates and keeps at most 500. Loading skips unparseable or non-positive entries. The
 * removal methods load the list, filter it and save it again. AppPreferences.clearUserSession also
 * deletes this key.
 */
package app.download;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.LazyKt;

/**
 * Keeps the bookshelf order in MMKV as a comma-separated list of comic ids.
 */
public abstract class BookshelfStore {
    /**
     * Resolved on the first getMmkv call and reused after that.
     */
    public static final Lazy mmkvLazy = LazyKt.lazy(MmkvProvider.DEFAULT_STORE);

    /**
     * Elements must be Numbers. For example [3, 0, 5, 3, -1] is saved as "3,5". An empty result
     * deletes the key instead of storing an empty string.
     */
    public static void saveBookshelfOrder(ArrayList comicIds) {
        ArrayList positiveIds = new ArrayList<>();
        for (Object id : comicIds) {
            if (((Number) id).longValue() > 0L) {
                positiveIds.add(id);
            }
        }
        List take = CollectionsKt.take(CollectionsKt.distinct(positiveIds), 500);
        if (take.isEmpty()) {
            getMmkv().removeValueForKey("bookshelf_order");
        } else {
            getMmkv().encode("bookshelf_order", CollectionsKt.joinToString(take, ",", "", "", -1, "...", null));
        }
    }

    /**
     * A missing key gives an empty list. Pieces that are not numbers are skipped, so "7, x,7,-2"
     * loads as [7].
     */
    public static List loadBookshelfOrder() {
        String stored = getMmkv().decodeString("bookshelf_order");
        Iterable parts = StringsKt.split(stored == null ? "" : stored, new char[]{','}, false, 0);
        ArrayList arrayList = new ArrayList();
        for (String part : (Iterable<String>) parts) {
            Long id = StringsKt.toLongOrNull(StringsKt.trim(part).toString());
            if (id != null) {
                arrayList.add(id);
            }
        }
        ArrayList positiveIds = new ArrayList();
        for (Object id : arrayList) {
            if (((Number) id).longValue() > 0L) {
                positiveIds.add(id);
            }
        }
        return CollectionsKt.distinct(positiveIds);
    }

    public static void removeBookshelfId(long comicId) {
        // Non-positive ids are never stored, so they are ignored.
        if (comicId <= 0) {
            return;
        }
        removeBookshelfIds(CollectionsKt.listOf(comicId));
    }

    public static MMKV getMmkv() {
        Object value = mmkvLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (MMKV) value;
    }

    /**
     * Ids are filtered to distinct positive values first. If none remain, the store is not
     * touched.
     */
    public static void removeBookshelfIds(List list) {
        ArrayList positiveIds = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object id = iterator.next();
            if (((Number) id).longValue() > 0L) {
                positiveIds.add(id);
            }
        }
        List ids = CollectionsKt.distinct(positiveIds);
        if (ids.isEmpty()) {
            return;
        }
        final ArrayList arrayList = new ArrayList<Long>();
        for (final Object id : loadBookshelfOrder()) {
            final long longValue = ((Number)id).longValue();
            if (!ids.contains(Long.valueOf(longValue))) {
                arrayList.add(id);
            }
        }
        saveBookshelfOrder(new ArrayList(CollectionsKt.minus(arrayList, ids)));
    }

    /**
     * Membership is tested with Long values, so the set must hold Longs to match. An empty set
     * leaves the store untouched.
     */
    public static void removeBookshelfIdsIn(Set comicIds) {
        Intrinsics.checkNotNullParameter(comicIds, "comicIds");
        if (comicIds.isEmpty()) {
            return;
        }
        final ArrayList arrayList = new ArrayList<Long>();
        for (final Object id : loadBookshelfOrder()) {
            final long longValue = ((Number)id).longValue();
            if (!comicIds.contains(Long.valueOf(longValue))) {
                arrayList.add(id);
            }
        }
        saveBookshelfOrder(arrayList);
    }
}
