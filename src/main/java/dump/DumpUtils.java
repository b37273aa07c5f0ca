package dump;

import android.content.res.Resources;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.website.core.utils.WebSiteLog;

import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a view hierarchy as XML, one node a view: its class, id name, text, content description,
 * visibility and bounds on screen.
 */
public class DumpUtils {

    private DumpUtils() {
    }

    public static void dump(View root, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(out, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "hierarchy");
            writeNode(serializer, root);
            serializer.endTag(null, "hierarchy");
            serializer.endDocument();
        } catch (IOException e) {
            WebSiteLog.error("DumpUtils", "dump failed: " + file, e);
        }
    }

    private static void writeNode(XmlSerializer serializer, View view) throws IOException {
        serializer.startTag(null, "node");
        serializer.attribute(null, "class", view.getClass().getName());
        serializer.attribute(null, "resource-id", idName(view));
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        serializer.attribute(null, "text", text == null ? "" : text.toString());
        CharSequence description = view.getContentDescription();
        serializer.attribute(null, "content-desc", description == null ? "" : description.toString());
        serializer.attribute(null, "visible", String.valueOf(view.getVisibility() == View.VISIBLE));
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        serializer.attribute(null, "bounds", "[" + location[0] + "," + location[1] + "]["
                + (location[0] + view.getWidth()) + "," + (location[1] + view.getHeight()) + "]");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                writeNode(serializer, group.getChildAt(i));
            }
        }
        serializer.endTag(null, "node");
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceName(view.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }
}
