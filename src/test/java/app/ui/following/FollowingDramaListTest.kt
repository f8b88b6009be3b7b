package app.ui.following

import ads.SubscriptionRepository
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.elrovan.ElroVanApp
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * From the start: 追更 → 剧集 lists a followed drama with FollowingScreenKt's own card (title and source from the
 * server); its more button starts the editing, and 取消追剧 unsubscribes on the server.
 */
@RunWith(RobolectricTestRunner::class)
class FollowingDramaListTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Test
    fun followedDramaShowsTitleAndSourceAndIsUnfollowed() {
        val app = RuntimeEnvironment.getApplication() as ElroVanApp
        val main = MainStart.main()
        Screens.until { app.prefs.token != null }
        // This guest follows a drama (as the detail's or the theater's 追剧 does).
        val subs = app.component.subscriptionRepositoryProvider.get() as SubscriptionRepository
        val followed = runBlocking { subs.subscribe(201L).getOrThrow(); subs.getSubscriptions().getOrThrow() }.single()
        assertTrue(Screens.click(main, "追更"))
        Screens.until { Screens.click(main, "剧集") }
        Screens.until { Screens.texts(main).containsAll(listOf(followed.title, followed.sourceName)) }
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).containsAll(listOf(followed.title, followed.sourceName)))

        // The card's more button (the only clickable in the card besides the card) selects it for removal; the
        // home below shows the title too, so the card's is the last.
        val title = Screens.nodes(main.window.decorView).last { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == followed.title } }
        val card = generateSequence(title) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        all(card).drop(1).first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        Screens.until { "取消追剧(1)" in Screens.texts(main) }
        assertTrue(Screens.click(main, "取消追剧(1)"))
        Screens.until { runBlocking { subs.getSubscriptions().getOrThrow() }.isEmpty() }
        assertTrue(runBlocking { subs.getSubscriptions().getOrThrow() }.isEmpty())
        Screens.until { "暂无追剧" in Screens.texts(main) }
        assertTrue(Screens.texts(main).toString(), "暂无追剧" in Screens.texts(main))
    }
}
