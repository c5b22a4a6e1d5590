package com.tormeren.connection;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * This Class is a container, containing the properties required... 
 * to redraw the plot
 *
 */

public class FormatPlotData implements Serializable{	
	
	//contains the tittle of the plots
	String title;
	String firstLevelMarkers[];
	Enumeration dataSets;
	
	int firstLevelMarkerStyleIndex;
	int markerStyleIndex;
	
	
	/**
	 * sets the title of the plot
	 * @param tableTitle title of the plot
	 */
	
	public void setTitle(String tableTitle){
		title = tableTitle;
	}
	
	/**
	 * gets the title of the plot
	 * @return title of the plot
	 */
	
	public String getTitle(){
	return title;
	}	

}
