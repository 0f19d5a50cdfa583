package com.misavel.prevention

/**
 * Collects the results of the KFP components. A component that wants the results asks with
 * InitEvent or InitRequest; every ResultEvent is then passed to it as a KfpResultWrapper.
 */
open class ResultHandler : EventContext() {

    private val subscribers = LinkedHashSet<EventContext>()

    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            InitEvent, InitRequest -> subscribers.add(context)
            is ResultEvent -> subscribers.forEach { send(it, KfpResultWrapper(event.result)) }
            else -> super.handleEvent(event, context)
        }
    }
}
