package com.tormeren.ext;

/**
 * The plotter as an external application sees it, once it has been added to
 * the application's panel.
 */
public interface VOPlotExternalApp
{
}
