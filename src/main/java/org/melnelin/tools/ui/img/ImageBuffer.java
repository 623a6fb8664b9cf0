/*
 * Shared, lazily created name-to-Image cache that ImageLoader uses to avoid loading an image
 * again.
 */
package org.melnelin.tools.ui.img;

import java.awt.Image;
import java.util.HashMap;

public class ImageBuffer {
	
	private static ImageBuffer instance = null;
	
	private ImageBuffer() {
		
	}
	
	public static ImageBuffer getInstance() {
		if(instance == null) 
			instance = new ImageBuffer();
		return instance;
	}

	private HashMap<String,Image> map = new HashMap<String,Image>();
	
	/**
	 * Returns null for an unknown key, and also for a key stored with a null image.
	 */
	public Image get(String key) {
		if(!map.containsKey(key))
			return null;
		return map.get(key);
	}
	
	public void put(String key,Image image) {
		map.put(key, image);
	}
	
}
