package tv.beltenia.app

import android.app.Application
import android.content.Context
import android.util.Base64
import androidx.room.Room
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import tv.beltenia.app.base.contracts.Base64Contract
import tv.beltenia.app.base.utils.Picasso
import tv.beltenia.app.base.utils.PicassoContract

/**
 * Application-wide objects: the context, a scope that lives as long as the process, the local
 * database and image loading.
 */
@Module
class AppModule(private val application: Application) {

    @Provides
    @Singleton
    fun provideContext(): Context = application

    /**
     * One failing job does not cancel the others.
     */
    @Provides
    @Singleton
    fun provideAppScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @Provides
    @Singleton
    fun provideAppDatabase(): AppDatabase =
        Room.databaseBuilder(application, AppDatabase::class.java, DATABASE_NAME).build()

    @Provides
    @Singleton
    fun providePicasso(): PicassoContract = Picasso(application)

    @Provides
    @Singleton
    fun provideBase64(): Base64Contract = object : Base64Contract {
        override fun encodeToString(input: ByteArray): String = Base64.encodeToString(input, Base64.NO_WRAP)

        override fun decodeString(encoded: String): String = String(Base64.decode(encoded, Base64.DEFAULT), Charsets.UTF_8)
    }

    private companion object {
        const val DATABASE_NAME = "app.db"
    }
}
