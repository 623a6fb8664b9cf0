/*
 * Checks CoreMethods' static lookups against the two tables named by the CLZY and ZHXY strings:
 * the per-word fields, words listed more than once, same-tone and opposite-tone word lists, and
 * the exceptions for an unknown word, an unknown table and multi-character input.
 */
package org.melnelin.bxp.yun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class CoreMethodsTest {

	private static final String CLZY = "词林正韵";
	private static final String ZHXY = "中华新韵";

	/**
	 * Both table singletons are created up front, since each call below names its table only by a
	 * string.
	 */
	@BeforeClass
	public static void load() throws Exception {
		CiLinZhengYun.getInstance();
		ZhongHuaXinYun.getInstance();
	}

	@Test
	public void looksUpAWordInEitherTable() {
		assertEquals("第一部", CoreMethods.getYunBu("东", CLZY));
		assertEquals("平", CoreMethods.getPingZe("东", CLZY));
		assertEquals("一东", CoreMethods.getYunDetails("东", CLZY));
		assertEquals("仄", CoreMethods.getPingZe("月", CLZY));
		assertEquals("一麻", CoreMethods.getYunBu("花", ZHXY));
		assertEquals("仄", CoreMethods.getPingZe("月", ZHXY));
	}

	/**
	 * The two checks differ: "在" is listed twice but not with differing tone, while "了" is
	 * controversial in tone.
	 */
	@Test
	public void aWordListedTwiceIsControversial() {
		assertTrue(CoreMethods.isControversialWord("在", CLZY));
		assertFalse(CoreMethods.isControversialWord("东", CLZY));
		assertTrue(CoreMethods.isPingZeControversialWord("了", CLZY));
		assertFalse(CoreMethods.isPingZeControversialWord("在", CLZY));
		assertFalse(CoreMethods.isPingZeControversialWord("车", CLZY));
		// A second listing is reached with the suffix "1": "车" gives 第四部 and "车1" gives 第十部, and 车
		// is not tone-controversial.
		assertEquals("第四部", CoreMethods.getYunBu("车", CLZY));
		assertEquals("第十部", CoreMethods.getYunBu("车1", CLZY));
		assertTrue(CoreMethods.isControversialWord("行", ZHXY));
	}

	@Test
	public void findsTheWordsOfTheSameAndTheOppositeTone() {
		String same = CoreMethods.getCommonableWordsFromWord("东", CLZY);
		assertTrue(same.contains("冬") && same.contains("东"));
		// The same-tone list for 东 includes 冬 and 东 itself but neither 董 nor 送; the opposite-tone
		// list is the reverse and also leaves out 江.
		assertFalse(same.contains("董") || same.contains("送"));
		String opposite = CoreMethods.getOppositeWordsFromWord("东", CLZY);
		assertTrue(opposite.contains("董") && opposite.contains("送"));
		assertFalse(opposite.contains("东") || opposite.contains("江"));
		assertTrue(CoreMethods.getOppositeWordsFromWord("花", ZHXY).contains("下"));
	}

	@Test(expected = WordParserErrorException.class)
	public void aWordTheTableLacksCannotBeParsed() {
		CoreMethods.getWordInfo("龘", CLZY);
	}

	@Test(expected = WordParserErrorException.class)
	public void anUnknownTableFindsNoWord() {
		// An unrecognised table name raises the same parser exception as an unknown word.
		CoreMethods.getWordInfo("东", "平水韵");
	}

	@Test(expected = NotWordException.class)
	public void twoCharactersAreNotAWord() {
		CoreMethods.getWordInfo("东风", CLZY);
	}
}
