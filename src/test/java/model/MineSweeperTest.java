/*
 * Tests MineSweeper directly with plain buttons and no window, on boards chosen so that the
 * outcome is fixed wherever the shuffle puts the mines.
 */
package model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

/**
 * The rules, on boards whose result does not depend on where the mines fall.
 */
class MineSweeperTest {

	static JButton[][] board(int rows, int columns) {
		JButton[][] board = new JButton[rows][columns];
		for (int x = 0; x < rows; x++)
			for (int y = 0; y < columns; y++)
				board[x][y] = new JButton(x + "," + y);
		return board;
	}

	@Test
	void safeSquareCountsItsMinedNeighboursAndLeavesOnlyMinesCovered() {
		// three mines on four squares: the free one has all three around it, the diagonal included
		MineSweeper game = new MineSweeper(2, 2, 3);
		JButton[][] board = board(2, 2);
		int safe = 0;
		for (int x = 0; x < 2; x++)
			for (int y = 0; y < 2; y++)
				if (game.handleInput(x, y, board)) {
					safe++;
					// The single free square of a 2x2 board touches all three others, so it always
					// shows 3.
					assertEquals("3", board[x][y].getText());
				}
		assertEquals(1, safe);
		// Clicked mines stay covered, so after every square is tried only the three mines remain.
		assertEquals(game.getNumMines(), game.countRemaining());
	}

	@Test
	void moreMinesThanSquaresMinesEverySquare() {
		MineSweeper game = new MineSweeper(2, 3, 9);
		JButton[][] board = board(2, 3);
		assertEquals(6, game.getNumMines());
		for (int x = 0; x < 2; x++)
			for (int y = 0; y < 3; y++) {
				// Every square is mined, so each click loses and marks "*", and nothing is ever
				// opened.
				assertFalse(game.handleInput(x, y, board));
				assertEquals("*", board[x][y].getText());
			}
		assertEquals(6, game.countRemaining());
	}
}
