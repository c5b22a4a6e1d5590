package com.tormeren.data.largevotable;

import com.tormeren.data.ColumnList;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * DataThread reads the blocks of the x and y columns from the data file of
 * the VOTable into the data buffer, x block then y block, while the
 * iterators take them from the buffer.
 *
 * Mode 1 reads the row blocks, one pair per row bucket. Mode 2 reads the
 * range blocks of a zoom: for each x block, each y block.
 */
public class DataThread extends Thread {

	// the votable
	private VOTable _votable;

	// the file row offset (mode 1) or the zoom offset (mode 2)
	private Object _offset;

	// the column list
	private ColumnList _columnList;

	// the mode
	private int _mode;

	// the data buffer
	private DataBuffer _dataBuffer;

	/**
	 * Constructor for reading the row blocks.
	 */
	public DataThread(VOTable votable, FileRowOffset fileRowOffset, ColumnList columnList,
					  int mode, DataBuffer dataBuffer) {
		this(votable, (Object)fileRowOffset, columnList, mode, dataBuffer);
	}

	/**
	 * Constructor for reading the range blocks of a zoom.
	 */
	public DataThread(VOTable votable, ZoomOffset zoomOffset, ColumnList columnList,
					  int mode, DataBuffer dataBuffer) {
		this(votable, (Object)zoomOffset, columnList, mode, dataBuffer);
	}

	private DataThread(VOTable votable, Object offset, ColumnList columnList,
					   int mode, DataBuffer dataBuffer) {
		_votable = votable;
		_offset = offset;
		_columnList = columnList;
		_mode = mode;
		_dataBuffer = dataBuffer;
		// an iterator left before its end leaves this thread waiting on the buffer
		setDaemon(true);
	}

	/**
	 * Read the blocks; a failure is handed to the buffer, whose next get
	 * throws it.
	 */
	public void run() {

		RandomAccessFile file = null;
		try {

			file = new RandomAccessFile(_votable.getDataFileName(), "r");

			if (_mode == 1) {

				FileRowOffset fileRowOffset = (FileRowOffset)_offset;
				RowInfo xRowInfo = fileRowOffset.getXRowInfo();
				RowInfo yRowInfo = fileRowOffset.getYRowInfo();

				for(int bindex=0; bindex < fileRowOffset.getRowBucketCount(); bindex++) {
					_dataBuffer.put(0, (ElementList)readBlock(file, xRowInfo.getOffset(bindex),
															  xRowInfo.getLength(bindex)));
					_dataBuffer.put(1, (ElementList)readBlock(file, yRowInfo.getOffset(bindex),
															  yRowInfo.getLength(bindex)));
				}

			} else {

				ZoomOffset zoomOffset = (ZoomOffset)_offset;
				Vector xRangeOffsets = zoomOffset.getXRangeOffsets();
				Vector yRangeOffsets = zoomOffset.getYRangeOffsets();

				for(int xindex=0; xindex < xRangeOffsets.size(); xindex++) {

					RangeOffset xRangeOffset = (RangeOffset)xRangeOffsets.get(xindex);
					ElementList xElementList = (ElementList)readBlock(file, xRangeOffset.getOffset(),
																	  xRangeOffset.getLength());

					for(int yindex=0; yindex < yRangeOffsets.size(); yindex++) {

						RangeOffset yRangeOffset = (RangeOffset)yRangeOffsets.get(yindex);
						_dataBuffer.put(0, xElementList);
						_dataBuffer.put(1, (ElementList)readBlock(file, yRangeOffset.getOffset(),
																  yRangeOffset.getLength()));
					}
				}
			}

		} catch (Exception e) {
			_dataBuffer.setError(e);
		} finally {
			try {
				if (file != null) {
					file.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Read the block written at the offset of the file.
	 */
	public static Object readBlock(RandomAccessFile file, long offset, int length) throws Exception {

		byte [] bytes = new byte[length];
		file.seek(offset);
		file.readFully(bytes);
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
		return in.readObject();
	}
}
