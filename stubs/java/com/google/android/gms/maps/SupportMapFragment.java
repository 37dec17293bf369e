// Stand-in for Google Play services' SupportMapFragment: a blank view that describes what the map
// shows (its content description, which the screen reads); getMapAsync hands its
// GoogleMap (which keeps markers, polylines, camera and the my-location flag) to the callback on
// the main looper.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import c.g.a.a.k.c_2;
import c.g.a.a.k.h_2;

public class SupportMapFragment extends Fragment {
    public final c_2 map = new c_2();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext()) {
            @Override
            public CharSequence getContentDescription() {
                return map.describe();
            }
        };
    }

    // getMapAsync
    public void a(final h_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(map));
    }
}
