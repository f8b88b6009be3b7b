/*
 * Abstract handler for finally__2 streams, with one shared DefaultConnectionHandler instance. The
 * default applySettings only passes its two arguments to t4.if_.native__3, labelled "connection"
 * and "settings".
 */
package app.navigation;

import app.navigation.finally__2;
import app.navigation.public__2;
import app.navigation.strictfp__2;

public abstract class ConnectionHandler
{
    public static final ConnectionHandler defaultHandler;
    
    static {
        defaultHandler = new DefaultConnectionHandler();
    }
    
    public abstract void handle(finally__2 stream);
    
    public void applySettings(public__2 source, strictfp__2 readSettings) {
        t4.if_.native__3(source, "connection");
        t4.if_.native__3(readSettings, "settings");
    }
}
