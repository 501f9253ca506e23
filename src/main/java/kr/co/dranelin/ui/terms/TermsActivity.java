/*
 * Shows a terms text from TermsViewModel and lets the user accept it. Accepting stores the terms
 * flag as true in shared preferences and starts MainActivity. Leaving by the toolbar's up arrow or
 * the back key instead posts navigation move 4 to a HomeViewModel. On creation the activity
 * registers itself with GlobalApplication as the current activity.
 */
package kr.co.dranelin.ui.terms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import kr.co.dranelin.MainActivity;
import kr.co.dranelin.R;
import kr.co.dranelin.common.GlobalApplication;
import kr.co.dranelin.common.SharedPreferenceType;
import kr.co.dranelin.common.Type;
import kr.co.dranelin.ui.home.HomeViewModel;

public class TermsActivity extends AppCompatActivity implements View.OnClickListener {
    private TermsViewModel termsViewModel;
    private HomeViewModel homeViewModel;
    private TextView text_content;
    private Button button_terms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        GlobalApplication.setCurrentActivity(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This listener runs only on a click after onCreate returns, so homeViewModel, which is
        // assigned further down, is already set when it is read.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeViewModel.setNavigationMove(4);
                finish();
            }
        });

        // Scoped to this activity, so this HomeViewModel instance belongs to TermsActivity alone.
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        termsViewModel = ViewModelProviders.of(this).get(TermsViewModel.class);

        text_content = findViewById(R.id.text_content);
        button_terms = findViewById(R.id.button_terms);

        button_terms.setOnClickListener(this);

        termsViewModel.getContent().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                text_content.setText(s);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Unlike the toolbar path, this lets the superclass handle back first and then posts the
        // same move 4.
        super.onBackPressed();
        homeViewModel.setNavigationMove(4);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_terms:
                GlobalApplication.setSharedPreference(SharedPreferenceType.terms, "true", Type.Boolean);
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }
}
