/*
 * Applies the look and feel named in the settings, printing any failure and carrying on, then
 * creates the welcome window through its getter.
 */
package org.melnelin.bxp.execute;

import javax.swing.UIManager;

import org.melnelin.bxp.config.ConfigReader;
import org.melnelin.bxp.ui.load.WelcomeWindow;

/**
 * 程序加载器：设置观感后打开欢迎窗口，由欢迎窗口依次完成各项加载
 */
public class ProgramLoader {

	public static void initProgram() {
		try {
			UIManager.setLookAndFeel(ConfigReader.getInstance().getLookAndFeel());
		} catch (Exception e) {
			e.printStackTrace();
		}
		WelcomeWindow.getInstance();
	}
}
