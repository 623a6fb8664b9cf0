/*
 * Stand-in for the JDK 6 class com.sun.awt.AWTUtilities, which current JDKs no longer ship.
 * Only the member the program calls is here, carried out with the public Window API.
 */
package com.sun.awt;

import java.awt.GraphicsDevice;
import java.awt.IllegalComponentStateException;
import java.awt.Window;

public class AWTUtilities {

	/**
	 * Sets the window's opacity (0 to 1) where the platform allows a translucent window; where it
	 * does not, or the window is a decorated frame, the window stays opaque.
	 */
	public static void setWindowOpacity(Window window, float opacity) {
		GraphicsDevice device = window.getGraphicsConfiguration().getDevice();
		// Unsupported translucency is ignored here; AWTUtilities throws
		// UnsupportedOperationException.
		if (device.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.TRANSLUCENT)) {
			try {
				window.setOpacity(opacity);
			} catch (IllegalComponentStateException e) {
				// a decorated frame cannot be translucent
			}
		}
	}
}
