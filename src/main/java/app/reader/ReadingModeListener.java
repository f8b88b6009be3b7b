/*
 * Handles the reading-mode radio group. It maps the checked button to a ReadingMode and, only when
 * the mode changes, records a 1-based anchor page, stores and applies the mode, reconfigures the
 * activity's RecyclerView, layout manager, snap helper and adapter, then scrolls to the anchor.
 * The activity's adapter, layoutManager and recyclerView must already be set, since each access
 * throws UninitializedPropertyAccessException otherwise. In one branch the view model's page state
 * is cut down to a single chapter, or that chapter is reloaded.
 */
package app.reader;

import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.elrovan.data.model.ComicChapter;
import com.elrovan.data.model.ComicPage;
import com.elrovan.ui.reader.ComicPageAdapter;
import com.elrovan.ui.reader.ComicReaderActivity;
import com.elrovan.ui.reader.ComicReaderActivityViewModel;
import com.manlecheng.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * 阅读模式切换监听器。切换瞬间将当前阅读页码作为锚点，
 * 适配新模式后滚回该页。
 */
public final class ReadingModeListener implements RadioGroup.OnCheckedChangeListener {
   public final ComicReaderActivity activity;

   public ReadingModeListener(ComicReaderActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      ComicReaderActivity activity = this.activity;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      ReadingMode newMode;
      if (checkedId == R.id.rb_scroll) {
         newMode = ReadingMode.SCROLL;
      } else if (checkedId == R.id.rb_manga) {
         newMode = ReadingMode.MANGA;
      } else if (checkedId == R.id.rb_single) {
         newMode = ReadingMode.SINGLE;
      } else {
         newMode = ReadingMode.SCROLL;
      }

      // Choosing the mode already in use returns without touching the layout or the scroll
      // position.
      if (newMode != activity.readMode) {
         // The anchor is read before applyReadMode and the layout changes, which can move the
         // visible page. A 0-based index is turned into the same 1-based form as startPage: index
         // 4 gives anchor 5, and the final scroll goes to position 4.
         int currentIndex = activity.getCurrentPageIndex();
         int anchorPage;
         if (currentIndex != -1) {
            anchorPage = currentIndex + 1;
         } else {
            anchorPage = activity.startPage;
         }

         activity.readMode = newMode;
         activity.applyReadMode();
         // Any previous snap helper is detached and dropped on every switch; only the horizontal
         // branch attaches a new PagerSnapHelper, so the other modes scroll freely.
         SnapHelper snapHelper = activity.snapHelper;
         if (snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
         }
         activity.snapHelper = null;

         boolean isManga = newMode == ReadingMode.MANGA;
         ComicPageAdapter adapter = activity.adapter;
         if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
         }

         // fillHeight is true only in MANGA mode, and items are rebound only when the flag flips;
         // e.g. SCROLL to SINGLE keeps it false and skips notifyDataSetChanged.
         if (adapter.fillHeight != isManga) {
            adapter.fillHeight = isManga;
            adapter.notifyDataSetChanged();
         }

         // Branches on ordinal, so the order of the ReadingMode constants decides which setup each
         // mode gets. Orientation 1 is vertical and 0 horizontal; layout direction 1 is
         // right-to-left and is used only with the horizontal pager.
         switch (newMode.ordinal()) {
            case 0: {
               LinearLayoutManager layoutManager = activity.layoutManager;
               if (layoutManager == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                  throw null;
               }
               layoutManager.setOrientation(1);
               RecyclerView recyclerView = activity.recyclerView;
               if (recyclerView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                  throw null;
               }
               recyclerView.setLayoutDirection(0);
               break;
            }
            case 1: {
               LinearLayoutManager layoutManager = activity.layoutManager;
               if (layoutManager == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                  throw null;
               }
               layoutManager.setOrientation(0);
               RecyclerView recyclerView = activity.recyclerView;
               if (recyclerView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                  throw null;
               }
               recyclerView.setLayoutDirection(1);
               PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
               activity.snapHelper = pagerSnapHelper;
               RecyclerView snapTarget = activity.recyclerView;
               if (snapTarget == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                  throw null;
               }
               pagerSnapHelper.attachToRecyclerView(snapTarget);
               break;
            }
            case 2: {
               LinearLayoutManager layoutManager = activity.layoutManager;
               if (layoutManager == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                  throw null;
               }
               layoutManager.setOrientation(1);
               RecyclerView recyclerView = activity.recyclerView;
               if (recyclerView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                  throw null;
               }
               recyclerView.setLayoutDirection(0);
               ComicReaderActivityViewModel model = activity.getViewModel();
               int chapterNum = activity.currentChapterNum;
               MutableStateFlow pageState = model.pageState;
               // The first chapter whose number equals currentChapterNum is taken, and pages are
               // filtered by that chapter's id; if several chapters share the number, only the
               // first one's pages are kept.
               Iterable pages = ((ComicReaderUiState)pageState.getValue()).pages;
               Iterator chapterIterator = ((ComicReaderUiState)pageState.getValue()).chapters.iterator();

               ComicChapter chapter = null;
               while (chapterIterator.hasNext()) {
                  ComicChapter candidate = (ComicChapter)chapterIterator.next();
                  if (candidate.getChapterNum() == chapterNum) {
                     chapter = candidate;
                     break;
                  }
               }

               if (chapter != null) {
                  ArrayList chapterPages = new ArrayList<>();
                  for (Object page : pages) {
                     if (((ComicPage)page).getChapterId() == chapter.getId()) {
                        chapterPages.add(page);
                     }
                  }

                  if (!chapterPages.isEmpty()) {
                     // The loaded-chapter set is reset to just this chapter so it matches the
                     // reduced page list.
                     Set loadedChapterNums = model.getLoadedChapterNums();
                     loadedChapterNums.clear();
                     loadedChapterNums.add(chapterNum);

                     // 只保留当前章节的页面
                     Object value;
                     // compareAndSet fails if another writer changed pageState between getValue
                     // and the set; the loop then rebuilds the copy from the newer value and tries
                     // again.
                     while (!pageState.compareAndSet(value = pageState.getValue(),
                           ComicReaderUiState.copy((ComicReaderUiState)value, chapterPages, null, 0, null, null, 0, 0, false, false, 0,
                           false, false, null, 8190))) {
                     }
                  } else {
                     // When state holds no pages for the chapter, or the chapter is not listed at
                     // all, the model reloads it instead of cutting the list.
                     model.reloadChapters(chapterNum, false, false);
                  }
               } else {
                  model.reloadChapters(chapterNum, false, false);
               }
               break;
            }
            default:
               break;
         }

         RecyclerView recyclerView = activity.recyclerView;
         if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
         }
         recyclerView.scrollToPosition(anchorPage - 1);
      }

   }
}
