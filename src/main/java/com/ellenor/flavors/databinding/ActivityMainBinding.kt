/*
 * Holds the inflated activity_main layout and resolves its splash image and WebView once, at
 * construction.
 */
package com.ellenor.flavors.databinding

import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import com.ellenor.flavors.R

// Hand-written for activity_main.xml, as Android's view binding would generate it.
class ActivityMainBinding(val root: FrameLayout) {
    val rootView = root
    val splashLogo: ImageView = root.findViewById(R.id.splash_logo)
    val webview: WebView = root.findViewById(R.id.webview)

    companion object {
        // A null parent leaves the root unattached, and the cast throws unless the layout's root
        // is a FrameLayout.
        fun inflate(inflater: LayoutInflater) =
            ActivityMainBinding(inflater.inflate(R.layout.activity_main, null) as FrameLayout)
    }
}
