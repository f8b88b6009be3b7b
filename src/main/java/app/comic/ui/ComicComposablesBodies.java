package app.comic.ui;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/*
 * The bodies that ComicComposables wraps, under the names it calls them by: the action row's 缓存
 * and its text button (ReportErrorButtonContent, 内容有误？点此纠错), the list's feed ad after the
 * buttons (FeedAdItem) and its closing spacer (BottomSpacerItem), and the texts of
 * ComicComposablesContent.kt. Plain Java lambdas: ComposableLambda casts its body to the Kotlin
 * function type of its arity, which a Kotlin composable lambda (itself a ComposableLambda) fails.
 */
final class ZipUtils {
    static final Function3<RowScope, Composer, Integer, Unit> bindPromptContent = (s, c, n) -> { ComicComposablesContentKt.LoginOrRegisterLabel(s, c, 0); return Unit.INSTANCE; };
    static final Function2<Composer, Integer, Unit> emptyListContent = (c, n) -> { ComicComposablesContentKt.NoChaptersText(c, 0); return Unit.INSTANCE; };
    static final Function3<RowScope, Composer, Integer, Unit> emptyStateContent = (s, c, n) -> { ComicComposablesContentKt.BindAccountLabel(s, c, 0); return Unit.INSTANCE; };
    static final Function3<RowScope, Composer, Integer, Unit> loadingContent = (s, c, n) -> { ComicComposablesContentKt.CancelLabel(s, c, 0); return Unit.INSTANCE; };
    static final Function2<Composer, Integer, Unit> previewContent = (c, n) -> { ComicComposablesContentKt.PreviewText(c, 0); return Unit.INSTANCE; };
}

final class ErrorChapterContent {
    static final Function2<Composer, Integer, Unit> chapterItemContent = (c, n) -> { ComicComposablesContentKt.LastReadText(c, 0); return Unit.INSTANCE; };
    static final Function2<Composer, Integer, Unit> errorContent = (c, n) -> { ComicComposablesContentKt.LoadFailedText(c, 0); return Unit.INSTANCE; };
}

final class LoginContinuation {
    static final Function3<RowScope, Composer, Integer, Unit> INSTANCE = (s, c, n) -> { ComicComposablesContentKt.CacheLabel(s, c, 0); return Unit.INSTANCE; };
}

final class DeviceHintContent {
    static final Function2<Composer, Integer, Unit> INSTANCE = (c, n) -> { ComicComposablesContentKt.BindFirstHint(c, 0); return Unit.INSTANCE; };
}

final class ChangePasswordContinuation {
    static final Function3<LazyItemScope, Composer, Integer, Unit> INSTANCE = (s, c, n) -> { FeedAdItem.INSTANCE.Content(s, c, 0); return Unit.INSTANCE; };
}

final class BindAccountContinuation {
    static final Function3<RowScope, Composer, Integer, Unit> INSTANCE = (s, c, n) -> { ReportErrorButtonContent.INSTANCE.Content(s, c, 0); return Unit.INSTANCE; };
}

final class ForgotPasswordContinuation {
    static final Function3<LazyItemScope, Composer, Integer, Unit> INSTANCE = (s, c, n) -> { BottomSpacerItemKt.BottomSpacerItem(s, c, 0); return Unit.INSTANCE; };
}

final class LoginErrorContent {
    static final Function2<Composer, Integer, Unit> INSTANCE = (c, n) -> { ComicComposablesContentKt.LoginFailedText(c, 0); return Unit.INSTANCE; };
}

final class LoginLoadingContent {
    static final Function2<Composer, Integer, Unit> INSTANCE = (c, n) -> { ComicComposablesContentKt.LoginProgress(c, 0); return Unit.INSTANCE; };
}
