/*
 * Supplies the fragment_video layout as this fragment's view, inflated without attaching to the
 * container because the fragment manager attaches it; MainActivity places it in R.id.layout2.
 */
package br.skins.exercicios;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

public class FragmentVideo extends android.support.v4.app.Fragment {

    private AdView mAdView;

    public FragmentVideo() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }
}
