package com.tormeren.utils;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.connection.ServerActionImpl;

import java.util.ArrayList;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * FIFO of EventRunnables served by one dispatch thread per queue, started in the constructor, so
 * events run one at a time in the order they were queued.
 */
public class EventQueue {

	//the queue
	private ArrayList events = new ArrayList();
	//the thread that will run the events
	private MyEventDispatchThread _myEDT;
    private PlotVOApplet _plotApplet;
	private static int edtCount = 0;

	public EventQueue(PlotVOApplet plotApplet)
	{
        _plotApplet = plotApplet;
		_myEDT = new MyEventDispatchThread (this);
	   	// Thread names count up across all queues: MyEDT-0, MyEDT-1, and so on.
	   	_myEDT.setName("MyEDT-"+edtCount++);
		_myEDT.start ();
	}

	//adds an event to the queue and wakes up the dispatch thread
	public synchronized void queueEvent (EventRunnable event)
	{
		events.add (event);
        notify();
	}

	//returns an event to the thread that runs them
	//if there isn't one it waits until somebody calls notify
	public synchronized EventRunnable dequeueEvent ()
	{
		// After any wakeup this returns null instead of an event, and the dispatch loop asks again;
		// an interrupt stays set on the thread, which ends the loop.
		if (events.size () > 0)
			return (EventRunnable)events.remove (0);
	        else
		{
		try {wait ();
		} catch (InterruptedException e) {
			Logger.getLogger(getClass()).log(Level.WARN,"dequeueEvent:Thread interrupted");
			Thread.currentThread().interrupt();
		}
		return null;
	}
	}

	//the thread that actualy runs the events
	static class MyEventDispatchThread extends Thread
	{
		final EventQueue eventQueue;

		MyEventDispatchThread (EventQueue eventQueue)
		{
			this.eventQueue = eventQueue;
		}

		@Override
        public void run ()
		{
            while (!isInterrupted())
                        {
				EventRunnable event = this.eventQueue.dequeueEvent ();

				if (event == null)
					continue;

				// Any Throwable from an event is caught so the thread keeps dispatching. The
				// session's image state is then set to loaded, with no image holder and image data
				// marked set.
				try {
					//run the event
					event.run();
				}
				catch (Throwable e) {
					//if something goes wrong log it, reset the image state
					//and go on
                    try {
					Logger.getLogger(getClass()).log(Level.ERROR,eventQueue._plotApplet.getCurrentSessionid()+":Dispatch Thread's run: error in EventRunnable ",e);
                    ServerActionImpl.setIsLoaded(eventQueue._plotApplet.getCurrentSessionid(),true);
                    ServerActionImpl.setImageHolder(eventQueue._plotApplet.getCurrentSessionid(),null);
                    ServerActionImpl.setImagedataSet(eventQueue._plotApplet.getCurrentSessionid(),true);
                    } catch (Exception ne)
                    {
					Logger.getLogger(getClass()).log(Level.ERROR,eventQueue._plotApplet.getCurrentSessionid()+":Dispatch Thread run-catch: error in EventRunnable ",ne);
                    }
                }
			}
		}

	}

	public boolean isDispatchingThread ()
	{
		// True only on this queue's own dispatch thread.
		if (Thread.currentThread() == _myEDT)
            return true;
		else
		return false;
	}
}
