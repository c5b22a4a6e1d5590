/*
 * Client-side RMI proxy for the IServerActions operations: each call turns into one
 * RemoteRef.invoke with a reflected Method, the arguments boxed into an Object array in declared
 * order, and a long operation hash, and the reply is cast or unboxed back to the declared return
 * type. A static initializer runs once when the class loads. It resolves the interface and
 * parameter classes by name and looks up all thirteen Method objects, which every instance then
 * shares through static fields. Instances hold only the RemoteRef given to the constructor.
 * Callers see RemoteException, UnexpectedException (itself a RemoteException) or unchecked
 * throwables, because every other checked exception from the call is wrapped.
 */
package com.tormeren.connection;

import com.tormeren.data.ColumnList;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.ArrayList;
import java.util.Vector;

/** RMI client stub forwarding IServerActions calls to the remote server. */
public final class ServerActionImpl_Stub extends RemoteStub implements IServerActions, Remote {
	
	/** ID for serialVersionUID */
	private static final long serialVersionUID = 2L;

	/**
	 * Reflected interface methods, one per remote operation, filled in by the static block below
	 * and handed to ref.invoke so the RemoteRef knows which operation is meant. If any lookup
	 * fails, class initialization aborts and none of these is usable, so a stub method never runs
	 * with a null Method here.
	 */
	private static Method closeAllVOTablesMethod;
	private static Method closevoTableMethod;
	private static Method drawDensityPlotMethod;
	private static Method drawProjectionPlotMethod;
	private static Method formatHistogramPlotMethod;
	private static Method formatScatterPlotMethod;
	private static Method getFileNamesMethod;
	private static Method getSessionIDMethod;
	private static Method histogramPlotMethod;
	private static Method loadVOTableMethod;
	private static Method plotColumnsMethod;
	private static Method zoomDensityPlotMethod;
	private static Method zoomProjectionPlotMethod;
	/**
	 * Class objects cached after their first Class.forName in the static block, so later lookups
	 * of the same type reuse them. They are non-final and package-visible, and the block checks
	 * each one for null before loading, so a value already present is taken as it is.
	 */
	static Class iServerActionsClass;
	static Class columnListClass;
	static Class vectorClass;
	static Class arrayListClass;
	static Class plotLevelPropertiesClass;
	static Class zoomPropertiesClass;
	static Class stringClass;

	static {
		
		// A NoSuchMethodException from any getMethod call means a name or parameter list here does
		// not match IServerActions. It becomes NoSuchMethodError, which as an Error aborts class
		// initialization. A class that cannot be found likewise surfaces as NoClassDefFoundError.
		try {
			
			// Each lookup below repeats one pattern: read the cached Class, load it by name only
			// while the field is still null, then store it back. The first pass loads
			// IServerActions, and every later pass finds it already cached.
			Class iServerActionsClass1 = iServerActionsClass;
			if (iServerActionsClass1 == null) {
				try {
					iServerActionsClass1 = Class
									.forName("com.tormeren.connection.IServerActions");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				iServerActionsClass = iServerActionsClass1;
			}
			// getMethod matches parameter types exactly, so primitive parameters must be given as
			// Integer.TYPE, Long.TYPE or Boolean.TYPE, not as wrapper classes. closeAllVOTables
			// takes a single int.
			closeAllVOTablesMethod = iServerActionsClass1
							.getMethod("closeAllVOTables",
											new Class[] { Integer.TYPE });
			
			Class iServerActionsClass2 = iServerActionsClass;
			if (iServerActionsClass2 == null) {
				try {
					iServerActionsClass2 = Class
									.forName("com.tormeren.connection.IServerActions");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				iServerActionsClass = iServerActionsClass2;
			}
			// Two ints, in the order serverIndex then sessionID, the same order in which the stub
			// method boxes them.
			closevoTableMethod = iServerActionsClass2.getMethod("closevoTable",
							new Class[] { Integer.TYPE, Integer.TYPE });
			
			Class iServerActionsClass3 = iServerActionsClass;
			if (iServerActionsClass3 == null) {
				try {
					iServerActionsClass3 = Class
									.forName("com.tormeren.connection.IServerActions");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				iServerActionsClass = iServerActionsClass3;
			}
			// The array length and slot order must equal the interface signature exactly. For
			// drawDensityPlot that is ColumnList, four booleans, two longs and the session int,
			// eight entries in all.
			Class classArray[] = new Class[8];
			Class columnListClass1 = columnListClass;
			if (columnListClass1 == null) {
				try {
					columnListClass1 = Class.forName("com.tormeren.data.ColumnList");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				columnListClass = columnListClass1;
			}
			classArray[0] = columnListClass1;
			classArray[1] = Boolean.TYPE;
			classArray[2] = Boolean.TYPE;
			classArray[3] = Boolean.TYPE;
			classArray[4] = Boolean.TYPE;
			classArray[5] = Long.TYPE;
			classArray[6] = Long.TYPE;
			classArray[7] = Integer.TYPE;
			drawDensityPlotMethod = iServerActionsClass3.getMethod(
							"drawDensityPlot", classArray);

			Class iServerActionsClass4 = iServerActionsClass;
			if (iServerActionsClass4 == null) {
				try {
					iServerActionsClass4 = Class
									.forName("com.tormeren.connection.IServerActions");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				iServerActionsClass = iServerActionsClass4;
			}
			// drawProjectionPlot has nine slots: Vector, two longs, three ints, String, Vector and
			// the session int. Vector is fetched twice because it appears at slots 0 and 7, and
			// the second fetch returns the Class already cached.
			Class classArray1[] = new Class[9];
			Class vectorClass1 = vectorClass;
			if (vectorClass1 == null) {
				try {
					vectorClass1 = Class.forName("java.util.Vector");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				vectorClass = vectorClass1;
			}
			classArray1[0] = vectorClass1;
			classArray1[1] = Long.TYPE;
			classArray1[2] = Long.TYPE;
			classArray1[3] = Integer.TYPE;
			classArray1[4] = Integer.TYPE;
			classArray1[5] = Integer.TYPE;
			Class stringClass1 = stringClass;
			if (stringClass1 == null) {
				try {
					stringClass1 = Class.forName("java.lang.String");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				stringClass = stringClass1;
			}
			classArray1[6] = stringClass1;
			Class vectorClass2 = vectorClass;
			if (vectorClass2 == null) {
				try {
					vectorClass2 = Class.forName("java.util.Vector");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				vectorClass = vectorClass2;
			}
			classArray1[7] = vectorClass2;
			classArray1[8] = Integer.TYPE;
			drawProjectionPlotMethod = iServerActionsClass4.getMethod(
							"drawProjectionPlot", classArray1);
			
			Class iServerActionsClass5 = iServerActionsClass;
			if (iServerActionsClass5 == null) {
				try {
					iServerActionsClass5 = Class
									.forName("com.tormeren.connection.IServerActions");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				iServerActionsClass = iServerActionsClass5;
			}
			// formatHistogramPlot takes an ArrayList first rather than a ColumnList or Vector. It
			// is followed by two longs, a Vector, a boolean, a PlotLevelProperties and the session
			// int, seven entries.
			Class classArray2[] = new Class[7];
			Class arrayListClass1 = arrayListClass;
			if (arrayListClass1 == null) {
				try {
					arrayListClass1 = Class.forName("java.util.ArrayList");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				arrayListClass = arrayListClass1;
			}
			classArray2[0] = arrayListClass1;
			classArray2[1] = Long.TYPE;
			classArray2[2] = Long.TYPE;
			Class vectorClass3 = vectorClass;
			if (vectorClass3 == null) {
				try {
					vectorClass3 = Class.forName("java.util.Vector");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				vectorClass = vectorClass3;
			}
			classArray2[3] = vectorClass3;
			classArray2[4] = Boolean.TYPE;
			Class plotLevelPropertiesClass1 = plotLevelPropertiesClass;
			if (plotLevelPropertiesClass1 == null) {
				try {
					plotLevelPropertiesClass1 = Class
									.forName("com.tormeren.connection.PlotLevelProperties");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				plotLevelPropertiesClass = plotLevelPropertiesClass1;
			}
			classArray2[5] = plotLevelPropertiesClass1;
			classArray2[6] = Integer.TYPE;
			formatHistogramPlotMethod = iServerActionsClass5.getMethod(
							"formatHistogramPlot", classArray2);
			
			Class iServerActionsClass6 = iServerActionsClass;
			if (iServerActionsClass6 == null) {
				try {
					iServerActionsClass6 = Class
									.forName("com.tormeren.connection.IServerActions");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				iServerActionsClass = iServerActionsClass6;
			}
			// formatScatterPlot needs eight types. The int format type sits at index 3, ahead of
			// the Vector, ZoomProperties and PlotLevelProperties, and the session int comes last.
			Class classArray3[] = new Class[8];
			Class arrayListClass2 = arrayListClass;
			if (arrayListClass2 == null) {
				try {
					arrayListClass2 = Class.forName("java.util.ArrayList");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				arrayListClass = arrayListClass2;
			}
			classArray3[0] = arrayListClass2;
			classArray3[1] = Long.TYPE;
			classArray3[2] = Long.TYPE;
			classArray3[3] = Integer.TYPE;
			Class vectorClass4 = vectorClass;
			if (vectorClass4 == null) {
				try {
					vectorClass4 = Class.forName("java.util.Vector");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				vectorClass = vectorClass4;
			}
			classArray3[4] = vectorClass4;
			Class zoomPropertiesClass1 = zoomPropertiesClass;
			if (zoomPropertiesClass1 == null) {
				try {
					zoomPropertiesClass1 = Class
									.forName("com.tormeren.connection.ZoomProperties");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				zoomPropertiesClass = zoomPropertiesClass1;
			}
			classArray3[5] = zoomPropertiesClass1;
			Class plotLevelPropertiesClass2 = plotLevelPropertiesClass;
			if (plotLevelPropertiesClass2 == null) {
				try {
					plotLevelPropertiesClass2 = Class
									.forName("com.tormeren.connection.PlotLevelProperties");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				plotLevelPropertiesClass = plotLevelPropertiesClass2;
			}
			classArray3[6] = plotLevelPropertiesClass2;
			classArray3[7] = Integer.TYPE;
			formatScatterPlotMethod = iServerActionsClass6.getMethod(
							"formatScatterPlot", classArray3);
			
			Class iServerActionsClass7 = iServerActionsClass;
			if (iServerActionsClass7 == null) {
				try {
					iServerActionsClass7 = Class
									.forName("com.tormeren.connection.IServerActions");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				iServerActionsClass = iServerActionsClass7;
			}
			// getFileNames and getSessionID take no arguments, hence the empty Class arrays. The
			// matching stub methods pass null as the argument array to invoke.
			getFileNamesMethod = iServerActionsClass7.getMethod(
							"getFileNames", new Class[0]);
			
			Class iServerActionsClass8 = iServerActionsClass;
			if (iServerActionsClass8 == null) {
				try {
					iServerActionsClass8 = Class
									.forName("com.tormeren.connection.IServerActions");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				iServerActionsClass = iServerActionsClass8;
			}
			getSessionIDMethod = iServerActionsClass8.getMethod("getSessionID",
							new Class[0]);
			
			Class iServerActionsClass9 = iServerActionsClass;
			if (iServerActionsClass9 == null) {
				try {
					iServerActionsClass9 = Class
									.forName("com.tormeren.connection.IServerActions");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				iServerActionsClass = iServerActionsClass9;
			}
			// histogramPlot takes ArrayList, two longs, Vector, boolean and the session int, six
			// entries. It matches formatHistogramPlot without the PlotLevelProperties slot.
			Class classArray4[] = new Class[6];
			Class arrayListClass3 = arrayListClass;
			if (arrayListClass3 == null) {
				try {
					arrayListClass3 = Class.forName("java.util.ArrayList");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				arrayListClass = arrayListClass3;
			}
			classArray4[0] = arrayListClass3;
			classArray4[1] = Long.TYPE;
			classArray4[2] = Long.TYPE;
			Class vectorClass5 = vectorClass;
			if (vectorClass5 == null) {
				try {
					vectorClass5 = Class.forName("java.util.Vector");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				vectorClass = vectorClass5;
			}
			classArray4[3] = vectorClass5;
			classArray4[4] = Boolean.TYPE;
			classArray4[5] = Integer.TYPE;
			histogramPlotMethod = iServerActionsClass9.getMethod("histogramPlot",
							classArray4);
			
			Class iServerActionsClass10 = iServerActionsClass;
			if (iServerActionsClass10 == null) {
				try {
					iServerActionsClass10 = Class
									.forName("com.tormeren.connection.IServerActions");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				iServerActionsClass = iServerActionsClass10;
			}
			// loadVOTable takes the file name String and the session int.
			Class classArray5[] = new Class[2];
			Class stringClass2 = stringClass;
			if (stringClass2 == null) {
				try {
					stringClass2 = Class.forName("java.lang.String");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				stringClass = stringClass2;
			}
			classArray5[0] = stringClass2;
			classArray5[1] = Integer.TYPE;
			loadVOTableMethod = iServerActionsClass10.getMethod("loadVOTable",
							classArray5);
			
			Class iServerActionsClass11 = iServerActionsClass;
			if (iServerActionsClass11 == null) {
				try {
					iServerActionsClass11 = Class
									.forName("com.tormeren.connection.IServerActions");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				iServerActionsClass = iServerActionsClass11;
			}
			// plotColumns shares histogramPlot's first four types, but has PlotLevelProperties at
			// index 4 where histogramPlot has a boolean.
			Class classArray6[] = new Class[6];
			Class arrayListClass4 = arrayListClass;
			if (arrayListClass4 == null) {
				try {
					arrayListClass4 = Class.forName("java.util.ArrayList");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				arrayListClass = arrayListClass4;
			}
			classArray6[0] = arrayListClass4;
			classArray6[1] = Long.TYPE;
			classArray6[2] = Long.TYPE;
			Class vectorClass6 = vectorClass;
			if (vectorClass6 == null) {
				try {
					vectorClass6 = Class.forName("java.util.Vector");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				vectorClass = vectorClass6;
			}
			classArray6[3] = vectorClass6;
			Class plotLevelPropertiesClass3 = plotLevelPropertiesClass;
			if (plotLevelPropertiesClass3 == null) {
				try {
					plotLevelPropertiesClass3 = Class
									.forName("com.tormeren.connection.PlotLevelProperties");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				plotLevelPropertiesClass = plotLevelPropertiesClass3;
			}
			classArray6[4] = plotLevelPropertiesClass3;
			classArray6[5] = Integer.TYPE;
			plotColumnsMethod = iServerActionsClass11.getMethod("plotColumns",
							classArray6);
			
			Class iServerActionsClass12 = iServerActionsClass;
			if (iServerActionsClass12 == null) {
				try {
					iServerActionsClass12 = Class
									.forName("com.tormeren.connection.IServerActions");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				iServerActionsClass = iServerActionsClass12;
			}
			// zoomDensityPlot takes a ColumnList like drawDensityPlot but none of its booleans.
			// ZoomProperties and PlotLevelProperties follow the two longs.
			Class classArray7[] = new Class[6];
			Class columnListClass2 = columnListClass;
			if (columnListClass2 == null) {
				try {
					columnListClass2 = Class.forName("com.tormeren.data.ColumnList");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				columnListClass = columnListClass2;
			}
			classArray7[0] = columnListClass2;
			classArray7[1] = Long.TYPE;
			classArray7[2] = Long.TYPE;
			Class zoomPropertiesClass2 = zoomPropertiesClass;
			if (zoomPropertiesClass2 == null) {
				try {
					zoomPropertiesClass2 = Class
									.forName("com.tormeren.connection.ZoomProperties");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				zoomPropertiesClass = zoomPropertiesClass2;
			}
			classArray7[3] = zoomPropertiesClass2;
			Class plotLevelPropertiesClass4 = plotLevelPropertiesClass;
			if (plotLevelPropertiesClass4 == null) {
				try {
					plotLevelPropertiesClass4 = Class
									.forName("com.tormeren.connection.PlotLevelProperties");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				plotLevelPropertiesClass = plotLevelPropertiesClass4;
			}
			classArray7[4] = plotLevelPropertiesClass4;
			classArray7[5] = Integer.TYPE;
			zoomDensityPlotMethod = iServerActionsClass12.getMethod(
							"zoomDensityPlot", classArray7);
			
			Class iServerActionsClass13 = iServerActionsClass;
			if (iServerActionsClass13 == null) {
				try {
					iServerActionsClass13 = Class
									.forName("com.tormeren.connection.IServerActions");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				iServerActionsClass = iServerActionsClass13;
			}
			// Ten entries for zoomProjectionPlot: int, String, Vector, two longs, two ints,
			// Vector, ZoomProperties and the session int. Unlike the other plot signatures, it
			// opens with an int and a String before the Vector of columns.
			Class classArray8[] = new Class[10];
			classArray8[0] = Integer.TYPE;
			Class stringClass3 = stringClass;
			if (stringClass3 == null) {
				try {
					stringClass3 = Class.forName("java.lang.String");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				stringClass = stringClass3;
			}
			classArray8[1] = stringClass3;
			Class vectorClass7 = vectorClass;
			if (vectorClass7 == null) {
				try {
					vectorClass7 = Class.forName("java.util.Vector");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				vectorClass = vectorClass7;
			}
			classArray8[2] = vectorClass7;
			classArray8[3] = Long.TYPE;
			classArray8[4] = Long.TYPE;
			classArray8[5] = Integer.TYPE;
			classArray8[6] = Integer.TYPE;
			Class vectorClass8 = vectorClass;
			if (vectorClass8 == null) {
				try {
					vectorClass8 = Class.forName("java.util.Vector");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				vectorClass = vectorClass8;
			}
			classArray8[7] = vectorClass8;
			Class zoomPropertiesClass3 = zoomPropertiesClass;
			if (zoomPropertiesClass3 == null) {
				try {
					zoomPropertiesClass3 = Class
									.forName("com.tormeren.connection.ZoomProperties");
				} catch (ClassNotFoundException classNotFoundException) {
					throw new NoClassDefFoundError(classNotFoundException
									.getMessage());
				}
				zoomPropertiesClass = zoomPropertiesClass3;
			}
			classArray8[8] = zoomPropertiesClass3;
			classArray8[9] = Integer.TYPE;
			zoomProjectionPlotMethod = iServerActionsClass13.getMethod(
							"zoomProjectionPlot", classArray8);
		} catch (NoSuchMethodException noSuchMethodException) {
			// The message does not say which method was missing. Lookups run in the order above,
			// so the first mismatch stops initialization and no later Method fields are set.
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}
	

	/**
	 * The RemoteRef is kept by the RemoteStub superclass in the inherited ref field and carries
	 * every call made below. This stub holds no other per-instance state.
	 */
	public ServerActionImpl_Stub(RemoteRef remoteRef) {
		super(remoteRef);
	}
	

	/**
	 * Every stub method follows this shape: box the arguments in declared order, call ref.invoke
	 * with the cached Method and the operation's long method hash, then cast or unbox the result.
	 * The hash and the reflected Method must describe the same signature for the call to reach the
	 * right operation.
	 */
	public void closeAllVOTables(int sessionID) throws RemoteException {
		// For closeAllVOTables(3) the argument array is { Integer 3 }. The method returns void, so
		// whatever invoke returns is ignored.
		try {
			ref.invoke(this, closeAllVOTablesMethod,
							new Object[] { new Integer(sessionID) },
							209095058201482927L);
			return;
		} catch (RuntimeException e) {
			// Catch order matters here. RuntimeException and RemoteException pass through
			// unchanged, and only after them does the Exception clause catch whatever checked
			// exception remains.
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			// Any checked exception that is neither runtime nor remote is wrapped, with the
			// original kept as the cause. Because UnexpectedException extends RemoteException, the
			// throws clause stays true.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * closevoTable(2, 7) sends { Integer 2, Integer 7 }. Both parameters are int, so swapping the
	 * two boxed values would hand them to the wrong parameters without any type error.
	 */
	public void closevoTable(int serverIndex, int sessionID) throws RemoteException {
		try {
			ref.invoke(this, closevoTableMethod,
							new Object[] { new Integer(serverIndex), new Integer(sessionID) },
							-8702835404575238671L);
			return;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Booleans, longs and ints are boxed to fit the Object array. Each wrapper must match the
	 * primitive at the same slot in the reflected Method. With width 800 and height 600, slots 5
	 * and 6 hold Long 800 and Long 600, against the two Long.TYPE entries of the lookup.
	 */
	public ImageHolder drawDensityPlot(ColumnList columns, boolean xLog, boolean yLog,
					boolean xReverse, boolean yReverse, long width, long height, int sessionID)
					throws RemoteException {
		try {
			Object result = ref.invoke(this, drawDensityPlotMethod,
							new Object[] { columns, new Boolean(xLog), new Boolean(yLog),
											new Boolean(xReverse), new Boolean(yReverse),
											new Long(width), new Long(height),
											new Integer(sessionID) },
							-2015694904067648885L);
			// The cast throws ClassCastException if the reply is not an ImageHolder. Being a
			// RuntimeException, it leaves through the first catch unwrapped. A null reply is
			// returned as null.
			return (ImageHolder) result;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Sends nine values in the order of the nine-slot lookup in the static block. columns and
	 * plotProperties are passed as the caller's Vector objects with no conversion, and only the
	 * numeric parameters are boxed.
	 */
	public ImageHolder drawProjectionPlot(Vector columns, long width, long height, int projectionType,
					int centerCordinatesType, int formatType, String allMarkers, Vector plotProperties,
					int sessionID)
					throws RemoteException {
		try {
			// allMarkers and plotProperties go in the seventh and eighth positions, between the three
			// ints and sessionID, matching the declared order.
			Object result = ref.invoke(this, drawProjectionPlotMethod,
							new Object[] { columns, new Long(width), new Long(height),
											new Integer(projectionType), new Integer(centerCordinatesType),
											new Integer(formatType), allMarkers, plotProperties , new Integer (sessionID)},
							2708137652747466658L);
			return (ImageHolder) result;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Packs seven values. plotProperties and plotLevelProperties go in as given, and only width,
	 * height, xLog and sessionID are boxed. For width 400 and xLog true, slot 1 holds Long 400 and
	 * slot 4 holds Boolean true.
	 */
	public ImageHolder formatHistogramPlot(ArrayList columns, long width, long height,
					Vector plotProperties, boolean xLog, PlotLevelProperties plotLevelProperties, int sessionID)
					throws RemoteException {
		try {
			Object result = ref.invoke(this, formatHistogramPlotMethod,
							new Object[] { columns, new Long(width), new Long(height), plotProperties,
											new Boolean(xLog), plotLevelProperties, new Integer(sessionID) },
							4986354228551099659L);
			return (ImageHolder) result;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Eight values matching the eight-slot lookup. zoomProperties and plotLevelProperties are
	 * objects and go in unboxed, just before the boxed sessionID.
	 */
	public ImageHolder formatScatterPlot(ArrayList columns, long width, long height,
					int formatType, Vector plotProperties, ZoomProperties zoomProperties, PlotLevelProperties plotLevelProperties, int sessionID)
					throws RemoteException {
		try {
			// formatType is boxed in the fourth position, after the two longs and ahead of
			// plotProperties.
			Object result = ref.invoke(this, formatScatterPlotMethod,
							new Object[] { columns, new Long(width), new Long(height),
											new Integer(formatType), plotProperties, zoomProperties, plotLevelProperties, new Integer(sessionID) },
							6442445303715447121L);
			return (ImageHolder) result;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * With no arguments, null is passed as the argument array. The reply is cast to String[], and
	 * a null reply passes through unchanged.
	 */
	public String[] getFileNames() throws RemoteException {
		try {
			Object result = ref.invoke(this, getFileNamesMethod, null,
							-1728044823540736054L);
			return (String[]) result;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * The reply is unboxed from Integer. A null reply would throw NullPointerException, and a
	 * reply of another type would throw ClassCastException; either leaves unwrapped through the
	 * first catch.
	 */
	public int getSessionID() throws RemoteException {
		try {
			Object result = ref.invoke(this, getSessionIDMethod, null,
							-2266248140138358649L);
			return ((Integer) result).intValue();
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Six values, laid out like plotColumns except that slot 4 holds the boxed boolean xLog where
	 * plotColumns has a PlotLevelProperties.
	 */
	public ImageHolder histogramPlot(ArrayList columns, long width, long height, Vector plotProperties,
					boolean xLog, int sessionID) throws RemoteException {
		try {
			Object result = ref.invoke(this, histogramPlotMethod,
							new Object[] { columns, new Long(width), new Long(height), plotProperties,
											new Boolean(xLog),new Integer(sessionID) },
							9033317694360791493L);
			return (ImageHolder) result;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Sends the file name and the boxed session int, then casts the reply to DummyVOTable. A null
	 * fileName is placed in the array as null.
	 */
	public DummyVOTable loadVOTable(String fileName, int sessionID) throws RemoteException {
		try {
			Object result = ref.invoke(this, loadVOTableMethod,
							new Object[] { fileName, new Integer(sessionID) },
							-1749561117119952879L);
			return (DummyVOTable) result;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Six values matching the six-slot plotColumns lookup. width and height are boxed as Long, so
	 * passing 300 sends Long 300, not Integer 300.
	 */
	public ImageHolder plotColumns(ArrayList columns, long width, long height, Vector plotProperties,
					PlotLevelProperties plotLevelProperties, int sessionID) throws RemoteException {
		try {
			Object result = ref.invoke(this, plotColumnsMethod,
							new Object[] { columns, new Long(width), new Long(height), plotProperties,
											plotLevelProperties, new Integer(sessionID) },
							6748671127206888051L);
			return (ImageHolder) result;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Six values matching the zoomDensityPlot lookup. Unlike drawDensityPlot, no boolean axis
	 * flags are sent, and zoomProperties takes slot 3.
	 */
	public ImageHolder zoomDensityPlot(ColumnList columns, long width, long height,
					ZoomProperties zoomProperties, PlotLevelProperties plotLevelProperties, int sessionID) throws RemoteException {
		try {
			Object result = ref.invoke(this, zoomDensityPlotMethod,
							new Object[] { columns, new Long(width), new Long(height), zoomProperties,
											plotLevelProperties, new Integer(sessionID) },
							-1902806419668164198L);
			return (ImageHolder) result;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Ten values in the order of the ten-slot lookup. With formatType 1, width 640 and height 480,
	 * the array begins Integer 1, allMarkers, columns, Long 640, Long 480, and sessionID is boxed
	 * last.
	 */
	public ImageHolder zoomProjectionPlot(int formatType, String allMarkers, Vector columns,
					long width, long height, int projectionType, int centerCordinatesType, Vector plotProperties,
					ZoomProperties zoomProperties, int sessionID) throws RemoteException {
		try {
			// formatType and allMarkers come before columns here, so the argument array starts
			// with an Integer, unlike the other plot calls.
			Object result = ref.invoke(this, zoomProjectionPlotMethod,
							new Object[] { new Integer(formatType), allMarkers, columns,
											new Long(width), new Long(height),
											new Integer(projectionType), new Integer(centerCordinatesType),
											plotProperties, zoomProperties, new Integer(sessionID) },
							-1072061037736818372L);
			return (ImageHolder) result;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
}
