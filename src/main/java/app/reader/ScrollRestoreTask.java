/*
 * Restores the reader's place after a block of pages has been put ahead of the current content. It
 * builds reader items for the first digitsSquare pages to count the list positions they add. It
 * then chooses a target, either the last inserted page or the old position shifted by that count,
 * and scrolls there. Finally it updates the activity's anchor, indicator, seek bar and preload
 * window, publishes a new UI state and re-enables layout.
 */
package app.reader;

import android.os.SystemClock;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrovan.data.model.ComicPage;
import com.elrovan.data.model.ReaderItem;
import com.elrovan.ui.reader.ComicReaderActivity;

import java.util.List;
import java.util.ListIterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * 插入页面后恢复滚动锚点的任务。
 */
public final class ScrollRestoreTask implements Runnable {
   public final ComicReaderActivity activity;
   public final List<ComicPage> pages;
   public final int digitsSquare;
   public final int positionDelta;
   public final int offset;
   public final List readerItems;

   public ScrollRestoreTask(ComicReaderActivity activity, List<ComicPage> pages, int digitsSquare, int positionDelta, int offset, List readerItems) {
      this.activity = activity;
      this.pages = pages;
      this.digitsSquare = digitsSquare;
      this.positionDelta = positionDelta;
      this.offset = offset;
      this.readerItems = readerItems;
   }

   @Override
   public final void run() {
      ComicReaderActivity activity = this.activity;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      List<ComicPage> pages = this.pages;
      Intrinsics.checkNotNullParameter(pages, "$pages");
      List readerItems = this.readerItems;
      Intrinsics.checkNotNullParameter(readerItems, "$readerItems");
      // items.size() is the number of list positions the inserted pages take up, including any
      // non-page items that buildReaderItems adds.
      List items = activity.buildReaderItems(CollectionsKt.take(pages, this.digitsSquare));
      boolean anchorAfterInsert = activity.anchorAfterInsert;
      int targetPosition;
      if (anchorAfterInsert) {
         // 定位到插入内容中的最后一页
         ListIterator iterator = items.listIterator(items.size());
         // After previous(), nextIndex is the index of the element just returned; if there is no
         // Page item the target falls back to 0.
         targetPosition = -1;
         while (iterator.hasPrevious()) {
            if (iterator.previous() instanceof ReaderItem.Page) {
               targetPosition = iterator.nextIndex();
               break;
            }
         }

         if (targetPosition < 0) {
            targetPosition = 0;
         }
      } else {
         // Shifts the old position past the inserted rows, e.g. 3 new items and a positionDelta of
         // 5 give 8; the saved offset is applied here, while the insert-anchored case uses 0.
         targetPosition = items.size() + this.positionDelta;
      }

      int scrollOffset = anchorAfterInsert ? 0 : this.offset;
      LinearLayoutManager layoutManager = activity.layoutManager;
      if (layoutManager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
         throw null;
      }
      layoutManager.scrollToPositionWithOffset(targetPosition, scrollOffset);

      int anchorPosition;
      if (anchorAfterInsert) {
         anchorPosition = targetPosition;
      } else {
         anchorPosition = activity.anchorPosition;
         // A negative anchorPosition is left as is; a set one moves with the insertion, e.g. 2
         // becomes 5 after 3 items.
         if (anchorPosition >= 0) {
            anchorPosition += items.size();
         }
      }
      activity.anchorPosition = anchorPosition;

      if (anchorAfterInsert) {
         activity.pendingScrollPage = targetPosition;
         activity.pendingScrollDeadline = SystemClock.uptimeMillis() + 500L;
         activity.updatePageIndicator(targetPosition);
      }

      activity.updateSeekBar(targetPosition, readerItems);
      activity.preloadAround(targetPosition);
      // The flag is consumed here, so a later insertion defaults to keeping the old position.
      activity.anchorAfterInsert = false;

      MutableStateFlow pageState = activity.getViewModel().pageState;
      Object value;
      while (!pageState.compareAndSet(value = pageState.getValue(),
            ComicReaderUiState.copy((ComicReaderUiState)value, null, null, 0, null, null, 0, 0, false, false, 0, false, false, null, 7679))) {
      }

      RecyclerView recyclerView = activity.recyclerView;
      if (recyclerView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
         throw null;
      }
      // Layout resumes only after the scroll target and state are set, so the next layout pass
      // uses the restored position.
      recyclerView.suppressLayout(false);

      if (anchorAfterInsert) {
         RecyclerView postTarget = activity.recyclerView;
         if (postTarget == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
         }
         final int insertedPosition = targetPosition;
         // Posted rather than called, so onPageChanged runs after this task returns; the position
         // is copied into a final local for the lambda.
         postTarget.post(() -> activity.onPageChanged(insertedPosition));
      }

   }
}
