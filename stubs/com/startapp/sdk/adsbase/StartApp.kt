// A plain stand-in for the StartApp ad SDK, which no registry here serves: just the members that
// HomeActivity calls. It serves no ads and calls no network; it logs what it does.
package com.startapp.sdk.adsbase

import android.content.Context
import android.util.Log
import com.startapp.sdk.adsbase.adlisteners.AdEventListener

object StartAppSDK {
    internal var appId: String? = null

    /**
     * returnAds is ignored here, while in the StartApp SDK it switches return ads on or off.
     */
    fun init(context: Context, appId: String, returnAds: Boolean) {
        this.appId = appId
        Log.i("StartAppSDK", "initialised with app id $appId")
    }
}

class Ad

class StartAppAd(context: Context) {
    enum class AdMode { AUTOMATIC }

    private var loaded = false

    /** Answers at once: received when the SDK was initialised with an app id, failed otherwise. */
    fun loadAd(mode: AdMode, listener: AdEventListener) {
        loaded = !StartAppSDK.appId.isNullOrEmpty()
        Log.i("StartAppAd", "$mode interstitial " + if (loaded) "loaded" else "not loaded: no app id")
        if (loaded) listener.onReceiveAd(Ad()) else listener.onFailedToReceiveAd(Ad())
    }

    fun showAd() {
        Log.i("StartAppAd", if (loaded) "interstitial shown" else "no interstitial loaded to show")
    }

    companion object {
        fun disableSplash() = Log.i("StartAppAd", "splash ad disabled")
    }
}
