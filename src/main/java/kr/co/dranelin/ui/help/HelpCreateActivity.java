/*
 * Collects an email, subject and question from three text fields and sends them with 문의등록 through
 * a HelpRepository built over this activity's own HelpViewModel. Submitting closes the activity
 * right after the call is made. The HomeViewModel is looked up at the end of onCreate, after the
 * toolbar listener that uses it is registered.
 */
package kr.co.dranelin.ui.help;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;

import kr.co.dranelin.R;
import kr.co.dranelin.common.GlobalApplication;
import kr.co.dranelin.concrete.HelpRepository;
import kr.co.dranelin.interfaces.IHelpRepository;
import kr.co.dranelin.model.HelpCreateInfo;
import kr.co.dranelin.ui.home.HomeViewModel;

/**
 * Form screen for submitting a help question; on leaving by any route it sets navigation move 3 on
 * the main screen's HomeViewModel before closing.
 */
public class HelpCreateActivity extends AppCompatActivity implements View.OnClickListener {

    private HelpViewModel helpViewModel;

    private TextInputEditText input_email;
    private TextInputEditText input_subject;
    private TextInputEditText input_content;
    private Button button_create;

    private HomeViewModel homeViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_create);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // homeViewModel is assigned further down in onCreate, but a tap can only arrive
                // after onCreate returns, so the field is set by then.
                homeViewModel.setNavigationMove(3);
                finish();
            }
        });

        // The navigation move goes to the view model of the current activity, the main screen that
        // observes it; without one this activity keeps its own. HelpViewModel is this activity's.
        homeViewModel = ViewModelProviders.of(GlobalApplication.getCurrentActivityOr(this)).get(HomeViewModel.class);
        helpViewModel = ViewModelProviders.of(this).get(HelpViewModel.class);

        input_email = findViewById(R.id.input_email);
        input_subject = findViewById(R.id.input_subject);
        input_content = findViewById(R.id.input_content);
        button_create = findViewById(R.id.button_create);
        // The activity is the click listener itself and picks the action by view id in onClick.
        button_create.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes the activity first; the move is set afterwards on the
        // HomeViewModel this activity still holds.
        super.onBackPressed();
        homeViewModel.setNavigationMove(3);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.button_create:

                // The repository gets this activity's HelpViewModel, a different instance from the
                // one HelpFragment observes on the main activity, so the help list is not updated
                // through it.
                IHelpRepository helpRepository = new HelpRepository(helpViewModel);
                HelpCreateInfo helpCreateInfo = new HelpCreateInfo();
                // Text is taken as typed: an empty field becomes an empty string, and nothing is
                // checked before sending.
                helpCreateInfo.setEmail(input_email.getText().toString());
                helpCreateInfo.setSubject(input_subject.getText().toString());
                helpCreateInfo.setQuestion(input_content.getText().toString());
                helpRepository.문의등록(helpCreateInfo);

                // Closing happens right after 문의등록 is called, without waiting for any result from
                // it.
                homeViewModel.setNavigationMove(3);
                finish();
                break;
        }
    }
}
