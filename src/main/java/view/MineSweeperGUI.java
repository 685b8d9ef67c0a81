/*
 * Builds the board window as a rows-by-columns grid of buttons, each sending its mouse events to
 * the given GameControl. The controller reads the grid back through getBoard and reads a button's
 * square through getButtonCode.
 */
package view;

import controller.GameControl;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Board window: a grid of buttons, each showing its "x,y" (row x, column y), the move that
 * GameControl plays on a left click.
 */
public class MineSweeperGUI {

	JFrame frame;
	JPanel panel;
	JButton[][] board;

	public MineSweeperGUI(GameControl control, int rows, int columns) {
		frame = new JFrame("The board");
		// Closing the board window ends the whole program, while exit() only disposes the window.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		panel = new JPanel(new GridLayout(rows, columns));
		board = new JButton[rows][columns];
		for (int x = 0; x < rows; x++) {
			for (int y = 0; y < columns; y++) {
				board[x][y] = new JButton(x + "," + y);
				// kept apart from the text, which a flag clears
				board[x][y].setActionCommand(x + "," + y);
				// A mouse listener rather than an action listener lets the controller see which
				// mouse button was pressed.
				board[x][y].addMouseListener(control);
				panel.add(board[x][y]);
			}
		}
		frame.add(panel);
		// pack sizes the window to the grid before it is shown.
		frame.pack();
		frame.setVisible(true);
	}

	public JButton[][] getBoard() {
		return board;
	}

	/**
	 * The "x,y" of the given board button.
	 */
	public String getButtonCode(JButton button) {
		return button.getActionCommand();
	}

	/**
	 * Closes the board window without ending the program.
	 */
	public void exit() {
		frame.dispose();
	}
}
