// Stand-in for the Audience Network SDK 6.17.0.
package com.facebook.ads

import com.facebook.ads.internal.settings.AdInternalSettings.sDataProcessingOptionsUpdate
import com.facebook.ads.internal.settings.AdInternalSettings.sSettingsBundle

object BuildConfig { const val VERSION_NAME = "6.17.0" }

/**
 * An empty class here, unlike the SDK's, which is an Android Activity.
 */
class AudienceNetworkActivity

object AdSettings {
    fun setMixedAudience(mixed: Boolean) = sSettingsBundle.putBoolean("mixed", mixed)

    fun setDataProcessingOptions(options: Array<String>) {
        sSettingsBundle.putStringArrayList("options", arrayListOf(*options))
        sDataProcessingOptionsUpdate.set(true)
    }

    fun setDataProcessingOptions(options: Array<String>, country: Int, state: Int) {
        setDataProcessingOptions(options)
        sSettingsBundle.putInt("country", country)
        sSettingsBundle.putInt("state", state)
    }
}
