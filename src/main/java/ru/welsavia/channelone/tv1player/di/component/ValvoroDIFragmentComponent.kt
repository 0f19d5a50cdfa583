/*
 * Fragment-level counterpart of the app component: wraps one FragmentModuleImpl, gives it the
 * module list on construction and lazily builds its view-model factory on first access.
 */
package ru.welsavia.channelone.tv1player.di.component

import ru.welsavia.channelone.tv1player.di.module.DiModule
import ru.welsavia.channelone.tv1player.di.module.FragmentModuleImpl

class ValvoroDIFragmentComponent {

    val modules: List<DiModule> = listOf(
        FragmentModuleImpl()
    )

    val viewModelFactory by lazy {
        modules.filterIsInstance<FragmentModuleImpl>().first().provideViewModelFactory()
    }

    init {
        modules.filterIsInstance<FragmentModuleImpl>().first().modules = modules
    }

}
