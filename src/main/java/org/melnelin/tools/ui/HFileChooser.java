/*
 * A file chooser that opens in the working directory and accepts both files and directories,
 * optionally with one suffix filter for each given string.
 */
package org.melnelin.tools.ui;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * 自定义文件选择器
 * <p>
 * HFileChooser.java
 * <p>
 * 
 */

public class HFileChooser extends JFileChooser {
	private static final long serialVersionUID = 1L;

	public HFileChooser() {
		setCurrentDirectory(new File("."));// 初始路径为运行程序所在的文件夹 
		setFileSelectionMode(FILES_AND_DIRECTORIES);

	}

	/**
	 * 过滤文件名
	 * 
	 * @param strs
	 */
	public HFileChooser(String[] strs) {
		setCurrentDirectory(new File("."));// 初始路径为运行程序所在的文件夹 
		setFileSelectionMode(FILES_AND_DIRECTORIES);
		// Each setFileFilter call replaces the current filter, so the last entry is the active one
		// when the chooser opens. The name is lowercased before the check, so "A.TXT" matches the
		// suffix ".txt", and directories always pass so the user can navigate.
		for (final String s : strs) {
			setFileFilter(new FileFilter() {
				public boolean accept(File file) {
					// 如果当前文件名以指定后缀结尾或是文件夹，则显示它
					if (file.getName().toLowerCase().endsWith(s)
							|| file.isDirectory()) {
						return true;
					} else {
						return false;
					}
				}

				public String getDescription() {
					return s + "文件";
				}
			});
		}
	}
}
