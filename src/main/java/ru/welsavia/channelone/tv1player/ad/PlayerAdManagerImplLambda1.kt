/*
 * Casts its argument to a Boolean callback and invokes it with true.
 */
package ru.welsavia.channelone.tv1player.ad

internal class PlayerAdManagerImplLambda1 : (Any?) -> Unit {
    override fun invoke(callback: Any?): Unit = (callback as Function1<Boolean, Unit>).invoke(true)
}
