/*
 * Caches ImageIcon objects by name in one shared, lazily created instance, so repeated requests
 * for the same name reuse a single icon.
 */
package org.melnelin.tools.ui.img;

import java.util.HashMap;

import javax.swing.ImageIcon;

public class IconBuffer {
	
	private static IconBuffer instance = null;
	
	private IconBuffer() {
		
	}
	
	public static IconBuffer getInstance() {
		if (instance == null)
			instance = new IconBuffer();
		return instance;
	}
	
	private HashMap<String,ImageIcon> map = new HashMap<String,ImageIcon>();
	
	public boolean contains(String name) {
		return map.containsKey(name);
	}
	
	/**
	 * Storing under an existing name replaces the earlier icon.
	 */
	public void put(String name,ImageIcon icon) {
		map.put(name, icon);
	}
	
	public ImageIcon get(String name) {
		return map.get(name);
	}

}
