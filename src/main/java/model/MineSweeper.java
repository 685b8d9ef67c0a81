/*
 * Holds a minesweeper board as two grids of the same shape, mined and open, both indexed
 * [row][column]. The constructor places the mines once. handleInput opens a square and floods
 * outward through squares that have no mined neighbour, but it paints only the clicked square. A
 * caller that wants the flooded squares shown must follow it with updateBoard. countRemaining
 * counts covered squares, which equals getNumMines exactly when every safe square is open, and
 * every method that paints expects a button grid of the board's shape.
 */
package model;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import javax.swing.JButton;

/**
 * The rules: mines on distinct random squares, opening squares, and what is left covered. A
 * square is board[x][y], x the row and y the column.
 */
public class MineSweeper {

	boolean[][] mined;
	boolean[][] open;
	int numMines;

	/**
	 * Mines beyond the number of squares are dropped, so every square is mined.
	 */
	public MineSweeper(int rows, int columns, int mines) {
		mined = new boolean[rows][columns];
		open = new boolean[rows][columns];
		// Caps the mine count at the number of squares, so a 2x3 board asked for 9 mines gets 6.
		numMines = Math.min(mines, rows * columns);
		List<Integer> squares = new ArrayList<>();
		for (int i = 0; i < rows * columns; i++)
			squares.add(i);
		// Shuffling every index and taking the first numMines gives distinct squares with no
		// retries. Index i maps to row i / columns and column i % columns, so 7 on a board of 3
		// columns is (2, 1).
		Collections.shuffle(squares);
		for (int i = 0; i < numMines; i++)
			mined[squares.get(i) / columns][squares.get(i) % columns] = true;
	}

	/**
	 * Opens square (x, y) and shows it on its button; false when it is a mine, which is marked.
	 */
	public boolean handleInput(int x, int y, JButton[][] board) {
		// A mine is never marked open, so it always stays in countRemaining.
		if (mined[x][y]) {
			board[x][y].setText("*");
			return false;
		}
		// a square with no mined neighbour opens its neighbours in turn
		Deque<int[]> toOpen = new ArrayDeque<>();
		// An explicit stack rather than recursion keeps the flood over a large empty board from
		// needing deep calls.
		toOpen.push(new int[] {x, y});
		while (!toOpen.isEmpty()) {
			int[] square = toOpen.pop();
			int r = square[0], c = square[1];
			// Off-board and already-open squares are dropped here, so neighbours can be pushed
			// without bounds checks and each square is opened at most once.
			if (r < 0 || c < 0 || r >= open.length || c >= open[r].length || open[r][c])
				continue;
			open[r][c] = true;
			// Only a zero square spreads, and every neighbour of a zero square is unmined, so the
			// flood never opens a mine. The square itself is pushed again among its neighbours but
			// is skipped as already open.
			if (countAround(r, c) == 0)
				for (int dr = -1; dr <= 1; dr++)
					for (int dc = -1; dc <= 1; dc++)
						toOpen.push(new int[] {r + dr, c + dc});
		}
		// Only the clicked square is painted, so squares opened by the flood appear after
		// updateBoard.
		show(x, y, board);
		return true;
	}

	/**
	 * Shows every open square on its button.
	 */
	public void updateBoard(JButton[][] board) {
		for (int x = 0; x < open.length; x++)
			for (int y = 0; y < open[x].length; y++)
				if (open[x][y])
					show(x, y, board);
	}

	public int countRemaining() {
		int covered = 0;
		for (boolean[] row : open)
			for (boolean square : row)
				if (!square)
					covered++;
		return covered;
	}

	public int getNumMines() {
		return numMines;
	}

	/**
	 * An open square's button is disabled and shows its mined neighbours, blank for none.
	 */
	private void show(int x, int y, JButton[][] board) {
		int around = countAround(x, y);
		board[x][y].setIcon(null);
		board[x][y].setText(around == 0 ? "" : String.valueOf(around));
		board[x][y].setEnabled(false);
	}

	/**
	 * Mined squares around (x, y), which is only asked of a square that is not mined.
	 */
	private int countAround(int x, int y) {
		int count = 0;
		// The clamped ranges keep edge squares in bounds. The centre square is counted too, which
		// is why it must not be mined.
		for (int r = Math.max(x - 1, 0); r <= Math.min(x + 1, mined.length - 1); r++)
			for (int c = Math.max(y - 1, 0); c <= Math.min(y + 1, mined[r].length - 1); c++)
				if (mined[r][c])
					count++;
		return count;
	}
}
