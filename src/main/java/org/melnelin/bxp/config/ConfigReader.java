/*
 * Loads the program settings once from a serialized object file and shares the result through a
 * static field, which ConfigWriter serializes back to the same file.
 */
package org.melnelin.bxp.config;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * 类<code>ConfigReader</code>从config.config读取程序配置，整个程序共用一份。
 */
public class ConfigReader {

	public static String CONFIG_FILE = "config.config";

	public static ProgramConfig instance;

	/**
	 * 第一次调用时读取配置文件；文件不存在或已损坏时使用默认配置
	 */
	public static ProgramConfig getInstance() {
		if (instance == null) {
			try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(CONFIG_FILE))) {
				instance = (ProgramConfig) ois.readObject();
			} catch (IOException | ClassNotFoundException | ClassCastException e) {
				// Any read, class or cast failure gives a new ProgramConfig, and that object then
				// stays cached like a loaded one.
				instance = new ProgramConfig();
			}
		}
		return instance;
	}
}
