/*
 * Drives the tray's click handler through the shared test UI: once the tray stock holds something,
 * a first click shows the welcome message and leaves the stock empty, and a later click shows the
 * hidden main window again without adding a message.
 */
package org.melnelin.bxp.ui.tray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.melnelin.bxp.TestUi;
import org.melnelin.bxp.ui.main.MainFrame;

public class TrayTest {

	@Test
	public void theFirstClickWelcomesAndTheNextShowsTheWindow() {
		TestUi.start();
		// Waits off the event thread until the stock is filled, so that its emptying by the first
		// click can be asserted.
		TestUi.waitFor(() -> !TrayStock.getInstance().isEmpty());
		TestUi.edt(() -> {
			MainTray.getInstance().handleClick();
			assertEquals("欢迎使用白香谱！", TestUi.messages.get(TestUi.messages.size() - 1));
			assertTrue(TrayStock.getInstance().isEmpty());

			MainFrame.getInstance().setVisible(false);
			MainTray.getInstance().handleClick();
			assertTrue(MainFrame.getInstance().isVisible());
			// Exactly one message overall: the welcome from the first click and none from the
			// second.
			assertEquals(1, TestUi.messages.size());
		});
	}
}
