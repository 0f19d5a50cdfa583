/*
 * Wraps a no-argument callback as a Function0 whose invoke simply forwards to it.
 */
package tv.beltenia.app.tv.pin

class TVPinDialogsManagerLambda3(val callback: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        callback.invoke()
    }
}
