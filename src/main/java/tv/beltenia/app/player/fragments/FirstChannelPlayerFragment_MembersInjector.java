package tv.beltenia.app.player.fragments;

import tv.beltenia.app.auth.contracts.AuthManagerContract;

/**
 * Field injector setting the auth manager on FirstChannelPlayerFragment.
 */
public final class FirstChannelPlayerFragment_MembersInjector {
    public static void injectAuthManager(FirstChannelPlayerFragment instance, AuthManagerContract authManager) {
        instance.authManager = authManager;
    }
}
