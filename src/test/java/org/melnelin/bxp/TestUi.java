package org.melnelin.bxp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.melnelin.bxp.execute.ProgramLoader;
import org.melnelin.bxp.ui.main.MainFrame;

/**
 * Drives the program as a user would: starts it, answers its message and confirm dialogs, and
 * reaches the components of its panels.
 */
public class TestUi {

	/** The text of every JOptionPane the program showed, in order. */
	public static final List<String> messages = new CopyOnWriteArrayList<String>();
	/**
	 * Answers queued by answerNext, taken one per new dialog in the order the dialogs appear.
	 */
	private static final ConcurrentLinkedQueue<Object> answers = new ConcurrentLinkedQueue<Object>();
	private static Thread watcher;

	/** Starts the program as ExecuteMain does and waits for the main window. */
	public static void start() {
		watchDialogs();
		if (MainFrame.instance == null) {
			ProgramLoader.initProgram();
		}
		waitFor(() -> MainFrame.getInstance().isShowing());
	}

	/** Answers every JOptionPane: with the next queued answer, else OK / yes. */
	public static synchronized void watchDialogs() {
		// Only one watcher thread per JVM, however many tests call start.
		if (watcher != null) {
			return;
		}
		watcher = new Thread(() -> {
			while (true) {
				try {
					// Scans every 20 ms on the event thread, where dialog state may be read and
					// set.
					SwingUtilities.invokeAndWait(TestUi::answerDialogs);
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Daemon, so the watcher never keeps the JVM alive after the tests end.
		watcher.setDaemon(true);
		watcher.start();
	}

	/** The answer chosen for each dialog seen, applied from the scan after it was first seen. */
	private static final Map<JOptionPane, Object> chosen = new WeakHashMap<JOptionPane, Object>();

	private static void answerDialogs() {
		for (Window w : Window.getWindows()) {
			JOptionPane pane = w instanceof JDialog && w.isShowing() ? find(w, JOptionPane.class) : null;
			if (pane == null) {
				continue;
			}
			// The first scan records the message and picks an answer. A later scan applies it
			// while the value is still unset.
			if (!chosen.containsKey(pane)) {
				// a dialog resets its value once it is shown: answer it on the next scan
				messages.add(String.valueOf(pane.getMessage()));
				Object answer = answers.poll();
				// With no queued answer OK_OPTION is used, which equals YES_OPTION (both 0), so
				// confirms are accepted.
				chosen.put(pane, answer == null ? JOptionPane.OK_OPTION : answer);
			} else if (pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
				Object answer = chosen.get(pane);
				// Input dialogs take the answer as the entered text and are then confirmed with
				// OK.
				if (pane.getWantsInput()) {
					pane.setInputValue(answer);
					pane.setValue(JOptionPane.OK_OPTION);
				} else {
					pane.setValue(answer);
				}
			}
		}
	}

	/** Queues the answer to the next dialog that asks: text for an input dialog, an option for a confirm. */
	public static void answerNext(Object answer) {
		answers.add(answer);
	}

	public static boolean said(String part) {
		return messages.stream().anyMatch(m -> m.contains(part));
	}

	public static void waitFor(BooleanSupplier condition) {
		// Gives up after 20 s and reports every dialog message seen so far.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; dialogs said: " + messages);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The first component of the type inside c, depth first. */
	public static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T t = find((Container) child, type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** The showing window of the type, once it appears. */
	public static <T extends Window> T window(Class<T> type) {
		List<T> found = new ArrayList<T>();
		// The list carries the match out of the lambda, which cannot assign a local variable.
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					found.add(type.cast(w));
					return true;
				}
			}
			return false;
		});
		return found.get(0);
	}

	/** What a user does in one go: clicks, typing, leaving a field. */
	public interface Steps {
		void run() throws Exception;
	}

	/**
	 * Runs the steps on the event thread, where a user's clicks and typing run. The dialogs they
	 * open are answered there, in the dialog's own event loop.
	 */
	public static void edt(Steps steps) {
		// An array, so the lambda can hand a failure back to the calling thread.
		Throwable[] failure = new Throwable[1];
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					steps.run();
				} catch (Throwable t) {
					failure[0] = t;
				}
			});
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		// Errors and runtime exceptions are rethrown as they are. Checked ones are wrapped.
		if (failure[0] instanceof Error) {
			throw (Error) failure[0];
		}
		if (failure[0] instanceof RuntimeException) {
			throw (RuntimeException) failure[0];
		}
		if (failure[0] != null) {
			throw new AssertionError(failure[0]);
		}
	}

	/** Queues steps that run in the event loop of the modal dialog the next click opens. */
	public static void inNextDialog(Steps steps) {
		// Queued from the event thread, this runs only after the click that opens the modal
		// dialog, inside that dialog's event loop.
		SwingUtilities.invokeLater(() -> {
			try {
				steps.run();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}

	/** A field of a panel, read as the user sees the component it holds. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) {
		// Walks up the superclasses, so private fields declared in a parent are found too.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	public static void click(Object panel, String buttonField) {
		((AbstractButton) field(panel, buttonField)).doClick();
	}

	/** How many files whose name ends with the suffix this process holds open. */
	public static long openFiles(String suffix) throws IOException {
		// Linux only. Counts descriptors in /proc/self/fd whose link target ends with the suffix.
		try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
			return fds.filter(fd -> {
				try {
					return Files.readSymbolicLink(fd).toString().endsWith(suffix);
				} catch (IOException e) {
					return false;
				}
			}).count();
		}
	}

	public static List<Object> items(ListModel<?> model) {
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < model.getSize(); i++) {
			list.add(model.getElementAt(i));
		}
		return list;
	}
}
