/*
 * Exercises ShowYunPanel through components fetched by field name with TestUi.field, checking the
 * list and text it shows for each table and for single-character lookups and their refusals.
 */
package org.melnelin.bxp.ui.yun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.melnelin.bxp.TestUi.click;
import static org.melnelin.bxp.TestUi.field;
import static org.melnelin.bxp.TestUi.items;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JList;

import org.junit.Test;
import org.melnelin.bxp.TestUi;
import org.melnelin.bxp.ui.main.MainMenuBar;
import org.melnelin.tools.ui.HTextArea;
import org.melnelin.tools.ui.HTextField;

public class ShowYunTest {

	@Test
	public void browsesTheTablesAndLooksUpAWord() {
		TestUi.start();
		TestUi.edt(() -> {
			ShowYunPanel panel = ShowYunPanel.getInstance();
			// Opens the panel through the main menu bar before its components are inspected.
			MainMenuBar.getInstance().handlePanel(panel);
			JList<?> yunBu = field(panel, "yunBuList");
			List<Object> names = items(yunBu.getModel());
			// The default table lists 19 entries; after the box is switched to 中华新韵 the same list
			// model holds 14, so the list is refilled in place.
			assertEquals(19, names.size());
			assertEquals("第一部", names.get(0));
			yunBu.setSelectedIndex(0);
			assertTrue(((HTextArea) field(panel, "yunBuArea")).getText().startsWith("一东（平）：东同铜"));

			// "了" is listed under two 韵目 entries, and the result must show both.
			String word = lookUp(panel, "了");
			assertTrue(word, word.contains("韵目：二萧") && word.contains("韵目：十七筱"));
			assertTrue(word, word.contains("同部同声：") && word.contains("少"));

			((JComboBox<?>) field(panel, "yunTypeBox")).setSelectedItem("中华新韵");
			assertEquals(14, yunBu.getModel().getSize());
			assertTrue(lookUp(panel, "花").contains("韵部：一麻  平仄：平"));
		});
	}

	@Test
	public void anUnknownCharacterOrTwoAreRefused() {
		TestUi.start();
		TestUi.edt(() -> {
			ShowYunPanel panel = ShowYunPanel.getInstance();
			// Both refusals go through the same field and button, and each is checked through
			// TestUi.said rather than the text area.
			lookUp(panel, "龘");
			assertTrue(TestUi.said("不能解析的字：龘"));
			lookUp(panel, "东风");
			assertTrue(TestUi.said("非有效单字：东风"));
		});
	}

	/**
	 * Types the word into wordField, presses queryButton, and returns whatever wordArea then
	 * holds.
	 */
	private static String lookUp(ShowYunPanel panel, String word) {
		((HTextField) field(panel, "wordField")).setText(word);
		click(panel, "queryButton");
		return ((HTextArea) field(panel, "wordArea")).getText();
	}
}
