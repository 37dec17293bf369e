// Stand-in for Google Play services' SupportMapFragment: a fragment holding one GoogleMap (c_2),
// handed to getMapAsync's callback on the main looper.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import c.g.a.a.k.c_2;
import c.g.a.a.k.h_2;

public class SupportMapFragment extends Fragment {
    public final c_2 map = new c_2();

    // getMapAsync
    public void a(final h_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(map));
    }
}
