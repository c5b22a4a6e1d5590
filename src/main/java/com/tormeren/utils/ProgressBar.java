package com.tormeren.utils;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A progress bar drawn directly on a Graphics, as the plots render into
 * image buffers: on the left a track where a group of blocks moves step by
 * step while points are drawn, on its right a label ("N% completed").
 */
public class ProgressBar {

    private Rectangle _bounds;
    private int _steps;
    private int _trackWidth;
    private int _blockCount;
    private int _blockGap;
    private int _blockWidth;
    private Font _font;
    private Color _background;
    private Graphics _graphics;

    // the step the blocks are at
    private int _step = 0;

    /**
     * @param bounds the area of the bar
     * @param steps the number of steps the blocks take across the track
     * @param trackWidth the width of the track, in pixels
     * @param blockCount the number of blocks moving together
     * @param blockGap the gap between the blocks, in pixels
     * @param blockWidth the width of a block, in pixels
     */
    public ProgressBar(Rectangle bounds, int steps, int trackWidth, int blockCount, int blockGap,
                       int blockWidth, Font font, Color background, Graphics graphics) {
        _bounds = bounds;
        _steps = steps;
        _trackWidth = trackWidth;
        _blockCount = blockCount;
        _blockGap = blockGap;
        _blockWidth = blockWidth;
        _font = font;
        _background = background;
        _graphics = graphics;
    }

    /**
     * Draw the empty track and the blocks at their first step.
     */
    public void init() {
        clearComplete();
        _step = 0;
        _graphics.setColor(Color.black);
        _graphics.drawRect(_bounds.x, _bounds.y, _trackWidth - 1, _bounds.height - 1);
        drawBlocks(Color.blue);
    }

    /**
     * Draw the label.
     */
    public void setLabel(String label) {
        int x = _bounds.x + _trackWidth + _blockGap;
        _graphics.setColor(_background);
        _graphics.fillRect(x, _bounds.y, _bounds.width - _trackWidth - _blockGap, _bounds.height);
        _graphics.setColor(Color.black);
        _graphics.setFont(_font);
        FontMetrics metrics = _graphics.getFontMetrics();
        _graphics.drawString(label, x,
            _bounds.y + (_bounds.height + metrics.getAscent() - metrics.getDescent()) / 2);
    }

    /**
     * Move the blocks one step along the track, back to the start after the
     * last step.
     */
    public void moveBlockIndefinite() {
        drawBlocks(_background);
        _step = (_step + 1) % _steps;
        drawBlocks(Color.blue);
    }

    /**
     * Erase the bar.
     */
    public void clearComplete() {
        _graphics.setColor(_background);
        _graphics.fillRect(_bounds.x, _bounds.y, _bounds.width, _bounds.height);
    }

    /**
     * Draw the blocks at the current step, inside the track's border.
     */
    private void drawBlocks(Color color) {
        int groupWidth = _blockCount * (_blockWidth + _blockGap) - _blockGap;
        int x = _bounds.x + 2;
        if (_steps > 1) {
            x += _step * Math.max(0, _trackWidth - 4 - groupWidth) / (_steps - 1);
        }
        _graphics.setColor(color);
        for (int i = 0; i < _blockCount; i++) {
            _graphics.fillRect(x + i * (_blockWidth + _blockGap), _bounds.y + 2, _blockWidth, _bounds.height - 4);
        }
    }
}
