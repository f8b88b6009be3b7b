/*
 * Checks EventTracker against MobclickAgent.EVENTS: nothing is recorded while tracking is
 * disabled, and once it is enabled the event's keys and values are reshaped before they are
 * recorded.
 */
package app.telemetry

import com.umeng.analytics.MobclickAgent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
// ElroVanApp is not in the build yet: a plain Application hosts these.
class EventTrackerTest {
    @Test
    fun reportsOnlyWhenEnabledWithSanitisedKeysAndValues() {
        MobclickAgent.EVENTS.clear()
        EventTracker.context = RuntimeEnvironment.getApplication()
        EventTracker.enabled = false
        EventTracker.trackEvent("splash_open", mapOf("a" to 1))
        assertTrue(MobclickAgent.EVENTS.isEmpty())

        EventTracker.enabled = true
        EventTracker.trackEvent("splash_open", mapOf("Type" to "x", "7day" to true, "play time!" to "y".repeat(200), "none" to null))
        val params = MobclickAgent.EVENTS.single().params
        // From this input, Type gets an ext_ prefix and the digit-led 7day becomes k_7day. The
        // space and the ! in play time! become underscores, and the null-valued none is dropped.
        assertEquals(listOf("ext_Type", "k_7day", "play_time_"), params.keys.toList())
        // true is reported as 1.
        assertEquals(1, params["k_7day"])
        // The 200-character value is cut to 128.
        assertEquals(128, (params["play_time_"] as String).length)
    }
}
