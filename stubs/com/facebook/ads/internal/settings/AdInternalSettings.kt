// Stand-in for the Audience Network SDK's settings.
package com.facebook.ads.internal.settings

import android.os.Bundle
import java.util.concurrent.atomic.AtomicBoolean

object AdInternalSettings {
    val sSettingsBundle = Bundle()
    val sDataProcessingOptionsUpdate = AtomicBoolean()
}
