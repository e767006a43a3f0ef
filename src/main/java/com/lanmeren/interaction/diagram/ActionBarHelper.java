/*
 * Rounds the width that the paint measures up to whole pixels, so a 12.3 px label gives 13.
 */
package com.lanmeren.interaction.diagram;

import android.graphics.Paint;

/**
 * Text measuring for the diagram's labels.
 */
public final class ActionBarHelper {

    /**
     * The width in pixels of the text drawn with the paint.
     */
    public static int measureText(Paint paint, String text) {
        return (int) Math.ceil(paint.measureText(text));
    }
}
