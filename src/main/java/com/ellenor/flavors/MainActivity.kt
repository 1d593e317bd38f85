/*
 * Shows a splash logo over a web page, then reveals the page, and keeps the page and its history
 * when the activity is recreated. A fresh start puts the start URL into the view model, whose
 * observer loads it only while the web view has no page. A recreated activity instead restores the
 * web view state that onSaveInstanceState stored.
 */
package com.ellenor.flavors

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View.GONE
import android.view.View.VISIBLE
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.ellenor.flavors.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {

    companion object {
        private const val WEB_VIEW_STATE = "webview.state"
    }

    private lateinit var binding: ActivityMainBinding
    private val viewModel: TekmanViewModel by viewModels()

    /**
     * Loading the URL here and returning true keeps link navigation inside this web view.
     */
    private val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            binding.webview.loadUrl(url.toString())
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // Writes cookies to storage after each finished page.
            CookieManager.getInstance().flush()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loadViewsAndObserveData()
        if (savedInstanceState == null) {
            startAnimation()
            viewModel.loadUrl(getString(R.string.url))
        } else {
            // No splash on recreation, so the web view is shown at once.
            binding.splashLogo.visibility = GONE
            binding.webview.visibility = VISIBLE
            binding.webview.restoreState(savedInstanceState.getBundle(WEB_VIEW_STATE))
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadViewsAndObserveData() {
        binding.webview.webViewClient = webViewClient
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        viewModel.url.observe(this) {
            // The null check stops a re-delivered URL from reloading over an existing page.
            if (binding.webview.url == null) binding.webview.loadUrl(it)
        }
    }

    // Hides the splash logo and reveals the web view after a short delay.
    @Suppress("DEPRECATION")
    private fun startAnimation() {
        Handler().postDelayed({
            TransitionManager.beginDelayedTransition(binding.rootView, AutoTransition())
            binding.splashLogo.visibility = GONE
            binding.webview.visibility = VISIBLE
        }, 1500)
    }

    override fun onBackPressed() {
        // Back walks the web history first and leaves the activity only when none remains.
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val savedBundle = bundleOf()
        binding.webview.saveState(savedBundle)
        outState.putBundle(WEB_VIEW_STATE, savedBundle)
        super.onSaveInstanceState(outState)
    }
}
