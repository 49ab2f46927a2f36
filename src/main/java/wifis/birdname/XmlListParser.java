/*
 * Parses an XML stream into a list of Hashtables through XmlListHandler, using element and field
 * names copied from a ParserConfig. parse closes the stream after a successful parse. It returns
 * null for a null stream or when any exception is thrown.
 */
package wifis.birdname;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class XmlListParser {
	/**
	 * Replaced by the handler's startDocument on each parse and filled as the document is read.
	 */
	List results;
	String[] textFields = new String[] { "" };
	/**
	 * 属性在哪个元素中
	 */
	String attrElement;
	/**
	 * 元素名
	 */
	String itemElement;
	/**
	 * 属性名
	 */
	String[] attrFields;

	public XmlListParser(ParserConfig parserConfig) {
		textFields = parserConfig.getTextFields();
		attrElement = parserConfig.getAttrElement();
		itemElement = parserConfig.getItemElement();
		attrFields = parserConfig.getAttrFields();
	}
	@SuppressWarnings("unchecked")
	public List parse(InputStream inputStream) {
		if (inputStream != null) {
			SAXParserFactory factory;
			factory = SAXParserFactory.newInstance();
			SAXParser sp;
			try {
				sp = factory.newSAXParser();
				XmlListHandler xmlHandler = new XmlListHandler(this);
				sp.parse(inputStream, xmlHandler);
				inputStream.close();
				return xmlHandler.getResults();
			} catch (Exception e) {
			}
		}
		
		return null;
	}

}
