package image.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.bumptech.glide.load.engine.Resource;
import com.caverock.androidsvg.SVG;

import com.bumptech.glide.load.resource.SimpleResource;

/**
 * Converts a decoded SVG into a PictureDrawable by recording it into a Picture, which is the type
 * that SvgImageLoader requests for SVG URLs. The picture takes its size from the document's
 * dimensions, which SvgDecoder may already have set to the requested size.
 */
public class SvgToPictureTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {

    @Nullable
    @Override
    public Resource<PictureDrawable> transcode(@NonNull Resource<SVG> toTranscode, @NonNull Options options) {
        SVG svg = toTranscode.get();
        Picture picture = svg.renderToPicture();
        PictureDrawable pictureDrawable = new PictureDrawable(picture);

        return new SimpleResource<>(pictureDrawable);
    }
}
