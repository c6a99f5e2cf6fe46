/*
 * Combines a UserModel and a ShowStatus into a kotlin.Pair as the zip function for
 * reloadUserInfo's two requests.
 */
package com.elreno.cloud.login

import io.reactivex.rxjava3.functions.BiFunction
import com.elreno.cloud.model.ShowStatus
import com.elreno.cloud.model.UserModel

object PairCombiner : BiFunction<UserModel, ShowStatus, kotlin.Pair<UserModel, ShowStatus>> {
    override fun apply(t: UserModel, u: ShowStatus): kotlin.Pair<UserModel, ShowStatus> {
        return kotlin.Pair(t, u)
    }
}
