package com.dorsaren.core.webview.messages

class MessagesFacadeClosure6(
    private val facade: MessagesFacade
) : suspend (Unit) -> Unit {

    // Sends the manifest that was queued before the bridge was ready, at most once
    override suspend fun invoke(unit: Unit) {
        facade.pendingManifestUri?.also {
            // Cleared before sending, so a repeated or re-entrant call cannot send the same
            // manifest twice.
            facade.pendingManifestUri = null
            facade.sendManifestMessage(it)
        }
    }
}
