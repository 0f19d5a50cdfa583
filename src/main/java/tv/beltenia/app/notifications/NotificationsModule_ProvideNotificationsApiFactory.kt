package tv.beltenia.app.notifications

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

import retrofit2.Retrofit

import ru.rustore.sdk.pay.internal.k2

class NotificationsModule_ProvideNotificationsApiFactory(
    module: k2,
    provider: Provider<Retrofit>
) : Factory<Any> {
    @JvmField
    val retrofitProvider: Provider<Retrofit> = provider

    override fun get(): Any {
        val notificationsApi = retrofitProvider.get().create(NotificationsApiContract::class.java)
        Preconditions.checkNotNullFromProvides(notificationsApi)
        return notificationsApi
    }
}
