/*
 * Lets the user view and edit the shared tune-name redirect table in CiPaiNameRedirector.pro. Each
 * key is a source tune name and its value is the tune name it maps to. The left side lists the
 * keys and shows the selected key's target, while the right side shows every key=value pair above
 * the source and target fields. Adding goes through handleRedirect: it validates the pair, follows
 * the target's existing chain to its end with redirectToEnd, and passes the result to redirect,
 * which stores it only if that tune's score exists. Every change calls load to rebuild both views
 * from the table.
 */
package org.melnelin.bxp.ui.cipu;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.melnelin.bxp.cipu.CiPaiNameRedirector;
import org.melnelin.bxp.cipu.CiPuManager;
import org.melnelin.bxp.ui.main.MainPanel;
import org.melnelin.tools.ui.ComponentManager;
import org.melnelin.tools.ui.HTextArea;
import org.melnelin.tools.ui.HTextField;

public class CiPaiRedirectPanel extends JPanel implements ActionListener, MainPanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * This is the same Properties object the redirector holds, not a copy, so edits here change
	 * the table that class reads.
	 */
	static Properties pro = CiPaiNameRedirector.pro;

	/**
	 * Creates the single panel on first use; the second null check inside the lock stops two
	 * threads that both saw null from building two instances.
	 */
	public static CiPaiRedirectPanel getInstance()
	{
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null)
				{
					instance = new CiPaiRedirectPanel();
				}
			}
		}
		return instance;
	}

	public static CiPaiRedirectPanel instance;
	private static Integer lock = 0;

	private JSplitPane center = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	private JPanel rightPanel = new JPanel();
	private JPanel leftPanel = new JPanel();
	JList ciPaiList = new JList();
	DefaultListModel cpListModel = new DefaultListModel();
	/**
	 * Key selected in the list, or null when nothing is selected; deleteCiPai acts on it.
	 */
	private String currentCiPai;
	private JPanel btnPanel = new JPanel();
	private JPanel listPanel = new JPanel();
	private JLabel infoLabel = new JLabel(" ");
	private HTextField sourceField = new HTextField(8);
	private HTextField targetField = new HTextField(8);
	private HTextArea ciPaiArea = new HTextArea();
	private JButton okBtn = new JButton("确定");
	private JButton deleteBtn = new JButton("删除");
	private JPanel topPanel = new JPanel();
	private JPanel areaPanel = new JPanel();

	private CiPaiRedirectPanel()
	{
		deleteBtn.addActionListener(this);
		okBtn.addActionListener(this);
		targetField.addActionListener(this);
		sourceField.addActionListener(this);
		this.setLayout(new BorderLayout());
		topPanel.setBorder(new TitledBorder("填入要定向的词牌："));
		topPanel.add(new JLabel("把："));
		topPanel.add(sourceField);
		topPanel.add(new JLabel("定向到："));
		topPanel.add(targetField);
		topPanel.add(okBtn);

		areaPanel.setLayout(new BorderLayout());
		areaPanel.setBorder(new TitledBorder("已重定向的词牌："));
		ciPaiArea.setEditable(false);
		ciPaiArea.setLineWrap(true);

		rightPanel.setLayout(new BorderLayout());
		areaPanel.add(new JScrollPane(ciPaiArea));
		rightPanel.add(areaPanel, BorderLayout.CENTER);
		rightPanel.add(topPanel, BorderLayout.NORTH);
		leftPanel.setLayout(new BorderLayout());
		btnPanel.add(deleteBtn);
		listPanel.setLayout(new BorderLayout());
		listPanel.setBorder(new TitledBorder("定向过的词牌："));
		listPanel.add(new JScrollPane(ciPaiList), BorderLayout.CENTER);
		listPanel.add(infoLabel, BorderLayout.SOUTH);
		leftPanel.add(listPanel, BorderLayout.CENTER);
		leftPanel.add(btnPanel, BorderLayout.SOUTH);
		this.add(center, BorderLayout.CENTER);
		// The left pane starts 186 pixels wide, and a resize weight of 0 gives all extra width to
		// the right pane.
		center.setDividerLocation(186);
		center.setDividerSize(15);
		center.setResizeWeight(0);
		center.setOneTouchExpandable(true);
		center.setRightComponent(rightPanel);
		center.setLeftComponent(leftPanel);
		// load runs before the selection listener is attached, so filling the list here reaches no
		// listener.
		load();
		ciPaiList.addListSelectionListener(new ListSelectionListener()
		{

			@Override
			public void valueChanged(ListSelectionEvent e)
			{
				currentCiPai = (String) ciPaiList.getSelectedValue();
				if (currentCiPai != null)
				{
					infoLabel.setText("定向到：" + pro.get(currentCiPai));
				}
			}
		});

	}

	private void load()
	{
		// Copies the key set into a Vector and iterates over that snapshot; keys come in whatever
		// order the Properties key set yields, not insertion order.
		Vector<String> keys = new Vector<String>((Set<String>) (Set<?>) pro.keySet());
		ciPaiArea.setText("");
		cpListModel.clear();
		int i = 0;
		for (String ciPai : keys)
		{
			// The running index keeps list rows in the same order as the text lines; keys a and b
			// give rows 0 and 1 and lines "a=..." then "b=...".
			cpListModel.add(i, ciPai);
			i++;
			ciPaiArea.append(ciPai);
			ciPaiArea.append("=");
			ciPaiArea.append(pro.get(ciPai).toString());
			ciPaiArea.append("\n");
		}
		ciPaiList.setModel(cpListModel);

	}

	private void deleteCiPai()
	{
		if (currentCiPai == null)
		{
			ComponentManager.msgBox("请选定一个词牌");
		}
		else
		{
			// After the key is removed, load rebuilds both views and the label goes back to a
			// single space, which keeps its height.
			pro.remove(currentCiPai);
			load();
			infoLabel.setText(" ");
		}
	}

	public boolean ciPaiNameInValue(String ciPaiName)
	{
		return pro.containsValue(ciPaiName);
	}

	public boolean ciPaiNameInKey(String ciPaiName)
	{
		return pro.containsKey(ciPaiName);
	}

	/**
	 * Follows the chain one entry per call and returns the first name that is not a key. With a→b
	 * and b→c, redirectToEnd("a") counts 2 hops and returns "c". Each hop raises numOfRedirect,
	 * which is not reset here, so callers zero it first as handleRedirect(String) does. On the
	 * 51st hop it shows a loop warning and returns null.
	 */
	public String redirectToEnd(String ciPaiName)
	{
		if (!pro.containsKey(ciPaiName))
		{
			return ciPaiName;
		}
		numOfRedirect++;
		String next = pro.getProperty(ciPaiName);// 下一个键值对中的key
		if (numOfRedirect > 50)
		{
			ComponentManager.msgBox("重定向次数过多，可能产生回路。\n请检查您要定向的目标词牌。");
			return null;
		}
		else
		{
			return redirectToEnd(next);
		}
	}

	/**
	 * Hop counter shared by every level of redirectToEnd's recursion.
	 */
	private int numOfRedirect;

	private String handleRedirect(String target)
	{
		// Zeroed before and after, so each resolution starts from 0 and a later direct call to
		// redirectToEnd does not inherit an old count.
		numOfRedirect = 0;
		String result = redirectToEnd(target);
		numOfRedirect = 0;
		return result;
	}

	private void handleRedirect()
	{
		String source = sourceField.getText();
		String target = targetField.getText();
		if (source.equals("") || target.equals(""))
		{
			ComponentManager.msgBox("源词牌和目标词牌都不能为空。");
		}
		else
		{
			// Rejecting a source that is already a key or already some entry's target, and
			// resolving the target to the end of its chain, means an entry added here never points
			// at a redirected name and no earlier entry comes to point at one.
			if (source.equals(target))
			{
				ComponentManager.msgBox("不能向自己进行定向！");
			}
			else if (ciPaiNameInKey(source))
			{
				ComponentManager.msgBox("源词牌已进行过定向！");
			}
			else if (ciPaiNameInValue(source))
			{
				ComponentManager.msgBox("源词牌是某条记录的定向结果，\n不能进行重定向！");
			}
			else
			{
				// A null end means the loop warning has already been shown, so nothing is stored.
				String end = handleRedirect(target);
				if (end == null)
					return;
				// When the target was itself redirected, the user is told and the field shows the
				// end name; with b→c, entering source→b stores source→c.
				if (!end.equals(target))
				{
					ComponentManager.msgBox("由于" + target + "已被定向过，所以\n" + source + "被重定向到：" + end);
					targetField.setText(end);
				}
				redirect(source, end);
			}
		}

	}

	private void redirect(String source, String target)
	{
		// The pair is stored only if CiPuManager has the target tune; otherwise the table is left
		// unchanged.
		if (CiPuManager.hasCiPu(target))
		{
			pro.put(source, target);
			load();
		}
		else
		{
			ComponentManager.msgBox("目标词牌不存在，请先创建需要的词牌！");
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// An action from the button or from either text field adds a redirect.
		if (e.getSource() == okBtn || e.getSource() == targetField || e.getSource() == sourceField)
		{
			handleRedirect();
		}
		else if (e.getSource() == deleteBtn)
		{
			deleteCiPai();
		}

	}

	@Override
	public boolean canClose()
	{
		return true;
	}

	@Override
	public String getPanelName()
	{
		return "词牌定向";
	}
}
