/*
 * Exercises the 词牌 redirect panel. Source and target names typed into its fields and confirmed
 * with okBtn either become entries that CiPaiNameRedirector looks up, or are refused with a dialog
 * message. The redirector can delete entries and write them out as a GBK-encoded properties file.
 * The panel is one shared instance, so entries made in one test are still there in the other.
 */
package org.melnelin.bxp.ui.cipu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.melnelin.bxp.TestUi.click;
import static org.melnelin.bxp.TestUi.field;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import javax.swing.JList;

import org.junit.Test;
import org.melnelin.bxp.TestUi;
import org.melnelin.bxp.cipu.CiPaiNameRedirector;
import org.melnelin.bxp.ui.main.MainMenuBar;
import org.melnelin.tools.ui.HTextField;

public class CiPaiRedirectTest {

	private final CiPaiRedirectPanel panel = CiPaiRedirectPanel.getInstance();

	@Test
	public void redirectsAreAddedDeletedAndWrittenOut() throws Exception {
		TestUi.start();
		TestUi.edt(() -> {
			MainMenuBar.getInstance().handlePanel(panel);
			redirect("宴桃源", "如梦令");
			redirect("一江春水", "虞美人");
			assertEquals("如梦令", CiPaiNameRedirector.getSameCiPaiName("宴桃源"));
			// A ci pai redirected to itself is refused with a message, and no entry is stored.
			redirect("浣溪沙", "浣溪沙");
			assertTrue(TestUi.said("不能向自己进行定向"));
			assertNull(CiPaiNameRedirector.getSameCiPaiName("浣溪沙"));

			((JList<?>) field(panel, "ciPaiList")).setSelectedValue("一江春水", false);
			click(panel, "deleteBtn");
			assertNull(CiPaiNameRedirector.getSameCiPaiName("一江春水"));

			CiPaiNameRedirector.writeOutProperties();
			Properties saved = new Properties();
			// Read back as GBK so the Chinese keys and values compare equal.
			saved.load(new InputStreamReader(new FileInputStream(CiPaiNameRedirector.REDIRECT_FILE), "GBK"));
			assertEquals("如梦令", saved.get("宴桃源"));
			// 忆仙姿 is never added in this test, yet it is in the written file, so entries loaded
			// earlier are written together with new ones.
			assertEquals("如梦令", saved.get("忆仙姿"));
			assertFalse(saved.containsKey("一江春水"));
		});
	}

	@Test
	public void aRedirectGoesToTheEndOfItsChainAndRefusesLoops() {
		TestUi.watchDialogs();
		TestUi.edt(() -> {
			// 忆仙姿 already points at 如梦令, so a redirect to it is stored with the end of the chain,
			// and the dialog names that end.
			redirect("如梦", "忆仙姿");
			assertTrue(TestUi.said("被重定向到：如梦令"));
			assertEquals("如梦令", CiPaiNameRedirector.getSameCiPaiName("如梦"));

			// A name that has already been redirected cannot be a source again. A name that is
			// some entry's target cannot be a source either. The target must be an existing ci
			// pai.
			redirect("忆仙姿", "浣溪沙");
			assertTrue(TestUi.said("源词牌已进行过定向"));
			redirect("如梦令", "浣溪沙");
			assertTrue(TestUi.said("源词牌是某条记录的定向结果"));
			redirect("无此", "无此词牌");
			assertTrue(TestUi.said("目标词牌不存在"));
			assertNull(CiPaiNameRedirector.getSameCiPaiName("无此"));

			// Writing a two-entry cycle straight into pro skips the panel's checks. redirectToEnd
			// must then give null with a warning instead of following 甲→乙→甲 without end.
			CiPaiNameRedirector.pro.put("甲", "乙");
			CiPaiNameRedirector.pro.put("乙", "甲");
			assertNull(panel.redirectToEnd("甲"));
			assertTrue(TestUi.said("可能产生回路"));
		});
	}

	/**
	 * Fills both fields and presses OK as a user would. The result shows only as a dialog message
	 * or as a change in CiPaiNameRedirector.
	 */
	private void redirect(String source, String target) {
		((HTextField) field(panel, "sourceField")).setText(source);
		((HTextField) field(panel, "targetField")).setText(target);
		click(panel, "okBtn");
	}
}
