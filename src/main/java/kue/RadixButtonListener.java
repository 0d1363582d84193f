/*
 * Passes clicks on the radix button to the memory panel, which cycles its display through decimal,
 * binary and hex.
 */
package kue;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RadixButtonListener extends MouseAdapter {
  private final MemoryEditPanel editPanel;
    
  RadixButtonListener(MemoryEditPanel emp) {
	 editPanel = emp;
  }
  public void mouseClicked(MouseEvent e) {
	 editPanel.radixButton_mouseClicked(e);
  }
}//RadixButtonListener
