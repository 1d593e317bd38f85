/*
 * Robolectric tests run MainActivity through launch, link clicks, back presses and recreation,
 * checking the splash-to-WebView handoff and the WebView history. Views are looked up on each
 * access because recreate replaces the activity the controller returns.
 */
package com.ellenor.flavors

import android.os.Looper.getMainLooper
import android.view.View
import android.webkit.WebView
import java.time.Duration.ofMillis
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val controller = buildActivity(MainActivity::class.java).setup()
    private val activity get() = controller.get()
    private val web get() = activity.findViewById<WebView>(R.id.webview)
    private val link = "https://example.com/menu"

    /**
     * Visibility pair in order, splash logo then WebView; for example, [true, false] means only
     * the splash is shown.
     */
    private fun shown() = listOf(R.id.splash_logo, R.id.webview).map { activity.findViewById<View>(it).isShown }

    @Test
    fun launchShowsSplashThenWebViewWithUrl() {
        assertEquals(listOf(true, false), shown())
        assertEquals(activity.getString(R.string.url), shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled && web.settings.domStorageEnabled)
        // Advancing the paused main looper by 1.5 seconds runs delayed posts due by then, and the
        // assertion requires them to have hidden the splash.
        shadowOf(getMainLooper()).idleFor(ofMillis(1500))
        assertEquals(listOf(false, true), shown())
    }

    @Test
    fun followedLinkLoadsInSameWebView() {
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link))
        assertEquals(link, shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun backGoesBackThenFinishes() {
        repeat(2) { shadowOf(web).pushEntryToHistory(link) }
        activity.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun recreationShowsWebViewAtOnceWithHistory() {
        shadowOf(web).pushEntryToHistory(link)
        // Recreation destroys and rebuilds the activity, and the new one must skip the splash and
        // still carry the pushed history entry.
        controller.recreate()
        assertEquals(listOf(false, true), shown())
        assertEquals(link, shadowOf(web).lastLoadedUrl)
        assertEquals(link, web.copyBackForwardList().currentItem?.url)
    }
}
