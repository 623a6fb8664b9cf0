/*
 * Writes a 七绝 through the 赋诗 panel. It picks the form and 格 from the panel's lists, gets one line
 * panel per line, types and checks each line, and saves into a 诗集 created at the start. The line
 * constant and write are reused by PoemRulesTest.
 */
package org.melnelin.bxp.ui.poem;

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
import org.melnelin.bxp.io.poem.ShiJiManager;
import org.melnelin.bxp.poem.Poem;
import org.melnelin.bxp.ui.main.MainMenuBar;
import org.melnelin.tools.ui.HTextArea;

public class FuShiTest {

	/**
	 * Four lines that this file and PoemRulesTest expect to pass as a 平起首句入韵 七绝.
	 */
	static final String[] ZAO_FA_BAI_DI_CHENG = { "朝辞白帝彩云间", "千里江陵一日还", "两岸猿声啼不住", "轻舟已过万重山" };

	@Test
	public void aCorrectQiJueIsInRuleAndSavedIntoAShiJi() {
		TestUi.start();
		TestUi.edt(() -> {
			ShiJiManager.createShiJi("赋诗集", "太白");
			MakePoemPanel make = new MakePoemPanel();
			MainMenuBar.getInstance().handlePanel(make);
			JList<?> names = field(make, "nameList");
			assertTrue(items(names.getModel()).containsAll(List.of("七绝", "七律", "五绝", "五律")));
			names.setSelectedValue("七绝", false);
			((JList<?>) field(make, "typeList")).setSelectedValue("平起首句入韵", false);
			click(make, "okButton");
			// The line panels exist only after okButton. They sit in the list field of the panel
			// held in fsp.
			List<ShiJuPanel> lines = field(field(make, "fsp"), "list");
			assertEquals(4, lines.size());

			write(lines, ZAO_FA_BAI_DI_CHENG);
			click(make, "checkButton");
			String result = ((HTextArea) field(make, "hta")).getText();
			for (int i = 1; i <= 4; i++) {
				// Each line's result reads "第n句：  合律。", with two spaces after the colon, for n
				// from 1 to 4.
				assertTrue(result, result.contains("第" + i + "句：  合律。"));
			}
			((JComboBox<?>) field(make, "shiJiBox")).setSelectedItem("赋诗集");
			click(make, "saveButton");
			assertTrue(TestUi.said("保存成功"));
			List<Poem> poems = ShiJiManager.getShiJiByName("赋诗集").getPoemList();
			assertEquals(1, poems.size());
			assertEquals("七绝", poems.get(0).getName());
			assertEquals("平起首句入韵", poems.get(0).getType());
			// Each couplet is joined by "，", ends with "。", and is followed by a line break.
			assertTrue(poems.get(0).toString().contains("朝辞白帝彩云间，千里江陵一日还。\n两岸猿声啼不住，轻舟已过万重山。\n"));
		});
	}

	/** Types each line and leaves it, which runs its check. */
	static void write(List<ShiJuPanel> lines, String[] poem) {
		for (int i = 0; i < poem.length; i++) {
			// checkAll is called after setText, standing in for leaving the field.
			lines.get(i).htf.setText(poem[i]);
			lines.get(i).checkAll();
		}
	}
}
