/*
 * Binds a list of FacultyArray entries to faculty_item rows in a RecyclerView, showing each
 * entry's full name and loading its picture with Glide. The picture comes from the entry's local
 * Uri when one is set, and otherwise from a server path built from the delegate id and the picture
 * name.
 */
package com.solririo.criticare.Faculty;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solririo.criticare.Faculty.Model.FacultyArray;
import com.solririo.criticare.R;

import java.util.ArrayList;

/**
 * Shows each faculty entry's full name and picture: the downloaded copy where there is one, else
 * the picture on the server.
 */
public class FacultyAdapter extends RecyclerView.Adapter<FacultyAdapter.FacultyViewHolder> {
    Context context;
    /**
     * The list is held by reference and not copied, so changes to it show only after the adapter
     * is notified.
     */
    ArrayList<FacultyArray> data;

    public FacultyAdapter(Context activity, ArrayList<FacultyArray> data) {
        this.context = activity;
        this.data = data;
    }

    @Override
    public FacultyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.faculty_item, parent, false);
        return new FacultyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FacultyViewHolder holder, int position) {
        FacultyArray faculty = data.get(position);
        holder.name.setText(faculty.getFName() + " " + faculty.getLName());
        // Example: delegate id 42 and picture p.png give the path profile_pic/42/p.png. A Uri that
        // has been set, such as a downloaded file, takes the place of that path.
        Uri picture = faculty.getUri() != null ? faculty.getUri()
                : Uri.parse("http://medportal.example/delegateUploads/profile_pic/" + faculty.getDelegateID() + "/" + faculty.getProfilePic());
        // The application context keeps the Glide request from being tied to one activity's
        // lifecycle. The same circular drawable is shown while the picture loads and again if the
        // load fails.
        Glide.with(context.getApplicationContext())
                .setDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.circular_profile)
                        .error(R.drawable.circular_profile))
                .load(picture)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class FacultyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView image;

        public FacultyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.faculty_name);
            image = (ImageView) itemView.findViewById(R.id.faculty_image);
        }
    }
}
