package evdevex;

import javax.swing.JFrame;

public class EvdeVex {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // Opens the main window; the application runs from its event handlers.
        JFrame gui = new Finestra();
        gui.setVisible(true);
    }

}
