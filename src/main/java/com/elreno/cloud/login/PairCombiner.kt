package com.elreno.cloud.login

import functions.Combiner
import com.elreno.cloud.model.ShowStatus
import com.elreno.cloud.model.UserModel

object PairCombiner : Combiner<UserModel, ShowStatus, kotlin.Pair<UserModel, ShowStatus>> {
    /**
     * Packs both responses into one Pair so a single observer receives user info and show status
     * together.
     */
    override fun combine(t: UserModel, u: ShowStatus): kotlin.Pair<UserModel, ShowStatus> {
        return kotlin.Pair(t, u)
    }
}
