/*
 * Displays a ci pattern read-only with two buttons: one opens a CiEditPanel for the pattern in the
 * main frame's center and removes the WillTianCiPanel from it, the other fetches an example poem
 * by pattern name and type. The first example found splits the top area into two columns with the
 * example beside the pattern; later lookups only replace the example text.
 */
package org.melnelin.bxp.ui.cipu;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import org.melnelin.bxp.ciji.Example;
import org.melnelin.bxp.cipu.CiPu;
import org.melnelin.bxp.ui.main.MainFrame;
import org.melnelin.bxp.ui.main.MainMenuBar;
import org.melnelin.tools.ui.ComponentManager;
import org.melnelin.tools.ui.HTextArea;

public class ShowCiPuPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	private JPanel bottomPanel = new JPanel();
	private HTextArea jta = new HTextArea();
	private HTextArea exampleArea = new HTextArea();
	private JScrollPane jsp = new JScrollPane(jta);
	private JButton useCiPuButton = new JButton("填此格");
	private JPanel topPanel = new JPanel();
	private JButton viewExampleButton = new JButton("查看示例");
	private CiPu cp;
	/**
	 * Becomes true after the first successful example lookup, so the example column is added only
	 * once.
	 */
	private boolean isChange = false;

	public ShowCiPuPanel(CiPu cp) {
		this.cp = cp;
		init();
	}

	public void init() {
		this.setLayout(new BorderLayout());
		this.setBorder(new TitledBorder("词谱-" + cp.getCiPaiName() + "-"
				+ cp.getType()));

		jta.setBorder(new TitledBorder("词谱"));
		jta.setEditable(false);
		jta.setText(cp.toString());

		exampleArea.setEditable(false);

		topPanel.setLayout(new BorderLayout());
		topPanel.add(jsp, BorderLayout.CENTER);
		add(topPanel, BorderLayout.CENTER);

		viewExampleButton.addActionListener(this);
		useCiPuButton.addActionListener(this);
		this.bottomPanel.add(useCiPuButton);
		this.bottomPanel.add(viewExampleButton);
		this.add(bottomPanel, BorderLayout.SOUTH);
	}

	public void edit() {
		CiEditPanel cep = new CiEditPanel(cp, MainMenuBar.getInstance()
				.getYunType());

		// 使用菜单中最新选择的常用字类型
		MainFrame.getInstance().center.add(cep, cep.getPanelName());
		MainFrame.getInstance().center.setSelectedComponent(cep);
		// The new editor is added and selected before the chooser panel is removed.
		MainFrame.getInstance().center.remove(WillTianCiPanel.getInstance());

	}

	public void showExample() {
		String ciPaiName = cp.getCiPaiName();
		String result = Example.getCiFromCiPaiName(ciPaiName, cp.getType());

		// A missing example leaves the layout and any earlier example text untouched.
		if (result == null) {
			ComponentManager.msgBox("未找到示例");
		} else {
			exampleArea.setText(result);

			if (!isChange) {

				topPanel.setLayout(new GridLayout(1, 2, 5, 5));
				JPanel jpl = new JPanel();
				jpl.setLayout(new BorderLayout());// 用一个JPanel承载示例区
				exampleArea.setBorder(new TitledBorder("示例"));
				jpl.add(new JScrollPane(exampleArea), BorderLayout.CENTER);
				topPanel.add(jpl);
				// validate() re-lays out the panel so the newly added column appears.
				this.validate();
			}
			isChange = true;
		}

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == useCiPuButton) {
			edit();
		} else {
			if (e.getSource() == viewExampleButton) {
				showExample();
			}
		}
	}
}
