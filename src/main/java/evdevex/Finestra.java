/*
 * Swing chat window: the send button passes the field's text to GestoreServer.scrivi, and the
 * listen button starts a background thread that keeps taking a Messaggio from
 * GestoreServer.ascolta and appends "name: text" to the read-only area. All output goes through
 * mostra, so the listening thread never touches Swing components itself. An exception stops
 * listening, is shown in the area and re-enables the listen button.
 */
package evdevex;

import java.awt.BorderLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class Finestra extends JFrame
{

    /**
     * Package-private so the test in the same package can click the buttons and read the area.
     */
    JTextArea area = new JTextArea(20, 40);
    JTextField campo = new JTextField();
    JButton invia = new JButton("Invia");
    JButton ascolta = new JButton("Ascolta");

    public Finestra()
    {
        super("EvdeVex");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        area.setEditable(false);
        JPanel barra = new JPanel(new BorderLayout());
        barra.add(ascolta, BorderLayout.WEST);
        barra.add(campo, BorderLayout.CENTER);
        barra.add(invia, BorderLayout.EAST);
        add(new JScrollPane(area), BorderLayout.CENTER);
        add(barra, BorderLayout.SOUTH);
        invia.addActionListener(e -> invia());
        ascolta.addActionListener(e -> ascolta());
        pack();
    }

    private void invia()
    {
        try
        {
            GestoreServer.scrivi(campo.getText());
            // Cleared only after a successful send, so on failure the text stays for another try.
            campo.setText("");
        }
        catch (Exception e)
        {
            mostra(e.toString());
        }
    }

    /**
     * Listens off the event thread, one message after another, until an error ends it.
     */
    private void ascolta()
    {
        // Disabled so further clicks cannot start a second listening thread while one runs.
        ascolta.setEnabled(false);
        new Thread(() ->
        {
            try
            {
                while (true)
                {
                    Messaggio messaggio = GestoreServer.ascolta();
                    mostra(messaggio.nome + ": " + messaggio.messaggio);
                }
            }
            catch (Exception e)
            {
                mostra(e.toString());
                SwingUtilities.invokeLater(() -> ascolta.setEnabled(true));
            }
        }).start();
    }

    private void mostra(String riga)
    {
        SwingUtilities.invokeLater(() -> area.append(riga + "\n"));
    }
}
