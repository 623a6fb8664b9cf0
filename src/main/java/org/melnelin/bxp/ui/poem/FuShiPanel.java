/*
 * Builds one text-row panel per line of a PoemModel and checks the filled-in lines against each
 * other for level and oblique tone rules. check() walks the rows in order, runs each row's own
 * checkAll(), then compares neighbouring rows with checkShiDui or checkShiZhan. Both comparisons
 * append their findings to the later row's result buffer. The shared HTextArea passed in by the
 * caller receives the usable-word list from setPingShui.
 */
package org.melnelin.bxp.ui.poem;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.melnelin.bxp.poem.PingShuiManager;
import org.melnelin.bxp.poem.PoemModel;
import org.melnelin.bxp.poem.ShiJu;
import org.melnelin.bxp.poem.ShiJuModel;
import org.melnelin.bxp.yun.CoreMethods;
import org.melnelin.bxp.yun.WordInfo;
import org.melnelin.bxp.yun.WordParserErrorException;
import org.melnelin.tools.ui.HTextArea;

public class FuShiPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Passed as the rhyme-book argument to every CoreMethods lookup in this class; it is public,
	 * static and not final, so any reassignment changes the book used for all panels.
	 */
	public static String CLZY = "\u8bcd\u6797\u6b63\u97f5";
	private PoemModel poemModel;
	private List<ShiJuPanel> list;
	private HTextArea hta;
	/**
	 * Both this and wordsCanUse are only written by setPingShui.
	 */
	public WordInfo useYun;
	public String wordsCanUse = "";

	public FuShiPanel(PoemModel poemModel, HTextArea hta) {
		this.hta = hta;
		this.poemModel = poemModel;
		this.setBorder(new TitledBorder(poemModel.name));
		list = new ArrayList<ShiJuPanel>();
		init();
	}

	/**
	 * Looks up the words sharing wi's rhyme through PingShuiManager, stores them, and shows them
	 * in the shared text area under a heading.
	 */
	public void setPingShui(WordInfo wi) {
		this.useYun = wi;
		wordsCanUse = PingShuiManager.getSamePingShui(wi);
		hta.setText("可用字：\n" + PingShuiManager.getSamePingShui(wi));
	}

	private void init() {
		for (ShiJuModel sj : poemModel.shiJuList) {
			list.add(new ShiJuPanel(sj, this));
		}
		// One column with a row per line; when the model has no lines the row count is 0, which
		// GridLayout accepts as "any number of rows" because the column count is 1.
		this.setLayout(new GridLayout(list.size(), 1, 5, 5));
		for (ShiJuPanel sjp : list) {
			this.add(sjp);
		}
	}

	/**
	 * Returns true only if every row's pass flag is set, stopping at the first failing row; it is
	 * true for an empty list.
	 */
	public boolean canPass() {
		boolean b = true;
		for (ShiJuPanel sjp : list) {
			b = b && sjp.pass;
			if (!b)
				break;
		}
		return b;
	}

	public void clear() {
		for (ShiJuPanel sjp : list) {
			sjp.clear();
		}
	}

	public String check() {
		StringBuilder sb = new StringBuilder();
		int i = 1;
		for (ShiJuPanel sjp : list) {
			sjp.checkAll();
			if (i % 2 == 1 && i > 1) {
				checkShiZhan(list.get(i - 2), sjp);
			}
			if (i % 2 == 0) {
				checkShiDui(list.get(i - 2), sjp);
			}
			sb.append("第" + i + "句：  ");
			sb.append(sjp.result);
			sb.append("\n");
			i++;
		}
		return sb.toString();
	}

	/**
	 * Compares only the second character of the two rows. It passes when either row is not full,
	 * when either character is tone-controversial, when both have the same tone, or when the
	 * lookup throws. Otherwise it appends a mismatch note to the second row. Callers in this class
	 * ignore the boolean.
	 */
	public boolean checkShiZhan(ShiJuPanel sjp1, ShiJuPanel sjp2) {
		if (sjp1.isFull() && sjp2.isFull()) {
			String word1 = sjp1.htf.getText().substring(1, 2);
			String word2 = sjp2.htf.getText().substring(1, 2);
			try {
				if (CoreMethods.isPingZeControversialWord(word1, CLZY)
						|| CoreMethods.isPingZeControversialWord(word2, CLZY)) {
					return true;
				} else {
					if (CoreMethods.getPingZe(word1, CLZY).equals(
							CoreMethods.getPingZe(word2, CLZY))) {
						return true;
					}
				}
			} catch (WordParserErrorException e) {
				return true;
			}
			sjp2.result.append(" 失粘！");
			sjp2.message(sjp2.result.toString());
			return false;
		}
		return true;
	}

	/**
	 * Skipped entirely when the first row's line is a rhyme line. Otherwise it walks the first
	 * row's length, ignoring positions 0 and 2 and any controversial character. It collects each
	 * character of the second row whose tone equals the first row's at that position. A non-empty
	 * result is appended to the second row and returned.
	 */
	public String checkShiDui(ShiJuPanel sjp1, ShiJuPanel sjp2) {
		if (sjp1.isFull() && sjp2.isFull()) {

			if (sjp1.sj.isYunJu()) {
				return "";
			}
			StringBuilder sb = new StringBuilder();
			String str1 = sjp1.htf.getText();
			String str2 = sjp2.htf.getText();
			int length1 = str1.length();
			for (int i = 0; i < length1; i++) {
				// the first and third characters are not checked
				if (i == 0 || i == 2) {
					continue;
				}
				String word1 = str1.substring(i, i + 1);
				String word2 = str2.substring(i, i + 1);
				try {
					if (CoreMethods.isPingZeControversialWord(word1, CLZY)
							|| CoreMethods.isPingZeControversialWord(word2,
									CLZY)) {
						continue;
					} else {
						if (CoreMethods.getPingZe(word1, CLZY).equals(
								CoreMethods.getPingZe(word2, CLZY))) {
							sb.append(word2);
						}
					}
				} catch (WordParserErrorException e) {
					// A lookup failure only skips that position; the loop continues with the next
					// character.
					e.printStackTrace();
				}
			}
			if (sb.length() != 0) {
				sjp2.result.append("失对：" + sb);
				sjp2.message(sjp2.result.toString());
			}
			return sb.toString();
		}
		return "";
	}

	/**
	 * The lines come back in row order, one per panel.
	 */
	public List<ShiJu> getAllShiJu() {

		List<ShiJu> shiJuList = new ArrayList<ShiJu>();

		for (ShiJuPanel sjp : list) {
			shiJuList.add(sjp.getShiJu());
		}

		return shiJuList;
	}
}
