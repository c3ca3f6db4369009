/*
 * Inflates the fragment_flexoes layout as this fragment's view, passing false so the fragment
 * manager, not the inflater, attaches it; MainActivity adds it to R.id.layout.
 */
package br.skins.exercicios;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.support.v4.app.Fragment {

    public Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flexoes, container, false);
    }
}
