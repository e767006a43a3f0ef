/*
 * Fills the same 65-point force and moment layout as the parabola version. Here concrete is a
 * uniform 0.85 fc block over beta1 times the neutral axis depth. Point 0 is 0.52 times the squash
 * load. Points 1-32 hold the top fibre at ultimateStrain as curvature rises, with phi taken from
 * the outermost bar strain. Points 33-63 step curvature back down with that bar at
 * tensionStrainLimit and phi at 0.9, and point 64 is pure tension. The second loop starts from the
 * curvature the first leaves, so the two must run in this order.
 */
package com.lanmeren.interaction.diagram;

import android.content.Context;
import android.graphics.Bitmap;

public final class RectangularBlockDiagram extends InteractionDiagram
{
	@Override
	public final Quantity[] curvePoints(Quantity width, Quantity length, int columnBars, int tensionBars)	{
        double[] tensionBarList = gridCoordinates(length, tensionBars);
        double[] tensionBarArea = barAreas(columnBars, tensionBars);
        double totalBarArea=0;
        for(int i=0;i<tensionBars;i++){totalBarArea+=tensionBarArea[i];}
        double beta1;
        // beta1 is reduced above 27.6 MPa and kept at 0.65 or more
        if(SettingsFragment.concreteStrength() <= 27.6D)
            beta1 = .85D;
        else if(.85D - .05D * (SettingsFragment.concreteStrength() - 27.6D) / 6.895D <= .65D)
            beta1 = .65D;
        else
            beta1 = .85D - .05D * (SettingsFragment.concreteStrength() - 27.6D) / 6.895D;
        
        double axialCompression[] = new double[65];
        double axialForce[] = new double[65];
        double concreteForceY[] = new double[65];
        double axialMoment[] = new double[65];
        // Squash load: 0.85 fc on the net concrete area plus all steel at yield.
        axialCompression[0] = .85D * SettingsFragment.concreteStrength() * (width.getBaseValue() * length.getBaseValue() - totalBarArea) + steelYield() * totalBarArea;
        concreteForceY[0] = 0d;
        axialForce[0] = .52D * axialCompression[0];
        axialMoment[0] = 0d;
        // curvature step so that 32 steps reach the tension strain limit in the outermost bar
        double u = ((ultimateStrain - tensionStrainLimit) / tensionBarList[tensionBars - 1]) / 32D;
        double forceInBar[]=new double[tensionBars];
        double strainInBar[]=new double[tensionBars];
        double curvature = 0d;
        for(int i = 1; i < 33; i++) {
            curvature = i * u;
            double neutralAxisDepth = ultimateStrain / curvature;
            double compressionDepth = Math.min(beta1 * neutralAxisDepth, length.getBaseValue());
            double sumFs = 0d;
            double sumFy = 0d;
        	for(int j = 0; j < tensionBars; j++){
        		strainInBar[j] = (neutralAxisDepth - tensionBarList[j]) * curvature;
        		forceInBar[j] = strainInBar[j] * steelModulus;        		
        		if(strainInBar[j] <= 0d)
        			forceInBar[j] = Math.max(forceInBar[j], -steelYield()) * tensionBarArea[j];
        		else
        			forceInBar[j] = (Math.min(forceInBar[j], steelYield()) - .85D * SettingsFragment.concreteStrength()) * tensionBarArea[j];
        		sumFs += forceInBar[j];
        		sumFy = forceInBar[j] * tensionBarList[j] + sumFy;
        	}
        	// Resultant of the uniform block; bar areas inside it were already offset by the 0.85
        	// fc deduction above.
        	double concreteForce = width.getBaseValue() * compressionDepth * (.85D * SettingsFragment.concreteStrength());
        	double compressionStrainLimit = ultimateStrain;
        	double extremeBarStrain = strainInBar[tensionBars - 1];
        	double phi;
        	if(compressionStrainLimit == ultimateStrain) {
        		// If the outermost bar strain is less tensile than yield, phi is 0.65. Otherwise
        		// it rises linearly to 0.9 at tensionStrainLimit. With yieldStrain -0.0025 the
        		// slope is 0.25 / 0.0025 = 100, so strain -0.004 gives 100 x 0.0015 + 0.65 = 0.80.
        		if(extremeBarStrain > yieldStrain)
        			phi = .65D;
        		else
        			phi = .25D / (yieldStrain - tensionStrainLimit) * (yieldStrain - extremeBarStrain) + .65D;
        	} else
        		phi = .9D;

        	axialForce[i] = (concreteForce + sumFs) * phi;
        	// Capped at point 0, the reduced squash load.
        	if(axialForce[0] < axialForce[i])
        		axialForce[i] = axialForce[0];
        	double concreteForceMoment = concreteForce * (length.getBaseValue() - compressionDepth) / 2D;
        	// Moment about mid-depth: sum F x L/2 - sum F y for the steel, plus the block force at
        	// lever arm (L - a)/2.
        	axialMoment[i] = phi * (sumFs * length.getBaseValue() / 2D + concreteForceMoment - sumFy);
		}

        for(int i = 33; i < 64; i++)					//strain in the outermost bar held at the tension limit
		{
			// Continues from the 32u left by the first loop, so i = 33 uses 31u and i = 63 uses u.
			curvature -= u;
			// Places the neutral axis so the outermost bar strain equals tensionStrainLimit. At
			// curvature u it is d - 20 d = -19 d, hence the zero floor on the block depth.
			double neutralAxisDepth = tensionBarList[tensionBars-1] + tensionStrainLimit / curvature;
			double compressionDepth = Math.max(beta1 * neutralAxisDepth, 0.0D);
			double sumFs = 0.0D;
			double sumFy = 0.0D;
        	for(int j = 0; j < tensionBars; j++)					//strain in each bar
        	{
              strainInBar[j] = (neutralAxisDepth - tensionBarList[j]) * curvature;
              forceInBar[j] = strainInBar[j] * steelModulus;
              if(strainInBar[j] <= 0.0D)
                  forceInBar[j] = Math.max(forceInBar[j], -steelYield()) * tensionBarArea[j];
              else
                  forceInBar[j] = (Math.min(forceInBar[j], steelYield()) - .85f * SettingsFragment.concreteStrength()) * tensionBarArea[j];
              sumFs += forceInBar[j];																   //sum of forces
              sumFy += forceInBar[j] * tensionBarList[j];  
          }																								
        	double concreteForce = .85f * SettingsFragment.concreteStrength() * (width.getBaseValue() * compressionDepth);
        	axialForce[i] = .9f * (concreteForce + sumFs);		 // Cc + Ts
        	double concreteForceMoment = concreteForce * (length.getBaseValue() - compressionDepth) / 2D;
        	axialMoment[i] = (sumFs * length.getBaseValue() / 2D + concreteForceMoment - sumFy) * .9f;
        }        
        
        
        // Pure tension: all steel at yield in tension, scaled by 0.9.
        axialForce[64] = -.9f * steelYield() * totalBarArea;
        axialMoment[64] = 0.0D;
        
        Quantity[] axialMomentQuantity=new Quantity[(64+1)*2];
        for(int i=0;i<64+1;i++){
        	axialMomentQuantity[i]=new Quantity(axialMoment[i], MeasureUnit.Nmm);
        	axialMomentQuantity[i+64+1]=new Quantity(axialForce[i], MeasureUnit.N);
        }
        
        return axialMomentQuantity;

	}
	double steelModulus=200D*1000;
	double ultimateStrain=0.003f;
	double tensionStrainLimit=-0.005f;
	/**
	 * Negative, like all tensile strains here; set in the constructor.
	 */
	double yieldStrain;
public RectangularBlockDiagram(Context context, String title, Bitmap bitmap, int fontSize,
			Quantity cover, Quantity width, Quantity depth, Quantity barDiameter,
			int nb, int nh,
			Quantity fcPrime, Quantity fyPrime) {
		super(context, title, bitmap, fontSize, cover, width, depth, barDiameter,
				nb, nh, fcPrime, fyPrime);
		// Field initialisers run before this line, so steelModulus is already 200000; fy 500 gives
		// -0.0025.
		yieldStrain = -fyPrime.getBaseValue()/steelModulus;
	}

}
