/*
 * Adapts the Audience Network SDK to the mediation layer by reporting the SDK version read from
 * its BuildConfig, the versions it expects and its bidding value. Initialization pushes privacy
 * state first, then applies data processing options from the "FB_dp" metadata, then runs the
 * integration check before reporting itself initialized. The same check backs getIntegrationError
 * and returns the first problem it finds, or null.
 */
package com.velvovik.adapters

import android.content.Context
import android.os.Build
import android.security.NetworkSecurityPolicy
import com.velvovik.mediation.MediationAdapter
import com.velvovik.mediation.MediationPrivacy
import com.cleversolutions.ads.AdNetwork
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkActivity
import com.facebook.ads.internal.settings.AdInternalSettings

class FacebookAdapter : MediationAdapter("Facebook") {

    override fun getVersionAndVerify() = getConstValue(
        className = "com.facebook.ads.BuildConfig",
        key = "VERSION_NAME"
    )

    override val requiredVersion: String
        get() = "6.17.0"

    override val adapterVersion: String
        get() = "6.17.0.0"

    override fun getNetworkClass() = AudienceNetworkActivity::class

    override val isEarlyInit: Boolean
        get() = true

    override fun supportBidding() = 6144

    override fun getIntegrationError(context: Context): String? {
        return checkIntegration()
    }

    override fun initMain() {
        // Applies privacy settings first, so the mixed-audience flag is set before the data
        // processing options are.
        onUserPrivacyChanged(privacySettings)

        // "FB_dp" is empty, "LDU" or "<option>_<country>_<state>"
        getMetaData("FB_dp")?.let { value ->
            when {
                // An empty value passes an empty array without country or state arguments.
                value.isEmpty() -> AdSettings.setDataProcessingOptions(arrayOf<String>())
                value == "LDU" -> AdSettings.setDataProcessingOptions(arrayOf("LDU"), 0, 0)
                else -> {
                    // For example, "LDU_1_1000" gives option "LDU", country 1 and state 1000. A
                    // non-numeric part becomes 0, and a value that doesn't split into exactly
                    // three parts is passed whole with 0 and 0.
                    val splits = value.split('_')
                    if (splits.size == 3) AdSettings.setDataProcessingOptions(
                        arrayOf(splits[0]),
                        splits[1].toIntOrNull() ?: 0,
                        splits[2].toIntOrNull() ?: 0
                    )
                    else AdSettings.setDataProcessingOptions(arrayOf(value), 0, 0)
                }
            }
        }

        // A failed check only logs a warning, and initialization still completes.
        checkIntegration()?.let(::warning)
        onInitialized()
    }

    override fun onUserPrivacyChanged(privacy: MediationPrivacy) {
        // A null COPPA answer leaves the SDK's mixed-audience setting unchanged.
        privacy.isAppliesCOPPA("Facebook")?.let(AdSettings::setMixedAudience)
    }

    private fun checkIntegration(): String? {
        if (!AdNetwork.isActiveNetwork("IronSource") && !AdNetwork.isActiveNetwork("AdMob")) {
            return "To increase your revenue from the Audience Network," +
                    "\nyou need to integrate at least one of adapters: IronSource, GoogleAds"
        }
        arrayOf(
            "com.ironsource.adapters.facebook.FacebookAdapter",
            "com.google.ads.mediation.facebook.FacebookMediationAdapter"
        ).forEachIndexed { index, className ->
            try {
                // Index 0 pairs with IronSource and index 1 with AdMob. A class is loaded only for
                // an active network, and a failed load returns a message that carries that index.
                if (AdNetwork.isActiveNetwork(arrayOf("IronSource", "AdMob")[index])) Class.forName(className)
            } catch (e: Throwable) {
                return "Invalid integration error number $index has occurred." +
                        " Please contact support for instructions."
            }
        }
        // Cleartext to localhost is checked only on API 24 and above, where the per-host query
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            && !NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted("127.0.0.1")
        )
            return "Meta’s SDK requires clear text traffic permission to localhost." +
                    "\nPlease read the Additional Meta AudienceNetwork steps page on our wiki."

        synchronized(AdInternalSettings.sSettingsBundle) {
            // Reports a missing setup only when the SDK flag shows no options update and no
            // "FB_dp" metadata exists.
            if (!AdInternalSettings.sDataProcessingOptionsUpdate.get() && getMetaData("FB_dp") == null)
                return "Audience Network Data Processing Options for US Users is not implemented." +
                        "\nPlease read the Additional Meta AudienceNetwork steps page on our wiki."
        }

        return null
    }
}
