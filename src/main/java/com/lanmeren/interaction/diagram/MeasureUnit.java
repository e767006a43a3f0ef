package com.lanmeren.interaction.diagram;

/**
 * The units that a Quantity can carry; Quantity converts between those of the same kind.
 */
public enum MeasureUnit {
    // Length
    mm, in, m, ft,
    // Force
    N, kN, lbf, kip,
    // Stress
    MPa, kPa, ksi, psi, psf,
    // Moment
    Nmm, Nm, kNm, kipft,
    // Area
    mm2, in2,
    // Force per length
    kPa_per_mm, ksf_per_in, kN_per_m, kip_per_ft, N_per_m, lbf_per_ft,
    // Density
    kN_per_m3, pcf
}
