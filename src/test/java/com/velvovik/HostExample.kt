/*
 * Builds a FacebookAdapter as the mediation host would, with FB_dp metadata, active networks and
 * COPPA taken from JVM system properties, prints what the adapter reports, then runs initMain and
 * prints the settings bundle it left for Audience Network.
 */
package com.velvovik

import android.os.Bundle
import com.cleversolutions.ads.AdNetwork
import com.facebook.ads.internal.settings.AdInternalSettings.sSettingsBundle
import com.velvovik.adapters.FacebookAdapter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

// The mediation SDK's part: it creates and sets up the adapter.
fun host(fbDp: String?, networks: String, coppa: Boolean? = null) = FacebookAdapter().apply {
    context = RuntimeEnvironment.getApplication()
    // The context must be set first, because the metadata is read through it; a null fbDp is
    // stored as null, so the FB_dp lookup finds nothing.
    context.applicationInfo.metaData = Bundle().apply { putString("FB_dp", fbDp) }
    AdNetwork.active = networks.split(',').toSet()
    privacySettings.coppa = coppa
}

@RunWith(RobolectricTestRunner::class)
class HostExample {
    @Test
    fun run() = with(System.getProperties()) {
        ShadowLog.stream = System.out
        // An absent coppa property leaves COPPA unset, and any value other than true, ignoring
        // case, means false.
        with(host(getProperty("FB_dp"), getProperty("networks", ""), getProperty("coppa")?.toBoolean())) {
            println("SDK ${getVersionAndVerify()}, required $requiredVersion, adapter $adapterVersion, " +
                    "${getNetworkClass().simpleName}, early init $isEarlyInit, bidding ${supportBidding()}")
            println("integration: ${getIntegrationError(context) ?: "ok"}")
            initMain()
            println("initialized $isInitialized; Audience Network got $sSettingsBundle")
        }
    }
}
