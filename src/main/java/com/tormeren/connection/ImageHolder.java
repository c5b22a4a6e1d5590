/*
 * Carries a rendered plot image together with its plot metadata: title, axis labels, ranges,
 * marker and legend vectors, density arrays, corner coordinates and data bounds. zipImage
 * Java-serializes an ImageIcon, gzips the result, stores the compressed bytes in _image and stores
 * the uncompressed length in _imageSize. unZipImage reverses this by inflating exactly _imageSize
 * bytes and deserializing them through a stream that accepts only ImageIcon-related classes,
 * String and int arrays. The size and the bytes must describe the same payload, which zipImage
 * guarantees by setting both together. Every getter returns the stored array, Vector or object
 * reference itself.
 */
package com.tormeren.connection;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.swing.ImageIcon;

public class ImageHolder implements Serializable{
	
	/**
	 * Byte count of the serialized icon before compression; unZipImage uses it as the exact read
	 * length, so it must stay paired with _image.
	 */
	private int _imageSize;
	
	private int _numOfPoints;
	
	/**
	 * Gzip-compressed serialized ImageIcon, written by zipImage and read by unZipImage.
	 */
	private byte[] _image;
	
	private String _title;
	
	private String _xLabel;
	
	private String _yLabel;
		
	private Color _color;
	
	/**
	 * Range arrays are stored and returned by reference, and no length is checked here.
	 */
	private double[] _xRange;
	
	private double[] _yRange;
	
	private Vector _legendStrings;
	
	private String _marksStyle;
	
	private boolean _isGrid;
	
	private boolean _useColor;
	
	private Vector _firstLevelMarkers;
	
	private Vector _legendStyles;
	
	private Vector _legendColors;
	
	private int[] _densityRange;
	
	private int[] _densityPointCount;
	
	private int lrx;
	
	private int lry;
	
	private int ulx;
	
	private int uly;
	
	private double xLow;
	
	private double xHigh;
	
	private double yLow;
	
	private double yHigh;
	
	private int[] _coordinate;
	
	/**
	 * Last icon decoded by unZipImage; a failed decode leaves it unchanged, so callers then
	 * receive the previous result, or null if nothing was ever decoded.
	 */
	private ImageIcon _imageIcon;

	private double _binWidth;
	
	private boolean _yIncr;

	public void setImageSize(int size)
	{
		this._imageSize = size;
	}
	
	public void setImage(byte[] image)
	{
		this._image = image;
	}
	
	public int getImageSize()
	{
		return this._imageSize;
	}
	
	public byte[] getImage()
	{
		return this._image;
	}
	
	public void setTitle(String tableTitle)
	{
		this._title = tableTitle;
	}
	
    public String getTitle()
    {
        return this._title;
    }
    
    public void setXLabel(String label)
    {
        this._xLabel = label;
    }
    
    public String getXlabel()
    {
        return this._xLabel;
    }
    
    public void setYLabel(String label)
    {
        this._yLabel = label;
    }
    
    public String getYLabel()
    {
        return this._yLabel;
    }
    
    public void setXRange(double[] range)
    {
        this._xRange = range;
    }

    public double[] getXRange()
    {
        return this._xRange;
    }
    
    public void setYRange(double[] range)
    {
        this._yRange = range;
    }

    public double[] getYRange()
    {
        return this._yRange;
    }
    
    
    public void setCoordinates(int[] coordinate)
    {
    	this._coordinate = coordinate;
    }
    
    public int[] getCoordinates()
    {
    	return this._coordinate;
    }
    
    public void setLegendStrings(Vector legendStrings)
    {
        this._legendStrings = legendStrings;
    }
    
    public Vector getLegendStrings()
    {
        return this._legendStrings;
    }
    
    public void setMarksStyle(String marksStyle)
    {
        this._marksStyle = marksStyle;
    }
    
    public String getMarksStyle()
    {
        return this._marksStyle;
    }
    
    public void setDatasetColor(Color color)
    {
        this._color = color;
    }
   
    public Color getDatasetColor()
    {
    	return this._color;
    }
    
    public void setGrid(boolean isGrid)
    {
        this._isGrid = isGrid;
    }
    
    public boolean getGrid()
    {
        return this._isGrid;
    }
    
    public void setColor(boolean useColor)
    {
        this._useColor = useColor;
    }
    
    public boolean getColor()
    {
        return this._useColor;
    }
    
    public void setFirstlevelMarkers(Vector fisrtLevelMarkerStyles)
    {
    	this._firstLevelMarkers = fisrtLevelMarkerStyles;
    }
    
    public void setSecondLevelMarkers(Vector legendStyles)
    {
    	this._legendStyles = legendStyles;
    }
    
    public void setColorSet(Vector legendColors)
    {
    	this._legendColors = legendColors;
    }
    
    public Vector getFirstlevelMarkers()
    {
    	return this._firstLevelMarkers;
    }
    
    public Vector getSecondLevelMarkers()
    {
    	return this._legendStyles;
    }
    
    public Vector getColorSet()
    {
    	return this._legendColors;
    }
    
    public void setDensityRange(int[] densityrange)
    {
    	this._densityRange = densityrange;
    }
    
    public int[] getDensityRange()
    {
    	return this._densityRange;
    }
    
    public void setDensityPointCount(int[] densitypoint)
    {
    	this._densityPointCount = densitypoint;
    }
    
    public void setLrx(int lrx)
    {
    	this.lrx = lrx;
    }
    
    public void setLry(int lry)
    {
    	this.lry = lry;
    }
    
    public void setUlx(int ulx)
    {
    	this.ulx = ulx;
    }
    
    public void setUly(int uly)
    {
    	this.uly = uly;
    }
    
    public void setXHigh(double xhigh)
    {
    	this.xHigh = xhigh;
    }
    
    public void setXLow(double xlow)
    {
    	this.xLow = xlow;
    }
    
    public void setYHigh(double yhigh)
    {
    	this.yHigh = yhigh;
    }
    
    public void setYLow(double ylow)
    {
    	this.yLow = ylow;
    }
    
    public int[] getDensityPointCount()
    {
    	return this._densityPointCount;
    }
    
    public int getLrx()
    {
    	return this.lrx;
    }
    
    public int getLry()
    {
    	return this.lry;
    }
    
    public int getUlx()
    {
    	return this.ulx;
    }
    
    public int getUly()
    {
    	return this.uly;
    }
    
    public double getXHigh()
    {
    	return this.xHigh;
    }
    
    public double getXLow()
    {
    	return this.xLow;
    }
    
    public double getYHigh()
    {
    	return this.yHigh;
    }
    
    public double getYLow()
    {
    	return this.yLow;
    }
    
    public void zipImage(ImageIcon imageIcon)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try
		{
			// The object stream writes into the in-memory buffer; the flush below forces its
			// buffered block data into baos before the bytes are taken.
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(imageIcon);
			oos.flush();
			ByteArrayOutputStream zipBAOS = new ByteArrayOutputStream();
			GZIPOutputStream gzipOS = new GZIPOutputStream(zipBAOS);
			gzipOS.write(baos.toByteArray());
			// finish writes the gzip trailer into zipBAOS; without it the compressed bytes would
			// be incomplete and inflating them would end early.
			gzipOS.finish();
			// Records the uncompressed length, not the compressed one, because unZipImage counts
			// bytes after inflation. On an IOException neither field is updated, so the old image
			// stays in place.
			setImageSize(baos.size());
			setImage(zipBAOS.toByteArray());
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
		}
	}
	
    public ImageIcon  unZipImage()
	{
		try
		{
			int imageSize = this.getImageSize();
			ByteArrayInputStream zipBIAS = new ByteArrayInputStream(this.getImage());
			GZIPInputStream zipIS = new GZIPInputStream(zipBIAS);
			
			ByteArrayOutputStream imageBytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int readCount = 0;
			// Reads until exactly imageSize inflated bytes are collected, however the gzip stream
			// splits them across reads.
			while ( readCount < imageSize)
			{
				// Each read is capped at the bytes still needed, so nothing past imageSize is
				// taken; for imageSize 20000 the reads ask for at most 8192, 8192 and then 3616
				// bytes.
				int n = zipIS.read(buffer, 0, Math.min(buffer.length, imageSize - readCount));
				if (n < 0)
				{
					// The stream ran out before imageSize bytes arrived, so the stored size and
					// data disagree; the catch below handles this.
					throw new EOFException();
				}
				imageBytes.write(buffer, 0, n);
				readCount += n;
			}
			
			ByteArrayInputStream bias = new ByteArrayInputStream(imageBytes.toByteArray());
			ObjectInputStream ois= new ObjectInputStream(bias)
			{
				// Each class descriptor in the stream is checked by name before it is loaded, and
				// any class outside the accepted set aborts deserialization.
				protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
				{
					if (!isImageIconClass(desc.getName()))
					{
						throw new InvalidClassException(desc.getName(), "Unexpected class in image data");
					}
					return super.resolveClass(desc);
				}

				// Dynamic proxy classes are refused outright, whatever interfaces they name.
				protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException
				{
					throw new InvalidClassException("Unexpected proxy class in image data");
				}
			};
			// A permitted object that is not an ImageIcon, such as a String, passes the class
			// filter but fails this cast, and the catch below handles it.
			_imageIcon = (ImageIcon)ois.readObject();
		}
		catch(Exception e)
		{
			// Any failure, including a null _image, a truncated stream, a rejected class or a bad
			// cast, is only printed; the method then returns whatever _imageIcon already held.
			System.out.println("Unzipping of image not done");
		}
		 return _imageIcon;
			
	}

	private static boolean isImageIconClass(String name)
	{
		// Accepts ImageIcon, its nested classes (names with a $ suffix), String, and "[I", the JVM
		// name for int[].
		return name.equals("javax.swing.ImageIcon")
			|| name.startsWith("javax.swing.ImageIcon$")
			|| name.equals("java.lang.String")
			|| name.equals("[I");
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

	public void setYIncrement(boolean yIncrement) {
		this._yIncr = yIncrement;
	}
	
	public boolean getYIncrement()
	{
		return this._yIncr;
	}

	public void setNumOfPoints(int numOfPoints) {
		this._numOfPoints = numOfPoints;
	}

	public int getNumOfPoints() {
		return this._numOfPoints;
	}

}
