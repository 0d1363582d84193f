package kue;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

/**
 * Data memory panel.
 */
public class DataPanel extends MemoryEditPanel {
  BorderLayout borderLayout1 = new BorderLayout();
  ResourceBundle res=ResourceBundle.getBundle("resource");

/**
 * Constructor with main, panel width (pix), and height(pix).
 */
  public DataPanel(KueMain kueMain, int w, int h) {
    super(kueMain, w, h);
    // pd is used as an instance of ProgData to read these color constants.
    blinkColor=pd.DATA_COLOR;
    DIS_BG_COLOR=pd.DMEM_COLOR;

    DATAWIDTH1=0;
  // Only the second value is used; the line before it has no effect.
  DATAWIDTH1=4;
  // The second column takes the scroll pane width minus the first column and fixed margins.
  DATAWIDTH2=scrollPane_w-5-20-DATAWIDTH1-20;
    try {
        super.jbInit();
    }
    catch(Exception ex) {
        ex.printStackTrace();
    }
    // Repeated clearing has the same effect as one clear unless clearBGColor keeps state.
    for(int i=0;i<10;i++) {clearBGColor();}
    titleLab.setBackground(pd.DMEM_COLOR);
    titleLab.setText(res.getString("datamem"));

  }

/**
 * Sets the data for the given line.
 * addr is an imaginary address [0,10).
 * @override
 */
  public void setData(int addr,byte data) {
    set(lineToOperandAddr(addr),data);
    // An out-of-range addr still goes to the store, but the display falls back to line 0.
    int line=addr;
    if(addr<0 || addr >= 10) {line=0;}
    if(radix==10) {
      text[line].setText(""+data);
    } else if(radix==2) {
        // A negative byte becomes a 32-digit sign-extended string; -3 gives thirty 1s then 01,
        // which is cut to 11111101.
        String rawString=Integer.toBinaryString(data);
        int length=rawString.length();
        try{
          // keep only the low 8 bits of a sign-extended value
          rawString=rawString.substring(length-8,length);
          length=rawString.length();
        } catch(StringIndexOutOfBoundsException e){}
	for(int j=length;j<8;j++) {rawString="0"+rawString;}
      text[line].setText(rawString);
    } else if(radix==16) {
      // Hex is shown in upper case; -1 gives ffffffff, which is cut to the last two digits, FF.
      String rawString=Integer.toHexString(data);
        rawString=rawString.replace('a','A');
        rawString=rawString.replace('b','B');
        rawString=rawString.replace('c','C');
        rawString=rawString.replace('d','D');
        rawString=rawString.replace('e','E');
        rawString=rawString.replace('f','F');
        int length=rawString.length();
        // Values 0 to 15 give one digit and are not padded, so 10 shows as A.
        if(length>2) {rawString=rawString.substring(length-2,length);}
      text[line].setText(rawString);
    }
  }

/**
 * Gets the data for the given line.
 * addr is an imaginary address [0,10).
 * @override
 */
  public byte getData(int addr) {
    // Addresses outside [0,10) read as 0 without touching the store.
    if(addr>=10 || addr < 0) {return 0;}
    return get(lineToOperandAddr(addr));
  }
}
