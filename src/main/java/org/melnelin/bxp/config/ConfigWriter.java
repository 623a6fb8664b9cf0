/*
 * Serializes the shared settings object over the file ConfigReader reads, so the next read gets
 * the saved values; a write failure only prints its stack trace.
 */
package org.melnelin.bxp.config;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * 类<code>ConfigWriter</code>把程序配置写回config.config
 */
public class ConfigWriter {

	public static void saveConfig() {
		try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(ConfigReader.CONFIG_FILE))) {
			oos.writeObject(ConfigReader.getInstance());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
