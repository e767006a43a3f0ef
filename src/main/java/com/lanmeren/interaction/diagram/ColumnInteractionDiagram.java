/*
 * Builds the interaction curve of a rectangular reinforced column as 65 pairs of moment and axial
 * force. The inherited helpers supply bar-layer depths and layer areas. Point 0 is pure
 * compression and point 64 is pure tension. Between them, the neutral-axis depth sweeps down in
 * two ranges of equal steps, and each point sums steel layer forces and closed-form concrete
 * integrals. Moments are taken about mid-depth.
 */
package com.lanmeren.interaction.diagram;

import android.content.Context;
import android.graphics.Bitmap;

public final class ColumnInteractionDiagram extends InteractionDiagram {


    /**
     * Passes every argument to InteractionDiagram unchanged and adds no state of its own.
     */
    public ColumnInteractionDiagram(Context context, String title,
            Bitmap bitmap, int fontSize, Quantity cover, Quantity width,
            Quantity depth, Quantity barDiameter,
            int nb, int nh, Quantity fc, Quantity fy) {
        super(context, title, bitmap, fontSize, cover, width, depth,
                barDiameter, nb, nh, fc, fy);

    }

    /**
     * B and H are read as base values in mm, n and nC go to barAreas, and nC is the number of bar
     * layers. The result has 130 entries: indices 0–64 are moments in Nmm, and 65–129 are the
     * matching axial forces in N, with compression positive.
     */
    @Override
    public final Quantity[] curvePoints(Quantity B, Quantity H, int n, int nC) {

        Quantity[] pts = new Quantity[130];
        
        // design strengths of concrete and steel
        double fc = SettingsFragment.concreteStrength() / 1.5;
        // The concrete strength comes from the settings, not from the fc quantity given to the
        // constructor.
        double fy = steelYield() / 1.15;

        // bar layer coordinates
        double L[] = gridCoordinates(H, nC);

        // bar areas
        double[] N = barAreas(n, nC);

        // total steel area
        double Nt = 0.0;
        for (int i = 0; i < nC; ++i) {
            // Sums only the first nC entries of N.
            Nt += N[i];
        }

        // Neutral axis locations bounding the two ranges
        double c1 = 0.0035 * L[nC - 1] / 0.0015;

        // c1 puts compression strain 0.002 at the deepest layer, since (c1 − d)·0.0035/c1 = 0.002,
        // and c2 puts tension strain 0.005 there. With d = 440 mm, c1 ≈ 1026.7 mm and c2 ≈ 181.2
        // mm.
        double c2 = L[nC - 1] * 0.0035 / 0.0085;

        // With 32 equal steps, l = 32 lands exactly on c2, where the second range starts; for d =
        // 440 the step is about 26.4 mm.
        double stp1 = (c1 - c2) / 32.0;

        // axial forces and moments of the curve points
        double Fc[] = new double[65];
        // Index 0 is pure compression, 1–32 the first range, 33–63 the second range and 64 pure
        // tension.
        double Mn[] = new double[65];

        // Create interaction diagram curve
        double stress[] = new double[nC];
        // Scratch arrays reused for every point; stress is overwritten with the layer force.
        double strain[] = new double[nC];

        // pure compression
        Fc[0] = 0.8 * fc * (B.getBaseValue() * H.getBaseValue() - Nt) +
                fy * Nt;
        // Point 0 has no moment. Its force, 0.8·fc on the net concrete area plus fy on all steel,
        // also caps the first range: B = H = 500, Nt = 2000, fc = 20 and fy ≈ 434.8 give about
        // 4.84e6 N.
        Mn[0] = 0.0;

        //---------------------------------------------------------------------
        // neutral axis from c1 down to c2, concrete strain 0.0035 at the top
        // ---------------------------------------------------------------------
        for (int l = 1; l < 33; ++l) {

            double c = c1 - l * stp1;
            // E_1 is the depth where concrete strain falls to 0.002, and beta1 is the strain
            // change per mm of depth.
            double E_1 = 0.0015 * c / 0.0035;
            double beta1 = 0.0035 / c;
            double Ai = 0.0;
            double Xi = 0.0;
            for (int j = 0; j < nC; ++j) {

                // Calculating Strains "Es", using ratio method
                strain[j] = (c - L[j]) * 0.0035 / c;
                // Strain is positive in compression. The steel modulus 200000 MPa is divided by
                // 1.15, and the stress is then clipped to ±fy.
                stress[j] = strain[j] * 200000.0 / 1.15;

                // As Force
                if (strain[j] <= 0.0) {
                    // Zero strain takes this tension branch here and gives zero force.
                    stress[j] = Math.max(stress[j], -fy) * N[j];
                } else {
                    // Compressed bars lose fc on their own area, because the concrete integral
                    // below counts that area too.
                    stress[j] = (Math.min(stress[j], fy) - fc) * N[j];
                }

                Ai = stress[j] + Ai;
                // Xi is the moment of the bar forces about the compressed face, at depth 0.
                Xi += stress[j] * L[j];
            }

            // concrete force and sum of moment terms
            double Fcon;
            double Y;
            // If the neutral axis lies below the section, the concrete is integrated over the
            // whole depth H; otherwise only over 0..c. Both forms split the stress at strain
            // 0.002, that is at depth E_1.
            if (H.getBaseValue() < c) {
                Fcon = 83333.33333333333 * (B.getBaseValue() * fc *
                        (3.0 * beta1 * beta1 * c * c * E_1
                        - 3.0 * beta1 * beta1 * c * E_1 * E_1
                        + beta1 * beta1 * E_1 * E_1 * E_1
                        - 3.0 * beta1 * beta1 * c * c * H.getBaseValue()
                        + 3.0 * beta1 * beta1 * c * H.getBaseValue() * H.getBaseValue()
                        - beta1 * beta1 * H.getBaseValue() * H.getBaseValue() * H.getBaseValue()
                        - 6.0 * beta1 * 0.002 * c * E_1
                        + 3.0 * beta1 * 0.002 * E_1 * E_1
                        + 6.0 * beta1 * 0.002 * c * H.getBaseValue()
                        - 3.0 * beta1 * 0.002 * H.getBaseValue() * H.getBaseValue()
                        + 3.0 * E_1 * 0.002 * 0.002));

                double BFc = B.getBaseValue() * fc;
                double terms = 3.0 * beta1 * beta1 * Math.pow(E_1, 4.0)
                        - 3.0 * beta1 * beta1 * Math.pow(H.getBaseValue(), 4.0)
                        + 12.0 * beta1 * 0.002 * c * H.getBaseValue() * H.getBaseValue()
                        - 12.0 * beta1 * 0.002 * c * E_1 * E_1
                        + 6.0 * E_1 * E_1 * 0.002 * 0.002
                        + 6.0 * beta1 * beta1 * c * c * E_1 * E_1
                        - 8.0 * beta1 * beta1 * c * Math.pow(E_1, 3.0)
                        - 6.0 * beta1 * beta1 * c * c * H.getBaseValue() * H.getBaseValue();

                // Y adds the concrete force's moment about the compressed face to the steel moment
                // Xi.
                Y = Xi + (c * (8.0 * beta1 * beta1) * Math.pow(H.getBaseValue(), 3.0)
                        + terms
                        + Math.pow(E_1, 3.0) * (8.0 * beta1 * 0.002)
                        - 8.0 * beta1 * 0.002 * Math.pow(H.getBaseValue(), 3.0)) * BFc
                        * Math.pow(0.002, -2.0) / 12.0;

            } else {

                Fcon = -B.getBaseValue() * fc * (beta1 * beta1 * Math.pow(c, 3.0)
                        - 3.0 * beta1 * beta1 * c * c * E_1
                        + 3.0 * beta1 * beta1 * c * E_1 * E_1
                        - beta1 * beta1 * Math.pow(E_1, 3.0)
                        - 3.0 * beta1 * 0.002 * c * c
                        + 6.0 * beta1 * 0.002 * c * E_1
                        - 3.0 * beta1 * 0.002 * E_1 * E_1
                        - 3.0 * E_1 * 0.002 * 0.002) *
                        Math.pow(0.002, -2.0) / 3.0;

                double BFc = B.getBaseValue() * fc;
                Y = Xi - (c * (12.0 * beta1 * 0.002) * (E_1 * E_1)
                        + (-(6.0 * E_1 * E_1 * 0.002 * 0.002)
                        + beta1 * beta1 * Math.pow(c, 4.0)
                        - 6.0 * beta1 * beta1 * c * c * (E_1 * E_1)
                        + 8.0 * beta1 * beta1 * c * Math.pow(E_1, 3.0)
                        - 3.0 * beta1 * beta1 * Math.pow(E_1, 4.0)
                        - 4.0 * beta1 * 0.002 * Math.pow(c, 3.0))
                        - Math.pow(E_1, 3.0) * (beta1 * 8.0 * 0.002)) * BFc
                        * Math.pow(0.002, -2.0) / 12.0;

            }

            // total sum for all forces
            Fc[l] = Fcon + Ai;

            // moment of the point
            Mn[l] = Fc[l] * H.getBaseValue() / 2.0 - Y;

            // axial force limited to the pure compression capacity
            if (Fc[l] > Fc[0]) {
                // The cap applies to the force only; Mn for this point was already computed from
                // the uncapped force.
                Fc[l] = Fc[0];
            }
        }

        //---------------------------------------------------------------------
        // neutral axis from c2 towards zero, steel strain 0.005 at the last bar
        //---------------------------------------------------------------------
        double stp2 = c2 / 32.0;

        // Runs 31 points, c going from c2 − stp2 down to c2/32. It never reaches zero, so pure
        // tension is set apart at index 64. For c2 ≈ 181.2, stp2 ≈ 5.66 mm.
        for (int m = 33; m < 64; ++m) {

            double c = c2 - (m - 32) * stp2;

            // This works out to 1.4*c - 0.4*L[nC - 1], again the depth where concrete strain is
            // 0.002. It goes to zero or below once the top strain is no more than 0.002.
            double E_1 = L[nC - 1] - 0.007 * (c - L[nC - 1]) / -0.005;

            // The strain gradient runs from −0.005 at the deepest layer to zero at the neutral
            // axis.
            double beta1 = 0.005 / (L[nC - 1] - c);

            double Ai = 0.0;
            double Xi = 0.0;
            for (int j = 0; j < nC; ++j) {

                // Calculating Strains EPSs
                strain[j] = (-0.005 * c + 0.005 * L[j]) / (c - L[nC - 1]);

                // The strain line gives −0.005 at the deepest layer and 0.005·c/(d − c) at the top
                // face; for c = 100 and d = 440 the top strain is about 0.00147.
                stress[j] = strain[j] * 200000.0 / 1.15;

                // As Force calculation
                if (strain[j] < 0.0) {
                    // Zero strain takes the compression branch in this range, giving −fc·N.
                    stress[j] = Math.max(stress[j], -fy) * N[j];
                } else {
                    stress[j] = (Math.min(stress[j], fy) - fc) * N[j];
                }

                Ai = stress[j] + Ai;
                Xi += stress[j] * L[j];
            }

            // concrete force, its moment terms are added to Xi
            double Fcon;
            // A positive E_1 means the top strain exceeds 0.002. The force formula matches the
            // first range's partial-depth case, but its moment term is added into Xi with BFc
            // negated.
            if (E_1 > 0.0) {
                Fcon = -B.getBaseValue() * fc * (beta1 * beta1 * Math.pow(c, 3.0)
                        - 3.0 * beta1 * beta1 * c * c * E_1
                        + 3.0 * beta1 * beta1 * c * E_1 * E_1
                        - beta1 * beta1 * Math.pow(E_1, 3.0)
                        - 3.0 * beta1 * 0.002 * c * c
                        + 6.0 * beta1 * 0.002 * c * E_1
                        - 3.0 * beta1 * 0.002 * E_1 * E_1
                        - 3.0 * E_1 * 0.002 * 0.002) *
                        Math.pow(0.002, -2.0) / 3.0;

                double BFc = -B.getBaseValue() * fc;
                Xi += (c * (12.0 * beta1 * 0.002) * (E_1 * E_1)
                        + (-(6.0 * E_1 * E_1 * 0.002 * 0.002)
                        + beta1 * beta1 * Math.pow(c, 4.0)
                        - 6.0 * beta1 * beta1 * c * c * (E_1 * E_1)
                        + 8.0 * beta1 * beta1 * c * Math.pow(E_1, 3.0)
                        - 3.0 * beta1 * beta1 * Math.pow(E_1, 4.0)
                        - 4.0 * beta1 * 0.002 * Math.pow(c, 3.0))
                        - Math.pow(E_1, 3.0) * (beta1 * 8.0 * 0.002)) * BFc
                        * Math.pow(0.002, -2.0) / 12.0;

            } else if (c > 0.0) {

                // The whole compressed depth is below strain 0.002, so only the strain-dependent
                // part of the integral remains.
                Fcon = -(B.getBaseValue() * fc * beta1 * c * c
                        * (c * beta1 - 0.006) * Math.pow(0.002, -2.0)) / 3.0;

                Xi += (c * beta1 - 0.008) * (-B.getBaseValue() * Math.pow(c, 3.0)
                        * fc * beta1) * Math.pow(0.002, -2.0) / 12.0;
            } else {
                // No compressed concrete is left when c is not positive.
                Fcon = 0.0;
            }

            // total sum for all forces
            Fc[m] = Fcon + Ai;

            // moment of the point
            Mn[m] = Fc[m] * H.getBaseValue() / 2.0 - Xi;
        }

        // pure tension
        Fc[64] = -fy * Nt;
        // All bars are at −fy with no concrete; Nt = 2000 and fy ≈ 434.8 give about −869565 N.
        Mn[64] = 0.0;

        // Moments fill the first 65 slots and forces sit 65 further on, so pts[i] pairs with pts[i
        // + 65].
        for (int i = 0; i < 65; ++i) {
            pts[i] = new Quantity(Mn[i], MeasureUnit.Nmm);
            pts[i + 65] = new Quantity(Fc[i], MeasureUnit.N);
        }
        
        return pts;

    }

}
