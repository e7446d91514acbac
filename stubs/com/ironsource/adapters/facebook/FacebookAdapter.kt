// Stand-in for IronSource's partner adapter.
package com.ironsource.adapters.facebook

class FacebookAdapter
