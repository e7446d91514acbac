// Stand-in for Google's partner adapter.
package com.google.ads.mediation.facebook

/**
 * Empty here; Google's class extends RtbAdapter.
 */
class FacebookMediationAdapter
