/*
 * Builds the home screen with three parts: a left navigation drawer whose rows open other
 * activities, a bottom navigation bar that swaps fragments in the home container, and a profile
 * avatar that either toggles a small login menu or opens the login screen. Login state comes from
 * the shared-preference key "LOGGED_OUT", which holds "LOGGED_IN" or "LOGGED_OUT", and onCreate
 * copies it once into trimLoginStatus. The avatar, schedule row and badge tab all check that copy.
 * When logged in, onCreate fetches badge details to load the profile picture. Logout rewrites the
 * preferences and starts a fresh HomeActivity, so onCreate runs again with the new state.
 */
package com.solririo.criticare.HomePage;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solririo.criticare.Badge.BadgeFragment;
import com.solririo.criticare.Contacts.Contact;
import com.solririo.criticare.ExhibitorDirectory.Exhibitor;
import com.solririo.criticare.HyderabadCity.CityFragment;
import com.solririo.criticare.Login.Login;
import com.solririo.criticare.MainActivity.FacultyLoginActivity;
import com.solririo.criticare.OrgCommittee.OrgCommittee;
import com.solririo.criticare.R;
import com.solririo.criticare.Retrofit.APIList;
import com.solririo.criticare.Retrofit.ApiInterface;
import com.solririo.criticare.Schedule.Schedule;
import com.solririo.criticare.SciCommittee.SciCommittee;
import com.solririo.criticare.Utilities.CustomProgressDialog;
import com.solririo.criticare.Utilities.SharedPref;
import com.solririo.criticare.Utilities.UniversalModel;
import com.solririo.criticare.WlcmMessage.HomeFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {
    LinearLayout important_contacts,faculty_login,new_schedule,new_logout,login_badge,organizing_committee;
    TextView new_login_text,login_text,user_name;
    LinearLayout scientific_committee;
    LinearLayout welcome_message;
    RelativeLayout background;
    ViewPager simpleViewPager;
    LinearLayout support;
    LinearLayout city;
    TabLayout tabLayout;
    ImageView burger,burger2;
    NavigationView navDrawer;
    DrawerLayout drawerLayout;
    String delegate_name;
    CustomProgressDialog progressDialog;
    FrameLayout fragment_container;
    LinearLayout badge;
    LinearLayout venue_tab;
    LinearLayout comittee_tab;
    LinearLayout visa_tab;
    LinearLayout abstract_tab;
    LinearLayout home,exhibitor_directory;
    LinearLayout about_us,abt_isccm;
    LinearLayout maps;
    LinearLayout logout_user,login_dialog;
    CircleImageView login_profile;
    /**
     * Click feedback for the welcome-message row: fades the tapped view from full opacity down to
     * 80 percent.
     */
    private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.8F);
    String FCMToken;
    ApiInterface apiInterface;
    /**
     * Sent as the second argument, after the delegate ID, on the universal model call in onCreate.
     */
    String token = "1";
    String delegateID;
    /**
     * Toggle state for the login menu under the avatar: "1" means the next tap shows it, "2" means
     * the next tap hides it. It is only ever assigned these two literals.
     */
    String flag = "1";
    /**
     * Starts empty, so every check against "LOGGED_IN" fails until onCreate reads the preference.
     */
    String trimLoginStatus = "",trimDeligate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Read first because both the universal call below and the Schedule extra use it.
        delegateID = SharedPref.getSharedPreferenceForString(HomeActivity.this, "DELEGATE_ID");

        // When the launching intent carries EXIT=true, finish is requested, but onCreate still
        // runs to its end, so the calls and listeners below are set up anyway.
        boolean logoutFlag = getIntent().getBooleanExtra("EXIT", false);
        if (logoutFlag) {
            finish();
        }

        String loginStatus = SharedPref.getSharedPreferenceForString(HomeActivity.this, "LOGGED_OUT");

        // Strips every double quote so that a value stored with surrounding quotes, such as
        // "\"LOGGED_IN\"" becoming LOGGED_IN, still matches the equals checks later.
        trimLoginStatus = loginStatus.replaceAll("\"","");
        Log.d("LoginStatus",loginStatus);

        apiInterface = APIList.getApClient().create(ApiInterface.class);

        // Fire-and-forget request: the body is only logged, a failure is ignored, and nothing else
        // in this class waits on it.
        apiInterface.UNIVERSAL_MODEL_CALL(delegateID,token).enqueue(new Callback<UniversalModel>()
        {
            @Override
            public void onResponse(Call<UniversalModel> call, Response<UniversalModel> response)
            {
                Log.d("Response", new Gson().toJson(response.body()));
            }

            @Override
            public void onFailure(Call<UniversalModel> call, Throwable t)
            {

            }
        });

        // Runs after setContentView because it looks up the bottom navigation view. Its listener
        // touches login_dialog only when an item is tapped, and by then onCreate has assigned that
        // field.
        short_fragmentManager();

        progressDialog = new CustomProgressDialog(this,R.drawable.progress);

        important_contacts =(LinearLayout)findViewById(R.id.important_contacts);
        scientific_committee =(LinearLayout)findViewById(R.id.scientific_tab);
        faculty_login =(LinearLayout)findViewById(R.id.faculty_login);
        new_schedule = (LinearLayout)findViewById(R.id.new_schedule);
        new_login_text = (TextView)findViewById(R.id.new_login_text);
        login_text = (TextView)findViewById(R.id.login_text);
        new_logout = (LinearLayout)findViewById(R.id.new_logout);
        login_badge = (LinearLayout)findViewById(R.id.login_badge);
        login_dialog =(LinearLayout)findViewById(R.id.login_dialog);
        login_profile = (CircleImageView) findViewById(R.id.login_profile);
        welcome_message = (LinearLayout)findViewById(R.id.welcome_messages);
        background = (RelativeLayout)findViewById(R.id.hyderabad);
        simpleViewPager = (ViewPager)findViewById(R.id.simpleViewPager);
        support = (LinearLayout)findViewById(R.id.support_lines);
        city =(LinearLayout)findViewById(R.id.about_city);
        tabLayout = (TabLayout)findViewById(R.id.simpleTabLayout);
        burger2 = (ImageView)findViewById(R.id.nav_burger_icon);
        exhibitor_directory =(LinearLayout)findViewById(R.id.committee);
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer);
        navDrawer = (NavigationView)findViewById(R.id.navigation_view);
        burger = (ImageView)findViewById(R.id.burger_icon);
        abt_isccm =(LinearLayout)findViewById(R.id.my_abstract);
        organizing_committee =(LinearLayout)findViewById(R.id.about_us_tab);
        user_name =  (TextView)findViewById(R.id.user_name);

        // ripple background taken from the theme's selectableItemBackground
        TypedArray attributes = obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
        int resId = attributes.getResourceId(0, 0);
        attributes.recycle();

        // getResourceId(0, 0) yields 0 if the theme lacks the attribute, and
        // setBackgroundResource(0) then leaves the row with no background.
        login_badge.setBackgroundResource(resId);

        login_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logged in: taps may toggle the drop-down menu. Otherwise: the login screen opens
                // and DIALOG_STATUS is set to "1", so the menu is enabled once the user returns
                // logged in.
                if (trimLoginStatus.equals("LOGGED_IN")) {

                    String status = SharedPref.getSharedPreferenceForString(HomeActivity.this, "DIALOG_STATUS");

                    // Any DIALOG_STATUS other than "1" makes the tap do nothing; logout writes
                    // "0".
                    if (status.equals("1")) {

                            // Example: the first tap sees flag "1", shows the menu and sets "2";
                            // the second tap sees "2", hides it and sets "1" again.
                            if (flag == "1") {
                                login_dialog.setVisibility(View.VISIBLE);
                                flag = "2";
                            } else if (flag == "2") {
                                login_dialog.setVisibility(View.GONE);
                                flag = "1";
                            }
                        }
                    }

                 else {

                    Intent loginIntent = new Intent(HomeActivity.this, Login.class);
                    startActivity(loginIntent);
                    SharedPref.putSharedPreferenceForString(HomeActivity.this, "DIALOG_STATUS", "1");
                }

            }
        });

        login_badge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each menu row hides the menu before leaving, so it is closed when the user comes
                // back; onPause hides it too.
                login_dialog.setVisibility(View.GONE);
                Intent loginIntent = new Intent(HomeActivity.this, BadgeFragment.class);
                startActivity(loginIntent);

            }
        });

        faculty_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent faculty_login = new Intent(HomeActivity.this,FacultyLoginActivity.class);
                login_dialog.setVisibility(View.GONE);
                startActivity(faculty_login);
            }
        }) ;

        new_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The schedule is only for logged-in users and receives the stored delegate ID
                // under the extra key "Id". Otherwise the login prompt opens instead.
                if(trimLoginStatus.equals("LOGGED_IN")){

                    login_dialog.setVisibility(View.GONE);
                    Intent loginIntent = new Intent(HomeActivity.this,Schedule.class);
                    loginIntent.putExtra("Id",delegateID);
                    startActivity(loginIntent);
                }
                else
                {
                    openLoginDialog();
                }

            }
        });

        // Compares the raw preference value, not the quote-stripped copy. If it equals neither
        // string, the login hint keeps the visibility the layout gives it.
        String loginChecker = SharedPref.getSharedPreferenceForString(HomeActivity.this, "LOGGED_OUT");
        if (loginChecker.equals("LOGGED_IN")) {

            new_login_text.setVisibility(View.GONE);

            trimDeligate = SharedPref.getSharedPreferenceForString(HomeActivity.this, "DELEGATE_ID");

            apiInterface = APIList.getApClient().create(ApiInterface.class);
            // Requests the badge details for the stored delegate ID. The progress dialog cannot be
            // cancelled by the user; each callback path dismisses it: success, error response or
            // network failure.
            Call<JsonObject> update = apiInterface.MY_BADGE_MODEL_CALL(trimDeligate);
            progressDialog.show();
            progressDialog.setCancelable(false);

            update.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    Log.d("Badge_Response", new Gson().toJson(response.body()));

                    // response.body() is parsed only on this path; the error path just shows a
                    // toast.
                    if (response.isSuccessful()) {
                        progressDialog.dismiss();   //once response is coming dismiss the progress dialog

                        try {
                            // Re-parses the Gson JsonObject through its string form with org.json
                            // to read BadgeDetails.FullName and ProfilePic. A missing key throws
                            // JSONException, which is printed, and the avatar keeps its layout
                            // image.
                            JSONObject json_obj = new JSONObject(response.body().toString());
                            JSONObject json_object = json_obj.getJSONObject("BadgeDetails");

                            String name = json_object.getString("FullName");
                            String profile_pic = json_object.getString("ProfilePic");
                            Log.d("Response", profile_pic);


                            // The circular placeholder shows while loading and stays if the load
                            // fails.
                            RequestOptions myOptions = new RequestOptions()
                                    .placeholder(R.drawable.circular_profile)
                                    .error(R.drawable.circular_profile);

                            // Built with the application context, so the load is not bound to this
                            // activity's lifecycle. The image path is the server's profile folder
                            // plus the delegate ID plus the returned file name.
                            Glide.with(getApplicationContext())
                                    .setDefaultRequestOptions(myOptions)
                                    .load(Uri.parse("http://conference.example/delegateUploads/profile_pic/" + trimDeligate + "/" + profile_pic))
                                    .into(login_profile);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(HomeActivity.this, "Response Failure", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(HomeActivity.this, "Response Failure", Toast.LENGTH_SHORT).show();
                }
            });

        } else if (loginChecker.equals("LOGGED_OUT")) {
            new_login_text.setVisibility(View.VISIBLE);
        }

        // Logout asks for confirmation first; Cancel only closes the dialog.
        new_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                builder.setTitle("Alert Message!");
                builder.setMessage("Are You Sure You Want To Log Out");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // DIALOG_STATUS "0" disables the avatar menu; LOGGED_OUT makes the next
                        // onCreate treat the user as logged out.
                        SharedPref.putSharedPreferenceForString(HomeActivity.this, "DIALOG_STATUS", "0");
                        SharedPref.putSharedPreferenceForString(HomeActivity.this, "LOGGED_OUT", "LOGGED_OUT");
                        Intent refresh = new Intent(HomeActivity.this, HomeActivity.class);
                        // Runs this class's back handling, then starts a new HomeActivity whose
                        // onCreate rereads the updated preferences.
                        onBackPressed();
                        startActivity(refresh);
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton("Cancel",  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });


        exhibitor_directory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every drawer row closes the drawer before launching its screen, so it is shut
                // when the user returns.
                drawerLayout.closeDrawer(Gravity.LEFT);
                Intent exhibitor_intent = new Intent(HomeActivity.this, Exhibitor.class);
                startActivity(exhibitor_intent);

            }
        });

        abt_isccm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawerLayout.closeDrawer(Gravity.LEFT);
                // Opens the society page through an ACTION_VIEW intent, leaving the choice of
                // handler to the system.
                Intent abst_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://society.example/"));
                startActivity(abst_intent);

            }
        });

        // The display name comes from preferences and has double quotes stripped the same way as
        // the login status.
        delegate_name = SharedPref.getSharedPreferenceForString(HomeActivity.this, "DELEGATE_NAME");
        Log.d("DelegateName", delegate_name);

        user_name.setText(delegate_name.replaceAll("\"", ""));



        important_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawerLayout.closeDrawer(Gravity.LEFT);
                Intent important_contact = new Intent(HomeActivity.this, Contact.class);
                startActivity(important_contact);
            }
        });



        scientific_committee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawerLayout.closeDrawer(Gravity.LEFT);
                Intent scientific_committee = new Intent(HomeActivity.this,SciCommittee.class);
                startActivity(scientific_committee);

            }
        });

        organizing_committee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawerLayout.closeDrawer(Gravity.LEFT);
                Intent organizing_committee = new Intent(HomeActivity.this,OrgCommittee.class);
                startActivity(organizing_committee);
            }
        });

        // A transparent scrim keeps the content behind an open drawer undimmed.
        drawerLayout.setScrimColor(getResources().getColor(R.color.transparent));
        burger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the drawer also hides the login menu so the two never overlap.
                drawerLayout.openDrawer(Gravity.LEFT);
                login_dialog.setVisibility(View.GONE);
            }
        });

        welcome_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Plays the fade before starting the welcome screen and closing the drawer.
                v.startAnimation(buttonClick);
                Intent w = new Intent(HomeActivity.this, HomeFragment.class);
                startActivity(w);
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });


        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.LEFT);
                Intent city = new Intent(HomeActivity.this, CityFragment.class);
                startActivity(city);

            }
        });

        burger2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes the drawer from its start edge, matching the GravityCompat.START checks
                // in onPause and onBackPressed.
                drawerLayout.closeDrawer(GravityCompat.START);

            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen resets both overlays, so returning shows a closed drawer and a hidden
        // menu.
        drawerLayout.closeDrawer(GravityCompat.START);
        login_dialog.setVisibility(View.GONE);
    }


    private void short_fragmentManager()
    {

        BottomNavigationView bottomNavigationView = (BottomNavigationView)findViewById(R.id.bottom_navigation);
        // Adds the first home fragment with the back-stack entry "HomePageFragment", so the count
        // starts at 1. Tab switches below commit without addToBackStack and leave the count
        // unchanged.
        getSupportFragmentManager().beginTransaction().replace(R.id.home_container, new HomePageFragment()).addToBackStack("HomePageFragment").commit();

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener()
        {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item)
            {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Returning true marks the tapped item as selected; returning false leaves the
                // selection as it was.
                switch (item.getItemId())
                {
                    case R.id.nav_home:

                        transaction.replace(R.id.home_container, new HomePageFragment()).commit();
                        login_dialog.setVisibility(View.GONE);
                        return true;
                    case R.id.nav_badge:

                        // When logged out, the badge tab shows the login prompt and breaks out to
                        // return false. The tab stays unselected, and the uncommitted transaction
                        // is dropped.
                        if(trimLoginStatus.equals("LOGGED_IN")){

                            transaction.replace(R.id.home_container, new MyBadgeFragment()).commit();
                            login_dialog.setVisibility(View.GONE);
                            return true;
                        }else{

                            openLoginDialog();

                        }
                        break;

                    case R.id.nav_add:
                        transaction.replace(R.id.home_container, new AddPageFragment()).commit();
                        login_dialog.setVisibility(View.GONE);
                        return true;
                }
                return false;
            }
        });
    }


    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {

            // Count 1 means only the initial home entry remains, so the activity finishes. Above
            // 1, one entry is popped. At 0, the base handling runs again.
            int count = getSupportFragmentManager().getBackStackEntryCount();
            if(count==1) {

                finish();
            }
            else if(count>1) {

                getSupportFragmentManager().popBackStack();

            }
            else {
               super.onBackPressed();
            }
        }
    }

    private static ViewPager mPager;
    private static int currentPage = 0;

    private static final Integer[] XMEN = {R.drawable.banner_new,R.drawable.slide_image,R.drawable.about_hicc_4,R.drawable.about_hicc_2};

    private ArrayList<Integer> XMENArray = new ArrayList<Integer>();

    /**
     * Shared login prompt for the schedule row and the badge tab. "Login" opens the Login activity
     * and "Cancel" only dismisses; no preference is changed here.
     */
    private void openLoginDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle("CRITICARE");
        builder.setMessage("Please Login");
        builder.setPositiveButton("Login", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();
                Intent loginIntent = new Intent(HomeActivity.this,Login.class);
                startActivity(loginIntent);

            }
        });
        builder.setNegativeButton( "Cancel", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
