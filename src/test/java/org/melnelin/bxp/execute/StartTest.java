/*
 * Starts the full program and checks what it has loaded: both rhyme tables with their group
 * counts, the 示例 collection in the settings, the welcome tab in first place, no failure text in
 * any dialog, and the Nimbus look and feel.
 */
package org.melnelin.bxp.execute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.UIManager;

import org.junit.Test;
import org.melnelin.bxp.TestUi;
import org.melnelin.bxp.config.ConfigReader;
import org.melnelin.bxp.ui.main.MainFrame;
import org.melnelin.bxp.yun.CiLinZhengYun;
import org.melnelin.bxp.yun.ZhongHuaXinYun;

public class StartTest {

	@Test
	public void startShowsTheMainWindowWithBothTablesLoaded() {
		TestUi.start();
		assertNotNull(CiLinZhengYun.instance);
		assertEquals(19, CiLinZhengYun.instance.size());
		assertNotNull(ZhongHuaXinYun.instance);
		assertEquals(14, ZhongHuaXinYun.instance.size());
		assertTrue(ConfigReader.getInstance().getCiJiSet().contains("示例"));
		assertEquals("欢迎", MainFrame.getInstance().center.getTitleAt(0));
		// said scans every dialog text that TestUi recorded, so any dialog containing 失败 fails the
		// test.
		assertFalse(TestUi.said("失败"));
		assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
	}
}
