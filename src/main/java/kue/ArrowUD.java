package kue;

import java.awt.Color;
import java.awt.Polygon;

/**
 * Arrows for add, sub, and load A.
 * Right arrows and right-top or right-bottom down objects.
 */
public class ArrowUD extends Arrow {
/**
 * Constructor with x,y,w,h, color.
 */
  public ArrowUD(int x,int y,int w,int h,Color c)  {
    super(x,y,w,h,c);
    // x is the shaft centre and becomes the left edge; the text starts w/8 left of centre.
    this.x=x-w/2;
    datax=x-w/8;
    initPol();
  }
/**
 * Initialization of the polygon.
 * @override
 */
  protected void initPol()  {
    pol=new Polygon();
    pol.addPoint(x+w/2,y);
    // A head at both ends, each h/4 tall, so the arrow points up and down.
    pol.addPoint(x+w*5/6,y+h/4);
    pol.addPoint(x+w*2/3,y+h/4);
    pol.addPoint(x+w*2/3,y+h*3/4);
    pol.addPoint(x+w*5/6,y+h*3/4);
    pol.addPoint(x+w/2,y+h);
    pol.addPoint(x+w*1/6,y+h*3/4);
    pol.addPoint(x+w/3,y+h*3/4);
    pol.addPoint(x+w/3,y+h/4);
    pol.addPoint(x+w*1/6,y+h/4);
  }
}
