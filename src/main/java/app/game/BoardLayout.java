/*
 * Parses comma-separated text into a fixed 4 by 5 grid, one digit character per cell. Rows after
 * the fourth and characters after the fifth are ignored.
 */
package app.game;

public class BoardLayout {
	private final int[][] cells;
	public int rows = 4;
	public int cols = 5;

	public BoardLayout(String string) {
		String[] rowTexts = string.split(",");
		cells = new int[rows][cols];
		for (int i = 0; i < rows; i++) {
			String row = rowTexts[i];
			for (int j = 0; j < cols; j++) {
				String number = ("" + row.charAt(j));
				cells[i][j] = Integer.parseInt(number);
			}
		}
	}

	public int[][] getCells() {
		return cells;
	}
}
