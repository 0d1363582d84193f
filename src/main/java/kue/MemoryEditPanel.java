/*
 * Shows and edits a ten-line memory of signed bytes in an AWT panel. Each line has an address
 * label, an icon label and a text field bound to the operand byte of a twenty-byte Data store. The
 * small listener classes, and the local listeners made in jbInit, route mouse, key, text and Enter
 * events back into this panel by line number. Only the cursor line is editable and highlighted.
 * textField_keyTyped records the previous text and a flag that textField_textValueChanged consumes
 * to validate the new text with inputCheck in the current radix, then either stores the byte or
 * restores the old text. The radix button cycles decimal, binary and hex display, and blink,
 * unblink and unblinkAll let callers highlight lines.
 */
package kue;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.IllegalComponentStateException;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JLabel;

public class MemoryEditPanel extends Panel {
	BorderLayout borderLayout1 = new BorderLayout();
	ProgData pd = new ProgData();
	/**
	 * Loaded from the base name resource; the keys progmem, dec, bin, hex and clear are read from
	 * it, and getString throws MissingResourceException for a missing key.
	 */
	ResourceBundle res = ResourceBundle.getBundle("resource");
	/**
	 * Used only when ProgData.isStandalone is false, so initLogConnection must be called before
	 * the clear or radix buttons are used in that mode.
	 */
	UrlConn logConnection;
    
	int width,height;
    /**
     * Background that blink gives the highlighted line; nothing in this class assigns it.
     */
    public Color blinkColor;
	//サイズ関係
	final int ADR_X=5,   ADR_Y=2,   ADR_WIDTH=20,   ADR_HEIGHT=14;
	final int L_X=25,   L_Y=2;
	int DATAWIDTH1=60,DATAWIDTH2;
	final int DATAHEIGHT=14;
	final int GAP=0;

///色関連
	
	///カーソルラインの背景色
	final Color CUR_LINE_COLOR = Color.white;
	///データ表示部の背景色(実の背景色，皮の背景色)
	Color DIS_BG_COLOR = ProgData.DATA_COLOR;

	//ボタン座標，幅，高さ，ボタンと隣の部品との間隔　
	int B_X,B_Y;	//ボタン位置
	int B_W, B_H;
	final int B_GAP = 2;	///ボタン間の間隔

	final Font B_FONT = new Font("Dialog",Font.PLAIN,12);
	//LabelのListenerに与えるためのフラグ
	final int MOUSE_ENTERED = 1;
	final int MOUSE_EXITED = 2;
	final int MOUSE_CLICKED = 3;

    
	private int blinkLine = 0;//点滅させる行
	String str = "";

	ScrollPane scrollPane = new ScrollPane(ScrollPane.SCROLLBARS_NEVER);
	Panel panel = new Panel();
	///最大記憶番地
	final int MAXLINE = 10;
	/**
	 * Two bytes per line: the opcode at the even address and the operand at the odd one, so 10
	 * lines need 20 bytes.
	 */
	final int MAXDATA = MAXLINE*2;
	Label titleLab = new Label();

	///符号を伴った８ビット情報
	Label[] addrlabel = new Label[MAXLINE];
	JLabel[] label = new JLabel[MAXLINE];
	TextField[] text  = new TextField[MAXLINE];

	Icon icon;
	Icon icon1;

	int scrollPane_x,scrollPane_y;
	int scrollPane_w,scrollPane_h;
   	int lay_width,lay_height;
  	/**
  	 * Current display base, 10, 2 or 16; inputCheck, setText and the text listeners read it, and
  	 * only toDecimal, toBinary and toHex change it.
  	 */
  	int radix = 10;
	
	/**
	 * True while the cursor line accepts input; while false, clicks, Enter and the memory reset of
	 * the clear button are ignored.
	 */
	private boolean isEditable = true;
   
	//本体となるデータ
	protected Data data = new Data(MAXDATA);
 
	Button resetButton = new Button();
	Button radixButton = new Button();

	KueMain kueMain;

	/**
	 * -1 until the first blink call; unblink indexes the arrays with it, so it assumes blink has
	 * run at least once.
	 */
	private int preBlinkLine =-1;
	/**
	 * Index of the editable line, 0 to MAXLINE-1; only setCurLine changes it.
	 */
	private int cursor = 0;

	/**
	 * False after editing is enabled or after a clear, so the first updateCurLine call keeps the
	 * current line and only later calls advance it.
	 */
	protected boolean isNextLine = false;
	/**
	 * Set by textField_keyTyped for any key except backspace, and cleared at the end of
	 * textField_textValueChanged, so only a change caused by a typed key is validated.
	 */
	boolean isKeyTyped = false;
	/**
	 * Field text captured when the key event arrives; it is restored when the new text fails
	 * inputCheck.
	 */
	String oldstr;

	/**
	 * Derives the layout from the panel size. The buttons take a right-hand column B_W wide, and
	 * the scroll pane fills the rest below a 20-pixel title. For w=300 and h=200:
	 * scrollPane_w=225, scrollPane_h=180, B_X=230, B_Y=180 and DATAWIDTH2=225-5-20-60-20=120.
	 * Components are created here but are wired and placed only by jbInit.
	 */
	public MemoryEditPanel(KueMain k,int w,int h) {
		kueMain = k;
		width = w;
		height = h;

		lay_width = width - 120;
		lay_height =height*2 + 100;
		B_W = 70;
		B_H = 20;

		scrollPane_x=0;
		scrollPane_y=20;
		scrollPane_w=width-B_W-5;
		scrollPane_h=height-scrollPane_y;

		B_X=width-B_W;
		B_Y=height-B_H;
					
		DATAWIDTH2 = scrollPane_w-5-ADR_WIDTH-DATAWIDTH1-20;
	
		for(int i = 0;i < MAXLINE;i++){
			addrlabel[i] = new Label(Integer.toString(i)+" :");
			label[i] = new JLabel();
			label[i].setVisible(true);
			text[i] = new TextField();
		}
	}
	public void initLogConnection(UrlConn logConn){
		logConnection = logConn;
	}

	void jbInit() throws Exception {
	    
		for(int i = 0;i < MAXLINE;i++){		
			addrlabel[i].addMouseListener(new LabelListener(this,i));

			label[i].addMouseListener(new LabelListener(this,i));
			text[i].addMouseListener(new TextMouseListener(this,i));
			//ValueChangedListener: 入力値の検査と反映
			class ValueChangedListener
			implements TextListener {
			int linenumber=0;
			public ValueChangedListener(int number) {
			this.linenumber = number;
		}
			public void textValueChanged(TextEvent e) {
			textField_textValueChanged(linenumber, e);
		}
		}				
			text[i].addTextListener(new ValueChangedListener(i));


			//TextKeyListener: キー入力の記録
			class TextKeyListener
			implements KeyListener {
				int linenumber=0;
				public TextKeyListener(int number) {
					this.linenumber = number;
				}
				public void keyTyped(KeyEvent e) {
					textField_keyTyped(linenumber, e);
				}		
				public void keyPressed(KeyEvent e) {}			
				public void keyReleased(KeyEvent e) {}			
			}				
			text[i].addKeyListener(new TextKeyListener(i));

							
			//TextActionListener: Enterキーの押下処理
			class TextActionListener
			implements ActionListener {
			int linenumber=0;

			public TextActionListener(int number) {
				this.linenumber = number;
			}

			public void actionPerformed(ActionEvent e) {
				text_actionPerformed(linenumber, e);
			}
		}

		text[i].addActionListener(new TextActionListener(i));
		}

		titleLab.setBackground(ProgData.PMEM_COLOR);
		titleLab.setAlignment(Label.CENTER);
		titleLab.setText(res.getString("progmem"));
			
		radixButton.setFont(B_FONT);
		radixButton.setLabel(res.getString("dec"));
		radixButton.addMouseListener(new RadixButtonListener(this));

		resetButton.setFont(B_FONT);
		resetButton.setLabel(res.getString("clear"));
		resetButton.addMouseListener(new ResetButtonListener(this));

		panel.setBackground(DIS_BG_COLOR);


		// With a null layout the rows keep exactly the bounds set in the loop below.
		panel.setLayout(null);

		for(int i = 0;i < MAXLINE;i++){
			panel.add(addrlabel[i]);
			addrlabel[i].setBounds(ADR_X,ADR_Y+i*GAP+i*DATAHEIGHT,ADR_WIDTH,DATAHEIGHT);
			panel.add(label[i]);
			label[i].setBounds(L_X,L_Y+i*GAP+i*DATAHEIGHT,DATAWIDTH1,DATAHEIGHT);
			panel.add(text[i]);
			text[i].setBounds(L_X+DATAWIDTH1,L_Y+i*GAP+i*DATAHEIGHT,DATAWIDTH2,DATAHEIGHT);
		}
	

		setLayout(null);
		add(scrollPane);
		scrollPane.setBounds(scrollPane_x,scrollPane_y,scrollPane_w,scrollPane_h);
		scrollPane.add(panel);
			
		add(titleLab);
		titleLab.setBounds(0,0,scrollPane_w,20);

		add(radixButton);
	
		radixButton.setBounds(B_X,B_Y-B_H-2,B_W,B_H);

		add(resetButton);
		resetButton.setBounds(B_X,B_Y,B_W,B_H);

		setCurLine(0);
		reset();	
	}//jbInit()


	/**
	 * LabelListener sends presses on both the address label and the icon label here; it has the
	 * same effect as addrLabel_mouseClicked.
	 */
	public void label_mouseClicked(int number,MouseEvent e) {
		if(isEditable() == true) {
			setCurLine(number);
		}

	}
  
	public void addrLabel_mouseClicked(int number,MouseEvent e) {
		if(isEditable() == true) {
			setCurLine(number);
		}
	}

	protected void reset() {
		for(int i = 0;i < MAXLINE;i++){
			label[i].setIcon(null);
			if(radix == 2) text[i].setText("0");
			else text[i].setText("0");
		}
		data.reset();
		setCurLine(0);
	}//reset()
   
	/**
	 * addr is an index into Data, 0 to MAXDATA-1; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected void set(int addr,byte value) {
		data.set(addr,value);
	}//set()

	protected byte get(int addr) {
		return data.get(addr);
	}//get()


	/**
	 * Highlights one line in blinkColor and records it in preBlinkLine. Only the very first call
	 * resets every line to the data background. Later calls leave the previously blinked line
	 * coloured until unblink or unblinkAll restores it.
	 */
	public void blink(int line) {
	
		if(preBlinkLine == -1){
		
		for(int i = 0;i < MAXLINE;i++){
				addrlabel[i].setBackground(DIS_BG_COLOR);
				label[i].setBackground(DIS_BG_COLOR);
				text[i].setBackground(DIS_BG_COLOR);
				addrlabel[i].setVisible(false);
				label[i].setVisible(false);
				text[i].setVisible(false);

				addrlabel[i].setVisible(true);
				label[i].setVisible(true);
				text[i].setVisible(true);

			}
		}//まだなにも点灯していなければ出力内容を消去
		preBlinkLine = line;
		addrlabel[line].setBackground(blinkColor);
		label[line].setBackground(blinkColor);
		text[line].setBackground(blinkColor);

		addrlabel[line].setVisible(false);
		label[line].setVisible(false);
		text[line].setVisible(false);

		addrlabel[line].setVisible(true);
		label[line].setVisible(true);
		text[line].setVisible(true);
	}

	public void showLineIndicator(int adr){
		int line = adr/2;
	}

	public void clearLineIndicator(){
		for(int i = 0;i < MAXLINE;i++){		
		}	
	}


	/**
	 * Restores only the line recorded by the last blink; preBlinkLine keeps its value, so later
	 * blink calls still skip the full clear.
	 */
	public void unblink() {
	
	
		addrlabel[preBlinkLine].setBackground(DIS_BG_COLOR);
		label[preBlinkLine].setBackground(DIS_BG_COLOR);
		text[preBlinkLine].setBackground(DIS_BG_COLOR);
		addrlabel[preBlinkLine].setVisible(false);
		label[preBlinkLine].setVisible(false);
		text[preBlinkLine].setVisible(false);

		addrlabel[preBlinkLine].setVisible(true);
		label[preBlinkLine].setVisible(true);
		text[preBlinkLine].setVisible(true);
	}//unblink()

	/**
	 * Resets every line to the data background, including the cursor line, which loses its white
	 * highlight; preBlinkLine is left unchanged.
	 */
	public void unblinkAll() {
	
	
		for(int line = 0;line < MAXLINE;line++){

			addrlabel[line].setBackground(DIS_BG_COLOR);
			label[line].setBackground(DIS_BG_COLOR);
			text[line].setBackground(DIS_BG_COLOR);
			addrlabel[line].setVisible(false);
			label[line].setVisible(false);
			text[line].setVisible(false);

			addrlabel[line].setVisible(true);
			label[line].setVisible(true);
			text[line].setVisible(true);
		}
		
	}//unblinkAll()


 


   
   
	/**
	 * Only the upper bound is checked; the ArrayIndexOutOfBoundsException for a line past the end
	 * is what incCurLine catches to wrap. setEditable(false) first locks every field, restores
	 * backgrounds and writes empty decimal or hex fields back as 0. The isEditable field is then
	 * set directly, because calling setEditable(true) here would call setCurLine again without
	 * end.
	 */
	protected void setCurLine(int linenumber) {

		clearNumberFormatExceptionMessage();
		if(linenumber >= MAXLINE) throw new ArrayIndexOutOfBoundsException();
		setEditable(false);
		cursor = linenumber;
		isEditable = true;
	
		text[linenumber].setEditable(true);

		addrlabel[linenumber].setBackground(CUR_LINE_COLOR);
		label[linenumber].setBackground(CUR_LINE_COLOR);
		text[linenumber].setBackground(CUR_LINE_COLOR);
		label[linenumber].setOpaque(true);

		addrlabel[linenumber].setVisible(false);
		label[linenumber].setVisible(false);
		text[linenumber].setVisible(false);

		addrlabel[linenumber].setVisible(true);
		label[linenumber].setVisible(true);
		text[linenumber].setVisible(true);
	
		requestTextFocus(linenumber);
	}//setCurLine()
   
	public int getCurLine() {
		return cursor;
	}//getCurLine()	

	public void incCurLine() {
		try {
			setCurLine(getCurLine()+1);
		} catch(ArrayIndexOutOfBoundsException e) {
			setCurLine(0);
		}
	}//incCurLine()

	/**
	 * Called twice in a row after editing starts: the first call only refocuses the current line,
	 * and the second moves to the next one.
	 */
	protected void updateCurLine() {
		if(isNextLine) incCurLine();
		else {
			isNextLine = true;
			requestTextFocus(cursor);
		}
	}

	/**
	 * Puts the caret at the end of the field's text. The length is read from text[cursor], which
	 * equals linenumber when called from setCurLine or updateCurLine. An
	 * IllegalComponentStateException from setCaretPosition is ignored, and the caret stays where
	 * it was.
	 */
	private void requestTextFocus(int linenumber) {

		if(radix != 2) {
			if(get(lineToOperandAddr(linenumber)) == 0){
				text[linenumber].setText("");
			}
		}//10進，16進表示の場合で,かつ値が0のときはtextFeildに値を表示しない
			
		text[linenumber].requestFocus();
		try{
			text[linenumber].setCaretPosition(text[cursor].getText().length());
		} catch(IllegalComponentStateException e) {
			;
		}
	}


	protected void clearBGColor() {

		for(int i = 0;i < MAXLINE;i++){
		}
	}//clearBGColor()
   

   
   
   
	/**
	 * Integer.toBinaryString sign-extends the byte, so -1 gives 32 ones and its last 8 are kept.
	 * For 5 the string "101" is too short, substring throws, and the loop pads it to "00000101".
	 */
	protected void toBinary() {
		radix = 2;
		radixButton.setLabel(res.getString("bin"));
		for(int j = 0;j < MAXLINE;j++){
			String str = Integer.toBinaryString(get(lineToOperandAddr(j)));
				int length = str.length();

			try{
				str = str.substring((length-8),length);
				length = str.length();//8
			} catch (StringIndexOutOfBoundsException e) {}

			for(int i = length;i < 8;i++) {
				str = "0" + str;
			}
		
			text[j].setText(str);
		}//for
	}//toBinary()

	/**
	 * Shows at most the last two hex digits in upper case, without zero padding: -1 becomes
	 * "ffffffff", then "FF"; 10 becomes "A".
	 */
	protected void toHex() {
		radix = 16;			
		radixButton.setLabel(res.getString("hex"));
		for(int j = 0;j < MAXLINE;j++){
			String str = Integer.toHexString(get(lineToOperandAddr(j)));

			str = str.replace('a','A');
			str = str.replace('b','B');
			str = str.replace('c','C');
			str = str.replace('d','D');
			str = str.replace('e','E');
			str = str.replace('f','F');
			int length = str.length();

			if(length>2) {
			   str = str.substring((length-2),length);
			}
			text[j].setText(str);
		}//for
	}

	/**
	 * Shows the signed value, from -128 to 127, with no padding.
	 */
	protected void toDecimal() {
		radix = 10;		
		radixButton.setLabel(res.getString("dec"));
		for(int j = 0;j < MAXLINE;j++){
			String str = Integer.toString(get(lineToOperandAddr(j)));
			text[j].setText(str);
		}//for
	}

	/**
	 * The memory is cleared only while editable, but the log line is sent whenever
	 * ProgData.isStandalone is false.
	 */
	public void resetButton_mouseClicked(MouseEvent e) {
	
		if(isEditable() == true) {
			clearNumberFormatExceptionMessage();
			reset();
			isNextLine = false;
		}
		
		if(ProgData.isStandalone == false){
			logConnection.log("MemoryCleared");
		}
		
	}

	/**
	 * Cycles 10 to 2 to 16 and back to 10 whether or not editing is allowed; toBinary, toHex and
	 * toDecimal set radix and the button label themselves.
	 */
	void radixButton_mouseClicked(MouseEvent e) {

		if(isEditable() == true) 	clearNumberFormatExceptionMessage();

		clearNumberFormatExceptionMessage();
		switch(radix) {
			case 10:
				radixButton.setLabel(res.getString("bin"));
				toBinary();
				if(ProgData.isStandalone == false) logConnection.log("radix2");
				break;
			case 2:
				toHex();
				if(ProgData.isStandalone == false) logConnection.log("radix16");
				break;
			case 16:
				radixButton.setLabel(res.getString("dec"));
				toDecimal();
				if(ProgData.isStandalone == false) logConnection.log("radix10");
				break;
		}
	}



   /** 現在の基数で入力文字列を検査する
    *@param string チェックする文字列
    *@return stringが正常値であればその数値(byte型)を返す
    */
	protected byte inputCheck(String string) throws NumberFormatException {
		// Converts the text to the byte to store. Every rejection is rethrown as a bare
		// NumberFormatException, and a radix other than 2, 10 or 16 always fails.
		switch(radix){
			case 2:
				try{
					if(string.length() > 8) throw new NumberFormatException();
					// Eight binary digits can exceed 127: "11111111" parses as 255 and byteValue
					// yields -1, so bit 7 acts as the sign. An empty string fails to parse.
					byte dat = Integer.valueOf(string,2).byteValue();
					return dat;
				} catch(NumberFormatException e) {
					throw new NumberFormatException();
				}

			case 10:
				try{
					// Four characters are enough for "-128"; longer input fails before parsing.
					if(string.length() > 4) {
						throw new NumberFormatException();
					}

					Integer tmpint;
					// A lone minus sign is accepted as 0, so a negative number can be typed one
					// character at a time.
					if(string.length() == 1 && string.charAt(0) == '-'){
						tmpint = Integer.valueOf("-0");
					}
					else{
						tmpint = Integer.valueOf(string);
					}

					System.out.println("TMPINT"+tmpint);

					if(tmpint.intValue() < -128 || tmpint.intValue() > 127) {
						throw new NumberFormatException();
					}

					byte dat = tmpint.byteValue();
					return dat;

				} catch(NumberFormatException e) {
					throw new NumberFormatException();
				}

			case 16:
				try{
					if(string.length() > 2){
						throw new NumberFormatException();
					}

					Integer tmpint = Integer.valueOf(string,16);

					// With at most two digits, "FF" parses as 255 and is rejected, so hex input
					// covers 0 to 7F, plus minus forms such as "-F" for -15.
					if(tmpint.intValue() < -128
								|| tmpint.intValue() > 127) {
						throw new NumberFormatException();
					}

					byte dat = tmpint.byteValue();
					return dat;

				} catch(NumberFormatException e) {
					throw new NumberFormatException();
				}

			default:
				System.err.println("Error:");
				throw new NumberFormatException();
		}//switch
	}//inputCheck()

	/**
	 * VK_BACK_SPACE equals the backspace character, 8, so only that key leaves the flag false.
	 */
	protected void textField_keyTyped(int number, KeyEvent e) {
		this.oldstr = text[number].getText();
		if(e.getKeyChar()	!= KeyEvent.VK_BACK_SPACE) {
			isKeyTyped = true;
		} else isKeyTyped =false;
	}

	//symbolは許すが，英字，改行，特殊文字は許さず
	protected void textField_textValueChanged(int number, TextEvent e) {


		String str = text[number].getText();
		int pos = text[number].getCaretPosition();


		//2進数のとき
		if(2 == radix) {
			if(isKeyTyped) {

				clearNumberFormatExceptionMessage();
	
				//minusはダメ and 空文字列はダメ
				try{
					// Binary fields use overwrite mode: the typed digit sits just before the
					// caret, and the character after it is dropped to keep 8 digits. For example,
					// typing 1 at the start of "00000101" gives "100000101" with pos 1, which is
					// reduced to "10000101".
					str = str.substring(0,pos) + str.substring(pos+1);//1回目
				} catch(StringIndexOutOfBoundsException ex) {
					// At the end of the text there is nothing after the caret, so the digit just
					// before the new one is removed instead: typing 0 after "00000101" gives
					// "000001010" with pos 9, which becomes "00000100".
					str = str.substring(0,pos-2) + str.substring(pos-1);//2回目
				}
			
				try {
					set(lineToOperandAddr(number), inputCheck(str));
				} catch (NumberFormatException ex) {
					showNumberFormatExceptionMessage();
					str = oldstr;
					pos--;
				} 

				text[number].setText(str);
				text[number].setCaretPosition(pos);
				System.out.println(0+str);
			} 
			else {
				// When a binary field gets shorter without a typed key, for example after a
				// backspace, it is padded on the right with zeros up to 8 digits, and the stored
				// byte follows the digits shown.
				if(str.length() < 8) {
					for(int j = str.length();j < 8;j++){
						str = str + "0";
					}
					try {
						set(lineToOperandAddr(number), inputCheck(str));
					} catch (NumberFormatException ex) {
						showNumberFormatExceptionMessage();
						str = oldstr;
					}

					text[number].setText(str);
					text[number].setCaretPosition(pos);
				}
			}//else
		}
		else
		{
			// Decimal and hex fields are checked whole, with no overwrite. Backspace changes are
			// not checked at all: deleting 3 from "123" shows "12", but the stored byte stays 123
			// until another key is typed.
			if(isKeyTyped) {
				kueMain.showMessage("");
				try {
					set(lineToOperandAddr(number), inputCheck(str));
				}
				catch (NumberFormatException ex) {
						showNumberFormatExceptionMessage();
						str = oldstr;		//エラーが起きたときひとつ前の文字列を保存しておく
						// The guard keeps the caret from going below 0 when the rejected key was
						// typed at the start.
						if(pos > 0) pos--;	//入力したキーを元の位置に戻す
				}
	
			text[number].setText(str);				//return
			text[number].setCaretPosition(pos);		//movePosition
			System.out.println(3+str);
			} //if
		}



		// Cleared on every path, so each typed key is checked at most once.
		isKeyTyped=false;
	}//textField_textValueChanged


	


	/**
	 * Empty here, so an inputCheck failure only reverts the text and shows no message unless a
	 * subclass overrides this.
	 */
	protected void showNumberFormatExceptionMessage() {
	}



	protected void clearNumberFormatExceptionMessage() {
	}
    

    
   
	final void text_mouseClicked(int index, MouseEvent e) {

		if(isEditable() == true) {
			setCurLine(index);
		}

	}

   
	protected void text_actionPerformed(int index, ActionEvent e) {

		isKeyTyped = false;	// Enter is not input: the blanking of the next line must not be checked
		if(isEditable() == true) {
			try {
				incCurLine();
			} catch(ArrayIndexOutOfBoundsException ex) {
				setCurLine(0);
			}
		}
	}//text_actionPerformed()



	
	/**
	 * Passing true re-selects the cursor line and resets isNextLine. Passing false locks every
	 * field and restores backgrounds; it is also the first step of each setCurLine call.
	 */
	protected void setEditable(boolean flag) {
		isEditable = flag;
		if(true == flag) {

			setCurLine(cursor);
			isNextLine = false;
		} else {

			for(int i = 0;i < MAXLINE;i++){
				text[i].setEditable(false);

				addrlabel[i].setBackground(DIS_BG_COLOR);
				label[i].setBackground(DIS_BG_COLOR);
				text[i].setBackground(DIS_BG_COLOR);

				label[i].setVisible(false);
				addrlabel[i].setVisible(false);

				label[i].setVisible(true);
				addrlabel[i].setVisible(true);

				String str = text[i].getText();
				// An empty decimal or hex field, left empty by requestTextFocus, is written back
				// as 0 when editing ends.
				if(radix != 2 && str.equals(""))	{
					set(lineToOperandAddr(i),(byte)0);
					text[i].setText("0");
				}
			}
		}
	}//setEditable()

	protected boolean isEditable() {
		return isEditable;
	}//isEditable()


	/**
	 * Unlike toBinary and toHex, this does no trimming, padding or upper-casing: in binary, -1
	 * becomes 32 ones and 5 becomes "101". Any other radix leaves the field unchanged.
	 */
	protected void setText(TextField tf, byte data) {
		switch(radix) {
			case 2:
				String str = Integer.toBinaryString(data);
				tf.setText(str);
				break;
			case 10:
				tf.setText(String.valueOf(data));
				break;
			case 16:
				tf.setText(Integer.toHexString(data));
				break;
		}
	}//setText()


	protected void setText(TextField tf, String str) {
		tf.setText(str); 
	}//setText()


	protected byte lineToOperandAddr(int addr) {
		return (byte)(addr*2+1);
	}
   
	protected byte lineToOpecodeAddr(int addr) {
		return (byte)(addr*2);
	}

	
	//以下，クラス
	protected class Data {
		/**
		 * set and get index this fixed array directly, so an address outside 0 to MAXDATA-1 throws
		 * ArrayIndexOutOfBoundsException.
		 */
		private byte[] data;
		int MAXDATA;
		public Data(int maxdata) {
			MAXDATA = maxdata;
			data = new byte[maxdata];
		}//constructer

		public void reset() {
			for(int i = 0;i < MAXDATA;i++){
				data[i] = 0;
			}
		}//reset()
      
		protected void set(int addr,byte value) {
			data[addr] = value;
		}//set()
		
		public byte get(int addr) {
			return data[addr];
		}//get()   
	}//Data
}//MemoryEditPanel
