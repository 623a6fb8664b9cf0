/*
 * Shows one Ci: its author, plus its title and type when present, sit above the CiPuPanel's scroll
 * view, with three buttons below. Two actions hand a new CiEditPanel to the main menu bar, built
 * either from the Ci itself or from the CiPu derived from it along with the menu bar's rhyme type.
 * Closing removes the CiJiPanel singleton from the main frame.
 */
package org.melnelin.bxp.ui.ciji;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.melnelin.bxp.ciji.Ci;
import org.melnelin.bxp.ciji.CiJiManager;
import org.melnelin.bxp.ui.cipu.CiEditPanel;
import org.melnelin.bxp.ui.cipu.CiPuPanel;
import org.melnelin.bxp.ui.main.MainFrame;
import org.melnelin.bxp.ui.main.MainMenuBar;

public class AdmireCiPanel extends JPanel implements ActionListener {
	
	private static final long serialVersionUID = 1L;
	
	CiPuPanel cpp;
	
	Ci c;
	
	// 申请需要的组件
	private JPanel ciInfoPanel = new JPanel();
	
	private JPanel centerPanel = new JPanel();
	
	private JPanel buttonPanel = new JPanel();
	
	private JButton ciYunButton = new JButton("次韵");
	
	private JButton shutButton = new JButton("关闭窗口");
	
	private JButton editButton = new JButton("填此格");
	
	public AdmireCiPanel(Ci c) {
		this.c = c;
		// c must be set first, since initPanel reads it for the CiPuPanel and the labels.
		initPanel();
	}

	public void initPanel() {
		// 对按钮组件进行初始化
		editButton.addActionListener(this);
		shutButton.addActionListener(this);
		ciYunButton.addActionListener(this);
		
		cpp = new CiPuPanel(c);
		
		// 组装中间面板
		centerPanel.setLayout(new BorderLayout());
		centerPanel.add(cpp.jsp, BorderLayout.CENTER);
		
		// 组装此面板
		setLayout(new BorderLayout());
		// 按钮面板
		buttonPanel.add(editButton);
		buttonPanel.add(ciYunButton);
		buttonPanel.add(shutButton);
		
		// 词信息面板
		ciInfoPanel.setLayout(new GridLayout(1, 3, 5, 5));
		ciInfoPanel.add(new JLabel("作者：" + c.getAuthor()));
		if(c.getTitle() != null && !c.getTitle().equals("")){
			ciInfoPanel.add(new JLabel("标题：" + c.getTitle()));
		}
		if(c.getType() != null && !c.getType().equals("")){
			ciInfoPanel.add(new JLabel("词格：" + c.getType()));
		}
		
		ciInfoPanel.setBorder(new TitledBorder("词有关信息"));
		buttonPanel.setBorder(new TitledBorder("操作"));
		
		add(ciInfoPanel,BorderLayout.NORTH);
		add(centerPanel,BorderLayout.CENTER);
		add(buttonPanel,BorderLayout.SOUTH);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == ciYunButton){
			// 创建新面板
			CiEditPanel cep = new CiEditPanel(c);
			// 交给主菜单生成panel
			MainMenuBar.getInstance().handlePanel(cep);
		}
		else if(e.getSource() == shutButton){
			// 只是移除就行
			MainFrame.getInstance().center.remove(CiJiPanel.getInstance());
		}
		else if(e.getSource() == editButton){
			// Unlike the ciYun action, builds the editor from the derived CiPu and the menu bar's
			// current rhyme type.
			CiEditPanel cep = new CiEditPanel(CiJiManager.getCiPuFromCi(c),MainMenuBar.getInstance().getYunType());
			MainMenuBar.getInstance().handlePanel(cep);
		}
	}
}
