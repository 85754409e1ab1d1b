/*
 * Gives a RecyclerView a fixed number of identical rows. Tapping a row's clickable area briefly
 * fades it and starts a detail screen. The context kept by the constructor is the one used to
 * start that screen.
 */
package com.solririo.criticare.UnusedFiles;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.solririo.criticare.R;

import java.util.ArrayList;

public class AbstractAdapter extends RecyclerView.Adapter<AbstractAdapter.AbstractViewHolder> {
    Context context;
    ArrayList<String> data;

    /**
     * Shared by every row; it fades a view from full opacity to 80%.
     */
    private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.8F);



    public AbstractAdapter(FragmentActivity activity, ArrayList<String> data)
    {
        // Kept as the context for starting screens from row clicks.
        this.context=activity;

        this.data=data;
    }
    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.abstract_item_layout,parent,false);
        return new AbstractViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, final int position) {
        // Holders are reused, so the listener is set on each bind and replaces the one left from
        // the row the holder showed before.
        holder.onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("inside","clicked");
                view.startAnimation(buttonClick);
                Intent intent =new Intent(context,DetailAbstractFragment.class);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Fixed count: the list shows four rows, whatever the list passed in holds.
        return 4;
    }

    public class AbstractViewHolder extends  RecyclerView.ViewHolder{

        LinearLayout onclick;
        public AbstractViewHolder(View itemView) {
            super(itemView);
            // The click area is found once here and reused on every bind.
            onclick=(LinearLayout)itemView.findViewById(R.id.click_layout);
        }
    }
}
