/*
 * Puts the reader list at its starting place. It first resolves a page number from the activity's
 * initialPage or, when restoring, from targetPage. With a positive number it finds that page of
 * the current chapter, scrolls there, posts two delayed ReaderPanelRunnable tasks and consumes
 * initialPage. Otherwise, when not restoring, it can jump to a chapter:page anchor with the given
 * pixel offset. suppressScrollEvents is set on the page path and cleared only on the other path.
 */
package app.reader;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.elrovan.data.model.ComicChapter;
import com.elrovan.data.model.ComicPage;
import com.elrovan.data.model.ReaderItem;
import com.elrovan.ui.reader.ComicReaderActivity;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * 滚动到指定页面或锚点的任务。
 */
public final class ScrollToPageTask implements Runnable {
   public final ComicReaderActivity activity;
   public final boolean restorePosition;
   public final int targetPage;
   public final List<ReaderItem> readerItems;
   public final List<ComicPage> pages;
   public final String anchorKey;
   public final int offset;

   public ScrollToPageTask(ComicReaderActivity activity, boolean restorePosition, int targetPage, List<ReaderItem> readerItems, List<ComicPage> pages,
         String anchorKey, int offset) {
      this.activity = activity;
      this.restorePosition = restorePosition;
      this.targetPage = targetPage;
      this.readerItems = readerItems;
      this.pages = pages;
      this.anchorKey = anchorKey;
      this.offset = offset;
   }

   @Override
   public final void run() {
      ComicReaderActivity activity = this.activity;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      List<ReaderItem> readerItems = this.readerItems;
      Intrinsics.checkNotNullParameter(readerItems, "$readerItems");
      List<ComicPage> pages = this.pages;
      Intrinsics.checkNotNullParameter(pages, "$pages");
      // initialPage wins when positive; otherwise targetPage is used only when restorePosition is
      // set, and a non-positive result becomes 0. For example, initialPage 0 while restoring with
      // targetPage 12 gives 12.
      int targetPageNum = activity.initialPage;
      boolean restorePosition = this.restorePosition;
      if (targetPageNum <= 0) {
         if (restorePosition) {
            targetPageNum = this.targetPage;
            if (targetPageNum <= 0) {
               targetPageNum = 0;
            }
         } else {
            targetPageNum = 0;
         }
      }

      int foundIndex = -1;
      if (targetPageNum > 0 && !readerItems.isEmpty()) {
         // The activity's chapter number is synced from the UI state, and the first chapter with
         // that number supplies the id to match; a null id matches pages of any chapter.
         activity.currentChapterNum = ((ComicReaderUiState)activity.getViewModel().getUiState().getValue()).currentChapterNum;
         int chapterNum = ((ComicReaderUiState)activity.getViewModel().getUiState().getValue()).currentChapterNum;
         Iterator chapterIterator = ((ComicReaderUiState)activity.getViewModel().getUiState().getValue()).chapters.iterator();

         ComicChapter chapter = null;
         while (chapterIterator.hasNext()) {
            ComicChapter candidate = (ComicChapter)chapterIterator.next();
            if (candidate.getChapterNum() == chapterNum) {
               chapter = candidate;
               break;
            }
         }

         Long chapterId;
         if (chapter != null) {
            chapterId = chapter.getId();
         } else {
            chapterId = null;
         }

         Iterator<ReaderItem> itemIterator = readerItems.iterator();
         // position counts every item, page or not, so it ends as a list position rather than a
         // page index, or -1 when nothing matches.
         int position = 0;
         while (true) {
            if (!itemIterator.hasNext()) {
               position = -1;
               break;
            }

            ReaderItem item = itemIterator.next();
            if (item instanceof ReaderItem.Page) {
               ReaderItem.Page page = (ReaderItem.Page)item;
               if (page.getPage().getPageNum() == targetPageNum
                     && (chapterId == null || page.getPage().getChapterId() == chapterId.longValue())) {
                  break;
               }
            }

            position++;
         }

         if (position < 0) {
            // 列表中找不到时，按页码在原始页面中定位，再换算为列表位置
            int pageIndex = 0;
            for (ComicPage page : pages) {
               if (page.getPageNum() == targetPageNum && (chapterId == null || page.getChapterId() == chapterId.longValue())) {
                  foundIndex = pageIndex;
                  break;
               }
               pageIndex++;
            }

            Integer matchedIndex = foundIndex;
            if (matchedIndex.intValue() < 0) {
               matchedIndex = null;
            }

            // Without a match, the page number is used as a 1-based index clamped into pages, e.g.
            // page 30 of 20 pages gives 19; coerceIn throws if pages is empty, because the upper
            // bound would be -1.
            int targetIndex = matchedIndex != null ? matchedIndex.intValue() : RangesKt.coerceIn(targetPageNum - 1, 0, pages.size() - 1);
            ListAdapter adapter = activity.adapter;
            if (adapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("adapter");
               throw null;
            }

            List currentList = adapter.getCurrentList();
            Intrinsics.checkNotNullExpressionValue(currentList, "getCurrentList(...)");
            int size = currentList.size();
            position = 0;
            int pageCount = 0;
            search: {
               // Counts only Page items to turn the page index into a list position; e.g. with one
               // non-page item first, index 1 lands at position 2. If the list holds fewer pages,
               // the last position is used, which is -1 for an empty list.
               for (; position < size; position++) {
                  if (currentList.get(position) instanceof ReaderItem.Page) {
                     if (pageCount == targetIndex) {
                        break search;
                     }
                     pageCount++;
                  }
               }
               position = currentList.size() - 1;
            }
         }

         activity.anchorPosition = position;
         // This path returns before the reset at the end, so suppressScrollEvents stays true after
         // run; the two delayed tasks are posted at 250 ms and 500 ms.
         activity.suppressScrollEvents = true;
         LinearLayoutManager layoutManager = activity.layoutManager;
         if (layoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
            throw null;
         }
         layoutManager.scrollToPositionWithOffset(position, 0);

         RecyclerView recyclerView = activity.recyclerView;
         if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
         }
         recyclerView.postDelayed(new ReaderPanelRunnable(activity, 6), 250L);

         RecyclerView delayedTarget = activity.recyclerView;
         if (delayedTarget == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
         }
         delayedTarget.postDelayed(new ReaderPanelRunnable(activity, 7), 500L);

         // initialPage is consumed, so a later run falls back to targetPage or the anchor key.
         activity.initialPage = 0;
         activity.updateSeekBar(position, readerItems);
         activity.preloadAround(position);
         return;
      }

      // Reached only when no positive page number was resolved. It scrolls only when
      // restorePosition is false and an anchor key is set; otherwise it just clears
      // suppressScrollEvents.
      if (!restorePosition) {
         String anchorKey = this.anchorKey;
         if (anchorKey != null) {
            // 锚点格式为 "章节ID:页码"
            Iterator<ReaderItem> iterator = readerItems.iterator();
            int position = 0;
            while (true) {
               if (iterator.hasNext()) {
                  ReaderItem item = iterator.next();
                  if (!(item instanceof ReaderItem.Page)) {
                     position++;
                     continue;
                  }

                  ComicPage page = ((ReaderItem.Page)item).getPage();
                  // Each page's key is built from its chapter id and page number, e.g. chapter 42
                  // page 7 gives "42:7", and compared as a string.
                  if (!Intrinsics.areEqual(page.getChapterId() + ":" + page.getPageNum(), anchorKey)) {
                     position++;
                     continue;
                  }

                  // The first equal key ends the walk; running out of items leaves foundIndex at
                  // -1, so the break below exits without scrolling.
                  foundIndex = position;
               }

               if (foundIndex >= 0) {
                  LinearLayoutManager layoutManager = activity.layoutManager;
                  if (layoutManager == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                     throw null;
                  }
                  // this.offset is the distance of the item from the list's start edge.
                  layoutManager.scrollToPositionWithOffset(foundIndex, this.offset);
               }
               break;
            }
         }
      }

      activity.suppressScrollEvents = false;
   }
}
