/*
 * Static helpers that position, animate and message Swing components. The screen size is read once
 * when the class loads. Components are moved by setting their location directly, with no timer, so
 * each animation runs to the end on the calling thread. Dialogs use JOptionPane with no parent
 * component and a fixed title.
 */
package org.melnelin.tools.ui;

import java.awt.Component;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.melnelin.tools.ui.img.IconLoader;

/**
 * 界面管理类
 * <p>
 * ComponentManager.java
 * <p>
 *
 */

public class ComponentManager {
	// 获得屏幕的宽度
	public final static int SCREEN_WIDTH = Toolkit.getDefaultToolkit()
			.getScreenSize().width;
	// 获得屏幕的高度
	public final static int SCREEN_HEIGHT = Toolkit.getDefaultToolkit()
			.getScreenSize().height;

	/**
	 * 移动到屏幕中央
	 * 
	 * @param cp
	 */
	public static void moveToCenter(Component cp) {
		// Centers by halving the free space: a screen 1920 wide and a component 400 wide give x =
		// 760. A component larger than the screen gets a negative coordinate.
		int w = cp.getWidth();
		int h = cp.getHeight();
		cp.setLocation((SCREEN_WIDTH - w) / 2, (SCREEN_HEIGHT - h) / 2);
	}

	/**
	 * 抖动
	 * 
	 * @param cp
	 */
	public static void shake(Component cp) {
		int x = cp.getLocation().x;
		int y = cp.getLocation().y;

		// Six steps of 5 pixels alternate down-right and back up-left, 30 ms apart, so the
		// component ends where it started.
		for (int i = 0; i < 6; i++) {
			try {
				Thread.sleep(30);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}

			if ((i & 1) == 0) {
				x += 5;
				y += 5;
			} else {
				x -= 5;
				y -= 5;
			}

			cp.setLocation(x, y);
		}
	}

	/**
	 * 显示信息对话框
	 * 
	 * @param msg
	 */
	public static void msgBox(String msg) {
		JOptionPane.showMessageDialog(null, msg, "白香谱",
				JOptionPane.INFORMATION_MESSAGE, IconLoader
						.getImageIcon("logo.png"));
	}

	/**
	 * 带有自定义图片的消息框
	 * 
	 * @param msg
	 * @param icon
	 */
	public static void msgBox(String msg, ImageIcon icon) {
		JOptionPane.showMessageDialog(null, msg, "白香谱",
				JOptionPane.INFORMATION_MESSAGE, icon);
	}

	/**
	 * 淡入
	 * 
	 * @param cp
	 */
	public static void fadeIn(Component cp) {
		int y = cp.getLocation().y;
		if (y <= 0) {
			int x = cp.getLocation().x;
			cp.setLocation(x, 0);
			int h = cp.getSize().height;
			// Slides the component upward in 5-pixel steps with no pause between them; for height
			// 100 the last position is y = -95.
			for (int i = 0; i < h - 2; i += 5) {
				cp.setLocation(x, -i);
			}
		}
	}

	/**
	 * 淡出
	 * 
	 * @param cp
	 */
	public static void fadeOut(Component cp) {
		int y = cp.getLocation().y;
		if (y < 0) {
			int x = cp.getLocation().x;
			cp.setLocation(x, 0);
			// Steps y back down toward the top edge; starting at -12 it visits -12, -7 and -2, and
			// stops there.
			for (int i = y; i <= 0; i += 5) {
				cp.setLocation(x, i);
			}
		}
	}
}
