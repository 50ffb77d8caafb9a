/*
 * Keeps the app's current user, persisted in CacheStorage under one key, and tells registered
 * listeners when it changes. On construction the manager registers itself with ResponseHandler and
 * loads any cached user. initUserInfo does a visitor login only when no user with a non-blank uid
 * exists. A successful login goes through updateAndSaveUser, which persists the user, records its
 * uid for analytics and notifies auth listeners on the main thread. Callbacks to onUpdateUserInfo
 * from ResponseHandler route to updateUserInfo, which by default reruns initUserInfo.
 */
package com.bribeza.base.auth

import com.bribeza.base.app.BaseApplication
import com.bribeza.base.auth.bean.User
import com.bribeza.base.auth.bean.UserProfile
import com.bribeza.cache.storage.CacheStorage
import com.bribeza.networklibrary.http.librequest.BaseRequest
import com.bribeza.networklibrary.http.librequest.BaseResult
import com.bribeza.networklibrary.http.librequest.HttpRequestHelper
import com.bribeza.networklibrary.http.librequest.ResponseHandler
import com.bribeza.networklibrary.http.librequest.constants.ApiUrls
import com.bribeza.networklibrary.http.librequest.task.TaskCallback
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class BaseAuthManager : ResponseHandler.UserInfoListener {
    /**
     * CopyOnWriteArrayList lets the notify loops iterate a snapshot, so a listener may add or
     * remove itself during its callback without a ConcurrentModificationException.
     */
    private val mAuthStateListenerList: MutableList<AuthStateListener> = CopyOnWriteArrayList()
    private val mProfileStateListenerList: MutableList<ProfileStateListener> = CopyOnWriteArrayList()

    open fun currentUserIsVisitor(): Boolean {
        return getCurrentUserProfile().isVisitor
    }

    open fun getCurrentUserProfile(): UserProfile {
        // Never returns null: with no user or no profile a fresh UserProfile is returned, and
        // currentUserIsVisitor reads isVisitor from it.
        return if (currentUser != null && currentUser!!.userProfile != null) currentUser!!.userProfile else UserProfile()
    }

    init {
        // Any failure in registration or the cache read is printed and swallowed, so construction
        // never throws.
        try {
            ResponseHandler.setListener(this)
            currentUser = CacheStorage.get<User>(KEY_USER_AUTH, null, User::class.java)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    fun addAuthStateListener(authStateListener: AuthStateListener) {
        mAuthStateListenerList.add(authStateListener)
        // A listener added while a user with a non-blank uid exists gets one immediate callback on
        // the caller's thread, not via Dispatchers.Main.
        if (currentUser != null && !currentUser!!.uid.isBlank()) {
            authStateListener.onAuthStateChanged()
        }
    }

    fun addProfileStateListener(profileStateListener: ProfileStateListener) {
        mProfileStateListenerList.add(profileStateListener)
        if (currentUser != null && !currentUser!!.uid.isBlank()) {
            profileStateListener.onProfileStateChanged()
        }
    }

    open fun initUserInfo() {
        // This guard means a request is sent only when neither memory nor cache holds a user with
        // a non-blank uid.
        if (currentUser != null && !currentUser!!.uid.isBlank()) {
            return
        }
        HttpRequestHelper.getInstance().postCommon<AuthResponse?>(ApiUrls.getVisitorLoginUrl(), BaseRequest(), AuthResponse::class.java,
                object : TaskCallback<AuthResponse?> {
                    override fun onComplete(task: BaseResult<AuthResponse?>) {
                        // On failure the current user stays unchanged and no listener is called.
                        if (!task.isSuccess()) {
                            return
                        }
                        val response = task.getData()
                        val user = User()
                        user.loginWith = "visitor"
                        user.profile = response!!.profile
                        user.uid = response.uid
                        user.token = response.token
                        updateAndSaveUser(user)
                    }
                })
    }

    protected fun notifyAuthStateChanged() {
        // Posting to Main means listeners run after updateAndSaveUser has returned, not inside it.
        GlobalScope.launch(Dispatchers.Main) {
            for (listener in mAuthStateListenerList) {
                listener.onAuthStateChanged()
            }
        }

    }

    protected fun notifyProfileStateChanged() {
        GlobalScope.launch(Dispatchers.Main) {
            for (listener in mProfileStateListenerList) {
                listener.onProfileStateChanged()
            }
        }

    }

    override fun onUpdateUserInfo(task: Int) {
        updateUserInfo(task)
    }

    fun removeAuthStateListener(authStateListener: AuthStateListener) {
        mAuthStateListenerList.remove(authStateListener)
    }

    fun removeProfileStateListener(profileStateListener: ProfileStateListener) {
        mProfileStateListenerList.remove(profileStateListener)
    }

    open fun updateAndSaveUser(user: User?) {
        // Passing null deletes the cached entry and clears the in-memory user, so the getter's
        // cache fallback is what later reads see.
        if (user == null) {
            CacheStorage.remove(KEY_USER_AUTH)
        } else {
            CacheStorage.put(KEY_USER_AUTH, user, true)
        }

        currentUser = user
        // The analytics uid is set only for a non-null user.
        if (currentUser != null) {
            com.bribeza.base.report.AnalyticsReporter.setUserId(BaseApplication.appContext, currentUser!!.uid)
        }

        // Auth listeners are told about both sign-in and clearing, but profile listeners are never
        // notified from here.
        notifyAuthStateChanged()
    }

    open fun updateUserInfo(task: Int) {
        initUserInfo()
    }

    companion object {
        private var currentUserStore: User? = null

        var currentUser: User?
            get() {
                // A stored user whose uid is blank counts as absent, so each read then goes to the
                // cache again.
                if (currentUserStore != null && !currentUserStore!!.uid.isBlank()) {
                    return currentUserStore
                }
                // Falls back to the persisted user without caching it
                return CacheStorage.get<User>(KEY_USER_AUTH, null, User::class.java)
            }
            set(user) {
                currentUserStore = user
            }
        private val KEY_USER_AUTH = "sp_key_auth_user"

        /**
         * Calling getInstance before registerAuth throws UninitializedPropertyAccessException
         * because this lateinit property is still unset.
         */
        private lateinit var authManager: BaseAuthManager

        fun registerAuth(auth: BaseAuthManager) {
            authManager = auth
        }

        fun getInstance(): BaseAuthManager {
            return authManager
        }

        @Volatile
        private var sInstance: BaseAuthManager? = null

        @JvmStatic
        private fun newInstance(): BaseAuthManager {
            if (sInstance == null) {
                synchronized(this) {
                    if (sInstance == null) {
                        sInstance = BaseAuthManager()
                    }
                }
            }
            return sInstance!!
        }
    }
}
