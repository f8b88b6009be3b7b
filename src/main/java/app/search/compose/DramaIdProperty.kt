package app.search.compose

import com.elrovan.data.model.Drama

/**
 * 短剧 ID 属性
 *
 * 获取短剧列表项的唯一标识符。
 */
internal val DramaIdProperty = Drama::id
