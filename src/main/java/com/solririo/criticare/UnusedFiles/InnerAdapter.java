/*
 * Fills a nested list with a fixed number of rows, each holding a spinner with a fixed set of
 * labels. ScheduleAdapter creates this adapter when one of its rows expands.
 */
package com.solririo.criticare.UnusedFiles;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.solririo.criticare.R;

import java.util.ArrayList;

public class InnerAdapter extends RecyclerView.Adapter<InnerAdapter.InnerViewHolder> {


    Context context;
    ArrayList<String> data;

    public InnerAdapter(FragmentActivity activity, ArrayList<String> data) {
        this.context=activity;

        this.data=data;
    }
    @Override
    public InnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inner_recycler_item_layout,parent,false);
        return new InnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InnerViewHolder holder, int position) {

        // Four entries, the first blank, shown through the support library's simple dropdown item
        // layout.
        String[] items =new String[]{"","Session Details","Poll","Q&A"};
        // A new array adapter is built on each bind, so every row gets its own adapter over the
        // same entries.
        ArrayAdapter<String> arrayAdapter=new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item,items);
      holder.dropdown.setAdapter(arrayAdapter);
    }

    @Override
    public int getItemCount() {
        // Always two rows, regardless of the data list given.
        return 2;
    }

    public class InnerViewHolder extends  RecyclerView.ViewHolder{
        Spinner dropdown;

        public InnerViewHolder(View itemView) {
            super(itemView);
            dropdown=(Spinner)itemView.findViewById(R.id.spinner);
        }
    }
}
