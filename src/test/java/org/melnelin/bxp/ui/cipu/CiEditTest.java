/*
 * Drives the 填词 editing flow through the Swing UI. A test opens an edit panel for a ci pai from
 * the choosing panel, types lines into its ju panels, and reads back both the check messages and
 * what a save stores in a 词集. Each test calls TestUi.start and then runs its steps inside
 * TestUi.edt. The helpers tianCi, fill and type are static so other tests in the package can reuse
 * them; CiRulesTest imports type.
 */
package org.melnelin.bxp.ui.cipu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.melnelin.bxp.TestUi.click;
import static org.melnelin.bxp.TestUi.field;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JList;

import org.junit.Test;
import org.melnelin.bxp.TestUi;
import org.melnelin.bxp.ciji.Ci;
import org.melnelin.bxp.ciji.CiJiManager;
import org.melnelin.bxp.config.ConfigReader;
import org.melnelin.bxp.ui.ciji.CiJiPanel;
import org.melnelin.bxp.ui.ciji.CiJiTest;
import org.melnelin.bxp.ui.main.MainFrame;
import org.melnelin.bxp.ui.main.MainMenuBar;

public class CiEditTest {

	/**
	 * The seven lines of a 如梦令 in order. The fifth and sixth are the same two characters, and each
	 * still fills its own ju panel.
	 */
	static final String[] RU_MENG_LING = { "昨夜雨疏风骤", "浓睡不消残酒", "试问卷帘人", "却道海棠依旧", "知否", "知否",
			"应是绿肥红瘦" };

	@Test
	public void aFilledPatternIsCheckedAndSavedIntoACiJi() {
		TestUi.start();
		TestUi.edt(() -> {
			CiJiManager.createNewCiJi("填词集", "易安");
			CiEditPanel edit = tianCi("如梦令");
			List<JuPanel> jus = ((CiPuPanel) field(edit, "cpp")).getAllJus();

			fill(jus, RU_MENG_LING);
			for (JuPanel jp : jus) {
				assertTrue(jp.getInfo(), jp.getInfo().startsWith("此句合律。"));
			}
			// Changing one character to 雨 must name that character in the first ju's info. The six
			// other lines keep the text fill gave them.
			type(jus.get(0), "昨夜雨雨风骤");
			assertTrue(jus.get(0).getInfo().contains("出律字：雨"));
			// A wrong final character in the last ju is reported as 出韵, not as a tone fault.
			type(jus.get(6), "应是绿肥红树");
			assertTrue(jus.get(6).getInfo().contains("出韵"));

			// Refills every line so the save below sees an in-rule ci; without this the two broken
			// lines typed above would stay.
			fill(jus, RU_MENG_LING);
			((JComboBox<?>) field(edit, "ciJiList")).setSelectedItem("填词集");
			click(edit, "saveButton");
			assertTrue(TestUi.said("保存成功"));
			assertFalse(TestUi.said("不建议保存"));
			List<Ci> saved = CiJiManager.getCiJiFromName("填词集").getCiList();
			assertEquals(1, saved.size());
			// The saved ci records the rhyme table the panel checked against.
			assertEquals("词林正韵", saved.get(0).getYunType());
			// Each yun ends with 。 and a line break, and ju within one yun are joined by "，", as
			// in the third line here.
			assertTrue(saved.get(0).getContent().startsWith("昨夜雨疏风骤。\n浓睡不消残酒。\n试问卷帘人，却道海棠依旧。\n"));
		});
	}

	@Test
	public void anErasedLineIsNotSaveable() {
		TestUi.start();
		TestUi.edt(() -> {
			CiEditPanel edit = tianCi("如梦令");
			List<JuPanel> jus = ((CiPuPanel) field(edit, "cpp")).getAllJus();
			fill(jus, RU_MENG_LING);
			click(edit, "checkButton");
			// The check button writes its verdict into jta. A complete in-rule ci gets no warning
			// there.
			assertFalse(edit.jta.getText().contains("不建议"));
			// Emptying one ju is enough to turn the verdict into the incomplete-ci warning.
			type(jus.get(2), "");
			click(edit, "checkButton");
			assertTrue(edit.jta.getText().contains("词不完整，不建议"));
		});
	}

	@Test
	public void aPanelMadeBeforeAnyCiJiSavesIntoOneMadeSince() {
		TestUi.start();
		// Emptying the 词集 set makes the first save hit the no-词集 case. Clearing the messages lets
		// said() see only this test's dialogs.
		ConfigReader.getInstance().getCiJiSet().clear();
		TestUi.messages.clear();
		TestUi.edt(() -> {
			CiEditPanel edit = tianCi("如梦令");
			fill(((CiPuPanel) field(edit, "cpp")).getAllJus(), RU_MENG_LING);
			click(edit, "saveButton");
			assertTrue(TestUi.said("你还没有词集"));
			// The 词集 is made through its own panel after the edit panel already exists. The edit
			// tab is then brought back to the front, so the second save must find a 词集 made since
			// the panel was built.
			CiJiTest.createCiJi(CiJiPanel.getInstance(), "后建集");
			MainFrame.getInstance().center.setSelectedComponent(edit);
			click(edit, "saveButton");
			assertTrue(TestUi.said("保存成功"));
			assertEquals(1, CiJiManager.getCiJiFromName("后建集").getCiList().size());
		});
	}

	@Test
	public void theRhymeMenuChoosesTheTableOfTheNextPanel() {
		TestUi.start();
		TestUi.edt(() -> {
			// 白 is 平 in 中华新韵 and 入声, so 仄, in 词林正韵
			click(MainMenuBar.getInstance(), "useXinYunButton");
			CiEditPanel xinYun = tianCi("虞美人");
			assertEquals("中华新韵", xinYun.getYunType());
			JuPanel first = ((CiPuPanel) field(xinYun, "cpp")).getAllJus().get(0);
			type(first, "春花秋月白时了");
			assertTrue(first.getInfo(), first.getInfo().startsWith("此句合律。"));

			// The menu choice only sets the table for the next panel opened, so a fresh 虞美人 panel
			// is made before the same line is typed again.
			click(MainMenuBar.getInstance(), "useZhengYunButton");
			first = ((CiPuPanel) field(tianCi("虞美人"), "cpp")).getAllJus().get(0);
			type(first, "春花秋月白时了");
			assertTrue(first.getInfo(), first.getInfo().contains("出律字：白"));
		});
	}

	/** 填词, the ci pai's first pattern, 填此格: the panel it opens. */
	static CiEditPanel tianCi(String ciPai) {
		// Shows the shared choosing panel, selects the ci pai and its first 谱, then presses the
		// use button on its cached show panel. The new edit panel is taken to be whatever tab the
		// main frame's center now has selected.
		WillTianCiPanel choose = WillTianCiPanel.getInstance();
		MainMenuBar.getInstance().handlePanel(choose);
		((JList<?>) field(choose, "ciPaiList")).setSelectedValue(ciPai, false);
		((JList<?>) field(choose, "ciPuList")).setSelectedIndex(0);
		click(field(choose, "cachePanel"), "useCiPuButton");
		return (CiEditPanel) MainFrame.getInstance().center.getSelectedComponent();
	}

	/**
	 * Types lines[i] into the i-th ju panel. There may be fewer lines than panels, but more lines
	 * than panels makes get throw IndexOutOfBoundsException.
	 */
	static void fill(List<JuPanel> jus, String[] lines) {
		for (int i = 0; i < lines.length; i++) {
			type(jus.get(i), lines[i]);
		}
	}

	/** Types a line and leaves the field, which runs the check. */
	static void type(JuPanel jp, String line) {
		jp.jtf.setText(line);
		// The check is called directly after setText, standing in for the focus leaving the field.
		jp.checkContent();
	}
}
