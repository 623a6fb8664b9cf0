/*
 * Checks the rule logic behind 填词 without opening the main window. It covers which symbols a ju
 * pattern accepts, how 押 and 协 yun compare rhymes, length checks, writing 谱 files, and splitting a
 * saved ci back into lines. The rhyme table and the 词集 data are loaded once before the class. Most
 * tests build a tiny 谱 in memory with cipu and jus, wrap it in a CiEditPanel, and type through
 * CiEditTest.type.
 */
package org.melnelin.bxp.ui.cipu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.melnelin.bxp.TestUi.click;
import static org.melnelin.bxp.TestUi.field;
import static org.melnelin.bxp.ui.cipu.CiEditTest.type;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;

import javax.swing.JRadioButton;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.BeforeClass;
import org.junit.Test;
import org.melnelin.bxp.TestUi;
import org.melnelin.bxp.ciji.Ci;
import org.melnelin.bxp.ciji.CiJiScanner;
import org.melnelin.bxp.ciji.CiParseErrorException;
import org.melnelin.bxp.ciji.Example;
import org.melnelin.bxp.cipu.CiPai;
import org.melnelin.bxp.cipu.CiPu;
import org.melnelin.bxp.cipu.CiPuNotEligibleException;
import org.melnelin.bxp.cipu.CiPuTranslater;
import org.melnelin.bxp.cipu.Ju;
import org.melnelin.bxp.cipu.PingZeCanNotParseException;
import org.melnelin.bxp.io.cipu.CiPuWriter;
import org.melnelin.bxp.yun.CiLinZhengYun;

public class CiRulesTest {

	@BeforeClass
	public static void load() throws Exception {
		// Dialogs are watched from the start, so messages and the rhyme-choice dialog opened
		// during typing can be found and answered.
		TestUi.watchDialogs();
		CiLinZhengYun.getInstance();
		CiJiScanner.Init();
	}

	@Test(expected = CiPuNotEligibleException.class)
	public void aJuHoldsOnlyPingZhongZe() {
		// A ju's text may hold only 平, 仄 and 中, so the 上 here makes the constructor throw.
		new Ju(DocumentHelper.createElement("ju").addText("平仄上"), true);
	}

	@Test
	public void patternSymbolsTranslateAndOthersAreRefused() {
		// Each input symbol maps to one output character: ○ and △ give 平, ● and ▲ give 仄, ⊙ and ◎
		// give 中, and 平仄中 pass through unchanged.
		assertEquals("平仄中平仄中平仄中", CiPuTranslater.translate("○●⊙△▲◎平仄中"));
		try {
			// Any other character, even a space, raises an exception rather than being skipped.
			CiPuTranslater.translate("平 仄");
			throw new AssertionError("a space was translated");
		} catch (PingZeCanNotParseException e) {
			// refused
		}
	}

	@Test
	public void yaRhymesInTheSameToneAndXieInTheOpposite() {
		TestUi.edt(() -> {
			List<JuPanel> jus = jus("押", "协");
			// With the second yun set to 协, 动 is accepted after 东, while 少 is reported as 出韵.
			type(jus.get(0), "西东");
			type(jus.get(1), "不动");
			assertTrue(jus.get(1).canSave);
			type(jus.get(1), "不少");
			assertTrue(jus.get(1).getInfo().contains("出韵"));
			// With both yun set to 押, 车 is accepted after 书, while 东 after 书 is reported as 出韵.
			List<JuPanel> ya = jus("押", "押");
			type(ya.get(0), "诗书");
			type(ya.get(1), "香车");
			assertTrue(ya.get(1).canSave);
			type(ya.get(1), "诗东");
			assertTrue(ya.get(1).getInfo().contains("出韵"));
		});
	}

	@Test
	public void aRhymeWordOfTwoRhymesLetsTheUserChoose() {
		TestUi.edt(() -> {
			List<JuPanel> jus = jus("押", "押");
			// 车 belongs to two rhyme groups, so as the first rhyme it opens a choice dialog.
			// Picking the second button fixes the yun to 第十部; after that 花 passes and 鱼 does not.
			type(jus.get(0), "香车");
			SelectYunModelDialog dialog = TestUi.window(SelectYunModelDialog.class);
			((JRadioButton) field(dialog, "ym2Button")).doClick();
			click(dialog, "OKButton");
			assertEquals("第十部", jus.get(0).hyp.getYunModel().getYunBu());
			type(jus.get(1), "飞花");
			assertTrue(jus.get(1).canSave);
			type(jus.get(1), "飞鱼");
			assertFalse(jus.get(1).canSave);
		});
	}

	@Test
	public void aLineOfTheWrongLengthIsNotChecked() {
		TestUi.edt(() -> {
			JuPanel jp = jus("押", "押").get(0);
			// One character against a two-character pattern is not checked at all, and the ju
			// cannot be saved.
			type(jp, "东");
			assertEquals("此句长度不合规格，无法进行格律检查", jp.getInfo());
			assertFalse(jp.canSave);
		});
	}

	@Test
	public void aWrittenCiPuIsAddedToOrCoveredAndReadBack() throws Exception {
		// "cover" leaves only the given 格 in the file, and "add" keeps the 格 already there.
		// Reading the file back through CiPai gives the 格 names as keys.
		CiPuWriter.writeCiPu("写谱", cipu("甲格"), "cover");
		CiPuWriter.writeCiPu("写谱", cipu("乙格"), "add");
		assertEquals(Set.of("甲格", "乙格"), new CiPai("写谱").keySet());
		String file = new String(Files.readAllBytes(Paths.get("cipu/写谱.xml")), Charset.forName("GBK"));
		// The bytes are decoded as GBK, while the XML header declares gb2312.
		assertTrue(file.contains("encoding=\"gb2312\"") && file.contains("<cipai name=\"写谱\">"));
		CiPuWriter.writeCiPu("写谱", cipu("丙格"), "cover");
		assertEquals(Set.of("丙格"), new CiPai("写谱").keySet());
	}

	@Test
	public void aSavedCiIsSplitIntoItsLines() {
		TestUi.edt(() -> {
			Ci ci = Example.example.getCiList().get(0);
			// The saved ci's content is split back into ju, one per text field, and those fields
			// are not editable.
			List<JuPanel> jus = new CiPuPanel(ci).getAllJus();
			assertEquals("试问卷帘人", jus.get(2).jtf.getText());
			assertEquals("却道海棠依旧", jus.get(3).jtf.getText());
			assertFalse(jus.get(3).jtf.isEditable());
			// Content shorter than the 谱 needs makes the constructor throw CiParseErrorException.
			ci.setContent("昨夜雨疏风骤。\n");
			try {
				new CiPuPanel(ci);
				throw new AssertionError("a short ci was shown");
			} catch (CiParseErrorException e) {
				// refused
			}
		});
	}

	/** A 填词 panel for one 换韵 of two yun, each one line of 平平. */
	private static List<JuPanel> jus(String first, String second) {
		// Starts from cipu's two 押 yun and sets each yun's type attribute to the given value;
		// dom4j's addAttribute replaces the existing value. The panel uses 词林正韵.
		Element e = cipu("测试");
		Element hy = (Element) e.elements().get(0);
		((Element) hy.elements().get(0)).addAttribute("type", first);
		((Element) hy.elements().get(1)).addAttribute("type", second);
		return ((CiPuPanel) field(new CiEditPanel(new CiPu("测试", "测试", e), "词林正韵"), "cpp")).getAllJus();
	}

	/**
	 * Builds one huanyun holding two yun, each with a single ju of 平平. The 格 name goes in the type
	 * attribute.
	 */
	private static Element cipu(String type) {
		Element cipu = DocumentHelper.createElement("cipu").addAttribute("type", type);
		Element hy = cipu.addElement("huanyun");
		hy.addElement("yun").addAttribute("type", "押").addElement("ju").addText("平平");
		hy.addElement("yun").addAttribute("type", "押").addElement("ju").addText("平平");
		return cipu;
	}
}
