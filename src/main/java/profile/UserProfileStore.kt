/*
 * Records two user facts for analytics: the parity attribute is written straight to the Firebase
 * user property ud_parity_attribute, while the role id is passed on to UserAnalytics.
 */
package profile

import carry.UserAnalytics
import com.bribeza.base.app.BaseApplication
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * What the Flutter screens tell of the user, kept as analytics user properties.
 */
object UserProfileStore {

    fun setParityAttribute(parityAttribute: String) {
        FirebaseAnalytics.getInstance(BaseApplication.appContext).setUserProperty("ud_parity_attribute", parityAttribute)
    }

    fun setLastRoleId(roleId: String) {
        UserAnalytics.setRoleId(roleId)
    }
}
