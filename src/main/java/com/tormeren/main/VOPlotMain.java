/*
 * Starts the server process: main creates a logs directory, configures log4j and passes the
 * command line to handleArguments. The -parse, -targetdir and -setRADEC forms do one job and end
 * the process with System.exit. Any other argument list sets the public static settings (ports,
 * path, host, socket mode, handler count) and then constructs a ServerConnectDataHandler, after
 * which main loops forever to keep the process alive. A false return prints the help text and
 * exits.
 */
package com.tormeren.main;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.connection.IServerActions;
import com.tormeren.connection.ServerConnectDataHandler;
import com.tormeren.parse.ParseVOTable;
import com.tormeren.projections.RADEC;

import java.io.File;
import java.net.URL;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class VOPlotMain
{
	private static String voiFile = null;
	private static String targetDirectory = null;
	/**
	 * Defaults that stay in force unless -rmiport, -port, -path, -host, -usesockets or
	 * -numberOfClients replace them in handleArguments.
	 */
	public static int rmiport = 1099;
	public static int port = 2020;
	public static String filePath = "." + File.separator;
	public static String host="localhost";
	public static boolean usesockets;
	public static int requestHandlers = 2;
	public static IServerActions rmiServer;
	private static Logger logger;
	/**
	 * Resolved from the classpath root when the class loads; getResource returns null if the file
	 * is absent.
	 */
	private static URL url = VOPlotMain.class.getResource("/" + "log4j.properties");

	public static void main(String [] args)
	{
		// Uses the default filePath, because this runs before handleArguments can apply -path.
		File logsdir = new File(filePath +"logs");
		if(!logsdir.exists()){
			new File(filePath + "logs").mkdir();
		}
		// Configured before the logger is obtained so the debug call below follows the properties
		// file.
		PropertyConfigurator.configure(url);
		
		logger = Logger.getLogger(VOPlotMain.class);
		System.out.println("VOMegaPlot Server is starting...");
		PlotVOApplet.printVOPlotInfo();
		logger.debug("VOMegaPlot  Server launched"); 
		
		// Code to handle command line specs.
		if (!handleArguments(args))
		{
			showCommandHelp();
			// Exits with status 0 even though the command line was rejected.
			System.exit(0);
		}
		
		// Done processing command line arguments; keep the server process alive
		while(true)
		{
			try
			{
				// The loop has no exit; the process runs until stopped externally, and an
				// interrupt is only logged.
				Thread.sleep(10);
			}
			catch(InterruptedException ie)
			{
				logger.warn("VOPlotMain:main: Interrupted Thread");				
			}
		}
	}
	
	public static void showCommandHelp()
	{
		Help.print();
	}

	public static void setIserverActions(IServerActions server)
	{
		rmiServer = server;
	}

	public static boolean handleArguments(String[] args)
	{
		if(args.length >0)
		{
			// Any other first argument, including an unknown word, is treated as the start of a
			// server option list.
			if(args[0].equals("-parse") || args[0].equals("-targetdir") || args[0].equals("-setRADEC"))
			{
				if(args[0].equals("-parse"))
				{
					// Correct arguments - -parse <votablefile>.xml or -parse <votablefile>.xml -targetdir <targetdir>
					if(args.length < 2)
					{
						return false;
					}
					// Only a four-argument form reads a target directory, taking args[3] without
					// checking args[2]; "-parse a.xml -targetdir out" checks that out is a
					// directory and parses a.xml, while a three-argument form ignores the extra
					// argument.
					if (args.length == 4)
					{
						String tdir = args[3];
						File targetDirectoryFile = new File(tdir);
						if(!targetDirectoryFile.isDirectory())
						{
							System.err.println("Wrong Target Directory");
							return false;
						}
						targetDirectory = tdir;
					}
					String filename = args[1];
					File file = new File(filename);
					// Unlike the -targetdir form, this branch does not require an .xml extension.
					if(!(file.exists() && file.isFile()))
					{	
						System.err.println("File dosen't exists");
						return false;
					}
					handleParseVOTable(filename);
					System.exit(0);
				}

				else if (args.length == 2 && (args[0].equals("-setRADEC")))
					{
							String voifile = args[1];
							if (!voifile.endsWith(".voi"))
							{
								return false;
							}
							
							RADEC.setRADEC(voifile);
							System.exit(0);
					}
				else if (args.length == 4 && args[0].equals("-targetdir"))
					{
						String tdir = args[1];
						File targetDirectoryFile = new File(tdir);
						if(!targetDirectoryFile.isDirectory())
						{
							System.err.println("Wrong Target Directory");
							return false;
						}
						targetDirectory = tdir;
						String filename = args[3];
						if (!filename.endsWith(".xml"))
						{
							return false;
						}
						File file = new File(filename);
						if(!(file.exists() && file.isFile()))
						{	
							System.err.println("File doesn't exists");
							return false;
						}
                        handleParseVOTable(filename);
                        System.exit(0);
					}
				// Reached when -setRADEC or -targetdir comes with the wrong number of arguments.
				return false;
			}

			else // server options such as -port, -rmiport, -path, -host, -usesockets or -numberOfClients
			{
				int index = 0;
				// Every argument is tested against every option and unknown ones are ignored; with
				// "-port 3000 -usesockets", index 0 sets port 3000, index 1 matches nothing, index
				// 2 sets usesockets.
				for(index=0; index < args.length; index++)
				{
					// an option that takes a value cannot be the last argument
					if (index == args.length - 1 && (args[index].equals("-rmiport") || args[index].equals("-port")
							|| args[index].equals("-path") || args[index].equals("-host") || args[index].equals("-numberOfClients")))
					{
						System.err.println(args[index] + " needs a value");
						return false;
					}
					if (args[index].equals("-rmiport") )
					{
						try
						{
							// Integer.parseInt rejects only non-numeric text; negative or very
							// large numbers are accepted.
							rmiport= Integer.parseInt(args[index+1]);
						}
						catch(NumberFormatException ne)
						{						
							System.err.println("Rmi-registry port should be a number");
							return false;
						}
					}
					
					if(args[index].equals("-port"))
					{
						try
						{
							port = Integer.parseInt(args[index+1]);
						}
						catch(NumberFormatException ne)
						{
							System.err.println("port should be a number");
							return false;
						}
					}
					if(args[index].equals("-path"))
					{
						filePath = args[index+1];
					}					
					if(args[index].equals("-host") )
					{
						host=args[index+1];
					}					
					if(args[index].equals("-usesockets") )
					{
						usesockets=true;
					}
					if(args[index].equals("-numberOfClients") )
					{
						try
						{
							requestHandlers=Integer.parseInt(args[index+1]);
						}
						catch(NumberFormatException ne)
						{
							System.err.println("request handlers should be in number");
							return false;
						}						
					}										
				}
				// Runs only after every option has been applied without a parse error.
				startVOApplet(null);
				return true;
			}
		}
		else
		{
			startVOApplet(null);
			return true;
		}
	}
	
	/**
	 * Rechecks the file; with no target directory the parser gets only the absolute file path,
	 * otherwise also the directory's absolute path with a trailing separator.
	 */
	private static void handleParseVOTable(String fileName)
	{
		File file = new File(fileName);
		if(file.exists() && file.isFile())
		{
			String votableFile = file.getAbsolutePath();
			
			if(targetDirectory == null)
			{
				// Target Directory not specified, so write to the default dir.
				ParseVOTable parsevotable = new ParseVOTable(votableFile);
				parsevotable.parse();
			}
			else
			{
				// The target directory was already validated while handling the arguments.
				File targetDirectoryFile = new File(targetDirectory);				
				if(targetDirectoryFile.isDirectory())
				{
					String absoluteTargetDirectory = targetDirectoryFile.getAbsolutePath();
					absoluteTargetDirectory += File.separator;
					ParseVOTable parsevotable = new ParseVOTable(votableFile, absoluteTargetDirectory);
					parsevotable.parse();
				}			
				else
				{
					System.err.println("Could not find " + targetDirectory);
				}
			}			
		}
		else
		{
			System.err.println("Cannot find " + fileName);
		}
	}
	
	/**
	 * Both calls in this class pass null, so voiFile stays null and only the handler is
	 * constructed.
	 */
	private static void startVOApplet(String fileName)
	{
		if(fileName != null)
		{
			File file = new File(fileName);
			if(file.exists() && file.isFile())
			{
				voiFile = file.getAbsolutePath();
			}
			else
			{
				System.err.println("Cannot find " + fileName);
			}
		}
		
		//initialize ServerConnectDataHandler for implementation type
 		ServerConnectDataHandler connectDataHandler= new ServerConnectDataHandler();
	}
	
	/**
	 * Returns the absolute .voi path stored by startVOApplet, or null when none was stored.
	 */
	public static String getInitialVoiFile()
	{
		return voiFile;	
	}
}
