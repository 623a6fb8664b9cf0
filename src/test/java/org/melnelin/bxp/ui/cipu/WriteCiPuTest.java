/*
 * Drives the 谱-writing panels. The ci pai name is confirmed first, then counts are confirmed level
 * by level: 换韵, then yun, then ju. Each count creates the list of panels for the next level, so it
 * must be confirmed before that list is read. Patterns are typed and translated, and save writes a
 * 格 into the ci pai's file. The second test shows that a save before the 换韵 count is confirmed
 * leaves the file byte for byte the same.
 */
package org.melnelin.bxp.ui.cipu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.melnelin.bxp.TestUi.click;
import static org.melnelin.bxp.TestUi.field;
import static org.melnelin.bxp.TestUi.items;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JList;

import org.junit.Test;
import org.melnelin.bxp.TestUi;
import org.melnelin.bxp.cipu.CiPai;
import org.melnelin.bxp.cipu.CiPu;
import org.melnelin.bxp.ui.ciji.ShowContentWindow;
import org.melnelin.bxp.ui.main.MainMenuBar;
import org.melnelin.tools.ui.HTextField;

public class WriteCiPuTest {

	@Test
	public void aWrittenCiPuOpensInTianCiAndTakesASecondGe() {
		TestUi.start();
		TestUi.edt(() -> {
			WriteCiPuPanel write = new WriteCiPuPanel();
			MainMenuBar.getInstance().handlePanel(write);
			name(write, "试写令");
			confirm(write, "numOfHuanYunField", "confirmHuanYunButton", "1");
			WriteHuanYunPanel huanYun = ((List<WriteHuanYunPanel>) field(write, "writeHuanYunPanelList")).get(0);
			confirm(huanYun, "numOfYunField", "confirmButton", "2");
			List<WriteYunPanel> yuns = field(huanYun, "writeYunPanelList");
			// Two yun: three ju in the first, one ju in the second. The second yun is set to 协韵.
			ju(yuns.get(0), "○●⊙", "仄仄平");
			ju(yuns.get(1), "▲△◎");
			((JComboBox<?>) field(yuns.get(1), "yaYunType")).setSelectedItem("协韵");
			click(write, "viewCiPuButton");
			// Only the text before "\n以上" is compared, so whatever the window appends after the 谱
			// is ignored. The symbols show up translated, for example ○●⊙ as 平仄中.
			assertEquals("试写令\n\n平仄中，仄仄平。\n仄平中。\n\n", ShowContentWindow.getInstance().jta.getText().split("\n以上")[0]);
			click(write, "saveCiPuButton");

			// No 格 name was typed, so the first 格 is saved as 第一格. getJus counts 3, the ju of both
			// yun together, and 协韵 is stored as 协.
			CiPu first = new CiPai("试写令").get("第一格");
			assertEquals("平仄中", first.get(0).get(0).get(0).getContext());
			assertEquals("押", first.get(0).get(0).getYaYunType());
			assertEquals("协", first.get(0).get(1).getYaYunType());
			assertEquals(3, first.getJus());
			WillTianCiPanel choose = WillTianCiPanel.getInstance();
			// parseCiPai refills the 谱 list from the file just written.
			choose.parseCiPai("试写令");
			assertEquals(List.of("第一格"), items(((JList<?>) field(choose, "ciPuList")).getModel()));

			// A second panel writes 第二格 under the same name, and afterwards the file holds both 格.
			WriteCiPuPanel add = new WriteCiPuPanel();
			MainMenuBar.getInstance().handlePanel(add);
			name(add, "试写令");
			((HTextField) field(add, "ciPuTypeField")).setText("第二格");
			confirm(add, "numOfHuanYunField", "confirmHuanYunButton", "1");
			WriteHuanYunPanel second = ((List<WriteHuanYunPanel>) field(add, "writeHuanYunPanelList")).get(0);
			confirm(second, "numOfYunField", "confirmButton", "1");
			ju(((List<WriteYunPanel>) field(second, "writeYunPanelList")).get(0), "平平仄");
			click(add, "saveCiPuButton");
			assertEquals(Set.of("第一格", "第二格"), new CiPai("试写令").keySet());
		});
	}

	@Test
	public void savingBeforeTheHuanYunCountIsConfirmedWritesNothing() throws Exception {
		TestUi.start();
		Path file = Paths.get("cipu/如梦令.xml");
		byte[] before = Files.readAllBytes(file);
		TestUi.edt(() -> {
			WriteCiPuPanel write = new WriteCiPuPanel();
			MainMenuBar.getInstance().handlePanel(write);
			name(write, "如梦令");
			// The cover button is pressed before any count is confirmed. The save is refused with
			// a message, and the panel still reports it cannot close.
			click(write, "coverCiPuButton");
			click(write, "saveCiPuButton");
			assertTrue(TestUi.said("请先确认此谱中有几次换韵"));
			assertFalse(write.canClose());
		});
		assertArrayEquals(before, Files.readAllBytes(file));
	}

	/**
	 * Types the ci pai name and confirms it, which the count fields need first.
	 */
	static void name(WriteCiPuPanel write, String name) {
		((HTextField) field(write, "ciPaiNameField")).setText(name);
		click(write, "confirmCiPaiNameButton");
	}

	/**
	 * Takes the panel as Object because it serves the write, huan yun and yun panels alike. It
	 * sets a count and presses that panel's confirm button.
	 */
	static void confirm(Object panel, String countField, String button, String count) {
		((HTextField) field(panel, countField)).setText(count);
		click(panel, button);
	}

	/** Sets the number of ju of a yun and types each pattern, which is translated on leaving it. */
	static void ju(WriteYunPanel yun, String... patterns) {
		// The ju count is the number of patterns given, so each pattern gets its own ju panel.
		confirm(yun, "numOfJuField", "confirmButton", String.valueOf(patterns.length));
		List<WriteJuPanel> jus = field(yun, "writeJuPanelList");
		for (int i = 0; i < patterns.length; i++) {
			((HTextField) field(jus.get(i), "contentField")).setText(patterns[i]);
			jus.get(i).checkContent();
		}
	}
}
