package kue;

import java.awt.Color;
import java.awt.Polygon;

/**
 * Right arrows polygon.
 * Used for next instruction and load A.
 */
public class ArrowR extends Arrow {
/**
 * Constructor with x,y,w,h, color.
 */
  public ArrowR(int x,int y,int w,int h,Color c)  {
    super(x,y,w,h,c);
    // This changes only the parameter, not the field, so the polygon is built with y as its top
    // edge.
    y=y-h/2;
    initPol();
  }
/**
 * Initialization of the polygon.
 * @override
 */
  public void initPol()  {
    pol=new Polygon();
    // The shaft is the middle third of h; the head starts at three quarters of w.
    pol.addPoint(x,y+h/3);
    pol.addPoint(x+w*3/4,y+h/3);
    pol.addPoint(x+w*3/4,y);
    pol.addPoint(x+w,y+h/2);
    pol.addPoint(x+w*3/4,y+h);
    pol.addPoint(x+w*3/4,y+h*2/3);
    pol.addPoint(x,y+h*2/3);
  }
}
