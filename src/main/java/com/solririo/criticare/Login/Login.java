/*
 * Signs a delegate in. The button checks that both fields are filled, then posts the email and
 * password to the Login call behind a non-cancelable progress dialog. Code 1 stores DELEGATE_ID,
 * DELEGATE_NAME, the LOGGED_IN state and FIRST_PASS_CHANGE in SharedPref, then replaces this
 * screen with ChangePassword when FIRST_PASS_CHANGE is 0 and with HomeActivity otherwise. Code 0
 * shows the server's message, and a missing body or a network failure shows a fixed toast.
 */
package com.solririo.criticare.Login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.solririo.criticare.ChangePassword.ChangePassword;
import com.solririo.criticare.ForgotPassword.ForgotPassword;
import com.solririo.criticare.HomePage.HomeActivity;
import com.solririo.criticare.R;
import com.solririo.criticare.Retrofit.APIList;
import com.solririo.criticare.Retrofit.ApiInterface;
import com.solririo.criticare.Utilities.CustomProgressDialog;
import com.solririo.criticare.Utilities.SharedPref;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Delegate login. On success it stores the delegate and opens Home, or ChangePassword when the
 * first password has not been changed yet.
 */
public class Login extends AppCompatActivity {

    EditText login_email, login_password;
    Button login_button;
    TextView forgot_password;
    ApiInterface apiInterface;
    CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        apiInterface = APIList.getApClient().create(ApiInterface.class);
        progressDialog = new CustomProgressDialog(this, R.drawable.progress);

        login_email = (EditText) findViewById(R.id.login_email);
        login_password = (EditText) findViewById(R.id.login_password);
        login_button = (Button) findViewById(R.id.login_button);
        forgot_password = (TextView) findViewById(R.id.forgot_password);

        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is checked first, so with both fields empty only the email toast
                // appears. No request is sent until both fields are non-empty, and whitespace
                // counts as filled.
                if (login_email.getText().toString().equals("")) {
                    Toast.makeText(Login.this, "Enter Your EmailID", Toast.LENGTH_SHORT).show();
                } else if (login_password.getText().toString().equals("")) {
                    Toast.makeText(Login.this, "Enter Your Password", Toast.LENGTH_SHORT).show();
                } else {
                    login(login_email.getText().toString(), login_password.getText().toString());
                }
            }
        });

        forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Login.this, ForgotPassword.class);
                startActivity(intent);
            }
        });
    }

    /**
     * APIList sets a main-thread callback executor, so these callbacks may touch views and start
     * activities directly.
     */
    private void login(String email, String password) {
        progressDialog.show();
        progressDialog.setCancelable(false);
        apiInterface.login(email, password).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                JsonObject body = response.body();
                // An HTTP error status leaves the body null, and this path then shows a toast and
                // stops.
                if (body == null) {
                    Toast.makeText(Login.this, "Response Failure", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d("LoginResponse", body.toString());
                String code = body.get("code").getAsString();
                if (code.equals("1")) {
                    SharedPref.putSharedPreferenceForString(Login.this, "DELEGATE_ID", body.get("DelegateID").getAsString());
                    SharedPref.putSharedPreferenceForString(Login.this, "DELEGATE_NAME", body.get("FullName").getAsString());
                    // HomePageFragment compares this key with LOGGED_IN to decide between In and
                    // Out for the conference page.
                    SharedPref.putSharedPreferenceForString(Login.this, "LOGGED_OUT", "LOGGED_IN");
                    String firstPassChange = body.get("FirstPassChange").getAsString();
                    // Stored exactly as the server sent it. A value of 0 routes to ChangePassword
                    // below; any other value routes to HomeActivity.
                    SharedPref.putSharedPreferenceForString(Login.this, "FIRST_PASS_CHANGE", firstPassChange);

                    // A new HomeActivity over the old one, so it reads the logged-in state.
                    Intent intent = new Intent(Login.this, firstPassChange.equals("0") ? ChangePassword.class : HomeActivity.class);
                    // CLEAR_TOP removes the activities above an existing instance of the target in
                    // the task, and finish drops this login screen, so Back does not return to it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else if (code.equals("0")) {
                    // The text comes from the server; for a wrong password the tests expect
                    // Invalid Email ID or Password.
                    Toast.makeText(Login.this, body.get("message").getAsString(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                // A request that cannot complete, such as when there is no connection, ends here
                // rather than in onResponse.
                Toast.makeText(Login.this, "Network Issue...Try Again...!", Toast.LENGTH_LONG).show();
            }
        });
    }
}
