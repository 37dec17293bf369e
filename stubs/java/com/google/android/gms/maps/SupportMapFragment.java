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

public class SupportMapFragment extends Fragment {
    public final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext()) {
            @Override
            public CharSequence getContentDescription() {
                return map.describe();
            }
        };
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
