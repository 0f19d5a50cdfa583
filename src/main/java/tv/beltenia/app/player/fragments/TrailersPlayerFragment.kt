package tv.beltenia.app.player.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import tv.beltenia.app.App
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.models.TrailerContentExtra
import tv.beltenia.app.player.presenters.TrailersPlayerPresenter

/**
 * Plays a trailer of a serial or film.
 */
class TrailersPlayerFragment : PlayerFragment() {

    companion object {
        private const val ARG_TRAILER_ID = "trailer_id"
        private const val ARG_NAME = "name"
        private const val ARG_SERIAL_ID = "serial_id"

        fun create(trailerId: String, name: String?, serialId: String) = TrailersPlayerFragment().apply {
            arguments = bundleOf(ARG_TRAILER_ID to trailerId, ARG_NAME to name, ARG_SERIAL_ID to serialId)
        }
    }

    internal val presenter: TrailersPlayerPresenter by lazy {
        ViewModelProvider(this, viewModelFactory)[TrailersPlayerPresenter::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        val arguments = requireArguments()
        val name = arguments.getString(ARG_NAME)
        setSubtitle(name)
        presenter.loadStream(
            Content(
                id = arguments.getString(ARG_TRAILER_ID).orEmpty(),
                name = name,
                extra = TrailerContentExtra(arguments.getString(ARG_SERIAL_ID).orEmpty()),
            )
        )
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }
}
