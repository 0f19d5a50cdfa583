package com.misavel.prevention

class KeyEventTracker(
    override val category: Int,
    override val commonParameters: CommonParameters
) : BaseEvent() {
    override val name: String = "AndroidRatKeyEvent2"
    /**
     * Hard-coded false, so this tracker stays disabled whatever its category.
     */
    override val isEnabled: Boolean
        get() = false
    override val eventModel: BaseEvent2 = EventModel(structVersion(), eventDateTime(), permissions(), environmentData())
}
