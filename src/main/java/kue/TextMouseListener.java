/*
 * Forwards a mouse press in one line's text field to the memory panel with that line's number, so
 * the line becomes the cursor line when editing is allowed.
 */
package kue;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TextMouseListener extends MouseAdapter {    
	private final MemoryEditPanel editPanel;
    int linenumber;
    public TextMouseListener(MemoryEditPanel mep,int number) {
	editPanel = mep;
        this.linenumber = number;
    }
    public void mousePressed(MouseEvent e) {
	editPanel.text_mouseClicked(this.linenumber,e);
    }
}
