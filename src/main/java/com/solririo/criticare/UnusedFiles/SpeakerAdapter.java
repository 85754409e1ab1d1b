/*
 * Shows a fixed number of speaker rows. Each row's "more" icon shows or hides an extra section of
 * that row. The only state is that section's visibility, read from the view itself on each tap.
 */
package com.solririo.criticare.UnusedFiles;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solririo.criticare.R;

import java.util.ArrayList;

public class SpeakerAdapter  extends RecyclerView.Adapter<SpeakerAdapter.SpeakerViewHolder>
{
    Context context;
    private ArrayList<String> data;



    public SpeakerAdapter(FragmentActivity activity, ArrayList<String> data) {
        this.context=activity;

        this.data=data;
    }

    @Override
    public SpeakerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.speakers_item_layout,viewGroup,false);
        return new SpeakerViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final SpeakerViewHolder holder, int position) {

        // Replaced on each bind; holder is final so the listener can reach the row's views.
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A section set to INVISIBLE matches neither branch, so taps leave it as it is.
                if (holder.expand_layout.getVisibility()==View.GONE)
                {
                    holder.expand_layout.setVisibility(View.VISIBLE);
                }
                else if (holder.expand_layout.getVisibility()==View.VISIBLE)
                {
                    holder.expand_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always five rows, whatever the data list holds.
        return 5;
    }

    public class SpeakerViewHolder extends  RecyclerView.ViewHolder{

        LinearLayout expand_layout;
        ImageView more;
        public SpeakerViewHolder(View v) {
            super(v);
            more=(ImageView)v.findViewById(R.id.more_icon);
            // Both views are looked up once per holder and reused across binds.
            expand_layout=(LinearLayout)v.findViewById(R.id.expand);
        }
    }
}
