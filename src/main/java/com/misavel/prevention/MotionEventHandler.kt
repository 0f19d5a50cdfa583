package com.misavel.prevention

import android.view.MotionEvent
import kotlin.jvm.internal.FunctionReferenceImpl

internal class MotionEventHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (ToolType) -> Unit {
    override fun invoke(toolType: ToolType) {
        // The bound receiver must be an AlarmScheduler; any other receiver throws
        // ClassCastException.
        val receiver = this.receiver as AlarmScheduler
        val motionEventReady = receiver.motionEventReady
        if (motionEventReady.get()) {
            val type = toolType.type
            // Finger and stylus input count as regular touches
            if (type != MotionEvent.TOOL_TYPE_FINGER &&
                type != MotionEvent.TOOL_TYPE_STYLUS
            ) {
                // With an interval under 1 ms there is no throttling, so every matching event is
                // queued.
                if (receiver.config
                        .androidRatMotionDetectInterval.inWholeMilliseconds >= 1
                ) {
                    // Detection stays off until the MotionEventTimeout message arrives after the
                    // configured interval.
                    motionEventReady.set(false)
                    val message =
                        TimedMessage(
                            receiver.config.androidRatMotionDetectInterval,
                            AlarmScheduler.MotionEventTimeout
                        )
                    receiver.sendEvent(receiver.eventsManager, message)
                }
                val added =
                    receiver.pendingEvents.add(
                        Pair(
                            AlarmScheduler.EventType.MOTION_EVENT,
                            type
                        )
                    )
                if (added) {
                    receiver.sendEvent(
                        receiver.eventsCounterManager,
                        ResumeEvent.instance
                    )
                }
            }
        }
    }
}
