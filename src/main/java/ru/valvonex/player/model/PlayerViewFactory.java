/*
 * Picks the PlayerView wrapper for a view: a VideoSurfaceView becomes a PlayerSurfaceView, a
 * TextureView becomes a PlayerTextureView, and anything else, including null, gives null.
 */
package ru.valvonex.player.model;

import android.view.TextureView;
import android.view.View;

public class PlayerViewFactory {
    public static PlayerView getPlayerView(final View view) {
        if (view instanceof VideoSurfaceView) {
            return new PlayerSurfaceView((VideoSurfaceView) view);
        } else if (view instanceof TextureView) {
            return new PlayerTextureView((TextureView) view);
        } else {
            return null;
        }
    }
}
