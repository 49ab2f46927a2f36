/*
 * Reads top-list entry "b"+i from the cache that TopListDownloader writes and returns its
 * comma-split fields (name, face, birdname), or null if no properties load or the key is missing.
 */
package wifis.version;

import java.util.Properties;

import wifis.birdname.PrefsStore;

public class TopEntryLoader {
	
	public static String[] getTopEntry(int i) {
		PrefsStore storage = PrefsStore.forName(TopListDownloader.cacheFileName);
		Properties prop = storage.load();
		if (prop != null) {
			String val = prop.getProperty("b" + i);
			
			if (val != null) {
				return val.split(",");
			}
		}
		return null;
		
	}

}
