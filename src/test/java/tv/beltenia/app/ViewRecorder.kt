package tv.beltenia.app

import android.os.Looper
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import org.robolectric.Shadows.shadowOf

/**
 * A screen's view contract answered by a recorder: each call the presenter makes is kept, so a
 * test sees what the screen would show. await runs the main looper until the call arrives.
 */
class ViewRecorder<V : Any>(type: Class<V>) : InvocationHandler {
    val calls = mutableListOf<Pair<String, List<Any?>>>()

    @Suppress("UNCHECKED_CAST")
    val view: V = Proxy.newProxyInstance(type.classLoader, arrayOf(type), this) as V

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        when (method.name) {
            "equals" -> return proxy === args?.get(0)
            "hashCode" -> return System.identityHashCode(proxy)
            "toString" -> return "ViewRecorder(${calls.map { it.first }})"
        }
        calls += method.name to (args?.toList() ?: emptyList())
        return when (method.returnType) {
            java.lang.Boolean.TYPE -> true
            Integer.TYPE -> 0
            java.lang.Long.TYPE -> 0L
            else -> null
        }
    }

    /** The arguments of the first call named [name]; fails when an error is shown first. */
    fun await(name: String, failOn: String? = "showError", timeoutMs: Long = 20_000): List<Any?> {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            calls.firstOrNull { it.first == name }?.let { return it.second }
            if (failOn != null && calls.any { it.first == failOn }) throw AssertionError("$failOn before $name: ${calls.map { it.first }}")
            Thread.sleep(20)
        }
        throw AssertionError("$name was not called: ${calls.map { it.first }}")
    }
}
