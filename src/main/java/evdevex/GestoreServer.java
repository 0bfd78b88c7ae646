/*
 * Sends and receives Messaggio objects as single UDP datagrams on one fixed port. scrivi
 * serializes a new message and sends it to the configured host, while ascolta binds the port,
 * blocks for one datagram and deserializes it. Each call opens and closes its own socket, so no
 * socket is shared between calls.
 */
package evdevex;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class GestoreServer
{

    private static int port = 50000;
    /**
     * Receive buffer size; a longer datagram is truncated by receive, leaving an incomplete
     * serialized stream.
     */
    private static int dim_buffer = 65507;
    /**
     * Overridable with the evdevex.host system property; scrivi uses it as both destination and
     * stored ip.
     */
    private static String host = System.getProperty("evdevex.host", "172.16.127.255");
    public static Messaggio messaggio = null;

    public static Messaggio ascolta() throws SocketException, IOException, ClassNotFoundException
    {
        // Binding throws SocketException if another socket already holds the port.
        DatagramSocket server = new DatagramSocket(port);
        byte[] buffer = new byte[dim_buffer];
        DatagramPacket pacchetto = new DatagramPacket(buffer, dim_buffer);
        System.out.println("Datagram Server in ascolto");
        try
        {
            server.receive(pacchetto);
        }
        finally
        {
            // Closing in finally frees the port even when receive throws, so a later ascolta can
            // bind again.
            server.close();
        }
        System.out.println("Server chiuso");
        System.out.println("Ho ricevuto un messaggio da: "+pacchetto.getAddress().getHostAddress());
        // toMessaggio is an instance method, so it needs an object to be called on
        return new Messaggio(null, null).toMessaggio(pacchetto.getData());
    }

    public static void scrivi(String testo) throws UnknownHostException, SocketException, IOException
    {
        Messaggio messaggio=new Messaggio(GestoreServer.host, testo);
        InetAddress destinatario = InetAddress.getByName(host);
        DatagramSocket client = new DatagramSocket();
        byte[] flusso_messaggio = messaggio.toByteArray();
        DatagramPacket pacchetto = new DatagramPacket(flusso_messaggio, flusso_messaggio.length, destinatario, port);
        try
        {
            client.send(pacchetto);
        }
        finally
        {
            client.close();
        }
    }
}
