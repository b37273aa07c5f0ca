/*
 * Serialises a view tree into an XML file. dump opens the file and writes the hierarchy element,
 * and writeNode walks the tree depth first, nesting each child's node inside its parent's.
 * resourceName turns a view id into its resource name. Any I/O or runtime error is logged and ends
 * the dump, which can leave the file partly written.
 */
package dump;

import android.graphics.Rect;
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
 * Writes a window's view hierarchy to an XML file, one {@code node} a view with its class, id,
 * text, description, state and bounds on screen (the layout a UI dump tool reads).
 */
public final class DumpUtils {
    private DumpUtils() {
    }

    public static void dump(View root, File file) {
        // try-with-resources closes the stream whether the dump ends or fails.
        try (OutputStream out = new FileOutputStream(file)) {
            XmlSerializer xml = Xml.newSerializer();
            xml.setOutput(out, "UTF-8");
            xml.startDocument("UTF-8", true);
            xml.startTag(null, "hierarchy");
            // A null root gives an empty hierarchy element.
            if (root != null) {
                writeNode(xml, root, 0);
            }
            xml.endTag(null, "hierarchy");
            xml.endDocument();
        } catch (IOException | RuntimeException e) {
            WebSiteLog.error("DumpUtils", "dump failed " + e);
        }
    }

    private static void writeNode(XmlSerializer xml, View view, int index) throws IOException {
        xml.startTag(null, "node");
        // index is the view's position among its parent's children, and 0 for the root.
        xml.attribute(null, "index", String.valueOf(index));
        xml.attribute(null, "class", view.getClass().getName());
        xml.attribute(null, "resource-id", resourceName(view));
        xml.attribute(null, "text", view instanceof TextView ? String.valueOf(((TextView) view).getText()) : "");
        CharSequence description = view.getContentDescription();
        xml.attribute(null, "content-desc", description == null ? "" : description.toString());
        xml.attribute(null, "visible", String.valueOf(view.getVisibility() == View.VISIBLE));
        xml.attribute(null, "clickable", String.valueOf(view.isClickable()));
        xml.attribute(null, "enabled", String.valueOf(view.isEnabled()));
        xml.attribute(null, "focused", String.valueOf(view.isFocused()));
        xml.attribute(null, "selected", String.valueOf(view.isSelected()));
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);
        // Written as [left,top][right,bottom] in global coordinates, for example [0,0][1080,200]
        // for a full-width bar at the top.
        xml.attribute(null, "bounds", "[" + bounds.left + "," + bounds.top + "][" + bounds.right + "," + bounds.bottom + "]");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                writeNode(xml, group.getChildAt(i), i);
            }
        }
        xml.endTag(null, "node");
    }

    private static String resourceName(View view) {
        // A view with no id gets an empty attribute without a lookup.
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
