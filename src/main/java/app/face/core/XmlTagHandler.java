/*
 * Lets a tag handler see every element of an Html.fromHtml parse, not only the unknown tags. On
 * the first handleTag call, it takes the reader's content handler as its delegate and installs
 * itself in its place. After that, each SAX event is forwarded to the delegate, except the
 * elements that the tag handler claims in startElement. A stack of booleans records, for each open
 * element, whether it was claimed, so that endElement knows whether to forward.
 */
package app.face.core;

import android.text.Editable;
import android.text.Html;

import java.util.ArrayDeque;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class XmlTagHandler implements Html.TagHandler, ContentHandler {

    /**
     * Null until the first handleTag call; every forwarding method assumes it is set.
     */
    public org.xml.sax.ContentHandler delegate;
    /**
     * Holds one flag per started element. The false added at installation stands for the unknown
     * tag whose start the parser handled before this object took over, so that tag's end pops a
     * matching entry.
     */
    public final ArrayDeque openTags = new ArrayDeque();
    /**
     * The Editable from the first handleTag call, which is passed to the tag handler for every
     * element.
     */
    public Editable output;
    public final androidx.media3.exoplayer.g_2 tagHandler;

    public XmlTagHandler(androidx.media3.exoplayer.g_2 tagHandler) {
        this.tagHandler = tagHandler;
    }

    @Override
    public final void characters(char[] chars, int start, int length) throws SAXException {
        delegate.characters(chars, start, length);
    }

    @Override
    public final void endDocument() throws SAXException {
        delegate.endDocument();
    }

    @Override
    public final void endElement(String namespaceURI, String localName, String qualifiedName) throws SAXException {
        // Pops the flag pushed for the matching start; a claimed element is not ended in the
        // delegate, because it never started there.
        if (!(Boolean) openTags.removeLast()) {
            delegate.endElement(namespaceURI, localName, qualifiedName);
        }
        Editable editable = this.output;
        androidx.media3.exoplayer.g_2 tagHandler = this.tagHandler;
        // The tag handler is told of every end, claimed or not, with null attributes.
        tagHandler.i(false, localName, editable, null);
    }

    @Override
    public final void endPrefixMapping(String prefix) throws SAXException {
        delegate.endPrefixMapping(prefix);
    }

    @Override
    public final void handleTag(boolean opening, String tag, Editable editable, XMLReader xmlReader) {
        // Only the first call installs this object; later calls change nothing.
        if (this.delegate == null) {
            this.output = editable;
            this.delegate = xmlReader.getContentHandler();
            xmlReader.setContentHandler(this);
            this.openTags.addLast(false);
        }
    }

    @Override
    public final void ignorableWhitespace(char[] chars, int start, int length) throws SAXException {
        delegate.ignorableWhitespace(chars, start, length);
    }

    @Override
    public final void processingInstruction(String target, String data) throws SAXException {
        delegate.processingInstruction(target, data);
    }

    @Override
    public final void setDocumentLocator(Locator locator) {
        delegate.setDocumentLocator(locator);
    }

    @Override
    public final void skippedEntity(String name) throws SAXException {
        delegate.skippedEntity(name);
    }

    @Override
    public final void startDocument() throws SAXException {
        delegate.startDocument();
    }

    @Override
    public final void startElement(String namespaceURI, String localName, String qualifiedName, Attributes attributes) throws SAXException {
        Editable editable = this.output;
        androidx.media3.exoplayer.g_2 tagHandler = this.tagHandler;
        // A true result claims the element: it is pushed as true and kept from the delegate, so
        // the delegate's own handling of that tag is skipped.
        boolean handled = tagHandler.i(true, localName, editable, attributes);
        this.openTags.addLast(handled);
        if (!handled) {
            delegate.startElement(namespaceURI, localName, qualifiedName, attributes);
        }
    }

    @Override
    public final void startPrefixMapping(String prefix, String uri) throws SAXException {
        delegate.startPrefixMapping(prefix, uri);
    }
}
