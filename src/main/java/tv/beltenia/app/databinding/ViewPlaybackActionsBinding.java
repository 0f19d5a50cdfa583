package tv.beltenia.app.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import tv.beltenia.app.player.views.PlaybackActionProgressView;
import tv.beltenia.app.player.views.PlaybackActionsView;

/**
 * Class is responsible for wrapping of playback actions
 * */

public final class ViewPlaybackActionsBinding {

    /**
     * Holds the value of action container
     * */
    @NonNull
    public final LinearLayout actionContainer;

    /**
     * Holds the value of primary button
     * */
    @NonNull
    public final Button primaryButton;

    /**
     * Holds the value of primary progress view
     * */
    @NonNull
    public final PlaybackActionProgressView primaryProgressView;

    /**
     * Holds the value of secondary button
     * */
    @NonNull
    public final Button secondaryButton;

    /**
     * Unlike most bindings here, each argument is stored under its own name. rootView is accepted
     * but not kept, so this binding gives no way back to the PlaybackActionsView.
     */
    public ViewPlaybackActionsBinding(@NonNull PlaybackActionsView rootView, @NonNull LinearLayout actionContainer, @NonNull Button primaryButton, @NonNull PlaybackActionProgressView primaryProgressView, @NonNull Button secondaryButton) {
        this.actionContainer = actionContainer;
        this.primaryButton = primaryButton;
        this.primaryProgressView = primaryProgressView;
        this.secondaryButton = secondaryButton;
    }

}
