package com.tormeren.connection;

import com.tormeren.data.largevotable.VOTable;

import java.io.Serializable;

/**
 * This class has to be transferred over RMI, thus cannot pass VOTable directly,
 * as it has - VOTableContainer for reading; Thus a DummyVOTables is produced to
 * transfer the necessary info. 
 */

public class DummyVOTable implements Serializable{
		
	//to store votable resources
	private VOTable votable;
	private int _votableCount ;
	
	public DummyVOTable(){
		
		votable = new VOTable();
	}
	
	/**
	 * sets the count of the votable
	 * @param votablecount total votable count
	 */
	
	public void setVOTableCount(int votablecount){
		
		_votableCount = votablecount;
	}
	
	/**
	 * adds the votable resources to dummy votable.
	 * @param vot
	 */
	
	public void setVOTable(VOTable vot){
		
		for(int i=0;i<vot.getResourceCount();i++)
		{
			try {
				votable.addResource(vot.getResource(i));
				
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}	
	
	public int getVOTableCount(){
		
		return _votableCount;
	}
	
	public VOTable getVOTable(){
		
		return votable;
	}
	
}
