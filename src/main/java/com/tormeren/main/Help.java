/*
 * Prints a fixed usage text to standard output covering the three ways to run the server: parsing
 * a VOTable file with an optional target directory, setting RADEC from a .voi file, and starting
 * the server with optional request-handler count, ports, path and socket mode.
 */
package com.tormeren.main;

public class Help
{
	
	/**
	 * Holds no state; print is static, so no instance is needed.
	 */
	public Help()
	{
	}
	
	/**
	 * VOPlotMain calls this through showCommandHelp when handleArguments returns false, and exits
	 * with status 0 right after.
	 */
	public static void print()
	{
		System.out.println("WRONG COMMAND: Check the examples below for help on usage. \n" +
							"--------------------------------------------------------- \n" +
							"Example to parse files of VOTable format. \n" +
							"\t java -jar <VOMegaPlot-Server jar file> -parse <VOTable file>.xml [-targetdir <target directory path>]\n" +
							"\n" +
							"\t \"-targetdir\" is optional. It can be used for specifying \n" +
							"\t the directory in which the output files are to be stored.\n" +
							" \n" +
							"------------------------------------------------------------\n" +
							"Example to set RADEC .\n" +
							"\t java -jar <VOMegaPlot-Server jar file> -setRADEC <filename>.voi\n" +
							"-----------------------------------------------------------\n"+ 
							"Example to set number of request handlers,port,rmiport and hostname,filepath,implemenation type . \n" +
							"\tThese arguments can be specified in any order along with their values. \n" +
							"\tUse Arguments -usesockets if socket implementation is required to be turned on. \n"+
							"\tBy default Remote Method Invocation (RMI) is used. \n\n\n"+
							"\t java -Djava.rmi.server.hostname=<hostname> -jar <VOMegaPlot-Server jar file> [-numberOfClients <number of request handlers>]\n" +
							"\t\t\t\t\t [-rmiport <rmi port number>]\n"  +
							"\t\t\t\t\t [-port <port number>][ -usesockets]\n" +
							"\t\t\t\t\t [-path < file path>] \n" +
							"\nFor more information refer to the user guide");
	}
}
