package com.tormeren.connection;

import java.io.Serializable;

/**
 * This Class contains the array of strings for filenames. Serializable
 */
public class Filenames implements Serializable{

	// contains the file names as array of strings
	String[] filenames;

	public void setFilenames(String[] names) {
		filenames = names;
	}

	public String[] getFilenames() {
		return filenames;
	}

}
