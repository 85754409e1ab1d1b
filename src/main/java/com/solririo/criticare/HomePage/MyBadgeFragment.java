/*
 * Shows the logged-in delegate's badge. It reads DELEGATE_ID from SharedPref, posts it to the
 * MyBadge call, and fills the name, the id and a circular picture from the BadgeDetails object of
 * the answer. A blocking progress dialog covers the request and is dismissed in both callbacks.
 * The request is sent each time the view is created, so rebuilding the view fetches the badge
 * again.
 */
package com.solririo.criticare.HomePage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.solririo.criticare.ChangePassword.ChangePassword;
import com.solririo.criticare.R;
import com.solririo.criticare.Retrofit.APIList;
import com.solririo.criticare.Retrofit.ApiInterface;
import com.solririo.criticare.Utilities.CustomProgressDialog;
import com.solririo.criticare.Utilities.SharedPref;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The delegate's badge: full name, delegate id and picture, fetched for the stored DELEGATE_ID,
 * and a button to change the password.
 */
public class MyBadgeFragment extends Fragment {

    private TextView badge_name, badge_id;
    private CircleImageView badge_profile;
    private Button change_password;
    private CustomProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_badge, container, false);

        badge_name = (TextView) view.findViewById(R.id.badge_name);
        badge_id = (TextView) view.findViewById(R.id.badge_id);
        badge_profile = (CircleImageView) view.findViewById(R.id.badge_profile);
        change_password = (Button) view.findViewById(R.id.badge_change_password);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ChangePassword.class));
            }
        });

        // Quote marks are stripped as on the home tab. With no stored id, an empty id is sent.
        String delegateID = SharedPref.getSharedPreferenceForString(getActivity(), "DELEGATE_ID").replaceAll("\"", "");
        progressDialog = new CustomProgressDialog(getActivity(), R.drawable.progress);
        progressDialog.show();
        // Not cancelable, so Back cannot close the dialog; only the two callbacks close it.
        progressDialog.setCancelable(false);

        ApiInterface apiInterface = APIList.getApClient().create(ApiInterface.class);
        apiInterface.MY_BADGE_MODEL_CALL(delegateID).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Dismissed first, so the dialog closes on every path, including the early return
                // below.
                progressDialog.dismiss();
                // The tab may have been left while the request ran.
                if (getActivity() == null) {
                    return;
                }
                // A successful HTTP status is not enough on its own: the body must also carry
                // BadgeDetails, or the user sees Response Failure.
                if (response.isSuccessful() && response.body().has("BadgeDetails")) {
                    JsonObject details = response.body().getAsJsonObject("BadgeDetails");
                    // The id is read once and used both for the label and for the picture path.
                    // For example, DelegateID 7 and ProfilePic p.png load profile_pic/7/p.png.
                    String id = details.get("DelegateID").getAsString();
                    badge_name.setText(details.get("FullName").getAsString());
                    badge_id.setText(id);
                    // Glide gets the application context, and the same drawable serves as both the
                    // placeholder and the error image.
                    Glide.with(getActivity().getApplicationContext())
                            .setDefaultRequestOptions(new RequestOptions()
                                    .placeholder(R.drawable.circular_profile)
                                    .error(R.drawable.circular_profile))
                            .load(Uri.parse("http://conference.example/delegateUploads/profile_pic/" + id + "/" + details.get("ProfilePic").getAsString()))
                            .into(badge_profile);
                } else {
                    Toast.makeText(getActivity(), "Response Failure", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                // Skipped when the fragment is no longer attached, since there is then no activity
                // to show the toast in.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Response Failure", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
