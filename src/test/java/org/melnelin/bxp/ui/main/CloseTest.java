/*
 * Checks the menu's close and exit items and closing the window. shutItem removes only the
 * selected tab, exitItem hides the frame but keeps its tabs, and closing the frame with an unsaved
 * writing panel asks first and stays shown on No. Exit-on-close is turned on only inside the
 * second test and set back to false in finally.
 */
package org.melnelin.bxp.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.melnelin.bxp.TestUi.click;

import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.junit.Test;
import org.melnelin.bxp.TestUi;
import org.melnelin.bxp.config.ConfigReader;
import org.melnelin.bxp.ui.cipu.WriteCiPuPanel;
import org.melnelin.bxp.ui.config.ConfigPanel;

public class CloseTest {

	@Test
	public void closeCurrentClosesTheSelectedTabAndExitHidesTheWindow() {
		TestUi.start();
		TestUi.edt(() -> {
			JTabbedPane center = MainFrame.getInstance().center;
			click(MainMenuBar.getInstance(), "configItem");
			click(MainMenuBar.getInstance(), "helpItem");
			// helpItem was opened last and is selected, so the config panel is selected on purpose
			// to show that the selected tab is the one closed.
			center.setSelectedComponent(ConfigPanel.getInstance());
			int tabs = center.getTabCount();

			click(MainMenuBar.getInstance(), "shutItem");
			assertEquals(tabs - 1, center.getTabCount());
			assertEquals(-1, center.indexOfComponent(ConfigPanel.getInstance()));
			// With the config tab gone, the help panel is the last tab.
			assertEquals(HelpPanel.getInstance(), center.getComponentAt(center.getTabCount() - 1));

			click(MainMenuBar.getInstance(), "exitItem");
			assertFalse(MainFrame.getInstance().isVisible());
			assertEquals(tabs - 1, center.getTabCount());
		});
	}

	@Test
	public void closingTheWindowToExitCanBeDeclined() {
		TestUi.start();
		ConfigReader.getInstance().setExitWhenClose(true);
		try {
			TestUi.edt(() -> {
				MainFrame frame = MainFrame.getInstance();
				frame.setVisible(true);
				WriteCiPuPanel unsaved = new WriteCiPuPanel();
				MainMenuBar.getInstance().handlePanel(unsaved);
				// The next confirm dialog is answered No.
				TestUi.answerNext(JOptionPane.NO_OPTION);
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
				// Visibility is read before the unsaved panel is removed and the frame shown
				// again. The checks come after that clean-up, so a failure still leaves a shown
				// frame without the panel.
				boolean shown = frame.isVisible();
				frame.center.remove(unsaved);
				frame.setVisible(true);
				assertTrue(TestUi.said("你的工作还没完成"));
				assertTrue(shown);
			});
		} finally {
			// Set back in finally so later tests do not exit on close.
			ConfigReader.getInstance().setExitWhenClose(false);
		}
	}
}
