/*
 * Drives one row for checking a line of verse: a label for the pattern and messages, and a field
 * where the user types the line. When the field loses focus, checkAll resets its buffers and sends
 * each character through checkLv and checkWord. Each character is compared with the matching
 * character of the ShiJuModel pattern (平, 仄 or 中). For a rhyming line, checkAll then checks the
 * last character against the rhyme template held in the FuShiPanel's useYun. The most serious
 * finding sets level, which colors the field and decides pass. setPingShui fills the shared
 * template in three ways: from the first rhyming line checked, from a character typed after Enter,
 * or through SetYunFrame when the character has two entries.
 */
package org.melnelin.bxp.ui.poem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import org.melnelin.bxp.poem.ShiJu;
import org.melnelin.bxp.poem.ShiJuModel;
import org.melnelin.bxp.yun.CoreMethods;
import org.melnelin.bxp.yun.NotWordException;
import org.melnelin.bxp.yun.WordInfo;
import org.melnelin.bxp.yun.WordParserErrorException;
import org.melnelin.tools.string.StringTranslator;
import org.melnelin.tools.ui.ComponentManager;
import org.melnelin.tools.ui.HTextField;
import org.melnelin.tools.ui.img.ImageLoader;

public class ShiJuPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	public static final int ERROR = 4;
	public static final int WARN = 3;
	public static final int NORMAL = 1;
	public static final int PARSE = 2;
	/**
	 * Rhyme system name passed to every CoreMethods lookup; it is static, so all rows share it.
	 */
	public static String YUNTYPE = "词林正韵";
	private int level = 0;
	public ShiJuModel sj;
	private FuShiPanel fsp;
	public HTextField htf = new HTextField();
	private JLabel infoLabel = new JLabel();
	/**
	 * Changed only by a check of a line with the right length; a length mismatch leaves it at its
	 * previous value.
	 */
	public boolean pass = false;
	StringBuilder chuLvWords;
	StringBuilder zhengYiWords;
	private StringBuilder parseErrorWords;
	private StringBuilder pingWords;
	public StringBuilder result;

	public ShiJuPanel(ShiJuModel sj, FuShiPanel fsp)
	{
		this.fsp = fsp;
		this.sj = sj;
		this.setLayout(new GridLayout(1, 2, 10, 10));
		htf.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Pressing Enter in the field asks for a rhyme character; cancel or empty input
				// leaves the template unchanged.
				String str = JOptionPane.showInputDialog("请输入要设置的韵字：");
				if (str != null && !str.equals(""))
				{
					setPingShui(str);
				}
			}

		});

		htf.addFocusListener(new FocusListener()
		{
			@Override
			public void focusGained(FocusEvent e)
			{
			}

			@Override
			public void focusLost(FocusEvent e)
			{
				// The check runs each time the field loses focus.
				checkAll();
			}

		});

		this.add(infoLabel);
		this.add(htf);

		message(sj.getContext() + " " + StringTranslator.isNull(sj.getInfo()));
	}

	public void checkAll()
	{
		String str = htf.getText();
		int length = str.length();
		if ("".equals(str) || str == null)
		{
			return;
		}
		else
		{
			// On a length mismatch the field color and pass are not updated.
			if (length != sj.getLength())
			{
				message("长度不合规范，检查失败！");
				level = NORMAL;
				return;
			}
			else
			{
				// 准备
				level = 0;
				// Fresh buffers each check, so findings from an earlier check don't carry over.
				result = new StringBuilder();
				chuLvWords = new StringBuilder();
				zhengYiWords = new StringBuilder();
				parseErrorWords = new StringBuilder();
				pingWords = new StringBuilder();

				// 平仄检查
				checkLv(str);
				// Counts characters read as 平; at most one gives 孤平, for example a five-character
				// line with a single 平 character.
				if (pingWords.length() <= 1)
				{
					result.append(" 孤平！");
				}
				// Each category only raises level, so the final level is the most serious one
				// found, while result collects every message in the order parse, dispute, tone.
				if (parseErrorWords.length() > 0)
				{
					result.append("解析失败：" + parseErrorWords.toString());
					if (level < PARSE)
					{
						level = PARSE;
					}
				}
				if (zhengYiWords.length() > 0)
				{
					result.append("争议：" + zhengYiWords.toString());
					if (level < WARN)
					{
						level = WARN;
					}
				}

				if (chuLvWords.length() > 0)
				{
					result.append("出律：" + chuLvWords.toString());
					if (level < ERROR)
					{
						level = ERROR;
					}
				}

				// 韵检查
				if (sj.isYunJu())
				{
					// While no template is set, the last character of the first rhyming line
					// becomes the template instead of being checked.
					if (fsp.useYun == null)
					{
						String end = str.substring(length - 1, length);
						setPingShui(end);
					}
					else
					{
						String end = str.substring(length - 1, length);
						try
						{
							checkYun(end);
						}
						catch (WordParserErrorException e)
						{
							parseErrorWords.append(end);
						}
					}
				}

				// 总结
				if (result.length() == 0)
				{
					result.append("合律。");
					level = NORMAL;
				}

				// Only ERROR fails the line; parse failures and disputed characters still pass.
				if (level == ERROR)
				{
					pass = false;
				}
				else
				{
					pass = true;
				}

				warn(level);
				message(result.toString());
			}
		}
	}

	private void checkLv(String str)
	{
		int length = str.length();
		for (int i = 0; i < length; i++)
		{
			// A character that can't be parsed is collected, and the loop goes on with the rest of
			// the line.
			String word = str.substring(i, i + 1);
			try
			{
				checkWord(word, i);
			}
			catch (WordParserErrorException e)
			{
				parseErrorWords.append(word);
			}
		}
	}

	/**
	 * 检查字
	 */
	private void checkWord(String word, int i) throws WordParserErrorException
	{
		// Under 中 either tone is allowed, so the character is never marked as 出律 or disputed; it
		// counts toward 平 only when its single reading is 平.
		if (sj.getContext().subSequence(i, i + 1).equals("中"))
		{
			if (!CoreMethods.isPingZeControversialWord(word, YUNTYPE))
			{
				if ("平".equals(CoreMethods.getPingZe(word, YUNTYPE)))
				{
					pingWords.append(word);
				}
			}
			return;
		}

		// For a character with a disputed tone, the count toward 平 follows the pattern at that
		// position instead of the character.
		if (CoreMethods.isPingZeControversialWord(word, YUNTYPE))
		{
			zhengYiWords.append(word);
			if (sj.getContext().substring(i, i + 1).equals("平"))
			{
				pingWords.append(word);
			}
			return;
		}
		else
		{
			String pingZe = CoreMethods.getWordInfo(word, YUNTYPE).getPingZe();

			if (pingZe.equals("平"))
			{
				pingWords.append(word);
			}

			// Any mismatch with the pattern marks 出律; for example, under pattern "平平仄仄平", a 平
			// character at index 2 is flagged.
			if (!pingZe.equals(sj.getContext().substring(i, i + 1)))
			{
				chuLvWords.append(word);
			}
		}
	}

	private void checkYun(String word) throws WordParserErrorException
	{
		// A character with two entries (word and word+"1") passes if either one equals the
		// template.
		if (CoreMethods.isControversialWord(word, YUNTYPE))
		{
			WordInfo wi1 = CoreMethods.getWordInfo(word, YUNTYPE);
			WordInfo wi2 = CoreMethods.getWordInfo(word + "1", YUNTYPE);
			if (wi1.equals(fsp.useYun) || wi2.equals(fsp.useYun))
			{
				return;
			}
			else
			{
				result.append("出韵！");
				// Sets ERROR directly, after the tone check's level has already been chosen.
				level = ERROR;
			}
		}
		else
		{
			WordInfo wi = CoreMethods.getWordInfo(word, YUNTYPE);
			if (wi.equals(fsp.useYun))
			{
				return;
			}
			else
			{
				result.append("出韵！");
				level = ERROR;
			}
		}
	}

	private void setPingShui(String word)
	{
		// Enter can call this before any check has run, when result is still null.
		if (result == null)
		{
			result = new StringBuilder();
		}
		try
		{
			if (!CoreMethods.isControversialWord(word, YUNTYPE))
			{
				fsp.setPingShui(CoreMethods.getWordInfo(word, YUNTYPE));
				result.append("设置用韵模板：" + word);
				return;
			}
			else
			{
				// When the two entries differ in tone, the one whose 平仄 matches the model's
				// getPingZe is used, and otherwise the other; for example, if the model wants 平
				// and the first entry is 仄, the second becomes the template.
				if (CoreMethods.isPingZeControversialWord(word, YUNTYPE))
				{
					WordInfo wi1 = CoreMethods.getWordInfo(word, YUNTYPE);
					WordInfo wi2 = CoreMethods.getWordInfo(word + "1", YUNTYPE);
					if (wi1.getPingZe().equals(sj.getPingZe()))
					{
						fsp.setPingShui(wi1);
					}
					else
					{
						fsp.setPingShui(wi2);
					}
				}
				else
				{
					// Any other two-entry character is left to the user; the template is set only
					// when OK is pressed in that window.
					new SetYunFrame(word);
				}
			}
		}
		catch (WordParserErrorException e)
		{
			ComponentManager.msgBox("韵设置失败，不能解析的字。");
		}
		catch (NotWordException e)
		{
			ComponentManager.msgBox("韵设置失败，非有效单字。");
		}
	}

	public void message(String str)
	{
		infoLabel.setText(str);
	}

	public void clear()
	{
		htf.setText("");
		message(sj.getContext() + " " + StringTranslator.isNull(sj.getInfo()));
	}

	private void warn(int i)
	{
		// Maps level to a background color; 0 and unknown values give white, like NORMAL.
		switch (i)
		{
		case NORMAL:
			htf.setBackground(Color.WHITE);
			break;
		case PARSE:
			htf.setBackground(Color.YELLOW);
			break;
		case WARN:
			htf.setBackground(new Color(250, 150, 0));
			break;
		case ERROR:
			htf.setBackground(Color.RED);
			break;
		default:
			htf.setBackground(Color.WHITE);
			break;
		}
	}

	/**
	 * Offers the two entries of one character as radio buttons; OK sends the chosen entry to the
	 * FuShiPanel and closes the window.
	 */
	class SetYunFrame extends JFrame implements ActionListener
	{
		private static final long serialVersionUID = 1L;

		public SetYunFrame()
		{
			init();
		}

		public SetYunFrame(String word)
		{
			// The word must be set before init, because init looks up both entries from it.
			this.word = word;
			init();
		}

		private String word;
		private WordInfo currentWordInfo;
		private WordInfo wi1;
		private WordInfo wi2;
		private JButton okBtn = new JButton("确定");
		private JButton cancelBtn = new JButton("取消");
		private JPanel btnPanel = new JPanel();
		private JPanel topPanel = new JPanel();
		private JPanel mainPanel = new JPanel();
		private JRadioButton jrb1;
		private JRadioButton jrb2;
		private ButtonGroup bg = new ButtonGroup();

		private void init()
		{
			wi1 = CoreMethods.getWordInfo(word, ShiJuPanel.YUNTYPE);
			wi2 = CoreMethods.getWordInfo(word + "1", ShiJuPanel.YUNTYPE);
			jrb1 = new JRadioButton(wi1.getYunDetails());
			jrb2 = new JRadioButton(wi2.getYunDetails());

			bg.add(jrb1);
			bg.add(jrb2);

			topPanel.setLayout(new GridLayout(1, 2, 5, 5));
			topPanel.add(jrb1);
			topPanel.add(jrb2);

			btnPanel.add(okBtn);
			btnPanel.add(cancelBtn);

			mainPanel.setLayout(new BorderLayout());
			mainPanel.setBorder(new TitledBorder("选择一个韵"));
			mainPanel.add(topPanel, BorderLayout.CENTER);
			mainPanel.add(btnPanel, BorderLayout.SOUTH);

			this.add(mainPanel);

			okBtn.addActionListener(this);
			cancelBtn.addActionListener(this);
			jrb1.addActionListener(this);
			jrb2.addActionListener(this);

			this.setIconImage(ImageLoader.getImage("logo.png"));
			this.setResizable(false);
			this.setTitle("选择韵");
			this.setSize(160, 160);
			ComponentManager.moveToCenter(this);
			// The window shows itself on construction, so callers need not keep a reference.
			this.setVisible(true);
		}

		private void setYun()
		{
			// If neither radio button was chosen, a message is shown and the window stays open.
			if (currentWordInfo == null)
			{
				ComponentManager.msgBox("请先选择一个字信息。");
				return;
			}
			else
			{
				fsp.setPingShui(currentWordInfo);

				this.dispose();
			}
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			if (e.getSource() == okBtn)
			{
				setYun();
			}
			else if (e.getSource() == cancelBtn)
			{
				this.dispose();
			}
			else if (e.getSource() == jrb1)
			{
				currentWordInfo = wi1;
			}
			else if (e.getSource() == jrb2)
			{
				currentWordInfo = wi2;
			}
		}
	}

	public boolean isFull()
	{
		// True when the typed length equals the pattern length.
		if (sj.getLength() == htf.getText().length())
		{
			return true;
		}
		return false;
	}

	public ShiJu getShiJu()
	{
		// The local sj hides the model field; only the content is set, from the field text.
		ShiJu sj = new ShiJu();
		sj.setContent(htf.getText());
		return sj;
	}
}
