package kue;

import java.awt.Color;
import java.awt.Polygon;

/**
 * Right-bottom up object.
 */
public class ArrowU extends Arrow {
/**
 * Constructor with x,y,w,h, color.
 */
  public ArrowU(int x,int y,int w,int h,Color c)  {
    super(x,y,w,h,c);
    // x is the shaft centre; this makes it the left edge, and datax keeps the centre.
    this.x=x-w/2;
    datax=x;
    initPol();
  }
/**
 * Initialization of the polygon.
 * @override
 */
  public void initPol()  {
    pol=new Polygon();
    pol.addPoint(x+w/2,y);
    // The head height comes from w, not h, matching ArrowD so both point styles look alike.
    pol.addPoint(x+w*7/8,y+w*1/4);
    pol.addPoint(x+w*2/3,y+w*1/4);
    pol.addPoint(x+w*2/3,y+h);
    pol.addPoint(x+w/3,y+h);
    pol.addPoint(x+w/3,y+w*1/4);
    pol.addPoint(x+w*1/8,y+w*1/4);
  }
}
