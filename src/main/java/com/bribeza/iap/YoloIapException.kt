package com.bribeza.iap

/** The in-app purchase library was used before what it needs was set up. */
class YoloIapException(message: String) : RuntimeException(message)
