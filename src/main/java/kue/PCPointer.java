/*
 * Draws the program-counter arrow. It is a thin line that leaves (x1, y1), runs to column x2,
 * turns vertically to the row of the current pc, and ends in an arrowhead at x3. paint rebuilds
 * the polygon from pc on every call, so a caller only updates pc and repaints.
 */
package kue;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.JPanel;

public class PCPointer extends Arrow {

    public int pc = 0;
    /**
     * Half the thickness of the line, so the shaft is 2r pixels wide.
     */
    int r = 1;

    private int pitch;

    private Polygon pol;

    int x1;
    int x2;
    int x3;

    int y1;
    int y2;

    public PCPointer(int x1, int x2, int x3, int y1, int y2, int pitch) {
	this.x1 = x1; this.x2 = x2; this.x3 = x3;
	this.y1 = y1; this.y2 = y2;
	x = x1;
	y = 0;
	w = x3 - x1;
	h = 200;


	this.pitch = pitch;

	evalPol(pc);

    }

    public void paint(Graphics g) {
    	if (isFill) {
    	    evalPol(pc);
    	    g.setColor(Color.black);
    	    g.fillPolygon(pol);
    	    g.setColor(ProgData.FG_COLOR);
    	    g.drawPolygon(pol);
    	}
    }

    private void evalPol(int pc) {
	// The target row. With pitch 20 and y2 30, pc 3 gives row y 90.
	int y2 = pc * pitch + this.y2;

	pol = new Polygon();
	pol.addPoint(x1, y1 - r);
	// Without fill, only the two end points at x1 are added, so the outline collapses to a short
	// segment.
	if (isFill) {
	    // Which side of the vertical shaft is traced first depends on whether the arrow goes up or
	    // down, so the outline goes around without crossing itself. The arrowhead is 10 pixels
	    // long and reaches 5 pixels to each side of the row.
	    if (y1 > y2) {
		pol.addPoint(x2 - r, y1 - r);
		pol.addPoint(x2 - r, y2 - r);
		pol.addPoint(x3 - 10, y2 - r);
		pol.addPoint(x3 - 10, y2 - 5);
		pol.addPoint(x3, y2);
		pol.addPoint(x3 - 10, y2 + 5);
		pol.addPoint(x3 - 10, y2 + r);
		pol.addPoint(x2 + r, y2 + r);
		pol.addPoint(x2 + r, y1 + r);
	    } else {
		pol.addPoint(x2 + r, y1 - r);
		pol.addPoint(x2 + r, y2 - r);
		pol.addPoint(x3 - 10, y2 - r);
		pol.addPoint(x3 - 10, y2 - 5);
		pol.addPoint(x3, y2);
		pol.addPoint(x3 - 10, y2 + 5);
		pol.addPoint(x3 - 10, y2 + r);
		pol.addPoint(x2 - r, y2 + r);
		pol.addPoint(x2 - r, y1 + r);
	    }
	}
	pol.addPoint(x1, y1 + r);

    }

    public void repaint(Canvas c) {
	c.repaint();
    }

    public void repaint(JPanel p) {
	p.repaint();
    }

}
