/*
 * Builds the comic reading-history list from locally stored records. Time keys in the record store
 * give the comic ids, ordered newest first and capped at 50. Each id is then enriched from its
 * saved progress, the offline download metadata, the local comic metadata and any cached detail
 * and chapter JSON held by the view model's ComicCache. Each later source only fills gaps that the
 * earlier ones left. With offlineOnly set, comics whose current chapter is not fully downloaded
 * are left out. The result is a list of ComicHistoryItem in recency order.
 */
package app.history;

import com.elrovan.data.api.ZipChapterItem;
import com.elrovan.data.api.ZipChapterList;
import com.elrovan.data.api.ZipComicDetail;
import com.elrovan.data.api.ZipComicDetailData;
import com.elrovan.data.model.ComicHistoryItem;
import com.elrovan.ui.screens.history.ComicHistoryViewModel;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import app.cache.ComicCache;
import app.cache.DetailCacheEntry;
import app.download.ComicRecordStore;
import app.download.DownloadedChapterMeta;
import app.download.DownloadedComicMeta;
import app.download.LocalComicMeta;
import app.download.OfflineCacheKt;

/**
 * The flag and the view model are copied into every fresh instance, so repeated launches read the
 * same settings.
 */
public final class ComicHistoryItemsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
        public final boolean offlineOnly;
        public final ComicHistoryViewModel viewModel;

        public ComicHistoryItemsLoader(final boolean offlineOnly, final ComicHistoryViewModel comicHistoryViewModel, final Continuation continuation) {
            super(2, continuation);
            this.offlineOnly = offlineOnly;
            this.viewModel = comicHistoryViewModel;
        }

        @Override
        public final Continuation create(final Object o, final Continuation continuation) {
            return new ComicHistoryItemsLoader(this.offlineOnly, this.viewModel, continuation);
        }

        @Override
        public final Object invoke(final Object o, final Object o1) {
            // The body never suspends, so the value returned here is the finished list, not a
            // suspension marker.
            return ((ComicHistoryItemsLoader) this.create((CoroutineScope) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(final Object o) {
            final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A failed resume result is rethrown before the store is read.
            kotlin.ResultKt.throwOnFailure(o);
            // allKeys can be null when the store is empty; that case produces an empty id list
            // and, in the end, an empty result.
            final String[] allKeys = ComicRecordStore.getMmkv().allKeys();
            Iterable comicIds;
            if (allKeys == null) {
                comicIds = EmptyList.INSTANCE;
            }
            else {
                final ArrayList<String> timeKeys = new ArrayList<>();
                for (final String s : allKeys) {
                    Intrinsics.checkNotNull(s);
                    // Only keys ending in "_time" count as per-comic time
                    // entries.
                    if (kotlin.text.StringsKt.endsWith(s, "_time", false)) {
                        timeKeys.add(s);
                    }
                }
                // Each time key yields its comic id paired with the stored value
                final ArrayList<Pair> entries = new ArrayList<>();
                // For example, comic_42_time gives id 42. The key 42_time also gives 42, because
                // removePrefix leaves a string without the prefix unchanged.
                for (final String key : timeKeys) {
                    Intrinsics.checkNotNull(key);
                    // Keys whose id is not a number are dropped instead of failing
                    // the whole load.
                    final Long id = kotlin.text.StringsKt.toLongOrNull(kotlin.text.StringsKt.removeSuffix(kotlin.text.StringsKt.removePrefix(key, "comic_"), "_time"));
                    Pair entry;
                    if (id != null) {
                        // A key with no stored long reads as 0, which sorts it after every
                        // positive time.
                        entry = new Pair(id, ComicRecordStore.getMmkv().decodeLong(key, 0L));
                    }
                    else {
                        entry = null;
                    }
                    if (entry != null) {
                        entries.add(entry);
                    }
                }
                // At most 50 ids survive, newest time first. For example, 80 time
                // keys yield 50 ids and the rest are ignored. Output order follows this list.
                final Iterable recent = CollectionsKt.take(CollectionsKt.sortedWith(entries, (a, b) -> Long.compare((Long) ((Pair) b).getSecond(), (Long) ((Pair) a).getSecond())), 50);
                // The size hint only presizes the list; take has already bounded the count to 50.
                final ArrayList<Long> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recent, 10));
                for (final Object next : recent) {
                    ids.add(Long.valueOf(((Number) ((Pair) next).getFirst()).longValue()));
                }
                comicIds = ids;
            }
            final boolean offlineOnly = this.offlineOnly;
            final ComicHistoryViewModel viewModel = this.viewModel;
            final ArrayList<ComicHistoryItem> list = new ArrayList<>();
            for (final Object idValue : comicIds) {
                final long comicId = ((Number) idValue).longValue();
                // The pair carries the current chapter number first and the page index second.
                // Both are reused below as the resume point.
                final Pair comicProgress = ComicRecordStore.getComicProgress(comicId);
                final int chapterNum = ((Number) comicProgress.getFirst()).intValue();
                final int pageIndex = ((Number) comicProgress.getSecond()).intValue();
                ComicHistoryItem historyItem;
                mapToHistoryItem: {
                    // Offline filter: the item is kept only if a downloaded record exists for the
                    // current chapter number and that chapter's download is complete. Otherwise
                    // the item becomes null and is skipped when the list is assembled.
                    if (offlineOnly) {
                        viewModel.getClass();
                        final DownloadedChapterMeta downloadedChapter = OfflineCacheKt.getChapterByNumber(chapterNum, comicId);
                        if (downloadedChapter == null || !OfflineCacheKt.isChapterComplete(downloadedChapter.chapterId)) {
                            historyItem = null;
                            break mapToHistoryItem;
                        }
                    }
                    // The raw time is kept here and scaled down only when the item is built.
                    final long comicTime = ComicRecordStore.getComicTime(comicId);
                    viewModel.getClass();
                    final DownloadedComicMeta comicMeta = OfflineCacheKt.getComicMeta(comicId);
                    final DownloadedChapterMeta downloadedChapterMeta = OfflineCacheKt.getChapterByNumber(chapterNum, comicId);
                    final LocalComicMeta comicMeta2 = ComicRecordStore.getComicMeta(comicId);
                    String title;
                    // Downloaded metadata wins over local metadata only when its title is
                    // non-null. A blank but non-null title is kept here and replaced later.
                    if (comicMeta == null || (title = comicMeta.title) == null) {
                        if (comicMeta2 != null) {
                            title = comicMeta2.title;
                        }
                        else {
                            title = null;
                        }
                    }
                    String cover;
                    // Cover follows the same order as the title: downloaded metadata first, local
                    // metadata next, and null if neither has one.
                    if (comicMeta == null || (cover = comicMeta.cover) == null) {
                        if (comicMeta2 != null) {
                            cover = comicMeta2.cover;
                        }
                        else {
                            cover = null;
                        }
                    }
                    String chapterTitle;
                    if (downloadedChapterMeta != null) {
                        chapterTitle = downloadedChapterMeta.title;
                    }
                    else {
                        chapterTitle = null;
                    }
                    // Highest downloaded chapter number, used until a chapter total is known
                    final Iterator iterator = OfflineCacheKt.getChapterDownloads(comicId).iterator();
                    Integer maxChapterNum;
                    if (!iterator.hasNext()) {
                        maxChapterNum = null;
                    }
                    else {
                        // The first download seeds the maximum, and later ones replace it only
                        // when strictly larger. For example, chapters 3, 7 and 5 give 7.
                        maxChapterNum = ((DownloadedChapterMeta) iterator.next()).chapterNum;
                        while (iterator.hasNext()) {
                            final Integer nextChapterNum = ((DownloadedChapterMeta) iterator.next()).chapterNum;
                            if (maxChapterNum.compareTo(nextChapterNum) < 0) {
                                maxChapterNum = nextChapterNum;
                            }
                        }
                    }
                    int totalChapters;
                    // With no downloads the total starts at 0, which marks it as unknown for the
                    // cache lookups below.
                    if (maxChapterNum != null) {
                        totalChapters = maxChapterNum;
                    }
                    else {
                        totalChapters = 0;
                    }
                    final ComicCache comicCache = viewModel.comicCache;
                    Pair cached;
                    // The cache lock is held only while both JSON strings are read; parsing
                    // happens after it is released.
                    synchronized (comicCache) {
                        final DetailCacheEntry comic = comicCache.getComic(comicId);
                        if (comic == null) {
                            cached = null;
                        }
                        else {
                            cached = new Pair(comic.detailJson, comic.chapterJson);
                        }
                    }
                    // Cached JSON only fills gaps: title and cover when they are null or blank,
                    // the total when it is not positive, and the chapter title when it is missing.
                    if (cached != null) {
                        try {
                            final ZipComicDetail zipComicDetail = viewModel.gson.fromJson((String) cached.getFirst(), ZipComicDetail.class);
                            ZipComicDetailData data;
                            if (zipComicDetail != null) {
                                data = zipComicDetail.getData();
                            }
                            else {
                                data = null;
                            }
                            if (title == null || kotlin.text.StringsKt.isBlank(title)) {
                                if (data != null) {
                                    title = data.getTitle();
                                }
                                else {
                                    title = null;
                                }
                            }
                            if (cover == null || kotlin.text.StringsKt.isBlank(cover)) {
                                if (data != null) {
                                    cover = data.getCover();
                                }
                                else {
                                    cover = null;
                                }
                            }
                            // For example, 0 downloads and a detail total of 24 set the total to
                            // 24. With 7 downloaded chapters the total stays 7.
                            if (totalChapters <= 0) {
                                if (data != null) {
                                    totalChapters = data.getTotal_chapters();
                                }
                                else {
                                    totalChapters = 0;
                                }
                            }
                            final String str = (String) cached.getSecond();
                            // A null or blank chapter-list string skips the chapter lookups, so
                            // the chapter title and total keep their values.
                            if (str != null && !kotlin.text.StringsKt.isBlank(str)) {
                                final ZipChapterList list4 = viewModel.gson.fromJson(str, ZipChapterList.class);
                                if (chapterTitle == null || kotlin.text.StringsKt.isBlank(chapterTitle)) {
                                    if (list4 != null) {
                                        final Iterable list5 = list4.getList();
                                        if (list5 != null) {
                                            final Iterator iterator4 = list5.iterator();
                                            Object found;
                                            // Scans for the first chapter whose chapter_num equals
                                            // the current chapter number, and ends with null when
                                            // none matches.
                                            do {
                                                if (!iterator4.hasNext()) {
                                                    found = null;
                                                    break;
                                                }
                                                found = iterator4.next();
                                            } while (((ZipChapterItem) found).getChapter_num() != chapterNum);
                                            final ZipChapterItem zipChapterItem = (ZipChapterItem) found;
                                            if (zipChapterItem != null) {
                                                chapterTitle = zipChapterItem.getTitle();
                                            }
                                            else {
                                                chapterTitle = null;
                                            }
                                        }
                                        else {
                                            chapterTitle = null;
                                        }
                                    }
                                    else {
                                        chapterTitle = null;
                                    }
                                }
                                // The list's total_count is the last source. It applies only when
                                // neither the downloads nor the detail JSON gave a positive total;
                                // for example, 0, 0 and then 120 gives 120.
                                if (totalChapters <= 0) {
                                    if (list4 != null) {
                                        totalChapters = list4.getTotal_count();
                                    }
                                    else {
                                        totalChapters = 0;
                                    }
                                }
                            }
                        }
                        catch (final Throwable t2) {
                            // Parse errors are swallowed and the failure object is discarded.
                            // Values assigned before the throw stay, and the item is still built
                            // from whatever was gathered.
                            kotlin.ResultKt.createFailure(t2);
                        }
                    }
                    // A null or blank title is replaced by a fallback built from a fixed prefix
                    // and the comic id, so the title is never null.
                    if (title != null) {
                        if (kotlin.text.StringsKt.isBlank(title)) {
                            title = null;
                        }
                        if (title == null) {
                            title = "\u6f2b\u753b" + comicId;
                        }
                    }
                    else {
                        title = "\u6f2b\u753b" + comicId;
                    }
                    // A missing cover becomes an empty string, so the item never carries a null
                    // cover.
                    if (cover == null) {
                        cover = "";
                    }
                    long n7;
                    // The stored time is divided by 1000, so 5500 becomes 5. Zero or negative
                    // times become 0.
                    if (comicTime > 0L) {
                        n7 = comicTime / 1000;
                    }
                    else {
                        n7 = 0L;
                    }
                    // The comic counts as finished only when the total is known. For example,
                    // chapter 12 of 12 is true, chapter 11 of 12 is false, and any chapter with a
                    // total of 0 is false.
                    final boolean b2 = totalChapters > 0 && chapterNum >= totalChapters;
                    historyItem = new ComicHistoryItem(comicId, title, cover, null, chapterNum, chapterTitle, pageIndex, n7, totalChapters, b2);
                }
                // Items dropped by the offline filter are skipped. The survivors keep the
                // newest-first id order.
                if (historyItem != null) {
                    list.add(historyItem);
                }
            }
            return list;
        }
    
}
