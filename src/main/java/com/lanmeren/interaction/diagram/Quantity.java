/*
 * Pairs a number with a MeasureUnit and converts between units by going through a base unit per
 * kind: mm, N, MPa, Nmm, mm², N/mm and N/mm³. getBaseValue multiplies into the base unit, while
 * convertTo and getValueIn divide back out into the target. Any unit missing from a switch yields
 * 1E99. No check is made that source and target are the same kind of quantity.
 */
package com.lanmeren.interaction.diagram;

/*
*
 * This class holds a quantity, value and unit measurement
 * provides methods for better functions
 */
public final class Quantity {

    // Class members
    private double value;
    /**
     * Package-private with no null check; a null unit makes each enum switch below throw
     * NullPointerException.
     */
    MeasureUnit unit;

    // Constructor
    public Quantity() {

        // The no-argument form is zero millimetres.
        value = 0.0;
        unit = MeasureUnit.mm;
    }

    public Quantity(double value, MeasureUnit unit) {

        this.value = value;
        this.unit = unit;
    }


    //
    //Converters Functions
    //
    // converts anything to base unit
    // (mm, N, MPa, Nmm, mm2, N/mm, N/mm3)
    // the base unit help us a lot to get the value regardless the unit
    public final double getBaseValue() {

        // Example: 2 in gives 2 · 25.4 = 50.8 mm.
        switch (unit) {

            // Length
            case mm:
                return value;

            case in:
                return value * 25.4;

            case m:
                return value * 1000.0;

            case ft:
                return value * 304.8;

            // Force
            case N:
                return value;

            case kN:
                return value * 1000.0;

            case lbf:
                return value * 4.4482216152605;

            case kip:
                // One kip is 1000 lbf, hence 1000 times the lbf factor.
                return value * 4448.2216152605;

            // Stress
            case MPa:
                return value;

            case kPa:
                return value * 0.001;

            case ksi:
                return value * 6.894757293168361;

            case psi:
                return value * 0.00689475729316836;

            case psf:
                return value * 4.788025898034e-05;

            // Moment
            case Nmm:
                return value;

            case Nm:
                return value * 1000.0;

            case kNm:
                return value * 1000.0 * 1000.0;

            // One kip·ft is 4448.22 N times 304.8 mm, about 1.3558e6 Nmm.
            case kipft:
                return value * 1.3558179483314003E06;

            // Area
            case mm2:
                return value;

            case in2:
                return value * 25.4 * 25.4;

            // Force per length
            case kPa_per_mm:
                return value * 0.001;

            case ksf_per_in:
                return value * 0.00188504956615495;

            // Factor 1.0 because kN/m equals N/mm.
            case kN_per_m:
                return value * 1.0;

            case kip_per_ft:
                return value * 14.593902937206364;

            case N_per_m:
                return value * 0.001;

            case lbf_per_ft:
                return value * 0.01459390293720636;

            // Density
            case kN_per_m3:
                // One kN/m³ is 1000 N over 1e9 mm³, which is 1e-6 N/mm³.
                return value * 1e-06;

            case pcf:
                return value * 1.5708746385e-07;

            default:
                // An enum constant with no case here gives 1E99, which then also spreads through
                // convertTo and getValueIn.
                return 1E99;
        }
    }

    // convert from any unit to another
    public final Quantity convertTo(MeasureUnit x) {
        // Converts to the base unit, then scales to x, and returns a new Quantity while this one
        // is unchanged. Example: 2 in gives 50.8 mm, then 50.8/304.8 ≈ 0.1667 ft. The unit kind is
        // not checked, so 500 mm converted to kN gives 0.5 kN.
        switch (x) {

            // Length
            case mm:
                return new Quantity(this.getBaseValue(), MeasureUnit.mm);

            case in:
                return new Quantity(this.getBaseValue() / 25.4, MeasureUnit.in);

            case m:
                return new Quantity(this.getBaseValue() / 1000.0, MeasureUnit.m);

            case ft:
                return new Quantity(this.getBaseValue() / 304.8, MeasureUnit.ft);

            // Force
            case N:
                return new Quantity(this.getBaseValue(), MeasureUnit.N);

            case kN:
                return new Quantity(this.getBaseValue() / 1000.0, MeasureUnit.kN);

            case lbf:
                // 0.2248… is the reciprocal of the 4.448… lbf factor in getBaseValue.
                return new Quantity(this.getBaseValue() * 0.2248089430997105, MeasureUnit.lbf);

            case kip:
                return new Quantity(this.getBaseValue() * 0.00022480894309971, MeasureUnit.kip);

            // Stress
            case MPa:
                return new Quantity(this.getBaseValue(), MeasureUnit.MPa);

            case kPa:
                return new Quantity(this.getBaseValue() * 1000.0, MeasureUnit.kPa);

            case ksi:
                return new Quantity(this.getBaseValue() * 0.14503773773020923, MeasureUnit.ksi);

            case psi:
                return new Quantity(this.getBaseValue() * 145.03773773020922, MeasureUnit.psi);

            case psf:
                return new Quantity(this.getBaseValue() * 20885.43423315013, MeasureUnit.psf);

            // Moment
            case Nmm:
                return new Quantity(this.getBaseValue(), MeasureUnit.Nmm);

            case Nm:
                return new Quantity(this.getBaseValue() / 1000.0, MeasureUnit.Nm);

            case kNm:
                return new Quantity(this.getBaseValue() * 1e-06, MeasureUnit.kNm);

            case kipft:
                // Reciprocal of the 1.3558e6 kipft factor in getBaseValue.
                return new Quantity(this.getBaseValue() * 7.3756214928e-07, MeasureUnit.kipft);

            // Area
            case mm2:
                return new Quantity(this.getBaseValue(), MeasureUnit.mm2);

            case in2:
                return new Quantity(this.getBaseValue() / 25.4 / 25.4, MeasureUnit.in2);

            // Force per length
            case kPa_per_mm:
                return new Quantity(this.getBaseValue() * 1000.0, MeasureUnit.kPa_per_mm);

            case ksf_per_in:
                return new Quantity(this.getBaseValue() * 530.4900295220133, MeasureUnit.ksf_per_in);

            case kN_per_m:
                return new Quantity(this.getBaseValue(), MeasureUnit.kN_per_m);

            case kip_per_ft:
                return new Quantity(this.getBaseValue() * 0.06852176585679176, MeasureUnit.kip_per_ft);

            case N_per_m:
                return new Quantity(this.getBaseValue() * 1000.0, MeasureUnit.N_per_m);

            case lbf_per_ft:
                return new Quantity(this.getBaseValue() * 68.52176585679177, MeasureUnit.lbf_per_ft);

            // Density
            case kN_per_m3:
                return new Quantity(this.getBaseValue() * 1E06, MeasureUnit.kN_per_m3);

            case pcf:
                // 6.37e6 is the reciprocal of the pcf factor in getBaseValue.
                return new Quantity(this.getBaseValue() * 6.365880354264159E06, MeasureUnit.pcf);

            // A unit with no case gives 1E99 in this quantity's own unit.
            default:
                return new Quantity(1E99, this.unit);

        }
    }

    // return value for given unit
    public final double getValueIn(final MeasureUnit x) {
        // Uses the same factors as convertTo but returns only the number; the two switches must be
        // kept in step.
        switch (x) {

            // Length
            case mm:
                return this.getBaseValue();

            case in:
                return this.getBaseValue() / 25.4;

            case m:
                return this.getBaseValue() / 1000.0;

            case ft:
                return this.getBaseValue() / 304.8;

            // Force
            case N:
                return this.getBaseValue();

            case kN:
                return this.getBaseValue() / 1000.0;

            case lbf:
                return this.getBaseValue() * 0.2248089430997105;

            case kip:
                return this.getBaseValue() * 0.00022480894309971;

            // Stress
            case MPa:
                return this.getBaseValue();

            case kPa:
                return this.getBaseValue() * 1000.0;

            case ksi:
                return this.getBaseValue() * 0.14503773773020923;

            case psi:
                return this.getBaseValue() * 145.03773773020922;

            case psf:
                return this.getBaseValue() * 20885.43423315013;

            // Moment
            case Nmm:
                return this.getBaseValue();

            case Nm:
                return this.getBaseValue() / 1000.0;

            case kNm:
                return this.getBaseValue() / 1E06;

            case kipft:
                return this.getBaseValue() * 7.3756214928e-07;

            // Area
            case mm2:
                return this.getBaseValue();

            case in2:
                // Dividing by 25.4² gives the same result as the two divisions in convertTo.
                return this.getBaseValue() / Math.pow(25.4, 2.0);

            // Force per length
            case kPa_per_mm:
                return this.getBaseValue() * 1000.0;

            case ksf_per_in:
                return this.getBaseValue() * 530.4900295220133;

            case kN_per_m:
                return this.getBaseValue();

            case kip_per_ft:
                return this.getBaseValue() * 0.06852176585679176;

            case N_per_m:
                return this.getBaseValue() * 1000.0;

            case lbf_per_ft:
                return this.getBaseValue() * 68.52176585679177;

            // Density
            case kN_per_m3:
                return this.getBaseValue() * 1E06;

            case pcf:
                return this.getBaseValue() * 6.365880354264159E06;

            default:
                // A unit with no case gives 1E99.
                return 1E99;

        }
    }

    /**
     * Uses the stored value and unit, so a quantity in inches prints in inches.
     */
    @Override
    public final String toString() {
        // Rounds the stored value, not the base value, to two decimals and appends the unit with
        // no space. For example, 3.14159 with unit mm gives 3.14 followed by the unit's string
        // form.
        // show two decimal places
        double precision = Math.pow(10.0, 2.0);

        // return quantity as string
        return Double.toString(Math.round(value * precision) / precision) + this.unit;


    }


}
