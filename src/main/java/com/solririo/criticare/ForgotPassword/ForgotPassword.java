/*
 * Lets a user request a password reset by email. The submit button checks that the field is not
 * empty, then forgotPassword sends the address through the Retrofit ApiInterface asynchronously. A
 * non-cancelable progress dialog blocks the screen until the callback arrives. A code of 1 shows
 * the server message and replaces this screen with Login. A code of 0 shows the message and keeps
 * the form open. A null body or a network failure shows a toast.
 */
package com.solririo.criticare.ForgotPassword;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solririo.criticare.Login.Login;
import com.solririo.criticare.R;
import com.solririo.criticare.Retrofit.APIList;
import com.solririo.criticare.Retrofit.ApiInterface;
import com.solririo.criticare.Utilities.CustomProgressDialog;
import com.solririo.criticare.Utilities.UniversalModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPassword extends AppCompatActivity {

    EditText forgot_pass_email;
    Button forgot_pass_submit;
    ApiInterface apiInterface;
    CustomProgressDialog progressDialog;
    ImageView back_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);

        apiInterface = APIList.getApClient().create(ApiInterface.class);
        progressDialog = new CustomProgressDialog(this, R.drawable.progress);

        back_button = (ImageView) findViewById(R.id.back_button);
        forgot_pass_email = (EditText) findViewById(R.id.forgot_password_email_edit_text);
        forgot_pass_submit = (Button) findViewById(R.id.Submit_forgot_password);

        forgot_pass_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty field is rejected. Whitespace or a malformed address is
                // still sent to the server.
                if (forgot_pass_email.getText().toString().equals("")) {
                    Toast.makeText(ForgotPassword.this, "Enter Your EmailID", Toast.LENGTH_SHORT).show();
                } else {
                    forgotPassword(forgot_pass_email.getText().toString());
                }
            }
        });

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    // Forget Password Api Called-------------------------------------------------------------------
    private void forgotPassword(String email) {
        // This Call is the one that gets enqueued. The logging line below builds a separate Call
        // only to read its request URL.
        Call<UniversalModel> call = apiInterface.forgotPassword(email);
        Log.d("ForgetPasUrl-", apiInterface.forgotPassword(email).request().url().toString());

        progressDialog.show();
        progressDialog.setTitle("Loading Wait");
        // Non-cancelable so the user cannot dismiss the dialog and act again while the request is
        // still pending.
        progressDialog.setCancelable(false);
        call.enqueue(new Callback<UniversalModel>() {
            @Override
            public void onResponse(Call<UniversalModel> call, Response<UniversalModel> response) {
                Log.d("ForgetPassResponse", new Gson().toJson(response.body()));
                // A null body, as with an unsuccessful HTTP status or an unparsable reply,
                // dismisses the dialog and stops here, so the code checks below never see null.
                if (response.body() == null) {
                    progressDialog.dismiss();
                    Toast.makeText(ForgotPassword.this, "Response Failure", Toast.LENGTH_LONG).show();
                    return;
                }
                // The code is serialized to JSON and its quotes are stripped, so both a string "1"
                // (JSON "\"1\"") and a numeric 1 end up as the text 1.
                String Code = new Gson().toJson(response.body().getCode()).replaceAll("\"", "");
                progressDialog.dismiss();
                if (Code.equals("1")) {
                    Toast.makeText(ForgotPassword.this, response.body().getMessage(), Toast.LENGTH_LONG).show();

                    Intent in = new Intent(ForgotPassword.this, Login.class);
                    startActivity(in);
                    // Finishing removes this screen, so pressing back from Login does not return
                    // to the reset form.
                    finish();
                }else if (response.body().getCode().equals("0")) {
                    Toast.makeText(ForgotPassword.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UniversalModel> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(ForgotPassword.this, "Network Issue...Try Again...!", Toast.LENGTH_LONG).show();
            }
        });
    }
}
