/*
 * Runs a loop that every half second picks the tray image: the logo on alternate ticks and the
 * newest pending entry's image on the others, or the logo throughout when nothing is pending.
 */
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
		Image shown = logo;
		boolean showLogo = true;
		TrayStock stock = TrayStock.getInstance();
		while (true) {
			Image next;
			// Holding the stack's lock keeps a click from popping the last entry between isEmpty
			// and peek.
			synchronized (stock) {
				next = stock.isEmpty() || showLogo ? logo : stock.peek().getImage();
			}
			// the icon is redrawn only when its image changes, so a steady icon does not flicker
			if (next != shown) {
				MainTray.getInstance().setImage(next);
				shown = next;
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
