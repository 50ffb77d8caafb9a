/*
 * Connects in-app billing to one status listener. Construction registers an IapPayListener with
 * IapManager, startPlay begins a purchase, and each billing callback becomes a PayModel holding a
 * companion status code and the product id. Subscription and one-time failures, subscription
 * acknowledgement and server verification each first send ONLY_HIDDEN_LOADING. Only a successful
 * server verification marks VIP and sends SUCCESS. Events that arrive before
 * setOnPayStatusListener is called are dropped, because the listener is still null.
 */
package com.brivovel.ai.fluttter.flutterpay

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.blankj.utilcode.util.NetworkUtils
import com.brivovel.ai.MainActivity
import com.brivovel.ai.model.PayModel
import com.brivovel.ai.util.purchase.VipInfoManager
import com.bribeza.iap.IapManager
import com.bribeza.iap.PurchaseVerifyError
import com.bribeza.iap.listener.IapPayListener
import com.bribeza.iap.server.request.VerifySubRequest

class GooglePayPresenter(
    val activity: MainActivity,
) {

    /**
     * The single receiver of status updates: each setOnPayStatusListener call replaces it, and it
     * is null until the first call.
     */
    private var mOnPayStatusListener: GooglePayPresenter.OnPayStatusListener? = null


    private val iapPayListener: IapPayListener = object : IapPayListener() {
        override fun onGPConnectionFailure(productType: String, productId: String) {
            super.onGPConnectionFailure(productType, productId)
            mOnPayStatusListener?.onPayStatus(PayModel(GP_CONNECT_FAILURE, productId))
        }


        override fun onSubsFailure(errorCode: Int, errorMsg: String?, productId: String, isNewSubscription: Boolean) {
            super.onSubsFailure(errorCode, errorMsg, productId, isNewSubscription)
            mOnPayStatusListener?.onPayStatus(PayModel(ONLY_HIDDEN_LOADING, productId))
        }

        override fun onSubsSuccessAndAck(subscriptionInfo:  BillingResult? , purchase: Purchase, productDetail: ProductDetails, purchaseType: String) {
            super.onSubsSuccessAndAck(subscriptionInfo, purchase, productDetail, purchaseType)
            mOnPayStatusListener?.onPayStatus(PayModel(ONLY_HIDDEN_LOADING, productDetail.productId))
        }

        // A one-time purchase success sends no status here; SUCCESS comes only from
        // onServerVerifyPurchase.
        override fun onOneTimePurchaseSuccess(productDetails: ProductDetails, purchase: Purchase, purchaseType: String) {
            super.onOneTimePurchaseSuccess(productDetails, purchase, purchaseType)
        }

        override fun onOneTimePurchaseFailure(errorCode: Int, errorMsg: String, productId: String) {
            super.onOneTimePurchaseFailure(errorCode, errorMsg, productId)
            mOnPayStatusListener?.onPayStatus(PayModel(ONLY_HIDDEN_LOADING, productId))
        }

        override fun onServerVerifyPurchase(errorCode: Int, errorMsg: String, request: VerifySubRequest?, productDetails: ProductDetails?, purchaseType : String) {
            // Loading is hidden before the verdict is checked. A verified purchase therefore
            // yields ONLY_HIDDEN_LOADING and then SUCCESS, and a null productDetails gives an
            // empty product id.
            mOnPayStatusListener?.onPayStatus(PayModel(ONLY_HIDDEN_LOADING, productDetails?.productId?:""))
            if (errorCode == PurchaseVerifyError.SUCCESS.value) {
                VipInfoManager.instance.updateVipStatus(true)
                mOnPayStatusListener?.onPayStatus(PayModel(SUCCESS, productDetails?.productId?:""))
            } else if (errorCode == PurchaseVerifyError.PRODUCT_NULL.value || errorCode == PurchaseVerifyError.IAP_TOKEN_ERROR.value) {
                // these errors report no further status
            } else if (errorCode == PurchaseVerifyError.NO_NETWORK.value || errorCode == PurchaseVerifyError.ERROR.value) {
                // NO_NETWORK and ERROR become SERVICE_VERIFY_FAILURE; any code not listed in these
                // branches sends only the hidden-loading event.
                mOnPayStatusListener?.onPayStatus(PayModel(SERVICE_VERIFY_FAILURE, productDetails?.productId?:""))
            }
        }
    }

    companion object {
        /**
         * Negative codes mean failure, -101 only asks the listener to hide loading, and 0 means
         * success.
         */
        const val NET_ERROR: Int = -1
        const val GP_CONNECT_FAILURE: Int = -2
        const val SERVICE_VERIFY_FAILURE: Int = -3
        const val SUBSCRIPTION_FAILED: Int = -4

        const val ONLY_HIDDEN_LOADING: Int = -101

        const val SUCCESS: Int = 0

    }

    init {
        IapManager.registerListener(iapPayListener);
    }

    fun restore() {
        IapManager.restoreSubscription {

        }
    }


    fun setOnPayStatusListener(listener: GooglePayPresenter.OnPayStatusListener) {
        this.mOnPayStatusListener = listener
    }


    fun startPlay(type: String, produceId: String) {
        // The connection check runs first, so no billing flow starts while offline, and the
        // listener receives NET_ERROR with the requested id.
        if (!NetworkUtils.isConnected()) {
            mOnPayStatusListener?.onPayStatus(PayModel(NET_ERROR, produceId))
            return
        }

        
        IapManager.launchPayWrap(activity, type, produceId);
    }



    interface OnPayStatusListener {
        fun onPayStatus(model: PayModel)
    }
}
