package com.telvalix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.telvalix.retrofit.ApiService;
import com.telvalix.retrofit.ApiUtils;
import com.telvalix.retrofit.api.AreaResult;
import com.telvalix.retrofit.api.LoginResult;
import com.telvalix.retrofit.api.ProfileResult;
import com.telvalix.utility.SessionManagement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's start. A good login stores the email, then the employee id and the area id, and only
 * then opens MainActivity.
 */
public class LoginActivity extends AppCompatActivity {

    EditText editTextEmail;
    EditText editTextPassword;
    Button buttonLogin;
    ProgressDialog progress;
    ApiService apiService;
    SessionManagement sessionManagement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        editTextEmail = findViewById(R.id.etEmail);
        editTextPassword = findViewById(R.id.etPassword);
        buttonLogin = findViewById(R.id.btnLogin);

        apiService = ApiUtils.getApiService();
        sessionManagement = new SessionManagement(this);

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(editTextEmail.getText().toString(), editTextPassword.getText().toString());
            }
        });
    }

    public void login(final String email, String password){
        progress = ProgressDialog.show(this, "Mohon tunggu...", "Login...", false, false);
        apiService.login(email, password).enqueue(new Callback<LoginResult>() {
            @Override
            public void onResponse(Call<LoginResult> call, Response<LoginResult> response) {
                if (!response.isSuccessful()){
                    showMessage(response.message());
                    return;
                }
                if (response.body().getValue().equals("1")){
                    sessionManagement.createLoginSession(email);
                    getProfile(email);
                }else {
                    showMessage(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<LoginResult> call, Throwable t) {
                showMessage(t.getMessage());
            }
        });
    }

    public void getProfile(final String email){
        apiService.getProfile(email).enqueue(new Callback<ProfileResult>() {
            @Override
            public void onResponse(Call<ProfileResult> call, Response<ProfileResult> response) {
                if (!response.isSuccessful()){
                    showMessage(response.message());
                    return;
                }
                sessionManagement.createEmpIDSession(response.body().getId());
                getArea(email);
            }

            @Override
            public void onFailure(Call<ProfileResult> call, Throwable t) {
                showMessage(t.getMessage());
            }
        });
    }

    public void getArea(String email){
        apiService.getArea(email).enqueue(new Callback<AreaResult>() {
            @Override
            public void onResponse(Call<AreaResult> call, Response<AreaResult> response) {
                if (!response.isSuccessful()){
                    showMessage(response.message());
                    return;
                }
                sessionManagement.createAreaID(response.body().getArea_id());
                progress.dismiss();
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onFailure(Call<AreaResult> call, Throwable t) {
                showMessage(t.getMessage());
            }
        });
    }

    void showMessage(String message){
        progress.dismiss();
        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
    }
}
