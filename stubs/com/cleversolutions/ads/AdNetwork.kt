// Stand-in for the mediation SDK's active networks.
package com.cleversolutions.ads

object AdNetwork {
    var active = setOf<String>()
    fun isActiveNetwork(name: String) = name in active
}
