/*
 * A pending tray entry named by one icon file: that name gives both the flashing tray image and
 * the icon of the welcome message box shown when the entry is handled.
 */
package org.melnelin.bxp.ui.tray;

import java.awt.Image;

import org.melnelin.tools.ui.ComponentManager;
import org.melnelin.tools.ui.img.IconLoader;
import org.melnelin.tools.ui.img.ImageLoader;

/**
 * 启动后放入托盘的欢迎项，处理时显示欢迎信息
 */
public class WelcomeTray {

	private String iconName;

	public WelcomeTray(String iconName) {
		this.iconName = iconName;
	}

	/**
	 * 托盘闪烁时与logo交替显示的图片
	 */
	public Image getImage() {
		return ImageLoader.getImage(iconName);
	}

	public void handle() {
		ComponentManager.msgBox("欢迎使用白香谱！", IconLoader.getImageIcon(iconName));
	}
}
