/*
 * Sits between an XML reader and its original SAX content handler, forwarding every event
 * unchanged except element starts. For an anchor element it rewrites the href attribute in place
 * to the native_href value before passing the element on, so the downstream handler builds its
 * link from the native_href target. Attribute lookup relies on the attributes being the tagsoup
 * AttributesImpl type; any failure is logged and the element is still forwarded.
 */
package html;

import android.text.TextUtils;

import com.vivo.website.core.utils.WebSiteLog;

import org.ccil.cowan.tagsoup.AttributesImpl;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * 包装内容处理程序，将a标签的href替换为native_href，其余事件原样转发。
 */
public class HtmlContentHandlerWrapper implements ContentHandler {
    /**
     * The handler that receives every event after any rewrite; set once in the constructor.
     */
    private volatile ContentHandler delegate;

    public HtmlContentHandlerWrapper(ContentHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setDocumentLocator(Locator locator) {
        this.delegate.setDocumentLocator(locator);
    }

    @Override
    public void startDocument() throws SAXException {
        this.delegate.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        this.delegate.endDocument();
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        this.delegate.startPrefixMapping(prefix, uri);
    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException {
        this.delegate.endPrefixMapping(prefix);
    }

    /**
     * 当html标签为a且同时带有非空的href和native_href属性时，将href属性值替换为native_href属性值
     *
     * @param uri       uri
     * @param localName localName
     * @param qName     qName
     * @param atts      atts
     * @throws SAXException SAXException
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        // The rewrite mutates atts in place, so the finally block forwards the changed attributes.
        // Example: href="A" with native_href="B" reaches the delegate as href="B", with
        // native_href still present; an empty or missing href leaves the element untouched even
        // when native_href is set.
        try {
            if (isAnchorTag(localName)) {
                WebSiteLog.debug("HtmlContentHandlerWrapper", "startElement custom");
                // Casting gives access to setValue; a different Attributes type throws here, is
                // caught below, and the element passes through unchanged.
                AttributesImpl attributesImpl = (AttributesImpl) atts;
                String hrefValue = attributesImpl.getValue("", "href");
                if (!TextUtils.isEmpty(hrefValue)) {
                    WebSiteLog.info("HtmlContentHandlerWrapper", "startElement has href");
                    String nativeHrefValue = attributesImpl.getValue("", "native_href");
                    if (!TextUtils.isEmpty(nativeHrefValue)) {
                        WebSiteLog.info("HtmlContentHandlerWrapper", "startElement has native_href");
                        // The index is found by qualified name, while the values above are looked
                        // up by empty namespace and local name.
                        int index = attributesImpl.getIndex("href");
                        attributesImpl.setValue(index, nativeHrefValue);
                    }
                }
            }
        } catch (Exception e) {
            WebSiteLog.error("HtmlContentHandlerWrapper", "startElement error" + e);
        } finally {
            // Runs even after a caught exception, so no element start is lost from the delegate's
            // output.
            this.delegate.startElement(uri, localName, qName, atts);
        }
    }

    /**
     * Case-insensitive, so both a and A match.
     */
    private boolean isAnchorTag(String localName) {
        return "a".equalsIgnoreCase(localName);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        this.delegate.endElement(uri, localName, qName);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        this.delegate.characters(ch, start, length);
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        this.delegate.ignorableWhitespace(ch, start, length);
    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException {
        this.delegate.processingInstruction(target, data);
    }

    @Override
    public void skippedEntity(String name) throws SAXException {
        this.delegate.skippedEntity(name);
    }
}
