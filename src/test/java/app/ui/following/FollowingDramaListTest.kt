package app.ui.following

import ads.AccountRepository
import ads.SubscriptionRepository
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.elrovan.ElroVanApp
import com.elrovan.Screens
import com.elrovan.StubBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The following tab's drama list draws each followed drama with FollowingScreenKt's own card: title and source from the server. */
@RunWith(RobolectricTestRunner::class)
class FollowingDramaListTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Test
    fun followedDramaShowsTitleAndSource() {
        StubBackend.start()
        val app = RuntimeEnvironment.getApplication() as ElroVanApp
        val subs = app.component.subscriptionRepositoryProvider.get() as SubscriptionRepository
        val list = runBlocking {
            (app.component.accountRepositoryProvider.get() as AccountRepository).register().getOrThrow()
            subs.subscribe(201L).getOrThrow()
            subs.getSubscriptions().getOrThrow()
        }
        val a = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        a.setContent { DramaSubscriptionsContent(subscriptions = list, isLoading = false, onItemClick = {}, onItemLongClick = {}) }
        Screens.idle(500)
        val texts = Screens.texts(a)
        assertTrue(texts.toString(), texts.contains(list.single().title) && texts.contains(list.single().sourceName))
    }
}
