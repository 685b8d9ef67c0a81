/*
 * Runs a minesweeper game from Swing mouse clicks. main calls init, which shows the title screen
 * with this object as its button listener. While startMenu is true, clicks are read as
 * title-screen commands: "Start Game" reads the three fields, builds the board GUI and the game
 * model, and clears startMenu. After that, a left click on an enabled, unflagged button sends its
 * "x,y" text to getInput. getInput asks the model to apply the move and ends the game on a loss,
 * or when the covered squares equal the mine count. A right click toggles a flag.
 */
package controller;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Scanner;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;

import model.MineSweeper;

import view.MineSweeperGUI;
import view.MineSweeperGridPrinter;
import view.TitleScreen;

public class GameControl implements MouseListener {

	MineSweeper gameInstance;
	MineSweeperGridPrinter printer;
	MineSweeperGUI gui;
	TitleScreen screen;
	Scanner inputReader;
	/**
	 * 0 while playing; set to -1 after a console loss and to 1 by run once only mines remain.
	 */
	int stopGame;
	/**
	 * Selects whether mouseClicked treats a click as a title-screen command or a board move.
	 */
	boolean startMenu; 
	int squaresLeft;
	
	public void run() {
		while (stopGame == 0) {
			if (gameInstance.countRemaining() == gameInstance.getNumMines())
				stopGame = 1;
			
		}
	}
	public void getInput() {
		// The console line must read "x,y"; non-numbers make parseInt throw, and a line without a
		// comma throws on result[1].
		String[] result = printer.getTextInput(inputReader).split(",");
		int x = Integer.parseInt(result[0]);
		int y = Integer.parseInt(result[1]);

		if (!gameInstance.handleInput(x, y, gui.getBoard())) {
			stopGame = -1;
			System.out.println("GAME OVER!");
		}
	}

	public void getInput(String input) {
		System.out.println(input);
		String[] result = input.split(",");
		int x = Integer.parseInt(result[0]);
		int y = Integer.parseInt(result[1]);

		if (!gameInstance.handleInput(x, y, gui.getBoard())) {
			endGame(-1);
		}
		// the game is won once only mined squares remain covered
		else {
			// The board is refreshed and the win is checked only when the move did not hit a mine.
			gameInstance.updateBoard(gui.getBoard());
			if (gameInstance.countRemaining() == gameInstance.getNumMines())
				endGame(1);
		}
	}
	
	// -1 means the game was lost, 1 means it was won
	private void endGame(int result) {
		// On a loss the dialog appears before the board closes; on a win the board closes first.
		if (result == -1) {
			JOptionPane.showMessageDialog(null, "Congradulations! You... LOST");
			gui.exit();
		}
		else if (result == 1) {
			gui.exit();
			JOptionPane.showMessageDialog(null, "Congradulations! You... WON");
			
		}
		
	}

	public void init() {
		screen = new TitleScreen(this);
		printer = new MineSweeperGridPrinter();
		inputReader = new Scanner(System.in);
		startMenu = true;
	}
	public static void main(String[] args) {
		GameControl c = new GameControl();
		c.init();
		
	}
	
	@Override
	public void mouseClicked(MouseEvent event) {
		if (!startMenu) {
			
			// Exact class comparison, so only plain JButton sources are handled.
			if (event.getSource().getClass() == JButton.class) {
				JButton temp = (JButton) event.getSource();
				if (event.getButton() == MouseEvent.BUTTON1) {
					// An icon marks a flag, so flagged squares cannot be revealed; disabling the
					// button first blocks a second reveal.
					if (temp.isEnabled() && temp.getIcon() == null) {
						temp.setEnabled(false);
						getInput(temp.getText());
	
					}
				}
				else if (event.getButton() == MouseEvent.BUTTON3) {
					if (temp.isEnabled()) {
						if (temp.getIcon() == null) {
							temp.setIcon(new ImageIcon("Flag.png"));
							temp.setName("Flagged");
							// Text is cleared while flagged; unflagging rebuilds it from
							// gui.getButtonCode, since getInput needs that text.
							temp.setText(null);
						}
						else {
							temp.setIcon(null);
							temp.setText(gui.getButtonCode(temp));
							temp.setName("NoFlag");
						}
					}
				}
						
			}
		}
		else {
			if (event.getSource().getClass() == JButton.class) {
				JButton temp = (JButton) event.getSource();
				if (temp.getText() == "Stop Game") {
					System.exit(0);
				}
				else if (temp.getText() == "Start Game") {
					// fall back to 9 for any field that is not a plain number
					int r = 9, c = 9, m = 9;
					// Input "12" gives 12 rows, while "-3", " 5" or "" keep 9.
					if (isNatural(screen.getRows())) r = Integer.parseInt(screen.getRows()); 
					if (isNatural(screen.getColumns())) c = Integer.parseInt(screen.getColumns());
					if (isNatural(screen.getMines())) m = Integer.parseInt(screen.getMines());
					gui = new MineSweeperGUI(this, r, c);
					gameInstance = new MineSweeper(r, c, m);
					stopGame = 0;
					screen.setVisible(false);
					startMenu = false;
				}
			}
		}
	}
	@Override
	public void mouseEntered(MouseEvent event) { }

	@Override
	public void mouseExited(MouseEvent event) { }

	@Override
	public void mousePressed(MouseEvent event) { }

	@Override
	public void mouseReleased(MouseEvent event) { }
	
	/**
	 * True only for one or more digits with nothing else.
	 */
	private boolean isNatural(String text) { return text.matches("\\d+"); }
}
