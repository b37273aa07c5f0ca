/*
 * Loads an image URL into an ImageView, showing one drawable as both the placeholder and the error
 * image. URLs ending in .svg or .SVG are requested as PictureDrawable, with SvgLayerListener
 * attached to switch the view's layer type. Any other URL, null included, takes Glide's default
 * load.
 */
package image.svg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.website.core.utils.GlideUtils;

public class SvgImageLoader {

    private static boolean isSvgUrl(String url) {
        // Only these two exact-case suffixes match. A name such as "icon.Svg" uses the default
        // path.
        return url != null && (url.endsWith(".svg") || url.endsWith(".SVG"));
    }

    public static void load(@NonNull Context context, @DrawableRes int holderImageId, @Nullable String url,
                             @NonNull ImageView imageView) {
        if (isSvgUrl(url)) {

            GlideUtils.getRequestManager(context).as(PictureDrawable.class)
                    .placeholder(holderImageId).error(holderImageId)
                    .listener(new SvgLayerListener())
                    .load(url).into(imageView);
        } else {
            GlideUtils.getRequestManager(context)
                    .load(url)
                    .placeholder(holderImageId).error(holderImageId)
                    .into(imageView);
        }
    }
}
