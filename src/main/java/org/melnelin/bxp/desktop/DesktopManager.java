/*
 * Opens files and web addresses with the platform's default applications through one shared
 * java.awt.Desktop obtained when the class loads. The String overloads turn their argument into a
 * File or URI and hand off; checked exceptions are printed and swallowed, so callers get no
 * signal.
 */
package org.melnelin.bxp.desktop;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * 类<code>DesktopManager</code>用于用本地程序打开文件
 */
public class DesktopManager {
	
	/**<code>Desktop</code>类的实例 */
	public static Desktop desk = Desktop.getDesktop();
	
	/**
	 * 用本地程序打开参数的<code>File</code>文件
	 * @param f
	 */
	public static void open(File f){
		 try {
			desk.open(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 用本地程序打开参数指定的文件
	 * @param fileName
	 */
	public static void open(String fileName){
		open(new File(fileName));
	}
	
	/**
	 * 用默认浏览器浏览指定网址
	 * @param url
	 */
	public static void browse(String url){
		try {
			// A malformed address fails in the URI constructor before any browser is started.
			desk.browse(new URI(url));
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 用默认浏览器浏览指定网址
	 * @param uri
	 */
	public static void browse(URI uri){
		try {
			desk.browse(uri);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
