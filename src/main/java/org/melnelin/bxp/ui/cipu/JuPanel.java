/*
 * Lets the user type one line of a ci against its tonal pattern and checks it each time the field
 * loses focus. checkContent rejects empty or wrong-length text, checkGeLv compares each
 * character's 平仄 tone with the pattern, and for rhyming lines checkYun tests the last character
 * against the rhyme model held in the shared HuanYunPanel. The first rhyming line checked while no
 * model exists makes its own last character the sample through setYunModel, and later rhyming
 * lines are judged against it. Results go into info (shown in infoLabel), into the field's
 * background color and into the public canSave flag. changeToCiYunJuPanel moves the rhyme
 * character into a separate read-only field before clearing the text, and getCiJu joins both back
 * with punctuation.
 */
package org.melnelin.bxp.ui.cipu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.melnelin.bxp.cipu.Ju;
import org.melnelin.bxp.cipu.UnknownYaYunTypeException;
import org.melnelin.bxp.yun.CoreMethods;
import org.melnelin.bxp.yun.NotWordException;
import org.melnelin.bxp.yun.WordInfo;
import org.melnelin.bxp.yun.WordParserErrorException;
import org.melnelin.bxp.yun.YunDetails;
import org.melnelin.bxp.yun.YunModel;
import org.melnelin.tools.ui.ComponentManager;
import org.melnelin.tools.ui.HTextField;

public class JuPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private JPanel jtfPanel = new JPanel();
	private JLabel infoLabel = new JLabel();
	public HTextField jtf;
	public HTextField yunJiaoWordField = new HTextField(2);
	/**
	 * Set by checkGeLv to the number of characters whose tone broke the pattern in the latest
	 * check.
	 */
	private int numOfChuLvWords = 0;// 出律字计数

	/**
	 * Number of positions checked; starts as the pattern length and drops by one in
	 * changeToCiYunJuPanel once the rhyme character sits in yunJiaoWordField.
	 */
	private int length;// 句长
	/**
	 * Pattern string with one character per position; a '中' position is skipped by checkGeLv, and
	 * every other position is compared with the tone from CoreMethods.getPingZe.
	 */
	private String content;// 格律要求的文本内容
	private String yunType;// 韵类型，即常用字库类别

	private String info;// 格律检查与提示信息

	public HuanYunPanel hyp;
	private YunPanel yp;

	/**
	 * Cleared for empty, wrong-length or off-rhyme text; set by checkGeLv for non-rhyming lines
	 * and by checkYun when the rhyme passes.
	 */
	public boolean canSave = false;// 是否可供保存
	public ArrayList<YunDetails> useableWordsList;// 此字本次换韵可用的韵字列表
	public CiEditPanel cep;
	private boolean isYunJu;// 是否为需要押韵的句子
	/**
	 * When false, checkYun() skips all rhyme checking; changeToCiYunJuPanel turns it off.
	 */
	public boolean needCheckChuYun = true;
	Ju j;

	protected JuPanel() {

	}

	public JuPanel(CiEditPanel cep, HuanYunPanel hyp, YunPanel yp, Ju j,
			String yunType) {
		this.cep = cep;
		this.yp = yp;
		this.hyp = hyp;
		this.j = j;

		isYunJu = j.isYunJu();

		setYunType(yunType);

		initJuPanel();

	}

	public void initJuPanel() {

		setContent(j.getContext());
		int length = content.length();
		setLength(length);
		// A null hint from the Ju becomes empty, so the label then starts with the pattern alone.
		String infoString = j.getInfo() == null ? "" : j.getInfo();
		setInfo(infoString + "格律：" + getContent());
		setLayout(new GridLayout(1, 2, 5, 5));
		infoLabel.setText(info);
		jtf = new HTextField(length);

		jtf.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {

				// 让编辑区的格式要求文本显示可用韵字
				if (!j.isYunJu() || hyp.getYunModel() == null) {
					return;
					// 如果不是押韵句子或者是押韵句子但没确定韵部先
				}

				StringBuilder sb = new StringBuilder();
				sb.append("可用字：\n");

				// The early return above guarantees a model, so getUseableWordsList does not
				// return null here; it recomputes the list on each focus gain.
				for (YunDetails yd : getUseableWordsList()) {
					sb.append(yd.getName() + "：  " + yd.getContent() + "\n");
				}

				if (cep != null) {
					cep.jta.setText(sb.toString());
					// 如果cep不存在那就不显示
				}
			}

			@Override
			public void focusLost(FocusEvent e) {
				// The whole line is checked again on every focus loss, so info and colors follow
				// the latest text.
				checkContent();

			}

		});

		jtf.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (j.isYunJu()) {
					// Only rhyming lines let the user pick a sample character by hand; setYunModel
					// rejects anything that is not exactly one character.
					String str = JOptionPane.showInputDialog("请输入您要设置的韵样板字", "");
					// 取消输入时不设置
					if (str != null) {
						setYunModel(str);
					}
				}
			}
		});

		add(infoLabel);
		jtfPanel.setLayout(new BorderLayout());
		jtfPanel.add(jtf, BorderLayout.CENTER);
		add(jtfPanel);
	}

	public void changeToCiYunJuPanel() {

		jtf.setEditable(true);

		// 为换韵做准备
		if (isYunJu) {
			// Must run before clear() at the end empties jtf; the typed last character becomes the
			// read-only rhyme character.
			yunJiaoWordField.setText(getLastWord());
			yunJiaoWordField.setEditable(false);

			// checkContent now expects the typed text to be one character shorter, and checkGeLv
			// stops before the last pattern position, which belongs to yunJiaoWordField.
			length--;
			jtfPanel.add(yunJiaoWordField, BorderLayout.EAST);

			needCheckChuYun = false;
			// 如果是换韵句，那么就可以不需要检查出韵了。
		}

		clear();

	}

	public void checkContent() {

		// 当失去焦点时调用此方法对所输入的词句进行格律检查
		String text = jtf.getText();
		// Whitespace-only input counts as empty and is wiped.
		if (text.trim().length() == 0 || text == null) {
			jtf.setText("");
			// 空句不可保存
			canSave = false;
		} else {

			// checkGeLv indexes the text by getLength(), so any other length returns early with
			// canSave false; e.g. a 5-position pattern with 6 typed characters is not checked.
			if (text.length() != getLength()) {
				setInfo("此句长度不合规格，无法进行格律检查");

				canSave = false;
				infoLabel.setText(getInfo());
				return;
			}

			// 格律检查
			checkGeLv();

			// 如果是押韵句则检查是否出韵
			if (j.isYunJu()) {
				// Runs after checkGeLv so that '出韵！' is appended to the info it just set and
				// canSave ends with the rhyme result.
				checkYun();
			}

			infoLabel.setText(getInfo());
		}

	}

	public void checkGeLv() {
		// For non-rhyming lines canSave becomes true whatever the loop below finds; rhyming lines
		// take canSave from checkYun instead.
		if (j.isYunJu() == false) {
			canSave = true;
		}

		StringBuilder chuLvWords = new StringBuilder();// 出律字符串
		StringBuilder controversialWords = new StringBuilder();// 不明确平仄字符串
		StringBuilder canNotParserWords = new StringBuilder();// 不能解析的字
		StringBuilder infoString = new StringBuilder();

		int length = getLength();

		for (int i = 0; i < length; i++) {

			// '中' marks a position that accepts either tone.
			if (getContent().substring(i, i + 1).equals("中")) {
				continue;
				// 如果getContent().substring(i, i+1)为"中"则不检查，进入下一循环
			}

			String word = jtf.getText().substring(i, i + 1);
			try {
				// Tone-ambiguous characters are listed but not counted as out of pattern; any
				// other character whose tone differs from the pattern character turns the field
				// red at once.
				if (CoreMethods.isPingZeControversialWord(word, getYunType())) {
					// 如果所输入的字为平仄不定字
					controversialWords.append(word);
				} else if (CoreMethods.getPingZe(word, getYunType()).equals(
						getContent().substring(i, i + 1)) == false) {
					chuLvWords.append(word);
					jtf.setBackground(Color.RED);
				}

			} catch (WordParserErrorException e) {
				// 如果所输入的字不能解析到信息组
				canNotParserWords.append(word);
			}
		}// for end

		setNumOfChuLvWords(chuLvWords.length());

		if (chuLvWords.length() != 0) {
			infoString.append("出律字：" + chuLvWords + "。");
		}
		if (controversialWords.length() != 0) {
			infoString.append("争议字：" + controversialWords + "。");
		}
		if (canNotParserWords.length() != 0) {
			infoString.append("不能解析的字：" + canNotParserWords + "。");
		}

		// Example: one mismatch X and one unparsable Y give '出律字：X。不能解析的字：Y。' and the field stays
		// red; the field turns white only when all three lists are empty.
		if (infoString.length() != 0) {
			setInfo(infoString.toString());
		} else {
			jtf.setBackground(Color.WHITE);
			setInfo("此句合律。");
		}

		// Orange and yellow apply only without mismatches; if both ambiguous and unparsable
		// characters occur, the yellow set next wins.
		if (chuLvWords.length() == 0 && controversialWords.length() != 0)

		{
			jtf.setBackground(new Color(250, 150, 0));
		}

		if (chuLvWords.length() == 0 && canNotParserWords.length() != 0) {
			jtf.setBackground(new Color(255, 255, 0));
		}
	}

	public void checkYun() {

		// With no model yet, this line's rhyme character becomes the sample; for a controversial
		// character setYunModel only opens the modeless dialog, so the model is still null right
		// after and canSave stays false.
		if (needCheckChuYun) {// 是否需要检查出韵与否

			// Index length-1 is the last checked position, the rhyme foot.
			String lastWord = jtf.getText().substring(length - 1, length);
			// 得到韵脚字

			if (hyp.getYunModel() == null) {
				// 如果YunModel为null则表示还没设置过韵部等信息
				setYunModel(lastWord);
				// 以本句韵脚为样板，本句自然押韵
				canSave = hyp.getYunModel() != null;
			} else {
				// 如果不为空，就是以设置过状态，就开始是否出韵的检查了
				try {
					// Parser errors are swallowed, so canSave keeps its previous value.
					checkYun(lastWord);
				} catch (WordParserErrorException e) {
					// 不能解析的字不做出韵检查
				}
			}
		}
	}

	/**
	 * Returns whether word rhymes with hyp's model under yp's rhyme type and sets canSave to
	 * match; a failure also appends '出韵！' to info and paints the field red, leaving the label to
	 * the caller. Under '押' tone and rhyme group must both equal the model's; under '协' the group
	 * must match and the tone must differ, e.g. a model 平 in group A accepts a 仄 character of
	 * group A and rejects a 平 one.
	 */
	public boolean checkYun(String word) throws WordParserErrorException {
		String yaYunType = yp.getYaYunType();
		YunModel ym = hyp.getYunModel();

		if (yaYunType.equals("押")) {
			if (!CoreMethods.isControversialWord(word, getYunType())) {

				// 如果要查询的字不是争议字时
				String pingZe = CoreMethods.getWordInfo(word, getYunType())
						.getPingZe();
				String yunBu = CoreMethods.getWordInfo(word, getYunType())
						.getYunBu();
				// 此处getWordInfo方法可能会抛出WordParserErrorException

				if (ym.getPingZe().equals(pingZe) && ym.getYunBu().equals(yunBu)) {
					canSave = true;
					return true;
				}

				// 当前韵部没有此此字，判为出韵。
				canSave = false;
				setInfo(getInfo() + "出韵！");
				jtf.setBackground(Color.RED);
				return false;
			}

			// 若是韵字为争议字

			WordInfo wi1 = CoreMethods.getWordInfo(word, getYunType());
			// A controversial character's second reading is looked up under the character followed
			// by '1'; the word passes if either reading's model is the same as the sample.
			WordInfo wi2 = CoreMethods.getWordInfo(word + "1", getYunType());
			// 这里没考虑有三个音韵信息组的情况
			// 先得到争议字得两个信息组

			YunModel ym1 = CoreMethods.getYunModelFromWordInfo(wi1);
			YunModel ym2 = CoreMethods.getYunModelFromWordInfo(wi2);
			// 得到该争议字的两个音韵模型

			if (ym1.isSameModel(hyp.getYunModel())
					|| ym2.isSameModel(hyp.getYunModel())) {
				// 任何一个与当前样板韵模型相同，则不出韵
				canSave = true;
				return true;
			}

			// 都与当前音韵模型不相同，则为出韵
			canSave = false;
			setInfo(getInfo() + "出韵！");
			jtf.setBackground(Color.RED);
			return false;
		}// if end

		else if (yaYunType.equals("协")) {
			if (!CoreMethods.isControversialWord(word, getYunType())) {
				String pingZe = CoreMethods.getWordInfo(word, getYunType())
						.getPingZe();
				String yunBu = CoreMethods.getWordInfo(word, getYunType())
						.getYunBu();
				if (!(ym.getPingZe().equals(pingZe))
						&& ym.getYunBu().equals(yunBu)) {
					canSave = true;
					return true;
				}
				canSave = false;
				setInfo(getInfo() + "出韵！");
				jtf.setBackground(Color.RED);
				return false;
			}// if no controversial

			// 若是韵字为争议字

			WordInfo wi1 = CoreMethods.getWordInfo(word, getYunType());
			// Same two-reading lookup, but a reading passes when isSimilarModel accepts it against
			// the sample.
			WordInfo wi2 = CoreMethods.getWordInfo(word + "1", getYunType());
			// 这里没考虑有三个音韵信息组的情况
			// 先得到争议字得两个信息组

			YunModel ym1 = CoreMethods.getYunModelFromWordInfo(wi1);
			YunModel ym2 = CoreMethods.getYunModelFromWordInfo(wi2);
			// 得到该争议字的两个音韵模型

			if (ym1.isSimilarModel(hyp.getYunModel())
					|| ym2.isSimilarModel(hyp.getYunModel())) {
				// 任何一个与当前样板韵模型相协，则不出韵
				canSave = true;
				return true;
			}

			// 都与当前音韵模型不相同，则为出韵
			canSave = false;
			setInfo(getInfo() + "出韵！");
			jtf.setBackground(Color.RED);
			return false;

		}
		// 既不是押又不是协
		else {
			// The exception is unchecked, since the throws clause names only
			// WordParserErrorException; it passes through checkYun() and checkContent and skips
			// the label update.
			throw new UnknownYaYunTypeException("押韵类型未知");
		}
	}

	/**
	 * Builds the sample rhyme model from one character and stores it in hyp. A tone-ambiguous
	 * character takes the reading whose tone equals j.getLastWord(), falling back to the '1'
	 * reading; a controversial one lets the user choose in SelectYunModelDialog, which sets hyp
	 * itself later; any other character uses its only reading. Parse failures show a message box
	 * and leave hyp and info unchanged.
	 */
	public void setYunModel(String word) {

		if (word.length() != 1) {
			ComponentManager.msgBox("非法的韵样板长度！");
			return;
		}

		String lastWordPingZe = j.getLastWord();

		try {

			if (CoreMethods.isPingZeControversialWord(word, getYunType())) {

				// 如果为平仄不定字，则需要根据此句格律的尾字平仄而定
				YunModel ym = new YunModel();
				WordInfo wi1 = CoreMethods.getWordInfo(word, getYunType());
				WordInfo wi2 = CoreMethods.getWordInfo(word + "1", getYunType());
				// 假设只有两个信息组

				WordInfo wi = wi1.getPingZe().equals(lastWordPingZe) ? wi1
						: wi2;
				// 如果不是同平仄的信息组就排除

				ym.setPingZe(wi.getPingZe());
				ym.setYunBu(wi.getYunBu());

				hyp.setYunModel(ym);
			} else if (CoreMethods.isControversialWord(word, getYunType())) {
				// 韵样板字为争议字时
				WordInfo wi1 = CoreMethods.getWordInfo(word, getYunType());
				WordInfo wi2 = CoreMethods.getWordInfo(word + "1", getYunType());
				// 这里没考虑有三个音韵信息组的情况
				// 先得到争议字得两个信息组

				YunModel ym1 = CoreMethods.getYunModelFromWordInfo(wi1);
				YunModel ym2 = CoreMethods.getYunModelFromWordInfo(wi2);
				// 得到该争议字的两个音韵模型

				new SelectYunModelDialog(this, ym1, ym2);

			} else {
				// 只能识别出一个韵部和平仄，直接设置hyp的韵模型
				YunModel ym = new YunModel();
				WordInfo wi = CoreMethods.getWordInfo(word, getYunType());
				ym.setPingZe(wi.getPingZe());
				ym.setYunBu(wi.getYunBu());

				hyp.setYunModel(ym);
			}

			// Appended on every success branch, including the dialog branch before the user has
			// chosen.
			setInfo(getInfo() + "已设置本次换韵所用样板字：" + word);
			infoLabel.setText(info);
		} catch (WordParserErrorException e) {
			ComponentManager.msgBox("韵设置失败，不能解析的字。");
		} catch (NotWordException e) {
			ComponentManager.msgBox("韵设置失败，非有效单字。");
		}

	}

	public void clear() {
		jtf.setText("");
	}

	public ArrayList<YunDetails> getUseableWordsList() {
		// Returns null until a sample model exists; otherwise refreshes the public
		// useableWordsList field on every call.
		if (hyp.getYunModel() == null) {
			return null;
		}
		useableWordsList = CoreMethods
				.getCommonableYunDetailsFromYunModel(hyp.getYunModel(),
						getYunType());

		return useableWordsList;
	}

	// 获得此字可用的押韵字字符串，用于显示
	public String getUseAbleWords() {
		// Joins only each entry's content without names; needs a model in hyp, since the list is
		// null otherwise.
		StringBuilder sb = new StringBuilder();
		for (YunDetails yd : getUseableWordsList()) {
			sb.append(yd.getContent());
		}
		return sb.toString();
	}

	public String getLastWord() {
		String text = jtf.getText();
		int i = text.length();
		// Requires non-empty text; the substring covers only the final character.
		return text.substring(i - 1, i);
	}

	// 锁定输入框
	public void lockInput() {
		jtf.setEditable(false);
	}

	public String getCiJu() {
		String dot = this.isYunJu ? "。\n" : "，";// 如果是押韵句则是句号，否则就逗号。
		// yunJiaoWordField stays empty unless changeToCiYunJuPanel filled it; e.g. a rhyming line
		// ends with '。' and a newline, any other line with '，'.
		return jtf.getText() + yunJiaoWordField.getText() + dot;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getYunType() {
		return yunType;
	}

	public void setYunType(String yunType) {
		this.yunType = yunType;
	}

	public int getNumOfChuLvWords() {
		return numOfChuLvWords;
	}

	public void setNumOfChuLvWords(int numOfChuLvWords) {
		this.numOfChuLvWords = numOfChuLvWords;
	}

	public boolean isYunJu() {
		return isYunJu;
	}

	public void setYunJu(boolean isYunJu) {
		this.isYunJu = isYunJu;
	}

}
