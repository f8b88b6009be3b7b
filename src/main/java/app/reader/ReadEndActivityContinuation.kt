package app.reader

import com.elrovan.ui.reader.ComicReadEndActivity

/** 阅读结束页的挂起加载，参数固定为 0 */
suspend fun ComicReadEndActivity.ReadEndActivityContinuation() = fetchReadEndData(0L)
