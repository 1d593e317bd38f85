/*
 * Holds the start URL as LiveData, which the activity sets and observes.
 */
package com.ellenor.flavors

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TekmanViewModel : ViewModel() {

    val url: MutableLiveData<String> = MutableLiveData()

    fun loadUrl(url: String) {
        this.url.value = url
    }
}
