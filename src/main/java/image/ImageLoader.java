package image;

import android.content.res.ColorStateList;
import android.widget.ImageView;

/**
 * Shows an icon in an ImageView: the placeholder resource, tinted with the colour given for it.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void display(ImageView view, ImageOptionsBuilder options) {
        if (view == null || options == null) {
            return;
        }
        if (options.placeholder != 0) {
            view.setImageResource(options.placeholder);
        }
        if (options.color != 0) {
            view.setImageTintList(ColorStateList.valueOf(options.color));
        }
    }

    /** How an icon is shown: its placeholder, colour, corner and fade. */
    public static class ImageOptionsBuilder {
        int placeholder;
        int color;
        int cornerRadius;
        int tag;
        int duration;
        boolean circle;
        boolean crossFade;

        public ImageOptionsBuilder cornerRadius(int radius) {
            this.cornerRadius = radius;
            return this;
        }

        public ImageOptionsBuilder tag(int tag) {
            this.tag = tag;
            return this;
        }

        public ImageOptionsBuilder circle(boolean circle) {
            this.circle = circle;
            return this;
        }

        public ImageOptionsBuilder crossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        public ImageOptionsBuilder duration(int duration) {
            this.duration = duration;
            return this;
        }

        /** The colour of one part of the icon (0: the whole icon). */
        public ImageOptionsBuilder size(int part, int color) {
            this.color = color;
            return this;
        }

        public ImageOptionsBuilder placeholder(int resId) {
            this.placeholder = resId;
            return this;
        }
    }
}
