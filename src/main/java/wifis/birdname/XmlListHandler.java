/*
 * SAX handler that fills XmlListParser.results. startDocument creates the list and startElement
 * opens an item or reads attributes. characters appends field text, and endElement trims fields
 * and stores finished items. Each item element becomes a Hashtable of its chosen child texts. The
 * chosen attributes of the attribute element go into one more Hashtable, which getResults appends
 * last.
 */
package wifis.birdname;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

final class XmlListHandler extends DefaultHandler {

	/**
	 * Name of the element most recently opened; any end tag clears it, so text after a child
	 * closes is not stored.
	 */
	private String isStartElement = null;
	private Hashtable item;
	private Hashtable attrs;
	final XmlListParser parser;

	XmlListHandler(XmlListParser xmlListParser) {
		super();
		parser = xmlListParser;
	}

	// 返回解析结果
	public List getResults() {
		// The attribute table is appended after all items, and only when the attribute element was
		// seen.
		if (parser.results != null && attrs != null)
			parser.results.add(attrs);
		return parser.results;
	}

	// 不加载外部实体
	@Override
	public InputSource resolveEntity(String publicId, String systemId) {
		// Every external entity resolves to empty input, so nothing outside the document is read.
		return new InputSource(new StringReader(""));
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (isStartElement != null) {
			String text = new String(ch, start, length);
			String data = text.trim();
			// Whitespace-only chunks are skipped; other chunks are appended untrimmed and trimmed
			// at the end tag.
			if(data==null||data.equals("")||parser.textFields==null||parser.textFields.length==0)return;
			for (int i = 0; i < parser.textFields.length; i++) {
				if (parser.textFields[i].equals(isStartElement))
					item.put(parser.textFields[i], item.get(parser.textFields[i]) == null ? text : item.get(parser.textFields[i]) + text);
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (parser.itemElement != null)
			if (parser.itemElement.equals(qName))
				parser.results.add(item);
		// A field's text may come in several chunks (around an entity, say); it is trimmed once whole.
		if (item != null && item.get(qName) != null)
			item.put(qName, ((String) item.get(qName)).trim());
		isStartElement = null;
	}

	@Override
	public void startDocument() {
		parser.results = new ArrayList();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (parser.itemElement != null)
			if (parser.itemElement.equals(qName))
				item = new Hashtable();
		if (parser.attrElement != null)
			if (parser.attrElement.equals(qName) && attributes != null && parser.attrFields != null) {
				attrs = new Hashtable();
				for (int i = 0; i < parser.attrFields.length; i++) {
					attrs.put(parser.attrFields[i], attributes
							.getValue(parser.attrFields[i]));
				}
			}
		// Opening a field again inside the same item drops its earlier text, so a repeated child
		// keeps only its last value.
		if (item != null)
			item.remove(qName);
		isStartElement = qName;
	}

}
