/*
 * Lists international faculty members, either from the server or from a local database plus
 * downloaded profile images. onCreate checks connectivity once. When online,
 * getInternationalFacultyList fetches the list and clears the database. Each entry marked as found
 * is then stored through AddData, and its picture is downloaded in the background into an Images
 * folder on external storage. When offline, SetDataToUI rebuilds the list from database rows and
 * attaches any picture file whose name matches a row. The activity registers itself as the
 * connectivity listener in onCreate and onResume, and a static field holds the latest instance.
 */
package com.solririo.criticare.Faculty;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.solririo.criticare.Faculty.Model.FacultyArray;
import com.solririo.criticare.OfflineData.DatabaseHelper;
import com.solririo.criticare.OfflineData.OfflineDataModel;
import com.solririo.criticare.R;
import com.solririo.criticare.Retrofit.APIList;
import com.solririo.criticare.Retrofit.ApiInterface;
import com.solririo.criticare.Utilities.ConnectivityReceiver;
import com.solririo.criticare.Utilities.CustomProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class International extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener{

    RecyclerView recyler_view;
    LinearLayoutManager llm;
    FacultyAdapter facultyAdapter;
    ApiInterface apiInterface;
    CustomProgressDialog progressDialog;
    TextView back_button;
    ProgressDialog PD;
    /**
     * Filled only by SetDataToUI from database rows; the online path builds its own local list.
     */
    ArrayList<FacultyArray> facultyArrayList = null;
    OfflineDataModel offlineDataModel;
    DatabaseHelper databaseHelper;
    /**
     * Points to the most recently created instance. getInstance returns it, and several toasts use
     * it as their context.
     */
    private static International instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.international_fac);
        // This must run before the getInstance call two lines down, which would otherwise return
        // null on the first launch.
        instance = this;
        // Asks for the permissions up front; DownloadImage still checks storage permissions itself
        // before each download.
        requestMultiplePermissions();
        getInstance().setConnectivityListener(this);
        databaseHelper = new DatabaseHelper(International.this);
        progressDialog = new CustomProgressDialog(International.this, R.drawable.progress);
        apiInterface = APIList.getApClient().create(ApiInterface.class);
        recyler_view = (RecyclerView)findViewById(R.id.recyler_view);
        llm = new LinearLayoutManager(getApplicationContext());
        recyler_view.setLayoutManager(llm);
        back_button = (TextView)findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The data source is chosen once per creation; a later connectivity change only raises a
        // toast in onNetworkConnectionChanged.
        if(isNetworkAvailable()) {


            getInternationalFacultyList();
            Toast.makeText(instance, "You have  Connection", Toast.LENGTH_SHORT).show();
        }else{
            SetDataToUI();
            Toast.makeText(instance, "You have Lost Connection", Toast.LENGTH_SHORT).show();
        }

    }

    public static synchronized International getInstance() {
        return instance;
    }

    /**
     * The listener lives in a static field of ConnectivityReceiver, so only the most recently
     * registered listener gets updates. onResume registers this activity again to take that slot
     * back.
     */
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
    @Override
    protected void onResume() {
        super.onResume();
        getInstance().setConnectivityListener(this);
    }


    private void getInternationalFacultyList() {
        Call<JsonObject> facultyListCall = apiInterface.getFacultyList("International");
        // Builds a second call only to log its URL; only facultyListCall is enqueued.
        Log.d("TraningResponseUrl-",  apiInterface.getFacultyList("International").request().url().toString());

        progressDialog.show();
        // The dialog is shown before the request starts, and both callbacks dismiss it first.
        progressDialog.setCancelable(false);
        facultyListCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                // A null body leaves the current list and the database as they were.
                if(response.body() != null){

                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        Log.d("object", jsonObject.toString());
                        // Quotes are removed so a code sent as text or as a number both compare as
                        // "1".
                        String code = jsonObject.get("code").toString().replaceAll("\"","");
                        if(code.equals("1")){
                            //delete Overall Data
                            databaseHelper.deleteAll();
                            // The database has already been cleared here, so a parse error from
                            // this point on leaves it empty until the next successful load.
                            JSONArray jsonArray = jsonObject.getJSONArray("FacultyDetails");
                            ArrayList<FacultyArray> facultyList = new ArrayList<>();
                            for(int i = 0 ; i<jsonArray.length(); i++){
                                FacultyArray facultyArray = new FacultyArray();
                                JSONObject jsonObject1  = jsonArray.getJSONObject(i);
                                // Entries with any other Data value are skipped on screen and in
                                // storage. A missing key makes getString throw, which abandons the
                                // rest of the loop in the catch block.
                                if(jsonObject1.getString("Data").equals("Data Found")){

                                    facultyArray.setFName(jsonObject1.getString("FName"));
                                    facultyArray.setLName(jsonObject1.getString("LName"));
                                    facultyArray.setDelegateID(jsonObject1.getString("DelegateID"));
                                    facultyArray.setProfilePic(jsonObject1.getString("ProfilePic"));
                                    facultyList.add(facultyArray);

                                    String fname = jsonObject1.getString("FName");
                                    String lname = jsonObject1.getString("LName");
                                    String deligateId = jsonObject1.getString("DelegateID");
                                    String profilePic = jsonObject1.getString("ProfilePic");

                                    AddData(fname,lname,deligateId,profilePic);
                                    // Each kept entry starts its own download task; the adapter
                                    // below is set without waiting for the downloads to finish.
                                    DownloadImage(deligateId,profilePic);

                                }
                            }

                            facultyAdapter = new FacultyAdapter(International.this,facultyList);
                            recyler_view.setAdapter(facultyAdapter);
                            facultyAdapter.notifyDataSetChanged();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                Toast("Try Again Later...!");
            }
        });
    }

    /**
     * Uses the application context, so it can be called from network callbacks.
     */
    private void Toast(Object msg) {
        android.widget.Toast.makeText(getApplicationContext(), msg.toString(), Toast.LENGTH_SHORT).show();
    }



    /**
     * Builds entries that carry only a file URI, one for each file in the Images folder, and
     * installs them in the recycler view. If the folder is missing, it returns an empty list and
     * leaves the adapter as it was.
     */
    private ArrayList<FacultyArray> getFacultyList() {
        ArrayList<FacultyArray> facultyFiles = new ArrayList<>();
        File folder = Environment.getExternalStorageDirectory();
        File file = new File(folder.getAbsolutePath()+"/Images");
        if(file.exists()){
            File[] f = file.listFiles();

            for(int i =0; i< f.length; i++){
                File imageFile = f[i];
                FacultyArray facultyArray = new FacultyArray();
                facultyArray.setUri(Uri.fromFile(imageFile));
                facultyFiles.add(facultyArray);
            }
            facultyAdapter = new FacultyAdapter(International.this,facultyFiles);
            recyler_view.setAdapter(facultyAdapter);
            facultyAdapter.notifyDataSetChanged();
        }



        return  facultyFiles;
    }

    /**
     * Inserts one row, with values in the order first name, last name, delegate id and picture
     * name as passed by the caller, and shows a toast when addData reports failure.
     */
    public void AddData(String newEntry1, String newEntry2, String newEntry3, String newEntry4) {
        boolean insertData = databaseHelper.addData(newEntry1,newEntry2,newEntry3,newEntry4);

        if (insertData==false) {
            Toast.makeText(this, " Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Puts the four values into an object under fixed keys; SetDataToUI only logs the result.
     */
    private JSONObject jsonResult(String newEntry1, String newEntry2, String newEntry3, String newEntry4) throws JSONException {
        return new JSONObject()
                .put("gateid", newEntry1)
                .put("exhibid", newEntry2)
                .put("scannedby", newEntry3)
                .put("scannedtime", newEntry4);
    }
    /**
     * Reads every stored row, taking columns 0 to 3 as first name, last name, delegate id and
     * picture name, and shows them. An empty table gives a toast and leaves the recycler view
     * unchanged.
     */
    public void SetDataToUI() {

        String fname, lname, deligateId,profilePic;
        databaseHelper= new DatabaseHelper(this);
        Cursor data = databaseHelper.getListVisitors();
        int numRows = data.getCount();
        Log.d("numOfRows", numRows + "");
        if (numRows == 0) {
            Toast.makeText(this, "There is nothing in database", Toast.LENGTH_SHORT).show();
        } else {
            facultyArrayList = new ArrayList<>();

            while (data.moveToNext()) {

                offlineDataModel = new OfflineDataModel(data.getString(0), data.getString(1), data.getString(2),data.getString(3));
                fname = offlineDataModel.getFname();
                lname = offlineDataModel.getLname();
                deligateId = offlineDataModel.getDeligateId();
                profilePic = offlineDataModel.getProfilePic();
                FacultyArray facultyArray = new FacultyArray();
                Log.d("listOfMaemkf", fname + " " + lname + " " + profilePic + " " + deligateId);
                facultyArray.setFName(offlineDataModel.getFname());
                facultyArray.setLName(offlineDataModel.getLname());
                facultyArray.setDelegateID(offlineDataModel.getDeligateId());

                // The folder is listed again for every row, so 3 rows and 20 files mean 60 name
                // comparisons. A row with no matching file gets no URI.
                File folder = Environment.getExternalStorageDirectory();
                File file = new File(folder.getAbsolutePath()+"/Images");
                if(file.exists()){
                    File[] f = file.listFiles();

                    for(int i =0; i< f.length; i++){
                        File imageFile = f[i];
                        if (imageFile.getName().equals(profilePic)) {
                            facultyArray.setUri(Uri.fromFile(imageFile));
                        }
                        Log.d("ForFilesNames",imageFile.toString());
                    }
                }
                facultyArrayList.add(facultyArray);

                // The JSON built here is only logged; nothing is sent.
                try {
                    JSONObject jsonObject = jsonResult(fname,lname,deligateId,profilePic);
                    Log.d("OfflineDataJSOONOBJECT",jsonObject.toString());

                    JSONObject jsonObject1 = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(jsonObject);
                    jsonObject1.put("Visitors",jsonArray);
                    Log.d("dataToSend",jsonObject1.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            facultyAdapter = new FacultyAdapter(International.this,facultyArrayList);
            recyler_view.setAdapter(facultyAdapter);
            facultyAdapter.notifyDataSetChanged();

        }
        // The cursor is closed on both the empty and the filled path.
        data.close();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        Log.d("Network Status", "Status " + isConnected);
        // Only a toast is shown; the list is not reloaded when the connection returns.
        if(isConnected){
            Toast.makeText(instance, "You are Connected Online", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(instance, "You have Lost Connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Returns true only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The download starts unless both storage permissions are missing. In that case both are
     * requested with code 123, and this call fetches nothing.
     */
    void DownloadImage(String id, String name){

        if ((ContextCompat.checkSelfPermission(International.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(International.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {

            ActivityCompat.requestPermissions(International.this, new String[]
                    {Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
            ActivityCompat.requestPermissions(International.this, new String[]
                    {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);

        } else {

            // Arguments are passed in a fixed order, delegate id then picture name, which
            // doInBackground relies on.
            new ProgressBack().execute(id,name);

        }
    }

    /**
     * Runs downloadFile off the main thread and returns null.
     */
    private class ProgressBack extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute () {

        }

        @Override
        protected String doInBackground(String... f_url) {

            // Index 0 is the delegate id and index 1 the picture name. Together they form the URL
            // path profile_pic/<id>/<name>.
            String deligateId = f_url[0];
            String proPic = f_url[1];
            Log.d("profilepic",proPic);
            downloadFile("http://medportal.example/delegateUploads/profile_pic/"+deligateId+"/"+proPic,proPic);

            return null;
        }

        protected void onPostExecute(Boolean result){

        }

    }

    /**
     * Saves the URL's content as Images/imageName on external storage, creating the folder if it
     * is absent and overwriting any file with the same name. I/O errors are logged, not thrown.
     */
    private void downloadFile(String url, String imageName) {
        try {
            String rootDir = Environment.getExternalStorageDirectory()
                    + File.separator +"Images";
            File rootFile = new File(rootDir);
            if (!rootFile.exists()){
                // mkdir creates only the final folder, so the external storage root must already
                // exist.
                rootFile.mkdir();
            }
            Log.d("downloadedPAth",rootFile.toString());
            File outFile = new File(rootFile, imageName);
            // Compares canonical paths, so a name that resolves outside the folder, such as
            // "../x.jpg", is refused. The trailing separator stops a sibling folder like
            // "ImagesOld" from passing the prefix test.
            if (!outFile.getCanonicalPath().startsWith(rootFile.getCanonicalPath() + File.separator)) {
                Log.d("Error....", "Invalid file name: " + imageName);
                return;
            }
            URL u = new URL(url);
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            c.setDoOutput(false);
            c.connect();

            // try-with-resources closes both streams, and the finally block disconnects even when
            // the copy fails.
            try (FileOutputStream f = new FileOutputStream(outFile);
                 InputStream in = c.getInputStream()) {

                byte[] buffer = new byte[1024];
                int len1 = 0;
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while ((len1 = in.read(buffer)) > 0) {
                    f.write(buffer, 0, len1);
                }
            } finally {
                c.disconnect();
            }
            Log.d("Error....", "File Downloaded");
        } catch (IOException e) {
            if (PD != null) {
                PD.dismiss();
            }
            Log.d("Error....", e.toString());
        }
    }
    /**
     * Requests camera and both storage permissions together through Dexter. onSameThread delivers
     * the callbacks on the calling thread, and when a rationale is due the request simply
     * continues, so the system dialog still appears.
     */
    private void requestMultiplePermissions(){
        Dexter.withActivity(this)
                .withPermissions(
                        android.Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        report.areAllPermissionsGranted();
                        report.isAnyPermissionPermanentlyDenied();
                    }
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).
                withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {

                    }
                })
                .onSameThread()
                .check();
    }
}
