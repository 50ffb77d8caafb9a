/*
 * Exposes two server calls to the UI as LiveData: isAppEnable posts to the regions-limit URL and
 * publishes the response code, and addWhitelist posts to the whitelist URL and publishes the
 * returned boolean. Each LiveData holds its starting value (-1 or false) until its callback fires.
 */
package com.bribeza.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bribeza.base.viewmodel.bean.RegionsLimitBean
import com.bribeza.networklibrary.http.librequest.BaseRequest
import com.bribeza.networklibrary.http.librequest.HttpRequestHelper
import com.bribeza.networklibrary.http.librequest.constants.HttpUrls

class RegionsLimitViewModel : ViewModel() {
    val regionsLimitLivedata = MutableLiveData<Int>().apply {
        value = -1
    }
    val whiteListLivedata = MutableLiveData<Boolean>().apply {
        value = false
    }

    //添加白名单
    fun addWhitelist(){
        HttpRequestHelper.getInstance().postCommon<Boolean>(HttpUrls.whitelist(), BaseRequest(), Boolean::class.java) {
            whiteListLivedata.value = it.data()
        }
    }

    //获取app开关
    fun isAppEnable(){
        HttpRequestHelper.getInstance().postCommon<RegionsLimitBean>(HttpUrls.regionsLimit(), BaseRequest(), RegionsLimitBean::class.java) {
            // Only the response code is published; the parsed RegionsLimitBean body is not read.
            regionsLimitLivedata.value = it.code()
        }
    }
}
