// Stand-in for com.b.a.b.DisplayImageOptions, an obfuscated copy of Universal-Image-Loader's
// display options that Cl_HealthDoctorTeamActivity imports. It only carries the real UIL
// options; the builder is com.b.a.b.f.
package com.b.a.b;

public class DisplayImageOptions {
    final com.nostra13.universalimageloader.core.DisplayImageOptions real;

    DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions real) {
        this.real = real;
    }

    public com.nostra13.universalimageloader.core.DisplayImageOptions toUil() {
        return real;
    }
}
