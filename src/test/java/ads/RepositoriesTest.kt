package ads

import com.elrovan.ElroVanApp
import com.elrovan.StubBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The repositories as the app's singleton component builds them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    companion object {
        /** Before the app is created, so its clients trust the server's certificate. */
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Before fun online() { StubBackend.start() }

    private val app get() = RuntimeEnvironment.getApplication() as ElroVanApp

    private suspend fun guest() = (app.component.accountRepositoryProvider.get() as AccountRepository).register().getOrThrow()

    @Test
    fun guestAccountThenSignedProfile() = runBlocking {
        val accounts = app.component.accountRepositoryProvider.get() as AccountRepository
        val user = accounts.register().getOrThrow()
        assertTrue(app.prefs.isLoggedIn())
        assertEquals(user.id, accounts.fetchProfile().getOrThrow().id)
    }

    @Test
    fun chapterPagesFromSealedZip() = runBlocking {
        val comics = app.component.comicRepositoryProvider.get() as ComicRepository
        val chapter = comics.fetchComicDetail(101L, 2).getOrThrow()
        assertEquals(2, chapter.chapter.chapterNum)
        assertEquals(5, chapter.pages.size)
    }

    @Test
    fun searchFindsDramaByTitle() = runBlocking {
        val drama = app.component.dramaRepositoryProvider.get() as DramaRepository
        assertEquals(listOf(202L), drama.searchDramas(1, "长安").getOrThrow().list.map { it.id })
    }

    @Test
    fun subscribeThenUnsubscribe() = runBlocking {
        guest()
        val subs = app.component.subscriptionRepositoryProvider.get() as SubscriptionRepository
        subs.subscribe(303L).getOrThrow()
        assertTrue(subs.getSubscriptions().getOrThrow().any { it.dramaId == 303L })
        subs.unsubscribe(303L).getOrThrow()
        assertTrue(subs.getSubscriptions().getOrThrow().none { it.dramaId == 303L })
    }

    @Test
    fun feedbackThreadTakesRepliesAndDeletes() = runBlocking {
        guest()
        val fb = app.component.feedbackRemoteSourceProvider.get() as FeedbackRemoteSource
        fb.submitFeedback("第3话缺页", 1, 0, null, 101L, "测试漫画", null, null).getOrThrow()
        val id = fb.fetchFeedbackRecords().getOrThrow().single().id
        fb.replyFeedback(id, "补充：第5页").getOrThrow()
        assertTrue(fb.fetchFeedbackThread(id).getOrThrow().messages.any { it.content == "补充：第5页" })
        fb.deleteFeedback(id).getOrThrow()
        assertTrue(fb.fetchFeedbackRecords().getOrThrow().isEmpty())
    }

    @Test
    fun readerAdPassNeedsAWatchedAd() = runBlocking {
        guest()
        val ads = app.component.adRepositoryProvider.get() as AdRepository
        val challenge = ads.createComicReaderAdChallenge(101L).getOrThrow().challengeId!!
        assertTrue(ads.claimComicReaderAdPass(101L, challenge).isFailure)
        val state = ads.claimComicReaderAdPass(101L, challenge, clientVerified = true).getOrThrow()
        assertTrue(state.passUntilMs > System.currentTimeMillis())
    }

    @Test
    fun findComicRequestListsThenDeletes() = runBlocking {
        guest()
        val find = app.component.findContentRepositoryProvider.get() as FindContentRepository
        find.submitCartoonSearch("海边的图书馆", null).getOrThrow()
        val id = find.fetchCartoons().getOrThrow().single { it.name == "海边的图书馆" || it.keyword == "海边的图书馆" }.id
        find.deleteCartoon(id).getOrThrow()
        assertTrue(find.fetchCartoons().getOrThrow().none { it.id == id })
    }

    @Test
    fun ownInviteCodeIsRefused() = runBlocking {
        guest()
        val promote = app.component.activityRepositoryProvider.get() as ActivityRepository
        val code = promote.fetchPromoteInfo().getOrThrow().inviteCode
        val result = promote.claimInviteCode(code).getOrThrow()
        assertEquals("self_invite", result.status)
        assertTrue(!result.inviteAccepted)
    }

    @Test
    fun comicRankingIsOrderedByViews() = runBlocking {
        val comics = app.component.comicRepositoryProvider.get() as ComicRepository
        val views = comics.loadChapter(1, "total").getOrThrow().map { it.viewCount }
        assertTrue(views.isNotEmpty())
        assertEquals(views.sortedDescending(), views)
    }
}
