/*
 * Shows the question and answer of one HelpInfo read from the serializable extra "helpInfo", which
 * HelpFragment puts there when a list row is tapped. Leaving by the up arrow or the back key sets
 * navigation move 3 on a HomeViewModel looked up at the end of onCreate.
 */
package kr.co.dranelin.ui.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import kr.co.dranelin.R;
import kr.co.dranelin.common.GlobalApplication;
import kr.co.dranelin.model.HelpInfo;
import kr.co.dranelin.ui.home.HomeViewModel;

public class HelpDetailActivity extends AppCompatActivity {

    private TextView text_answer;
    private TextView text_question;

    private HomeViewModel homeViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads homeViewModel, which onCreate assigns last; a tap can only come after
                // onCreate returns.
                homeViewModel.setNavigationMove(3);
                finish();
            }
        });

        text_answer = findViewById(R.id.text_answer);
        text_question = findViewById(R.id.text_question);

        Intent intent = getIntent();
        // A missing extra gives null and leaves both text views with their layout text; an extra
        // of another type makes this cast throw ClassCastException.
        HelpInfo helpInfo = (HelpInfo)intent.getSerializableExtra("helpInfo");

        if(helpInfo != null){
            text_answer.setText(helpInfo.getAnswer());
            text_question.setText(helpInfo.getQuestion());
        }

        // The navigation move goes to the main screen's view model, as in HelpCreateActivity.
        homeViewModel = ViewModelProviders.of(GlobalApplication.getCurrentActivityOr(this)).get(HomeViewModel.class);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Set after super has finished the activity, as in HelpCreateActivity.
        homeViewModel.setNavigationMove(3);
    }
}
