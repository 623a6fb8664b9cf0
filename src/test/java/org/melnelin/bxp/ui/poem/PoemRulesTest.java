/*
 * Checks 七绝 rules on a FuShiPanel built directly from the 平起首句入韵 格 with a throwaway text area, so
 * no main window is needed. Each test gets a fresh panel from qiJue. check types the lines through
 * FuShiTest.write and splits the panel's result text at line breaks, so index 2 holds the third
 * line's verdict.
 */
package org.melnelin.bxp.ui.poem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.melnelin.bxp.TestUi.field;
import static org.melnelin.bxp.ui.poem.FuShiTest.ZAO_FA_BAI_DI_CHENG;
import static org.melnelin.bxp.ui.poem.FuShiTest.write;

import java.util.List;

import javax.swing.JLabel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.melnelin.bxp.TestUi;
import org.melnelin.bxp.cipu.CiPai;
import org.melnelin.bxp.poem.PoemModel;
import org.melnelin.bxp.yun.CiLinZhengYun;
import org.melnelin.tools.ui.HTextArea;

public class PoemRulesTest {

	private FuShiPanel fsp;
	private List<ShiJuPanel> lines;

	@BeforeClass
	public static void load() throws Exception {
		// Dialogs are watched so the tone prompt in the last-but-one test can be answered.
		TestUi.watchDialogs();
		CiLinZhengYun.getInstance();
	}

	@Before
	public void qiJue() {
		fsp = new FuShiPanel(new PoemModel(new CiPai("七绝").get("平起首句入韵")), new HTextArea());
		lines = field(fsp, "list");
	}

	private String[] check(String... poem) {
		write(lines, poem);
		// Lines not given keep whatever text they held before, which the 看 test relies on.
		return fsp.check().split("\n");
	}

	@Test
	public void aWrongToneIsOutOfRuleAndFails() {
		TestUi.edt(() -> {
			String[] result = check("朝辞白帝彩云间", "千里江陵一日还", "两岸猿声啼无住", "轻舟已过万重山");
			// 无 in place of 不 is reported by character, and the whole poem no longer passes.
			assertTrue(result[2], result[2].contains("出律：无"));
			assertFalse(fsp.canPass());
		});
	}

	@Test
	public void aLineWithOnePingIsGuPing() {
		TestUi.edt(() -> {
			// The replaced second line is reported as 孤平.
			assertTrue(check("朝辞白帝彩云间", "一日去路一日还", "两岸猿声啼不住", "轻舟已过万重山")[1].contains("孤平"));
		});
	}

	@Test
	public void linesInTheWrongOrderShiZhanOrShiDui() {
		TestUi.edt(() -> {
			// Swapping the last two lines breaks 粘 at the third line. Repeating the third line as
			// the fourth breaks 对 at the fourth.
			String[] result = check("朝辞白帝彩云间", "千里江陵一日还", "轻舟已过万重山", "两岸猿声啼不住");
			assertTrue(result[2], result[2].contains("失粘"));
			result = check("朝辞白帝彩云间", "千里江陵一日还", "两岸猿声啼不住", "两岸猿声啼不住");
			assertTrue(result[3], result[3].contains("失对"));
		});
	}

	@Test
	public void aRhymeFromAnotherPingShuiGroupChuYun() {
		TestUi.edt(() -> {
			// 天 ends the last line outside the rhyme group of 间 and 还. Checking the correct poem
			// again passes, so the earlier 出韵 does not carry over.
			String[] result = check("朝辞白帝彩云间", "千里江陵一日还", "两岸猿声啼不住", "轻舟已过万重天");
			assertTrue(result[3], result[3].contains("出韵"));
			assertTrue(check(ZAO_FA_BAI_DI_CHENG)[3].contains("合律"));
		});
	}

	@Test
	public void aWordOfBothTonesRhymesInTheToneOfItsLine() {
		TestUi.edt(() -> {
			// 看 has both tones. As the first line's rhyme it puts the yun in 十四寒. An action on the
			// third line, with the prompt answered 看, moves it to 十五翰.
			check("朝辞白帝彩云看");
			assertEquals("十四寒", fsp.useYun.getYunDetails());
			TestUi.answerNext("看");
			lines.get(2).htf.postActionEvent();
			assertEquals("十五翰", fsp.useYun.getYunDetails());
		});
	}

	@Test
	public void aLineOfTheWrongLengthIsNotChecked() {
		TestUi.edt(() -> {
			// A four-character line fails the length check, and that line's label says so.
			check("朝辞白帝");
			assertEquals("长度不合规范，检查失败！", ((JLabel) field(lines.get(0), "infoLabel")).getText());
		});
	}
}
