package image.svg;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

import q.e_2;

import w.i_2;

/**
 * Parses an InputStream into an AndroidSVG document for Glide.
 */
public class SvgDecoder implements e_2<InputStream, SVG> {
    @Override
    public Resource<SVG> a(@NonNull InputStream source, int width, int height, @NonNull q.d_2 options) throws IOException {

        try {

            SVG svg = SVG.getFromInputStream(source);
            // Integer.MIN_VALUE means no size was requested, so the document keeps its own width
            // or height.
            if (width != Integer.MIN_VALUE) {
                svg.setDocumentWidth(width);
            }
            if (height != Integer.MIN_VALUE) {
                svg.setDocumentHeight(height);
            }
            i_2<SVG> resource = new i_2<>(svg);
            return resource;
        } catch (SVGParseException e) {
            // Parse errors become IOException so the load fails through Glide's normal failure
            // path.
            throw new IOException("Cannot load SVG from stream", e);
        }
    }

    @Override
    public boolean b(@NonNull InputStream source, @NonNull q.d_2 options) {
        return true;
    }
}
