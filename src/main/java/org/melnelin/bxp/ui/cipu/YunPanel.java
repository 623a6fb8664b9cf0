/*
 * Shows an existing Yun as a titled column of JuPanel rows, one per Ju in iteration order. Each
 * row receives the shared CiEditPanel, the HuanYunPanel and the yun type given to the constructor.
 * The yayun type is copied from the Yun in initYunPanel.
 */
package org.melnelin.bxp.ui.cipu;

import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.melnelin.bxp.cipu.Ju;
import org.melnelin.bxp.cipu.Yun;

public class YunPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private String yunType;
	private String yaYunType;

	private HuanYunPanel hyp;

	public CiEditPanel cep;

	Yun y = null;

	/**
	 * Leaves every field unset; a subclass using it must assign y before calling initYunPanel,
	 * which dereferences it.
	 */
	protected YunPanel() {

	}

	public YunPanel(CiEditPanel cep, HuanYunPanel hyp, Yun y, String yunType) {
		this.cep = cep;
		this.hyp = hyp;
		this.y = y;
		setYunType(yunType);
		initYunPanel();
	}

	protected void initYunPanel() {
		setYaYunType(y.getYaYunType());
		setBorder(new TitledBorder("一韵"));
		int length = y.size();
		setLayout(new GridLayout(length, 1, 5, 5));

		for (Ju j : y) {
			add(new JuPanel(cep, hyp, this, j, getYunType()));
		}

	}
	
	/**
	 * Builds a new JuPanel for every Ju on each call; these are separate from the rows already
	 * added to this panel.
	 */
	public ArrayList<JuPanel> getAllJus() {
		ArrayList<JuPanel> list = new ArrayList<JuPanel>();
		for(Ju j : y) {
			list.add(new JuPanel(cep, hyp, this, j, getYunType()));
		}
		return list;
	}

	public String getYunType() {
		return yunType;
	}

	public void setYunType(String yunType) {
		this.yunType = yunType;
	}

	public String getYaYunType() {
		return yaYunType;
	}

	public void setYaYunType(String yaYunType) {
		this.yaYunType = yaYunType;
	}
}
