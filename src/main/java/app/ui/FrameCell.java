/*
 * Holds a cost, grid row and column, angle and index.
 */
package app.ui;

final class FrameCell
{
	FrameCell(QteController controller)
	{
		this.controller = controller;
	}
	
	private QteController controller;
	
	float cost;
	
	int row;
	
	int column;
	
	int angle;
	
	int index;
}
