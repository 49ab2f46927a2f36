package wifis.birdname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The list parser behind the update check and the leaderboard: items first, the attribute table last. */
@RunWith(RobolectricTestRunner.class)
public class XmlListParserTest {

	private static List parse(String xml) {
		ParserConfig config = new ParserConfig();
		config.setRootTag("table");
		config.setItemTag("row");
		config.setFieldNames(new String[] { "name", "score" });
		config.setAttrFields(new String[] { "mytop" });
		return new XmlListParser(config).parse(new ByteArrayInputStream(xml.getBytes()));
	}

	@Test
	public void itemsThenAttributeTable() {
		List list = parse("<table mytop=\"2\"><row><name>a</name><score>9</score><x>no</x></row>"
				+ "<row><name>b</name><score>7</score></row></table>");
		assertEquals(3, list.size());
		assertEquals("a", ((Hashtable) list.get(0)).get("name"));
		assertEquals(null, ((Hashtable) list.get(0)).get("x"));
		assertEquals("7", ((Hashtable) list.get(1)).get("score"));
		assertEquals("2", ((Hashtable) list.get(2)).get("mytop"));
	}

	@Test
	public void fieldTextAroundAnEntityIsKeptWhole() {
		List list = parse("<table mytop=\"1\"><row><name> Tom &amp; Jerry </name><score>5</score></row></table>");
		assertEquals("Tom & Jerry", ((Hashtable) list.get(0)).get("name"));
	}

	@Test
	public void brokenReplyGivesNull() {
		assertNull(parse("<table><row>"));
		assertNull(new XmlListParser(new ParserConfig()).parse(null));
	}
}
