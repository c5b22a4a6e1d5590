package com.tormeren.connection;

import java.awt.Color;
import java.io.Serializable;

/**
 * This Class Contains the Attributes of DataSets which are selected, for the Plots
 */

public class DataSetProperties implements Serializable{
		
	//String to store the attributes as one string
	private String _marksStyle;
	
	//marker index of first level marker 
	private int _firstLevelMarker = -1;
	
	//marker index of second level marker	
	private int _secondLevelMarker = -1;
	
	//to set the colors of the selected datasets
	private Color _color;
	
	//string for storing first level marker style
	private String _firstLevelMarkerString;	
	
	private String _legend;
	private int _vIndex;				
	
	//identifier to indicate whether plot is to be produced through formatter or not
	private boolean _isPlotThroughPlotFormatter;
	
	/**
	 * sets the marks style of the of the selected dataset
	 * @param marksStyle
	 */
		
	 public void setMarksStyle(String marksStyle){
		 _marksStyle=marksStyle;
	 }	
	 
	 /**
	  * sets the first level markers of the selected artifacts
	  * @param firstLevelMarker
	  */
	 
	 public void setFirstLevelMarkers(int firstLevelMarker){
		 _firstLevelMarker=firstLevelMarker;
	 }
	 
	 /**
	  * sets the markers for second level markers
	  * @param secondLevelMarker
	  */
	 
	 public void setSecondLevelMarkers(int secondLevelMarker){
		 
		 _secondLevelMarker = secondLevelMarker;
	 }	 
	 
	 /**
	  * sets the colors of the datasets
	  * @param color color of the dataset
	  */
	 
	 public void setDatasetColors(Color color){
		 
		 _color = color;
	 }	
	 
	 /**
	  * sets index of the votable to which dataset belongs to
	  * @param index index of the the votable to which dataset belongs to
	  */
	 
	 public void setVoIndex(int index){
		 
		 _vIndex = index;
	 }
	 
	 
	 /**
	  * gets the first level markers of the artifacts
	  * @return int first level marker
	  */
	 
    public int getFirstLevelMarkerindex(){
    	    	
    	return _firstLevelMarker;
    }	
    
    /**
     * gets the second level marker of artifacts
     * @return int second level marker
     */
    
    public int getSecondLevelMarkerindex(){
    	    	
    	return _secondLevelMarker;
    }	
    
    /**
     * gets the color of the given datasets
     * @return Color color of the given dataset
     */
    
    public Color getDatasetColor(){ 
    	
    	return _color;
    }
    
    /**
     * gets the markers style for datset
     * @return String markers style for dataset
     */
    
    public String getMarksStyle(){
    	
    	return _marksStyle;
    }	
    
    /**
     * sets the first level marker style of the dataset
     * @param markerString
     */
    
    public void setFirstLevelMarkerStyle(String markerString){
    	
    	_firstLevelMarkerString = markerString;
    }	
    
    /**
     * gets the first level marker style of the dataset
     * @return String firstLevelMarkerstyle of the dataset
     */
    
    public String getFirstLevelMarkerStyle(){
    	
    	return _firstLevelMarkerString;
    }	
    
    /**
     * sets the legend label
     * @param legendLabel legend label
     */
    
    public void setLegend(String legendLabel){
    	
    	_legend = legendLabel;
    }
    
    /**
     * gets the legend label
     * @return String Legend Label
     */
    
    public String getLegend(){
    	
    	return _legend;
    }
    
    /**
     * gets the index of the votable to which the selected dataset belongs
     * @return int voindex 
     */
    
    public int getVoIndex(){
    	
    	return _vIndex;
    }
    
    /**
     * sets whether the plot series for this dataset is to be determined from PlotFormatter or not
     * @param plotThroughFormatter
     */
    
    public void setPlotThroughFormatter(boolean plotThroughFormatter) {
		_isPlotThroughPlotFormatter = plotThroughFormatter;
	}
    
    /**
     * to check whether the plot series is to be determined from plot formatter or not
     * @return _isPlotThroughPlotFormatter
     */    
    
    public boolean getPlotThroughFormatter() {
		return _isPlotThroughPlotFormatter;
	}
}
