/*
 * Checks Quantity with plain JUnit and no Robolectric runner. A Quantity holds a value and a
 * MeasureUnit, and getBaseValue gives it in the base unit of its kind, which these numbers show to
 * be mm, N and MPa. getValueIn and convertTo then go from that base value to another unit of the
 * same kind.
 */
package com.lanmeren.interaction.diagram;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QuantityTest {

    private static void assertClose(double expected, double actual) {
        // Relative tolerance of 1e-9.
        assertEquals(expected, actual, Math.abs(expected) * 1e-9);
    }

    @Test
    public void convertsBetweenUnitsOfEachKind() {
        Quantity length = new Quantity(2, MeasureUnit.in);
        // Length's base is mm: 2 × 25.4 = 50.8.
        assertClose(50.8, length.getBaseValue());
        assertClose(50.8, length.convertTo(MeasureUnit.mm).getBaseValue());
        assertClose(2 / 12.0, length.getValueIn(MeasureUnit.ft));
        assertClose(12, new Quantity(1, MeasureUnit.ft).convertTo(MeasureUnit.in).getValueIn(MeasureUnit.in));

        Quantity force = new Quantity(3, MeasureUnit.kip);
        // 3 kip = 3000 lbf × about 4.44822 N, about 13344.66 N, so force's base is N.
        assertClose(13344.6648457815, force.getBaseValue());
        assertEquals(13.3446648, force.convertTo(MeasureUnit.kN).getValueIn(MeasureUnit.kN), 1e-6);
        assertEquals(3000, force.getValueIn(MeasureUnit.lbf), 1e-6);

        Quantity stress = new Quantity(4, MeasureUnit.ksi);
        // 4 ksi is about 27.579 MPa, stress's base.
        assertClose(27.579029172673444, stress.getBaseValue());
        assertEquals(4000, stress.convertTo(MeasureUnit.psi).getValueIn(MeasureUnit.psi), 1e-6);

        Quantity moment = new Quantity(1, MeasureUnit.kipft);
        assertEquals(1.3558179, moment.convertTo(MeasureUnit.kNm).getValueIn(MeasureUnit.kNm), 1e-6);

        assertClose(645.16, new Quantity(1, MeasureUnit.in2).getBaseValue());
        // 1 kN/m equals 1 N/mm, so the converted quantity's base value reads about 14.59 either
        // way.
        assertEquals(14.593903, new Quantity(1, MeasureUnit.kip_per_ft).convertTo(MeasureUnit.kN_per_m)
                .getBaseValue(), 1e-6);
        // Checked as a ratio to 1 within 1e-4, about 24.68 kN/m³.
        assertEquals(1, new Quantity(157.08746385, MeasureUnit.pcf).getValueIn(MeasureUnit.kN_per_m3) / 24.6759,
                1e-4);

        // toString rounds to two decimals and appends the unit's name with no space.
        assertEquals("3.14mm", new Quantity(3.14159, MeasureUnit.mm).toString());
    }

    @Test
    public void everyUnitComesBackFromItsBaseValue() {
        for (MeasureUnit unit : MeasureUnit.values()) {
            Quantity quantity = new Quantity(7, unit);
            // Round trip through the base value, within 1e-9 relative to 7.
            assertEquals(unit.name(), 7, quantity.getValueIn(unit), 7e-9);
            Quantity converted = quantity.convertTo(unit);
            assertEquals(unit, converted.unit);
            assertEquals(unit.name(), quantity.getBaseValue(), converted.getBaseValue(), quantity.getBaseValue() * 1e-9);
        }
    }
}
