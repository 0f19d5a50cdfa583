/*
 * Shows the in-memory debug log as a scrolling list and keeps adding to it while the screen is
 * visible. onCreateView builds the adapter and the list before onViewCreated fills them, and the
 * lateinit fields depend on that order. The list starts from a copy of DebugLog.items and jumps to
 * the newest entry. From onResume to onPause a DebugLog listener appends each new entry by posting
 * to the view, and onPause clears that listener so the log stops touching this fragment.
 */
package tv.beltenia.app.tv.settings.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.beltenia.app.R
import tv.beltenia.app.debug.DebugLog
import tv.beltenia.app.debug.LogAdapter

class TvLogFragment : Fragment() {
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: LogAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater
            .inflate(R.layout.tv_fragment_log, container, false)
            .also { setupViews(it) }
    }

    private fun setupViews(container: View) {
        // Tapping a log entry shares it as a single formatted line
        adapter = LogAdapter {
            DebugLog.share(
                activity = requireActivity(),
                text = with(it) {
                    "%18s %18s %s %s".format(
                        timestamp,
                        tag,
                        when (level) {
                            // Only info, warn, error and assert get a letter, so any other level,
                            // such as debug or verbose, prints as ?.
                            Log.INFO -> "I"
                            Log.WARN -> "W"
                            Log.ERROR -> "E"
                            Log.ASSERT -> "A"
                            else -> "?"
                        },
                        message,
                    )
                },
            )
        }

        recyclerView = container
            .findViewById<RecyclerView>(R.id.recyclerView)
            .apply {
                adapter = this@TvLogFragment.adapter
                layoutManager = LinearLayoutManager(activity)
                itemAnimator = null
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter
            .setItems(DebugLog.items.toList())
            .also {
                recyclerView.scrollToPosition(adapter.items.lastIndex)
            }
    }

    override fun onResume() {
        super.onResume()
        DebugLog.onLogItemAddedListener = {
            requireView().post {
                adapter.run {
                    items.add(it)
                    notifyItemInserted(items.lastIndex)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        DebugLog.onLogItemAddedListener = null
    }
}
