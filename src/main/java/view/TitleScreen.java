/*
 * Builds and shows the start window. It is a grey panel on a GridBagLayout: the two image labels
 * span all three columns in rows 0 and 1, and the three captions sit in row 2 above the rows,
 * columns and mines text fields in row 3. From row 4 the Start and Stop buttons fill the outer
 * columns, leaving the middle one empty. The controller given to the constructor listens only to
 * the two buttons. It tells them apart by their text and reads the fields through the getters,
 * then calls setVisible(false) once a game starts. Closing this frame ends the JVM.
 */
package view;

import controller.GameControl;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TitleScreen {
	
	JFrame frame;
	JPanel panel;
	JTextField Rows;
	JTextField Columns;
	JTextField Mines;
	JButton StartUp;
	JButton ShutDown;
	JLabel NumRows;
	JLabel NumColumns;
	JLabel NumMines;
	JLabel Title;
	JLabel subTitle;
	
	public TitleScreen(GameControl control) {
		frame = new JFrame("The title's down there!");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		panel = new JPanel();
		panel.setBackground(new Color(100, 100, 100));
		panel.setLayout(new GridBagLayout());
		// Most components get a fresh constraints object so that no setting carries over from the
		// one before.
		GridBagConstraints c = new GridBagConstraints();
		Rows = new JTextField(20);
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		// The internal padding makes each field larger than its preferred size, and the insets
		// keep a 10 pixel margin around it.
		c.ipadx = 15;
		c.ipady = 15;
		c.insets = new Insets(10,10,10,10);
		c.fill = GridBagConstraints.BOTH;
		panel.add(Rows, c);
		c = new GridBagConstraints();
		Columns = new JTextField(20);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.ipadx = 15;
		c.ipady = 15;
		c.insets = new Insets(10,10,10,10);
		c.fill = GridBagConstraints.BOTH;
		panel.add(Columns, c);
		c = new GridBagConstraints();
		Mines = new JTextField(20);
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.ipadx = 15;
		c.ipady = 15;
		c.insets = new Insets(10,10,10,10);
		c.fill = GridBagConstraints.BOTH;
		panel.add(Mines, c);
		c = new GridBagConstraints();
		// The controller matches this exact text to start a game, so renaming the label breaks the
		// start.
		StartUp = new JButton("Start Game");
		c.gridx = 0;
		c.gridy = 4;
		// gridheight 5 stretches the button over rows 4 to 8, which nothing else uses.
		c.gridheight = 5;
		c.gridwidth = 1;
		c.ipadx = 15;
		c.ipady = 15;
		c.insets = new Insets(10,10,10,10);
		c.fill = GridBagConstraints.BOTH;
		panel.add(StartUp, c);
		StartUp.addMouseListener(control);
		c = new GridBagConstraints();
		// Like the start button, the controller recognises this one by its exact text.
		ShutDown = new JButton("Stop Game");
		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 5;
		c.ipadx = 15;
		c.ipady = 15;
		c.insets = new Insets(10,10,10,10);
		c.fill = GridBagConstraints.BOTH;
		panel.add(ShutDown, c);
		ShutDown.addMouseListener(control);
		c = new GridBagConstraints();
		NumRows = new JLabel("Number of Rows in Grid:");
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.ipadx = 1;
		c.ipady = 1;
		c.fill = GridBagConstraints.CENTER;
		c.insets = new Insets(10,10,10,10);
		panel.add(NumRows, c);
		c = new GridBagConstraints();
		NumColumns = new JLabel("Number of Columns in Grid:");
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.ipadx = 1;
		c.ipady = 1;
		c.fill = GridBagConstraints.CENTER;
		c.insets = new Insets(10,10,10,10);
		panel.add(NumColumns, c);
		c = new GridBagConstraints();
		NumMines = new JLabel("Number of Mines in Grid:");
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.ipadx = 1;
		c.ipady = 1;
		c.fill = GridBagConstraints.CENTER;
		c.insets = new Insets(10,10,10,10);
		panel.add(NumMines, c);
		c = new GridBagConstraints();
		// The image path is resolved against the working directory.
		Title = new JLabel(new ImageIcon("Title.png", "Title Card"));
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 3;
		c.gridheight = 1;
		c.ipadx = 1;
		c.ipady = 1;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(10,10,10,10);
		panel.add(Title, c);
		// Reuses the Title constraints object; this works because GridBagLayout keeps its own copy
		// on each add.
		subTitle = new JLabel(new ImageIcon("TestLogo.gif", "Title Card"));
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 3;
		c.gridheight = 1;
		c.ipadx = 1;
		c.ipady = 1;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(10,10,10,10);
		panel.add(subTitle, c);
		frame.add(panel);
		frame.setSize(800, 600);
		frame.setVisible(true);
	}
	
	/**
	 * The text is returned unchecked; the controller replaces anything that is not all digits with
	 * 9.
	 */
	public String getRows() {
		return Rows.getText();
	}
	public String getColumns() {
		return Columns.getText();
	}
	public String getMines() {
		return Mines.getText();
	}
	public void setVisible(boolean visible) {
		frame.setVisible(visible);
	}
}
