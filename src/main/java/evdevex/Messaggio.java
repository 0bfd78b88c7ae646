/*
 * Holds a name, an ip and a text, converted to and from bytes with Java object serialization so it
 * can travel in one datagram.
 */
package evdevex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Messaggio implements Serializable 
{
    public String nome,ip,messaggio;

    public Messaggio(String ip, String messaggio) 
    {
        this.ip=ip;
        // nome always starts equal to ip.
        this.nome=ip;
        this.messaggio=messaggio;
    }
    public byte[] toByteArray() throws IOException 
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectOutputStream convertitore = new ObjectOutputStream(out);
        convertitore.writeObject(this);
        return out.toByteArray();
    }
    /**
     * Reads no fields of this; the result is a new object decoded from vettore.
     */
    public Messaggio toMessaggio(byte[] vettore) throws IOException, ClassNotFoundException 
    {
        ObjectInputStream convertitore = new ObjectInputStream(new ByteArrayInputStream(vettore));
        // Only Messaggio and String are accepted; any other class in the stream makes readObject
        // throw InvalidClassException.
        convertitore.setObjectInputFilter(ObjectInputFilter.Config.createFilter("evdevex.Messaggio;java.lang.String;!*"));
        return (Messaggio) convertitore.readObject();
    }
}
