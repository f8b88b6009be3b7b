package app.comic.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/*
 * The texts that ComicComposables' lambdas draw (ComicComposablesBodies.java holds the lambdas
 * under the names ComicComposables calls). Used: the action row's 缓存 (bottomBarLambda),
 * ComicDetailContent's buttons (emptyStateLambda, loadingLambda), the bind prompt's confirm button
 * (bindPromptLambda) and text (deviceHintLambda). The others have no caller in the tree.
 */

/**
 * A ComposableLambda as the composable type a caller takes. It is a Function3 in bytecode, but a
 * Kotlin `as` to a one-parameter composable type checks the arity and finds Function2 first.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> ComposableLambda.asContent(): T = this as T

/** LazyListScope.item in the form ComicDetailListBuilder calls it, with a ComicComposables lambda. */
fun LazyListScope.item(content: ComposableLambda) {
    item(content = content.asContent<@Composable LazyItemScope.() -> Unit>())
}

@Composable fun RowScope.CacheLabel() { Text("缓存") }
@Composable fun RowScope.BindAccountLabel() { Text("绑定账号") }
@Composable fun RowScope.CancelLabel() { Text("取消") }
@Composable fun RowScope.LoginOrRegisterLabel() { Text("登录 / 注册") }
@Composable fun BindFirstHint() { Text("请先登录或注册账号，再加入书架") }
@Composable fun NoChaptersText() { Text("暂无章节") }
@Composable fun PreviewText() { Text("预览") }
@Composable fun LastReadText() { Text("上次读到") }
@Composable fun LoadFailedText() { Text("加载失败，请稍后重试") }
@Composable fun LoginFailedText() { Text("登录失败") }
@Composable fun LoginProgress() { CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp) }
