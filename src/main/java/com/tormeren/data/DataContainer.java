/*
 * Keeps one static registry of loaded Data objects keyed by votable index and offers static
 * lookups on it. Many methods fetch a VOTable through getVOTable, walk down to a resource and
 * table by index, and read one property. Most rethrow failures as a new Exception whose message
 * puts a short prefix before the original message. getTotalRows, getFilePath and getRangeOffsets
 * instead log and return a fallback. Data must be registered with addData before any lookup for
 * its index, and removeVOTable or reInitializeDataList drop entries.
 */
package com.tormeren.data;

import java.util.HashMap;
import java.util.Vector;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class encapsulates the data collection.  A user of this class should not
 * try to keep track of what the data is on the server and where it is stored.  
 * The Data class is a foundation for this object, however it encapsulates the
 * data within which Data stores it.  
 * 
 * The Data class however has much more detail data than any user of this class
 * should be concerned in.
 *
 * This class keeps track of the loaded data objects, keyed by their votable index.
 */
public abstract class DataContainer 
{
    /**
     * Shared by every static method. Keys are Integer votable indices and values are Data objects;
     * reInitializeDataList replaces the map object itself.
     */
    private static HashMap _dataList = new HashMap();      //list of data objects
    public static final String UCD_RA = "POS_EQ_RA_MAIN";
    public static final String UCD_DEC = "POS_EQ_DEC_MAIN";
      private static Logger _logger = Logger.getLogger(DataContainer.class);
    /**
     * Walks votable, resource and table by index to the table's total row count. Any failure,
     * including an unknown index, is logged and 0 is returned, so 0 does not tell an empty table
     * from a failed lookup.
     */
    public static int getTotalRows (int voindex,int resindex,int tableindex){
        int rowCount=0;
        try{
            rowCount=getVOTable(voindex).getLResource(resindex).getLTable(tableindex).getTotalRowCount();
        }catch(Exception e){
            _logger.log(Level.ERROR,"",e);
        }
        return rowCount;
    }

	public static void reInitializeDataList()
	{
		// A fresh map is assigned rather than the old one cleared, so a map obtained earlier from
		// getDataList keeps its entries and no longer reflects the container.
		_dataList=new HashMap();
	}
   /**
    * Returns the directory path of the given VOtable file
    */
    public static String getFilePath(int index){
        
        String returnVal=null;
        try {
            // An index with no entry skips the lookup, and the method returns null.
            if (_dataList.containsKey(new Integer(index))){
                Data data = (Data)_dataList.get(new Integer(index));
                returnVal = data.getFileName( );
                String fileSeperator = System.getProperty("file.separator");
                // For a file name /data/sky.xml on a system whose separator is /, lastIndexOf
                // gives 5 and the substring keeps /data/, separator included. With no separator in
                // the name, value is -1 and the result is an empty string.
                int value = returnVal.lastIndexOf(fileSeperator);
                returnVal = returnVal.substring(0,value+1);
            }
        }catch (Exception e ) {
            _logger.log(Level.ERROR,"",e);
        }
        return returnVal;
    }
    
   /**
    * Returns true if the given VOtable is already loaded 
    */
	public static boolean checkIfVOTableLoaded(String VODataFile)
	{
		boolean flag=false;
		
		// Scans the loaded entries until the first exact file name match, so the cost grows with
		// the number of loaded votables.
		java.util.Iterator keyIterator = _dataList.keySet().iterator();
        
        while(keyIterator.hasNext()){
			Integer key = (Integer)keyIterator.next( );
            Data data = (Data)_dataList.get(key);
            
			// equals is called on the argument, so VODataFile must be non-null; a Data whose file
			// name is null simply fails to match.
			if(VODataFile.equals(data.getFileName()))
			{
				flag=true;
				break;
			}
        }
		
		return flag;
	}
	
    /**
    * Gets the data loaded file name for the given index 
    */
    public static String getFileName(int index){
		String returnVal=null;
		// Returns null for an index that was never added or has since been removed.
		if (_dataList.containsKey(new Integer(index))){
			Data data = (Data)_dataList.get(new Integer(index));
            returnVal = data.getFileName( );
		}		
		return returnVal;
    }


   /**
    * Gets an iterator for the given columns.  The columns must be from the same VOtable.
    */
    public static Iterator iterator(ColumnList columnList) throws Exception{
        Iterator iterator=null;
        try{
            // Only the first column's votable index selects the Data object, so every column in
            // the list must come from that votable. An empty list makes getColumn(0) fail, which
            // surfaces as the wrapped exception below.
            Data data=(Data)_dataList.get(new Integer(columnList.getColumn(0).getVOtableID()));
            iterator=data.iterator(columnList);
        }catch(Exception e){
            // The new exception carries the original message text after the prefix; the original
            // exception is not attached as its cause.
            Exception e1= new Exception("Failed to get iterator for the data.\n" + e.getMessage());
            throw e1;
        }

        return iterator;
    }

	public static Vector getRangeOffsets(Column column, double startBlock, double endBlock) throws Exception
	{
		// Unlike most lookups here, a failure is logged and null is returned instead of thrown, so
		// callers must check for null.
		try
		{
						Data data=(Data)_dataList.get(new Integer(column.getVOtableID()));
						return(data.getRangeOffsets(column, startBlock, endBlock));
		}
		catch(Exception exception)
		{
			_logger.log(Level.ERROR, "", exception);
		}
        
		return(null);
	}

   /**
    * Gets an iterator for the given columns in the given range.  The columns must be from the same VOtable.
    */
    public static Iterator iterator(ColumnList columnList, double xmin, double xmax, double ymin, double ymax) throws Exception
    {
        Iterator iterator=null;
        try{
            // As in the unranged iterator, the first column selects the Data object, and the x and
            // y bounds are handed to Data unchanged.
            Data data=(Data)_dataList.get(new Integer(columnList.getColumn(0).getVOtableID()));
            iterator=data.iterator(columnList,xmin,xmax,ymin,ymax);
        }catch(Exception e){
            Exception e1= new Exception("Failed to get iterator for the data.\n" + e.getMessage());
            throw e1;
        }
        return iterator;
    }
    
    /**
    * Adds a data object.  The data object is identified by its votable
    * index.
    */
    public static void addData(int voindex,Data data){
        // put replaces any Data already stored under the same index, without notice.
        _dataList.put(new Integer(voindex),data);
    }

    public static int getBlockCount(Column column) throws Exception
    {
        int total=0;
        try
        {
            // Data is looked up by the column's votable index and asked for that column's block
            // count; any failure is rethrown with a block count prefix.
            Data data=(Data)_dataList.get(new Integer(column.getVOtableID()));
            total=data.getBlockCount( column);
        }
        catch(Exception e)
        {

            Exception e1= new Exception("Error while getting the range block count from Container " + e.getMessage());
            throw e1;
        }
        return total;
    }

    /**
    * Gets the number of the data objects loaded
    */
    public static int getDataCount(){
        // Counts entries in the map, not the highest index; after removeVOTable the indices in use
        // can have gaps.
        return _dataList.size();
    }


    /**
    * Gets the IVOTable object for the data object with the given index.
    */
    public static IVOTable getVOTable(int voindex) throws Exception{
        Data data=null;
        try{
            data=(Data)_dataList.get(new Integer(voindex));
        }catch(Exception e){            
            Exception e1= new Exception("Failed to get table.\n" + e.getMessage());
            throw e1;
        }
        
        // HashMap.get returns null for an unknown index instead of throwing, so the catch above
        // never sees that case. This call then throws NullPointerException, which the other
        // methods here catch and wrap in their own messages.
        return data.getVOTable();
    }
    
     /**
    * Returns the Resource Name which can be used to display it.
    */ 
    public static String getResourceName(int voindex,int resindex) throws Exception{
        
        try{
            // The getters below repeat this chain of getVOTable, getLResource and getLTable, so a
            // failure at any level is reported through the same kind of wrapped Exception.
            return getVOTable(voindex).getLResource(resindex).getName();
            
        }catch(Exception e){
            Exception e1= new Exception("Failed to get table name.\n" + e.getMessage());
            throw e1;
        }
    }
    
    /**
    * Returns the Column Name specified by the column index
    * for the given Resource, Table.
    */
    public static String getColumnName(int voindex,int resindex,int tableindex,int columnIndex) throws Exception{
        String columnName = null;
        try{
            columnName=getVOTable(voindex).getLResource(resindex).getLTable(tableindex).getColumnName(columnIndex);
            return columnName;
        }catch(Exception e){            
            Exception e1= new Exception("Failed to get column names.\n" + e.getMessage());
            throw e1;
        }
    }
    

    /**
    * Returns the Column Unit specified by the column index
    * for the given Resource, Table.
    */
    public static String getColumnUnit(int voindex,int resindex,int tableindex,int columnIndex) throws Exception{
        String columnUnit = null;
        try{
            columnUnit=getVOTable(voindex).getLResource(resindex).getLTable(tableindex).getColumnUnit(columnIndex);
            return columnUnit;
        }catch(Exception e){            
            Exception e1= new Exception("Failed to get column names.\n" + e.getMessage());
            throw e1;
        }
    }

    
    /**
    * Returns the number of Columns for the given Resource, Table.
    */
    public static int getColumnCount(int voindex,int resindex,int tableindex) throws Exception{
        try{
            // The column count comes from the table's field count.
            return getVOTable(voindex).getLResource(resindex).getLTable(tableindex).getNumOfField();            
        }catch(Exception e){
            Exception e1= new Exception("Failed to get column count.\n" + e.getMessage());
            throw e1;
        }
    }
    
    /**
    * Returns the name of the given Table.
    */
	public static String getTableName(int voindex,int resindex,int tableindex) throws Exception{
        try{           
            return getVOTable(voindex).getLResource(resindex).getLTable(tableindex).getName();            
        }catch(Exception e){            
            Exception e1= new Exception("Failed to get table name.\n" + e.getMessage());
            throw e1;
        }        
	}

	/**
    * Returns the Resource ID of the given resource.
    */
	public static String getResourceID(int voindex,int resindex) throws Exception{
		String resourceID = null;
		try{
			resourceID = getVOTable(voindex).getLResource(resindex).getId();
			return resourceID;
        }catch(Exception e){            
            Exception e1= new Exception("Failed to get resource id.\n" + e.getMessage());
            throw e1;
        }
	}

    /**
    * Returns the Table ID of the given Table.
    */
	public static String getTableID(int voindex,int resindex,int tableindex) throws Exception{
        String tableID = null;
		try{
			tableID = getVOTable(voindex).getLResource(resindex).getLTable(tableindex).getId();
            return tableID;
        }catch(Exception e){            
            Exception e1= new Exception("Failed to get resource id.\n" + e.getMessage());
            throw e1;
        }
    }
    
    /**
    * Returns the Tables count of the given resource.
    */
	public static int getTableCount(int voindex,int resid) throws Exception{
        try{
            return getVOTable(voindex).getLResource(resid).getTableCount();       
        }catch(Exception e){            
            Exception e1= new Exception("Failed to get table count.\n" + e.getMessage());
            throw e1;
        }        
    }

    /**
     * Returns the Resource Count of the given VOTable.
     */
	public static int getResourceCount(int voindex) throws Exception{
        try{
            return getVOTable(voindex).getResourceCount();      
        }catch(Exception e){            
            Exception e1= new Exception("Failed to get resource count.\n" + e.getMessage());
            throw e1;
        }        
    }
    
    /**
    * Returns the total number of Tables in the given VOTable (all resources).
    */
	public static int getTotalTableCount(int voindex) throws Exception{
        int total = 0;
        try {
            // Sums the table counts of all resources; for two resources holding 3 and 1 tables the
            // result is 4. getVOTable is looked up again for the loop bound and on every pass.
            for(int resid = 0; resid < getVOTable(voindex).getResourceCount(); resid++)
            {
                total += getVOTable(voindex).getLResource(resid).getTableCount();
            }                      
        }catch(Exception e){            
            Exception e1= new Exception("Failed to get total table count.\n" + e.getMessage());
            throw e1;
        }
        return total;
    }
	
    /**
    * Returns the UCD of the specified column.
    */
	public static String getColumnUCD(int voindex,int resid,int tableid,int colid) throws Exception{
        try{           
            return getVOTable(voindex).getLResource(resid).getLTable(tableid).getColumnUCD(colid);
        }catch(Exception e){            
            Exception e1= new Exception("Failed to get column UCD.\n" + e.getMessage());
            throw e1;
        }   
	}

	public static void removeVOTable(int voindex)
	{
		// Removing an index that is not present does nothing. Other entries keep their indices,
		// since nothing is renumbered.
		_dataList.remove(new Integer(voindex));		
	}
	

	public static double getColumnMinValue(Column column) throws Exception
	{
            double minValue=0;
            try
            {
                 // Resolves the column's table through its votable, resource and table indices,
                 // then asks the table for the column's minimum. A failure is both logged and
                 // rethrown.
                 IVOTableTable table=getVOTable(column.getVOtableID()).getLResource(column.getResourceID()).getLTable(column.getTableID());
                 minValue = table.getColumnMinValue(column.getColumnID());
                 return minValue;
            }catch(Exception e){
                Exception e1= new Exception("Failed to get column minimum value.\n" + e.getMessage());
                _logger.log(Level.ERROR,"",e);
                throw e1;
            }	
        }

	public static double getColumnMaxValue(Column column) throws Exception
	{
            double maxValue=0;
            try
            {
                 // Same walk as getColumnMinValue, but a failure is rethrown without being logged.
                 IVOTableTable table=getVOTable(column.getVOtableID()).getLResource(column.getResourceID()).getLTable(column.getTableID());
                 maxValue = table.getColumnMaxValue(column.getColumnID());
                 return maxValue;
            }catch(Exception e){
                Exception e1= new Exception("Failed to get column maximum value.\n" + e.getMessage());
                throw e1;
            }	
	}
	
	  public static int getColumnIndex(int voindex,int resid,int tableid,String colName) throws Exception{
            int index=-1;
            try
            {
                // Maps a column name to its index within the given table; the result comes from
                // the table's own lookup.
                IVOTable voTable=getVOTable(voindex);
                IVOTableResource res=voTable.getLResource(resid);
                IVOTableTable table=res.getLTable(tableid);
                index = table.getColumnIndex(colName);
                return index;
            }catch(Exception e){
                Exception e1= new Exception("Failed to get column UCD.\n" + e.getMessage());
                throw e1;
            }
	  }
        
          public static void setColumnRA(Column columnRA) throws Exception{            
            
            try{
                IVOTable voTable=getVOTable(columnRA.getVOtableID());            
                IVOTableResource res=voTable.getLResource(columnRA.getResourceID());
                IVOTableTable table=res.getLTable(columnRA.getTableID());
                // The RA choice is stored on the table as a column name resolved from the column
                // index, not as the index itself.
                String colName = getColumnName(columnRA.getVOtableID(),columnRA.getResourceID(),columnRA.getTableID(),columnRA.getColumnID());                
                table.setRAColumnName(colName);                                                  
            }catch(Exception e){
                Exception e1= new Exception("Could not set the RA column \n" + e.getMessage());
                throw e1;
            }            
          }

  	public static int getColumnRA(int voTableNumber, int resourceNumber, int tableNumber) throws Exception{
            int index=-1;
            try
            {
                 IVOTable voTable=getVOTable(voTableNumber);
                 IVOTableResource res=voTable.getLResource(resourceNumber);
                 IVOTableTable table=res.getLTable(tableNumber);
                 String colName = table.getRAColumnName();
                 // Turns the stored RA name back into an index, so the result comes from the
                 // table's name lookup rather than from the index first passed to setColumnRA.
                 index = getColumnIndex(voTableNumber,resourceNumber,tableNumber,colName);
                 return index;
            } catch(Exception e){
            	Exception e1= new Exception("Failed to get RA column index.\n" + e.getMessage());
           		throw e1;
            }
        }
        
        
        public static void setColumnDEC(Column columnDEC) throws Exception{            
            
            try{
                IVOTable voTable=getVOTable(columnDEC.getVOtableID());            
                IVOTableResource res=voTable.getLResource(columnDEC.getResourceID());
                IVOTableTable table=res.getLTable(columnDEC.getTableID());
                // As with RA, the DEC column is stored on its table by name.
                String colName = getColumnName(columnDEC.getVOtableID(),columnDEC.getResourceID(),columnDEC.getTableID(),columnDEC.getColumnID());

                table.setDECColumnName(colName);                                                  
            }catch(Exception e){
                Exception e1= new Exception("Could not set the DEC column \n" + e.getMessage());
                throw e1;
            }            
        }

  	public static int getColumnDEC(int voTableNumber, int resourceNumber, int tableNumber) throws Exception{
            int index=-1;
            try
            {
                 IVOTable voTable=getVOTable(voTableNumber);
                 IVOTableResource res=voTable.getLResource(resourceNumber);
                 IVOTableTable table=res.getLTable(tableNumber);
                 // Reads the stored DEC name and looks up its index again, mirroring getColumnRA.
                 String colName = table.getDECColumnName();
                 index = getColumnIndex(voTableNumber,resourceNumber,tableNumber,colName);

                 return index;
            } catch(Exception e){
            	Exception e1= new Exception("Failed to get Dec column index .\n" + e.getMessage());
                throw e1;
            }
        }

    
    public static long getMaximumPossiblePointsCount(ColumnList columnList, double xmin, double xmax, double ymin, double ymax) throws Exception 
    {
        try
        {
        	// Selects Data by the first column's votable, as the iterator methods do, and returns
        	// as a long the count Data gives for the given x and y ranges.
        	Data data=(Data)_dataList.get(new Integer(columnList.getColumn(0).getVOtableID()));
            return(data.getMaximumPossiblePointsCount(columnList, xmin, xmax, ymin, ymax));
        }
        catch(Exception e)
        {
            Exception e1= new Exception("Failed to get maximum range block count for the data in the given ranges\n" + e.getMessage());
            throw e1;
        }
    }
    public static Integer getVotableKey(String VODataFile) {
        Integer key = null;
        
        // Same scan as checkIfVOTableLoaded, but it returns the matching key, or null when no
        // entry matches. If two entries share a file name, the key returned depends on HashMap
        // iteration order.
        java.util.Iterator keyIterator = _dataList.keySet().iterator();
        
        while(keyIterator.hasNext()){
            key = (Integer)keyIterator.next( );
            Data data = (Data)_dataList.get(key);
            
            if(VODataFile.equals(data.getFileName())){
                return key;
            }
            
        }
        return null;
    }

	public static HashMap getDataList()
	{
		// Returns the live map itself, so changes made through it alter what every method here
		// sees.
		return(_dataList);
	}
}
