package tv.beltenia.app.tv.player.fragments;

import androidx.lifecycle.ViewModelProvider;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.radio.player.AudioPlayer;

/**
 * Field injector for the members every TV player fragment shares.
 */
public final class BasePlayerFragment_MembersInjector {
    public static void injectViewModelFactory(BasePlayerFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectPreferences(BasePlayerFragment instance, PreferencesContract preferences) {
        instance.preferences = preferences;
    }

    public static void injectAuthManager(BasePlayerFragment instance, AuthManagerContract authManager) {
        instance.authManager = authManager;
    }

    public static void injectYandexMetrica(BasePlayerFragment instance, YandexMetricaContract yandexMetrica) {
        instance.yandexMetrica = yandexMetrica;
    }

    public static void injectPicasso(BasePlayerFragment instance, PicassoContract picasso) {
        instance.picasso = picasso;
    }

    public static void injectAudioPlayer(BasePlayerFragment instance, AudioPlayer audioPlayer) {
        instance.audioPlayer = audioPlayer;
    }
}
