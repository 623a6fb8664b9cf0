package org.melnelin.bxp.ui.tray;

import java.awt.Image;

import org.melnelin.tools.ui.img.ImageLoader;

/**
 * 有待处理项时，托盘图标在logo与该项图片之间闪烁；没有时显示logo
 */
public class FlashTray implements Runnable {

	public static FlashTray instance;

	public static FlashTray getInstance() {
		if (instance == null) {
			instance = new FlashTray();
		}
		return instance;
	}

	public void run() {
		Image logo = ImageLoader.getImage("logo.png");
		boolean showLogo = true;
		TrayStock stock = TrayStock.getInstance();
		while (true) {
			synchronized (stock) {
				if (stock.isEmpty() || showLogo) {
					MainTray.getInstance().setImage(logo);
				} else {
					MainTray.getInstance().setImage(stock.peek().getImage());
				}
			}
			showLogo = !showLogo;
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
