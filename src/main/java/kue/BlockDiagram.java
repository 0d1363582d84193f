/*
 * Animates a small teaching CPU on an AWT canvas. A run thread steps through instructions taken
 * from the program panel, and each instruction runs in four phases: increment the PC, fetch,
 * signal the ALU, then execute. As it goes it updates pc, mar and registers A and B, reads and
 * writes the data panel, and lights the matching buses, arrows and blocks with a pause between
 * steps. The button handlers set runState to ONESTEP or RUN and start a thread on run(), which
 * calls oneStep or exec; both loop onePhase until an instruction or the program ends. The run
 * thread changes shared fields and asks for repaints, while paint draws every element into an
 * off-screen image. Setting runState to STOP makes the run thread end at its next delay, which
 * endRun and reset wait for.
 */
package kue;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.util.ResourceBundle;

public class BlockDiagram extends Canvas implements Runnable{
  //誰か i18N してちょ
  ResourceBundle res = ResourceBundle.getBundle("resource");
  /**
   * Supplies showMessage for status text, the slider read by delay, and the run and step buttons
   * that run() refocuses.
   */
  private KueMain kueMain;
  /**
   * Source of opcodes and operands by address through getOpecode; it also provides line blinking,
   * the edit lock, MAXLINE and the radix that changes register A's label.
   */
  private ProgramPanel pPanel;
  /**
   * Data memory: loads and OUT read it, stores write it, and each blinks the cell at mar while it
   * is used.
   */
  private DataPanel dPanel;
  /**
   * Graphics of the off-screen image, replaced and disposed on each paint; onePhase uses its own
   * local on-screen Graphics instead.
   */
  private Graphics g;
  Image offImage;

  private final int REG_A = 1;
  private final int REG_B = 2;
  private final int CTRL  = 3;
  private final int PMEM  = 4;
  private final int DMEM  = 5;
  private final int REG   = 6;
  private final int ADDER = 7;

  Thread th;
  /**
   * Each instruction takes two program words, the opcode at pc and its operand at pc+1, so pc
   * moves in steps of two and pc/2 is the line number.
   */
  private final int PC_INC_VALUE = 2;
  /**
   * Address of the current opcode; clearPC sets it to -2 so that phase 0 of the first instruction
   * brings it to 0.
   */
  public int pc;//program counter
  /**
   * Phase of the current instruction, 0 to 3; the end of phase 3 returns it to 0.
   */
  public int phase = 0;
  /**
   * Set in phase 1 and read by phases 2 and 3 of the same instruction.
   */
  private byte opecode;
  /**
   * Operand fetched in phase 1. Load, store and OUT replace 10 and 11 by regA or regB, and any
   * address outside 0 to 9 by 0, before using it.
   */
  public byte mar;//memory address register
  /**
   * Register values are bytes, so results stored back wrap within -128 to 127.
   */
  public byte regA;
  public byte regB;

  public BlockDiagram(KueMain kueMain,ProgramPanel pPanel,DataPanel dPanel){
    this.kueMain=kueMain;
    this.pPanel = pPanel;
    this.dPanel = dPanel;
    
    // reset runs before any thread exists, so its endRun call throws a NullPointerException on th,
    // which reset catches; it also needs pPanel and dPanel set above.
    reset();
    try{
      jbInit();
    }catch(Exception e){
      e.printStackTrace();
    }
    pcpointer.isFill = true;
  }

  /**
   * Instance fields are initialised in textual order, so these colours are declared before the
   * block fields below, whose constructors read them.
   */
  private final Color DATA_COLOR  = ProgData.DATA_COLOR;
  private final Color SGNL_ON_COLOR = ProgData.PROGRAM_COLOR;
  private final Color FG_COLOR = Color.black;
  private final Color SGNL_OFF_COLOR = Color.lightGray;

    /**
     * The ALU block: a notched body polygon plus a plus sign and a minus bar, one of which is
     * filled to show the pending operation. isFill tints the body while the ALU computes.
     */
    public  class AddObject extends Arrow{//{{{
    Polygon pol1;
    Polygon pol2;
    Polygon polALU;
    /**
     * Corner coordinates computed by initPol from x, y, w and h; the polygons keep the points as
     * computed.
     */
    int x1, x2, x3, x4, x5, x6, x7, x8, x9, x10, x11, x12, x13, x14, x15, x16, x17, x18;
    int y1, y2, y3, y4, y5, y6, y7, y8, y9, y10, y11, y12, y13;
    
    private final int ADD = 2;
    private final int SUB = 3;
    private final int EMPTY = 1;
    /**
     * One of EMPTY, ADD or SUB; phase 2 sets it from the opcode and phase 3 of ADD or SUB clears
     * it.
     */
    private int addState = EMPTY;
    /**
     * Each state setter repaints only the ALU's own bounds, through the enclosing repaint(Arrow).
     */
    public void setAddState(){
      addState = ADD;
      BlockDiagram.this.repaint(addObj1);
    }
    public void setSubState(){
      addState = SUB;
      BlockDiagram.this.repaint(addObj1);
    }
    public void unSetState(){
      addState = EMPTY;
      BlockDiagram.this.repaint(addObj1);
    }
    /**
     * The later assignments are the ones that hold, so the block sits at x 85, y 295 with width
     * 100 and height 50; initPol must run after them so the polygons use these values.
     */
    public AddObject(){
      x = 90;
      y = 295;
      w = 100;
      h = 70;
      x = 85;
      h = 50;
      color = DATA_COLOR;
      initPol();
    }
    public void initPol(){
      //線色の部分の座標
      //事情により形式がおかしいかつ複雑です
      x1 = x+w*4/16;
      x2 = x+w*5/16;
      x3 = x+w*6/16;
      x4 = x+w*7/16;
      x5 = x+w*9/16;
      x6 = x+w*12/16;
      //色の部分の座標(ALU部分の枠線)
      x11 = x;
      x12 = x+w*1 /4;
      x13 = x+w*3 /4;
      x14 = x+w;
      x15 = x+w*3 /4;
      x16 = x+w*27/40;
      x17 = x+w*13 /40;
      x18 = x+w*1/4;

      y1 = y+h*10/16;
      y2 = y+h*11/16;
      y3 = y+h*12/16;
      y4 = y+h*13/16;

      y6  = y;
      y7  = y+h;
      y8  = y+h;
      y9  = y;
      y10 = y;
      y11 = y+h*7/20;
      y12 = y+h*7/20;
      y13 = y;

      // With the same numbers these give x 116, 121, 126, 131, 141, 156 and y 320, 325, 330, 335;
      // the y steps use w/20, which is 5 pixels here.
      x1 = x + w*5/16 + w*0/20;
      x2 = x + w*5/16 + w*1/20;
      x3 = x + w*5/16 + w*2/20;
      x4 = x + w*5/16 + w*3/20;
      x5 = x + w*9/16 + w*0/20;
      x6 = x + w*9/16 + w*3/20;
      y1 = y + h*8/16 + w*0/20;
      y2 = y + h*8/16 + w*1/20;
      y3 = y + h*8/16 + w*2/20;
      y4 = y + h*8/16 + w*3/20;
      //pol1
      pol1 = new Polygon();
      pol1.addPoint(x1,y2);
      pol1.addPoint(x1,y3);
      pol1.addPoint(x2,y3);
      pol1.addPoint(x2,y4);
      pol1.addPoint(x3,y4);
      pol1.addPoint(x3,y3);
      pol1.addPoint(x4,y3);
      pol1.addPoint(x4,y2);
      pol1.addPoint(x3,y2);
      pol1.addPoint(x3,y1);
      pol1.addPoint(x2,y1);
      pol1.addPoint(x2,y2);
      //pol2
      pol2 = new Polygon();
      pol2.addPoint(x5,y2);
      pol2.addPoint(x5,y3);
      pol2.addPoint(x6,y3);
      pol2.addPoint(x6,y2);
      //polALU
      polALU = new Polygon();
      polALU.addPoint(x11,y6 );
      polALU.addPoint(x12,y7 );
      polALU.addPoint(x13,y8 );
      polALU.addPoint(x14,y9 );
      polALU.addPoint(x15,y10);
      polALU.addPoint(x16,y11);
      polALU.addPoint(x17,y12);
      polALU.addPoint(x18,y13);
    }
    /**
     * When filled, the body takes the block colour and the active sign is filled black. When not
     * filled, the body is white and the active sign is still filled, so the pending operation
     * shows before and after the ALU lights.
     */
    public void paint(Graphics g){
      if(isFill){
        g.setColor(color);
        g.fillPolygon(polALU);
        g.setColor(FG_COLOR);
        g.drawPolygon(polALU);
        g.drawPolygon(pol1);
        g.drawPolygon(pol2);
        switch(addState){
        case ADD:
          g.setColor(FG_COLOR);
          g.drawPolygon(pol1);
          g.fillPolygon(pol1);
          break;
        case SUB:
          g.setColor(FG_COLOR);
          g.drawPolygon(pol2);
          g.fillPolygon(pol2);
          break;
        }
        g.setColor(color);
      }else{
        g.setColor(Color.white);
        g.fillPolygon(polALU);
        g.setColor(FG_COLOR);
        g.drawPolygon(polALU);
        switch(addState){
        case EMPTY:
          g.drawPolygon(pol1);
          g.drawPolygon(pol2);
          break;
        case ADD:
          g.drawPolygon(pol1);
          g.fillPolygon(pol1);
          g.drawPolygon(pol2);
          break;
        case SUB:
          g.drawPolygon(pol1);
          g.drawPolygon(pol2);
          g.fillPolygon(pol2);
          break;
        }
      }
      g.setFont(new Font("Dialog",Font.PLAIN,12));
      g.setColor(FG_COLOR);
      // The label sits at x+w-w/8 and y+h, which is 173 and 345 here, to the right of the body's
      // bottom edge.
      g.drawString(res.getString("ALU"),x+w-w*1/8,y+h);
    }
    /**
     * Clears the sign state and the fill, then repaints the whole canvas rather than just the
     * block.
     */
    public void reset(){
      unSetState();
      isFill = false;
      BlockDiagram.this.repaint();
    }
  }//end of AddObject}}}

  /**
   * Register A's box. paint draws diagram.regA and its labels at diagram.regAObj1's position,
   * which is this same object as wired below. As a static nested class it is handed the diagram
   * explicitly.
   */
  public static class RegAObject extends RegObject{//{{{
    private final BlockDiagram diagram;
    public RegAObject(BlockDiagram diagram, int x,int y,int w,int h,Color color){
      super(x,y,w,h,color);
      this.diagram = diagram;
      initPol();
    }
    public void paint(Graphics g){
      super.paint(g);
      g.setFont(new Font("Dialog",Font.BOLD,16));
      g.drawString(String.valueOf(diagram.regA),diagram.regAObj1.x+20,diagram.regAObj1.y+12);
      g.setFont(new Font("Dialog",Font.PLAIN,12));
      g.drawString(diagram.res.getString("register"),diagram.regAObj1.x,diagram.regAObj1.y+diagram.regAObj1.h-12);
      g.drawString("    A   ",diagram.regAObj1.x,diagram.regAObj1.y+diagram.regAObj1.h);
      // In radix 16 the box gets a small extra label in its lower right corner.
      if(diagram.pPanel.radix == 16){
        g.setFont(new Font("Dialog",Font.PLAIN,10));
        g.drawString("(IX)",diagram.regAObj1.x+diagram.regAObj1.w-30,diagram.regAObj1.y+diagram.regAObj1.h-3);
      }
    }
  }//end of RegAObject }}}
  /**
   * Same as register A's box but showing regB, and without the radix-dependent label.
   */
  public static class RegBObject extends RegObject{//{{{
    private final BlockDiagram diagram;
    public RegBObject(BlockDiagram diagram, int x,int y,int w,int h,Color color){
      super(x,y,w,h,color);
      this.diagram = diagram;
      initPol();
    }
    public void paint(Graphics g){
      super.paint(g);
      g.setFont(new Font("Dialog",Font.BOLD,16));
      g.drawString(String.valueOf(diagram.regB),diagram.regBObj1.x+20,diagram.regBObj1.y+12);
      g.setFont(new Font("Dialog",Font.PLAIN,12));
      g.drawString(diagram.res.getString("register"),diagram.regBObj1.x,diagram.regBObj1.y+diagram.regBObj1.h-12);
      g.drawString("    B   ",diagram.regBObj1.x,diagram.regBObj1.y+diagram.regBObj1.h);
    }
  }//end of RegBObject }}}

  /**
   * regBObj1 copies regAObj1's y, w and h, and the arrows take their positions from the blocks, so
   * each block must be declared before anything that reads it.
   */
  private RegAObject regAObj1 = new RegAObject(this, 50,235,60,40,DATA_COLOR);//{{{
  private RegBObject regBObj1 = new RegBObject(this, 170               ,regAObj1.y,regAObj1.w,regAObj1.h ,DATA_COLOR);
  private ContObject contObj1 = new ContObject(100, 70,80   ,60);
  private PCPointer pcpointer = new PCPointer(180              ,330      ,350                     ,100                  ,30 ,7);
  private AddObject addObj1 = new AddObject();
  private ArrowLR pBus   = new ArrowLR(0,16 ,350                 ,30                   ,ProgData.PROGRAM_COLOR);
  private ArrowLR  dBus   = new ArrowLR(0,195,350                 ,30                   ,ProgData.DATA_COLOR);
  /**
   * p2c runs from the program bus down to the top of the control block, at x 140 (100+80/2).
   */
  private ArrowD   p2c    = new ArrowD(contObj1.x+contObj1.w/2    ,21                   ,40                      ,contObj1.y-22      ,ProgData.PROGRAM_COLOR);
  /**
   * c2a starts at the control block's bottom, y 129, and is 55 pixels long (235-50-70-60), ending
   * at the CPU outline's top near y 185.
   */
  private ArrowD   c2a    = new ArrowD(contObj1.x+contObj1.w/2    ,contObj1.y+contObj1.h-1 ,40                     ,regAObj1.y-50-contObj1.y-contObj1.h,ProgData.PROGRAM_COLOR);
  /**
   * d2a spans the 35 pixels between the data bus at y 200 and register A's top at 235, centred at
   * x 80.
   */
  private ArrowUD  d2a    = new ArrowUD(regAObj1.x+regAObj1.w/2   ,200                 ,40                      ,regAObj1.y-200     ,ProgData.DATA_COLOR);
  private ArrowUD  d2b    = new ArrowUD(regBObj1.x+regBObj1.w/2   ,200                 ,40                      ,regBObj1.y-200     ,ProgData.DATA_COLOR);
  /**
   * Both register-to-ALU arrows span from the register bottoms at y 275 to the ALU top at 295.
   * Both use register A's bottom for their length, since the two boxes share y and h.
   */
  private ArrowD   regA2a = new ArrowD(regAObj1.x+regAObj1.w-20 ,regAObj1.y+regAObj1.h  ,40           ,addObj1.y-regAObj1.y-regAObj1.h     ,ProgData.DATA_COLOR);
  private ArrowD   regB2a = new ArrowD(regBObj1.x+10          ,regBObj1.y+regBObj1.h  ,40           ,addObj1.y-regAObj1.y-regAObj1.h     ,ProgData.DATA_COLOR);
  /**
   * Carries the result from the ALU's bottom centre (135, 345) down below the ALU, across to x 60
   * (50+60/6), and up to register A's bottom at y 275.
   */
  private ArrowDLU a2regA = new ArrowDLU(addObj1.x+addObj1.w/2 ,addObj1.y+addObj1.h     ,addObj1.x+addObj1.w/2,addObj1.y+addObj1.h+12,regAObj1.x+regAObj1.w*1/6,addObj1.y+addObj1.h+15,regAObj1.x+regAObj1.w*1/6,regAObj1.y+regAObj1.h,30,ProgData.DATA_COLOR);

  /**
   * d2o runs from y 153 down to 190, just above the data bus at 195.
   */
  private ArrowUD  d2o = new ArrowUD(270,153 ,40,37 ,ProgData.DATA_COLOR);
  private OutObject outl = new OutObject(250,90 ,90,10 ,ProgData.DATA_COLOR);
//}}}

/** paint を呼ぶ */
  public void update(Graphics g){
    paint(g);
  }
/** オフスクリーン画像に描画してから画面へ転送する */
  public void paint(Graphics gs){
    // The off-screen image is made on the first paint with a fixed 350x400 size, matching the
    // fillRect below, and drawn anew on every paint.
    if(offImage == null){
      offImage = createImage(350,400);
    }
    g = offImage.getGraphics();
    g.setColor(ProgData.BG_COLOR);
    g.fillRect(0,0,350,400);
    // 周囲の囲み線
    g.setColor(FG_COLOR);
    // With the block positions, this outline spans x 35 to 245 and y 185 to 370, around the
    // registers, the ALU and the lower ends of the data arrows.
    g.drawRoundRect(regAObj1.x-15,regAObj1.y-50,regBObj1.x+regBObj1.w+30-regAObj1.x,addObj1.y+addObj1.h+10-regAObj1.y+65,10,10);
    // CPU ラベル
    g.setFont(new Font("Dialog",Font.PLAIN,14));
    g.drawString(res.getString("alu"), (regAObj1.x+regBObj1.x)/2, regAObj1.y-10);
    // Out ラベル
    g.setFont(new Font("Dialog",Font.PLAIN,14));
    g.drawString("IN / OUT", 244, 134);

    // Arrows and the PC pointer are drawn first, so the blocks painted after them cover the arrow
    // ends.
    pBus.paint(g);
    dBus.paint(g);
    p2c.paint(g);
    c2a.paint(g);
    d2a.paint(g);
    d2b.paint(g);
    d2o.paint(g);
    pcpointer.paint(g);
    regA2a.paint(g);
    regB2a.paint(g);
    a2regA.paint(g);
    contObj1.paint(g);
    addObj1.paint(g);
    regAObj1.paint(g);
    regBObj1.paint(g);
    outl.paint(g);
    gs.drawImage(offImage,0,0,this);
    g.dispose();
  }

  /** 実行状態 */
  static final int RUN      = 1;
  static final int ONESTEP  = 2;
  static final int ONEPHASE = 3;
  static final int STOP     = 4;
  /**
   * Written by the button handlers and reset on the AWT thread and read by the run thread in
   * delay, hence volatile.
   */
  public    volatile int runState    = STOP;

  /**
   * Port address passed to JavaPortCaller.WriteByte in standalone mode.
   */
  static final int LPT1base = 0x378;

  public boolean isStop(){
    if(STOP == runState){
      return true;
    }else{
      return false;
    }
  }

  /** 一命令だけ「ステップリューン」ボタンが押されたときに呼び出される */
  public void oneStepButton_mouseClicked(){
    // Ignored unless stopped, so a click during an active run starts no second thread.
    if(STOP == runState){
      runState = ONESTEP;
      th = new Thread(this);
      th.start();
    }
  }

  /** 一相だけ「フェイズリューン」ボタンが押されたときに呼び出される */
  public void onePhaseButton_mouseClicked(){
    if(STOP == runState){
      runState = ONEPHASE;
      th = new Thread(this);
      th.start();
    }
  }
  /** 「リューン」ボタンが押されたときに呼び出される */
  public void runButton_mouseClicked(){
    // A click during RUN stops it. STOP is set before endRun so that the woken thread ends itself
    // in delay instead of carrying on.
    if(STOP == runState){
      runState = RUN;
      th = new Thread(this);
      th.start();
    }else if(RUN == runState){
      runState = STOP;
      endRun();
      pPanel.unblinkAll();
    }
  }

  /** Wakes the run thread and waits until it has ended at its next delay(). runState must be STOP. */
  private void endRun(){
    // The interrupt cuts short a sleep in delay, so the join does not wait out the slider pause.
    th.interrupt();
    try{
      th.join();
    }catch(InterruptedException e){
    }
  }

  public void incPC(){
    // The pointer drawn in the program area follows pc, and the value is also printed to standard
    // output.
    pc += PC_INC_VALUE;
    pcpointer.pc = pc;
    System.out.println(pcpointer.pc);
  }

  public void clearPC(){
    pc = -PC_INC_VALUE;
    pcpointer.pc = 0;
  }

  /** プログラムの終了を判定する
   */
  private boolean isEndExec(){
    // Tested only at an instruction boundary (phase 0 or above 3). It ends when the next line,
    // (pc+2)/2, is past MAXLINE-1, or when the opcode there is EMPTY; for even pc the first test
    // holds once pc+2 reaches 2*MAXLINE. Either way the pointer is left filled.
    if( pPanel.MAXLINE-1 < (pc+PC_INC_VALUE)/2 && (phase > 3 || phase==0)){//{{{
      pcpointer.isFill = true;
      pcpointer.repaint(this);
      return true;
    }else if( ProgData.EMPTY == pPanel.getOpecode(pc+PC_INC_VALUE) && (phase > 3 || phase==0)){
      pcpointer.isFill = true;
      pcpointer.repaint(this);
      return true;
    }else{
      return false;
    }//}}}
  }

  /** １相実行
   * @return 実行が終了していないかどうかを返す
   */
  private boolean onePhase(){
    // On-screen Graphics, used only by c2a.blinkOn in phase 2.
    Graphics g = getGraphics();
    switch(phase){
    // Phase 0 advances pc by one instruction, and the clamp keeps it at 0 or above.
    case 0://{{{
      kueMain.showMessage("P0:"+res.getString("incpc"));
      incPC();
      contObj1.isData = false;
      if (pc < 0){
        pc=0;
      }
      pcpointer.isFill = true;
      incPhase();
      repaint();
      delay();
      return true;//}}}
    // Phase 1 fetches: it lights the program bus and its arrow to the control block, reads the
    // opcode and operand, then shows the opcode's name in the control block.
    case 1://{{{
      kueMain.showMessage("P1:"+res.getString("readinst"));
      pPanel.blink(pc);
      String operandString;
      opecode = pPanel.getOpecode(pc);
      // ADD and SUB carry no operand byte, so mar keeps whatever the previous instruction left in
      // it.
      if(opecode == ProgData.ADD_A_B || opecode == ProgData.SUB_A_B){
        operandString = "";
      }else{
        mar = pPanel.getOpecode(pc+1);
        operandString = String.valueOf(mar);
      }
      pBus.isFill = true;
      repaint(pBus);
      p2c.isFill = true;
      repaint(p2c);
      delay();
      // Messages only; what each opcode does happens in phase 3.
      switch(opecode){
      case ProgData.LD_A_D:
      case ProgData.LD_B_D:
        kueMain.showMessage("P1:"+res.getString("readinst")+"("+res.getString("load")+")");
        break;
      case ProgData.ST_A_D:
      case ProgData.ST_B_D:
        kueMain.showMessage("P1:"+res.getString("readinst")+"("+res.getString("store")+")");
        break;
      case ProgData.ADD_A_B:
      case ProgData.SUB_A_B:
        kueMain.showMessage("P1:"+res.getString("readinst")+"("+res.getString("addsub")+")");
        break;
      case ProgData.BRANCH:
      case ProgData.BRANCH0:
        kueMain.showMessage("P1:"+res.getString("readinst")+"("+res.getString("branch")+")");
        break;
      case ProgData.OUT:
        kueMain.showMessage("P1:"+res.getString("readinst")+"("+res.getString("out")+")");
        break;
      default:
        kueMain.showMessage("P1:"+res.getString("readinst")+"("+res.getString("nondef")+")");
        break;
      }
      contObj1.isData = true;
      contObj1.data = ProgData.getCodeString(opecode);
      contObj1.isFill = true;
      contObj1.color = SGNL_ON_COLOR;
      repaint(contObj1);
      delay();
      pPanel.unblink();
      pBus.isFill = false;
      p2c.isFill = false;
      repaint();
      incPhase();
      delay();
      return true;//}}}
    // Phase 2 turns on the control-to-ALU signal and sets the ALU sign for ADD or SUB; the signal
    // stays on until the end of phase 3.
    case 2://{{{
      kueMain.showMessage("P2:"+res.getString("outsig"));
      incPhase();
      c2a.blinkOn(g);
      if(ProgData.ADD_A_B == opecode){
        addObj1.setAddState();
      }else if(ProgData.SUB_A_B == opecode){
        addObj1.setSubState();
      }
      delay();
      return true;//}}}
    // Phase 3 executes by opcode, then turns off the control signal and returns false with phase
    // back at 0, which ends oneStep's loop.
    case 3://{{{
      switch(opecode){
      case ProgData.LD_A_D: 
      case ProgData.LD_B_D:{//{{{
        kueMain.showMessage("P3:"+res.getString("readmem"));
        // For example, a load to A with operand 10 while regA is 4 reads data word 4.
        if(mar == 0xa){//LDAかつa,LDBかつbにとばすのに対応
          mar = regA;
        }else if(mar == 0xb){
          mar = regB;
        }
        // Data addresses run 0 to 9; anything else, including a negative register value, is
        // reported as out of memory and replaced by 0.
        if (mar >= 0xa || mar < 0){//fail-safe
          kueMain.showMessage(res.getString("outofmem"));
          mar = 0;
        }
        dPanel.blink(mar);
        byte data = dPanel.getData(mar);
        // The loaded value moves in three steps, each held for one delay: on the data bus, on the
        // arrow into the chosen register, then in the register itself.
        dBus.isFill = true;
        dBus.isData = true;
        dBus.data = String.valueOf(data);
        repaint();
        delay();
        dBus.isData = false;
        if(opecode == ProgData.LD_A_D){
          d2a.isFill = true;
          d2a.isData = true;
          d2a.data = String.valueOf(data);
        }else{
          d2b.isFill = true;
          d2b.isData = true;
          d2b.data = String.valueOf(data);
        }
        repaint();
        delay();
        if(opecode == ProgData.LD_A_D){
          d2a.isData = false;
          regAObj1.isFill = true;
          regA = data;
        }else{
          d2b.isData = false;
          regBObj1.isFill = true;
          regB = data;
        }
        repaint();
        delay();
        dPanel.unblink();
        dBus.isFill = false;
        if(opecode == ProgData.LD_A_D){
          d2a.isFill = false;
          regAObj1.isFill = false;
        }else{
          d2b.isFill = false;
          regBObj1.isFill = false;
        }
        repaint();
        break;
      }//}}}
      case ProgData.ST_A_D:
      case ProgData.ST_B_D://{{{
        kueMain.showMessage("P3:"+res.getString("writemem"));
        // As for loads, 10 and 11 take a register's value as the address, and an out-of-range
        // address becomes 0, here without a message.
        if(mar == 0xa){//STAかつa,STBかつbにとばすのに対応
          mar = regA;
        }else if(mar == 0xb){
          mar = regB;
        }
        if(mar >= 0xa || mar <0){
          mar=0;//fail-safe
        }
        // The stored value takes the reverse path: the register and its arrow, then the data bus,
        // then the memory cell written by setData.
        if(opecode == ProgData.ST_A_D){
          regAObj1.isFill = true;
          d2a.isFill = true;
          d2a.isData = true;
          d2a.data = String.valueOf(regA);
        }else if(opecode == ProgData.ST_B_D){
          regBObj1.isFill = true;
          d2b.isFill = true;
          d2b.isData = true;
          d2b.data = String.valueOf(regB);
        }
        repaint();
        delay();
        if(opecode == ProgData.ST_A_D){
          d2a.isData = false;
          dBus.isFill = true;
          dBus.isData = true;
          dBus.data = String.valueOf(regA);
        }else if(opecode == ProgData.ST_B_D){
          d2b.isData = false;
          dBus.isFill = true;
          dBus.isData = true;
          dBus.data = String.valueOf(regB);
        }
        repaint();
        delay();
        dBus.isData = false;
        dPanel.blink(mar);
        if(opecode == ProgData.ST_A_D){
          dPanel.setData(mar,regA);
        }else if(opecode == ProgData.ST_B_D){
          dPanel.setData(mar,regB);
        }
        repaint();
        delay();

        if(opecode == ProgData.ST_A_D){
          regAObj1.isFill = false;
          d2a.isFill = false;
        }else if(opecode == ProgData.ST_B_D){
          regBObj1.isFill = false;
          d2b.isFill = false;
        }
        dBus.isFill = false;
        dPanel.unblink();
        break;//}}}
      // The operand is the target line, forced to 0 when outside 0 to 9; no register substitution
      // happens for branches.
      case ProgData.BRANCH://{{{
      case ProgData.BRANCH0:
        kueMain.showMessage("P3:"+res.getString("checkrega"));
        if (mar >= 0xa || mar <0){
          kueMain.showMessage(res.getString("outofmem"));
          mar = 0;
        }
        regAObj1.isFill = true;
        repaint();
        delay();
        // BRA jumps only when A is positive, BRA0 only when A is zero; a negative A never jumps.
        if((opecode == ProgData.BRANCH   && regA > 0) 
           ||(opecode == ProgData.BRANCH0 && regA == 0)){
          pc = mar * PC_INC_VALUE - PC_INC_VALUE;
          kueMain.showMessage("P3:"+res.getString("pc_ptr") + mar +res.getString("moved"));
          regAObj1.isFill = false;
          repaint();
        }else{
          kueMain.showMessage("P3:"+res.getString("nojump"));
          regAObj1.isFill = false;
          repaint();
        }
        break;//}}}
      // Highlights both registers, then their arrows into the ALU with their values, then the ALU
      // and the result arrow, and finally register A holding the new value.
      case ProgData.ADD_A_B://{{{
      case ProgData.SUB_A_B:
        if(opecode == ProgData.ADD_A_B){
          kueMain.showMessage("P3:"+res.getString("add"));
        }else if(opecode == ProgData.SUB_A_B){
          kueMain.showMessage("P3:"+res.getString("sub"));
        }
        regAObj1.isFill = true;
        regBObj1.isFill = true;
        repaint();
        delay();
        regAObj1.isFill = false;
        regBObj1.isFill = false;

        regA2a.isFill = true;
        regA2a.isData = true;
        regA2a.data = String.valueOf(regA);
        regB2a.isFill = true;
        regB2a.isData = true;
        regB2a.data = String.valueOf(regB);
        repaint();
        delay();
        regA2a.isData = false;
        regB2a.isData = false;

        addObj1.isFill = true;
        repaint();
        delay();

        a2regA.isFill = true;
        a2regA.isData = true;
        if(opecode == ProgData.ADD_A_B){
          // The label is computed in int from the current values, before regA changes.
          a2regA.data = String.valueOf(regA+regB);
        }else if(opecode == ProgData.SUB_A_B){
          a2regA.data = String.valueOf(regA-regB);
        }
        repaint();
        delay();
        a2regA.isData = false;

        regA2a.isFill = false;
        regB2a.isFill = false;
        addObj1.isFill = false;
        a2regA.isFill = false;

        regAObj1.isFill = true;
        if(opecode == ProgData.ADD_A_B){
          // Compound assignment narrows back to byte, so 100 + 100 stores -56.
          regA += regB;
        }else if(opecode == ProgData.SUB_A_B){
          regA -= regB;
        }
        repaint();
        delay();

        addObj1.unSetState();
        regAObj1.isFill = false;
        break;//}}}
      // Address resolution works as for loads, and the register used as the address is highlighted
      // while it is read.
      case ProgData.OUT:{//{{{
        kueMain.showMessage("P3:"+res.getString("outmem"));
        if (mar == 0xa){
          regAObj1.isFill = true;
          mar = regA;
        } else if (mar == 0xb) {
          regBObj1.isFill = true;
          mar = regB;
        }

        if (mar >= 0xa || mar<0){
          kueMain.showMessage(res.getString("outofmem"));
          mar = 0;
        }

        dPanel.blink(mar);
        byte lamp;
        byte data = dPanel.getData(mar);
        dBus.isFill = true;
        dBus.isData = true;
        dBus.data = String.valueOf(data);
        regAObj1.isFill = false;
        regBObj1.isFill = false;
        repaint();
        delay();

        dBus.isData = false;
        d2o.isFill = true;
        d2o.isData = true;
        d2o.data = String.valueOf(data);
        repaint();
        delay();

        d2o.isFill = false;
        dBus.isFill = false;
        // The memory value becomes the lamp pattern; in standalone mode it is also written to the
        // port at LPT1base.
        lamp = data;
        outl.setLamp(lamp);    
        repaint();
        if (ProgData.isStandalone){
          JavaPortCaller.WriteByte(LPT1base,lamp);
          System.out.println("Sent "+lamp);
        }
        delay();
        dPanel.unblink();
        break;
      }//}}}
      default:
        // An unhandled opcode only prints this, and the phase still finishes normally.
        System.err.println("Syntax error;");
        break;
      }
      c2a.blinkOff();
      contObj1.isFill = false;
      repaint();
      delay();
      // incPhase followed by clearPhase leaves phase at 0 for the next instruction.
      incPhase();
      clearPhase();
      return false;//}}}
    default:
      return true;
    }//end of switch}}}
  }

  private void incPhase(){
    phase++;
  }

  private void clearPhase(){
    phase = 0;
  }

  /**
   * Repaints the element's bounds grown by one pixel on each side so that an outline drawn on the
   * edge is refreshed; for example, x 85 with w 100 repaints from x 84 with width 102.
   */
  private void repaint(Arrow o){
    repaint(o.x-1,o.y-1,o.w+2,o.h+2);
  }

  /** 1命令分の相をすべて実行する */
  private boolean oneStep(){
    // Checked before any phase, so a finished program runs no further instruction and false is
    // returned.
    if(isEndExec()){
      return false;
    }
    while(onePhase()){};
    return true;
  }
  /** プログラムの終了まで実行する */
  private void exec(){
    while(oneStep()){};
    clearPC();
  }

  public void run(){//{{{
    // The panels are locked while the thread changes pc, registers and memory, and each branch
    // below unlocks them.
    pPanel.setEditable(false);
    dPanel.setEditable(false);
    if(ONESTEP == runState){//ステップ実行までしか動いてない
      kueMain.showMessage(res.getString("steprun"));
      oneStep();
      kueMain.showMessage(res.getString("stepend"));
      runState = STOP;
      pPanel.setEditable(true);
      dPanel.setEditable(true);
      kueMain.oneStepButton.requestFocus();
    }else if(RUN == runState){
      kueMain.showMessage(res.getString("runrun"));
      exec();
      kueMain.showMessage(res.getString("runend"));
      runState = STOP;
      pPanel.setEditable(true);
      dPanel.setEditable(true);
      // The run button's label is set back to the resource "run" text.
      kueMain.runButton.setLabel(res.getString("run"));
      kueMain.runButton.requestFocus();
      pPanel.unblinkAll();
    }else{
      // Any other state, such as ONEPHASE, is turned away; going back to STOP keeps the buttons alive.
      System.err.println("Error:");
      runState = STOP;
      pPanel.setEditable(true);
      dPanel.setEditable(true);
    }
    // Stops this run thread once the step or run has finished; th may already be a newer thread.
    Thread.currentThread().stop();
  }//}}}

  /** スライダーの値 v から distime = v*v/500 (ミリ秒) を求めて待つ
   */
  public void delay(){//{{{
    // For example, slider 100 waits 10000/500 = 20 ms and slider 500 waits 500 ms; integer
    // division makes any value below 23 wait 0 ms.
    int distime = kueMain.slider.getValue();
    distime = distime*distime/500;
    try{
      // sleep is static, so it pauses the calling run thread; an interrupt from endRun only cuts
      // the pause short.
      th.sleep(distime);
    }catch(InterruptedException e){
    }
    // Stop and Reset set STOP and wait for the run thread, which ends itself here, between phases.
    if(STOP == runState){
      th.stop();
    }
  }//}}}

  /** 何もしない */
  public void printAdderValue(){//{{{
  }//}}}

  /** All Clear */
  public void reset(){//{{{
    // STOP is set first so that a running thread ends at its next delay and endRun can wait for
    // it. Before any thread exists, th is null and the NullPointerException is ignored.
    runState = STOP;
    try{
      endRun();
    }catch(NullPointerException e){
    }
    pBus.isFill = false;
    dBus.isFill = false;
    p2c.isFill = false;
    c2a.isFill = false;
    d2a.isFill = false;
    d2b.isFill = false;
    pcpointer.isFill = true;
    regA2a.isFill = false;
    regB2a.isFill = false;
    a2regA.isFill = false;
    contObj1.isFill =false;
    contObj1.isData =false;
    addObj1.reset();
    regAObj1.reset();
    regBObj1.reset();
    // pc goes back to -2 and the pointer to 0. The lines below zero mar, the registers, the opcode
    // and the output lamp, and also the port in standalone mode.
    clearPC();
    mar = 0;
    regA = 0;
    regB = 0;
    opecode = 0;
    if (ProgData.isStandalone){
      JavaPortCaller.WriteByte(LPT1base,0);
      System.out.println("Sent 0");
    }
    outl.setLamp((byte)0x0);
    // Phase 0, so the next step starts with the PC increment.
    clearPhase();
    try{
      c2a.blinkOff();
    }catch(NullPointerException e){
    }
    try{
      pPanel.setEditable(true);
      dPanel.setEditable(true);
    }catch(NullPointerException e){
      e.printStackTrace();
    }
    repaint();
    pPanel.unblinkAll();
  }//}}}

  private void jbInit() throws Exception {
    // The canvas is 450x450 while paint fills only 350x400; the rest shows the background colour
    // set here.
    this.setSize(new Dimension(450, 450));
    this.setBackground(ProgData.BG_COLOR);

  }

}
