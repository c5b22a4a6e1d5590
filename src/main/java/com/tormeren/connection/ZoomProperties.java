package com.tormeren.connection;

import java.io.Serializable;

/**
 * Serializable holder for one zoom rectangle and its flags. Setters store values exactly as given.
 */
public class ZoomProperties implements Serializable
{
   /**
    * Every field reads 0 or false until it is set. Nothing requires the start coordinate to be
    * below the end coordinate.
    */
   private int _startX,_startY,_endX,_endY;
   /**
    * The flags are independent, so zoomin and zoomout can both be true at once.
    */
   private boolean _zoomin,_zoomout,_isScaled,_drawn;

   /**
     * Saves X Coordinate of starting the zoom.
     */
   public void setStartX(int sX)
   {
       _startX=sX;
   }

   /**
     * Returns X Coordinate of starting the zoom.
     */
   public int getStartX()
   {
       return(_startX);
   }
   
   /**
     * Saves Y Coordinate of starting the zoom.
     */
   public void setStartY(int sY)
   {
       _startY=sY;
   }

   /**
     * Returns Y Coordinate of starting the zoom.
     */
   public int getStartY()
   {
       return(_startY);
   }
 
   /**
     * Saves X Coordinate of ending the zoom.
     */
   public void setEndX(int eX)
   {
       _endX=eX;
   }

   /**
     * Returns X Coordinate of ending the zoom.
     */
   public int getEndX()
   {
       return(_endX);
   }
   
   /**
     * Saves Y Coordinate of ending the zoom.
     */
   public void setEndY(int eY)
   {
      _endY=eY;
   }

   /**
    * Returns Y Coordinate of ending the zoom.
    */
   public int getEndY()
   {
      return(_endY);
   }
   
   /**
     * Saves zoomin value.
     */
   public void setZoomin(boolean zoomin)
   {
      _zoomin=zoomin;
   }
 
   /**
    * Returns zoomin value.
    */
   public boolean getZoomin()
   {
      return(_zoomin);
   }
   
   /**
     * Saves zoomout value.
     */
   public void setZoomout(boolean zoomout)
   {
      _zoomout=zoomout;
   }

   /**
     * Returns zoomout value.
     */
   public boolean getZoomout()
   {
      return(_zoomout);
   }

   /**
     * Saves isScaled value.
     */
   public void setIsScaled(boolean isScaled)
   {
        _isScaled=isScaled;
   }

   /**
     * Returns isScaled value.
     */
   public boolean getIsScaled()
   {
       return(_isScaled);
   }

   /**
    * Stores the drawn flag. Only this pair of methods reads or writes it.
    */
   public void setIsDrawn(boolean drawn)
   {
       _drawn=drawn;
   }

   public boolean getIsDrawn()
   {
       return(_drawn);
   }
}
