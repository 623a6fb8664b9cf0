/*
 * Shows one rhyme section of a score as a bordered column with one YunPanel for each Yun in the
 * HuanYun. It passes the edit panel and rhyme type down so each YunPanel can build its sentence
 * rows. getAllJus builds a separate set of YunPanel objects to collect rows for the caller.
 */
package org.melnelin.bxp.ui.cipu;

import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.melnelin.bxp.cipu.HuanYun;
import org.melnelin.bxp.cipu.Yun;
import org.melnelin.bxp.yun.YunModel;

/**
 * 换韵面板，按韵显示其中的各句
 *
 */
public class HuanYunPanel extends JPanel {

	/**
	 * 修复id
	 */
	private static final long serialVersionUID = 1L;

	protected HuanYunPanel() {

	}

	public HuanYunPanel(CiEditPanel cep, HuanYun hy, String yunType) {
		this.cep = cep;
		this.hy = hy;
		setYunType(yunType);
		// cep, hy and the rhyme type are set first because initHuanYunPanel passes them to every
		// YunPanel.
		initHuanYunPanel();
	}

	protected void initHuanYunPanel() {
		int length = hy.size();
		this.setBorder(new TitledBorder("换韵一次"));
		this.setLayout(new GridLayout(length, 1,5,5));
		for (Yun y : hy) {
			this.add(new YunPanel(cep, this, y, getYunType()));
		}
	}
	
	/**
	 * Creates new YunPanel objects on each call, separate from those added to the layout, and
	 * returns their rows in Yun order.
	 */
	public ArrayList<JuPanel> getAllJus()
	{
		ArrayList<JuPanel> list = new ArrayList<JuPanel>();
		for (Yun y : hy)
		{
			list.addAll(new YunPanel(cep,this,y,getYunType()).getAllJus());
		}
		return list;
	}
	
	

	public int numOfChuLvWords = 0;
	
	HuanYun hy = null;
	
	CiEditPanel cep;

	private String yunType;
	private YunModel yunModel;

	public String getYunType() {
		return yunType;
	}

	public void setYunType(String yunType) {
		this.yunType = yunType;
	}

	public YunModel getYunModel() {
		return yunModel;
	}

	public void setYunModel(YunModel yunModel) {
		this.yunModel = yunModel;
	}
}
