/*
 * Shows a vertical list backed by AbstractAdapter. The recycler view and its layout manager are
 * set up in onCreateView. The adapter is attached in onStart, which runs after that, so the
 * recycler view already exists.
 */
package com.solririo.criticare.UnusedFiles;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solririo.criticare.R;

import java.util.ArrayList;

public class AbstractFragment extends Fragment {

    RecyclerView recyclerView;
   /**
    * Passed to the adapter as its data; nothing in this fragment adds items to it.
    */
   ArrayList<String> arrayList =new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.abstract_fragment,container,false);

        recyclerView=(RecyclerView)view.findViewById(R.id.abstract_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);




        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // A new adapter is made on every start, so returning to the fragment rebuilds the rows.
        AbstractAdapter abstractAdapter= new AbstractAdapter(getActivity(),arrayList);
        recyclerView.setAdapter(abstractAdapter);
    }
}
