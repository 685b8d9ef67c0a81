/*
 * Prints a prompt and reads one line from the given Scanner, blocking until a line arrives;
 * Scanner.nextLine throws when input has ended.
 */
package view;

import java.util.Scanner;

/**
 * The console side of the board: asks for a typed move.
 */
public class MineSweeperGridPrinter {

	/**
	 * Asks for a move as "x,y" and returns the line typed.
	 */
	public String getTextInput(Scanner reader) {
		System.out.println("Your move (x,y):");
		return reader.nextLine();
	}
}
