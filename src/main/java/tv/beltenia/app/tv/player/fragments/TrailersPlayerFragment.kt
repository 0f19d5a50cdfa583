package tv.beltenia.app.tv.player.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.presenters.TrailersPlayerPresenter

/**
 * Plays a trailer on Android TV; the caller passes the trailer as a [Content] in "CONTENT_EXTRA".
 */
class TrailersPlayerFragment : BasePlayerFragment() {

    internal val presenter: TrailersPlayerPresenter by lazy {
        ViewModelProvider(this, viewModelFactory)[TrailersPlayerPresenter::class.java]
    }

    private val trailer: Content by args("CONTENT_EXTRA")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        setTitle(trailer.name)
        setPreview(trailer.coverUrl, false, false)
    }

    override fun onResume() {
        super.onResume()
        init(trailer)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun loadStream(content: Content) {
        presenter.loadStream(content)
    }

    override fun onPlayCompleted() {
        super.onPlayCompleted()
        if (isAdded && !parentFragmentManager.isStateSaved) {
            parentFragmentManager.popBackStack()
        }
    }
}
