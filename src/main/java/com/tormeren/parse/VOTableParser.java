package com.tormeren.parse;

/**
 * Metadata and data are parsed by separate calls, and only startParsing declares no exception.
 */
public interface VOTableParser
{
  // Method to start parsing the VOTable file. 
  public void startParsing();
  // Method to parse the meta-data part of the VOTable file.
  public void parseMetadata() throws Exception;
  // Method to parse the data part of the VOTable file.
  public void parseData() throws Exception;
}
