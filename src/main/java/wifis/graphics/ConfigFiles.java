package wifis.graphics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import wifis.birdname.Config;

/**
 * Reads/writes config data to files.
 */
public class ConfigFiles {
	/**
	 * Fixed app-private path; the name in it must match the app package for writes to succeed.
	 */
	private static String configDir = "/data/data/wifis.totofull/files";

	public static String getConfigPath() {
		String filePath = configDir + File.separator + Config.getSelectedUserId() + ".cfg";
		return filePath;
	}
	
	public static String pathFor(String name) {
		String filePath =  configDir + File.separator + name + ".cfg";
		return filePath;
	}

	public static final void saveConfig(byte[] config) {
		writeFile(config, getConfigPath());
	}

	/**
	 * Write bytes to a file, creating it if needed.
	 */
	public static final void writeFile(byte[] data, String filePath) {
		File configFile = new File(filePath);
		try {
			// Missing parent directories make this throw; ensureConfigDir creates them.
			if (!configFile.exists()) {
				configFile.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(configFile);
			fos.write(data);
			// An exception from write skips close, leaving the stream open.
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static final byte[] loadConfig() {
		// Reads the slot file of SaveSlots (<user>em.cfg), not getConfigPath, so it differs from
		// the file saveConfig writes.
		return readFile(SaveSlots.getFilePath());
	}

	/**
	 * Read entire file as a byte array.
	 */
	public static final byte[] readFile(String filePath) {
		File configFile = new File(filePath);
		try {
			if (configFile.exists()) {
				FileInputStream fis = new FileInputStream(configFile);
				// Only the first read result is used; a short read leaves the rest of the array
				// zero.
				int size = (int) configFile.length();
				byte[] data = new byte[size];
				fis.read(data, 0, size);
				fis.close();
				return data;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null means the file is missing or reading failed.
		return null;
	}

	public static void ensureDir(String dirPath) {
		File dir = new File(dirPath);
		// The second mkdirs retries once; its result is ignored.
		if ((!dir.isDirectory()) && (!dir.mkdirs())) {
			dir.mkdirs();
		}
	}

	public static final byte[] readConfigFile() {
		return readFile(getConfigPath());
	}

	/**
	 * Ensure config directory exists on disk
	 */
	public static void ensureConfigDir() {
		ensureDir(configDir);
	}
}
