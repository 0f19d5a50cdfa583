/*
 * Hilt module for the singleton component: it builds one shared LitresApiContract from the
 * injected Retrofit and exposes LitresFilterResultsPresenter under the genres results Presenter
 * type.
 */
package tv.beltenia.app.litres

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit
import tv.beltenia.app.litres.filter.LitresFilterResultsPresenter
import tv.beltenia.app.litres.filter.LitresGenresResultsContract
import tv.beltenia.app.litres.api.LitresApiContract

@Module
@InstallIn(SingletonComponent::class)
class LitresModule {

    @Provides
    @Singleton
    fun provideLitresApi(retrofit: Retrofit): LitresApiContract =
        retrofit.create(LitresApiContract::class.java)

    /**
     * This binding has no scope annotation, so which instance callers get depends on how
     * LitresFilterResultsPresenter itself is provided.
     */
    @Provides
    fun provideFilterResultsPresenter(presenter: LitresFilterResultsPresenter): LitresGenresResultsContract.Presenter =
        presenter
}
