/*
 * Shows the preference screen whose saved values the diagram tab reads, and keeps the f'c of the
 * diagram being built.
 */
package com.lanmeren.interaction.diagram;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * The settings screen: unit system, design code, f'c, fy and cover, from R.xml.preference.
 */
public class SettingsFragment extends PreferenceFragment {

    /**
     * f'c in MPa of the diagram being built; the diagram tab sets it before it builds one.
     */
    static double concreteStrengthMPa;

    /**
     * Returns what diagramFor last stored, in MPa; it is 0.0 until a diagram is built.
     */
    public static double concreteStrength() {
        return concreteStrengthMPa;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference);
    }
}
