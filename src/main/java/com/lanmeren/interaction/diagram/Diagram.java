/*
 * Contract for a named diagram with an icon that computes one point from a section's sizes and bar
 * counts.
 */
package com.lanmeren.interaction.diagram;

import android.graphics.Bitmap;

public interface Diagram {
	
	public String getName();
	public Bitmap getIcon();
	
	public Quantity computePoint(double nuFactor, Quantity sectionB, Quantity sectionH, int numberOfBarsB, int numberOfBarsH);

}
