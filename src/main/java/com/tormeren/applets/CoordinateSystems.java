package com.tormeren.applets;

/**
 * The coordinate systems a plot may use. The applet keeps one instance; nothing reads it yet.
 */
public class CoordinateSystems {
}
