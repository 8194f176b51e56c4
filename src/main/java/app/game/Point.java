package app.game;

/**
 * Mutable pair. CountdownTimer reads y to compute its time bonus.
 */
public class Point {
	public int x;
	public int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
