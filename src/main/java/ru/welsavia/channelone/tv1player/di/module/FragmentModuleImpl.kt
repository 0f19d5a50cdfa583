package ru.welsavia.channelone.tv1player.di.module

import kotlin.reflect.KClass
import ru.welsavia.channelone.tv1player.di.DIManager
import ru.welsavia.channelone.tv1player.di.component.AppComponent
import ru.welsavia.channelone.tv1player.player.CommonPlayerInterface
import ru.welsavia.channelone.tv1player.ui.ViewModelFactory

/**
 * Builds the player screen's ViewModelFactory from the app component that ValvoroSDK.init
 * registered.
 */
class FragmentModuleImpl : DiModule {

    lateinit var modules: List<DiModule>

    /**
     * The player the view model drives; set by the screen before the factory is first asked for.
     */
    var videoPlayer: CommonPlayerInterface? = null

    override val providers = mutableMapOf<KClass<*>, () -> Any>().apply {
        put(ViewModelFactory::class) { provideViewModelFactory() }
    }

    fun provideViewModelFactory(): ViewModelFactory {
        val app = DIManager.getComponent(AppComponent::class.java)
        return ViewModelFactory(
            configParser = app.configParser,
            apiMustacheResolver = app.apiMustacheResolver,
            preferencesHelper = app.preferencesHelper,
            statisticTrackerManager = app.statisticTrackerManager,
            context = app.context,
            videoPlayer = checkNotNull(videoPlayer) { "videoPlayer is not set" },
            featureCheckerManager = app.featureCheckerManager,
            userFrequencyManagerFactory = app.userFrequencyManagerFactory,
            whiteListChecker = app.whiteListChecker,
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getProvider(clazz: KClass<T>): () -> T =
        providers[clazz] as? () -> T ?: throw IllegalArgumentException("No provider for ${clazz.simpleName}")
}
