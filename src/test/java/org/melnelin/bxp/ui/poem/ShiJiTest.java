/*
 * Drives the 诗集 panel. A 诗集 made through the create dialog gets a file under ciji, and poems
 * inserted with ShiJiManager show in its list. Selecting a poem fills the info, text and remark;
 * export writes a txt file and shows it; delete removes the selected poem. The second test moves
 * the ciji folder away so creating a 诗集 cannot write, and checks the name is not registered.
 */
package org.melnelin.bxp.ui.poem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.melnelin.bxp.TestUi.click;
import static org.melnelin.bxp.TestUi.field;
import static org.melnelin.bxp.TestUi.items;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.Test;
import org.melnelin.bxp.TestUi;
import org.melnelin.bxp.config.ConfigReader;
import org.melnelin.bxp.io.poem.ShiJiManager;
import org.melnelin.bxp.poem.Poem;
import org.melnelin.bxp.poem.ShiJu;
import org.melnelin.bxp.ui.ciji.CreateJiFrame;
import org.melnelin.bxp.ui.ciji.ShowContentWindow;
import org.melnelin.bxp.ui.main.MainMenuBar;
import org.melnelin.tools.ui.HTextArea;
import org.melnelin.tools.ui.HTextField;

public class ShiJiTest {

	@Test
	public void aShiJiShowsItsPoemsMakesTextAndDeletes() throws Exception {
		TestUi.start();
		TestUi.edt(() -> {
			ShiJiPanel panel = ShiJiPanel.getInstance();
			MainMenuBar.getInstance().handlePanel(panel);
			CreateJiFrame dialog = CreateJiFrame.getInstance();
			// The steps for the dialog are queued before the click that opens it.
			TestUi.inNextDialog(() -> {
				((HTextField) field(dialog, "nameField")).setText("新诗集");
				((HTextField) field(dialog, "authorField")).setText("太白");
				click(dialog, "okButton");
			});
			click(panel, "newShiJiBtn");
			assertTrue(TestUi.said("创建成功"));
			assertTrue(new File("ciji/新诗集.shiji").exists());

			ShiJiManager.insertPoem(ShiJiManager.getShiJiByName("新诗集"), poem());
			Poem second = poem();
			second.setTitle("再题");
			ShiJiManager.insertPoem(ShiJiManager.getShiJiByName("新诗集"), second);
			JList<?> shiJiList = field(panel, "shiJiList");
			shiJiList.setSelectedValue("新诗集", false);
			JList<?> shiList = field(panel, "shiList");
			// Items are form·title, in insertion order.
			assertEquals(List.of("七绝·早发白帝城", "七绝·再题"), items(shiList.getModel()));
			shiList.setSelectedIndex(0);
			String info = ((JLabel) field(panel, "infoLabel")).getText();
			// Only the start of the year is checked, so the test holds on any day it runs.
			assertTrue(info, info.contains("标题：早发白帝城") && info.contains("用格：平起首句入韵") && info.contains("作于：20"));
			// The poem text is the title, the author, a blank line, and then the couplets.
			assertTrue(((HTextArea) field(panel, "poemArea")).getText().startsWith("早发白帝城\n太白\n\n朝辞白帝彩云间，千里江陵一日还。\n"));
			assertEquals("下江陵", ((HTextArea) field(panel, "remarkArea")).getText());

			click(panel, "shiToTXTBtn");
			assertTrue(ShowContentWindow.getInstance().jta.getText().contains("轻舟已过万重山"));
			// The export file takes its name from the form, 七绝.
			assertTrue(new File("ciji/七绝.txt").exists());
			click(panel, "deleteShiBtn");
			// The first poem was selected, so deleting leaves only 再题. Selecting index 0 then
			// shows it in the info label.
			assertEquals(List.of("再题"), ShiJiManager.getShiJiByName("新诗集").getPoemList().stream().map(Poem::getTitle).toList());
			shiList.setSelectedIndex(0);
			assertTrue(((JLabel) field(panel, "infoLabel")).getText().contains("标题：再题"));
		});
		// every read and rewrite of a 诗集 file closes it
		assertEquals(0, TestUi.openFiles(".shiji"));
	}

	@Test
	public void aShiJiThatCannotBeWrittenIsOnlyReported() throws Exception {
		TestUi.start();
		Path folder = Paths.get("ciji");
		Path away = Paths.get("ciji.away");
		// Without the folder, writing the new 诗集 fails. finally moves the folder back even if the
		// assertion fails.
		Files.move(folder, away);
		try {
			ShiJiManager.createShiJi("无处诗集", "太白");
			// The failure is only reported, and the 诗集 name is not added to the config's set.
			assertFalse(ConfigReader.getInstance().getShiJiSet().contains("无处诗集"));
		} finally {
			Files.move(away, folder);
		}
	}

	/**
	 * Each call builds a new Poem with its own list of ShiJu, one for each of the four lines, so
	 * two calls can be edited apart.
	 */
	private static Poem poem() {
		Poem p = new Poem();
		List<ShiJu> list = new ArrayList<ShiJu>();
		for (String line : FuShiTest.ZAO_FA_BAI_DI_CHENG) {
			ShiJu sj = new ShiJu();
			sj.setContent(line);
			list.add(sj);
		}
		p.setList(list);
		p.setName("七绝");
		p.setType("平起首句入韵");
		p.setTitle("早发白帝城");
		p.setAuthor("太白");
		p.setRemark("下江陵");
		return p;
	}
}
