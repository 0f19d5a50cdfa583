/*
 * Stores the given image loader into the player details fragment's picasso field, which therefore
 * must not be private.
 */
package tv.beltenia.app.serials.fragments;

import tv.beltenia.app.base.utils.PicassoContract;

public final class SerialPlayerDetailsFragment_MembersInjector {
  public static void injectPicasso(SerialPlayerDetailsFragment instance, PicassoContract picasso) {
    instance.picasso = picasso;
  }
}
