/*
 * Writes user properties to Firebase Analytics through static methods, each fetching the
 * FirebaseAnalytics instance for the application context from BaseApplication. Values are sent as
 * strings: the start count is turned into text, and the VIP flag becomes "1" or "0". Setting VIP
 * status also pushes the cached gender if one is stored.
 */
package carry;

import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bribeza.base.app.BaseApplication;
import com.bribeza.base.install.InstallTracker;
import com.bribeza.cache.storage.CacheStorage;

/**
 * Firebase user properties
 */
public class UserAnalytics extends InstallTracker{
    /**
     * Reads the gender cached under "sp_user_gender", with empty as the default, and skips setting
     * the property when the value is null or empty.
     */
    private static void addGender(FirebaseAnalytics firebaseAnalytics){
        String gender = CacheStorage.getValue("sp_user_gender", "");  // 性别
        if(!TextUtils.isEmpty(gender)){
            firebaseAnalytics.setUserProperty("user_gender", gender);
        }
    }
    //App start count
    public static void setAppStartNum(int num) {
        FirebaseAnalytics.getInstance(BaseApplication.Companion.getAppContext()).setUserProperty("ud_start_app_num", num+"");
    }

    // AB test result
    public static void setAbTest(String configResult) {
        FirebaseAnalytics.getInstance(BaseApplication.Companion.getAppContext()).setUserProperty("ud_all_ab_test_1",configResult);
    }

    // Last role id of the user
    public static void setRoleId(String roleId) {
        // An empty id returns before any Firebase call is made.
        if(roleId.isEmpty()){
            return;
        }
        FirebaseAnalytics.getInstance(BaseApplication.Companion.getAppContext()).setUserProperty("ud_last_role_id", roleId);
    }

    /** set vip status */
    public static void setVipStatus(Boolean isVip){
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(BaseApplication.Companion.getAppContext()); // 谷歌统计
        firebaseAnalytics.setUserProperty("vip_status", isVip?"1":"0");    // vip状态
        addGender(firebaseAnalytics);
    }
}
