/*
 * Drives GameControl end to end through real Swing windows. Each test starts the game, fills the
 * title screen's three fields, clicks Start Game, then clicks squares by sending MouseEvents to
 * the buttons' own listeners on the event thread. clickToEnd closes the modal result dialog from a
 * second thread so that the click can return. Every window is disposed after each test, so
 * titleScreen finds only the current game's frame. Leaving the program is tested in a child JVM
 * that runs this class's main.
 */
package controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs, played through the windows' own buttons and listeners; needs a display (Xvfb).
 */
class GameControlTest {

	@AfterEach
	void closeWindows() {
		for (Window window : Window.getWindows())
			window.dispose();
	}

	@Test
	void startOpensTheTitleScreen() {
		GameControl.main(new String[0]);
		Frame title = titleScreen();
		assertEquals(3, find(title, JTextField.class).size());
		assertNotNull(button(title, "Start Game"));
		assertNotNull(button(title, "Stop Game"));
		int images = 0;
		for (JLabel label : find(title, JLabel.class))
			if (label.getIcon() != null && ((ImageIcon) label.getIcon()).getIconWidth() > 0)
				images++;
		// Counts only labels whose icon actually loaded, because an ImageIcon for a missing file
		// is not null but has width -1.
		assertEquals(2, images);
	}

	@Test
	void startGameOpensABoardOfTheTypedSizeAndNineForOtherText() throws Exception {
		// Columns "-3" and mines "" are not usable numbers, and the assertions below expect both
		// to become 9.
		GameControl control = start("3", "-3", "");
		JButton[][] board = control.gui.getBoard();
		assertEquals(3, board.length);
		assertEquals(9, board[0].length);
		assertEquals(9, control.gameInstance.getNumMines());
		assertTrue(board[2][8].isShowing());
		// Starting the game hides the title screen, so titleScreen's get() finds no showing frame
		// and throws.
		assertThrows(NoSuchElementException.class, GameControlTest::titleScreen);
	}

	@Test
	void leftClickOpensTheSquareAndItsNeighboursAndTheLastOneWins() throws Exception {
		// With no mines every square counts zero, so one click on the centre floods the whole 3x3
		// board and wins.
		JButton[][] board = start("3", "3", "0").gui.getBoard();
		assertEquals("Congradulations! You... WON", clickToEnd(board[1][1]));
		for (JButton[] row : board)
			for (JButton square : row) {
				assertFalse(square.isEnabled());
				assertEquals("", square.getText());
			}
		assertFalse(SwingUtilities.getWindowAncestor(board[0][0]).isDisplayable());
	}

	@Test
	void rightClickFlagsAndUnflagsAndAFlagIgnoresLeftClicks() throws Exception {
		JButton square = start("1", "1", "0").gui.getBoard()[0][0];
		click(square, MouseEvent.BUTTON3);
		assertNotNull(square.getIcon());
		// Flagging clears the text to null, which is why the board keeps each square's "x,y" in
		// its action command.
		assertNull(square.getText());
		click(square, MouseEvent.BUTTON1);
		// A left click on a flagged square is ignored, so the square stays enabled.
		assertTrue(square.isEnabled());
		click(square, MouseEvent.BUTTON3);
		assertNull(square.getIcon());
		assertEquals("0,0", square.getText());
		assertEquals("Congradulations! You... WON", clickToEnd(square));
	}

	@Test
	void leftClickOnAMineLoses() throws Exception {
		// Four mines on four squares make every click lose.
		JButton[][] board = start("2", "2", "4").gui.getBoard();
		assertEquals("Congradulations! You... LOST", clickToEnd(board[0][1]));
		assertEquals("*", board[0][1].getText());
		assertFalse(SwingUtilities.getWindowAncestor(board[0][0]).isDisplayable());
	}

	@Test
	void typedMoveOpensItsSquareAndRunEndsOnceOnlyMinesAreCoveredOrAMineEndsIt() throws Exception {
		System.setIn(new ByteArrayInputStream("1,1\n".getBytes()));
		GameControl control = start("3", "3", "0");
		JButton[][] board = control.gui.getBoard();
		// Reads "1,1" from the replaced System.in; with no mines that single move opens the whole
		// board.
		control.getInput();
		assertFalse(board[1][1].isEnabled());
		assertEquals("", board[1][1].getText());
		// run() spins until the game is won, so a broken count would hang it
		assertTimeoutPreemptively(Duration.ofSeconds(10), control::run);
		// The assertions expect stopGame to be 1 after a won run and -1 after a mine.
		assertEquals(1, control.stopGame);

		System.setIn(new ByteArrayInputStream("0,0\n".getBytes()));
		control = start("1", "1", "1");
		control.getInput();
		assertEquals(-1, control.stopGame);
	}

	@Test
	void stopGameAndClosingTheTitleWindowEndTheProgram() throws Exception {
		for (String way : new String[] {"stop", "close"}) {
			// Runs in a separate JVM with this one's classpath and output, so that ending the
			// program does not end the test run.
			Process program = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
					"-cp", System.getProperty("java.class.path"), GameControlTest.class.getName(), way).inheritIO().start();
			boolean ended = program.waitFor(30, TimeUnit.SECONDS);
			// The child is killed in any case so a hung one never outlives the test, and
			// assertTrue then reports the hang.
			program.destroyForcibly();
			assertTrue(ended, way);
			assertEquals(0, program.exitValue(), way);
		}
	}

	/**
	 * Run by the test above as a program of its own: starts the game, then leaves it by Stop Game
	 * or by closing the title window.
	 */
	public static void main(String[] args) throws Exception {
		GameControl.main(args);
		Frame title = titleScreen();
		if (args[0].equals("stop"))
			click(button(title, "Stop Game"), MouseEvent.BUTTON1);
		else
			SwingUtilities.invokeAndWait(() -> title.dispatchEvent(new WindowEvent(title, WindowEvent.WINDOW_CLOSING)));
	}

	/**
	 * Starts the program, types the title screen's fields and clicks Start Game.
	 */
	static GameControl start(String rows, String columns, String mines) throws Exception {
		GameControl control = new GameControl();
		control.init();
		List<JTextField> fields = find(titleScreen(), JTextField.class);
		fields.get(0).setText(rows);
		fields.get(1).setText(columns);
		fields.get(2).setText(mines);
		click(button(titleScreen(), "Start Game"), MouseEvent.BUTTON1);
		return control;
	}

	/**
	 * A mouse click on the event thread, handed to the component's own listeners.
	 */
	static void click(Component target, int mouseButton) throws Exception {
		// invokeAndWait returns once the listeners have finished, which does not happen while one
		// of them is blocked on a modal dialog.
		SwingUtilities.invokeAndWait(() -> target.dispatchEvent(
				new MouseEvent(target, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, mouseButton)));
	}

	/**
	 * Left-clicks a square that ends the game, closes the message that shows and returns its text.
	 */
	static String clickToEnd(JButton square) throws Exception {
		// The end-of-game message is modal and blocks the click on the event thread. This thread
		// therefore polls every 50 ms for a showing dialog, reads its JOptionPane message and
		// disposes the dialog on the event thread, which lets the click return.
		FutureTask<String> closer = new FutureTask<>(() -> {
			while (true) {
				for (Window window : Window.getWindows())
					if (window instanceof JDialog && window.isShowing()) {
						Object message = ((JOptionPane) ((JDialog) window).getContentPane().getComponent(0)).getMessage();
						SwingUtilities.invokeLater(window::dispose);
						return (String) message;
					}
				Thread.sleep(50);
			}
		});
		new Thread(closer).start();
		click(square, MouseEvent.BUTTON1);
		// Waits at most 10 seconds, so a click that ends nothing fails with a timeout instead of
		// hanging.
		return closer.get(10, TimeUnit.SECONDS);
	}

	static Frame titleScreen() {
		return Arrays.stream(Frame.getFrames())
				.filter(frame -> frame.isShowing() && frame.getTitle().equals("The title's down there!")).findFirst().get();
	}

	static JButton button(Container in, String text) {
		return find(in, JButton.class).stream().filter(button -> text.equals(button.getText())).findFirst().get();
	}

	/**
	 * Walks the component tree depth first with parents before children, so start's field indices
	 * follow the order in which the fields were added.
	 */
	static <T> List<T> find(Container in, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : in.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(find((Container) child, type));
		}
		return found;
	}
}
