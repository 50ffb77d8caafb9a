package com.bribeza.iap.utils

import android.content.Context
import com.bribeza.base.utils.AssetsUtil

/** The config asset's text; "" when the asset is missing or unreadable. */
fun openAssetConfig(context: Context, name: String): String = AssetsUtil().openAssetConfig(context, name) ?: ""
