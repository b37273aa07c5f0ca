package image.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b0.e_2;

import com.bumptech.glide.load.engine.Resource;
import com.caverock.androidsvg.SVG;

import w.i_2;

public class SvgToPictureTranscoder implements e_2<SVG, PictureDrawable> {

    @Nullable
    @Override
    public Resource<PictureDrawable> a(@NonNull Resource<SVG> toTranscode, @NonNull q.d_2 options) {
        SVG svg = toTranscode.get();
        // Renders at the document size, which the decoder may have set from the requested width
        // and height.
        Picture picture = svg.renderToPicture();
        PictureDrawable pictureDrawable = new PictureDrawable(picture);

        return new i_2<>(pictureDrawable);
    }
}
