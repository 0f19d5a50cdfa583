package tv.beltenia.app.tv.channels.presenters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop

class ChannelsPresenterOnStartClosure(
    val presenter: ChannelsPresenter,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The current auth state is dropped; each later value triggers a full reload.
        presenter.authManager.isAuthorizedFlow.drop(1).collect { presenter.load() }
    }
}
