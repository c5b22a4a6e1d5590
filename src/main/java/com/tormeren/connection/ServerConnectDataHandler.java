/*
 * Accepts client connections for the plot server over plain sockets or RMI, depending on
 * VOPlotMain.usesockets when the background thread starts. Constructing the object starts a
 * thread, and its run method picks the path. The socket path opens a server socket on
 * VOPlotMain.port and gives each accepted client its own ConnectWorker, all sharing one
 * ServerActionImpl. The RMI path creates a registry on VOPlotMain.rmiport, binds a
 * ServerActionImpl there under the name ServerService, and hands the same object to VOPlotMain.
 */
package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.main.VOPlotMain;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;

import org.apache.log4j.Logger;

//the task for creating the connection using socket or rmi.
public class ServerConnectDataHandler implements Runnable {
    boolean keepServing=true;
    ServerSocket serverSocket;
    Socket socket;
    PlotVOApplet applet;
    private static Logger logger = Logger.getLogger(ServerConnectDataHandler.class);

    /**
     * Serving begins as soon as the object is built, so callers never call run themselves; field
     * initializers have already run when the thread starts.
     */
    public ServerConnectDataHandler()
    {
        Thread thread=new Thread(this);
        thread.start();
    }
    public void run(){
        if (VOPlotMain.usesockets)
            connectSockets();
        else
            connectRMI();
    }
    /**
     * connect using plain sockets.
     */
    public void connectSockets(){
        ServerActionImpl serverActionImpl = null;
        try
        {
            serverActionImpl = new ServerActionImpl("useSockets");
        }
        catch(RemoteException e1)
        {
            logger.debug("ServerActionImpl constructor not initialized using Sockets",e1.getCause());
        }
        try
        {
            serverSocket=new ServerSocket(VOPlotMain.port);
            // A timeout of zero makes accept block until a client arrives instead of timing out.
            serverSocket.setSoTimeout(0);
        }catch(IOException e)
        {
            logger.error("IOException in creating server socket",e);
            return;
        }
        // Each accepted client gets its own ConnectWorker thread. A failure with one client is
        // logged and the next client is awaited; the loop ends only once the server socket is closed.
        while(true)
        {
            logger.info("Waiting for users...");
            try
            {
                logger.debug(" in while loop");
                Socket socket =serverSocket.accept();
                ConnectWorker cw=new ConnectWorker(socket,serverActionImpl);
                cw.start();
            }
            catch(IOException ioe)
            {
                logger.error("IOException:",ioe);
                // Closing the server socket from elsewhere makes the blocked accept throw, and
                // this check turns that into the exit from the loop.
                if(serverSocket.isClosed())
                    break;
            }
            catch(Exception e)
            {
                logger.error("Exception: ",e);
            }
        }
    }

    /**
     * connecting using RMI
     */
    public void connectRMI(){
        try
        {
            LocateRegistry.createRegistry(VOPlotMain.rmiport);
            logger.info("Registry created on host computer " + VOPlotMain.host + " on port "  + VOPlotMain.rmiport);
            IServerActions serverActions=new ServerActionImpl();
            // The object is published before binding, so other classes can reach it even if the
            // rebind below fails.
            VOPlotMain.setIserverActions(serverActions);//for getting iServerActions from other classes
            logger.info("Remote ServerActionImpl implementation object created");
            // For host localhost and rmiport 1099 this gives //localhost:1099/ServerService.
            String urlString = "//" + VOPlotMain.host + ":" + Integer.toString(VOPlotMain.rmiport) + "/" + "ServerService";
            Naming.rebind(urlString, serverActions);
            logger.info("Bindings Finished, waiting for client requests.");
        }
        catch (Exception e)
        {
            logger.error("RMI Binding not done", e);
        }
    }
}
