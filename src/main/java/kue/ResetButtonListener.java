/*
 * Passes presses on the clear button to the memory panel, which clears memory when editable and
 * may log the action.
 */
package kue;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ResetButtonListener extends MouseAdapter {
	private final MemoryEditPanel editPanel;

	ResetButtonListener(MemoryEditPanel mep) {
		editPanel = mep;
	}

	public void mousePressed(MouseEvent e) {
		editPanel.resetButton_mouseClicked(e);
	}
} //ResetButtonListener
