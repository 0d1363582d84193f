/*
 * Runs a CPU simulator either as an applet or, through main, as a standalone window. The
 * constructor sets up the shared ProgData and builds the program panel, data panel and block
 * diagram, handing both panels to the diagram. init then sets up optional server logging, loads
 * the nine instruction images and waits for them, passes them to ProgData, and lays out every
 * component at fixed pixel positions. Button handlers log the press, check the diagram's runState,
 * update the run button label and forward the call to blockDiag. main wraps the applet in a
 * JFrame, opens the port driver and writes 0 to the port before showing the window.
 */
package kue;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JSlider;

public class KueMain extends JApplet{
	
	/**
	 * Every label and message text comes from this bundle, and a missing key makes getString throw
	 * during jbInit.
	 */
	ResourceBundle res = ResourceBundle.getBundle("resource");
	
	/**
	 * With these values the buttons sit at x = 15, 15+56+5 = 76 and 15+112+10 = 137, all at y = 15
	 * and 56×20 pixels.
	 */
	private final int B_X = 15;
	private final int B_Y = 15;
	private final int B_H = 20;
	private final int B_W = 56;
	private final int B_H_GAP = 5;
	
	// Rectangle
	private final int P_INPUT_Y = 0;
	private final int P_INPUT_W = 750;
	private final int P_INPUT_H = 50;
	
	private final int SP_BLOCK_X = 0;
	private final int SP_BLOCK_Y = 50;
	private final int SP_BLOCK_W = 350;
	private final int SP_BLOCK_H = 380;
	
	private final int SP_PROG_X = 350;
	private final int SP_PROG_Y = 50;
	private final int SP_PROG_W = 240;
	private final int SP_PROG_H = 180;
	
	private final int SP_DATA_X = 350;
	private final int SP_DATA_Y = 230;
	private final int SP_DATA_W = 240;
	private final int SP_DATA_H = 200;
	
	private final Font FONT_BUTTON_LABEL 
				= new Font("Dialog",Font.PLAIN,12);
		
	/**
	 * A horizontal slider (orientation 0) with range 0–1000, starting at 500.
	 */
	public final JSlider slider = new JSlider(0, 0, 1000, 500);
	
	public final Color BG_COLOR = ProgData.BG_COLOR;
	private final int L_CRIGHT_X = 10;
	private final int L_CRIGHT_Y = 440;
	private final int L_CRIGHT_W = 600;
	private final int L_CRIGHT_H = 20;

	Label copyrightLabel = new Label();
	
	
	public ProgramPanel pPanel;
	public DataPanel dPanel;
	public BlockDiagram blockDiag;

	UrlConn logConnection;

	public Panel panel1 = new Panel();
	
	/**
	 * The order matters: ProgData is created first, and blockDiag needs both panels, so they are
	 * built before it.
	 */
	public KueMain() {

		// Swing reads this root-pane property to skip its system event queue access check, which
		// can block an applet.
		getRootPane().putClientProperty("defeatSystemEventQueueCheck",Boolean.TRUE);

		new ProgData();
		pPanel = new ProgramPanel(this,240,180);
		dPanel = new DataPanel(this,240,200);
		blockDiag = new BlockDiagram(this, pPanel, dPanel);
	}

	/**
	 * Each image is registered under its instruction's ProgData constant as the tracker ID.
	 */
	MediaTracker tracker = new MediaTracker(this);

	/**
	 * Standalone mode skips every use of logConnection, which stays null there.
	 */
	public void init() {
		//Connect to server
		if(!ProgData.isStandalone) {
			logConnection = new UrlConn(getCodeBase());
			
			try {
				//Should we connect to the server.
				if(Integer.parseInt(
					getParameter("WRITELOG","0")
				) == 1) {
					logConnection.setEnable(true);
				} else {
					logConnection.setEnable(false);
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
			
			pPanel.initLogConnection(logConnection);
			dPanel.initLogConnection(logConnection);
		}

		// Image objects
		Image ldaImage=null, ldbImage=null, staImage=null, stbImage=null;
		Image outImage=null, addImage=null, subImage=null,
		    braImage=null, bra0Image=null;

	      // If one load throws, the remaining image variables stay null, because the catch ignores
	      // the failure.
	      try{
		  ldaImage  = GetResourceImage("/img/lda.gif");
	          ldbImage  = GetResourceImage("/img/ldb.gif");
	          staImage  = GetResourceImage("/img/sta.gif");
		  stbImage  = GetResourceImage("/img/stb.gif");

	          outImage  = GetResourceImage("/img/out.gif");
	          addImage  = GetResourceImage("/img/add.gif");
	          subImage  = GetResourceImage("/img/sub.gif");
		  braImage  = GetResourceImage("/img/bragt.gif");
	          bra0Image = GetResourceImage("/img/bra0.gif");

	      }catch (Exception e){/*ignored*/}

	      tracker.addImage(ldaImage, ProgData.LD_A_D);
	      tracker.addImage(ldbImage, ProgData.LD_B_D);
	      tracker.addImage(staImage, ProgData.ST_A_D);
	      tracker.addImage(stbImage, ProgData.ST_B_D);

	      tracker.addImage(outImage, ProgData.OUT);
	      tracker.addImage(addImage, ProgData.ADD_A_B);
	      tracker.addImage(subImage, ProgData.SUB_A_B);
	      tracker.addImage(braImage, ProgData.BRANCH);
	      tracker.addImage(bra0Image, ProgData.BRANCH0);

	      try{
	        // Blocks until all tracked images finish loading or fail, so initImage gets fully
	        // loaded images.
	        tracker.waitForAll();
	      }catch (InterruptedException e){
		e.printStackTrace();
	      }
		
		ProgData.initImage(ldaImage, ldbImage, staImage, stbImage,
		     outImage, addImage, subImage, braImage, bra0Image);

		// pPanel is initialised first, and an exception there skips this class's own layout.
		try {
			pPanel.jbInit();
			jbInit();
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		// Runs after the layout, once both panels have received the connection.
		if(!ProgData.isStandalone) {
			logConnection.setDefaultData();
		}
	}
	 
	/**
	 * Uses a null layout, so each component needs explicit setBounds or it will not be shown.
	 */
	private void jbInit() throws Exception {
		panel1.setLayout(null);
		panel1.setBackground(Color.lightGray);
		messageLabel.setFont(new Font("Dialog",10,15));
		messageLabel.setText(res.getString("welcome"));
		messageLabel2.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));
		messageLabel2.setText(res.getString("slow"));
		messageLabel3.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));
		messageLabel3.setText(res.getString("fast"));
		messageLabel4.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));
		messageLabel4.setText(res.getString("clock"));

		copyrightLabel.setFont(new Font("Dialog",Font.PLAIN,12));
		copyrightLabel.setText(res.getString("copyright"));

		getContentPane().add(copyrightLabel);

		copyrightLabel.setBounds(L_CRIGHT_X,L_CRIGHT_Y,L_CRIGHT_W,L_CRIGHT_H);
		this.setBackground(BG_COLOR);
		getContentPane().setLayout(null);

		getContentPane().add(panel1);
		panel1.setBounds(0,0,690,50);
		
		panel1.add(messageLabel);
		messageLabel.setBounds(370, 5, 350, 42);
		
		panel1.add(messageLabel3);
		messageLabel3.setBounds(356,1,15,14);
		
		panel1.add(messageLabel4);
		messageLabel4.setBounds(246,1,100,14);
		
		panel1.add(messageLabel2);
		messageLabel2.setBounds(216,1,15,14);
		
		
		panel1.add(runButton);
		runButton.setBounds(B_X,B_Y,B_W,B_H);
		
		panel1.add(oneStepButton);
		oneStepButton.setBounds(B_X+B_W+B_H_GAP, B_Y, B_W, B_H);
		
		panel1.add(resetButton);
		resetButton.setBounds(B_X+(B_W*2)+(B_H_GAP*2),B_Y,B_W, B_H);

		panel1.add(slider);
		slider.setBounds(218,15,150,30);
		
		panel1.setVisible(true);

		getContentPane().add(blockDiag);
		blockDiag.setBounds(SP_BLOCK_X, SP_BLOCK_Y, SP_BLOCK_W, SP_BLOCK_H);
		
		getContentPane().add(pPanel);
		// Given width 390 instead of SP_PROG_W, so it spans x = 350 to 740.
		pPanel.setBounds(SP_PROG_X, SP_PROG_Y, 390, SP_PROG_H);
		
		getContentPane().add(dPanel);
		dPanel.setBounds(SP_DATA_X, SP_DATA_Y, SP_DATA_W, SP_DATA_H);

		// Button behaviour
		resetButton.setFont(FONT_BUTTON_LABEL);
		resetButton.setLabel(res.getString("reset"));
		// The handler fires on mousePressed, so the action happens on press and not on release or
		// keyboard activation.
		resetButton.addMouseListener(
				new MouseAdapter() {
					public void mousePressed(MouseEvent mouseEvent) {
						resetButton_mouseClicked(mouseEvent);
					}
		});
		runButton.setFont(FONT_BUTTON_LABEL);
		runButton.setLabel(res.getString("run"));
		runButton.addMouseListener(
				new MouseAdapter() {
					public void mousePressed(MouseEvent mouseEvent) {
						runButton_mouseClicked(mouseEvent);
					}
		});
		oneStepButton.setFont(FONT_BUTTON_LABEL);
		oneStepButton.setActionCommand("1命令");
		oneStepButton.setLabel(res.getString("step"));
		oneStepButton.addMouseListener(
				new MouseAdapter() {
					public void mousePressed(MouseEvent mouseEvent) {
						oneStepButton_mouseClicked(mouseEvent);
					}
		});

		// Slider behaviour setting
		slider.setPaintTicks(true);
		slider.setMajorTickSpacing(500);
		slider.setMinorTickSpacing(100);
		// Inverted, the slider puts 1000 at its left end, where the "slow" label sits, and 0 at
		// the right end beside "fast".
		slider.setInverted(true);
	}

	public void showMessage(String msg) {
		messageLabel.setText(msg);
	}

	Label messageLabel = new Label();
	Label messageLabel2 = new Label();
	Label messageLabel3 = new Label();
	Label messageLabel4 = new Label();
	
	/**
	 * The button press is logged before the state check, so a refused press is still logged.
	 */
	public void oneStepButton_mouseClicked(MouseEvent e) {

		if(!ProgData.isStandalone) {
			logConnection.log("OneStepButton");
		}
		
		// A single step is refused while running. The user is asked to stop first.
		if(blockDiag.runState == BlockDiagram.RUN) {
			showMessage(res.getString("PleaseTypeStop"));
			return;
		}
		runButton.setFont(FONT_BUTTON_LABEL);
		runButton.setLabel(res.getString("run"));
		blockDiag.oneStepButton_mouseClicked();
	}

	/**
	 * No button in this class is wired to this handler, but it keeps the same refuse-while-running
	 * rule as one step.
	 */
	public void onePhaseButton_mouseClicked(MouseEvent e) {
		if(!ProgData.isStandalone) {
			logConnection.log("OnePhaseButton");
		}
	    
		if(blockDiag.runState == BlockDiagram.RUN) {
			showMessage(res.getString("PleaseTypeStop"));
			return;
		}
		runButton.setFont(FONT_BUTTON_LABEL);
		runButton.setLabel(res.getString("run"));
		blockDiag.onePhaseButton_mouseClicked();
	}

	public void runButton_mouseClicked(MouseEvent e) {
		if(!ProgData.isStandalone) {
			logConnection.log("RunButton");
		}

		// ONESTEP and ONEPHASE reject the run button with a "wait for step" message. From STOP the
		// label flips to stop, and from RUN it flips back to run, before the block diagram
		// toggles.
		if(blockDiag.runState != BlockDiagram.ONESTEP
		    && blockDiag.runState != BlockDiagram.ONEPHASE){
			// The label shows the action the next press will take, so it is set before the diagram
			// changes state.
			if(blockDiag.runState == BlockDiagram.STOP) {
				runButton.setFont(FONT_BUTTON_LABEL);
				runButton.setLabel(res.getString("stop"));
			} else if(blockDiag.runState == BlockDiagram.RUN) {
				runButton.setFont(FONT_BUTTON_LABEL);
				runButton.setLabel(res.getString("run"));
			}
			blockDiag.runButton_mouseClicked();
		} else {
			showMessage(res.getString("PleaseWaitStep"));
		}
	}

	/**
	 * Reset is accepted in any run state and always brings the label back to run.
	 */
	public void resetButton_mouseClicked(MouseEvent e) {
		if(!ProgData.isStandalone) {
			logConnection.log("ResetButton");
		}
		runButton.setFont(FONT_BUTTON_LABEL);
		runButton.setLabel(res.getString("run"));
		blockDiag.reset();
		showMessage(res.getString("be_reset"));
	}

	Button runButton = new Button();
	Button resetButton = new Button();
	Button oneStepButton = new Button();

	/**
	 * Falls back to defaultValue only when the parameter is absent, so an empty value is returned
	 * as it is.
	 */
	public String getParameter(String str, String defaultValue) {
		return (getParameter(str) != null) ? getParameter(str) : defaultValue;
	}

	/**
	 * Undoes the port setup from main in reverse order, closing the driver before finishing the
	 * port.
	 */
	public void destroy() {
		JavaPortCaller.CloseDriver();
		JavaPortCaller.FinishPort();
	}

	/**
	 * The leading slash makes getResource look from the classpath root, and a missing file makes
	 * it return null.
	 */
	public Image GetResourceImage(String strName) throws Exception {
		return Toolkit.getDefaultToolkit().createImage(this.getClass().getResource(strName));
	}

	public static void main(String[] argv) {
		ResourceBundle res = ResourceBundle.getBundle("resource");
		KueMain applet = new KueMain();
		// Set after the constructor but before init, so init skips the log connection and the port
		// write below runs.
		ProgData.isStandalone = true;

		JFrame frame = new JFrame();
		frame.setTitle(
				res.getString("CPU_SIM")
				+ "                                    "
				+ "                                    "
				+ res.getString("ISIT"));
		frame.getContentPane().add(applet, BorderLayout.CENTER);
		applet.init();
		applet.start();
		// On a 1920×1080 screen, the 682×500 frame is placed at ((1920−682)/2, (1080−500)/2) =
		// (619, 290).
		frame.setSize(682,500);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		frame.setLocation((d.width - frame.getSize().width) / 2,
				(d.height - frame.getSize().height) / 2);

		// Initialise the port connection
		JavaPortCaller.InitPort(frame);
		System.out.println("OpenDriver:"+JavaPortCaller.OpenDriver());

		// initial port
		if(ProgData.isStandalone) {
			// After the driver is opened, 0 is written to the port before the window is shown.
			JavaPortCaller.WriteByte(BlockDiagram.LPT1base,0);
			System.out.println("Sent 0");
		}
		frame.setVisible(true);
	}

}
