/*
 * Writes a string to a file, replacing its contents, using the platform charset; an IO failure
 * only prints its stack trace.
 */
package org.melnelin.tools.io;

import java.io.FileWriter;
import java.io.IOException;

/**
 * 文本写出类
 */
public class HWriter {

	/**
	 * 把content写入文件file，覆盖原有内容，使用默认字符集
	 */
	public static void writeToFile(String content, String file) {
		try (FileWriter fw = new FileWriter(file)) {
			fw.write(content);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
