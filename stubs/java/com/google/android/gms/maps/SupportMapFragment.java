/*
 * Stand-in for Play services' map fragment (over the served class of the same name): the served one
 * loads Google's map renderer from the Play services app, which cannot run under Robolectric. This
 * one shows StandInMapRenderer's plain view and hands its GoogleMap to getMapAsync once the view is
 * made, as the served fragment does once the map is loaded.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> callbacks = new ArrayList<>();
    private StandInMapRenderer renderer;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        renderer = new StandInMapRenderer(inflater.getContext());
        deliver();
        return renderer.view;
    }

    @Override
    public void onDestroyView() {
        renderer = null;
        super.onDestroyView();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callbacks.add(callback);
        deliver();
    }

    private void deliver() {
        if (renderer == null) {
            return;
        }
        final StandInMapRenderer ready = renderer;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OnMapReadyCallback callback : new ArrayList<>(callbacks)) {
                callbacks.remove(callback);
                callback.onMapReady(ready.map);
            }
            ready.idle();
        });
    }
}
