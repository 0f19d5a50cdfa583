/*
 * Runs one of two actions on invoke: it either opens a presale screen for the fragment's broadcast
 * or pulls a ViewModelFactory from a DI component's modules. The Any return type lets one branch
 * give Unit and the other a factory.
 */
package tv.beltenia.app.sport.fragments

import ru.welsavia.channelone.tv1player.di.component.ValvoroDIFragmentComponent
import ru.welsavia.channelone.tv1player.di.module.FragmentModuleImpl
import ru.welsavia.channelone.tv1player.ui.ViewModelFactory
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.payment.fragments.PresaleFragment

// Holds two unrelated actions; classId picks which one runs.
class SportBroadcastDetailsFragmentLambda1(
    classId: Int,
    private val obj: Any
) : () -> Any {

    /**
     * Kept as a property for invoke to switch on, while obj stays untyped and is cast only inside
     * the chosen branch.
     */
    private val classId: Int = classId

    override fun invoke(): Any {
        // Branch 0 expects obj to be a SportBroadcastDetailsFragment; any other classId expects a
        // ValvoroDIFragmentComponent, and a mismatch throws ClassCastException.
        return when (this.classId) {
            0 -> {
                with(obj as SportBroadcastDetailsFragment) {
                    // When getMainActivity returns null, no navigation happens but the branch
                    // still yields Unit.
                    getMainActivity()?.let {
                        it.replaceFragment(
                            PresaleFragment.create(
                                2,
                                broadcastId
                            ),
                            false
                        )
                    }
                }
                // Unit is returned explicitly to give branch 0 a value. The other branch takes the
                // first FragmentModuleImpl, where first() throws NoSuchElementException if there
                // is none, and casts its provider's result.
                Unit
            }
            else -> {
                (obj as ValvoroDIFragmentComponent).modules
                    .filterIsInstance<FragmentModuleImpl>().first().getProvider(ViewModelFactory::class)
                    .invoke() as ViewModelFactory
            }
        }
    }
}
