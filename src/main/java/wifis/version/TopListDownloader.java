/*
 * A background thread fetches the top-list XML and keeps each item's name, face and birdname. It
 * stores them as comma-joined properties keyed b0, b1 and so on in cacheFileName, which
 * TopEntryLoader reads back by index.
 */
package wifis.version;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import wifis.birdname.HttpClient;
import wifis.birdname.ParserConfig;
import wifis.birdname.PrefsStore;
import wifis.birdname.XmlListParser;

public class TopListDownloader extends Thread {
	public static String cacheFileName = "boardfile.cfg";
	public String[] columnNames = new String[] {"source", "hit", "kill", "eat", "time"};
	private XmlListParser parser;
	
	
	@Override
	public void run() {
		
		ParserConfig spec = new ParserConfig();
		spec.setRootTag("table");
		spec.setItemTag("top_type");
		spec.setFieldNames(new String[] {"name", "from", "type", "birdname", "source", "face"});
		parser = new XmlListParser(spec);
		
		InputStream stream = HttpClient.fetch("http://app-server.example/importdata/top15.jsp");
		List<Hashtable> result = parser.parse(stream);
		// A null parse result skips the save, so any previously cached list stays as it was.
		if (result != null) {
			Properties prop = new Properties();
			Hashtable<String, String> record;
			int len = result.size();
			for (int i=0; i<len; i++) {
				record = result.get(i);
				// The field order must match what TopEntryLoader's callers expect after splitting;
				// a field the parser did not return is written as the text null.
				String data = record.get("name") + "," + record.get("face") + "," + record.get("birdname");
				prop.put("b"+i, data);
			}
			
			//写到文件中
			PrefsStore storage = PrefsStore.forName(cacheFileName);
			// The whole list is saved in one call after every record is built, replacing the
			// stored properties.
			storage.save(prop);
		}
		
		
	}

}
