/*
 * Persists one user model in preferences as JSON under a fixed key, through a lazily created
 * process-wide instance. saveUser serializes with the shared Gson and loadUser reverses it; a null
 * model is ignored and does not clear the stored value.
 */
package app.session

import com.elreno.cloud.model.UserModel
import di.ApiClient
import app.util2.PreferenceHelper

class UserStorage {

    // 单例相关的代码
    companion object {
        /**
         * Volatile, so the unlocked null check in getInstance sees a fully constructed instance.
         */
        @Volatile
        private var instance: UserStorage? = null

        @JvmStatic
        fun getInstance(): UserStorage {
            if (instance == null) {
                synchronized(UserStorage::class.java) {
                    if (instance == null) {
                        instance = UserStorage()
                    }
                }
            }
            return instance!!
        }
    }

    private val storageKey = "USER_PROVIDER"

    fun loadUser(): UserModel? {
        // 从本地存储加载用户
        val json = PreferenceHelper.getInstance().getString(storageKey)
        return ApiClient.getGson().fromJson(json, UserModel::class.java)
    }

    fun saveUser(model: UserModel?) {
        model?.let {
            // 将用户信息保存到本地存储
            val json = ApiClient.getGson().toJson(it)
            PreferenceHelper.getInstance().putString(storageKey, json)
        }
    }
}
