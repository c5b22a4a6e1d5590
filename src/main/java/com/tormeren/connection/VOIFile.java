package com.tormeren.connection;

import java.io.Serializable;

/**
 * This is a holder class for voiFiles which is sent across the
 * network.
 */
public class VOIFile implements Serializable 
{
  /**
   * These three fields are serialized with default Java serialization and form what is sent across
   * the network. Renaming or retyping them breaks exchange with peers holding the other class
   * layout.
   */
  private String _filename;
  private int _sessionId;
  private int _serverIndex;

  /**
   * Saves the filename and returns it when needed.
   */
  public void setFilename(String name)
  {
    _filename=name;
  }

  /**
   * Returns the filename.
   */
  public String getFilename()
  {
    return(_filename);
  }
  
  /**
   * Saves the SessionId and and returns it when needed.
   */
  public void setSessionId(int sID)
  {
    _sessionId=sID;
  }
  
  /**
   * Returns the SessionID
   */
  public int getSessionID()
  {
    return(_sessionId);
  }

  /**
   * Saves the Server Index.
   */
  public void setServerIndex(int serverIndex)
  {
    _serverIndex=serverIndex;
  }
	
  /**
   * Returns the Server Index
   */
  public int getServerIndex()
  {
    return(_serverIndex);
  }
}
