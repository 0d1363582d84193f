package kue;

import java.awt.Color;
import java.awt.Polygon;

/**
 * Right-top down object.
 */
public class ArrowD extends Arrow {

/**
 * Constructor with x,y,w,h, color.
 */
  public ArrowD(int x,int y,int w,int h,Color c)  {
    super(x,y,w,h,c);
    // x is passed as the shaft centre; shifting by w/2 makes it the left edge, while datax keeps
    // the centre.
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
    pol.addPoint(x+w/3,y);
    pol.addPoint(x+w*2/3,y);
    pol.addPoint(x+w*2/3,y+h-w*1/4);
    // The head is w/4 tall, so h should be at least w/4 or the shaft gets negative length.
    pol.addPoint(x+w*7/8,y+h-w*1/4);
    pol.addPoint(x+w/2,y+h);
    pol.addPoint(x+w*1/8,y+h-w*1/4);
    pol.addPoint(x+w/3,y+h-w*1/4);
  }
}
