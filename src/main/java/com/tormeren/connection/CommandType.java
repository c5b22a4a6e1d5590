package com.tormeren.connection;

import java.io.Serializable;

/**
 * This Class is a container, for different commands that will be passed On the client to server socket, so that 
 * the acquired command type can produce respective data in
 * the plots as per the command type
 *
 */
public class CommandType implements Serializable{

	
			
	  public static final int GET_SESSIONID = 1;
	  public static final int GET_FILENAMES = 2;
      public static final int LOAD_VOTABLE = 3;                   
      
      public static final int SCATTERPLOT = 4;   
      public static final int FORMAT_SCATTERPLOT = 5;
      
      public static final int PROJECTIONPLOT = 6;
      public static final int ZOOM_PROJECTIONPLOT = 7;
      
      public static final int DENSITYPLOT = 8;
      public static final int ZOOM_DENSITYPLOT = 9;
      
      public static final int HISTOGRAMPLOT = 10;
      public static final int FORMAT_HISTOGRAMPLOT = 11;
     
      public static final int CLOSE_VOTABLE = 12;
      public static final int CLOSE_ALL = 13;
      
      
}
