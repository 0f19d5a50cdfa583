/*
 * Two jobs are chosen by classId. With 0, it opens the presale screen for the fragment's
 * broadcast. With any other value, it pulls a ViewModelFactory out of a DI component. The target
 * is cast to a different type in each branch, so a target that does not match the classId throws
 * ClassCastException.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.payment.fragments.PresaleFragment
import ru.welsavia.channelone.tv1player.di.component.ValvoroDIFragmentComponent
import ru.welsavia.channelone.tv1player.di.module.FragmentModuleImpl
import ru.welsavia.channelone.tv1player.ui.ViewModelFactory

class SportBroadcastDetailsFragmentExternalSyntheticLambda1(
    private val classId: Int,
    private val target: Any
) : Function0<Any> {
    override fun invoke(): Any {
        when (classId) {
            0 -> {
                val fragment = target as SportBroadcastDetailsFragment
                val mainActivity = fragment.getMainActivity()
                if (mainActivity != null) {
                    // Nothing happens if the fragment is no longer attached to a main activity.
                    // The invoke still returns Unit.
                    mainActivity.replaceFragment(PresaleFragment.create(2, fragment.broadcastId), false)
                }
                return Unit
            }
            else -> {
                // Resolves the ViewModelFactory from the first fragment-level DI module
                val modules = (target as ValvoroDIFragmentComponent).modules
                // first() throws NoSuchElementException when none of the modules is a
                // FragmentModuleImpl.
                return modules.filterIsInstance<FragmentModuleImpl>().first()
                    .getProvider(ViewModelFactory::class).invoke() as ViewModelFactory
            }
        }
    }
}
