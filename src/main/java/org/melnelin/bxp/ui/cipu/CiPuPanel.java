/*
 * Builds the fill-in or read-only form for one tune score. Each HuanYun of the CiPu yields a
 * HuanYunPanel whose sentence rows (JuPanel) are collected once into a list and laid out in a
 * single column here. Three constructors cover writing a new poem, viewing a saved Ci with input
 * locked, and a ci-yun version that also locks its rows and changes the report text. Row work such
 * as clearing, checking, locking and reading text is delegated to each JuPanel, and
 * checkChuLvWords sums their counts into a report in the edit panel's text area.
 */
package org.melnelin.bxp.ui.cipu;

import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import org.melnelin.bxp.ciji.Ci;
import org.melnelin.bxp.ciji.CiJiManager;
import org.melnelin.bxp.ciji.CiParseErrorException;
import org.melnelin.bxp.cipu.CiPu;
import org.melnelin.bxp.cipu.HuanYun;

/**
 * 词谱面板。
 *
 */
public class CiPuPanel extends JPanel
{
	/**
	 * 修复id
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Only the ci-yun constructor clears this flag; checkChuLvWords then shows an explanatory note
	 * instead of the rhyme warning.
	 */
	private boolean needCheckChuYun = true;

	protected CiPuPanel()
	{

	}

	/**
	 * Row cache filled on the first getAllJus call; every later call returns the same objects.
	 */
	ArrayList<JuPanel> list;

	public CiPuPanel(CiEditPanel cep, CiPu cp, String yunType)
	{
		this.cep = cep;
		this.cp = cp;
		setBorder(new TitledBorder("填词--" + cp.getCiPaiName()));
		// yunType and cep must be set before initCiPuPanel, because getAllJus passes them to each
		// HuanYunPanel when it first builds the rows.
		setYunType(yunType);
		setJus(cp.getJus());
		initCiPuPanel();
		jsp = new JScrollPane(this);

	}

	public CiPuPanel(Ci c)
	{

		// This constructor leaves cep null, so rows receive a null edit panel, and
		// checkChuLvWords, which writes to cep.jta, needs cep set first.
		cp = CiJiManager.getCiPuFromCi(c);
		setBorder(new TitledBorder("赏词--" + c.getCiPaiName()));
		setYunType(c.getYunType());
		setJus(cp.getJus());
		initCiPuPanel();
		jsp = new JScrollPane(this);
		// Line breaks are dropped and the text is split at each 。 and then at each ，, so "A，B。C。"
		// gives A, B and C. That count must equal the number of rows or CiParseErrorException is
		// thrown, and row i receives phrase i.
		String content = c.getContent().replace("\n", "");
		ArrayList<String> allJus = new ArrayList<String>();
		for (String ju : content.split("。"))
		{
			for (String phrase : ju.split("，"))
			{
				allJus.add(phrase);
			}
		}
		if (allJus.size() != getAllJus().size())
		{
			throw new CiParseErrorException("词解析失败");
		}
		int size = allJus.size();
		for (int i = 0; i < size; i++)
		{
			getAllJus().get(i).jtf.setText(allJus.get(i));
		}
		lockInput();
	}

	/**
	 * 次韵面板，不进行出韵检查
	 *
	 * @param c
	 */
	public CiPuPanel(CiEditPanel cep, Ci c)
	{
		needCheckChuYun = false;
		this.cep = cep;
		cp = CiJiManager.getCiPuFromCi(c);
		setBorder(new TitledBorder("次韵--" + c.getCiPaiName()));
		setYunType(c.getYunType());
		setJus(cp.getJus());
		initCiPuPanel();
		jsp = new JScrollPane(this);
		// Filled the same way as the viewing constructor, and the rows are locked after their text
		// is set.
		String content = c.getContent().replace("\n", "");
		ArrayList<String> allJus = new ArrayList<String>();
		for (String ju : content.split("。"))
		{
			for (String phrase : ju.split("，"))
			{
				allJus.add(phrase);
			}
		}
		if (allJus.size() != getAllJus().size())
		{
			throw new CiParseErrorException("词解析失败");
		}
		int size = allJus.size();
		for (int i = 0; i < size; i++)
		{
			getAllJus().get(i).jtf.setText(allJus.get(i));
		}
		lockInput();
	}

	public void changeToCiYunPanel()
	{
		for (JuPanel jp : getAllJus())
		{
			jp.changeToCiYunJuPanel();
		}
	}

	protected void initCiPuPanel()
	{
		// The grid has one row per count from cp.getJus(), which is set before this call, and each
		// JuPanel is added in list order.
		this.setLayout(new GridLayout(getJus(), 1, 5, 5));
		for (JuPanel jp : getAllJus())
		{
			this.add(jp);
		}
	}

	public ArrayList<JuPanel> getAllJus()
	{
		if (list == null)
		{

			list = new ArrayList<JuPanel>();
			// HuanYunPanel instances are created only to collect their rows; initCiPuPanel adds
			// the rows directly and never adds these panels.
			for (HuanYun hy : cp)
			{
				list.addAll(new HuanYunPanel(cep, hy, getYunType()).getAllJus());
			}
		}
		return list;
	}

	/* 填词所需 */
	public boolean canSave = true;

	public CiEditPanel cep;
	CiPu cp = null;

	public void checkChuLvWords()
	{
		int flagChuLv = 0;
		int flagAll = 0;
		canSave = true;
		for (JuPanel jp : getAllJus())
		{
			// canSave ends true only if every row allows saving; it is reset first so an earlier
			// false does not carry over.
			canSave = canSave && jp.canSave;
			flagAll += jp.getLength();
			flagChuLv += jp.getNumOfChuLvWords();
		}
		StringBuilder sb = new StringBuilder();
		// Percentage of out-of-rule characters: 3 of 60 gives 5.0, and with no characters 0/0
		// yields NaN in the text.
		double d = (float) flagChuLv / flagAll * 100;
		sb.append("此词总字数：" + flagAll + "\n");
		sb.append("出律字数：" + flagChuLv + "\n");
		sb.append("出律率：" + d + "%\n");
		if (!canSave)
		{
			if (!needCheckChuYun)
			{
				sb.append("次韵词将不会进行出韵检查，程序默认您所次韵的词是合律的。\n");
				sb.append("如果您所次韵的词是完全合律的，您只须看性能分析中的出律率以及保证每一句的完整性。\n");
				sb.append("保存词时会出现不必要的提示，如果你确认你的词合律，请保存。");
			}
			else
			{
				sb.append("有出韵情况或词不完整，不建议将此词保存到个人词集");
			}
		}
		cep.jta.setText(sb.toString());
	}

	public void clear()
	{
		for (JuPanel jp : getAllJus())
		{
			jp.clear();
		}
		// Rechecks every row after clearing so each reflects its empty text.
		checkContent();
	}

	public void checkContent()
	{
		for (JuPanel jp : getAllJus())
		{
			jp.checkContent();
		}
	}

	public void lockInput()
	{
		for (JuPanel jp : getAllJus())
		{
			jp.lockInput();
		}
	}

	public String getCiContent()
	{
		StringBuilder sb = new StringBuilder();
		for (JuPanel jp : getAllJus())
		{
			// Joins each row's text in order, adding no separator.
			sb.append(jp.getCiJu());
		}
		return sb.toString();
	}

	public JScrollPane jsp;

	private String yunType;

	private int jus;

	public int numOfChuLvWords;

	public int numOfAllWords;

	public String getYunType()
	{
		return yunType;
	}

	public void setYunType(String yunType)
	{
		this.yunType = yunType;
	}

	public int getJus()
	{
		return jus;
	}

	public void setJus(int jus)
	{
		this.jus = jus;
	}

	public int getNumOfChuLvWords()
	{
		return numOfChuLvWords;
	}

	public void setNumOfChuLvWords(int numOfChuLvWords)
	{
		this.numOfChuLvWords = numOfChuLvWords;
	}

	public int getNumOfAllWords()
	{
		return numOfAllWords;
	}

	public void setNumOfAllWords(int numOfAllWords)
	{
		this.numOfAllWords = numOfAllWords;
	}

}
