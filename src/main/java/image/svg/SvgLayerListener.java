package image.svg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import e0.f_2;
import e0.i_2;

public class SvgLayerListener implements RequestListener<PictureDrawable> {
    @Override
    public boolean onLoadFailed(GlideException e, Object model, @NonNull i_2<PictureDrawable> target, boolean isFirstResource) {
        // Assumes the target wraps an ImageView; any other target throws ClassCastException.
        ImageView imageView = (ImageView)((f_2)target).l();
        imageView.setLayerType(View.LAYER_TYPE_NONE, null);
        // Returning false lets Glide apply its default failure handling.
        return false;
    }

    @Override
    public boolean onResourceReady(@NonNull PictureDrawable resource, @NonNull Object model, i_2<PictureDrawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
        ImageView imageView = (ImageView)((f_2)target).l();
        // The view uses a software layer while the picture is shown and goes back to no layer on
        // failure.
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return false;
    }
}
