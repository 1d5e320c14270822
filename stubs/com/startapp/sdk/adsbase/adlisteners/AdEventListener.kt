// A plain stand-in for the StartApp ad SDK: the listener that StartAppAd.loadAd answers.
package com.startapp.sdk.adsbase.adlisteners

import com.startapp.sdk.adsbase.Ad

interface AdEventListener {
    fun onReceiveAd(ad: Ad?)
    fun onFailedToReceiveAd(ad: Ad?)
}
