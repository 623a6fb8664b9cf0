/*
 * Owns the single tray icon and its show and exit menu. A left click pops the newest pending
 * TrayStock entry and handles it, or shows the main window when none is waiting. When the system
 * has no tray, trayIcon stays null and setImage and displayMessage do nothing, so callers such as
 * FlashTray can call them regardless.
 */
package org.melnelin.bxp.ui.tray;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.melnelin.bxp.ui.main.MainFrame;
import org.melnelin.tools.ui.img.ImageLoader;

/**
 * 系统托盘图标；系统不支持托盘时不显示
 */
public class MainTray implements ActionListener {

	public static MainTray instance;

	public static MainTray getInstance() {
		if (instance == null) {
			instance = new MainTray();
		}
		return instance;
	}

	private TrayIcon trayIcon;
	private MenuItem showItem = new MenuItem("显示主窗口");
	private MenuItem exitItem = new MenuItem("退出");

	private MainTray() {
		if (SystemTray.isSupported()) {
			PopupMenu menu = new PopupMenu();
			showItem.addActionListener(this);
			exitItem.addActionListener(this);
			menu.add(showItem);
			menu.add(exitItem);
			trayIcon = new TrayIcon(ImageLoader.getImage("logo.png"), "白香谱", menu);
			trayIcon.setImageAutoSize(true);
			trayIcon.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// Other mouse buttons are ignored by this listener; the popup menu is attached
					// separately through the TrayIcon constructor.
					if (e.getButton() == MouseEvent.BUTTON1) {
						handleClick();
					}
				}
			});
			try {
				SystemTray.getSystemTray().add(trayIcon);
			} catch (AWTException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 处理最新的待处理项，没有时显示主窗口
	 */
	public void handleClick() {
		TrayStock stock = TrayStock.getInstance();
		WelcomeTray entry = null;
		// The pop happens under the same lock FlashTray takes, and handle runs after the lock is
		// released, so a dialog it opens does not keep the stack locked.
		synchronized (stock) {
			if (!stock.isEmpty()) {
				entry = stock.pop();
			}
		}
		if (entry == null) {
			MainFrame.getInstance().setVisible(true);
		} else {
			entry.handle();
		}
	}

	/**
	 * 主窗口隐藏后提示程序仍在运行
	 */
	public void displayMessage() {
		if (trayIcon != null) {
			trayIcon.displayMessage("白香谱", "白香谱仍在运行，点击托盘图标可打开主窗口。", TrayIcon.MessageType.INFO);
		}
	}

	public void setImage(Image image) {
		if (trayIcon != null) {
			trayIcon.setImage(image);
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == showItem) {
			MainFrame.getInstance().setVisible(true);
		} else if (e.getSource() == exitItem) {
			MainFrame.getInstance().handleExit();
		}
	}
}
