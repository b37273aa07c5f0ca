/*
 * Glide decoder that parses an SVG document from a stream with AndroidSVG and wraps it as a Glide
 * resource. When a target size is given, the document is sized to it. Parse errors become
 * IOException so that Glide handles them as an ordinary load failure.
 */
package image.svg;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.resource.SimpleResource;

public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {
    @Override
    public Resource<SVG> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {

        try {

            SVG svg = SVG.getFromInputStream(source);
            // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL. In that case the document keeps
            // its own width or height.
            if (width != Integer.MIN_VALUE) {
                svg.setDocumentWidth(width);
            }
            if (height != Integer.MIN_VALUE) {
                svg.setDocumentHeight(height);
            }
            SimpleResource<SVG> resource = new SimpleResource<>(svg);
            return resource;
        } catch (SVGParseException e) {
            throw new IOException("Cannot load SVG from stream", e);
        }
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) {
        // Accepts every stream, so a non-SVG input is rejected only when parsing fails.
        return true;
    }
}
