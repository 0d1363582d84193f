/*
 * Draws the control unit as a box, white or filled with the program colour, with a title and a
 * centred slot that names the current operation's class, with labels read from the resource
 * bundle.
 */
package kue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.ResourceBundle;

/**
 * Object for control unit.
 */
public class ContObject extends Arrow {
  /**
   * getBundle throws MissingResourceException when no bundle named resource is found.
   */
  ResourceBundle res=ResourceBundle.getBundle("resource");


/**
 * Constructor with x,y,w,h.
 */
  public ContObject(int x,int y,int w,int h)  {
    super(x,y,w,h,ProgData.PROGRAM_COLOR);
    // Starts with data shown, so paint writes a label whenever data matches a listed operation.
    isData=true;
  }
/**
 * Draws the control unit box and, if isData is true, the current ALU operation.
 */
  public void paint(Graphics g) {
    if(isFill) {
     g.setColor(color);
     g.fillRect(x,y,w,h);
     g.setColor(ProgData.FG_COLOR);
     // The border is inset one pixel inside the filled area.
     g.drawRect(x+1,y+1,w-2,h-2);
    } else {
      g.setColor(Color.white);
      g.fillRect(x,y,w,h);
      g.setColor(ProgData.FG_COLOR);
      g.drawRect(x+1,y+1,w-2,h-2);
    }
    g.setColor(ProgData.FG_COLOR);
    g.setFont(new Font("Dialog",Font.PLAIN,14));
    g.drawString(res.getString("cont"),x+12,y+h*2/3-12);
    // The slot is a quarter of the height tall, seven eighths of the width wide and ends 8 pixels
    // above the bottom.
    g.drawRect(x+w*1/16,y+h-8-h*1/4,w*7/8,h*1/4);
    if(isData) {
      g.setFont(new Font("Dialog",Font.PLAIN,12));
      int ix=x+12,iy=y+h-10;
      // ADD and SUB share one label; data matching no case draws no label.
      if(data=="LOAD A" || data=="LOAD B") {
        g.drawString(res.getString("load"),ix,iy);
      } else if(data=="STORE A" || data=="STORE B") {
        g.drawString(res.getString("store"),ix,iy);
      } else if(data=="OUT") {
        g.drawString(res.getString("out"),ix,iy);
      } else if(data=="ADD") {
        g.drawString(res.getString("addsub"),ix,iy);
      } else if(data=="SUB") {
        g.drawString(res.getString("addsub"),ix,iy); // means same as ADD
      } else if(data=="BRA" || data=="BRA0") {
        g.drawString(res.getString("branch"),ix,iy);
      } else if(data=="EMPTY") {
        g.drawString(res.getString("nondef"),ix,iy);
      }
    }
  }
}
