/*
 * Builds and sends analytics events for the purchase page. Each call to report packs the action
 * code, the page source, kind and event, and optional product and error details into a Bundle.
 * That Bundle is sent as ud_purchase_page through BaseReportUtils.reportToFB. Page source, kind
 * and event are shared mutable fields, so callers set them before reporting. Show actions also
 * bump a show counter kept in CacheStorage, and click-purchase actions send an extra
 * uac_launch_purchase_flow event; both extra events look up their token in
 * IapReportEvent.adjustEventTokenMap.
 */
package com.bribeza.iap.report

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.bribeza.cache.storage.CacheStorage

object PurchasePageReportUtil {

    object Param {
        const val PAGE_ACTION = "page_action"
        const val PAGE_ENTRANCE = "page_entrance"
        const val PAGE_ERROR = "page_error"
        const val PAGE_ERROR_MSG = "page_error_msg"
        const val ACTION = "action"
        const val PAGE_KIND = "page_kind"
        const val PAGE_EVENT = "page_event"
        const val PRODUCT_TYPE = "product_type"
        const val PRODUCT_ID = "product_id"
    }

    object ProductType {
        const val PRODUCT_TYPE_SUBS = "subs" //订阅商品
        const val PRODUCT_TYPE_IN_APP = "inapp" //消耗品
    }

    object Action {
        const val PAGE_ACTION_SHOW = 10
        const val PAGE_ACTION_SELECT_PRODUCT = 20
        const val PAGE_ACTION_CHECK_VIP_FUNCTION_CLICK = 21
        const val PAGE_ACTION_CHECK_VIP_FUNCTION_DRAG = 22
        const val PAGE_ACTION_CLICK_PURCHASE = 30
        const val PAGE_ACTION_PURCHASE_SUCCESS = 31
        const val PAGE_ACTION_PURCHASE_FAILED = 32
        const val PAGE_ACTION_PURCHASE_TIME_OUT = 33
        const val PAGE_ACTION_PURCHASE_CANCEL = 34
        const val PAGE_ACTION_PURCHASE_EXCEPTION = 35
        const val PAGE_ACTION_RESTORE = 40
        const val PAGE_ACTION_RESTORE_SUCCESS = 41
        const val PAGE_ACTION_RESTORE_FAILED = 42
        const val PAGE_ACTION_EXIT = 50
        const val PAGE_ACTION_PRIVACY_PAGE = 51
        const val PAGE_ACTION_TERM_SERVICE = 52
        const val PAGE_ACTION_JUMP_GP = 53
    }

    /**
     * Maps action codes to the text put under the action key. Codes with no entry, such as the
     * drag, timeout, exception and jump codes, are sent without that key.
     */
    val actionParams: MutableMap<Int, String> = mutableMapOf()

    init {
        actionParams.apply {
            put(Action.PAGE_ACTION_SHOW, "10_page_show")
            put(Action.PAGE_ACTION_SELECT_PRODUCT, "20_change_product")
            put(Action.PAGE_ACTION_CLICK_PURCHASE, "30_click_purchase")
            put(Action.PAGE_ACTION_PURCHASE_SUCCESS, "40_purchase_success")
            put(Action.PAGE_ACTION_PURCHASE_FAILED, "41_purchase_fail")
            put(Action.PAGE_ACTION_PURCHASE_CANCEL, "42_user_cancel")
            put(Action.PAGE_ACTION_RESTORE, "50_click_restore")
            put(Action.PAGE_ACTION_RESTORE_SUCCESS, "51_restore_success")
            put(Action.PAGE_ACTION_RESTORE_FAILED, "52_restore_fail")
            put(Action.PAGE_ACTION_PRIVACY_PAGE, "60_click_policy")
            put(Action.PAGE_ACTION_TERM_SERVICE, "61_click_user_terms")
            put(Action.PAGE_ACTION_EXIT, "70_close_page")
        }
    }

    //当前打开购买页来源标识
    var currentOpenPurchaseSource: String = ""

    /**
     * Read at every report call and sent as they are, so a value set for an earlier page carries
     * over until it is reassigned.
     */
    var pageKind: String = ""
    var pageEvent: String = ""

    /**
     * The count is read from CacheStorage on every call and is 0 when nothing has been saved under
     * this key.
     */
    private fun getOpenPurchasePageCount() =
        CacheStorage.getValue("sp_iap_show_purchase_page_count", 0)

    private var openPurchasePageCount = 0

    /**
     * Kept only in memory. Together with the exact check for a count of 2, it keeps
     * uac_show_purchase_2 from being sent again.
     */
    var hadReportedShowPage: Boolean = false

    /**
     * 上报购买地点及购买相关信息
     *
     * @param action 事件类型
     * @param pageError 错误码
     * @param errorMsg 错误信息
     */
    fun report(
        context: Context,
        action: Int,
        productType: String = "",
        productId: String? = "",
        pageError: Int = -1,
        errorMsg: String? = ""
    ) {
        val params = Bundle()
        params.putInt(Param.PAGE_ACTION, action)

        if (action == Action.PAGE_ACTION_SHOW) {
            //购买页打开次数＋1
            setOpenPurchasePageCount(getOpenPurchasePageCount() + 1)

            // The count is read back after saving. For example, a stored 1 becomes 2 here and
            // fires the event, while the next show reaches 3 and does not.
            if (getOpenPurchasePageCount() == 2 && !hadReportedShowPage) {
                //上报uac_show_purchase_2事件,仅上报一次
                reportShowPurchasePage2(context)
                hadReportedShowPage = true
            }
        }
        if (action == Action.PAGE_ACTION_CLICK_PURCHASE) {
            //点击购买上报uac_launch_purchase_flow
            reportClickPurchase(context, productId)
        }

        //购买页入口
        params.putString(
            Param.PAGE_ENTRANCE,
            currentOpenPurchaseSource
        )

        params.putString(Param.PAGE_KIND, pageKind)
        params.putString(Param.PAGE_EVENT, pageEvent)

        // Actions missing from actionParams, or mapped to an empty text, leave the action key out.
        actionParams[action]?.takeIf { it.isNotEmpty() }?.let {
            params.putString(Param.ACTION, it)
        }
        // Both product keys are written when either value is non-empty, so a null productId sent
        // with a type still yields a product_id entry holding null.
        if (!TextUtils.isEmpty(productType) || !TextUtils.isEmpty(productId)) {
            params.putString(Param.PRODUCT_TYPE, productType)
            params.putString(Param.PRODUCT_ID, productId)
        }
        // The defaults of -1 and an empty message skip the error keys; a non-empty message alone
        // writes page_error as -1.
        if (!TextUtils.isEmpty(errorMsg) || pageError > 0) {
            params.putInt(Param.PAGE_ERROR, pageError)
            params.putString(Param.PAGE_ERROR_MSG, errorMsg)
        }

        BaseReportUtils.reportToFB(
            context, "ud_purchase_page",
            params
        )
    }

    fun reportExceptionAction(
        context: Context,
        errorMsg: String
    ) {
        // Exception reports carry only the message, with no product and a pageError of -1.
        report(
            context, Action.PAGE_ACTION_PURCHASE_EXCEPTION, "", "", -1, errorMsg
        )
    }

    private fun setOpenPurchasePageCount(openPurchasePageCount: Int) {
        CacheStorage.saveValue("sp_iap_show_purchase_page_count", openPurchasePageCount)
        this.openPurchasePageCount = openPurchasePageCount
    }

    /**
     * 点击购买上报
     *
     * @param productId 产品id
     */
    private fun reportClickPurchase(context: Context, productId: String?) {
        val params = Bundle()
        params.putString("sku_id", productId)
        // The token is looked up in IapReportEvent.adjustEventTokenMap by event name and is an
        // empty string when absent; the SKU may be null.
        BaseReportUtils.report(
            context,
            "uac_launch_purchase_flow",
            params,
            IapReportEvent.adjustEventTokenMap["uac_launch_purchase_flow"]
                ?: ""
        )
    }


    /**
     * 购买页第二次展示时,上报"uac_show_purchase_2"
     */
    private fun reportShowPurchasePage2(context: Context) {
        val params = Bundle()
        BaseReportUtils.report(
            context,
            "uac_show_purchase_2",
            params,
            IapReportEvent.adjustEventTokenMap["uac_show_purchase_2"]
                ?: ""
        )
    }

}
