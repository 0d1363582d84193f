package kue;

import java.awt.Color;
import java.awt.Polygon;

/**
 * Object for input and output externals.
 */
public class ArrowLR extends Arrow {

/**
 * Constructor with x,y,w,h, color.
 */
  public ArrowLR(int x,int y,int w,int h,Color c)  {
    super(x,y,w,h,c);
    // Text is placed 30 pixels right of the usual anchor and on the centre line, before y is
    // moved.
    datax=x+w*2/3+30;
    datay=y+h/2;
    // y is passed as the centre line; this turns it into the top edge used by initPol.
    this.y=y-h/2;
    initPol();
  }
/**
 * Initialization of the polygon.
 * @override
 */
  public void initPol()  {
    pol=new Polygon();
    pol.addPoint(x,y+h/2);
    pol.addPoint(x+w/8,y);
    pol.addPoint(x+w/8,y+h/3);
    pol.addPoint(x+w*7/8,y+h/3);
    pol.addPoint(x+w*7/8,y);
    pol.addPoint(x+w,y+h/2);
    pol.addPoint(x+w*7/8,y+h);
    pol.addPoint(x+w*7/8,y+h*2/3);
    pol.addPoint(x+w/8,y+h*2/3);
    pol.addPoint(x+w/8,y+h);
  }
}
