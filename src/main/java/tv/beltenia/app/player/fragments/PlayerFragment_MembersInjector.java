package tv.beltenia.app.player.fragments;

import androidx.lifecycle.ViewModelProvider;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.cast.CastHelper;
import tv.beltenia.app.cast.CastMediaHolder;
import tv.beltenia.app.player.PlayerHolder;
import tv.beltenia.app.radio.player.AudioPlayer;

/**
 * Field injector for the members every player fragment shares.
 */
public final class PlayerFragment_MembersInjector {
    public static void injectViewModelFactory(PlayerFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectAuthManager(PlayerFragment instance, AuthManagerContract authManager) {
        instance.authManager = authManager;
    }

    public static void injectCastHelper(PlayerFragment instance, CastHelper castHelper) {
        instance.castHelper = castHelper;
    }

    public static void injectCastMediaHolder(PlayerFragment instance, CastMediaHolder castMediaHolder) {
        instance.castMediaHolder = castMediaHolder;
    }

    public static void injectPlayerHolder(PlayerFragment instance, PlayerHolder playerHolder) {
        instance.playerHolder = playerHolder;
    }

    public static void injectPreferences(PlayerFragment instance, PreferencesContract preferences) {
        instance.preferences = preferences;
    }

    public static void injectAudioPlayer(PlayerFragment instance, AudioPlayer audioPlayer) {
        instance.audioPlayer = audioPlayer;
    }

    public static void injectYandexMetrica(PlayerFragment instance, YandexMetricaContract yandexMetrica) {
        instance.yandexMetrica = yandexMetrica;
    }
}
