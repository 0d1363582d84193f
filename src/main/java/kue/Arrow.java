package kue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * Base class of an arrow object, e.g. load, add, out, branch.
 */
public class Arrow implements Runnable {
  /**
   * No-argument form for subclasses that set their own geometry; pol stays null until initPol
   * runs, so paint would fail before then.
   */
  public Arrow() {
 }

/**
 * Constructor with x,y,w,h, color.
 * @param x the x coordinate of the object
 * @param y the y coordinate of the object
 * @param w the width of the object
 * @param h the height of the object
 * @param c the color of the object
 */
  public Arrow(int x,int y,int w,int h,Color c) {
    this.x=x;
    this.y=y;
    this.w=w;
    this.h=h;
    color=c;
    // Text anchor sits two thirds across and just below the vertical middle; subclasses overwrite
    // it after this call.
    datax=x+w*2/3;
    datay=y+h/2+8;
    isData=false;
    isFill=false;
  }

/**
 * Resets color and deletes the data.
 */
  public void reset() {
    isData=false;
    isFill=false;
    data="";
  }
  int x;
  int y;
  int w;
  int h;
  String data="";
  Color color;
  Polygon pol;
  int datax;
  int datay;
  boolean isFill;
  boolean isData;

/**
 * Initialization of the polygon. Overridden by subclasses.
 */
  protected void initPol()  {
  }

/**
 * Draws the polygon with the color if isFill is true, otherwise with white.
 */
  public void paint(Graphics g) {
    // Clearing isData here means text only shows while the arrow is filled, so an unfilled paint
    // also hides the value.
    if(!isFill) {
      isData=false;
    }
    if(isFill) {
     g.setColor(color);
     g.fillPolygon(pol);
     g.setColor(ProgData.FG_COLOR);
     g.drawPolygon(pol);
    } else {
      g.setColor(Color.white);
      g.fillPolygon(pol);
      g.setColor(ProgData.FG_COLOR);
      g.drawPolygon(pol);
    }
   if(isData) {drawData(g);}
  }

/**
 * Draws the string if the object isData is true, otherwise draws it in the background color.
 */
  public void drawData(Graphics g) {
   if(isData) {
      g.setColor(ProgData.FG_COLOR);
      g.setFont(new Font("Dialog",Font.PLAIN,20));
      g.drawString(data,datax,datay);
    } else {
      // Drawing data in the background color paints over the previous text instead of repainting
      // the whole area.
      g.drawString("",datax,datay);
      g.setColor(ProgData.BG_COLOR);
      g.setFont(new Font("Dialog",Font.PLAIN,20));
      g.drawString(data,datax,datay);
    }
  }

  Thread th;

/**
 * Switches from the color to white and vice versa. The speed is about 100 ms per color switch.
 */
  public void blinkOn(Graphics g) {
    // A new thread is made on each call, so calling blinkOn twice without blinkOff leaves the
    // first thread running.
    th=new Thread(this);
    this.g=g;
    th.start();
  }
  private Graphics g;

/**
 * Stops blinking.
 * Finally, the polygon is drawn with white color.
 */
  public void blinkOff() {
    // Needs a prior blinkOn, since th and g are set only there. The blink thread is asked to end and
    // waited for, so it is never cut off while it draws; afterwards the arrow is left unfilled.
    th.interrupt();
    try {
      th.join();
    } catch(InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    isFill=false;
    paint(g);
  }

/**
 * Switches from the color to white and vice versa.
 */
  public void run() {
    // Runs until blinkOff interrupts the thread; each pass flips isFill and repaints, so one on/off
    // cycle takes about 200 ms.
    while(!Thread.currentThread().isInterrupted()) {
      if(isFill) {
        isFill=false;
        paint(g);
      } else {
        isFill=true;
        paint(g);
      }
      delay();
    }
  }

/**
 * Delay time of blinking.
 */
  public void delay() {
    try {
      // sleep is static, so this pauses the calling thread, which is the blink thread when called
      // from run.
      th.sleep(100);
    } catch(InterruptedException e) {
      // Keeps the interrupt so that run ends.
      Thread.currentThread().interrupt();
    }
  }
}
