/*
 * Skeleton grid cell shown in place of a comic card: a cover box, a title bar and a tag bar
 * stacked from the top, each drawn by AppComponents.skeletonBox with rounded corners.
 */
package app.comic.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import app.ui.compose2.AppComponents

/**
 * 漫画卡片骨架屏
 *
 * 封面 aspectRatio + 标题占位行 + 底部 tag 占位行
 */
val ComicCardPlaceholder: @Composable LazyGridItemScope.(index: Int) -> Unit = {
    Column(verticalArrangement = Arrangement.Top) {
        // 封面骨架
        AppComponents.skeletonBox(
            modifier = Modifier
                .aspectRatio(0.75f)
                .clip(RoundedCornerShape(8.dp)),
        )
        // The cover above takes its height from the cell width at a 0.75 ratio, so a 120 dp wide
        // cell gets a 160 dp tall cover.
        Spacer(Modifier.height(6.dp))
        // 标题行
        AppComponents.skeletonBox(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .height(14.dp)
                .clip(RoundedCornerShape(4.dp)),
        )
        // The title bar spans 80% of the width and the tag bar 50%, giving two bars of unequal
        // length.
        Spacer(Modifier.height(4.dp))
        // tag 行
        AppComponents.skeletonBox(
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .height(12.dp)
                .clip(RoundedCornerShape(4.dp)),
        )
    }
}
