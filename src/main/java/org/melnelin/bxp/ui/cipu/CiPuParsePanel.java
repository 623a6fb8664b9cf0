/*
 * Gives the main window a single shared panel titled 词句解析 that contains no components and always
 * agrees to close.
 */
package org.melnelin.bxp.ui.cipu;

import javax.swing.JPanel;

import org.melnelin.bxp.ui.main.MainPanel;

/**
 * 用于解析一首已有的词
 * 
 */
public class CiPuParsePanel extends JPanel implements MainPanel
{

	private static final long serialVersionUID = 1L;

	/**
	 * Created on the first call and returned unchanged on every later call.
	 */
	public static CiPuParsePanel getInstance()
	{
		if (instance == null)
		{
			// Locks on the public boxed Integer lock, which other code can also reach.
			synchronized (lock)
			{
				if (instance == null)
				{
					instance = new CiPuParsePanel();
				}
			}
		}
		return instance;
	}



	public static CiPuParsePanel instance;
	public static Integer lock = 0;

	private CiPuParsePanel()
	{

	}


	@Override
	public boolean canClose()
	{
		return true;
	}

	@Override
	public String getPanelName()
	{
		return "词句解析";
	}
}
