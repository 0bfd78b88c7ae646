/*
 * Drives a real Finestra through its buttons over the loopback network and checks what appears in
 * the text area. Sending and receiving happen asynchronously, so every check goes through ripeti.
 * A serialized Date sent to port 50000 is expected to make the listener fail, show the error and
 * re-enable the listen button. The tests use it both to check that error handling and to stop
 * listening after each test.
 */
package evdevex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class FinestraTest
{

    Finestra finestra = new Finestra();

    @Test
    void inviaEAscolta() throws Throwable
    {
        finestra.ascolta.doClick();
        // The second text is 1100 characters long and checks a much longer message than "ciao".
        for (String testo : new String[] {"ciao", "buongiorno ".repeat(100)})
        {
            ripeti(() -> invia(testo), () -> finestra.area.getText().contains("127.0.0.1: " + testo));
        }
    }

    @Test
    void unDatagrammaRifiutatoFermaLAscolto() throws Throwable
    {
        finestra.ascolta.doClick();
        ripeti(FinestraTest::inviaData,
            () -> finestra.area.getText().contains("InvalidClassException") && finestra.ascolta.isEnabled());
        // Listening must restart after the error and still receive new messages.
        finestra.ascolta.doClick();
        ripeti(() -> invia("ancora"), () -> finestra.area.getText().contains("127.0.0.1: ancora"));
    }

    @AfterEach
    void fermaAscolto() throws Throwable
    {
        // Frees the port for the next test's window.
        ripeti(FinestraTest::inviaData, finestra.ascolta::isEnabled);
    }

    private void invia(String testo)
    {
        finestra.campo.setText(testo);
        finestra.invia.doClick();
    }

    private static void inviaData() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ObjectOutputStream(out).writeObject(new Date());
        byte[] dati = out.toByteArray();
        try (DatagramSocket client = new DatagramSocket())
        {
            client.send(new DatagramPacket(dati, dati.length, InetAddress.getLoopbackAddress(), 50000));
        }
    }

    /**
     * The listener binds its socket anew after each datagram, so sends again every 100 ms until done.
     */
    private void ripeti(Executable invio, BooleanSupplier fatto) throws Throwable
    {
        // At most 50 rounds of 100 ms, about five seconds. The condition is checked before each
        // send, so nothing is sent once it already holds.
        for (int i = 0; i < 50 && !fatto.getAsBoolean(); i++)
        {
            invio.execute();
            Thread.sleep(100);
        }
        assertTrue(fatto.getAsBoolean(), finestra.area.getText());
    }
}
