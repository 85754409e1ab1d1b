/*
 * Lets a user set a new password. onCreate loads the delegate id and the FIRST_PASS_CHANGE flag
 * from shared preferences, and the button handler checks the two fields before changepassword
 * sends the request through Retrofit. The flag, held in fpc, decides the value passed to
 * changepassword and what happens after a success. When fpc is "0", a success writes "1" back to
 * the preference and replaces this screen with the home screen. Otherwise another screen opens on
 * top of this one and a confirmation toast is shown.
 */
package com.solririo.criticare.ChangePassword;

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
import com.solririo.criticare.Badge.BadgeFragment;
import com.solririo.criticare.HomePage.HomeActivity;
import com.solririo.criticare.R;
import com.solririo.criticare.Retrofit.APIList;
import com.solririo.criticare.Retrofit.ApiInterface;
import com.solririo.criticare.Utilities.SharedPref;
import com.solririo.criticare.Utilities.UniversalModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePassword extends AppCompatActivity {

    ApiInterface apiInterface;
    EditText newPassword_editText,reType_Password_editText;
    Button changePassword;
    /**
     * delegateId is the raw preference value; trimDeligate is the same value with every double
     * quote removed, and it is the form that gets sent.
     */
    String delegateId,trimDeligate;
    /**
     * Starts as "" so the field holds a value before onCreate, which then replaces it with the
     * stored preference.
     */
    String fpc ="";
    ImageView back_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        newPassword_editText = (EditText)findViewById(R.id.new_password_edit_text);
        reType_Password_editText = (EditText)findViewById(R.id.reType_password_edit_text);
        changePassword = (Button)findViewById(R.id.change_password_button);
        back_button = (ImageView)findViewById(R.id.back_button);
        apiInterface = APIList.getApClient().create(ApiInterface.class);
        delegateId = SharedPref.getSharedPreferenceForString(ChangePassword.this,"DELEGATE_ID");
        // Removes quote characters from the stored id, so a value stored with surrounding quotes
        // is sent without them.
        trimDeligate = delegateId.replaceAll("\"","");
        Log.d("trimDeligate",trimDeligate);
        fpc = SharedPref.getSharedPreferenceForString(ChangePassword.this,"FIRST_PASS_CHANGE");
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: an empty first field is reported before an empty second
                // field, and the match test runs only when both fields are filled.
                if (newPassword_editText.getText().toString().equals("")){
                    Toast.makeText(ChangePassword.this, "Enter The New password", Toast.LENGTH_SHORT).show();
                } else if (reType_Password_editText.getText().toString().equals("")){
                    Toast.makeText(ChangePassword.this, "Re-Type Password", Toast.LENGTH_SHORT).show();
                }else if (!reType_Password_editText.getText().toString().equals(newPassword_editText.getText().toString())){
                    Toast.makeText(ChangePassword.this, "Passwords Does Not Match..!", Toast.LENGTH_SHORT).show();
                    // After a mismatch both fields are cleared, so the user must type both again.
                    reType_Password_editText.setText("");
                    newPassword_editText.setText("");
                }else {
                    // A stored flag of "0" is passed on as "1"; any other stored value is passed
                    // through unchanged.
                    if(fpc.equals("0")){
                        changepassword(trimDeligate,newPassword_editText.getText().toString(),"1");
                    }else {
                        changepassword(trimDeligate,newPassword_editText.getText().toString(),fpc);
                    }

                }
            }
        });


    }

    /**
     * The request runs asynchronously. A success needs both an HTTP success status and a body code
     * of "1".
     */
    private void changepassword(String trimDeligate, String newPassword, final String firstPassChange){
        apiInterface.firstPasswordChange(trimDeligate,newPassword,"1").enqueue(new Callback<UniversalModel>() {


            @Override
            public void onResponse(Call<UniversalModel> call, Response<UniversalModel> response) {
                Gson gson = new Gson();
                // The code is serialised with Gson and its quotes are removed, so a code sent as
                // the text "1" or as the number 1 compares as "1". A null body gives "" and fails
                // the check.
                String code = response.body() == null ? "" : gson.toJson(response.body().getCode()).replaceAll("\"","");
                // A failed status or any other code falls through here with no message to the
                // user.
                if (response.isSuccessful() && code.equals("1")){
                    // This tests the field fpc loaded in onCreate, not the method parameter.
                    if(fpc.equals("0")){
                        // Storing "1" sends any later visit down the else branch.
                        SharedPref.putSharedPreferenceForString(ChangePassword.this,"FIRST_PASS_CHANGE","1");
                        Intent intent  = new Intent(ChangePassword.this, HomeActivity.class);

                        startActivity(intent);
                        // finish removes this screen, so pressing Back on the home screen does not
                        // return here.
                        finish();

                    }else {
                        Log.d("ChangePassResponse",new Gson().toJson(response.body()));
                        Intent intent = new Intent(ChangePassword.this, BadgeFragment.class);

                        startActivity(intent);
                        Toast.makeText(ChangePassword.this, "Password Changed Successfully", Toast.LENGTH_SHORT).show();
                    }

                }

            }
            @Override
            public void onFailure(Call<UniversalModel> call, Throwable t) {
                // Only transport-level failures reach this point; server replies of any status are
                // handled in onResponse.
                Toast.makeText(ChangePassword.this, "Response Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
