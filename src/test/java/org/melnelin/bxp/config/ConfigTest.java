/*
 * Checks that settings survive a save and a reload, and that a missing or unreadable config file
 * gives the default values. After each test the file is deleted and the cached instance cleared,
 * so every test starts with neither file nor cache.
 */
package org.melnelin.bxp.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;

public class ConfigTest {

	private final File file = new File(ConfigReader.CONFIG_FILE);

	@After
	public void removeConfig() {
		file.delete();
		ConfigReader.instance = null;
	}

	@Test
	public void savedSettingsAreReadBackAtTheNextStart() {
		ConfigReader.getInstance().setUserName("张三");
		ConfigReader.getInstance().setOpacity(80);
		ConfigReader.getInstance().setDefaultYunType("中华新韵");
		ConfigWriter.saveConfig();
		// Dropping the cache forces getInstance to deserialize the file that saveConfig has just
		// written.
		ConfigReader.instance = null;
		ProgramConfig read = ConfigReader.getInstance();
		assertEquals("张三", read.getUserName());
		assertEquals(80, read.getOpacity());
		assertEquals("中华新韵", read.getDefaultYunType());
	}

	@Test
	public void aMissingConfigGivesTheDefaults() {
		file.delete();
		assertDefaults(ConfigReader.getInstance());
	}

	@Test
	public void aBrokenConfigGivesTheDefaults() throws IOException {
		// Plain text is not an object stream, so reading it fails and ConfigReader falls back to a
		// new default object.
		try (FileWriter fw = new FileWriter(file)) {
			fw.write("not a config");
		}
		assertDefaults(ConfigReader.getInstance());
	}

	private void assertDefaults(ProgramConfig config) {
		assertNull(config.getUserName());
		assertEquals("词林正韵", config.getDefaultYunType());
		assertEquals(100, config.getOpacity());
		assertTrue(config.isNeedSocketServer());
		assertTrue(config.isHasWelcomePanel());
	}
}
