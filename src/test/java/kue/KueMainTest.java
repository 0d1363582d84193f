/*
 * Drives the program that KueMain.main opens through its event handlers, without real input
 * events. openWindow starts it once, finds the KueMain inside the frame, and copies System.out
 * into a buffer so tests can look for printed text. clear() resets the main, program and data
 * panels before each test, because all tests share one window. Every GUI action goes through
 * edt(), which runs it on the event thread and waits. run() and step() start execution and poll
 * blockDiag until it stops. Tests write programs with the opcode buttons plus typed operands,
 * write data with data(), and read results from the registers, panels and message label.
 */
package kue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The program as KueMain.main opens it, driven through its handlers. Needs a display (Xvfb). */
public class KueMainTest {
	static KueMain k;
	static ProgramPanel p;
	static DataPanel d;
	static final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/**
	 * Lets a step lambda throw checked exceptions.
	 */
	interface Step { void run() throws Exception; }

	@BeforeClass
	public static void openWindow() throws Exception {
		PrintStream console = System.out;
		// Each byte goes to both the real console and the buffer; the lock keeps the program's
		// thread and the test thread from interleaving inside the buffer.
		System.setOut(new PrintStream(new OutputStream() {
			public synchronized void write(int b) { console.write(b); out.write(b); }
		}, true));
		KueMain.main(new String[0]);
		for (Frame f : Frame.getFrames()) {
			for (Component c : ((JFrame) f).getContentPane().getComponents()) {
				// Keeps the KueMain found in any open frame's content pane.
				if (c instanceof KueMain) k = (KueMain) c;
			}
		}
		p = k.pPanel;
		d = k.dPanel;
		// loopRunsUntilStopAndRefusesStep moves the slider to 1000 and puts it back to 0 in a
		// finally block.
		edt(() -> k.slider.setValue(0));
	}

	@Before
	public void clear() throws Exception {
		// Undoes the applet mode set by AppletLogTest's applet().
		ProgData.isStandalone = true;
		edt(() -> {
			k.resetButton_mouseClicked(null);
			p.resetButton_mouseClicked(null);
			d.resetButton_mouseClicked(null);
		});
	}

	/** Runs the step on the event thread; fails when that thread does not answer within 5 s. */
	static void edt(Step s) throws Exception {
		// The FutureTask carries a failure out of the step; get() rethrows it wrapped, so an
		// assertion failing inside a step fails the test.
		FutureTask<Void> t = new FutureTask<>(() -> { s.run(); return null; });
		EventQueue.invokeLater(t);
		try {
			t.get(5, TimeUnit.SECONDS);
		} catch (TimeoutException e) {
			throw new AssertionError("the event thread no longer answers");
		}
	}

	/** Types the text into the panel's current line one key at a time, as the field's listeners see it. */
	static void type(MemoryEditPanel m, String s) throws Exception {
		for (char ch : s.toCharArray()) {
			// The text the field would hold with ch appended, with the caret at its end.
			String t = m.text[m.getCurLine()].getText() + ch;
			key(m, ch, t, t.length());
		}
	}

	/** One key on the current line that leaves the field with the text and caret given. */
	static void key(MemoryEditPanel m, char ch, String text, int caret) throws Exception {
		edt(() -> {
			int line = m.getCurLine();
			TextField f = m.text[line];
			// The key event comes first, while the field still holds the old text; then the new
			// text and caret are set, then the change notice is sent.
			m.textField_keyTyped(line, new KeyEvent(f, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
			f.setText(text);
			f.setCaretPosition(caret);
			m.textField_textValueChanged(line, null);
		});
	}

	static void select(MemoryEditPanel m, int line) throws Exception {
		// Clicking a line makes it current, so type() writes there.
		edt(() -> m.text_mouseClicked(line, null));
	}

	static void data(int... values) throws Exception {
		for (int i = 0; i < values.length; i++) {
			// Value i goes into data line i.
			select(d, i);
			type(d, String.valueOf(values[i]));
		}
	}

	static void radix() throws Exception {
		edt(() -> p.radixButton_mouseClicked(null));
	}

	static void line(Step opcodeButton, String operand) throws Exception {
		edt(opcodeButton);
		// A null operand leaves the line without one, as for the instructions added by button4 and
		// button5.
		if (operand != null) type(p, operand);
	}

	static void waitStop() throws Exception {
		// Gives the run up to 20 s, polling every 5 ms.
		long end = System.currentTimeMillis() + 20000;
		while (!k.blockDiag.isStop() && System.currentTimeMillis() < end) Thread.sleep(5);
		assertTrue("still running", k.blockDiag.isStop());
		k.blockDiag.th.join(5000);
		// An empty step drains the event queue, so screen updates posted by the run thread are
		// done before assertions read them.
		edt(() -> { });
	}

	static void run() throws Exception {
		edt(() -> k.runButton_mouseClicked(null));
		waitStop();
	}

	static void step() throws Exception {
		edt(() -> k.oneStepButton_mouseClicked(null));
		waitStop();
	}

	@Test
	public void startLoadsEveryInstructionIcon() {
		byte[] codes = {ProgData.LD_A_D, ProgData.LD_B_D, ProgData.ST_A_D, ProgData.ST_B_D, ProgData.OUT,
				ProgData.ADD_A_B, ProgData.SUB_A_B, ProgData.BRANCH, ProgData.BRANCH0};
		for (byte c : codes) {
			assertNotNull(ProgData.getCodeString(c), ProgData.getCodeIcon(c));
			assertTrue(ProgData.getCodeString(c), ProgData.getCodeIcon(c).getIconWidth() > 0);
		}
		assertTrue(SwingUtilities.getWindowAncestor(k).isShowing());
	}

	@Test
	public void opcodeButtonsWriteLinesAndOperandsAreChecked() throws Exception {
		line(() -> p.button0_mousePressed(null), "9");
		assertEquals(ProgData.LD_A_D, p.getOpecode(0));
		assertSame(ProgData.LDAIcon, p.label[0].getIcon());
		// Both getters take memory addresses, two per line: line n is at 2n, so the second line's
		// opcode is read at 2.
		assertEquals(9, p.getOperand(0));
		line(() -> p.button8_mousePressed(null), "-1");
		assertEquals(ProgData.ST_B_D, p.getOpecode(2));
		assertEquals(-1, p.getOperand(2));

		select(p, 2);
		type(p, "10");
		// In decimal the second digit of "10" is refused and the field keeps "1".
		assertEquals("1", p.text[2].getText());
		assertEquals(1, p.getOperand(4));

		// Two presses of the radix button go decimal, binary, hex. There B is taken as 11, while C
		// is refused, leaving the line empty and the operand 0. The third press returns to
		// decimal.
		radix();
		radix();
		select(p, 3);
		type(p, "B");
		assertEquals(11, p.getOperand(6));
		select(p, 4);
		type(p, "C");
		assertEquals("", p.text[4].getText());
		assertEquals(0, p.getOperand(8));
		radix();
	}

	@Test
	public void dataTakesMinus128To127() throws Exception {
		data(-128, 127, 128);
		assertEquals(-128, d.getData(0));
		assertEquals(127, d.getData(1));
		// The 8 of 128 is refused because 128 exceeds 127, leaving 12.
		assertEquals("12", d.text[2].getText());
		assertEquals(12, d.getData(2));
		// Delete takes the only digit away on the key press, before the key is typed; the empty
		// field is kept and becomes 0 when the line is left.
		select(d, 3);
		type(d, "5");
		edt(() -> d.text[3].setText(""));
		key(d, (char) KeyEvent.VK_DELETE, "", 0);
		select(d, 4);
		assertEquals("0", d.text[3].getText());
		assertEquals(0, d.getData(3));
		// Enter moves on to the next line, whose zero is blanked; that blanking is not typed input.
		type(d, "5");
		edt(() -> {
			d.textField_keyTyped(4, new KeyEvent(d.text[4], KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n'));
			d.text_actionPerformed(4, null);
		});
		edt(() -> { });
		assertEquals("", d.text[5].getText());
		type(d, "3");
		assertEquals(3, d.getData(5));
	}

	@Test
	public void radixButtonCyclesDecimalBinaryHex() throws Exception {
		data(-1);
		edt(() -> d.radixButton_mouseClicked(null));
		assertEquals(k.res.getString("bin"), d.radixButton.getLabel());
		assertEquals("11111111", d.text[0].getText());
		// In both cases a 0 is put back at the caret, so the field stays eight digits: caret 7
		// gives 11111110 (-2), and caret 0 gives 00000101 (5).
		key(d, '\b', "1111111", 7);
		assertEquals("11111110", d.text[0].getText());
		assertEquals(-2, d.getData(0));
		line(() -> p.button0_mousePressed(null), "5");
		radix();
		key(p, '\b', "0000101", 0);
		assertEquals("00000101", p.text[0].getText());
		assertEquals(5, p.getOperand(0));
		// Hex, then decimal again for the program panel.
		radix();
		radix();
		edt(() -> d.radixButton_mouseClicked(null));
		assertEquals(k.res.getString("hex"), d.radixButton.getLabel());
		// -2 as an 8-bit value is FE in hex.
		assertEquals("FE", d.text[0].getText());
		edt(() -> d.radixButton_mouseClicked(null));
		assertEquals(k.res.getString("dec"), d.radixButton.getLabel());
		assertEquals("-2", d.text[0].getText());
	}

	@Test
	public void stepRunsOneInstruction() throws Exception {
		line(() -> p.button0_mousePressed(null), "1");
		line(() -> p.button1_mousePressed(null), "2");
		data(0, 7, 4);
		edt(() -> k.onePhaseButton_mouseClicked(null));
		waitStop();
		// After one phase and one step, A holds 7 from address 1 while pc still reads 0. The next
		// step loads B with 4 from address 2, and pc reads 2, the second line's address.
		step();
		assertEquals(7, k.blockDiag.regA);
		assertEquals(0, k.blockDiag.regB);
		assertEquals(0, k.blockDiag.pc);
		assertEquals(k.res.getString("stepend"), k.messageLabel.getText());
		step();
		assertEquals(4, k.blockDiag.regB);
		assertEquals(2, k.blockDiag.pc);
	}

	@Test
	public void runAddsStoresAndSendsTheOutput() throws Exception {
		line(() -> p.button0_mousePressed(null), "0");
		line(() -> p.button1_mousePressed(null), "1");
		line(() -> p.button4_mousePressed(null), null);
		line(() -> p.button2_mousePressed(null), "2");
		line(() -> p.button3_mousePressed(null), "2");
		data(5, 3);
		out.reset();
		run();
		// 5 + 3 gives 8, which ends up at data address 2, in A, and in the printed "Sent" line.
		assertEquals(8, d.getData(2));
		assertEquals(8, k.blockDiag.regA);
		assertTrue(out.toString().contains("Sent 8"));
		assertEquals(k.res.getString("runend"), k.messageLabel.getText());
	}

	@Test
	public void subWrapsToEightBits() throws Exception {
		line(() -> p.button0_mousePressed(null), "0");
		line(() -> p.button1_mousePressed(null), "1");
		line(() -> p.button5_mousePressed(null), null);
		data(-128, 1);
		run();
		// -128 - 1 is -129, which wraps by adding 256 to give 127.
		assertEquals(127, k.blockDiag.regA);
	}

	@Test
	public void runEndsAfterLineNine() throws Exception {
		for (int i = 0; i < 10; i++) line(() -> p.button0_mousePressed(null), null);
		assertEquals(ProgData.LD_A_D, p.getOpecode(18));
		run();
		assertEquals(k.res.getString("runend"), k.messageLabel.getText());
	}

	/** LOAD A 0, BRA or BRA0 to line 3, LOAD B 1: B is loaded only when the branch is not taken. */
	static boolean jumps(Step branchButton, int a) throws Exception {
		// clear() is called again because one test checks several programs in turn.
		new KueMainTest().clear();
		line(() -> p.button0_mousePressed(null), "0");
		line(branchButton, "3");
		line(() -> p.button1_mousePressed(null), "1");
		data(a, 9);
		run();
		return k.blockDiag.regB == 0;
	}

	@Test
	public void braJumpsWhenAIsPositiveAndBra0WhenZero() throws Exception {
		// BRA jumps only when A is positive (1, but not 0 or -1); BRA0 jumps only when A is 0.
		assertTrue(jumps(() -> p.button6_mousePressed(null), 1));
		assertTrue(!jumps(() -> p.button6_mousePressed(null), 0));
		assertTrue(!jumps(() -> p.button6_mousePressed(null), -1));
		assertTrue(jumps(() -> p.button7_mousePressed(null), 0));
		assertTrue(!jumps(() -> p.button7_mousePressed(null), 1));
	}

	@Test
	public void operandTenTakesTheAddressFromRegisterA() throws Exception {
		radix();
		radix();
		line(() -> p.button0_mousePressed(null), "0");
		line(() -> p.button1_mousePressed(null), "A");
		radix();
		data(3, 0, 0, 42);
		run();
		// Operand A (ten) makes LOAD B use A as the address: A holds 3, so B gets data[3], which
		// is 42.
		assertEquals(42, k.blockDiag.regB);
	}

	@Test
	public void loopRunsUntilStopAndRefusesStep() throws Exception {
		line(() -> p.button0_mousePressed(null), "0");
		line(() -> p.button6_mousePressed(null), "0");
		data(1);
		edt(() -> k.runButton_mouseClicked(null));
		assertEquals(k.res.getString("stop"), k.runButton.getLabel());
		// About four seconds of pinging the event thread show that the loop keeps running and the
		// event thread stays responsive.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(100);
			edt(() -> { });
		}
		assertTrue(!k.blockDiag.isStop());
		try {
			edt(() -> k.slider.setValue(1000));
			Thread.sleep(100);
			edt(() -> k.oneStepButton_mouseClicked(null));
			// Step is refused while the run is going on; pressing Run again stops it.
			assertEquals(k.res.getString("PleaseTypeStop"), k.messageLabel.getText());
			edt(() -> k.runButton_mouseClicked(null));
			waitStop();
			assertEquals(k.res.getString("run"), k.runButton.getLabel());
		} finally {
			edt(() -> k.slider.setValue(0));
		}
		// Stop and Reset, or Reset alone, while the loop runs at the fast end: the run thread has
		// ended when they return, and the event thread still answers.
		for (int i = 0; i < 30; i++) {
			edt(() -> k.runButton_mouseClicked(null));
			// Sleeps grow from 30 to 117 ms. Every third round skips Stop, so Reset alone has to
			// end the run.
			Thread.sleep(30 + i * 3);
			if (i % 3 != 2) edt(() -> k.runButton_mouseClicked(null));
			edt(() -> k.resetButton_mouseClicked(null));
			assertTrue(k.blockDiag.isStop() && !k.blockDiag.th.isAlive());
		}
	}

	@Test
	public void resetClearsRegistersAndPc() throws Exception {
		line(() -> p.button0_mousePressed(null), "0");
		line(() -> p.button1_mousePressed(null), "1");
		data(5, 3);
		step();
		step();
		out.reset();
		edt(() -> k.resetButton_mouseClicked(null));
		assertEquals(0, k.blockDiag.regA);
		assertEquals(0, k.blockDiag.regB);
		// Reset clears A and B and prints the cleared output.
		assertTrue(out.toString().contains("Sent 0"));
		assertEquals(k.res.getString("be_reset"), k.messageLabel.getText());
		step();
		assertEquals(0, k.blockDiag.pc);
		// After the reset, execution starts again from address 0 and loads 5 into A.
		assertEquals(5, k.blockDiag.regA);
	}

	@Test
	public void bundlesHoldTheSameKeysAndOtherLocalesGetEnglish() throws Exception {
		Set<String> en = keys("resource_en");
		assertEquals(en, keys("resource_ja"));
		assertEquals(en, keys("resource_ko"));
		// The base bundle for the root locale has the same keys as the English table.
		assertEquals(en, ResourceBundle.getBundle("resource", Locale.ROOT).keySet());
		Locale old = Locale.getDefault();
		try {
			Locale.setDefault(Locale.FRANCE);
			// No French table exists, so lookup ends at the base bundle, which extends
			// resource_en.
			assertEquals("Welcome to Computer Simulator !", ResourceBundle.getBundle("resource").getString("welcome"));
		} finally {
			Locale.setDefault(old);
		}
	}

	static Set<String> keys(String bundle) throws Exception {
		Class<?> c = Class.forName(bundle);
		// Reads a table's key/value rows by calling its getContents through reflection.
		Object[][] rows = (Object[][]) c.getMethod("getContents").invoke(c.getConstructor().newInstance());
		Set<String> keys = new TreeSet<>();
		for (Object[] row : rows) keys.add((String) row[0]);
		return keys;
	}
}
