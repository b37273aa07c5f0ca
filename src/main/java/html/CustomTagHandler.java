/*
 * Hooks into the HTML parser on the first custom tag it reports by swapping the reader's content
 * handler for a wrapper around it.
 */
package html;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.ContentHandler;
import org.xml.sax.XMLReader;

/**
 * 自定义标签处理类,用于拦截标签相应数据
 */
public class CustomTagHandler implements Html.TagHandler {
    private volatile ContentHandler contentHandler;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // A non-null field marks the swap as done, so later tags do not wrap again.
        if (contentHandler == null) {
            contentHandler = xmlReader.getContentHandler();
            xmlReader.setContentHandler(new HtmlContentHandlerWrapper(contentHandler));
        }
    }
}
