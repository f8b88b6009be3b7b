package app.mine.screen

import android.content.Intent
import com.elrovan.ElroVanApp
import com.elrovan.ui.reader.ComicReaderActivity

/** 继续阅读 (MineViewModel.openReader): opens the reader at the newest entry of the comic history. */
suspend fun OpenReaderJob() {
    val app = ElroVanApp.instance
    val newest = runCatching { app.apiService.getComicHistory().data?.list }.getOrNull()?.maxByOrNull { it.readAt } ?: return
    app.startActivity(Intent(app, ComicReaderActivity::class.java).putExtra("comic_id", newest.id)
        .putExtra("chapter_num", newest.chapterNum).putExtra("page_num", newest.pageNum).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
