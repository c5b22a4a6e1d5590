package com.tormeren.connection;

import java.io.Serializable;

/**
 * This class contains the columns data needed to append the dataset into ColumnList.
 */

public class ClientColumnData implements Serializable{
   
    //index of votable at the server
    private int voServerIndex;
    // colX should contain column name/labelU/ucd based on the operation
    private String colX;
    // colY should contain column name/labelU/ucd based on the operation
    private String colY;
    //int indexX Contatins the column index of the table. for eg 1 st column, 2 nd column in the votable
    // indexX sets the index of the datasets of same votable are selected
    private int indexX,indexY;
    // to store the votable resource names for which the plots are drawn.
    private String resourcename,tablename ;
    // to store resource and table indexes of the votable
    private int resourceIndex,tableIndex;
    // type will be attached to dataset for how the type of dataset constructed inside server like overlay, xtable etc
    private int type;
    private boolean isOverLay;
    //contains index of votable at client side
    private int voClientIndex ;
    
    //sets the flags for plot editor
    // sets the x log
    private boolean xLog;
    // sets y log
    private boolean yLog;
    // sets x reverse
    private boolean xRev;
    // sets y reverse
    private boolean yRev;
    
    /**
     * sets index of votable
     * @param index index of votable
     */
    public void setVoServerIndex(int index){
    	voServerIndex = index;    	
    }
    
    /**
     * set the type of the plot i.e scatter, overlay or xtable
     * @param type
     */
    public void setCommandType(int type){
    	this.type = type;    	
    }
    
    /**
     * return the type, plot type related to the above CommandType class
     * @return int type of the plot
     */
    public int getCommandType(){
        
        return type;
    }
    
    /**
     * set the xColumnName
     * @param colX name of the xColumn
     */
    public void setColX(String colX){
    	this.colX = colX;
    }
    
    /**
     * get the xColumnName
     * @return String colX name of the xColumn
     */
    public String getColX(){
    	
        return colX;
    }
    
    /**
     * set the yColumnName 
     * @param colY name of the yColumn
     */
    public void setColY(String colY){
    	this.colY = colY;
    }
    
    /**
     * get the yColumnName
     * @return String colY name of the yColumn
     */
    public String getColY(){
    	
        return colY;
    }
    
    /**
     * get the voServerIndex; i.e index of votable in the server
     * returns int index of votable at the server
     */
    public int getVoServerIndex(){
    	
        return voServerIndex;
    }
    
    /**
     * sets the index of the xcolumn
     * @param index_x index of the xColumn
     */
    public void setIndexX(int index_x){
    	indexX=index_x;
    }
    
    /**
     * gets the index of the xcolumn
     * @return int indexX index of the xColumn
     */
    public int getIndexX(){
    	
        return indexX;
    }
    
    /**
     * sets the index of the yColumn
     * @param index_y index of the yColumn
     */
    public void setIndexY(int index_y){
    	
    	indexY=index_y;
    }
    
    /**
     * gets the index of the yColumn
     * @return int indexY index of the yColumn
     */
    public int getIndexY(){
    	
        return indexY;
    }
    
    /**
     * sets the index of the resource
     * @param index index of the Resource
     */
    public void setResourceIndex(int index){
    	
    	resourceIndex=index;
    }
    
	/**
	 * gets the index of the resource
	 * @return int resourceIndex
	 */
    public int getResourceIndex(){

	return resourceIndex;
	}
    
    /**
     * sets the table index of VOTable
     * @param index index of the table
     */
    public void setTableIndex(int index){

    	tableIndex=index;    	
    }
    
    /**
     * gets the index of the table
     * @return int tableIndex
     */
    public int getTableIndex(){

	return tableIndex;
	}
    
   /**
    * sets whether the plot is overlay
    * @param overlay flag to indicate overlay is true or false
    */
    public void setisOverLay(boolean overlay){
		
		isOverLay=overlay;	
	}
    
    /**
     * gets the flag of the overlay
     * @return boolean overlay
     */
	public boolean getisOverLay(){
		
	return isOverLay;	
	}
	
	/**
	 * sets the index of the votable from client 
	 * @param voindex index of the votable from client
	 */
	public void setVoClientIndex(int voindex){
		
		voClientIndex=voindex;
	}
	
	/**
	 * gets the index of the votable from client
	 * @return int voclientindex
	 */
	public int getVoClientIndex(){		
	
		return voClientIndex;
	}
	
	/**
	 * sets the xlog 
	 * @param xlog
	 */
	public void setXLog(boolean xlog){
	xLog = xlog;	
	}
	
	/**
	 * gets the xLog
	 * @return boolean xLog
	 */
	public boolean getXLog(){
		
		return xLog;
		
	}   
	
	/**
	 * sets ylog
	 * @param ylog
	 */
	public void setYLog(boolean ylog){
		yLog = ylog;	
	}
	
	public boolean getYLog(){
		return yLog;
	}	
	
	/**
	 * sets xReverse
	 * @param xrev 
	 */
	
	public void setXReverse(boolean xrev){
		xRev = xrev;	
	}	
	
	public boolean getXReverse(){
		return xRev;
	}	
	
	/**
	 * sets yreverse
	 * @param yrev boolean
	 */	
	public void setYReverse(boolean yrev){
		yRev = yrev;
	}
	
	
	public boolean getYReverse(){
		
		return yRev;
	}
}
