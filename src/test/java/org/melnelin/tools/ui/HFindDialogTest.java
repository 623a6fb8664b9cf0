/*
 * Opens HFindDialog from a text area with Ctrl+F and checks that repeated Enter in the find field
 * selects successive matches, that replace acts on the current match, and that a missing string is
 * reported.
 */
package org.melnelin.tools.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.melnelin.bxp.TestUi.click;
import static org.melnelin.bxp.TestUi.field;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.Test;
import org.melnelin.bxp.TestUi;

public class HFindDialogTest {

	@Test
	public void enterFindsEachPlaceInTurnAndReplaceChangesTheFind() {
		TestUi.watchDialogs();
		TestUi.edt(() -> {
			HTextArea area = new HTextArea("大江东去，浪淘尽，千古风流人物。\n故垒西边，人道是，三国周郎赤壁。");
			area.setCaretPosition(0);
			// Calls keyPressed directly with a built Ctrl+F event instead of dispatching it, so no
			// focus is needed.
			area.keyPressed(new KeyEvent(area, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_F, 'f'));
			HFindDialog find = HFindDialog.getInstance();
			assertTrue(find.isVisible());
			HTextField findField = field(find, "findField");

			findField.setText("，");
			findField.postActionEvent();
			// With the caret at 0, the first "，" is at index 4 and the next at 8.
			assertEquals(4, area.getSelectionStart());
			findField.postActionEvent();
			assertEquals(8, area.getSelectionStart());

			((HTextField) field(find, "replaceField")).setText("、");
			click(find, "replaceBtn");
			// Only the second comma, at index 8 and currently selected, is replaced.
			assertEquals("大江东去，浪淘尽、千古风流人物。", area.getText().split("\n")[0]);

			findField.setText("赤兔");
			findField.postActionEvent();
			assertTrue(TestUi.said("未找到字符串\"赤兔\""));
		});
	}
}
