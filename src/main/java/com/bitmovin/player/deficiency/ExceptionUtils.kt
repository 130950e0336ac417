/*
 * Walks the cause links to the end; for example, A caused by B caused by C yields C.
 */
package com.bitmovin.player.deficiency

object ExceptionUtils {
    /**
     * The innermost cause of [throwable], or [throwable] itself when it has none.
     */
    @JvmStatic
    fun unwrapCause(throwable: Throwable): Throwable = generateSequence(throwable) { it.cause }.last()
}
