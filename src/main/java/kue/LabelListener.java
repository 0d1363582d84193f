/*
 * Forwards a mouse press on one line's address or icon label to the memory panel, along with that
 * line's number.
 */
package kue;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LabelListener extends MouseAdapter {
	private final MemoryEditPanel editPanel;
    int linenumber;
	public LabelListener(MemoryEditPanel mep,int number) {
		editPanel = mep;
        this.linenumber = number;
	}
    public void mousePressed(MouseEvent e) {
		editPanel.label_mouseClicked(this.linenumber,e);
	}
}
