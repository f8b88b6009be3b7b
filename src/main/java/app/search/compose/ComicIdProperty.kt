package app.search.compose

import com.elrovan.data.model.Comic

/**
 * 漫画 ID 属性
 *
 * 获取漫画列表项的唯一标识符。
 */
internal val ComicIdProperty = Comic::id
