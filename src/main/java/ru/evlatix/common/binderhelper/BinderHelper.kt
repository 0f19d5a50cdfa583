package ru.evlatix.common.binderhelper

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import android.os.RemoteException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.evlatix.common.binderhelper.entities.BinderState

/**
 * Binds one remote service and publishes its connection state; a lost connection returns the
 * state to DISCONNECTED.
 */
class BinderHelper<T : IInterface>(
    private val context: Context,
    private val serviceIntent: Intent,
    private val asInterface: (IBinder) -> T,
) {
    private val state = MutableStateFlow(BinderState.DISCONNECTED)
    val binderStateFlow: StateFlow<BinderState> = state

    @Volatile
    private var service: T? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
            service = asInterface(binder)
            state.value = BinderState.CONNECTED
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
            state.value = BinderState.DISCONNECTED
        }

        override fun onBindingDied(name: ComponentName?) {
            context.unbindService(this)
            service = null
            state.value = BinderState.DISCONNECTED
        }
    }

    /**
     * Stays DISCONNECTED when the service cannot be bound.
     */
    fun connect() {
        if (state.value != BinderState.DISCONNECTED) return
        state.value = BinderState.CONNECTING
        val bound = try {
            context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        } catch (e: SecurityException) {
            false
        }
        if (!bound) {
            state.value = BinderState.DISCONNECTED
        }
    }

    /**
     * Runs block on the bound service; returns null when not connected or the call fails.
     */
    fun <R> execute(block: (T) -> R): R? {
        val current = service ?: return null
        return try {
            block(current)
        } catch (e: RemoteException) {
            null
        }
    }
}
