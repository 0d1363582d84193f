/*
 * Draws a register as a box in oblique 3-D: a front rectangle, a top face pol1 and a right face
 * pol2. The faces are filled with the colour when isFill is set and with white otherwise, then
 * outlined in the foreground colour.
 */
package kue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class RegObject extends Arrow {

    Polygon pol1;
    Polygon pol2;

    
    int x1;
    int x2;
    int x3;
    int x4;
    int x5;
    int x6;

    int y1;
    int y2;
    int y3;
    int y4;
    int y5;
    int y6;


    public RegObject(int x, int y, int w, int h, Color c) {
	super(x, y, w, h, c);
	initPol();
    
    }

    /**
     * The depth offset is w/6 across and h/3 up. For x=0, y=0, w=60, h=30, the front spans x 0..50
     * and y 10..30, the top face reaches (10, 0) and (60, 0), and the right face ends at (60, 20).
     */
    public void initPol() {
	x1 = x;
	y1 = y + h / 3;

	x2 = x + w * 5 / 6;
	y2 = y1;

	x3 = x2;
	y3 = y + h;

	x4 = x + w / 6;
	y4 = y;

	x5 = x + w;
	y5 = y;

	x6 = x5;
	y6 = y + h * 2 / 3;


	pol1 = new Polygon();
	pol1.addPoint(x1, y1);
	pol1.addPoint(x2, y2);
	pol1.addPoint(x5, y5);
	pol1.addPoint(x4, y4);

	pol2 = new Polygon();
	pol2.addPoint(x2, y2);
	pol2.addPoint(x3, y3);
	pol2.addPoint(x6, y6);
	pol2.addPoint(x5, y5);
    }

    public void paint(Graphics g) {
	if (isFill) {
	    g.setColor(color);
	    g.fillRect(x1, y1, x3 - x1, y3 - y1);
	    g.fillPolygon(pol1);
	    g.fillPolygon(pol2);
	    g.setColor(ProgData.FG_COLOR);
	    g.drawRect(x1, y1, x3 - x1, y3 - y1);
	    // Vertical line across the top face, from the back corner (x4, y) down to the front edge
	    // at y1.
	    g.drawLine(x4, y4, x4, y1);
	    g.drawPolygon(pol1);
	    g.drawPolygon(pol2);
	} else {
	    g.setColor(Color.white);
	    g.fillRect(x1, y1, x3 - x1, y3 - y1);
	    g.fillPolygon(pol1);
	    g.fillPolygon(pol2);
	    g.setColor(ProgData.FG_COLOR);
	    g.drawRect(x1, y1, x3 - x1, y3 - y1);
	    g.drawLine(x4, y4, x4, y1);
	    g.drawPolygon(pol1);
	    g.drawPolygon(pol2);
	}
    }
    
}
