package org.melnelin.tools.string;

/**
 * 字符串转换类
 *
 */

public class StringTranslator {

	/**
	 * 把null转换为""
	 * 
	 * @param str
	 * @return
	 */
	public static String isNull(String str) {
		// Never returns null, so callers can chain string methods on the result without a null
		// check.
		return str == null ? "" : str;
	}
}
