package tv.beltenia.app.tv.channels.presenters

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.FlowKt_LimitDropClosure2x1

class ChannelsPresenterOnStartClosure(
    val presenter: ChannelsPresenter,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Counter of values skipped by the drop operator before reloading
        val skipped = AtomicReference<Int?>(0)
        // Each auth-state value that passes the drop triggers a full reload.
        presenter.authManager.isAuthorizedFlow.collect(
            FlowKt_LimitDropClosure2x1(skipped, FlowCollector<Boolean> { presenter.load() })
        )
    }
}
