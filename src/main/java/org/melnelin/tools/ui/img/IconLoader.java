/*
 * Builds ImageIcons from ImageLoader images and caches each one by name.
 */
package org.melnelin.tools.ui.img;

import java.awt.Image;

import javax.swing.ImageIcon;

public class IconLoader {
	
	private static IconBuffer iib = IconBuffer.getInstance();
	
	public static ImageIcon getImageIcon(String name) {
		if(iib.contains(name))
			return iib.get(name);
		Image image = ImageLoader.getImage(name);
		ImageIcon icon = new ImageIcon(image);
		// Cached so later calls with this name return this same icon object.
		iib.put(name, icon);
		return icon;
	}
	
}
