/*
 * Holds the names XmlListParser copies when it is built: setRootTag names the element whose
 * attributes are read, setItemTag the element that starts each result, and setFieldNames the child
 * elements whose text is kept.
 */
package wifis.birdname;

public class ParserConfig {
	private String attrElement;
	private String itemElement;
	private String[] textFields;
	private String[] attrFields;
	public void setRootTag(String attrElement) {
		this.attrElement = attrElement;
	}
	public void setAttrFields(String[] attrFields) {
		this.attrFields = attrFields;
	}
	public String[] getAttrFields() {
		return attrFields;
	}
	public void setItemTag(String itemElement) {
		this.itemElement = itemElement;
	}
	public void setFieldNames(String[] textFields) {
		this.textFields = textFields;
	}
	public String[] getTextFields() {
		return textFields;
	}
	public String getAttrElement() {
		return attrElement;
	}
	public String getItemElement() {
		return itemElement;
	}

}
