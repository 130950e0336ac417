/*
 * Each scope gets its own SupervisorJob, so a failing child coroutine cancels neither its siblings
 * nor the scope, and cancelling one scope leaves the others running.
 */
package com.bitmovin.player.util

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Makes the coroutine scopes of the player's services. Each scope runs on the main thread and is
 * cancelled by its owner.
 */
class ScopeProvider @Inject constructor() {
    val dispatchers = CoroutineDispatchers()

    /**
     * A null name becomes "ScopeProvider"; names need not be unique.
     */
    fun createScope(name: String? = null): CoroutineScope =
        CoroutineScope(SupervisorJob() + dispatchers.main + CoroutineName(name ?: "ScopeProvider"))

    class CoroutineDispatchers(
        val main: CoroutineDispatcher = Dispatchers.Main,
        val io: CoroutineDispatcher = Dispatchers.IO,
    )
}
