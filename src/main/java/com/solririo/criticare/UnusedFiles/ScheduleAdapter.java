/*
 * Shows a fixed number of schedule rows. Each row's arrow expands or collapses a nested list of
 * InnerAdapter rows. Each expand gives the nested list a layout manager and adapter; a collapse
 * only hides it. The activity passed to the constructor is the context for the nested lists.
 */
package com.solririo.criticare.UnusedFiles;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.solririo.criticare.R;

import java.util.ArrayList;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder> {

    Context context;
    private ArrayList<String> data;

    private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.8F);

    /**
     * Empty list handed to every nested adapter as its data.
     */
    ArrayList<String> arrayList =new ArrayList<>();


    public ScheduleAdapter(FragmentActivity activity, ArrayList<String> data) {
        this.context=activity;

        this.data=data;
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.schedule_item_layout,viewGroup,false);
        return new ScheduleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ScheduleViewHolder holder, int position) {

        // Set again on each bind because holders are reused; holder is final so the listener can
        // reach its views.
        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(buttonClick);

                // Toggle the inner list, filling it when it is shown
                if (holder.recyclerView.getVisibility()==View.GONE)
                {
                    holder.recyclerView.setVisibility(View.VISIBLE);
                    LinearLayoutManager linearLayoutManager =new LinearLayoutManager(context);
                    holder.recyclerView.setLayoutManager(linearLayoutManager);

                    // The cast holds because the constructor only accepts a FragmentActivity. Each
                    // expand builds a new layout manager and adapter, so expanding twice replaces
                    // the first pair.
                    holder.recyclerView.setAdapter(new InnerAdapter((FragmentActivity) context,arrayList));
                }
                 else {
                     holder.recyclerView.setVisibility(View.GONE);
                 }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Always two rows, whatever the data list holds.
        return 2;
    }

    public class ScheduleViewHolder extends  RecyclerView.ViewHolder{
        RecyclerView recyclerView;
        ImageView click;

        public ScheduleViewHolder(View v) {
            super(v);
            recyclerView=(RecyclerView)v.findViewById(R.id.inner_recycler_view);
            click=(ImageView)v.findViewById(R.id.click_arrow_button);
        }
    }


}
