/*
 * Tests the diagram tab end to end through Main and its tab switch, and tests the curve arithmetic
 * by calling InteractionDiagramFragment.diagramFor directly on a 500 by 500 mm section.
 * curvePoints returns 130 quantities: 65 moments at indices 0..64, then their 65 forces at
 * 65..129. Moment i therefore pairs with force 65 + i, the first force being the squash load and
 * the last pure tension. Results are compared as base values, so metric and imperial sections
 * agree.
 */
package com.lanmeren.interaction.diagram;

import static com.lanmeren.interaction.diagram.MainTest.idle;
import static com.lanmeren.interaction.diagram.MainTest.text;
import static com.lanmeren.interaction.diagram.MainTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiagramTest {

    /**
     * 3 by 3 bars around the perimeter number 2·3 + 2·3 − 4 = 8, about 3619 mm² of steel.
     */
    private static final double AREA = 8 * Math.PI / 4 * 24 * 24; // eight 24 mm bars
    /**
     * 250000 mm² gross; the squash loads below put concrete on the net area GROSS − AREA, about
     * 246381 mm².
     */
    private static final double GROSS = 500 * 500;

    private static Quantity mm(double value) {
        return new Quantity(value, MeasureUnit.mm);
    }

    private static Quantity mpa(double value) {
        return new Quantity(value, MeasureUnit.MPa);
    }

    /** The 500 x 500 section with 3 x 3 bars of 24 mm, f'c 32 MPa, fy 500 MPa, cover 50 mm. */
    private static InteractionDiagram section(String code) {
        return section(code, 24, 3);
    }

    /** The same section with n x n bars of the given diameter in mm. */
    private static InteractionDiagram section(String code, double barDiameter, int n) {
        Context context = RuntimeEnvironment.getApplication();
        // Width 320 px gives a 320 by 320 bitmap and font size 10; the cast holds for all three
        // codes, whose classes the next test checks.
        return (InteractionDiagram) InteractionDiagramFragment.diagramFor(context, code, 320, mm(50),
                mm(500), mm(500), mm(barDiameter), n, n, mpa(32), mpa(500));
    }

    private static void assertClose(double expected, double actual) {
        // The tolerance is relative, so an expected 0 would have to match exactly.
        assertEquals(expected, actual, Math.abs(expected) * 1e-6);
    }

    private static Main startMain() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Runs the fragment transactions that setup() queued, so the input tab's view exists.
        idle();
        return main;
    }

    private static View inputTab(Main main) {
        return main.getFragmentManager().findFragmentByTag("Inputtab").getView();
    }

    private static View diagramTab(Main main) {
        // Selecting the tab queues a transaction; after idle, onCreateView has run and read the
        // saved preferences.
        main.getActionBar().getTabAt(1).select();
        idle();
        return main.getFragmentManager().findFragmentByTag("Resulttab").getView();
    }

    @Test
    public void diagramTabDrawsTheSavedSection() {
        Main main = startMain();
        // There is no explicit save: the diagram text below shows that the 600 reaches the
        // preferences by the time the tab switch completes.
        type(inputTab(main), R.id.b_input_id, "600");

        View diagram = diagramTab(main);
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) diagram.findViewById(R.id.diagram_image_id))
                .getDrawable()).getBitmap();
        int width = main.getResources().getDisplayMetrics().widthPixels;
        // The bitmap is as wide as the screen, so the saved WIDTHPIXEL_PREF flows through to
        // diagramFor.
        assertEquals(width, bitmap.getWidth());
        String name = text(diagram, R.id.diagram_text_id);
        assertTrue(name, name.contains("b = 600.0mm\nh = 500.0mm\nnb = 3\nnh = 3\nbar diameter = \u00D824.0mm"));
        assertTrue(name, name.contains("fc = 32.0MPa\nfy = 500.0MPa\ncover to center of bar = 50.0mm"));
    }

    @Test
    public void imperialUnitsGiveInchesAndKsi() {
        // Written before startMain so that Main and both fragments see them from the start;
        // commit() writes synchronously.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("UNIT", "IMPERIAL").putString("FC", "4").putString("FY", "60")
                .putString("COVER", "2").commit();
        Main main = startMain();
        View input = inputTab(main);
        type(input, R.id.b_input_id, "20");
        type(input, R.id.h_input_id, "24");
        type(input, R.id.db_input_id, "1");

        String name = text(diagramTab(main), R.id.diagram_text_id);
        assertTrue(name, name.contains("b = 20.0in\nh = 24.0in"));
        assertTrue(name, name.contains("fc = 4.0ksi\nfy = 60.0ksi\ncover to center of bar = 2.0in"));
    }

    @Test
    public void diagramTabNamesAFieldThatIsNotValid() {
        Main main = startMain();
        // A blank b parses to NaN, and b is the first field read, so its message wins and the
        // image is never set.
        type(inputTab(main), R.id.b_input_id, "");
        View diagram = diagramTab(main);
        assertEquals("Please enter a valid value for b", text(diagram, R.id.diagram_text_id));
        assertNull(((ImageView) diagram.findViewById(R.id.diagram_image_id)).getDrawable());

        main.getActionBar().getTabAt(0).select();
        idle();
        View input = inputTab(main);
        type(input, R.id.b_input_id, "500");
        // 1 is below the lower bound of 2 on bar counts.
        type(input, R.id.nh_input_id, "1");
        assertEquals("Please enter a valid value for nh", text(diagramTab(main), R.id.diagram_text_id));

        main.getActionBar().getTabAt(0).select();
        idle();
        // nb is read before nh, so the nb message shows even with nh still 1 from above; 32 must
        // therefore exceed Main's barLimit.
        type(inputTab(main), R.id.nb_input_id, "32");
        assertEquals("Please enter a valid value for nb", text(diagramTab(main), R.id.diagram_text_id));
    }

    @Test
    public void eachCodePicksItsDiagramWithItsFactors() {
        InteractionDiagram aci = section("ACI 318");
        InteractionDiagram as = section("AS 3600");
        InteractionDiagram ec2 = section("EC2");
        assertEquals(RectangularBlockDiagram.class, aci.getClass());
        assertEquals(ParabolaRectangleDiagram.class, as.getClass());
        assertEquals(ColumnInteractionDiagram.class, ec2.getClass());
        // title holds the code string passed to diagramFor.
        assertEquals("EC2", ec2.title);

        // Squash load (first force) and pure tension (last force) of each code.
        Quantity[] points = aci.curvePoints(mm(500), mm(500), 3, 3);
        // 0.85·32·246381 + 500·3619 ≈ 8.511e6 N, and times 0.52 that is about 4426 kN.
        assertClose(0.52 * (0.85 * 32 * (GROSS - AREA) + 500 * AREA), points[65].getBaseValue());
        // −0.9·500·3619 ≈ −1629 kN.
        assertClose(-0.9 * 500 * AREA, points[129].getBaseValue());
        points = as.curvePoints(mm(500), mm(500), 3, 3);
        // The same 8.511e6 N times 0.45 is about 3830 kN.
        assertClose(0.45 * (0.85 * 32 * (GROSS - AREA) + 500 * AREA), points[65].getBaseValue());
        // −0.8·500·3619 ≈ −1448 kN.
        assertClose(-0.8 * 500 * AREA, points[129].getBaseValue());
        points = ec2.curvePoints(mm(500), mm(500), 3, 3);
        // 0.8·32/1.5 ≈ 17.07 MPa on 246381 mm² plus 434.8 MPa on 3619 mm² gives about 5778 kN.
        assertClose(0.8 * 32 / 1.5 * (GROSS - AREA) + 500 / 1.15 * AREA, points[65].getBaseValue());
        // About −1574 kN, with no further factor.
        assertClose(-500 / 1.15 * AREA, points[129].getBaseValue());
    }

    @Test
    public void as3600BendingFactorFollowsTheNeutralAxisAtPureBending() {
        // With 6 x 6 bars of 40 mm the neutral axis at pure bending is 195.7 mm deep, so kuo is
        // 0.435 and phi for bending 0.719. The point whose neutral axis is 225 mm deep lies below
        // the balanced force (2216 kN), which gives it phi 0.647.
        Quantity[] points = section("AS 3600", 40, 6).curvePoints(mm(500), mm(500), 6, 6);
        assertClose(1.3083168e9, points[24].getBaseValue());
        // The force of the same point sits 65 entries further on.
        assertClose(8.656327e5, points[65 + 24].getBaseValue());

        // Four 12 mm bars balance the concrete only at a curvature beyond the bisection's range:
        // the search still ends, with phi 0.8 for bending and so 0.617 at that point.
        points = section("AS 3600", 12, 2).curvePoints(mm(500), mm(500), 2, 2);
        assertClose(2.7392665e8, points[24].getBaseValue());
    }

    @Test
    public void imperialSectionGivesTheCurveOfItsMetricTwin() {
        Quantity[] metric = section("ACI 318").curvePoints(mm(500), mm(500), 3, 3);
        // An inch is 25.4 mm, so this is about 19.685 in.
        Quantity inches = new Quantity(500 / 25.4, MeasureUnit.in);
        InteractionDiagram imperial = (InteractionDiagram) InteractionDiagramFragment.diagramFor(
                RuntimeEnvironment.getApplication(), "ACI 318", 320, new Quantity(50 / 25.4, MeasureUnit.in),
                inches, inches, new Quantity(24 / 25.4, MeasureUnit.in), 3, 3,
                mpa(32).convertTo(MeasureUnit.ksi), mpa(500).convertTo(MeasureUnit.ksi));
        // Stresses given in ksi make the diagram report its forces in kip.
        assertEquals(MeasureUnit.kip, imperial.forceUnit);
        Quantity[] points = imperial.curvePoints(inches, inches, 3, 3);
        for (int i = 0; i < 130; i++) {
            // The absolute 1e-3 added to the relative part lets values near 0 pass despite the
            // rounding through inches.
            assertEquals(metric[i].getBaseValue(), points[i].getBaseValue(),
                    Math.abs(metric[i].getBaseValue()) * 1e-6 + 1e-3);
        }
    }

    @Test
    public void computePointInterpolatesInsideTheForceRangeOnly() {
        InteractionDiagram diagram = section("ACI 318");
        Quantity[] points = diagram.curvePoints(mm(500), mm(500), 3, 3);
        // Midway between the forces of points 40 and 41, so linear interpolation must give the
        // midway moment.
        double load = (points[65 + 40].getBaseValue() + points[65 + 41].getBaseValue()) / 2;
        double moment = (points[40].getBaseValue() + points[41].getBaseValue()) / 2;

        Quantity result = diagram.computePoint(load, mm(500), mm(500), 3, 3);
        // An SI section's moments come back in N·mm.
        assertEquals(MeasureUnit.Nmm, result.unit);
        assertClose(moment, result.getBaseValue());
        // One newton above the squash load lies outside the curve and gives 0.
        assertEquals(0, diagram.computePoint(points[65].getBaseValue() + 1, mm(500), mm(500), 3, 3).getBaseValue(), 0);
        // One newton below pure tension is likewise outside and gives 0.
        assertEquals(0, diagram.computePoint(points[129].getBaseValue() - 1, mm(500), mm(500), 3, 3).getBaseValue(), 0);
    }
}
