/*
 * Shared constants for the simulator: opcode byte values, their mnemonic strings and icons, and
 * colours. getCodeString and getCodeIcon map an opcode byte to its text or icon by comparing it
 * with each constant in turn. The icons are created by initImage, which must run before
 * getCodeIcon can return anything but null.
 */
package kue;

import java.awt.Color;
import java.awt.Image;

import javax.swing.ImageIcon;

public class ProgData {


    KueMain kueMain;
    static ImageIcon LDAIcon;
    static ImageIcon LDBIcon;
    static ImageIcon STAIcon;
    static ImageIcon STBIcon;
    static ImageIcon OUTIcon;
    static ImageIcon ADDIcon;
    static ImageIcon SUBIcon;
    static ImageIcon BRAIcon;
    static ImageIcon BRA0Icon;
    static ImageIcon NULLIcon;

    /**
     * When true, ProgramPanel skips logging each opcode button press.
     */
    static boolean isStandalone = false;

    /**
     * EMPTY and NULL share the value 0x00, so neither lookup below matches them.
     */
    static final byte EMPTY    = (byte)0x00;
    static final byte LD_A_D  = (byte)0x65;
    static final byte LD_B_D  = (byte)0x6d;
    static final byte ST_A_D  = (byte)0x75;
    static final byte ST_B_D  = (byte)0x7d;
    static final byte ADD_A_B = (byte)0xB1;
    static final byte SUB_A_B = (byte)0xA1;
    static final byte OUT     = (byte)0xA2;
    static final byte BRANCH  = (byte)0xA4;
    static final byte BRANCH0 = (byte)0xB2;
    static final byte NULL    = (byte)0x00;

    static void initImage(Image LDA, Image LDB,
		       Image STA, Image STB, Image OUT,
		       Image ADD, Image SUB, Image BRA, Image BRA0) {

	LDAIcon  = new ImageIcon(LDA);
	LDBIcon  = new ImageIcon(LDB);
	STAIcon  = new ImageIcon(STA);
	STBIcon  = new ImageIcon(STB);
	OUTIcon  = new ImageIcon(OUT);
	ADDIcon  = new ImageIcon(ADD);
	SUBIcon  = new ImageIcon(SUB);
	BRAIcon  = new ImageIcon(BRA);
	BRA0Icon = new ImageIcon(BRA0);

    }

    static String getCodeString(byte value) {
        if (value == LD_A_D) return "LOAD A";
	if (value == LD_B_D) return "LOAD B";
	if (value == ST_A_D) return "STORE A";
	if (value == ST_B_D) return "STORE B";
	if (value == OUT)     return "OUT";
	if (value == ADD_A_B) return "ADD";
	if (value == SUB_A_B) return "SUB";
	if (value == BRANCH)  return "BRA";
	if (value == BRANCH0) return "BRA0";
	// Any byte that is not a known opcode, including EMPTY, yields an empty string.
	return "";
    }

    static ImageIcon getCodeIcon(byte value) {
	if (value == LD_A_D) return LDAIcon;
	if (value == LD_B_D) return LDBIcon;
	if (value == ST_A_D) return STAIcon;
	if (value == ST_B_D) return STBIcon;
	if (value == OUT)    return OUTIcon;
	if (value == BRANCH) return BRAIcon;
	if (value == BRANCH0) return BRA0Icon;
	if (value == ADD_A_B) return ADDIcon;
	if (value == SUB_A_B) return SUBIcon;
	// Unknown bytes and 0x00 get no icon, so ProgramPanel's empty-opcode button is built with a
	// null icon.
	return null;
    }

    final int COMD_MODE = 0;
    final int DIG_MODE  = 1;

    static final Color FG_COLOR      = Color.black;
    static final Color PROGRAM_COLOR = new Color(0, 255, 255);
    static final Color DATA_COLOR    = Color.green;
    static final Color PMEM_COLOR    = new Color(220, 250, 250);
    static final Color DMEM_COLOR    = new Color(200, 255, 200);
    /**
     * Unlike the other colours, this one is not final and can be reassigned.
     */
    static Color BG_COLOR = new Color(255, 246, 198);


}
