/*
 * Shows a launch screen and opens MainActivity. A privacy-agreement overlay appears first, and
 * stays until the stored accepted policy version reaches the required value. After that,
 * startSplash arms a 7000 ms timeout and either shows a splash ad through SplashAdHelper or waits
 * for a background preload. Each route to MainActivity (timeout, ad callback, failed SDK wait,
 * finished preload, deferred resume) ends in navigateToMain, whose navigated flag lets only the
 * first call act. onStop and onResume share pendingNavigation and awaitingReturn so that a
 * navigation can be held back until the activity is in the foreground again.
 */
package com.elrovan.ui

import app.telemetry.EventTracker
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import com.elrovan.ElroVanApp
import com.elrovan.ad.CSJAdManager
import com.elrovan.ad.SplashAdHelper
import com.elrovan.data.api.ApiService
import com.manlecheng.app.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.ui.compose.LegalDocument
import ads.ComicRepository
import splash.LegalLinkSpan

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {
    
    /**
     * Hilt fills both lateinit fields inside super.onCreate, so they must not be read before that
     * call.
     */
    @Inject
    lateinit var prefsStore: ComicRepository
    
    @Inject
    lateinit var apiService: ApiService
    
    /**
     * Root view for the whole screen. It holds the splash image or the fallback logo, then the
     * agreement overlay, and is handed to SplashAdHelper as the ad host.
     */
    lateinit var adContainer: FrameLayout
    var splashAdHelper: SplashAdHelper? = null
    /**
     * Only when true does navigateToMain add the extra_splash_finished_at timestamp to the intent.
     */
    var recordFinishTime = false
    /**
     * Set by onStop while awaitingReturn holds. onResume consumes it and navigates then.
     */
    var pendingNavigation = false
    /**
     * Stays 0 until startSplash runs. clampWaitTime measures elapsed time from this value.
     */
    var splashStartTime = 0L
    var splashStarted = false
    /**
     * Background preload job. The non-ad path joins it before navigating.
     */
    var splashJob: Job? = null
    /**
     * Kept so the confirm button can remove the overlay from adContainer.
     */
    var agreementOverlay: FrameLayout? = null
    /**
     * One-shot guard: after the first navigateToMain, every later call returns at once.
     */
    var navigated = false
    var awaitingReturn = false
    /**
     * Bound to the main looper, so the posted runnables run on the UI thread.
     */
    val timeoutHandler = Handler(Looper.getMainLooper())
    val timeoutRunnable = Runnable { navigateToMain() }
    val fallbackRunnable = Runnable { navigateToMain() }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        adContainer = FrameLayout(this).apply {
            background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(Color.parseColor("#1F1733"), Color.parseColor("#0F1020"))
            )
        }
        setContentView(adContainer)
        
        // 读取/准备开屏背景图和默认信息
        val splashResId = resources.getIdentifier("splash_image", "drawable", packageName)
        // getIdentifier yields 0 when no drawable named splash_image exists. A nonzero id shows
        // that image full screen; otherwise a centred logo card, app name and tagline are built in
        // code.
        if (splashResId != 0) {
            val splashImageView = ImageView(this).apply {
                setImageResource(splashResId)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            adContainer.addView(
                splashImageView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        } else {
            val contentLayout = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
            }

            // The 22 dp padding around the 88 dp icon makes the card about 132 dp on each side
            // before the stroke.
            val logoContainer = FrameLayout(this).apply {
                background = createRoundedBackground(
                    fillColor = "#2D234B",
                    cornerRadius = 28f,
                    strokeColor = "#4E3D7C",
                    strokeWidthDp = 1
                )
                elevation = dpToPx(10).toFloat()
                setPadding(dpToPx(22), dpToPx(22), dpToPx(22), dpToPx(22))
            }

            val iconImageView = ImageView(this).apply {
                setImageResource(R.mipmap.ic_launcher)
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
            logoContainer.addView(
                iconImageView,
                FrameLayout.LayoutParams(
                    dpToPx(88),
                    dpToPx(88),
                    Gravity.CENTER
                )
            )

            val appNameTextView = TextView(this).apply {
                text = getString(R.string.app_name)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
                setTypeface(Typeface.DEFAULT_BOLD)
                setTextColor(Color.parseColor("#FFF6FF"))
                gravity = Gravity.CENTER
            }

            val taglineTextView = TextView(this).apply {
                text = "精彩内容即将呈现"
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setTextColor(Color.parseColor("#B9B3D0"))
                gravity = Gravity.CENTER
            }

            contentLayout.addView(
                logoContainer,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
            contentLayout.addView(
                appNameTextView,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = dpToPx(24)
                }
            )
            contentLayout.addView(
                taglineTextView,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = dpToPx(10)
                }
            )
            
            adContainer.addView(
                contentLayout,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        }
        
        // The stored value is the privacy policy version the user last accepted
        val isAgreed = ElroVanApp.instance.prefs.sharedPreferences.getInt("privacy_policy_version", 0) >= 20260704
        // Without acceptance the overlay is shown and startSplash waits for the confirm button;
        // with it, the splash starts at once.
        if (!isAgreed) {
            // On a fresh onCreate this is always null; the check keeps a second overlay from being
            // stacked on the first.
            if (agreementOverlay == null) {
                val appName = getString(R.string.app_name)
                // The brackets are part of the searched string, so the clickable span covers the
                // bracketed title, not just the bare name.
                val agreementText = "《${getString(R.string.user_agreement)}》"
                val privacyText = "《${getString(R.string.privacy_policy)}》"
                val messageText = "欢迎使用${appName}。请您务必审慎阅读、充分理解${agreementText}和${privacyText}各条款。为向您提供内容浏览、缓存下载、应用更新、邀请关系识别、应用统计、异常诊断和广告服务，我们会在必要范围内处理相关信息；首次注册前可能读取剪贴板以识别您主动复制的邀请码或邀请链接。您同意后可继续使用应用，不同意则可退出。"
                val spannableMessage = SpannableString(messageText)

                // 设置用户协议点击事件
                val agreementStart = messageText.indexOf(agreementText)
                // indexOf gives -1 when the text is absent, and setSpan with a negative start
                // would throw. A found title of 4 characters plus 2 brackets spans 6 characters.
                if (agreementStart >= 0) {
                    spannableMessage.setSpan(
                        LegalLinkSpan(this, LegalDocument.AGREEMENT),
                        agreementStart,
                        agreementStart + agreementText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                // 设置隐私协议点击事件
                val privacyStart = messageText.indexOf(privacyText)
                if (privacyStart >= 0) {
                    spannableMessage.setSpan(
                        LegalLinkSpan(this, LegalDocument.PRIVACY),
                        privacyStart,
                        privacyStart + privacyText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                val messageView = TextView(this).apply {
                    text = spannableMessage
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    setTextColor(Color.parseColor("#F0F0F5"))
                    TextViewCompat.setLineHeight(this, dpToPx(26))
                    // LinkMovementMethod routes taps to clickable spans in the text. The
                    // transparent highlight hides the tap flash.
                    movementMethod = LinkMovementMethod.getInstance()
                    highlightColor = Color.TRANSPARENT
                    setPadding(0, 0, 0, 0)
                }

                val disclosureText = TextView(this).apply {
                    // The disclosure text is hard-coded here, so any change to the third-party SDK
                    // set must be mirrored in this string by hand.
                    text = "您点击“同意并继续”后，我们将初始化第三方 SDK。\n其中友盟移动统计 SDK 可能读取 Android ID、OAID、设备信息、网络信息以及页面/事件数据，用于应用统计分析；Bugly SDK 会处理崩溃信息和设备信息用于异常诊断；GroMore 融合广告 SDK 及其聚合的穿山甲、优量汇等第三方广告 SDK、创致ToBid聚合SDK可能处理 Android ID、OAID、设备信息、网络信息、应用信息、软件列表、广告交互数据和服务日志；其中优量汇广告 SDK 可能读取 Android ID，用于广告展示、归因、频控、反作弊和变现策略调整。"
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    setTextColor(Color.parseColor("#9090A8"))
                    setPadding(0, dpToPx(8), 0, 0)
                }

                val scrollContent = LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(messageView, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ))
                    addView(disclosureText, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ))
                }

                // isFillViewport stretches the content to the viewport height when the text is
                // shorter than the scroll area.
                val scrollView = ScrollView(this).apply {
                    setPadding(dpToPx(24), dpToPx(8), dpToPx(24), 0)
                    isFillViewport = true
                    overScrollMode = View.OVER_SCROLL_NEVER
                    addView(scrollContent)
                }

                val titleView = TextView(this).apply {
                    text = "服务协议和隐私政策"
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                    setTypeface(Typeface.DEFAULT_BOLD)
                    setTextColor(Color.parseColor("#F8F8FC"))
                    gravity = Gravity.CENTER
                }

                val confirmButton = TextView(this).apply {
                    text = "同意并继续"
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    setTypeface(Typeface.DEFAULT_BOLD)
                    gravity = Gravity.CENTER
                    setTextColor(Color.WHITE)
                    background = createRoundedBackground("#FF6B6B", 14f)
                    minHeight = dpToPx(48)
                    setPadding(dpToPx(16), dpToPx(13), dpToPx(16), dpToPx(13))
                    // The order of steps matters. The accepted version is written first, so the
                    // next launch passes the check in onCreate. The overlay is then detached
                    // before startSplash, which keeps it from sitting over the splash or ad.
                    // apply() writes the preference asynchronously.
                    setOnClickListener {
                        ElroVanApp.instance.prefs.sharedPreferences.edit()
                            .putInt("privacy_policy_version", 20260704)
                            .apply()
                        agreementOverlay?.let { overlay -> adContainer.removeView(overlay) }
                        agreementOverlay = null
                        startSplash()
                    }
                }

                val exitButton = TextView(this).apply {
                    text = "不同意并退出"
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    gravity = Gravity.CENTER
                    setTextColor(Color.parseColor("#B8B8CC"))
                    setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(4))
                    // No value is stored on exit, so the overlay appears again on the next launch.
                    setOnClickListener {
                        finish()
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    }
                }

                val card = LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                    background = createRoundedBackground(
                        fillColor = "#252540",
                        cornerRadius = 24f,
                        strokeColor = "#343454",
                        strokeWidthDp = 1
                    )
                    elevation = dpToPx(12).toFloat()
                    setPadding(dpToPx(24), dpToPx(24), dpToPx(24), dpToPx(16))

                    addView(
                        titleView,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                    // A height of 0 with weight 1 gives the scroll area whatever is left of the
                    // fixed 420 dp card after the title and buttons.
                    addView(
                        scrollView,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            0,
                            1f
                        ).apply {
                            topMargin = dpToPx(12)
                        }
                    )
                    addView(
                        confirmButton,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            topMargin = dpToPx(20)
                        }
                    )
                    addView(
                        exitButton,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            topMargin = dpToPx(8)
                        }
                    )
                }

                // Being clickable and focusable, the full-screen scrim takes touches, so views
                // beneath it never receive them. The colour string carries an alpha byte, which
                // makes the scrim translucent.
                val dialogContainer = FrameLayout(this).apply {
                    setBackgroundColor(Color.parseColor("#C20B0B14"))
                    isClickable = true
                    isFocusable = true
                    setPadding(dpToPx(20), dpToPx(40), dpToPx(20), dpToPx(32))
                    addView(
                        card,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            dpToPx(420),
                            Gravity.CENTER
                        )
                    )
                }

                adContainer.addView(
                    dialogContainer,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
                agreementOverlay = dialogContainer
            }
        } else {
            startSplash()
        }
    }

    fun startSplash() {
        // Guards against a second start, for example from a repeated confirm tap, which would
        // re-arm the timeout and launch duplicate coroutines.
        if (splashStarted) return
        splashStarted = true
        splashStartTime = System.currentTimeMillis()
        EventTracker.trackEvent("splash_open", emptyMap())
        // The splash screen never stays longer than 7 seconds
        timeoutHandler.removeCallbacks(timeoutRunnable)
        // After 7000 ms timeoutRunnable forces navigation, whatever state the ad or preload is in.
        timeoutHandler.postDelayed(timeoutRunnable, 7000)

        // A new preload starts only when no active one exists. It runs on the IO dispatcher so it
        // stays off the main thread.
        if (splashJob?.isActive != true) {
            splashJob = lifecycleScope.launch(Dispatchers.IO) {
                prefsStore.preload()
            }
        }

        // lifecycleScope coroutines without an explicit dispatcher run on the main thread, so
        // navigateToMain and the view work in SplashAdHelper happen there.
        if (CSJAdManager.isSplashAdEnabled()) {
            lifecycleScope.launch {
                // If the SDK is not ready within the clamped wait, navigation happens immediately
                // and no ad is attempted.
                if (!awaitAdSdkReady()) {
                    navigateToMain()
                    return@launch
                }
                // The helper is kept in a field so onDestroy can release it. Its callback is the
                // normal ad-path exit.
                splashAdHelper = SplashAdHelper(this@SplashActivity, adContainer).also { helper ->
                    helper.show { navigateToMain() }
                }
            }
        } else {
            lifecycleScope.launch {
                // If the preload outlasts the 7 s timeout, the timeout navigates first; the later
                // call here then returns early on the navigated flag.
                splashJob?.join()
                navigateToMain()
            }
        }
    }

    /**
     * Builds a rounded rectangle with the radius given in dp. With density 3, a radius of 14f
     * becomes 42 px.
     */
    fun createRoundedBackground(
        fillColor: String,
        cornerRadius: Float,
        strokeColor: String? = null,
        strokeWidthDp: Int = 0
    ): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.parseColor(fillColor))
            this.cornerRadius = resources.displayMetrics.density * cornerRadius
            // A stroke is added only when both a colour and a positive width are given, so callers
            // that pass just a fill get no border.
            if (strokeColor != null && strokeWidthDp > 0) {
                setStroke(dpToPx(strokeWidthDp), Color.parseColor(strokeColor))
            }
        }
    }

    /**
     * Truncates toward zero: 10 dp at density 2.625 gives 26.25, which becomes 26 px.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    fun navigateToMain() {
        // The flag is set before any other step, so a second caller arriving during this call
        // cannot start MainActivity twice.
        if (navigated) return
        navigated = true
        awaitingReturn = false
        pendingNavigation = false
        // Passing null clears every runnable and message on the handler, so neither pending
        // timeout can fire after navigation.
        timeoutHandler.removeCallbacksAndMessages(null)
        val intent = Intent(
            this,
            com.elrovan.ui.MainActivity::class.java
        ).apply {
            // The launch data URI and extras are forwarded, so whatever started this screen
            // reaches MainActivity unchanged.
            getIntent().data?.let { source ->
                data = source
            }
            getIntent().extras?.let { source ->
                putExtras(source)
            }
            if (recordFinishTime) {
                putExtra("extra_splash_finished_at", System.currentTimeMillis())
            }
        }
        startActivity(intent)
        // Finishing removes the splash from the back stack, so back from MainActivity does not
        // return here.
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Clears queued runnables so that a timeout cannot call navigateToMain on a destroyed
        // activity.
        timeoutHandler.removeCallbacksAndMessages(null)
        awaitingReturn = false
        pendingNavigation = false
        splashAdHelper?.destroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs a navigation deferred by onStop, now that the activity is visible again.
        if (pendingNavigation && !navigated) {
            pendingNavigation = false
            navigateToMain()
        }
    }

    override fun onStop() {
        super.onStop()
        // While awaitingReturn holds and no navigation has happened, leaving the foreground marks
        // a navigation for onResume.
        if (awaitingReturn && !navigated) {
            pendingNavigation = true
        }
    }

    // Limits a wait so that it still ends before the 7 second splash timeout, leaving reserveMs spare
    fun clampWaitTime(maxWaitMs: Long, reserveMs: Long): Long {
        val elapsed = System.currentTimeMillis() - splashStartTime
        // Example: 5000 ms elapsed with 400 reserve leaves 1600, so a 2200 request is cut to 1600.
        // At 6800 ms elapsed the result is −200, clamped to 0.
        val remaining = 7000 - elapsed - reserveMs
        return maxWaitMs.coerceAtMost(remaining.coerceAtLeast(0))
    }

    suspend fun awaitAdSdkReady(): Boolean {
        // Fast path: a ready SDK needs no wait.
        if (CSJAdManager.isSdkReady()) return true
        val waitMs = clampWaitTime(2200, reserveMs = 400)
        // A zero budget means the timeout is too close, so the call gives up without polling.
        if (waitMs <= 0L) return false
        // Polls readiness every 100 ms. withTimeoutOrNull returns null when the budget runs out,
        // and that is mapped to false.
        return withTimeoutOrNull(waitMs) {
            while (!CSJAdManager.isSdkReady()) {
                delay(100)
            }
            true
        } ?: false
    }

}
