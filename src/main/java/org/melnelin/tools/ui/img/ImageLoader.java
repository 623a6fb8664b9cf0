/*
 * Loads images from a fixed resource folder through the default AWT Toolkit, caching each one by
 * name in ImageBuffer.
 */
package org.melnelin.tools.ui.img;

import java.awt.Image;
import java.awt.Toolkit;

public class ImageLoader {

	private static final String PREFIX = "resource/img/";

	private static Toolkit tk = Toolkit.getDefaultToolkit();
	private static ImageBuffer imageBuffer = ImageBuffer.getInstance();

	public static Image getImage(String name) {

		Image temp = imageBuffer.get(name);

		if (temp != null)
			return temp;

		else {
			temp = tk.getImage(PREFIX + name);
			// The cache key is the bare name, without PREFIX.
			imageBuffer.put(name, temp);
			return temp;
		}
	}

}
