/*
 * Serializable holder for settings that apply to the whole plot: title, axis labels, axis ranges,
 * grid and color flags, bin width, a y-increment flag, log and reverse flags for each axis, and a
 * marker string for all datasets. Each setter assigns its argument unchanged, and each getter
 * returns the stored value or reference. Range arrays are therefore shared with the caller, so
 * later edits to the caller's array show up here. Unset booleans default to false, the bin width
 * defaults to 0.0, and unset strings and arrays stay null. Several of these settings also appear
 * as fields in ImageHolder, but no code here copies values between the two.
 */
package com.tormeren.connection;

import java.io.Serializable;

/** 
 * For each dataset, what information do we need to store? Title, X axis label,
 * Y axis label, range set values, grid value, Color Value
 * 
 **/

public class PlotLevelProperties implements Serializable
{
    private String _title;

    private String _xLabel;

    private String _yLabel;

    /**
     * No length or ordering is enforced on the range arrays; they are kept exactly as passed.
     */
    private double[] _xRange;

    private double[] _yRange;

    private boolean _isGrid;

    /**
     * Written by setuseColor and read by getisColor, the one field whose setter and getter names
     * differ from each other.
     */
    private boolean _isColor;

    private double _binWidth;
    
    /**
     * Written by setYInc; false unless explicitly set.
     */
    private boolean _yinc;
    
    /**
     * Each axis has two independent flags, log scale and reversal, and nothing here prevents both
     * being set together.
     */
    private boolean _xLog;
    
    private boolean _yLog;
    
    private boolean _xRev;
    
    private boolean _yRev;
    
    /**
     * Marker string shared by all datasets; it stays null until setAllDatasetMarker is called.
     */
    private String _allDatasetMarker;

    public void setTitle(String title)
    {
        this._title = title;
    }
    
    
    public void setXLabel(String xlabel)
    {
        this._xLabel = xlabel;
    }
    
    public void setYLabel(String ylabel)
    {
        this._yLabel = ylabel;
    }
    
    public void setXRange(double[] range)
    {
        this._xRange = range;
    }
    
    public void setYRange(double[] range)
    {
        this._yRange = range;
    }
    
    public void setisGrid(boolean isGrid)
    {
        this._isGrid = isGrid;
    }
	
	/**
	 * Stores the flag in _isColor, which getisColor returns.
	 */
	public void setuseColor(boolean useColor)
	{
	    this._isColor=useColor;
	}


    public String getTitle()
    {
        return this._title;
    }
    
    public String getXLabel()
    {
        return this._xLabel;
    }
    
    public String getYLabel()
    {
        return this._yLabel;
    }
    
    public double[] getXRange()
    {
        return this._xRange;
    }
    
    public double[] getYRange()
    {
        return this._yRange;
    }
    
    public boolean getisGrid()
    {
        return this._isGrid;
    }
    
    public boolean getisColor()
    {
        return this._isColor;
    }

	/**
	 * @param binWidth The _binWidth to set.
	 */
	public void setBinWidth(double binWidth) {
		this._binWidth = binWidth;
	}
	/**
	 * @return Returns the _binWidth.
	 */
	public double getBinWidth() {
		return _binWidth;
	}

	public void setYInc(boolean yinc) {
		this._yinc = yinc;
	}
	
	public boolean getYInc()
	{
		return this._yinc;
	}
    public void setXLog(boolean xlog)
    {
        this._xLog = xlog;
    }
    
    public void setYLog(boolean ylog)
    {
        this._yLog = ylog;
    }
    
    /**
     * Stores the checkbox state as given, with no link to the log flags.
     */
    public void setXReverse(boolean xreverseCheckBox)
    {
        this._xRev = xreverseCheckBox;
    }
    
    public void setYReverse(boolean yreverseCheckBox)
    {
        this._yRev = yreverseCheckBox;
    }
    
    public boolean getXLog()
    {
        return this._xLog;
    }
    
    public boolean getYLog()
    {
        return this._yLog;   
    }
    
    public boolean getXReverse()
    {
        return this._xRev;
    }
    
    public boolean getYReverse()
    {
        return this._yRev;
    }
    
    public void setAllDatasetMarker(String allMarker)
    {	
    	this._allDatasetMarker = allMarker;
    }
    
    public String getAllDatasetMarker()
    {
    	return this._allDatasetMarker;
    }
}
