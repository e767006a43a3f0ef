/*
 * Builds the diagram tab's view by reading the section and material values saved in the default
 * shared preferences and checking each one. The checked values are wrapped as Quantities in the
 * chosen units and passed to diagramFor, which picks the diagram class by design code and draws it
 * into a square bitmap. diagramFor must set SettingsFragment's static f'c before it constructs the
 * diagram, because the diagram classes read that shared field. Any value that fails its check
 * becomes a NumberFormatException whose message takes the place of the diagram text, and the image
 * is then never set.
 */
package com.lanmeren.interaction.diagram;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Diagram screen: the interaction diagram of the saved section for the design code chosen in the
 * settings, with the section's parameters below it. It is drawn anew each time its view is made.
 */
public class InteractionDiagramFragment extends Fragment {

    /**
     * Public and empty, because the framework needs this constructor to re-create the fragment on
     * its own.
     */
    public InteractionDiagramFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View fragmentView = inflater.inflate(R.layout.diagramlayout, container, false);
        TextView textView = (TextView) fragmentView.findViewById(R.id.diagram_text_id);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // SI gives mm and MPa; any other unit value gives inches and ksi, so that the diagram
        // shows kip and kip-ft.
        String tempSI = getString(R.string.SI);
        boolean si = sharedPref.getString(getString(R.string.UNIT), tempSI).equals(tempSI);
        MeasureUnit length = si ? MeasureUnit.mm : MeasureUnit.in;
        MeasureUnit stress = si ? MeasureUnit.MPa : MeasureUnit.ksi;
        // Upper bound for nb and nh; the cast requires the host activity to be Main.
        double barLimit = ((Main) getActivity()).barLimit;

        try {
            // The same defaults as the input screen.
            Quantity b = new Quantity(read(sharedPref, R.string.BWIDTH, "500", "b"), length);
            Quantity h = new Quantity(read(sharedPref, R.string.HDEPTH, "500", "h"), length);
            Quantity db = new Quantity(read(sharedPref, R.string.DB, "24", "bar diameter"), length);
            // The range 2..barLimit is checked on the double before the cast truncates it, so a
            // saved 3.7 gives 3 bars and a saved 1 throws for nb.
            int nb = (int) read(sharedPref, R.string.NB, "3", "nb", 2, barLimit);
            int nh = (int) read(sharedPref, R.string.NH, "3", "nh", 2, barLimit);
            // With the empty default, an unset f'c, fy or cover fails to parse and throws a
            // message naming the field, e.g. "Please enter a valid value for f'c".
            Quantity fc = new Quantity(read(sharedPref, R.string.FC, "", "f'c"), stress);
            Quantity fy = new Quantity(read(sharedPref, R.string.FY, "", "fy"), stress);
            Quantity cover = new Quantity(read(sharedPref, R.string.COVER, "", "cover"), length);
            // Main saves the screen width in pixels under this key, as MainTest checks; a missing
            // key hands null to parseInt, which throws NumberFormatException and so lands in the
            // catch below.
            int width = Integer.parseInt(sharedPref.getString(getString(R.string.WIDTHPIXEL_PREF), null));

            // An empty or unrecognised code falls to the default branch of diagramFor.
            Diagram diagram = diagramFor(getActivity(), sharedPref.getString(getString(R.string.CODE), ""),
                    width, cover, b, h, db, nb, nh, fc, fy);
            ((ImageView) fragmentView.findViewById(R.id.diagram_image_id)).setImageBitmap(diagram.getIcon());
            textView.setText(diagram.getName());
        } catch (NumberFormatException e) {
            // Only the message is shown; the image view is never given a bitmap, which DiagramTest
            // checks.
            textView.setText(e.getMessage());
        }
        return fragmentView;
    }

    private double read(SharedPreferences sharedPref, int key, String defaultValue, String field) {
        // Unbounded: any parseable number passes, and only text that is not a number throws.
        return read(sharedPref, key, defaultValue, field, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
    }

    /**
     * The saved number under the key; a field that is empty, not a number or outside min..max
     * throws with a message that names it.
     */
    private double read(SharedPreferences sharedPref, int key, String defaultValue, String field,
            double min, double max) {
        double value;
        try {
            // defaultValue applies only when the key is missing from the preferences.
            value = Double.parseDouble(sharedPref.getString(getString(key), defaultValue));
        } catch (NumberFormatException e) {
            value = Double.NaN;
        }
        // A parse failure is turned into NaN, and every comparison with NaN is false, so the
        // negated range check rejects it as well as values outside min..max.
        if (!(value >= min && value <= max)) {
            throw new NumberFormatException("Please enter a valid value for " + field);
        }
        return value;
    }

    /**
     * The diagram of the design code, titled with it: ACI 318 by the rectangular stress block,
     * AS 3600 by its parabola-rectangle factors and EC2 by the parabola-rectangle curve. The
     * bitmap is square at the portrait width in pixels, and the font in proportion to it.
     */
    static Diagram diagramFor(Context context, String code, int width, Quantity cover, Quantity b,
            Quantity h, Quantity db, int nb, int nh, Quantity fc, Quantity fy) {
        // The diagram classes read f'c from here.
        SettingsFragment.concreteStrengthMPa = fc.getBaseValue();
        Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        // Integer division: a 720 px width gives 24, and the 320 px that DiagramTest uses gives
        // 10.
        int fontSize = width / 30;
        // The saved string must match exactly, so "ACI 318" and any other value take the default
        // branch.
        switch (code) {
            case "AS 3600":
                return new ParabolaRectangleDiagram(context, code, bitmap, fontSize, cover, b, h, db, nb, nh, fc, fy);
            case "EC2":
                return new ColumnInteractionDiagram(context, code, bitmap, fontSize, cover, b, h, db, nb, nh, fc, fy);
            default:
                return new RectangularBlockDiagram(context, code, bitmap, fontSize, cover, b, h, db, nb, nh, fc, fy);
        }
    }
}
