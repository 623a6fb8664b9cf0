/*
 * Keeps one panel that lists poem collections on the left and shows the selected poem on the
 * right. The collection names come from ConfigReader. Picking a collection loads it through
 * ShiJiManager and fills the poem list, along with a map from row index to Poem. Picking a poem
 * looks it up in that map and shows its info line, text and remark. The buttons all pass through
 * actionPerformed: delete a poem, show a poem or a collection as text (and optionally write it to
 * a file), or open CreateJiFrame, whose flow can add a name back through addShiJiNameIntoList. The
 * button actions read currentShiJi and currentPoem, which only the two list listeners set.
 */
package org.melnelin.bxp.ui.poem;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.melnelin.bxp.config.ConfigReader;
import org.melnelin.bxp.io.poem.ShiJiManager;
import org.melnelin.bxp.poem.Poem;
import org.melnelin.bxp.poem.ShiJi;
import org.melnelin.bxp.ui.ciji.CreateJiFrame;
import org.melnelin.bxp.ui.ciji.ShowContentWindow;
import org.melnelin.bxp.ui.main.MainPanel;
import org.melnelin.tools.ui.ComponentManager;
import org.melnelin.tools.ui.HTextArea;

/**
 * 诗集面板
 */
public class ShiJiPanel extends JPanel implements MainPanel, ActionListener
{
	private static final long serialVersionUID = 1L;
	public static ShiJiPanel instance;
	private static final Integer LOCK = 1;

	/**
	 * Builds the panel lazily; the second null check inside the lock keeps two threads that both
	 * saw null from building two panels.
	 */
	public static ShiJiPanel getInstance()
	{
		if (instance == null)
		{
			synchronized (LOCK)
			{
				if (instance == null)
				{
					instance = new ShiJiPanel();
				}
			}
		}
		return instance;
	}

	private JSplitPane center = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	private JPanel leftPanel = new JPanel();
	private JPanel rightPanel = new JPanel();
	private JPanel leftTopPanel = new JPanel();
	private JPanel leftBottomPanel = new JPanel();
	private JPanel ltBtnPanel = new JPanel();
	private JPanel lbBtnPanel = new JPanel();

	JButton deleteShiBtn = new JButton("删除诗");
	JButton newShiJiBtn = new JButton("新诗集");
	JButton shiJiToTXTBtn = new JButton("生成文本");
	JButton shiToTXTBtn = new JButton("生成文本");

	private JList shiJiList = new JList();
	private DefaultListModel shiJiListModel;
	private JList shiList = new JList();
	private DefaultListModel shiListModel;
	private HTextArea poemArea = new HTextArea();
	private HTextArea remarkArea = new HTextArea();
	private JLabel infoLabel = new JLabel(" ");
	private JPanel poemPanel = new JPanel();
	private ShiJi currentShiJi;
	private Poem currentPoem;
	private Map<Integer, Poem> currentPoemMap;

	private ShiJiPanel()
	{
		ltBtnPanel.add(newShiJiBtn);
		ltBtnPanel.add(shiJiToTXTBtn);
		lbBtnPanel.add(deleteShiBtn);
		lbBtnPanel.add(shiToTXTBtn);

		leftTopPanel.setLayout(new BorderLayout());
		leftTopPanel.setBorder(new TitledBorder("选择诗集："));
		leftTopPanel.add(new JScrollPane(shiJiList), BorderLayout.CENTER);
		leftTopPanel.add(ltBtnPanel, BorderLayout.SOUTH);

		leftBottomPanel.setLayout(new BorderLayout());
		leftBottomPanel.setBorder(new TitledBorder("选择诗："));
		leftBottomPanel.add(new JScrollPane(shiList), BorderLayout.CENTER);
		leftBottomPanel.add(lbBtnPanel, BorderLayout.SOUTH);

		leftPanel.setLayout(new GridLayout(2, 1, 5, 5));
		leftPanel.add(leftTopPanel);
		leftPanel.add(leftBottomPanel);

		rightPanel.setLayout(new BorderLayout());
		poemArea.setEditable(false);
		remarkArea.setEditable(false);

		infoLabel.setBorder(new TitledBorder("信息："));
		rightPanel.add(infoLabel, BorderLayout.NORTH);
		poemArea.setBorder(new TitledBorder("内容："));
		remarkArea.setBorder(new TitledBorder("备注："));

		poemPanel.setLayout(new GridLayout(1, 2, 10, 10));
		poemPanel.add(new JScrollPane(poemArea));
		poemPanel.add(new JScrollPane(remarkArea));
		rightPanel.add(poemPanel, BorderLayout.CENTER);

		setLayout(new BorderLayout());
		add(center, BorderLayout.CENTER);
		// The divider starts 186 pixels from the left; resize weight 0 gives all extra width to
		// the right pane when the panel grows.
		center.setDividerLocation(186);
		center.setDividerSize(15);
		center.setResizeWeight(0);
		center.setOneTouchExpandable(true);
		center.setRightComponent(rightPanel);
		center.setLeftComponent(leftPanel);

		deleteShiBtn.addActionListener(this);
		newShiJiBtn.addActionListener(this);
		shiJiToTXTBtn.addActionListener(this);
		shiToTXTBtn.addActionListener(this);

		// Runs after the layout is built, because it sets models and listeners on lists that must
		// already exist.
		initList();
	}

	/**
	 * 初始化诗集
	 */
	private void initList()
	{
		shiJiListModel = new DefaultListModel();
		shiListModel = new DefaultListModel();
		currentPoemMap = new HashMap<>();
		int i = 0;
		// Names are added in the order the configured set iterates.
		for (String name : ConfigReader.getInstance().getShiJiSet())
		{
			shiJiListModel.add(i++, name);
		}
		shiJiList.setModel(shiJiListModel);
		shiList.setModel(shiListModel);

		shiJiList.addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent e)
			{
				String shiJiName = (String) shiJiList.getSelectedValue();
				// Every selection change reloads the collection by name and rebuilds both the rows
				// and the map from scratch.
				currentShiJi = ShiJiManager.getShiJiByName(shiJiName);
				shiListModel.clear();
				currentPoemMap.clear();
				int i = 0;
				for (Poem p : currentShiJi.getPoemList())
				{
					// The row text is the name, plus "·" and the title when the title is not
					// empty; name "A" with title "B" gives "A·B", and an empty title gives "A".
					shiListModel.add(i, p.getName() + (p.getTitle().equals("") ? "" : "·" + p.getTitle()));
					// The key equals the row index, so a selected index in shiList maps straight
					// back to its Poem.
					currentPoemMap.put(i, p);
					i++;
				}
			}
		});

		shiList.addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent e)
			{
				// With no selection the index is -1, which is never a key, so currentPoem becomes
				// null and the right pane keeps its last text.
				int i = shiList.getSelectedIndex();
				currentPoem = currentPoemMap.get(i);
				if (currentPoem != null)
				{
					handlePoem(currentPoem);
				}
			}
		});
	}

	/**
	 * 显示处理一首诗
	 * @param p 一首诗对象
	 */
	private void handlePoem(Poem p)
	{
		StringBuilder sb = new StringBuilder();
		// A title of "无题" is left out of the info line; type and date are always shown.
		if (!p.getTitle().equals("无题"))
		{
			sb.append("标题：" + p.getTitle());
		}
		sb.append("      用格：");
		sb.append(p.getType());
		sb.append("      作于：");
		sb.append(p.getDate());
		infoLabel.setText(sb.toString());
		poemArea.setText(p.toString());
		remarkArea.setText(p.getRemark());
	}

	private void shiToTXT()
	{
		if (currentPoem == null)
		{
			ComponentManager.msgBox("请选择一首诗");
		}
		else
		{
			// The text window is always shown; a file is written only when the configured flag is
			// set.
			ShowContentWindow.getInstance().showContent(currentPoem.toString());

			if (ConfigReader.getInstance().isMadeTXTFileWhenShowCiJi())
			{
				// Writes to "ciji/<poem name>.txt" relative to the working directory, replacing
				// any file of that name; an IOException is only printed, and the window has
				// already been shown.
				try (BufferedWriter bw = new BufferedWriter(new FileWriter("ciji/" + currentPoem.getName() + ".txt")))
				{
					bw.write(currentPoem.toString());
					bw.flush();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	private void shiJiToTXT()
	{
		if (currentShiJi == null)
		{
			ComponentManager.msgBox("请选择一个诗集");
		}
		else
		{
			ShowContentWindow.getInstance().showContent(currentShiJi.toString());

			if (ConfigReader.getInstance().isMadeTXTFileWhenShowCiJi())
			{
				// Same path rule as for a single poem, keyed by the collection name.
				try (BufferedWriter bw = new BufferedWriter(new FileWriter("ciji/" + currentShiJi.getName() + ".txt")))
				{
					bw.write(currentShiJi.toString());
					bw.flush();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	private void createShiJi()
	{
		// The create type is set before clearing and showing, so the shared frame opens in
		// collection mode.
		CreateJiFrame.getInstance().setCreateType(CreateJiFrame.SJ);
		CreateJiFrame.getInstance().clear();
		CreateJiFrame.getInstance().setVisible(true);
	}

	public void addShiJiNameIntoList(String name)
	{
		// Appends to the end of the list, after the names loaded from the configuration.
		shiJiListModel.addElement(name);
	}

	private void deletePoem()
	{
		if (currentPoem == null)
		{
			ComponentManager.msgBox("请选择一首诗");
		}
		else
		{
			// No, cancel or closing the dialog keeps the poem.
			if (JOptionPane.showConfirmDialog(null, "你确定删除吗？") == JOptionPane.YES_OPTION)
			{
				// Removes the poem from storage first, then removes the row at the selected index
				// from the list; the rows after it move up, so the map is keyed anew.
				ShiJiManager.removePoem(currentShiJi, currentPoem);
				int i = shiList.getSelectedIndex();
				shiListModel.remove(i);
				currentPoemMap.clear();
				for (Poem p : currentShiJi.getPoemList())
				{
					// Using the map size before each put gives keys 0, 1, 2… in getPoemList order,
					// the same numbering the collection listener builds.
					currentPoemMap.put(currentPoemMap.size(), p);
				}
			}
		}
	}

	@Override
	public boolean canClose()
	{
		// The panel never blocks closing.
		return true;
	}

	@Override
	public String getPanelName()
	{
		return "诗集";
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Buttons are told apart by comparing the event source with each button field.
		if (e.getSource() == deleteShiBtn)
		{
			deletePoem();
		}
		else if (e.getSource() == shiJiToTXTBtn)
		{
			shiJiToTXT();
		}
		else if (e.getSource() == shiToTXTBtn)
		{
			shiToTXT();
		}
		else if (e.getSource() == newShiJiBtn)
		{
			createShiJi();
		}

	}
}
