/*
 * A fragment that shows the fragment_collab layout, with no logic of its own beyond holding the
 * inflated view in root.
 */
package com.brinovo.covid_19.home.ui.collab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brinovo.covid_19.R;

public class FragmentCollab extends Fragment {
    View root;

    public FragmentCollab() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        root =  inflater.inflate(R.layout.fragment_collab, container, false);

        return root;
    }
}
