/*
 * Checks FacebookAdapter, built through host, against what it writes into the shared Audience
 * Network settings: its version, its integration errors, how FB_dp becomes data processing
 * options, and the mixed-audience flag after a privacy change.
 */
package com.velvovik.adapters

import android.util.Log
import com.facebook.ads.internal.settings.AdInternalSettings.sDataProcessingOptionsUpdate
import com.facebook.ads.internal.settings.AdInternalSettings.sSettingsBundle
import com.velvovik.host
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FacebookAdapterTest {
    @Before
    fun reset() {
        // These settings are process-wide singletons, so each test clears them to stop earlier
        // runs from leaking in.
        sSettingsBundle.clear()
        sDataProcessingOptionsUpdate.set(false)
    }

    @Test
    fun versions() = with(host(null, "")) { assertEquals(requiredVersion, getVersionAndVerify()) }

    @Test
    fun integrationCheck() {
        fun error(fbDp: String?, networks: String) = host(fbDp, networks).run { getIntegrationError(context) }
        // With no FB_dp and AdMob active, the test expects an Audience Network message; with an
        // empty FB_dp and no network, one beginning To increase; with IronSource active, no error.
        assertTrue(error(null, "AdMob")!!.startsWith("Audience Network"))
        assertTrue(error("", "")!!.startsWith("To increase"))
        assertNull(error("", "IronSource"))
    }

    @Test
    fun initialization() {
        fun sent(fbDp: String) = host(fbDp, "AdMob").run {
            initMain()
            sSettingsBundle.run { listOf(getStringArrayList("options"), get("country"), get("state")) }
        }
        // An empty FB_dp expects an empty option list and no country or state, LDU_x_1000 expects
        // state 1000, and LDU_1 stays a single option.
        assertEquals(listOf(listOf<String>(), null, null), sent(""))
        assertEquals(listOf(listOf("LDU"), 0, 0), sent("LDU"))
        assertEquals(listOf(listOf("LDU"), 0, 1000), sent("LDU_x_1000"))
        assertEquals(listOf(listOf("LDU_1"), 0, 0), sent("LDU_1"))

        with(host("LDU", "")) {
            initMain()
            assertEquals(Log.WARN, ShadowLog.getLogsForTag("Facebook").single().type)
            assertTrue(isInitialized)
        }
    }

    @Test
    fun privacyChange() = with(host(null, "")) {
        onUserPrivacyChanged(privacySettings)
        assertFalse(sSettingsBundle.containsKey("mixed"))
        privacySettings.coppa = true
        onUserPrivacyChanged(privacySettings)
        assertTrue(sSettingsBundle.getBoolean("mixed"))
    }
}
