/*
 * Checks the 填词 choosing panel. Its ci pai list holds ci pai but not the 七绝 shi form. An alias
 * typed into the name field brings up the 谱 of the ci pai it stands for, and the cached show panel
 * gives that pattern and its example text.
 */
package org.melnelin.bxp.ui.cipu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.melnelin.bxp.TestUi.click;
import static org.melnelin.bxp.TestUi.field;
import static org.melnelin.bxp.TestUi.items;

import java.util.List;

import javax.swing.JList;

import org.junit.Test;
import org.melnelin.bxp.TestUi;
import org.melnelin.bxp.ui.main.MainMenuBar;
import org.melnelin.tools.ui.HTextArea;
import org.melnelin.tools.ui.HTextField;

public class TianCiTest {

	@Test
	public void anAliasShowsItsCiPaiPatternAndExample() {
		TestUi.start();
		TestUi.edt(() -> {
			WillTianCiPanel panel = WillTianCiPanel.getInstance();
			MainMenuBar.getInstance().handlePanel(panel);
			List<Object> ciPai = items(((JList<?>) field(panel, "ciPaiList")).getModel());
			assertTrue(ciPai.containsAll(List.of("如梦令", "浣溪沙", "虞美人")));
			assertFalse(ciPai.contains("七绝"));

			((HTextField) field(panel, "ciPaiField")).setText("忆仙姿");
			click(panel, "showCiPuListButton");
			JList<?> ciPu = field(panel, "ciPuList");
			assertEquals(List.of("正格"), items(ciPu.getModel()));
			ciPu.setSelectedIndex(0);

			ShowCiPuPanel show = field(panel, "cachePanel");
			String pattern = ((HTextArea) field(show, "jta")).getText();
			// The pattern text is the ci pai name, a blank line, and then the ju of the first yun.
			assertTrue(pattern, pattern.startsWith("如梦令\n\n中仄中平中仄。\n"));
			// The example area only holds the example once this button has been pressed.
			click(show, "viewExampleButton");
			assertTrue(((HTextArea) field(show, "exampleArea")).getText().contains("昨夜雨疏风骤"));
		});
	}
}
