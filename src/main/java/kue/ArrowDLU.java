/*
 * Builds the outline of a bent load arrow from corner points, a tip (x4,y4) and a width l;
 * filling, data text and blinking come from Arrow.
 */
package kue;

import java.awt.Color;
import java.awt.Polygon;

/** object for load arrow.
 */

public class ArrowDLU extends Arrow{
 int x1,x2,x3,x4,y1,y2,y3,y4,l;

 public ArrowDLU(int x1, int y1, int x2, int y2,int x3, int y3, int x4, int y4, int l,Color c){
  // The no-argument super leaves Arrow's x, y, w and h unused, so colour, text position and flags
  // are set here.
  super();
  this.x1=x1;this.y1=y1;
  this.x2=x2;this.y2=y2;
  this.x3=x3;this.y3=y3;
  this.x4=x4;this.y4=y4;
  this.l=l;
  color=c;
  datax=x3;
  datay=y3;
  isData=false;
  isFill=false;
  initPol();
 }

 public void initPol(){
  pol=new Polygon();
  // Half the shaft width: l=30 gives r=5, a 10-pixel shaft and a 30-pixel-wide head.
  int r = l/6;
  pol.addPoint(x1+r,y1);
  pol.addPoint(x1+r,y2+r);
  pol.addPoint(x3-r,y2+r);
  pol.addPoint(x3-r , y4+(y3+r-y4)/8);
  pol.addPoint(x3-l/2,y4+(y3+r-y4)/8);
  pol.addPoint(x4,y4);
  pol.addPoint(x3+l/2,y4+(y3+r-y4)/8);
  pol.addPoint(x3+r,y4+(y3+r-y4)/8);
  pol.addPoint(x3+r,y2-r);
  pol.addPoint(x1-r,y2-r);
  pol.addPoint(x1-r,y1);
 }
}

//  x  1+-----+2
//     |     |
//     +  +--+3
//   3  | 4|
//  y   +  +
//      |  |      l
// y 4+ |  |<---------->
//  y34 |  |
//   /  |  |4
//   5  |  |
//      |  |
//      v  v
