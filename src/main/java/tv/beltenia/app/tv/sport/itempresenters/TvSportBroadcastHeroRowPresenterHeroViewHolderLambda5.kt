/*
 * A Runnable that picks its branch by classId. With 0 it moves focus in the hero row. With any
 * other id it finishes a JobScheduler job. Both branches cast target and argument, so they must
 * match the branch.
 */
package tv.beltenia.app.tv.sport.itempresenters

import android.app.job.JobParameters
import android.app.job.JobService
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import tv.beltenia.app.tv.sport.models.TvSportBroadcastHeroItem

// Shared runnable: id 0 moves focus inside the hero row,
// any other id finishes a scheduler job.
class TvSportBroadcastHeroRowPresenterHeroViewHolderLambda5(
    val target: Any,
    val classId: Int,
    val argument: Any,
) : Runnable {

    override fun run() {
        when (classId) {
            0 -> {
                val item = target as TvSportBroadcastHeroItem
                val holder = argument as TvSportBroadcastHeroRowPresenter.HeroViewHolder
                // A hero item without an action gives focus to the card itself. Otherwise the
                // action button takes focus.
                if (item.action == null) {
                    holder.view.requestFocus()
                } else {
                    holder.actionButton.requestFocus()
                }
            }
            else -> {
                val service: JobService = target as JobInfoSchedulerService
                val parameters = argument as JobParameters
                // Passing false tells JobScheduler that this job does not need to be rescheduled.
                service.jobFinished(parameters, false)
            }
        }
    }
}
