/*
 * Gives access to poster, thumbnail and promo images, and builds an image URL from an array by
 * choosing an image by type.
 */
package ru.valvonex.models.content;

import android.text.TextUtils;

import ru.valvonex.models.promo.PromoImage;
import ru.valvonex.utils.ArrayUtils;

public interface IBackgroundHolder {
    Image[] getPosterOriginals();

    Image[] getThumbOriginals();

    PromoImage[] getPromoImages();

    default String getImageUrl(final Image[] images, final String width, final ImageType type) {
        String res = null;
        final Image image = getImage(images, type);
        if (image != null && !TextUtils.isEmpty(image.getUrl())) {
            // The width is appended to the URL with no separator, and a null width returns the
            // bare URL.
            if (width != null) {
                res = image.getUrl() + width;
            } else {
                res = image.getUrl();
            }
        }
        return res;
    }

    static Image getImage(final Image[] images, final ImageType type) {
        if (ArrayUtils.isEmpty(images)) {
            return null;
        }

        // Filtering by type applies only when the first image has a type. If it has none, or no
        // type is requested, the first image is returned.
        if (type != null && images[0].type != null) {
            return ArrayUtils.find(images, image -> type == image.type);
        } else {
            return images[0];
        }
    }
}
