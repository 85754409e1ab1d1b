/*
 * Shows the faculty list fetched from the server for the "National" category in a two-column grid,
 * above six collapsible header sections. onCreate builds the Retrofit service, sets up the grid
 * and starts the fetch before it binds the header views and attaches their toggle listeners. The
 * fetch shows a progress dialog that the user cannot cancel, then parses the JSON reply. Code "1"
 * fills a FacultyAdapter, and code "2" swaps the grid for a placeholder text. Each header's open
 * or closed state lives only in its own String flag field, so it starts closed again whenever the
 * activity is recreated.
 */
package com.solririo.criticare.Faculty;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solririo.criticare.Faculty.Model.FacultyArray;
import com.solririo.criticare.R;
import com.solririo.criticare.Retrofit.APIList;
import com.solririo.criticare.Retrofit.ApiInterface;
import com.solririo.criticare.Utilities.CustomProgressDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class National extends AppCompatActivity {
    CustomProgressDialog progressDialog;
    ApiInterface apiInterface;
    RecyclerView recyler_view;
    FacultyAdapter facultyAdapter;
    /**
     * text_to_be_announced is shown, and the grid hidden, only when the server answers with code
     * "2".
     */
    TextView back_button,text_to_be_announced;
    // Expanded/collapsed state of each section header: "1" collapsed, "2" expanded
    String flag = "1", isa_flag = "1", ics_flag = "1", isg_flag = "1", csccm_flag = "1", asi_flag = "1";
    /**
     * Clickable header rows, one per section, each paired with an up/down arrow pair and one or
     * two detail texts below.
     */
    LinearLayout api_text_click,isa_text_click,ics_text_click,isg_click,csccm_click,asi_click;
    ImageView up_arr,down_arr,isa_up_arr,isa_down_arr,ics_up_arr,ics_down_arr,isg_up_arr,isg_down_arr,csccm_up_arr,csccm_down_arr,asi_up_arr,asi_down_arr;
    TextView api1_text,api2_text,isa1_text,isa2_text,ics1_text,ics2_text,isg1_text,isg2_text,csccm1_text,asi1_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.national);

        progressDialog = new CustomProgressDialog(this, R.drawable.progress);
        // The service is created once per activity and reused by getNationalFacultyList.
        apiInterface = APIList.getApClient().create(ApiInterface.class);
        recyler_view = (RecyclerView) findViewById(R.id.recyler_view);

        // Two columns, so faculty cards fill the grid left to right, two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyler_view.setLayoutManager(gridLayoutManager);

        recyler_view.setItemAnimator(new DefaultItemAnimator());

        back_button = (TextView) findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        text_to_be_announced =(TextView) findViewById(R.id.text_to_be_announced);

        // The request is asynchronous, so the rest of onCreate runs before any reply arrives. The
        // callback only touches recyler_view, text_to_be_announced and progressDialog, and all of
        // them are assigned above this call, so it must stay after them.
        getNationalFacultyList();

        up_arr = (ImageView)findViewById(R.id.up_arr);
        down_arr =(ImageView)findViewById(R.id.down_arr);
        isa_down_arr =(ImageView)findViewById(R.id.isa_down_arr);
        isa_up_arr =(ImageView)findViewById(R.id.isa_up_arr);
        ics_down_arr =(ImageView)findViewById(R.id.ics_down_arr);
        ics_up_arr =(ImageView)findViewById(R.id.ics_up_arr);
        isg_down_arr =(ImageView)findViewById(R.id.isg_down_arr);
        isg_up_arr =(ImageView)findViewById(R.id.isg_up_arr);
        csccm_down_arr =(ImageView)findViewById(R.id.csccm_down_arr);
        csccm_up_arr =(ImageView)findViewById(R.id.csccm_up_arr);
        asi_down_arr =(ImageView)findViewById(R.id.asi_down_arr);
        asi_up_arr =(ImageView)findViewById(R.id.asi_up_arr);
        isa1_text =(TextView)findViewById(R.id.isa1);
        isa2_text =(TextView)findViewById(R.id.isa2);
        ics1_text =(TextView)findViewById(R.id.ics1);
        ics2_text =(TextView)findViewById(R.id.ics2);
        isg1_text =(TextView)findViewById(R.id.isg1);
        isg2_text =(TextView)findViewById(R.id.isg2);
        api1_text =(TextView)findViewById(R.id.api1);
        api2_text =(TextView)findViewById(R.id.api2);
        csccm1_text =(TextView)findViewById(R.id.csccm1);
        asi1_text =(TextView)findViewById(R.id.asi1);
        api_text_click = (LinearLayout)findViewById(R.id.api_click);
        isa_text_click = (LinearLayout)findViewById(R.id.isa_click);
        ics_text_click = (LinearLayout)findViewById(R.id.ics_click);
        isg_click = (LinearLayout)findViewById(R.id.isg_click);
        csccm_click = (LinearLayout)findViewById(R.id.csccm_click);
        asi_click = (LinearLayout)findViewById(R.id.asi_click);


        // Each header reads and writes a flag of its own ("flag" is the api section's).
        api_text_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compared by reference. This works only because the flags are ever assigned just
                // the literals "1" and "2", which are interned.
                if (flag == "1")
                {
                    // Opening a section swaps the down arrow for the up arrow and shows both of
                    // its detail texts; the else branch reverses each change.
                    down_arr.setVisibility(View.GONE);
                    up_arr.setVisibility(View.VISIBLE);
                    api1_text.setVisibility(View.VISIBLE);
                    api2_text.setVisibility(View.VISIBLE);
                    flag = "2";
                }
                else
                {
                    up_arr.setVisibility(View.GONE);
                    down_arr.setVisibility(View.VISIBLE);
                    api1_text.setVisibility(View.GONE);
                    api2_text.setVisibility(View.GONE);
                    flag = "1";
                }
            }
        });

        isa_text_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isa_flag == "1") {
                    isa_down_arr.setVisibility(View.GONE);
                    isa_up_arr.setVisibility(View.VISIBLE);
                    isa1_text.setVisibility(View.VISIBLE);
                    isa2_text.setVisibility(View.VISIBLE);
                    isa_flag = "2";
                } else {
                    isa_up_arr.setVisibility(View.GONE);
                    isa_down_arr.setVisibility(View.VISIBLE);
                    isa1_text.setVisibility(View.GONE);
                    isa2_text.setVisibility(View.GONE);
                    isa_flag = "1";
                }
            }
        });

        ics_text_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ics_flag == "1") {
                    ics_down_arr.setVisibility(View.GONE);
                    ics_up_arr.setVisibility(View.VISIBLE);
                    ics1_text.setVisibility(View.VISIBLE);
                    ics2_text.setVisibility(View.VISIBLE);
                    ics_flag = "2";
                } else {
                    ics_up_arr.setVisibility(View.GONE);
                    ics_down_arr.setVisibility(View.VISIBLE);
                    ics1_text.setVisibility(View.GONE);
                    ics2_text.setVisibility(View.GONE);
                    ics_flag = "1";
                }
            }
        });

        isg_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isg_flag == "1") {
                    isg_down_arr.setVisibility(View.GONE);
                    isg_up_arr.setVisibility(View.VISIBLE);
                    isg1_text.setVisibility(View.VISIBLE);
                    isg2_text.setVisibility(View.VISIBLE);
                    isg_flag = "2";
                } else {
                    isg_up_arr.setVisibility(View.GONE);
                    isg_down_arr.setVisibility(View.VISIBLE);
                    isg1_text.setVisibility(View.GONE);
                    isg2_text.setVisibility(View.GONE);
                    isg_flag = "1";
                }
            }
        });

        csccm_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The csccm and asi sections have a single detail text each, so only that one view
                // is toggled.
                if (csccm_flag == "1") {
                    csccm_down_arr.setVisibility(View.GONE);
                    csccm_up_arr.setVisibility(View.VISIBLE);
                    csccm1_text.setVisibility(View.VISIBLE);
                    csccm_flag = "2";
                } else {
                    csccm_up_arr.setVisibility(View.GONE);
                    csccm_down_arr.setVisibility(View.VISIBLE);
                    csccm1_text.setVisibility(View.GONE);
                    csccm_flag = "1";
                }
            }
        });

        asi_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (asi_flag == "1") {
                    asi_down_arr.setVisibility(View.GONE);
                    asi_up_arr.setVisibility(View.VISIBLE);
                    asi1_text.setVisibility(View.VISIBLE);

                    asi_flag = "2";
                } else {
                    asi_up_arr.setVisibility(View.GONE);
                    asi_down_arr.setVisibility(View.VISIBLE);
                    asi1_text.setVisibility(View.GONE);
                    asi_flag = "1";
                }
            }
        });
    }

    /**
     * Requests the "National" faculty list and fills the grid or the placeholder from the reply.
     * Results arrive only through the callback below, and nothing is returned.
     */
    private void getNationalFacultyList() {

        Call<JsonObject> call = apiInterface.getFacultyList("National");

        // This builds a second Call only to read its request URL for the log; the call created
        // above is the one that is enqueued.
        Log.d("TraningResponseUrl-", apiInterface.getFacultyList("National").request().url().toString());

        progressDialog.show();
        // Since the dialog cannot be dismissed by the user, it stays up until onResponse or
        // onFailure dismisses it.
        progressDialog.setCancelable(false);

        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(retrofit2.Call<JsonObject> call, Response<JsonObject> response) {

                // Dismissed first, so the dialog closes even when the body is null or parsing
                // throws.
                progressDialog.dismiss();

                // With a null body, for example on an error status, neither the grid nor the
                // placeholder changes.
                if (response.body() != null) {
                    try {
                        // The Gson tree is turned back into text and reparsed with org.json, so
                        // the fields below are read through JSONObject.
                        JSONObject object = new JSONObject(response.body().toString());
                        Log.d("object", object.toString());

                        // Quotes are stripped so a string "1" and a number 1 both end up as the
                        // text 1 and match the check below.
                        String code = object.get("code").toString().replaceAll("\"", "");

                        // A code other than "1" or "2" leaves the screen as it was, with an empty
                        // grid.
                        if (code.equals("1")) {

                            // getJSONArray throws JSONException if "FacultyDetails" is missing,
                            // and control then skips to the catch block.
                            JSONArray jsonArray = object.getJSONArray("FacultyDetails");

                            ArrayList<FacultyArray> facultyArrayList = new ArrayList<>();

                            for (int j = 0; j < jsonArray.length(); j++) {

                                FacultyArray faculty = new FacultyArray();
                                JSONObject jsonObject = jsonArray.getJSONObject(j);

                                // Only entries whose "Data" is exactly "Data Found" become cards.
                                // For example, a three-entry array with one other marker yields a
                                // two-card grid. An empty array gives an empty adapter.
                                if (jsonObject.getString("Data").equals("Data Found")) {

                                    // Each of these four keys must be present as a string, or
                                    // getString throws and the whole list is dropped, including
                                    // entries already parsed.
                                    faculty.setFName(jsonObject.getString("FName"));
                                    faculty.setLName(jsonObject.getString("LName"));
                                    faculty.setDelegateID(jsonObject.getString("DelegateID"));
                                    faculty.setProfilePic(jsonObject.getString("ProfilePic"));
                                    facultyArrayList.add(faculty);
                                }
                            }
                            // A new adapter replaces any earlier one, so the grid shows only this
                            // reply's faculty.
                            facultyAdapter = new FacultyAdapter(National.this, facultyArrayList);
                            recyler_view.setAdapter(facultyAdapter);
                            facultyAdapter.notifyDataSetChanged();

                        } else if (code.equals("2")) {
                            // Code "2" hides the grid and shows the placeholder text instead.
                            text_to_be_announced.setVisibility(View.VISIBLE);
                            recyler_view.setVisibility(View.GONE);
                        }


                    } catch (JSONException e) {
                        // Parse errors are only logged, and the user sees no message.
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                // Only transport failures, where no reply is received, reach here; the user gets a
                // short toast.
                Toast("Try Again Later...!");
            }

        });
    }
    /**
     * Takes any object and shows its toString() result in a short toast bound to the application
     * context, so it does not depend on this activity.
     */
    private void Toast(Object text) {
        android.widget.Toast.makeText(getApplicationContext(), text.toString(),
                android.widget.Toast.LENGTH_SHORT).show();
    }

}
