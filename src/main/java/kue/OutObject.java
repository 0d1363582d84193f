/*
 * Shows a byte as a row of eight square lamps. The constructor creates the eight OutLamp squares,
 * and setLamp sets each lamp's isFill flag from one bit of its argument. paint then has every lamp
 * draw itself, so a caller sets a value with setLamp and then repaints to see it.
 */
package kue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

class OutObject extends Arrow {


    /**
     * Lamp whose outline, built by initPol, is the w-by-h rectangle with its corner at (x, y).
     */
    class OutLamp extends Arrow {

        OutLamp(int x, int y, int w, int h, Color color) {
	    super(x, y, w, h, color);

	    // The outline is built only after super has stored x, y, w and h, because initPol reads
	    // them.
	    initPol();
	
	}

	protected void initPol() {
	    pol = new Polygon();
	    pol.addPoint(x,     y);
	    pol.addPoint(x,     y + h);
	    pol.addPoint(x + w, y + h);
	    pol.addPoint(x + w, y);

	}

    }

    private OutLamp outsig1;
    private OutLamp outsig2;
    private OutLamp outsig3;
    private OutLamp outsig4;
    private OutLamp outsig5;
    private OutLamp outsig6;
    private OutLamp outsig7;
    private OutLamp outsig8;


    OutObject(int x, int y, int w, int h, Color color) {
	super(x, y, w, h, color);
    
	// The lamps sit at fixed panel coordinates 11 pixels apart, starting at x 226, so the eight
	// 11-pixel squares touch edge to edge. The first lamp is the leftmost.
	outsig1 = new OutLamp(226, 140, 11, 11, Color.blue);
	outsig2 = new OutLamp(237, 140, 11, 11, Color.blue);
	outsig3 = new OutLamp(248, 140, 11, 11, Color.blue);
	outsig4 = new OutLamp(259, 140, 11, 11, Color.blue);
	outsig5 = new OutLamp(270, 140, 11, 11, Color.blue);
	outsig6 = new OutLamp(281, 140, 11, 11, Color.blue);
	outsig7 = new OutLamp(292, 140, 11, 11, Color.blue);
	outsig8 = new OutLamp(303, 140, 11, 11, Color.blue);
    }


    // Lights one lamp per bit, most significant bit on the leftmost lamp.
    void setLamp(byte n) {

      int k1 = 128;
      int k2 = 64;
      int k3 = 32;
      int k4 = 16;
      int k5 = 8;
      int k6 = 4;
      int k7 = 2;
      int k8 = 1;


      // The byte is sign-extended to int before masking, but each mask keeps one bit, so negative
      // bytes also work. For example, -128 leaves only result1 nonzero, and 5 (binary 00000101)
      // lights lamps 6 and 8.
      int result1 = n & k1;
      int result2 = n & k2;
      int result3 = n & k3;
      int result4 = n & k4;
      int result5 = n & k5;
      int result6 = n & k6;
      int result7 = n & k7;
      int result8 = n & k8;



        if (result1 == 0) {
            outsig1.isFill = false;
        } else {
            outsig1.isFill = true;
        }
        if (result2 == 0) {
            outsig2.isFill = false;
        } else {
            outsig2.isFill = true;
        }
        if (result3 == 0) {
            outsig3.isFill = false;
        } else {
            outsig3.isFill = true;
        }
        if (result4 == 0) {
            outsig4.isFill = false;
        } else {
            outsig4.isFill = true;
        }
        if (result5 == 0) {
            outsig5.isFill = false;
        } else {
            outsig5.isFill = true;
        }
        if (result6 == 0) {
            outsig6.isFill = false;
        } else {
            outsig6.isFill = true;
        }
        if (result7 == 0) {
            outsig7.isFill = false;
        } else {
            outsig7.isFill = true;
        }
        if (result8 == 0) {
            outsig8.isFill = false;
        } else {
            outsig8.isFill = true;
        }

    }

    public void paint(Graphics g) {

	// Each lamp draws itself through the inherited paint, using its own isFill. This object's own
	// outline is not drawn here.
	outsig1.paint(g);
	outsig2.paint(g);
	outsig3.paint(g);
	outsig4.paint(g);
	outsig5.paint(g);
	outsig6.paint(g);
	outsig7.paint(g);
	outsig8.paint(g);

    }
}
