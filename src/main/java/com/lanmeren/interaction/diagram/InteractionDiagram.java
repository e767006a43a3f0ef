/*
 * Builds the interaction diagram of a rectangular reinforced-concrete column as a bitmap, plus a
 * text summary of its parameters and a moment lookup for a given axial load. Each curve from
 * curvePoints is one array holding moments in its first half and the matching axial forces in its
 * second half, and extremeOf, computePoint and getIcon all index it by that split. getIcon sizes
 * both axes from those extremes, then draws the grid, labels and curves, and embeds a scaled
 * cross-section from drawSectionPreview. Display units are SI or kip-based, depending on whether
 * the section width is in millimetres.
 */
package com.lanmeren.interaction.diagram;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.Arrays;

public class InteractionDiagram implements Diagram 
{
	Context context;

	public  MeasureUnit forceUnit, momentUnit;
	final  int samplesPerCurve = 32;
	final  int tickCount = 10;

	Quantity  sectionWidth, 
		   sectionDepth, 
		   concreteStrength,
		   cover, 
		   steelYield,  //steel yield strength
		   barDiameter;       //diameter 

	int barCountB,
		barCountH;

	int   fontSize;

	String
		title;

	Bitmap bitmap;

	public InteractionDiagram
	(Context ctx,
	 String sectionComment,
	 Bitmap bmp, 
	 int font,
	 Quantity concrete_cover, 
	 Quantity width, 
	 Quantity depth, 
	 Quantity bar_diameter,
	 int nb, 
	 int nh,
	 Quantity fc, 
	 Quantity fy
	)
	{
		// SI output is the default; any width unit other than mm switches force and moment display
		// to kip and kip-ft below.
		forceUnit = MeasureUnit.kN;
		momentUnit = MeasureUnit.kNm;

		this.bitmap = bmp;

		this.fontSize = font;

		this.sectionWidth = width;
		this.sectionDepth = depth;
		this.barDiameter = bar_diameter;
		this.barCountB = nb;
		this.barCountH = nh;
		this.cover = concrete_cover;
		this.concreteStrength = fc;
		this.steelYield = fy;

		this.context = ctx;
		this.title = sectionComment;

		if (sectionWidth.unit != MeasureUnit.mm)
		{
			forceUnit = MeasureUnit.kip;
			momentUnit = MeasureUnit.kipft;
		}
	}

	//returns array of moment (base value) and force (also base value) ,
	//with force being second half of the array
	public Quantity[] curvePoints
	(
	 Quantity section1, 
	 Quantity section2, 
	 int numberOfBars1, 
	 int numberOfBars2
	)
	{
		return new Quantity[1];
	}

	@Override
	public final String getName() 
	{
		String description = "COLUMN DESIGN\nRECTAGULAR COLUMN PARAMETERS\n\n"
			+ "b = "  + sectionWidth.toString() + "\n"
			+ "h = "+   sectionDepth.toString() + "\n"
			+ "nb = " + barCountB + "\n"
			+ "nh = " + barCountH + "\n"
			+ "bar diameter = \u00D8" + barDiameter.toString() +
			"\n";

		String inf1, inf2, inf3;

		// Dimensions are printed in the units they were given, while strengths and cover are
		// converted to MPa and mm or to ksi and in, following the width's unit.
		if(sectionWidth.unit == MeasureUnit.mm)
		{
			inf1 = concreteStrength.convertTo(MeasureUnit.MPa ).toString();
			inf2 = steelYield.convertTo(MeasureUnit.MPa ).toString();
			inf3 = cover.convertTo(MeasureUnit.mm ).toString();
		}
		else
		{
			inf1 = concreteStrength.convertTo(MeasureUnit.ksi).toString();
			inf2 = steelYield.convertTo(MeasureUnit.ksi).toString(); 
			inf3 = cover.convertTo(MeasureUnit.in).toString(); 
		}

		description +=
			"fc = " + inf1 +"\n"
			+ "fy = " + inf2 + "\n"
			+ "cover to center of bar = "  + inf3 +"\n"; 

		return description; 

	}

	/**
	 * Copies the base values of curvePoints[start..end) into a scratch array and sorts it
	 * ascending. It returns the last element when maxOrMin is 1 and the first for any other value.
	 * Callers pass the upper half of a curve array for forces and the lower half for moments. When
	 * start equals end, the read after sorting throws ArrayIndexOutOfBoundsException.
	 */
	private static   double extremeOf(
			Quantity[] curvePoints, 
			int start, 
			int end, 
			int maxOrMin)
	{
		double[] forces = new double[end-start];
		double result = 0;

		for(int c = 0, i = start; i < end; i++, c++)
		{
			forces[c] = curvePoints[i].getBaseValue();
		}
		Arrays.sort(forces);

		if(maxOrMin == 1)
			result = forces[forces.length-1];
		else
			result = forces[0];

		return result;
	}

	/**
	 * Picks the rounding unit for a tick step. A step whose base-10 logarithm is below 0.7 (a step
	 * below about 5) rounds to multiples of 5, and larger steps round to multiples of 10. For 270
	 * the log is about 2.43, so 10 is returned and the caller's ceil keeps 270; for 3 it returns 5
	 * and the step becomes 5.
	 */
	private static  double tickStep(double d)
	{
		//TODO : make this more solid
		double mostSignificant =  Math.log10(d);
		if(mostSignificant <  .7)
		{
			return 5.0;
		}
		else
			return 10.0;
	}

	/**
	 * Draws the section outline centred in bmp and the bars along its perimeter, with scale
	 * converting base-unit lengths to pixels. Bar centres sit one cover distance in from each
	 * face. The bitmap passed in is drawn on and returned.
	 */
	private Bitmap drawSectionPreview(Bitmap bmp, float scale)
	{
		float s = (float) sectionWidth.getBaseValue() * scale;
		float h = (float) sectionDepth.getBaseValue() * scale;
		float br = (float) barDiameter.getBaseValue() * scale;
		float cvr = (float) cover.getBaseValue() * scale;

		Rect bounds = new Rect(0,0,bmp.getWidth(),bmp.getHeight());
		RectF boundsrf = new RectF(bounds);
		Paint paint = new Paint();
		Canvas canvas = new Canvas(bmp);

		canvas.drawARGB(0,0,0,0);

		paint.setColor(Color.WHITE);
		canvas.drawRoundRect(boundsrf, 0f,0f, paint);

		PointF[] sectionpoints = {new PointF(0f, 0f), new PointF(s, 0f),new PointF(s, h), new PointF( 0f, h)};

		float[] polyPoints = { sectionpoints[0].x, sectionpoints[0].y, 
			sectionpoints[1].x, sectionpoints[1].y,
			sectionpoints[2].x, sectionpoints[2].y,
			sectionpoints[3].x, sectionpoints[3].y,
		};
		float cx = bmp.getWidth() / 2f;
		float cy = bmp.getHeight() / 2f;

		Matrix m = new Matrix();

		m.setTranslate(cx - s/2,cy - h/2);
		m.mapPoints(polyPoints);

		paint.setStyle(Paint.Style.STROKE);

		paint.setColor(Color.BLUE);
		Path p = new Path();
		p.reset();
		p.moveTo(polyPoints[0], polyPoints[1]);
		p.lineTo(polyPoints[2], polyPoints[3]);
		p.lineTo(polyPoints[4], polyPoints[5]);
		p.lineTo(polyPoints[6], polyPoints[7]);
		p.lineTo(polyPoints[0], polyPoints[1]);
		canvas.drawPath(p, paint);

		// Centre-to-centre bar spacing in each direction: the outer bars lie on the cover line, so
		// the span is the dimension minus two covers, split into count minus one gaps.
		float hincrement =(h - 2 * cvr) / (barCountH - 1f);
		float sincrement = (s - 2 * cvr) / (barCountB - 1f);

		int drawIndex = 0;

		// Holds x,y pairs for perimeter bars only: two full rows of barCountB, plus two bars on
		// each of the barCountH-2 inner rows, which is 2(B+H-2) bars. For nb=3 and nh=4 that is
		// 3+2+2+3 = 10 bars, 20 floats.
		float[] barcoords = new float[4 * (barCountB - 1 + barCountH - 1)];

		// only the bars on the section perimeter are placed
		for(int j = 0; j < barCountH; j++)
		{
			for(int i = 0; i < barCountB; i++)
			{
				// True only for the first and last rows (j == 0 or j == barCountH-1), where every
				// bar is placed; inner rows keep just the first and last column.
				if( ( j <= 0 || j > barCountH - 2 ) )
				{                            
					barcoords[drawIndex++] = sincrement * i;
					barcoords[drawIndex++] = hincrement * j;
				}
				else
				{

					if( i <= 0 || i > barCountB - 2)
					{                            
						barcoords[drawIndex++] = sincrement * i;
						barcoords[drawIndex++] = hincrement * j;
					}
				}
			}
		}

		m.reset();

		// Translating by these offsets moves bar (0,0) to the outline's top-left corner, shifted
		// one cover in each direction.
		float startXcover =  cx - (s - 2 * cvr)/2f;
		float startYcover =  cy - (h - 2 * cvr)/2f;

		m.setTranslate(startXcover,startYcover);
		m.mapPoints(barcoords);

		paint.setStyle(Paint.Style.FILL);

		drawIndex = 0;
		// This loop must repeat the placement conditions above exactly, so that drawIndex consumes
		// barcoords in the same order they were written.
		for(int j = 0; j < barCountH; j++)
		{
			for(int i = 0; i < barCountB; i++)
			{
				if( ( j <= 0 || j > barCountH - 2 ) )
				{                            
					// Java evaluates arguments left to right, so the first drawIndex++ reads x and
					// the second reads y.
					canvas.drawCircle(barcoords[drawIndex++], barcoords[drawIndex++] ,br /2,paint);
				}
				else
				{

					if( i <= 0 || i > barCountB - 2)
					{                            
						canvas.drawCircle(barcoords[drawIndex++], barcoords[drawIndex++] ,br /2,paint);
					}
				}
			}
		}

		return bmp;

	}

	/**
	 * Finds the moment at axial load nuFactor on the curve for the given section by linear
	 * interpolation between the two samples whose forces bracket it. Loads outside the curve's
	 * force range give zero.
	 */
	@Override
	public final Quantity  computePoint(
			double nuFactor, //factored axial compression
			Quantity sectionB,
			Quantity sectionH,
			int numberOfBarsB,
			int numberOfBarsH)
	{
		Quantity toReturn;

		Quantity[] result = curvePoints(sectionB, sectionH, numberOfBarsB, numberOfBarsH);

		double max = extremeOf(result,result.length/2,result.length, 1);
		double min = extremeOf(result,result.length/2, result.length, 0);

		boolean mayContinue = true;
		int i = 0;

		// Both bounds are strict, so a load equal to the largest or smallest curve force also
		// falls to the zero branch.
		if (nuFactor > min & nuFactor < max)
		{
			// forces are read from index 65 on
			while(mayContinue)
			{
				i++;
				// Force i+65 is paired with moment i. The scan starts at i = 1 and stops at the
				// first sample whose force is below nuFactor, so forces are expected to fall as i
				// grows.
				if( nuFactor > result[i + 65].getBaseValue())
					mayContinue = false;
			}

			double a = result[i + 65].getBaseValue() 
				- result[i + 65 - 1].getBaseValue();

			double b = result[i].getBaseValue() - result[i-1].getBaseValue();

			double c = nuFactor - result[i + 65 - 1].getBaseValue();

			// a/b is the force change per moment change, so c/(a/b) is the moment offset from
			// sample i-1. Example: forces 100 then 60, moments 10 then 30 and nuFactor 80 give a =
			// -40, b = 20, c = -20, and a moment of 10 + 10 = 20.
			toReturn  = new  Quantity(result[i - 1].getBaseValue() + (c/(a/b)), 
					MeasureUnit.Nmm);
		}
		else
		{
			toReturn = new Quantity(0,MeasureUnit.Nmm);
		}

		return toReturn;
	}

	/**
	 * Renders the whole diagram into the shared bitmap field and returns that same bitmap, so each
	 * call overwrites the previous drawing.
	 */
	@Override
	public final Bitmap getIcon()
	{
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();

		Rect bounds = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
		RectF boundsrf =  new RectF(bounds);
		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);

		paint.setColor(Color.WHITE);
		canvas.drawRoundRect(boundsrf, 0, 0, paint);

		//up here a clean blank canvas, the diagram is drawn next

		//first compute the 2 axes : a horizontal axis with values in kn-m and
		//a vertical one with values in knFORCE

		final  Quantity[] resultAbouth = curvePoints(sectionWidth, sectionDepth, barCountB, barCountH);

		// Swapping the dimensions and bar counts gives the curve for bending about the other axis.
		final  Quantity[] resultAbouts = curvePoints(sectionDepth, sectionWidth, barCountH, barCountB);

		final   Quantity mMaxs = new Quantity(extremeOf(resultAbouts, 0,resultAbouts.length/2, 1), MeasureUnit.Nmm);
		final   Quantity mMaxh = new Quantity(extremeOf(resultAbouth, 0,resultAbouth.length/2, 1), MeasureUnit.Nmm);

		// The moment axis spans the larger capacity of the two curves so that both fit; the force
		// axis uses the first curve's extremes only.
		final   Quantity mMax = (mMaxh.getBaseValue() > mMaxs.getBaseValue()) ? mMaxh : mMaxs;

		final   Quantity momentMax =  mMax.convertTo(momentUnit);

		final   Quantity forceMax = new Quantity(extremeOf(resultAbouth, resultAbouth.length/2, resultAbouth.length, 1), MeasureUnit.N);
		final   Quantity forceMin = new Quantity(extremeOf(resultAbouth, resultAbouth.length/2, resultAbouth.length, 0), MeasureUnit.N);

		final  int sections =  resultAbouth.length/2;

		paint = new Paint();
		Typeface tf = Typeface.SANS_SERIF;

		paint.setTypeface(tf);
		paint.setTextSize(this.fontSize);			
		paint.setAntiAlias(true);

		// Margins in pixels: the top holds the title and comment lines, and the bottom and left
		// hold axis labels sized by the widest number to be printed.
		final  int topReservedSpace = fontSize + 20 + 10 + fontSize;
		final  int bottomReservedSpace = fontSize + 20 +
			ActionBarHelper.measureText(paint, Double.toString(Math.ceil(momentMax.getValueIn(momentUnit)))) 
			;
		final  int leftReservedSpace = fontSize + 20 +
			ActionBarHelper.measureText(paint, Double.toString( Math.ceil(forceMax.getValueIn(forceUnit))));
		final  int rightReservedSpace = 20;

		//draw the clean background of the grid

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);

		canvas.drawRect(leftReservedSpace, topReservedSpace, bitmap.getWidth() - rightReservedSpace 
				,bitmap.getHeight() - bottomReservedSpace,paint);

		//draw interaction grid divisions : 

		paint.setColor(Color.GRAY);

		//draw the upper line bordering the grid background

		canvas.drawLine( leftReservedSpace,topReservedSpace, bitmap.getWidth() - rightReservedSpace
				,topReservedSpace,paint);

		//lower line bordering the grid background

		canvas.drawLine(
				leftReservedSpace,  bitmap.getHeight() - bottomReservedSpace,
				bitmap.getWidth() - rightReservedSpace, bitmap.getHeight() - bottomReservedSpace,
				paint);

		//first vertical line bordering the grid background 

		canvas.drawLine(
				leftReservedSpace, topReservedSpace,
				leftReservedSpace,  bitmap.getHeight() - bottomReservedSpace,
				paint );

		//last vertical line bordering the grid background

		canvas.drawLine( bitmap.getWidth() - rightReservedSpace , topReservedSpace, 
				bitmap.getWidth() - rightReservedSpace
				,bitmap.getHeight() - bottomReservedSpace,paint);

		double gridHeight = (bitmap.getHeight() - bottomReservedSpace) - topReservedSpace;
		double gridWidth =  (bitmap.getWidth() - rightReservedSpace) - leftReservedSpace;

		//find out appropiate grid divisions and values corresponding to them
		//find out the number of divisions on the vertical axis

		int verticalDivisions =
			(int)Math.ceil(gridHeight/(3 * fontSize));

		//the force step could be any so it must be adjusted to the nearest 5 or 10 

		double forceStepPrecise = (forceMax.getValueIn(forceUnit) - forceMin.getValueIn(forceUnit))/verticalDivisions;

		// The division count starts at one per three font heights and is recomputed once the step
		// is rounded up to a multiple of 5 or 10. Example: forces from 2300 to -400 kN on a 600 px
		// grid with font 20 give 10 divisions, a raw step of 270 and a final step of 270.
		double adjustment = tickStep(forceStepPrecise);
		double forceStep =  adjustment * Math.ceil(forceStepPrecise/adjustment);

		// Counts ticks above zero until the top tick reaches forceMax; with step 270 and max 2300
		// this stops at 9, since 9 x 270 = 2430.
		int positiveTicks = 1;
		while( positiveTicks * forceStep < forceMax.getValueIn(forceUnit)) positiveTicks ++;

		int negativeTicks = 1;

		while( negativeTicks * forceStep < -1 *  forceMin.getValueIn(forceUnit)) negativeTicks ++;

		// The division count now covers both sides of zero; in the example, 2 negative ticks (540
		// reaches 400) plus 9 give 11.
		verticalDivisions = negativeTicks + positiveTicks;

		//find out the number of divisions on horizontal axis
		int horizontalDivisions =
			(int)Math.ceil(gridWidth/(3 * fontSize));

		// The moment axis starts at zero, so only positive ticks are counted, with the same
		// rounding as the force axis.
		double momentStepPrecise = momentMax.getValueIn(momentUnit) / horizontalDivisions;

		adjustment = tickStep(momentStepPrecise);
		double momentStep =  adjustment * Math.ceil(momentStepPrecise/adjustment);

		int ticks = 1;
		while( ticks * momentStep < momentMax.getValueIn(momentUnit))
		{
			ticks ++; 
		}
		horizontalDivisions = ticks;

		//draw horizontal divisions lines,  distributed among momentMax value

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.GRAY);

		// Pixel width of one moment division; the loop draws only interior lines, because the
		// borders are already drawn.
		double vertIncrement = ( gridWidth / horizontalDivisions);

		for(int i = 1; i < horizontalDivisions; i++)
		{
			canvas.drawLine( (float) (vertIncrement * i + leftReservedSpace) ,
					(float)  (gridHeight + topReservedSpace),

					(float) (vertIncrement * i + leftReservedSpace),	
					topReservedSpace,
					paint);
		}

		double horizIncrement = ( gridHeight / verticalDivisions);

		for(int i = 1; i < verticalDivisions; i++)
		{
			canvas.drawLine( leftReservedSpace,
					(float) (horizIncrement * i + topReservedSpace),

					(float) (gridWidth + leftReservedSpace),	
					(float) (horizIncrement * i + topReservedSpace),
					paint);
		}

		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setColor(Color.BLUE);
		paint.setStrokeWidth(0);

		double axialx0 = leftReservedSpace - 5.00;

		for(int i = 0; i < ( verticalDivisions + 1); i++)
		{
			// Labels run from the top tick down, so row positiveTicks reads zero; the step is
			// truncated to int before multiplying.
			canvas.drawText(Integer.toString(((int)forceStep) * ( positiveTicks - i )),
					(float) (axialx0),
					(float) ( topReservedSpace + horizIncrement * i + 4),
					paint);
		}

		Path path = new Path();
		paint.setTextAlign(Paint.Align.LEFT);

		// A short sloped path anchored under the left end of the grid; shifting it by one division
		// per label writes slanted moment labels along the bottom axis.
		path.lineTo(100,500);
		path.offset((float) axialx0, (float) (topReservedSpace + gridHeight + 4));

		for(int i = 0; i < (horizontalDivisions + 1); i++)
		{
			canvas.drawTextOnPath(Integer.toString(((int)momentStep) * i),
					path, 0, 0, paint);
			path.offset((float)vertIncrement, 0);
		}

		String axisSignificance;
		if(sectionWidth.unit == MeasureUnit.mm )
			axisSignificance = "Axial force (kN)";
		else
			axisSignificance = "Axial force (Kip)";

		path.reset();

		double yIncrement =  topReservedSpace +  gridHeight / 2 +
			ActionBarHelper.measureText(paint, axisSignificance)/2;
		double xIncrement1 = (fontSize + 10);

		// The path points straight up, so the force title reads bottom to top; adding half its
		// width to the grid's midpoint centres it vertically.
		path.lineTo(0,-500);
		path.offset((float)xIncrement1, (float) yIncrement);

		paint.setTextSize(fontSize + 5);
		paint.setStyle(Paint.Style.FILL);

		canvas.drawTextOnPath(axisSignificance,path, 
				0,0,paint);

		if(sectionWidth.unit == MeasureUnit.mm )
			axisSignificance = "Ultimate Moment (kNm)";
		else
			axisSignificance = "Ultimate Moment (Kip-ft)";

		yIncrement =  bitmap.getHeight() - 10;
		double xIncrement = ( gridWidth / 2f )  - 
			(ActionBarHelper.measureText(paint,axisSignificance))/2;
		xIncrement += leftReservedSpace;

		canvas.drawText(axisSignificance,(float)xIncrement,(float)yIncrement,paint);

		axisSignificance = "COLUMN INTERACTION DIAGRAM";

		xIncrement = (float) (gridWidth / 2 -
				(ActionBarHelper.measureText(paint,axisSignificance))/ 2);
		xIncrement += leftReservedSpace;
		yIncrement = topReservedSpace - 10 - fontSize - 10;

		canvas.drawText(axisSignificance, (float) xIncrement,(float) yIncrement,paint);

		xIncrement = (float) (gridWidth / 2 -
				(ActionBarHelper.measureText(paint,title))/ 2);
		xIncrement += leftReservedSpace;

		canvas.drawText(title, (float) xIncrement,(float) yIncrement + fontSize + 10.0f,paint);

		//___________________________________________________________! section preview !

		int size =  (int) (Math.max(vertIncrement, horizIncrement) * 3.0);

		// The preview box is three grid cells on the longer cell side; ideal is the pixel scale
		// that fits the whole section inside it with 10 px left on each side.
		float ideal = (float) Math.min( (size - 20f) / sectionWidth.getBaseValue(), (size - 20f) / sectionDepth.getBaseValue());
		float w = (float) sectionWidth.getBaseValue() * ideal;
		float h = (float) sectionDepth.getBaseValue() * ideal;

		size = (int) ( w + 20f);
		int height = (int) (h + 20f);

		Bitmap sectionDrawing = Bitmap.createBitmap(size,height,Bitmap.Config.ARGB_8888);

		sectionDrawing = drawSectionPreview(sectionDrawing,ideal);

		canvas.drawBitmap(sectionDrawing, bitmap.getWidth() - rightReservedSpace - size , 
				bitmap.getHeight() -  bottomReservedSpace - height ,paint);

		// The preview has already been copied onto the main canvas, so its pixels can be released
		// here.
		sectionDrawing.recycle();

		paint.setColor(Color.RED);
		//just draw the line joining the points, step x axis  / momentstep -> units between lines 
		//step y axis / forcestep -> units of force between each two 

		double xFactor = (gridWidth) / ( momentStep * ticks);
		// Together with xFactor, converts display units to pixels over the full tick range of each
		// axis.
		double yFactor = (gridHeight) / ( forceStep * verticalDivisions);

		// Pixel row of zero axial force, positiveTicks divisions below the top edge; forces are
		// plotted upward from it.
		yIncrement = topReservedSpace + ( horizIncrement * positiveTicks);

		double[ ] pXh = new double[sections], pYh = new double[sections];

		for(int i = 0; i < sections; i++)
		{
			pXh[i] = resultAbouth[i].getValueIn(momentUnit) * xFactor + leftReservedSpace;
			pYh[i] =  yIncrement -  (yFactor  * resultAbouth[i + sections].getValueIn(forceUnit));
		}

		for(int i = 0; i < sections - 1; i++) 
		{
			canvas.drawLine((float)pXh[i],(float)pYh[i],(float)pXh[i + 1],(float)pYh[i + 1],paint);
		}

		paint.setColor(Color.RED);
		canvas.drawText("About b Axis", (float) (leftReservedSpace + gridWidth
				- ActionBarHelper.measureText(paint,"About b Axis") - 5)  , (fontSize + 10) + topReservedSpace,paint); 

		// The second curve and its legend are drawn only when the dimensions or the bar counts
		// differ between the two directions.
		if( sectionWidth.getBaseValue() != sectionDepth.getBaseValue() || barCountB != barCountH )
		{    

			paint.setColor(Color.BLUE);

			double[] pXs = new double[sections], pYs = new double[sections];

			for(int i = 0; i < sections; i++)
			{
				pXs[i] = resultAbouts[i].getValueIn(momentUnit) * xFactor + leftReservedSpace;
				pYs[i] =  yIncrement -  (yFactor  * resultAbouts[i + sections].getValueIn(forceUnit));
			}

			canvas.drawText("About h Axis", (float) (leftReservedSpace + gridWidth
					- ActionBarHelper.measureText(paint,"About h Axis") - 5)  , (fontSize + 10) + topReservedSpace + 10 + fontSize,paint); 

			for(int i = 0; i < sections - 1; i++) 
			{
				canvas.drawLine((float)pXs[i],(float)pYs[i],(float)pXs[i + 1],(float)pYs[i + 1],paint);
			}
		}

		return  bitmap;
	}

	/**
	 * Returns the steel area of each bar row across directionBars rows. The two end rows carry
	 * columnBars bars each and inner rows carry two, one at each side face, matching the perimeter
	 * layout. For diameter 20 (one bar about 314.16), columnBars 3 and directionBars 4, this gives
	 * about 942.5, 628.3, 628.3, 942.5.
	 */
	public final double[] barAreas(int columnBars, int directionBars)
	{
		double d = ((double)1/4) * Math.PI * barDiameter.getBaseValue() * barDiameter.getBaseValue();
		double[] areas = new double[directionBars];

		areas[0] = columnBars * d;
		// With directionBars of 1 this writes the same slot twice; zero or fewer throws when the
		// array is indexed.
		areas[directionBars - 1] =  areas[0];

		for(int i = 1; i < directionBars - 1; i++)
		{
			areas[i] =  2 * d;
		}

		return areas;
	}

	/**
	 * Bar row positions measured from one face, evenly spaced from cover to the dimension minus
	 * cover. A 400 section with cover 50 and 4 bars gives a spacing of 100 and positions 50, 150,
	 * 250, 350.
	 */
	public final double[] gridCoordinates(Quantity section, int bars)
	{
		double[] coordinates = new double[bars];
		double barSpace = (section.getBaseValue() - 2 * cover.getBaseValue()) / (bars - 1);

		for(int i = 0; i < bars; i++)
		{
			coordinates[i] = cover.getBaseValue() + barSpace * i;
		}    

		return coordinates;
	}

	/**
	 * The steel yield strength in MPa.
	 */
	public final double steelYield()
	{
		return steelYield.getValueIn(MeasureUnit.MPa);
	}
}
