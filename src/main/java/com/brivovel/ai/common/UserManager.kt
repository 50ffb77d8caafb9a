/*
 * Stores the signed-in user in CacheStorage under a single key, and exposes the remaining image
 * and video counts as LiveData backed by AppCache. Login state is recomputed from the stored
 * user's token on each read. checkLoginState and syncUserBenefitWithServer call LoginRepository on
 * IO coroutines. The first clears the stored user when the server reports a logout; the second
 * applies the new counts on the main thread.
 */
package com.brivovel.ai.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brivovel.ai.cache.AppCache
import com.brivovel.ai.model.User
import com.brivovel.ai.module.login.repository.LoginRepository
import com.bribeza.cache.storage.CacheStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object UserManager {

    private val repository = LoginRepository()

    /**
     * A getter, so every read goes back to CacheStorage; a null user, a null token or "" all count
     * as logged out.
     */
    private val loginState get() = !getGoogleLoginInfo()?.token.isNullOrEmpty()

    fun checkLoginState() {
        // The server check is skipped when the AppCache user has an empty uid.
        if (AppCache.getLoginUserInfo().uid.isEmpty()) return
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
            val result = runCatching {
                repository.fetchLoginStatus()
            }
            if (result.isSuccess) {
                // Only an explicit false clears the user; a null response or true keeps it.
                if (result.getOrNull()?.isLogin == false) clearUser()
            } else {
                result.exceptionOrNull()?.printStackTrace()
            }
        }
    }

    // Reports whether a user is logged in: the stored user has a token (the seeded device user has none).
    fun isLogin():Boolean {
        return loginState
    }

    fun clearUser() {
        CacheStorage.remove("sp_key_auth_user")
    }

    fun getGoogleLoginInfo(): User? {
        return CacheStorage.get("sp_key_auth_user", null, User::class.java)
    }

    fun getUid(): String? = CacheStorage.get<User>("sp_key_auth_user", null, User::class.java)?.uid

    fun getUserToken(): String? = CacheStorage.get<User>("sp_key_auth_user", null, User::class.java)?.token

    fun setUser(user: User) {
        CacheStorage.put("sp_key_auth_user", user, true)
    }

    /**
     * Seeded once from AppCache when the object is first touched; later AppCache changes show up
     * here only through the update methods.
     */
    private val _imageTimes = MutableLiveData(AppCache.imageTimes)
    val imageTimes: LiveData<Long> = _imageTimes

    private val _videoTimes = MutableLiveData(AppCache.videoTimes)
    val videoTimes: LiveData<Long> = _videoTimes

    private val _userBenefit = MutableLiveData(false)
    val userBenefit: LiveData<Boolean> = _userBenefit

    fun syncUserBenefitWithServer(callBack: (Boolean) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
            val result = runCatching {
                repository.getUserBenefit()
            }
            if (result.isSuccess) {
                // A successful call that returns null invokes no callback.
                result.getOrNull()?.let { benefit ->
                    launch {
                        withContext(Dispatchers.Main) {
                            updateUserIamgeTimes(benefit.imageTimes)
                            updateUserVideoTimes(benefit.videoTimes)
                            callBack(true)
                        }
                    }
                }
            } else {
                // This failure callback runs on the IO thread, while the success callback runs on
                // Main.
                callBack(false)
                result.exceptionOrNull()?.printStackTrace()
            }
        }

    }

    fun updateUserIamgeTimes(times: Long) {
        // Setting value must happen on the main thread, which is why the sync switches to
        // Dispatchers.Main first.
        _imageTimes.value = times
        AppCache.imageTimes = times
    }

    fun updateUserVideoTimes(times: Long) {
        _videoTimes.value = times
        AppCache.videoTimes = times
    }
}
