/*
 * Shows a small dialog for choosing between the two rhyme models read from a controversial
 * character, and on confirm stores the chosen one in the JuPanel's shared HuanYunPanel. The
 * constructor builds and shows it through init; JDialog's no-argument constructor makes it
 * modeless, so the caller continues before a choice is made. Picking a radio button only updates
 * the two labels; the model is read from the selected button when OK fires, and cancel closes
 * without changing anything.
 */
package org.melnelin.bxp.ui.cipu;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.melnelin.bxp.yun.YunModel;
import org.melnelin.tools.ui.ComponentManager;

public class SelectYunModelDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;
	private YunModel ym1;// 争议字两个信息组得到的韵部与平仄
	private YunModel ym2;

	private JLabel pingZeLabel = new JLabel();
	private JLabel yunBuLabel = new JLabel();

	private JButton OKButton = new JButton("选择");
	private JButton cancelButton = new JButton("取消");

	private JPanel topLeftPanel = new JPanel();
	private JPanel topRightPanel = new JPanel();

	private JPanel topPanel = new JPanel();
	private JPanel underPanel = new JPanel();

	private ButtonGroup bg = new ButtonGroup();

	private JRadioButton ym1Button = new JRadioButton("韵模板一：", true);
	private JRadioButton ym2Button = new JRadioButton("韵模板二：");

	private JuPanel jp;

	protected SelectYunModelDialog() {
		init();
	}

	public SelectYunModelDialog(JuPanel jp, YunModel ym1, YunModel ym2) {
		this.jp = jp;
		this.ym1 = ym1;
		this.ym2 = ym2;
		init();
	}

	public void init() {
		setTitle("请选择一个韵模板");
		setLayout(new BorderLayout());

		setSize(200, 150);

		// 设置JLabel显示
		pingZeLabel.setText(ym1.getPingZe());
		yunBuLabel.setText(ym1.getYunBu());

		OKButton.addActionListener(this);
		cancelButton.addActionListener(this);

		ym1Button.addActionListener(this);
		ym2Button.addActionListener(this);

		// The group keeps exactly one reading selected; ym1Button starts selected, matching the
		// labels filled from ym1 above.
		bg.add(ym1Button);
		bg.add(ym2Button);

		topLeftPanel.setLayout(new GridLayout(2, 1, 5, 5));
		topLeftPanel.add(ym1Button);
		topLeftPanel.add(ym2Button);

		topRightPanel.setLayout(new GridLayout(2, 1, 5, 5));
		topRightPanel.add(yunBuLabel);
		topRightPanel.add(pingZeLabel);

		underPanel.add(OKButton);
		underPanel.add(cancelButton);

		topPanel.setLayout(new BorderLayout());
		topPanel.add(topLeftPanel, BorderLayout.WEST);
		topPanel.add(topRightPanel, BorderLayout.CENTER);

		add(topPanel, BorderLayout.CENTER);
		add(underPanel, BorderLayout.SOUTH);

		ComponentManager.moveToCenter(this); // 移至窗口中央
		// Shown last, after layout and centering; as the dialog is modeless this returns at once.
		setVisible(true);
	}

	public YunModel select() {
		if (ym1Button.isSelected()) {
			return ym1;
		}
		// ym2 whenever ym1's button is not selected.
		return ym2;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == OKButton) {

			YunModel ym = select();
			// Replaces any model already in hyp; later rhyme checks that read hyp compare against
			// it.
			jp.hyp.setYunModel(ym);
			dispose();

		} else if (e.getSource() == cancelButton) {
			dispose();

		} else if (e.getSource() == ym1Button) {
			pingZeLabel.setText(ym1.getPingZe());
			yunBuLabel.setText(ym1.getYunBu());

		} else if (e.getSource() == ym2Button) {
			pingZeLabel.setText(ym2.getPingZe());
			yunBuLabel.setText(ym2.getYunBu());
		}

	}
}
