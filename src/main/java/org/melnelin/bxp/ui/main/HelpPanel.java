/*
 * Builds the help screen that is shown as one tab of the main window. It holds a titled area with
 * a right-side tabbed pane of three read-only help pages, plus a button bar whose close button
 * takes the panel back out of the main window. The constructor runs the three init methods before
 * placing their panels into the tabs. Clicks from both buttons come back through actionPerformed
 * on this same object. One shared instance is created on the first request and kept in a static
 * field, and the close handler uses that field to find the panel to remove.
 */
package org.melnelin.bxp.ui.main;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

import org.melnelin.bxp.desktop.DesktopManager;
import org.melnelin.tools.ui.HTextArea;

public class HelpPanel extends JPanel implements MainPanel,ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the shared panel once getInstance has run, and stays null until then.
	 */
	public static HelpPanel instance;
	
	/**
	 * Creates the panel on the first call and returns that same object on every later call, so the
	 * help tab is built only once however often it is asked for.
	 */
	public static HelpPanel getInstance(){
		if(instance==null)
			instance = new HelpPanel();
		return instance;
	}
	
	/**
	 * Tabs sit on the right edge, and the help pages appear as tabs in the order the constructor
	 * adds them.
	 */
	private JTabbedPane center = new JTabbedPane(JTabbedPane.RIGHT);						//中间选项卡
	private JPanel topPanel = new JPanel();
	private JPanel conceptPanel = new JPanel();												//关于概念的选项卡
	private JPanel attentionPanel = new JPanel();											//关于注意办法的选项卡
	private JPanel aboutBugPanel = new JPanel();											//关于BUG修改状态的选项卡
	
	private JPanel buttonPanel = new JPanel();
	private JButton closeButton = new JButton("关闭窗口");									//关闭此窗口
	private JButton authorButton = new JButton("给作者留言");
	
	/**
	 * Field initializers have already built every panel and button, so the init methods below only
	 * need to fill them in.
	 */
	public HelpPanel(){
		closeButton.addActionListener(this);
		
		initConceptPanel();																	//初始化“概念”选项卡
		initAttentionPanel();																//初始化“注意办法”选项卡
		initAboutPanel();																	//初始化“关于BUG”选项卡
		
		setLayout(new BorderLayout());
		// The first two pages go inside scroll panes. The bug page is added directly because its
		// text area already scrolls inside aboutBugPanel.
		center.add(new JScrollPane(conceptPanel),"几个概念");
		center.add(new JScrollPane(attentionPanel),"一些技巧");
		center.add(aboutBugPanel,"关于BUG");
		
		topPanel.setBorder(new TitledBorder("帮助"));
		topPanel.setLayout(new BorderLayout());
		topPanel.add(center,BorderLayout.CENTER);
		
		buttonPanel.setBorder(new TitledBorder("操作"));
		buttonPanel.add(closeButton);
		
		add(topPanel,BorderLayout.CENTER);
		add(buttonPanel,BorderLayout.SOUTH);
	}
	
	/**
	 * 初始化“概念”选项卡
	 * 
	 */
	public void initConceptPanel(){
		//组件声明
		HTextArea controversialWordArea = new HTextArea();
		HTextArea pingZeControversialWordArea = new HTextArea();
		HTextArea yunModelArea = new HTextArea();
		
		controversialWordArea.setLineWrap(true);
		pingZeControversialWordArea.setLineWrap(true);
		yunModelArea.setLineWrap(true);
		//初始化文本域内容
		controversialWordArea.setText(
				"争议字，大约可等同于现在常说的多音字。\n" +
				"如果一个字有不止一个韵模板（韵模板见下），那么这个字被判定为争议字。\n" +
				"争议字的出现使程序对韵律的判断更具挑战性：程序必须花时间去猜测填词者想用的是一个字的哪一个韵模板。\n" +
				"在你用的字是争议字的时候，如果这个字不是韵脚字，则分别看这个字的多个韵模板的平仄有没有合律的，" +
				"程序在这里的判断是宽大的，你不会因为用了争议字致使词不能保存，程序默认用户可以正确认识自己用的字。");
		pingZeControversialWordArea.setText(
				"和争议字稍有不同，平仄争议字是表示一个字在平仄方面有争议。\n" +
				"当然，一个字作为平仄争议字的前提是它是一个争议字，并且它所属的两个韵模板的平仄不同，则它是平仄争议字。\n" +
				"当填词的时候，如果填词者使用的一个字是平仄争议字，则程序默认填词者使用的是平仄与词谱相对的韵模板。\n" +
				"如“春花秋月何时了”，当用户要以“了”字作韵模板解析时，由于在这个字上只能叶仄韵，" +
				"所以会被动选择“第八部，仄”为《虞美人》第一次换韵的韵模板。");
		yunModelArea.setText(
				"一个韵模板包括两个组成部分：韵部和平仄。\n" +
				"一个韵模板即是一次换韵中公用的用韵类型，它可以以一个字为解析模型，前提是这个字不是争议字。\n" +
				"事实上正是争议字导致了用韵模型不能是字，只能是目前我解释的这个概念。\n" +
				"比如“春花秋月何时了”，“了”字是争议字，则用它当韵脚时程序不知道需要用它的哪个韵部作为后面用韵的参考，" +
				"于是就需要解析出“了”字有哪些读音，分别由这些读音构造出不同的韵模板，再把韵模板交给一个换韵用作参考。");
		controversialWordArea.setEditable(false);
		pingZeControversialWordArea.setEditable(false);
		yunModelArea.setEditable(false);
		//初始化“几个概念”
		conceptPanel.setLayout(new GridLayout(3,1,10,10));
		JPanel controversialWordPanel = new JPanel();
		JPanel pingZeControversialWordPanel = new JPanel();
		JPanel yunModelPanel = new JPanel();
		controversialWordPanel.setLayout(new BorderLayout());
		pingZeControversialWordPanel.setLayout(new BorderLayout());
		yunModelPanel.setLayout(new BorderLayout());
		controversialWordPanel.setBorder(new TitledBorder("争议字"));
		controversialWordPanel.add(new JScrollPane(controversialWordArea),BorderLayout.CENTER);
		pingZeControversialWordPanel.setBorder(new TitledBorder("平仄争议字"));
		// No constraint is given here, and BorderLayout then places the scroll pane in CENTER, the
		// same as the other two boxes.
		pingZeControversialWordPanel.add(new JScrollPane(pingZeControversialWordArea));
		yunModelPanel.setBorder(new TitledBorder("韵模板"));
		yunModelPanel.add(new JScrollPane(yunModelArea),BorderLayout.CENTER);
		conceptPanel.add(controversialWordPanel);
		conceptPanel.add(pingZeControversialWordPanel);
		conceptPanel.add(yunModelPanel);
	}
	
	/**
	 * 初始化“一些技巧”选项卡
	 * 
	 */
	public void initAttentionPanel(){
		// Rows are fixed at 12 to match the labels below. GridLayout works out the columns as
		// (labels + 11) / 12, so a 13th label would give (13 + 11) / 12 = 2 columns.
		attentionPanel.setLayout(new GridLayout(12,1,5,5));
		attentionPanel.add(new JLabel("你可以在输入窗口中敲回车以打开设置韵模板对话框"));
		attentionPanel.add(new JLabel("请及时设置你的默认词集名字，以减少填完词后进行不必要的操作"));
		attentionPanel.add(new JLabel("在你进行过几次新建词谱操作后建议你重启程序以节约内存"));
		attentionPanel.add(new JLabel("有一些设置可能程序重启后才会有效，所以当发现操作未及时响应时，尝试重启程序"));
		attentionPanel.add(new JLabel("你可以在打开词集面板中选定一首词或一个词集生成TXT文本"));
		attentionPanel.add(new JLabel("你可以在设置面板时选择生成词集或词文本时是否同时生成TXT文件，生成文件在“ciji”目录下"));
		attentionPanel.add(new JLabel("你可以把自己检查过的词谱文件发给作者，作者可能会在下个版本引用它"));
		attentionPanel.add(new JLabel("当你损坏了某些文件或其他原因导致程序不能正常打开时，尝试删除目录下config.config文件后再启动程序"));
		attentionPanel.add(new JLabel("由于要使新韵和正韵执行同样的标准，所以在韵表里把入声字简单地归为仄字，只喜欢入声字的朋友见谅"));
		attentionPanel.add(new JLabel("你可以使用写出词谱选项来创建自己喜欢的词谱或在原有词谱上追加一格"));
		attentionPanel.add(new JLabel("关闭主界面时不会弹出提示，请保证每个选项卡上的工作都是已完成的"));
		attentionPanel.add(new JLabel("追加词谱的一格时切记不要将格名与前面已存在的格名重复，否则会造成程序无法读取"));
	}
	
	/**
	 * 初始化“关于BUG”选项卡
	 * 
	 */
	public void initAboutPanel(){
		// The listener is registered here rather than in the constructor. Running this method a
		// second time would add a second listener and a second set of components, so it should run
		// once per panel.
		authorButton.addActionListener(this);
		aboutBugPanel.setLayout(new BorderLayout());
		HTextArea bugArea = new HTextArea();
		JPanel jp = new JPanel();
		bugArea.setEditable(false);
		bugArea.setLineWrap(true);
		
		bugArea.setText("由于作者精力和能力有限，程序必然会有许多BUG，先向各位用户道歉。\n" +
			"首先说明一个比较大的BUG：换韵BUG，如《虞美人》一词四换韵，平仄间韵，这样程序可以正常处理。但还有的在一韵内换韵的，" +
			"如“……寂寞梧桐深院锁清秋。剪不断，理还乱，是离愁”，这种是一韵中换韵，换完一次后再用回前韵。由于最初设计上的失误，" +
			"填此类词时后面的韵和前面的就间断了，就是说“理还乱”后面可以随便换平韵而不用前面的韵，程序也不会报错。如果修改此BUG动的手术太大，" +
			"所以希望用户填写此类词时自己注意下就好。\n" +
			"还有一些小BUG如争议字而非韵模板争议的入韵脚，程序还是会让用户选择用哪个韵模板。比如“雕栏太砌应犹在”，“在”字在韵模板上并不争议，" +
			"但程序还是会让你选择用哪个韵模板，但不影响程序执行，所以也没有修改。\n" +
			"由于词谱和正韵新韵内容都是手动录入的，不可避免存在一些录入错误，用户可以自己手动更改这些内容。韵在目录下的“yun”文件夹下，" +
			"词谱在目录下“cipu”文件夹下，用户一看就明了。\n" +
			"另外烦请用户发现错误后及时通知作者，这样可以使BUG在下个版本得到修正。");
		jp.add(authorButton);
		aboutBugPanel.add(new JLabel("关于BUG"),BorderLayout.NORTH);
		aboutBugPanel.add(new JScrollPane(bugArea),BorderLayout.CENTER);
		aboutBugPanel.add(jp,BorderLayout.SOUTH);
	}
	
	/**
	 * Always allows closing, since every text area here is read-only and there is no input to
	 * lose.
	 */
	@Override
	public boolean canClose(){
		return true;
	}
	
	@Override
	public String getPanelName() {
		return "帮助";
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Sources are compared by identity against the two buttons, and any other source is
		// ignored.
		if(e.getSource() == closeButton){																					//关闭本窗口
			// Removes the panel returned by getInstance from the main window's center container,
			// so the help tab has to be opened through getInstance for this to take it away.
			MainFrame.getInstance().center.remove(HelpPanel.getInstance());
		}else if(e.getSource() == authorButton){
			// Passes a fixed web address to DesktopManager.browse when the message button is
			// pressed.
			DesktopManager.browse("http://author.example/board");
		}
		
	}

}
