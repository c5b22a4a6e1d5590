package com.tormeren.applets;

/**
 * Told by a density plot, on every draw, the upper limit of the density range of each shade.
 */
public interface ColorCount {
    /**
     * @param count the upper limit of the density range of each shade, one per shade
     */
    public void updateCount(int[] count);
}
