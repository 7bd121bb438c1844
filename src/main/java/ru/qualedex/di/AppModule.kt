/*
 * Dagger module supplying the app-wide singletons: the Room database and its DAOs, Glide's request
 * manager with default image options, three named Retrofit builders for separate remote services,
 * a plain Moshi, and the shared preferences file with an editor. Each provider depends only on the
 * bound Application or on another provider here, so the graph resolves within this module.
 */
package ru.qualedex.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import kotlin.jvm.JvmStatic
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import ru.qualedex.R
import ru.qualedex.persistence.AccountPropertiesDao
import ru.qualedex.persistence.AppDatabase
import ru.qualedex.persistence.AuthTokenDao

@Suppress("unused")
@Module
object AppModule {

    @JvmStatic
    @Singleton
    @Provides
    fun provideAppDb(app: Application): AppDatabase {
        // fallbackToDestructiveMigration makes Room drop and recreate the tables when the schema
        // version changes with no migration, so stored data is lost.
        return Room
                .databaseBuilder(app, AppDatabase::class.java, "qualedex_app_db")
                .fallbackToDestructiveMigration()
                .build()
    }

    @JvmStatic
    @Singleton
    @Provides
    fun provideAuthTokenDao(db: AppDatabase): AuthTokenDao {
        return db.authTokenDao
    }

    @JvmStatic
    @Singleton
    @Provides
    fun provideAccountPropertiesDao(db: AppDatabase): AccountPropertiesDao {
        return db.accountPropertiesDao
    }



    @JvmStatic
    @Singleton
    @Provides
    fun provideRequestOptions(): RequestOptions {
        // The same drawable serves as the placeholder while loading and as the fallback when a
        // load fails.
        return RequestOptions
                .placeholderOf(R.drawable.default_image)
                .error(R.drawable.default_image)
    }

    @JvmStatic
    @Singleton
    @Provides
    fun provideGlideInstance(
            application: Application,
            requestOptions: RequestOptions
    ): RequestManager {
        // Binding Glide to the Application ties its requests to the app lifecycle rather than to
        // an activity's.
        return Glide
                .with(application)
                .setDefaultRequestOptions(requestOptions)
    }



    @JvmStatic
    @Named("MainBuilder")
    @Singleton
    @Provides
    fun provideMainRetrofitBuilder(): Retrofit.Builder {
        // A system property with this name overrides the default base URL. Each builder creates
        // its own Moshi with KotlinJsonAdapterFactory, separate from the instance from
        // provideMoshi.
        return Retrofit.Builder()
                .baseUrl(System.getProperty("qualedex.mainUrl", "https://main-service.example/api/"))
                .addConverterFactory(MoshiConverterFactory.create(
                        Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
    }

    @JvmStatic
    @Named("AddressSearchBuilder")
    @Singleton
    @Provides
    fun provideAddressSearchRetrofitBuilder(): Retrofit.Builder {
        return Retrofit.Builder()
                .baseUrl(System.getProperty("qualedex.addressUrl", "https://suggestions.dadata.ru/suggestions/api/4_1/rs/suggest/"))
                .addConverterFactory(MoshiConverterFactory.create(
                        Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
    }

    @JvmStatic
    @Named("ToursBuilder")
    @Singleton
    @Provides
    fun provideToursRetrofitBuilder(): Retrofit.Builder {
        return Retrofit.Builder()
                .baseUrl(System.getProperty("qualedex.toursUrl", "https://tourvisor.ru/xml/"))
                .addConverterFactory(MoshiConverterFactory.create(
                        Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
    }

    @JvmStatic
    @Singleton
    @Provides
    fun provideMoshi(): Moshi {
        // Unlike the instances inside the Retrofit converters, this one is built without
        // KotlinJsonAdapterFactory.
        return Moshi.Builder().build()
    }



    @JvmStatic
    @Singleton
    @Provides
    fun provideSharedPreferences(application: Application): SharedPreferences {
        return application.getSharedPreferences(
                "ru.qualedex.APP_PREFERENCES",
                Context.MODE_PRIVATE
        )
    }

    @JvmStatic
    @Singleton
    @Provides
    fun provideSharedPrefsEditor(sharedPreferences: SharedPreferences): SharedPreferences.Editor {
        // Every injection receives this one editor, so edits from different callers collect in it
        // until apply or commit is called.
        return sharedPreferences.edit()
    }
}
