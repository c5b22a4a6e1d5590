package com.tormeren.parse;

import cds.savot.model.FieldSet;
import cds.savot.model.ResourceSet;
import cds.savot.model.SavotField;
import cds.savot.model.SavotResource;
import cds.savot.model.SavotTR;
import cds.savot.model.SavotTable;
import cds.savot.model.TDSet;
import cds.savot.pull.SavotPullEngine;
import cds.savot.pull.SavotPullParser;

import com.tormeren.data.DataContainer;
import com.tormeren.data.DataType;
import com.tormeren.data.largevotable.ColumnIndex;
import com.tormeren.data.largevotable.DataThread;
import com.tormeren.data.largevotable.Element;
import com.tormeren.data.largevotable.IndexData;
import com.tormeren.data.largevotable.NonVolatileRangeData;
import com.tormeren.data.largevotable.Range;
import com.tormeren.data.largevotable.RangeElement;
import com.tormeren.data.largevotable.RangeInfo;
import com.tormeren.data.largevotable.RangeOffset;
import com.tormeren.data.largevotable.RowData;
import com.tormeren.data.largevotable.RowInfo;
import com.tormeren.data.largevotable.Tree;
import com.tormeren.data.largevotable.TreeNode;
import com.tormeren.data.largevotable.VOTable;
import com.tormeren.data.largevotable.VOTableResource;
import com.tormeren.data.largevotable.VOTableTable;
import com.tormeren.data.largevotable.VolatileRangeData;
import com.tormeren.ext.VOTableParseException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.IdentityHashMap;

/**
 * ParseVOTable reads a VOTable XML file row by row and writes, into the
 * target directory, the files the server loads it from:
 *
 * <base>.voidata holds the data blocks, each serialized on its own: for each
 * table and column, the row blocks (RowData, one per bucket of rows) and the
 * range blocks (NonVolatileRangeData, the values of one value range with
 * their row numbers).
 *
 * <base>.voi holds the serialized VOTable: resources, tables, column
 * metadata and statistics, RA and DEC columns, and the index (IndexData) of
 * where each block lies in the data file.
 */
public class ParseVOTable implements VOTableParser
{
    // the number of rows in a row block
    private static final int ROW_BUCKET_SIZE = 1000;
    // the number of elements above which a range block is split in two
    private static final int RANGE_BUCKET_SIZE = 1000;
    // the number of value ranges of a numeric column
    private static final int RANGE_COUNT = 10;

    private String _votableFile;
    private String _voiFile;
    private String _dataFileName;
    private RandomAccessFile _dataFile;
    private VOTable _votable;
    // the table writers, in the order the tables were met
    private ArrayList _tableWriters = new ArrayList();
    // the table writer of each SAVOT table
    private IdentityHashMap _tableWriterMap = new IdentityHashMap();
    // the resource of each SAVOT resource
    private IdentityHashMap _resourceMap = new IdentityHashMap();

    /**
     * Parse into the working directory.
     */
    public ParseVOTable(String votableFile)
    {
        this(votableFile, "." + File.separator);
    }

    /**
     * Parse into the target directory, which ends with a separator.
     */
    public ParseVOTable(String votableFile, String targetDirectory)
    {
        _votableFile = votableFile;
        String base = new File(votableFile).getName();
        if(base.lastIndexOf('.') > 0)
            base = base.substring(0, base.lastIndexOf('.'));
        _voiFile = targetDirectory + base + ".voi";
        _dataFileName = new File(targetDirectory + base + ".voidata").toPath().toAbsolutePath().normalize().toString();
    }

    public void parse()
    {
        startParsing();
    }

    /**
     * Parse the file and write the .voi and data files; a failure is reported
     * on the console and leaves neither file.
     */
    public void startParsing()
    {
        try
        {
            _dataFile = new RandomAccessFile(_dataFileName, "rw");
            try
            {
                _dataFile.setLength(0);
                parseMetadata();
                parseData();
            }
            finally
            {
                _dataFile.close();
            }
            System.out.println("Wrote " + _voiFile + " and " + _dataFileName + ": "
                    + _tableWriters.size() + " table(s)");
        }
        catch(Exception e)
        {
            System.err.println("Failed to parse " + _votableFile + ": " + e);
            new File(_dataFileName).delete();
            new File(_voiFile).delete();
        }
    }

    /**
     * Read the file: the resources and tables, the columns of each table, and
     * its rows, which go to the row blocks of the data file. Resources are
     * listed in the order their first table with rows is met, nested ones
     * as well; tables without rows are left out.
     */
    public void parseMetadata() throws Exception
    {
        _votable = new VOTable();
        _votable.setDataFileName(_dataFileName);
        SavotPullParser parser = new SavotPullParser(_votableFile, SavotPullEngine.ROWREAD);
        try
        {
            int tableCount = 0;
            TableWriter tableWriter = null;
            SavotTR tr;
            while((tr = parser.getNextTR()) != null)
            {
                if(parser.getTableCount() != tableCount)
                {
                    tableCount = parser.getTableCount();
                    tableWriter = getNewTableWriter(parser.getVOTable().getResources());
                }
                tableWriter.addRow(tr.getTDs());
            }
        }
        finally
        {
            parser.close();
        }
        if(_tableWriters.isEmpty())
            throw new VOTableParseException(_votableFile + " is not a VOTable with TABLEDATA rows");
        for(int i = 0; i < _tableWriters.size(); i++)
            ((TableWriter)_tableWriters.get(i)).finish();
    }

    /**
     * Index the values of each numeric column by ranges into range blocks,
     * then write the .voi file.
     */
    public void parseData() throws Exception
    {
        for(int i = 0; i < _tableWriters.size(); i++)
        {
            TableWriter tableWriter = (TableWriter)_tableWriters.get(i);
            IndexData indexData = new IndexData();
            indexData.setRowBucketSize(ROW_BUCKET_SIZE);
            indexData.setRowBucketCount(tableWriter._bucketCount);
            for(int column = 0; column < tableWriter._table.getNumOfField(); column++)
                indexData.addColumnIndex(new ColumnIndex(tableWriter._rowInfos[column], indexColumn(tableWriter, column)));
            tableWriter._table.setIndexData(indexData);
        }
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(_voiFile));
        try
        {
            out.writeObject(_votable);
        }
        finally
        {
            out.close();
        }
    }

    /**
     * Make the writer of the table whose rows have started: the last table
     * without a writer among those the parser holds (it holds the resources
     * it is in), and add it to its resource.
     */
    private TableWriter getNewTableWriter(ResourceSet resources) throws Exception
    {
        ArrayList tables = new ArrayList();
        ArrayList tableResources = new ArrayList();
        addTables(resources, tables, tableResources);
        for(int i = tables.size() - 1; i >= 0; i--)
        {
            if(!_tableWriterMap.containsKey(tables.get(i)))
            {
                SavotResource resource = (SavotResource)tableResources.get(i);
                VOTableResource votableResource = (VOTableResource)_resourceMap.get(resource);
                if(votableResource == null)
                {
                    votableResource = new VOTableResource(resource.getName(), resource.getId());
                    _resourceMap.put(resource, votableResource);
                    _votable.addResource(votableResource);
                }
                TableWriter tableWriter = new TableWriter((SavotTable)tables.get(i));
                _tableWriterMap.put(tables.get(i), tableWriter);
                _tableWriters.add(tableWriter);
                votableResource.addTable(tableWriter._table);
                return tableWriter;
            }
        }
        throw new VOTableParseException("Failed to find the table of the rows after table " + _tableWriters.size());
    }

    /**
     * Add the tables of the resources and of their nested resources to the
     * list, and the resource of each table to the other list.
     */
    private void addTables(ResourceSet resources, ArrayList tables, ArrayList tableResources)
    {
        for(int i = 0; i < resources.getItemCount(); i++)
        {
            SavotResource resource = resources.getItemAt(i);
            for(int j = 0; j < resource.getTableCount(); j++)
            {
                tables.add(resource.getTables().getItemAt(j));
                tableResources.add(resource);
            }
            addTables(resource.getResources(), tables, tableResources);
        }
    }

    /**
     * Write a block at the end of the data file; returns its length.
     */
    private int writeBlock(Object block) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(block);
        out.close();
        _dataFile.seek(_dataFile.length());
        _dataFile.write(bytes.toByteArray());
        return bytes.size();
    }

    /**
     * Split the values of a numeric column into RANGE_COUNT equal ranges from
     * its minimum to its maximum (one when they are equal), each a tree of
     * range blocks; other columns, and columns without values, get no range.
     */
    private RangeInfo indexColumn(TableWriter tableWriter, int column) throws Exception
    {
        if(!tableWriter._hasValue[column])
            return new RangeInfo(0, new Tree());
        double min = tableWriter._table.getColumnMinValue(column);
        double max = tableWriter._table.getColumnMaxValue(column);
        int rangeCount = (min == max) ? 1 : RANGE_COUNT;
        double width = (max - min) / rangeCount;
        RangeNode[] ranges = new RangeNode[rangeCount];
        for(int r = 0; r < rangeCount; r++)
            ranges[r] = new RangeNode(min + r * width, (r == rangeCount - 1) ? max : min + (r + 1) * width);

        // the offset of an element is the number of its row in the table
        RowInfo rowInfo = tableWriter._rowInfos[column];
        long offset = 0;
        for(int block = 0; block < rowInfo.getBlockCount(); block++)
        {
            RowData rowData = (RowData)DataThread.readBlock(_dataFile, rowInfo.getOffset(block), rowInfo.getLength(block));
            for(int i = 0; i < rowData.getCount(); i++, offset++)
            {
                Double value = (Double)rowData.getElement(i).getValue();
                if(value == null)
                    continue;
                RangeElement rangeElement = new RangeElement();
                rangeElement.setValue(value);
                rangeElement.setOffset(offset);
                int r = (width == 0) ? 0 : (int)((value.doubleValue() - min) / width);
                ranges[Math.min(r, rangeCount - 1)].add(rangeElement);
            }
        }

        Tree tree = new Tree();
        for(int r = 0; r < rangeCount; r++)
            tree.addNode(ranges[r].write());
        return new RangeInfo(rangeCount, tree);
    }

    /**
     * Writes the rows of one table into row blocks, one RowData per column
     * for each bucket of ROW_BUCKET_SIZE rows, and keeps its statistics.
     */
    private class TableWriter
    {
        VOTableTable _table;
        RowInfo[] _rowInfos;
        int _bucketCount = 0;
        boolean[] _hasValue;
        private boolean[] _numeric;
        private double[] _min;
        private double[] _max;
        private RowData[] _rows;
        private int _rowCount = 0;

        TableWriter(SavotTable table) throws Exception
        {
            FieldSet fields = table.getFields();
            int count = fields.getItemCount();
            _table = new VOTableTable(table.getName(), table.getId(), count);
            _rowInfos = new RowInfo[count];
            _hasValue = new boolean[count];
            _numeric = new boolean[count];
            _min = new double[count];
            _max = new double[count];
            _rows = new RowData[count];
            for(int i = 0; i < count; i++)
            {
                SavotField field = fields.getItemAt(i);
                String name = field.getName();
                if(name == null || name.length() == 0)
                    name = field.getId();
                if(name == null || name.length() == 0)
                    name = "Column " + i;
                _table.setColumn(i, name, field.getUnit(), field.getUcd(), field.getDataType());
                if(DataContainer.UCD_RA.equals(field.getUcd()))
                    _table.setRAColumnName(name);
                if(DataContainer.UCD_DEC.equals(field.getUcd()))
                    _table.setDECColumnName(name);
                _numeric[i] = DataType.isNumeric(DataType.getDataType(field.getDataType()));
                _rowInfos[i] = new RowInfo();
                _rows[i] = new RowData(ROW_BUCKET_SIZE);
            }
        }

        /**
         * Add a row: numbers as Double for the numeric columns, the text for
         * the others, null for an empty or missing cell or a number that does
         * not parse or is not finite.
         */
        void addRow(TDSet tds) throws Exception
        {
            for(int i = 0; i < _rows.length; i++)
            {
                Object value = (i < tds.getItemCount()) ? tds.getContent(i) : null;
                if(value != null && ((String)value).trim().length() == 0)
                    value = null;
                if(value != null && _numeric[i])
                {
                    try
                    {
                        double number = Double.parseDouble(((String)value).trim());
                        value = (Double.isNaN(number) || Double.isInfinite(number)) ? null : Double.valueOf(number);
                    }
                    catch(NumberFormatException e)
                    {
                        value = null;
                    }
                    if(value != null)
                    {
                        double number = ((Double)value).doubleValue();
                        if(!_hasValue[i] || number < _min[i])
                            _min[i] = number;
                        if(!_hasValue[i] || number > _max[i])
                            _max[i] = number;
                        _hasValue[i] = true;
                    }
                }
                _rows[i].addElement(new Element(value));
            }
            if(++_rowCount % ROW_BUCKET_SIZE == 0)
                writeRows();
        }

        /**
         * Write the last rows (an empty block for a table without rows, as
         * the reader takes at least one) and set the statistics.
         */
        void finish() throws Exception
        {
            if(_rowCount == 0 || _rowCount % ROW_BUCKET_SIZE != 0)
                writeRows();
            _rows = null;
            _table.setTotalRowCount(_rowCount);
            for(int i = 0; i < _rowInfos.length; i++)
                _table.setColumnMinMaxValue(i, _min[i], _max[i]);
        }

        private void writeRows() throws Exception
        {
            for(int i = 0; i < _rows.length; i++)
            {
                long offset = _dataFile.length();
                _rowInfos[i].addBlock(offset, writeBlock(_rows[i]));
                _rows[i] = new RowData(ROW_BUCKET_SIZE);
            }
            _bucketCount++;
        }
    }

    /**
     * A node of the tree of a value range while it is built: a leaf keeps its
     * elements, and splits at the middle of its range when it holds more than
     * RANGE_BUCKET_SIZE of them (not when the range can no longer be halved).
     */
    private class RangeNode
    {
        private double _min;
        private double _max;
        private VolatileRangeData _elements = new VolatileRangeData();
        private RangeNode _left;
        private RangeNode _right;

        RangeNode(double min, double max)
        {
            _min = min;
            _max = max;
        }

        void add(RangeElement element) throws Exception
        {
            if(_left != null)
            {
                (((Double)element.getValue()).doubleValue() < _left._max ? _left : _right).add(element);
                return;
            }
            _elements.addElement(element);
            double middle = _min + (_max - _min) / 2;
            if(_elements.getCount() > RANGE_BUCKET_SIZE && middle > _min && middle < _max)
            {
                _left = new RangeNode(_min, middle);
                _right = new RangeNode(middle, _max);
                VolatileRangeData elements = _elements;
                _elements = null;
                for(int i = 0; i < elements.getCount(); i++)
                    add((RangeElement)elements.getElement(i));
            }
        }

        /**
         * Write the leaves as range blocks; returns the tree whose leaves hold
         * their RangeOffsets.
         */
        TreeNode write() throws Exception
        {
            if(_left != null)
            {
                TreeNode treeNode = new TreeNode(null);
                treeNode.setLeft(_left.write());
                treeNode.setRight(_right.write());
                return treeNode;
            }
            NonVolatileRangeData rangeData = new NonVolatileRangeData();
            for(int i = 0; i < _elements.getCount(); i++)
                rangeData.addElement(_elements.getElement(i));
            long offset = _dataFile.length();
            int length = writeBlock(rangeData);
            return new TreeNode(new RangeOffset(new Range(_min, _max), rangeData.getCount(), offset, length));
        }
    }
}
