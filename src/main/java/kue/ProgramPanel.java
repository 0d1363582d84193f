/*
 * Program-memory editor built on MemoryEditPanel. Each displayed line holds two bytes: an opcode
 * at an even address and its operand at the next address, so line = addr / 2. A grid of ten
 * buttons writes opcodes into the current line through setOpecode, which also updates the line's
 * icon label. inputCheck narrows the operand values accepted from the superclass parser, and blink
 * takes a byte address and converts it to a line before delegating.
 */
package kue;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;

public class ProgramPanel extends MemoryEditPanel {

    /**
     * Integer division makes this 0.
     */
    final int WIDTH = 1 / 2;
    /**
     * Indexed by handler number, not by layout position. Index 8 holds STORE B and index 9 holds
     * the empty-opcode button.
     */
    JButton[] button = new JButton[10];

    final int B_GAP = 2;
    final Font B_FONT = new Font("Dialog", Font.PLAIN, 10);


     public ProgramPanel(KueMain o, int w, int h) {
        super(o, w, h);

        // The blink colour and display background are replaced with the program-memory colours.
        blinkColor = ProgData.PROGRAM_COLOR;
	DIS_BG_COLOR = ProgData.PMEM_COLOR;

	try {
	    super.jbInit();
	    // B_Y is reset after the superclass setup, and the button grid below is laid out from it.
	    B_Y = 0;
	} catch(Exception e) {
	    e.printStackTrace();
	}
    }

    void jbInit() throws Exception {
	// All ten slots must be filled before the loop below, which dereferences every one of them.
	button[0] = new JButton(getCodeIcon(ProgData.LD_A_D));
	button[1] = new JButton(getCodeIcon(ProgData.LD_B_D));
	button[2] = new JButton(getCodeIcon(ProgData.ST_A_D));
	button[8] = new JButton(getCodeIcon(ProgData.ST_B_D));
	button[3] = new JButton(getCodeIcon(ProgData.OUT));
	button[4] = new JButton(getCodeIcon(ProgData.ADD_A_B));
	button[5] = new JButton(getCodeIcon(ProgData.SUB_A_B));
	button[6] = new JButton(getCodeIcon(ProgData.BRANCH));
	button[7] = new JButton(getCodeIcon(ProgData.BRANCH0));
	// ProgData.getCodeIcon returns null for 0x00, so this button shows no icon.
	button[9] = new JButton(getCodeIcon(ProgData.NULL));


	for (int i = 0; i < 10; i++) {
	    button[i].setBorder(new BevelBorder(BevelBorder.RAISED));
	    button[i].setOpaque(true);
	    button[i].setBackground(Color.lightGray);
	}

        button[0].addMouseListener(new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
	        button0_mousePressed(e);
	    }
	});

        button[1].addMouseListener(new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
	        button1_mousePressed(e);
	    }
	});

        button[2].addMouseListener(new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
	        button2_mousePressed(e);
	    }
	});

        button[8].addMouseListener(new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
	        button8_mousePressed(e);
	    }
	});

	button[3].addMouseListener(new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
	        button3_mousePressed(e);
	    }
	});

        button[4].addMouseListener(new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
	        button4_mousePressed(e);
	    }
	});

        button[5].addMouseListener(new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
	        button5_mousePressed(e);
	    }
	});

        button[6].addMouseListener(new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
	        button6_mousePressed(e);
	    }
	});

        button[7].addMouseListener(new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
	        button7_mousePressed(e);
	    }
	});

        button[9].addMouseListener(new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
	        button9_mousePressed(e);
	    }
	});


	// Two-column grid, filled row by row: LOAD A | LOAD B, STORE A | STORE B, BRA | BRA0, ADD |
	// SUB, OUT | empty. Each row down adds B_H + B_GAP to the y position.
	this.add(button[0]);
	button[0].setBounds(B_X, B_Y, B_W, B_H);

	this.add(button[1]);
	button[1].setBounds(B_X + B_W + B_GAP, B_Y, B_W, B_H);

	this.add(button[2]);
	button[2].setBounds(B_X, B_Y + B_H + B_GAP, B_W, B_H);

	this.add(button[8]);
	button[8].setBounds(B_X + B_W + B_GAP, B_Y + B_H + B_GAP, B_W, B_H);

	this.add(button[6]);
	button[6].setBounds(B_X, B_Y + (B_H + B_GAP) * 2, B_W, B_H);

	this.add(button[7]);
	button[7].setBounds(B_X + B_W + B_GAP, B_Y + (B_H + B_GAP) * 2, B_W, B_H);

	this.add(button[4]);
	button[4].setBounds(B_X, B_Y + (B_H + B_GAP) * 3, B_W, B_H);

	this.add(button[5]);
	button[5].setBounds(B_X + B_W + B_GAP, B_Y + (B_H + B_GAP) * 3, B_W, B_H);

	this.add(button[3]);
	button[3].setBounds(B_X, B_Y + (B_H + B_GAP) * 4, B_W, B_H);

	this.add(button[9]);
	button[9].setBounds(B_X + B_W + B_GAP, B_Y + (B_H + B_GAP) * 4, B_W, B_H);



    }

  private String getCodeString(byte value) {
	  return ProgData.getCodeString(value);
    }

    private ImageIcon getCodeIcon(byte value) {
	  return ProgData.getCodeIcon(value);
    }


    public void setOpecode(int addr, byte value, String buttonStr) {
	set(addr, value);
	int line = addr / 2;

    label[line].setIcon(getCodeIcon(value));
    // Hiding and re-showing the label makes Swing redraw it with the new icon.
    label[line].setVisible(false);
    label[line].setVisible(true);

    }

    /**
     * addr is the line's opcode address. The operand byte goes to addr + 1, and its value goes to
     * the same line's text field.
     */
    public void setOperand(int addr, byte value) {
	set(addr + 1, value);
	int line = addr / 2;
	// String.valueOf shows the value in decimal whatever the radix.
	text[line].setText(String.valueOf(value));
    }

    public byte getOpecode(int addr) {
	return get(addr);
    }

    /**
     * The operand is the byte after the opcode address.
     */
    public byte getOperand(int addr) {
	return get(addr + 1);
    }


    /**
     * Each opcode button runs the same steps. It ignores the press unless the panel is editable,
     * clears any pending input error, logs the mnemonic, refreshes the current line, and then
     * writes the opcode to that line's opcode address.
     */
    void button0_mousePressed(MouseEvent e) {
	if (isEditable()) {
	    clearNumberFormatExceptionMessage();
	    if (!ProgData.isStandalone) logConnection.log(getCodeString(ProgData.LD_A_D));
	    // The current line is refreshed before getCurLine reads it.
	    updateCurLine();
	    setOpecode(lineToOpecodeAddr(getCurLine()), ProgData.LD_A_D, "");
	}
    }

    void button1_mousePressed(MouseEvent e) {
	if (isEditable()) {
	    clearNumberFormatExceptionMessage();
	    if (!ProgData.isStandalone) logConnection.log(getCodeString(ProgData.LD_B_D));
	    updateCurLine();
	    setOpecode(lineToOpecodeAddr(getCurLine()), ProgData.LD_B_D, "");
	}
    }

    void button2_mousePressed(MouseEvent e) {
	if (isEditable()) {
	    clearNumberFormatExceptionMessage();
	    if (!ProgData.isStandalone) logConnection.log(getCodeString(ProgData.ST_A_D));
	    updateCurLine();
	    setOpecode(lineToOpecodeAddr(getCurLine()), ProgData.ST_A_D, "");
	}
    }

    void button8_mousePressed(MouseEvent e) {
	if (isEditable()) {
	    clearNumberFormatExceptionMessage();
	    if (!ProgData.isStandalone) logConnection.log(getCodeString(ProgData.ST_B_D));
	    updateCurLine();
	    setOpecode(lineToOpecodeAddr(getCurLine()), ProgData.ST_B_D, "");
	}
    }

    void button3_mousePressed(MouseEvent e) {
	if (isEditable()) {
	    clearNumberFormatExceptionMessage();
	    if (!ProgData.isStandalone) logConnection.log(getCodeString(ProgData.OUT));
	    updateCurLine();
	    setOpecode(lineToOpecodeAddr(getCurLine()), ProgData.OUT, "");
	}
    }

    void button4_mousePressed(MouseEvent e) {
	if (isEditable()) {
	    clearNumberFormatExceptionMessage();
	    if (!ProgData.isStandalone) logConnection.log(getCodeString(ProgData.ADD_A_B));
	    updateCurLine();
	    setOpecode(lineToOpecodeAddr(getCurLine()), ProgData.ADD_A_B, "");
	}
    }

    void button5_mousePressed(MouseEvent e) {
	if (isEditable()) {
	    clearNumberFormatExceptionMessage();
	    if (!ProgData.isStandalone) logConnection.log(getCodeString(ProgData.SUB_A_B));
	    updateCurLine();
	    setOpecode(lineToOpecodeAddr(getCurLine()), ProgData.SUB_A_B, "");
	}
    }

    void button6_mousePressed(MouseEvent e) {
	if (isEditable()) {
	    clearNumberFormatExceptionMessage();
	    if (!ProgData.isStandalone) logConnection.log(getCodeString(ProgData.BRANCH));
	    updateCurLine();
	    setOpecode(lineToOpecodeAddr(getCurLine()), ProgData.BRANCH, "");
	}
    }

    void button7_mousePressed(MouseEvent e) {
	if (isEditable()) {
	    clearNumberFormatExceptionMessage();
	    if (!ProgData.isStandalone) logConnection.log(getCodeString(ProgData.BRANCH0));
	    updateCurLine();
	    setOpecode(lineToOpecodeAddr(getCurLine()), ProgData.BRANCH0, "");
	}
    }

    /**
     * Writes 0x00 to clear the line's opcode. The logged string is empty because getCodeString has
     * no entry for 0x00.
     */
    void button9_mousePressed(MouseEvent e) {
	if (isEditable()) {
	    clearNumberFormatExceptionMessage();
	    if (!ProgData.isStandalone) logConnection.log(getCodeString(ProgData.EMPTY));
	    updateCurLine();
	    setOpecode(lineToOpecodeAddr(getCurLine()), ProgData.EMPTY, "");
	}
    }



    /**
     * isNextLine is cleared before the superclass handles the entry.
     */
    protected void text_actionPerformed(int number, ActionEvent e) {
	isNextLine = false;
	super.text_actionPerformed(number, e);
    }

    public void label_mouseClicked(int i, MouseEvent e) {
	super.label_mouseClicked(i, e);
	// Here the flag is cleared after the superclass handler, so this overrides any value the
	// handler set.
	isNextLine = false;
    }




    public void blink(int addr) {
        int line = addr / 2;
        if (line < 0) {
	    return;
        }
        super.blink(line);
    }


    // Operands are limited to -1..9, and additionally 10 and 11 in hexadecimal mode.
    protected byte inputCheck(String input) {
        // The superclass parses the text and may itself throw; this method then checks the range
        // of the result.
        byte ret = super.inputCheck(input);
	if (ret >= -1 && ret < 10) return ret;
        // In radix 16, the values 10 and 11 are also accepted; in radix 10, a value of 10 is
        // rejected.
        if (radix == 16 && (ret == 10 || ret == 11)) return ret;

        // An out-of-range value is reported with an empty message.
        throw new NumberFormatException("");
    }



}
