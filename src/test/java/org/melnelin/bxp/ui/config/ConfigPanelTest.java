/*
 * Saves settings through the config panel and reads them back as a fresh start would. The panel's
 * save closes its tab, ConfigWriter writes the file, and setting ConfigReader.instance to null
 * makes getInstance read the file again. The file is deleted after each test, so tests that follow
 * do not find these settings.
 */
package org.melnelin.bxp.ui.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.melnelin.bxp.TestUi.click;
import static org.melnelin.bxp.TestUi.field;

import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Test;
import org.melnelin.bxp.TestUi;
import org.melnelin.bxp.config.ConfigReader;
import org.melnelin.bxp.config.ConfigWriter;
import org.melnelin.bxp.config.ProgramConfig;
import org.melnelin.bxp.ui.main.MainFrame;
import org.melnelin.bxp.ui.main.MainMenuBar;
import org.melnelin.tools.ui.HTextField;

public class ConfigPanelTest {

	@After
	public void removeConfig() {
		// Runs even when the test fails, so a half-finished run leaves no config file behind.
		new File(ConfigReader.CONFIG_FILE).delete();
	}

	@Test
	public void savedSettingsAreThereAtTheNextStart() {
		TestUi.start();
		TestUi.edt(() -> {
			click(MainMenuBar.getInstance(), "configItem");
			ConfigPanel panel = ConfigPanel.getInstance();
			((HTextField) field(panel, "userNameField")).setText("易安");
			((JComboBox<?>) field(panel, "defaultYunTypeBox")).setSelectedItem("中华新韵");
			((JCheckBox) field(panel, "exitWhenCloseBox")).setSelected(true);
			click(panel, "saveButton");
			// Saving also removes the panel from the tabs.
			assertEquals(-1, MainFrame.getInstance().center.indexOfComponent(panel));
		});
		// Writes the current config to disk, outside the EDT, before it is read back.
		ConfigWriter.saveConfig();

		// Clears the cached config, so getInstance reads the file instead of returning the object
		// the panel just changed.
		ConfigReader.instance = null;
		ProgramConfig read = ConfigReader.getInstance();
		assertEquals("易安", read.getUserName());
		assertEquals("中华新韵", read.getDefaultYunType());
		assertTrue(read.isExitWhenClose());
	}
}
