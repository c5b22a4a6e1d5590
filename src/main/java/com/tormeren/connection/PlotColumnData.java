/*
 * Serializable bundle describing one plot request: output width and height, column lists,
 * per-dataset and plot-level properties, session id, format type, zoom, an RA/Dec column list,
 * projection and center-coordinate types, and a marker applied to all datasets. Each setter stores
 * its argument by reference and each getter hands that same reference back, with no copying or
 * validation. Two column-list fields exist side by side: an ArrayList reached through
 * setColumnList/getColumnList and a ColumnList reached through setList/getList. Setting one leaves
 * the other untouched. Under Java serialization, every non-null object placed in these fields,
 * including Vector contents, must itself be serializable for the whole request to be written.
 */
package com.tormeren.connection;

import com.tormeren.data.ColumnList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

public class PlotColumnData implements Serializable
{	
	/**
	 * Untyped list set by setColumnList; it is separate from _colList.
	 */
	private ArrayList _colunmList;
	
	private long _width;
	
	private long _height;
	
	/**
	 * Untyped Vector of per-dataset settings; nothing here constrains its element type.
	 */
	private Vector _plotProperties;
	
	private PlotLevelProperties _plotLevelProperties;
	
	/**
	 * Session id, stored by setSessionId and read back through getSessionID; it defaults to 0 when
	 * never set.
	 */
	private int _sID;
		
	private int _formatType;
	
	private ZoomProperties _zoom;
	
	private Vector _raDecColumnlist;
	
	private int _projectionType;
	
	private int _centerCoordinatesType;
	
	private String _markerAllDatasets;
	
	/**
	 * Typed column list set by setList and read by getList, independent of _colunmList.
	 */
	private ColumnList _colList;
	
	public void setColumnList(ArrayList list)
	{
		this._colunmList = list;
	}
	
	public void setWidth(long width)
	{
		this._width = width;
	}
	
	public void setHeight(long height)
	{
		this._height = height;
	}
	
	public void setPlotProperties(Vector properties)
	{
		this._plotProperties = properties;
	}
	
	public void setPlotLevelProperties(PlotLevelProperties plotLevelProperties)
	{
		this._plotLevelProperties = plotLevelProperties;
	}
	
	public void setFormatType(int formatType)
	{
		this._formatType = formatType;
	}
	
	public void setZoomProperties(ZoomProperties zoom)
	{
		this._zoom = zoom;
	}
	
	public void setRaDecColumnList(Vector raDecColumnList)
	{
		this._raDecColumnlist = raDecColumnList;
	}
	
	/**
	 * Stores the projection type as a plain int; no values are checked here.
	 */
	public void setProjectionType(int currentProjectionPlot)
	{
		this._projectionType = currentProjectionPlot;
	}
	
	public void setCenterCordinatesType(int currentCenterCordinatesType)
	{
		this._centerCoordinatesType = currentCenterCordinatesType;
	}
	
	public void setSessionId(int sid)
	{
		this._sID = sid;
	}
	
	public void setAllMarkers(String markerAllDatasets)
	{
		this._markerAllDatasets = markerAllDatasets;
	}
	
	public ArrayList getColumnList()
	{
		return this._colunmList;
	}
	
	public int getSessionID()
	{
		return this._sID;
	}
	
	public long getWidth()
	{
		return this._width;
	}
	
	public long getHeight()
	{
		return this._height;
	}
	
	public Vector getPlotProperties()
	{
		return this._plotProperties;
	}
	
	public PlotLevelProperties getPlotLevelProperties()
	{
		return this._plotLevelProperties;
	}
	
	
	public int getFormatType()
	{
		return this._formatType;
	}
	
	public ZoomProperties getZoomProperties()
	{
		return this._zoom;
	}
	
	public Vector getRaDecColumnList()
	{
		return this._raDecColumnlist;
	}
	
	public int getProjectionType()
	{
		return this._projectionType;
	}
	
	public int getCenterCordinatesType()
	{
		return this._centerCoordinatesType;
	}
	
	public String getAllMarkers()
	{
		return this._markerAllDatasets;
	}
	
	public void setList(ColumnList columnlist)
	{
		this._colList = columnlist;
	}
	
	public ColumnList getList()
	{
		return this._colList;
	}
	
}
