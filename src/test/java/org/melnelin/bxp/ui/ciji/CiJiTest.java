/*
 * Drives the ci collection tab through its UI: creates a collection, saves two 次韵 versions into
 * it, exports it as text, deletes one entry and checks which remains. Finally it checks that no
 * .ciji file is left open. The helpers fill in the modal create dialog and the ci edit tab as a
 * user would.
 */
package org.melnelin.bxp.ui.ciji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.melnelin.bxp.TestUi.click;
import static org.melnelin.bxp.TestUi.field;
import static org.melnelin.bxp.TestUi.items;

import java.io.File;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JList;

import org.junit.Test;
import org.melnelin.bxp.TestUi;
import org.melnelin.bxp.ciji.Ci;
import org.melnelin.bxp.ciji.CiJiManager;
import org.melnelin.bxp.ui.cipu.CiEditPanel;
import org.melnelin.bxp.ui.cipu.CiPuPanel;
import org.melnelin.bxp.ui.cipu.JuPanel;
import org.melnelin.bxp.ui.main.MainFrame;
import org.melnelin.bxp.ui.main.MainMenuBar;
import org.melnelin.tools.ui.HTextField;

public class CiJiTest {

	@Test
	public void aCiJiKeepsCiYunOfItsCiAndMakesText() throws Exception {
		TestUi.start();
		// Every step runs on the event thread; a modal dialog opened by a click is served by a
		// task queued with inNextDialog before that click.
		TestUi.edt(() -> {
			CiJiPanel panel = CiJiPanel.getInstance();
			MainMenuBar.getInstance().handlePanel(panel);
			createCiJi(panel, "次韵集");
			assertFalse(TestUi.said("请设置需要创建的文集类型"));
			assertTrue(new File("ciji/次韵集.ciji").exists());

			JList<?> ciJiList = field(panel, "ciJiList");
			JList<?> ciList = field(panel, "ciList");
			ciJiList.setSelectedValue("示例", false);
			ciList.setSelectedValue("如梦令", false);
			// This first 次韵 follows 如梦令 from 示例, so the new collection then lists exactly that one
			// ci.
			ciYun(panel, "次韵集", "甲");

			ciJiList.setSelectedValue("次韵集", false);
			assertEquals(List.of("如梦令"), items(ciList.getModel()));
			ciList.setSelectedIndex(0);
			ciYun(panel, "次韵集", "乙");
			// Selecting the same value again would not change the selection, so it is cleared
			// first to make the ci list reload.
			ciJiList.clearSelection();
			ciJiList.setSelectedValue("次韵集", false);
			assertEquals(List.of("如梦令", "如梦令"), items(ciList.getModel()));

			click(panel, "madeCiJiBeTXTButton");
			assertTrue(ShowContentWindow.getInstance().isShowing());
			assertTrue(ShowContentWindow.getInstance().jta.getText().startsWith("《次韵集》"));
			assertTrue(new File("ciji/次韵集.txt").exists());

			ciList.setSelectedIndex(0);
			click(panel, "deleteSelectedCiButton");
			List<Ci> left = CiJiManager.getCiJiFromName("次韵集").getCiList();
			assertEquals(1, left.size());
			ciList.setSelectedIndex(0);
			// Deleting index 0 removes 甲's entry, so 乙's must remain both in the stored collection
			// and in the ci the panel shows.
			Ci shown = field(field(panel, "rightPanel"), "c");
			assertEquals("乙", left.get(0).getAuthor());
			assertEquals("乙", shown.getAuthor());
		});
		// every read and rewrite of a 词集 file closes it
		assertEquals(0, TestUi.openFiles(".ciji"));
	}

	/** 新建词集: the modal dialog is filled in as a user would. */
	public static void createCiJi(CiJiPanel panel, String name) {
		CreateJiFrame dialog = CreateJiFrame.getInstance();
		// The dialog steps are queued before the click, because the click blocks in the modal
		// dialog's event loop until the dialog closes.
		TestUi.inNextDialog(() -> {
			((HTextField) field(dialog, "nameField")).setText(name);
			((HTextField) field(dialog, "authorField")).setText("东坡");
			click(dialog, "okButton");
		});
		click(panel, "createNewCiJiButton");
		assertTrue(TestUi.said("创建成功"));
	}

	/** 次韵 of the ci shown: keeps each rhyme word, refills the rest and saves into the CiJi. */
	static void ciYun(CiJiPanel panel, String ciJiName, String author) {
		AdmireCiPanel admire = field(panel, "rightPanel");
		Ci original = field(admire, "c");
		click(admire, "ciYunButton");
		CiEditPanel edit = (CiEditPanel) MainFrame.getInstance().center.getSelectedComponent();
		List<JuPanel> jus = ((CiPuPanel) field(edit, "cpp")).getAllJus();
		// Newlines are removed and the text is split on ， and 。, so lines[i] lines up with the
		// i-th JuPanel; for example AB，CD。 gives AB and CD.
		String[] lines = original.getContent().replace("\n", "").split("[，。]");
		for (int i = 0; i < lines.length; i++) {
			JuPanel jp = jus.get(i);
			if (jp.isYunJu()) {
				// On a rhyming line the kept rhyme word must already be the last character, so
				// only the characters before it are typed.
				assertEquals(lines[i].substring(lines[i].length() - 1), jp.yunJiaoWordField.getText());
				jp.jtf.setText(lines[i].substring(0, lines[i].length() - 1));
			} else {
				jp.jtf.setText(lines[i]);
			}
			jp.checkContent();
		}
		((HTextField) field(edit, "authorField")).setText(author);
		((JComboBox<?>) field(edit, "ciJiList")).setSelectedItem(ciJiName);
		click(edit, "saveButton");
		assertEquals("词林正韵", edit.getCiFromUIComponent().getYunType());
		assertTrue(TestUi.said("保存成功"));
		// Messages are cleared so that the next 保存成功 check cannot match this one.
		TestUi.messages.clear();
	}
}
