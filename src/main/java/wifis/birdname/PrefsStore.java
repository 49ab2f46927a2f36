package wifis.birdname;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class PrefsStore {
	private static PrefsStore instance;  
	private final String baseDir="/data/data/wifis.totofull/files/";
	private String filePath;
	private PrefsStore(){
		
	}
	/**
	 * There is one shared instance. Each call repoints filePath, so an earlier returned store then
	 * works on the newest file.
	 */
	public static PrefsStore forName(String name){
		if(instance == null){
			instance = new PrefsStore();
			File f = new File(instance.baseDir);
			if(!f.exists()){
				f.mkdirs();
			}
		}
		instance.filePath=String.valueOf(instance.baseDir)+name;
		return instance;
	}
	/**
	 * Returns null if the file is missing or cannot be read.
	 */
	public Properties load(){
		try{
			File f = new File(filePath);
			if(f.exists()){
				InputStream inputStream = new FileInputStream(f);
				Properties p = new Properties();
				p.load(inputStream);
				return p;
			}
		}catch (Exception e) {
		}
		return null;
	}
	/**
	 * Null or empty properties are never written, so an existing file stays unchanged.
	 */
	public void save(Properties p){
		if(p==null || p.isEmpty()){
			return;
		}
		try {
			File f = new File(filePath);
			f.createNewFile();
			OutputStream outputStream = new FileOutputStream(f);
			p.store(outputStream, "");
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
}
