// Stand-in for the mediation SDK, the host that loads adapters.
package com.velvovik.mediation

import android.content.Context
import android.util.Log
import kotlin.reflect.KClass

abstract class MediationAdapter(val net: String) {
    lateinit var context: Context
    var privacySettings = MediationPrivacy()
    var isInitialized = false

    abstract fun getVersionAndVerify(): String
    abstract val requiredVersion: String
    abstract val adapterVersion: String
    abstract fun getNetworkClass(): KClass<*>
    abstract val isEarlyInit: Boolean
    abstract fun supportBidding(): Int
    abstract fun getIntegrationError(context: Context): String?
    abstract fun initMain()
    abstract fun onUserPrivacyChanged(privacy: MediationPrivacy)

    fun getConstValue(className: String, key: String) = Class.forName(className).getField(key).get(null) as String
    fun getMetaData(key: String) = context.applicationInfo.metaData?.getString(key)
    fun warning(message: String) = Log.w(net, message)
    fun onInitialized() { isInitialized = true }
}

class MediationPrivacy(var coppa: Boolean? = null) {
    fun isAppliesCOPPA(net: String) = coppa
}
