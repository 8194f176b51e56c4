/*
 * Draws a pulsing 3x3 block of highlight images over a grid whose rows and columns run from 0 to
 * 9. The constructor builds the nine images once and hides the group, so showing it is left to the
 * caller. setFocus picks which three rows and columns the block covers, and layoutCells then moves
 * the images there. The index arrays returned by the getters are the same arrays that setFocus
 * overwrites.
 */
package app.game;

import app.game2.ScreenLayout;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class HighlightGrid extends Group
{
    private final Image[][] cells;
    private final int size = 3;
    private final int[] rowIndices = new int[size];
    private final int[] colIndices = new int[size];

    public HighlightGrid(com.badlogic.gdx.graphics.g2d.TextureRegion region)
    {
        // Top-left corner of the grid in design units; rows step down by 100 units and columns
        // step right by 100, the same sums layoutCells uses.
        float startX = ScreenLayout.designWidth / 2f - 498;
        float startY = ScreenLayout.designHeight / 2f + 498;
        Color hlColor = Color.WHITE;
        Color defaultColor = new Color(0.5f, 0.5f, 0.5f, 1f);
        cells = new Image[size][size];
        for (int row = 0; row < size; row++)
        {
            for (int col = 0; col < size; col++)
            {
                cells[row][col] = new Image(region);
                cells[row][col].setPosition(
                    startX + col * 100f + 48 - 26,
                    startY - row * 100f + 48 - 41);
                // Each image fades to grey and back to white every 0.6 seconds, forever.
                cells[row][col].addAction(Actions.forever(Actions.sequence(
                    Actions.color(defaultColor, 0.3f),
                    Actions.color(hlColor, 0.3f)
                )));
                addActor(cells[row][col]);
            }
        }
        setVisible(false);
    }

    private void layoutCells()
    {
        float startX = ScreenLayout.designWidth / 2f - 498;
        float startY = ScreenLayout.designHeight / 2f + 498;
        for (int row = 0; row < size; row++)
        {
            for (int col = 0; col < size; col++)
            {
                // Uses the stored grid index rather than the loop index, so cell [0][0] lands on
                // the first row and column of the focus block.
                float x = startX + colIndices[col] * 100f;
                float y = startY - rowIndices[row] * 100f;
                cells[row][col].setPosition(x + 48 - 26, y + 48 - 41);
            }
        }
    }

    // Places the 3x3 highlight around the given cell, kept inside the board edges
    public void setFocus(int row, int col)
    {
        // Example: row 4 gives rows 3, 4 and 5, while row 0 gives 0, 1 and 2, which leaves the
        // focused row at the top edge of the block.
        if (row == 0)
        {
            rowIndices[0] = 0;
            rowIndices[1] = 1;
            rowIndices[2] = 2;
        }
        else if (row == 9)
        {
            rowIndices[0] = 7;
            rowIndices[1] = 8;
            rowIndices[2] = 9;
        }
        else
        {
            rowIndices[0] = row - 1;
            rowIndices[1] = row;
            rowIndices[2] = row + 1;
        }
        if (col == 0)
        {
            colIndices[0] = 0;
            colIndices[1] = 1;
            colIndices[2] = 2;
        }
        else if (col == 9)
        {
            colIndices[0] = 7;
            colIndices[1] = 8;
            colIndices[2] = 9;
        }
        else
        {
            colIndices[0] = col - 1;
            colIndices[1] = col;
            colIndices[2] = col + 1;
        }
        layoutCells();
    }

    public int[] getColIndices()
    {
        return colIndices;
    }

    public int[] getRowIndices()
    {
        return rowIndices;
    }
}
