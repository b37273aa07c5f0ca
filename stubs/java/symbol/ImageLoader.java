// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package symbol;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.torviria.core.utils.CompatUtils;
import com.torviria.vbaseres.token.ColorType;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Loads the library's symbol icons. The symbol font is part of the vendor system; without it each icon is the
 * drawable or resource the caller gives as the fallback, tinted with the given colour.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private final Set<Object> handles = Collections.newSetFromMap(new WeakHashMap<>());

    public static ImageLoader getInstance() { return INSTANCE; }
    /** How many icons are loaded. */
    public static int getCount() { return INSTANCE.handles.size(); }

    /** What to load: a symbol, its colour and, as the fallback, a resource or drawable. */
    public static class ImageOptionsBuilder {
        int symbol, color, colorType, level, type, resId;
        boolean withBackground, mirrored, followColor, followTheme;
        Drawable drawable;

        public ImageOptionsBuilder symbol(int symbol) { this.symbol = symbol; return this; }
        public ImageOptionsBuilder color(int color) { this.color = color; return this; }
        public ImageOptionsBuilder colorType(int colorType) { this.colorType = colorType; return this; }
        public ImageOptionsBuilder withBackground(boolean b) { this.withBackground = b; return this; }
        public ImageOptionsBuilder mirrored(boolean m) { this.mirrored = m; return this; }
        public ImageOptionsBuilder level(int level) { this.level = level; return this; }
        public ImageOptionsBuilder resId(int resId) { this.resId = resId; return this; }
        public ImageOptionsBuilder setType(int type) { this.type = type; return this; }
        public ImageOptionsBuilder setSymbolType(int symbol) { return symbol(symbol); }
        public ImageOptionsBuilder setColorType(int colorType) { return colorType(colorType); }
        public ImageOptionsBuilder setFollowColor(boolean follow) { this.followColor = follow; return this; }
        public ImageOptionsBuilder setFollowTheme(boolean follow) { this.followTheme = follow; return this; }
        public ImageOptionsBuilder setDrawable(Drawable drawable) { this.drawable = drawable; return this; }
    }

    /** Sets the icon on the view; the view is the handle of the loaded icon. */
    public Object load(ImageView view, ImageOptionsBuilder options) {
        if (view == null) return null;
        if (options.drawable != null) view.setImageDrawable(options.drawable);
        else if (CompatUtils.isValidResId(options.resId)) view.setImageResource(options.resId);
        handles.add(view);
        return view;
    }
    /** The icon as a drawable: the given one. */
    /** The list rows' form: whether, and on which corners, the image is rounded (not drawn by the stand-in). */
    public Drawable loadDrawable(Context context, ImageOptionsBuilder options, boolean rounded, boolean roundedFlag) {
        return loadDrawable(context, options, 0f, 0);
    }

    public Drawable loadDrawable(Context context, ImageOptionsBuilder options, float cornerRadius, int cornerFlag) {
        if (options.drawable != null) return options.drawable;
        return CompatUtils.isValidResId(options.resId) ? CompatUtils.getDrawable(context, options.resId) : null;
    }
    public boolean contains(Object handle) { return handles.contains(handle); }
    public void tint(Object handle, int part, int color) {
        if (handle instanceof ImageView) ((ImageView) handle).setImageTintList(ColorStateList.valueOf(color));
    }
    public void applyColor(Object handle, int colorType, Context context) { tint(handle, 0, ColorType.colorOf(context, colorType)); }
    public void setDrawableColor(Drawable drawable, int part, int color) { if (drawable != null) DrawableCompat.setTint(drawable, color); }
    public void setDrawableTint(Drawable drawable, ColorStateList tint) { if (drawable != null) DrawableCompat.setTintList(drawable, tint); }
    public boolean isDrawableSupported(Drawable drawable) { return drawable != null; }
}
