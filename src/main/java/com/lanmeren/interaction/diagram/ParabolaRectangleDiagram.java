/*
 * Computes 65 points of a column's axial force and moment curve. The concrete stress is a uniform
 * alpha2 times fc over gamma times the neutral axis depth, with both factors derived from
 * SettingsFragment.concreteStrength(). Before the sweep, it finds a balanced point and, by
 * bisection, the pure-bending curvature; their force and kuo feed reductionFactor. Point 0 is the
 * reduced squash load. Points 1-32 hold the top fibre at 0.003 as curvature rises, points 33-63
 * hold the outermost bar at -0.005 as curvature falls, and point 64 is pure tension.
 */
package com.lanmeren.interaction.diagram;

import android.content.Context;
import android.graphics.Bitmap;

public final class ParabolaRectangleDiagram extends InteractionDiagram
{
	// capacity reduction factor from the neutral axis parameter and the axial force
	private static double reductionFactor(int inTension, double kuo, double force, double tensionCapacity, double balancedForce)
	{
		// The base factor falls linearly with kuo and is clamped to 0.6-0.8; kuo 0.4 gives 1.19 -
		// 0.433 = 0.757.
		double phi = 1.19D - 13.0D * kuo / 12.0D;
		if(phi < .6D)
			phi = .6D;
		else if(.8D < phi)
			phi = .8D;
		// In tension (inTension 1) the factor climbs from phi at zero force to 0.8 at
		// tensionCapacity; both are negative, so the ratio lies between 0 and 1. In compression it
		// falls from phi at zero force to 0.6 at balancedForce and stays 0.6 above that. With phi
		// 0.757 and force at half of balancedForce, the result is 0.157 x 0.5 + 0.6 = 0.678.
		return inTension == 1 ? phi + (.8D - phi) * (force / tensionCapacity) : force < balancedForce ? (phi - .6D) * (1.0D - force / balancedForce) + .6D : .6D;
	}

	@Override
	public final Quantity[] curvePoints(Quantity width, Quantity length, int columnBars, int tensionBars)
	{
        double[] tensionBarList = gridCoordinates(length, tensionBars);
        double[] tensionBarArea = barAreas(columnBars, tensionBars);
        double totalBarArea=0;
        // Steel area summed over all tensionBars layers; the last entry of gridCoordinates is used
        // throughout as d, the outermost bar depth.
        for(int i=0;i<tensionBars;i++){totalBarArea+=tensionBarArea[i];}
        // alpha1 = 1 - 0.003 fc, clamped to 0.72-0.85: fc 40 gives 0.88, clamped to 0.85, while fc
        // 65 gives 0.805.
        double alpha1 = 1.0D - .003f * SettingsFragment.concreteStrength();
        if(alpha1 < .72f)
            alpha1 = .72f;
        else if(.85f < alpha1)
            alpha1 = .85f;
        // Index 0 is the axial-only point, 1-63 are the swept points and 64 is pure tension.
        double axialForce[]=new double[65];
        double axialMoment[]=new double[65];
    	// Squash load: concrete on the net area (gross minus steel) plus steel at yield, scaled by
    	// 0.45.
    	axialForce[0] = (alpha1 * SettingsFragment.concreteStrength() * (width.getBaseValue() * length.getBaseValue() - totalBarArea) + steelYield() * totalBarArea) * .45f;
    	axialMoment[0] = 0.0D;        	
        // alpha2 (stress level) and gamma (block depth ratio) follow the same pattern with a floor
        // of 0.67; fc 80 gives alpha2 0.76 and gamma 0.81.
        double alpha2 = 1.0D - .003f * SettingsFragment.concreteStrength();
        if(alpha2 < .67f)
            alpha2 = .67f;
        else if(.85f < alpha2)
            alpha2 = .85f;
        double gamma = 1.05f - .003f * SettingsFragment.concreteStrength();
        if(gamma < .67f)
            gamma = .67f;
        else if(.85f < gamma)
            gamma = .85f;
        // Curvature at which the first sweep ends: a strain change of 0.008 (top fibre 0.003,
        // outermost bar -0.005) spread over depth d.
        double maxCurvature = .008f / tensionBarList[tensionBars - 1];
        // 32 equal steps, so at i = 32 the neutral axis sits at 0.375 d and the outermost bar
        // strain is exactly -0.005.
        double u = maxCurvature / 32D;
        double forceInBar[]=new double[tensionBars];
        double strainInBar[]=new double[tensionBars];

        // balanced point: outermost bar at yield
        double[] balancedBarList = gridCoordinates(length, tensionBars);
        double[] balancedBarArea = barAreas(columnBars, tensionBars);
        double balancedAlpha2 = 1.0D - .003f * SettingsFragment.concreteStrength();
        if(balancedAlpha2 < .67f)
            balancedAlpha2 = .67f;
        else if(.85f < balancedAlpha2)
            balancedAlpha2 = .85f;
        double balancedGamma = 1.05f - .003f * SettingsFragment.concreteStrength();
        if(balancedGamma < .67f)
            balancedGamma = .67f;
        else if(.85f < balancedGamma)
            balancedGamma = .85f;
        // Tension strains are negative; fy 500 gives -0.0025.
        double steelYieldStrain = -steelYield() / 200000.0D;
        double balancedForceInBar[] = new double[tensionBars];
        double balancedStrainInBar[] = new double[tensionBars];
        // Strain runs from 0.003 at the top to yield at the outermost bar; with fy 500 the
        // curvature is 0.0055/d and the neutral axis lies at 0.545 d.
        double balancedCurvature = (.003f - steelYieldStrain) / balancedBarList[tensionBars - 1];
        double balancedNeutralAxis = .003f / balancedCurvature;
        // The block depth cannot exceed the section length, so a very deep neutral axis still
        // yields a full-section block.
        double balancedDepth = Math.min(balancedGamma * balancedNeutralAxis, length.getBaseValue());
        double balancedBarForce = 0.0D;
        for(int k = 0; k < tensionBars; k++)
        {
            balancedStrainInBar[k] = (balancedNeutralAxis - balancedBarList[k]) * balancedCurvature;
            balancedForceInBar[k] = balancedStrainInBar[k] * 200000.0D;
            // Tensile stress is capped at -fy. Compressive stress is capped at fy and reduced by
            // alpha2 fc for the concrete the bar displaces.
            if(balancedStrainInBar[k] <= 0.0D)
                balancedForceInBar[k] = Math.max(balancedForceInBar[k], -steelYield()) * balancedBarArea[k];
            else
                balancedForceInBar[k] = (Math.min(balancedForceInBar[k], steelYield()) - SettingsFragment.concreteStrength() * balancedAlpha2) * balancedBarArea[k];
            balancedBarForce += balancedForceInBar[k];
        }
        double balancedForce = balancedAlpha2 * SettingsFragment.concreteStrength() * (width.getBaseValue() * balancedDepth) + balancedBarForce;
        // Negative: every bar yielding in tension.
        double tensionCapacity = -totalBarArea * steelYield();

        // bisection for the curvature of the pure bending point
        double[] bendingBarList = gridCoordinates(length, tensionBars);
        double[] bendingBarArea = barAreas(columnBars, tensionBars);
        // At the lower bound the neutral axis lies at 0.003 x 200000 x d / fy, which is 1.2 d for
        // fy 500, so the section is fully compressed; the upper bound, 20 times larger, puts it at
        // 0.06 d.
        double lowerCurvature = steelYield() / 200000.0D / bendingBarList[tensionBars - 1];
        double upperCurvature = 20.0D * lowerCurvature;
        double bendingForceInBar[] = new double[tensionBars];
        double bendingStrainInBar[] = new double[tensionBars];
        double bendingAlpha2 = 1.0D - .003f * SettingsFragment.concreteStrength();
        if(bendingAlpha2 < .67f)
            bendingAlpha2 = .67f;
        else if(.85f < bendingAlpha2)
            bendingAlpha2 = .85f;
        double bendingGamma = 1.05f - .003f * SettingsFragment.concreteStrength();
        if(bendingGamma < .67f)
            bendingGamma = .67f;
        else if(.85f < bendingGamma)
            bendingGamma = .85f;
        double curvature;
        double netForce;
        do {
            curvature = (lowerCurvature + upperCurvature) / 2.0D;
            double neutralAxisDepth = .003f / curvature;
            double compressionDepth = Math.min(bendingGamma * neutralAxisDepth, length.getBaseValue());
            double barForce = 0.0D;
            for(int k = 0; k < tensionBars; k++)
            {
                bendingStrainInBar[k] = (neutralAxisDepth - bendingBarList[k]) * curvature;
                bendingForceInBar[k] = bendingStrainInBar[k] * 200000.0D;
                if(bendingStrainInBar[k] <= 0.0D)
                    bendingForceInBar[k] = Math.max(bendingForceInBar[k], -steelYield()) * bendingBarArea[k];
                else
                    bendingForceInBar[k] = (Math.min(bendingForceInBar[k], steelYield()) - SettingsFragment.concreteStrength() * bendingAlpha2) * bendingBarArea[k];
                barForce += bendingForceInBar[k];
            }
            netForce = barForce + SettingsFragment.concreteStrength() * bendingAlpha2 * (compressionDepth * width.getBaseValue());
            // A positive net force means too much compression, so curvature must rise and the
            // lower bound moves up.
            if(netForce > 0.0D)
                lowerCurvature = curvature;
            else
                upperCurvature = curvature;
            // With too little steel to balance the concrete at upperCurvature, the bracket closes on
            // that bound instead.
        } while(Math.abs(netForce) > 5.0D && upperCurvature - lowerCurvature > 1E-9D * upperCurvature);
        // kuo is the neutral axis depth over d at zero axial force; it sets the base factor in
        // reductionFactor for every swept point.
        double kuo = .003f / curvature / bendingBarList[tensionBars - 1];

        for(int i = 1; i < 33; i++)
        {
            double aRc = i * u;
            double neutralAxisDepth = .003f / aRc;
            double compressionDepth = Math.min(gamma * neutralAxisDepth, length.getBaseValue());
            double currentAxialCapacity = 0d;
            double currentMoment = 0d;
            for(int k = 0; k < tensionBars; k++)
            {
                strainInBar[k] = (neutralAxisDepth - tensionBarList[k]) * aRc;
                forceInBar[k] = strainInBar[k] * 200000.0D;
                if(strainInBar[k] <= 0.0D)
                    forceInBar[k] = Math.max(forceInBar[k], -steelYield()) * tensionBarArea[k];
                else
                    forceInBar[k] = (Math.min(forceInBar[k], steelYield()) - SettingsFragment.concreteStrength() * alpha2) * tensionBarArea[k];
                currentAxialCapacity += forceInBar[k];
                // The sum of F times y is kept so the moment can be taken about mid-depth: sum F
                // (L/2 - y) = sum F x L/2 - sum F y.
                currentMoment = forceInBar[k] * tensionBarList[k] + currentMoment;
            }
            double concreteForce = width.getBaseValue() * compressionDepth * (SettingsFragment.concreteStrength() * alpha2);
            // In this sweep the compression branch is always used, whatever the sign of the force.
            double phi = reductionFactor(0, kuo, concreteForce + currentAxialCapacity, tensionCapacity, balancedForce);
            axialForce[i] = (concreteForce + currentAxialCapacity) * phi;
            // The block resultant acts at a/2 from the top, so its lever arm about mid-depth is (L
            // - a)/2.
            double concreteMoment = concreteForce * (length.getBaseValue() - compressionDepth) / 2D;
            axialMoment[i] = phi * (currentAxialCapacity * length.getBaseValue() / 2D + concreteMoment - currentMoment);
            // Capped at point 0, so no swept point exceeds the reduced squash load.
            if(axialForce[i] > axialForce[0])
                axialForce[i] = axialForce[0];
        }

        double step = maxCurvature / 32D;
        for(int i = 33; i < 64; i++)					//strain in the outermost bar held at the tension limit
		{
            // Curvature falls from 31/32 of maxCurvature at i = 33 to 1/32 at i = 63.
            double aRc = maxCurvature - (i - 32) * step;
            double neutralAxisDepth = tensionBarList[tensionBars - 1] - .005f / aRc;
            // The neutral axis can rise above the top fibre: at i = 63 it is d - 20 d = -19 d, so
            // the block depth is floored at zero.
            double compressionDepth = Math.max(gamma * neutralAxisDepth, 0.0D);
            double currentAxialCapacity = 0d;
            double currentMoment = 0d;
			for(int k = 0; k < tensionBars; k++)					//strain in each bar
			{
              strainInBar[k] = (neutralAxisDepth - tensionBarList[k]) * aRc;
              forceInBar[k] = strainInBar[k] * 200000.0D;
              if(strainInBar[k] <= 0.0D)									   //if strain in bar <=0
            	  forceInBar[k] = Math.max(forceInBar[k], -steelYield()) * tensionBarArea[k];
              else
            	  forceInBar[k] = (Math.min(forceInBar[k], steelYield()) - SettingsFragment.concreteStrength() * alpha2) * tensionBarArea[k];
              currentAxialCapacity += forceInBar[k];																   //sum of forces
              currentMoment = forceInBar[k] * tensionBarList[k] + currentMoment;  
			}																								
            double concreteForce = width.getBaseValue() * compressionDepth * (SettingsFragment.concreteStrength() * alpha2);
            double phi;
            // A net tensile force picks the tension branch, which rises toward 0.8 at
            // tensionCapacity.
            if(concreteForce + currentAxialCapacity < 0.0D)
                phi = reductionFactor(1, kuo, concreteForce + currentAxialCapacity, tensionCapacity, balancedForce);
            else
                phi = reductionFactor(0, kuo, concreteForce + currentAxialCapacity, tensionCapacity, balancedForce);
            axialForce[i] = (concreteForce + currentAxialCapacity) * phi;
            double concreteMoment = concreteForce * (length.getBaseValue() - compressionDepth) / 2D;
            axialMoment[i] = phi * (currentAxialCapacity * length.getBaseValue() / 2D + concreteMoment - currentMoment);
        }

		// Pure tension, using the 0.8 factor that the tension branch reaches at tensionCapacity.
		axialForce[64] = .8f * tensionCapacity;
		axialMoment[64] = 0;
	
        // Moments fill indices 0-64 in Nmm and forces fill 65-129 in N, so each pair is 65 apart.
        Quantity[] axialMomentQuantity=new Quantity[(64+1)*2];
        for(int i=0;i<64+1;i++){
        	axialMomentQuantity[i]=new Quantity(axialMoment[i], MeasureUnit.Nmm);
        	axialMomentQuantity[i+64+1]=new Quantity(axialForce[i], MeasureUnit.N);
        }
        
        return axialMomentQuantity;

	}

	
public ParabolaRectangleDiagram(Context context, String title, Bitmap bitmap, int fontSize,
			Quantity cover, Quantity width, Quantity depth, Quantity barDiameter,
			int nb, int nh,
			Quantity fcPrime, Quantity fyPrime) {
		super(context, title, bitmap, fontSize, cover, width, depth, barDiameter,
				nb, nh, fcPrime, fyPrime);
	}



}
