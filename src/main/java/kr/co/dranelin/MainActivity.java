/*
 * Hosts the bottom-navigation screen by wiring the nav view and the action bar to the navigation
 * controller, then driving both from two LiveData values in an activity-scoped HomeViewModel. One
 * value carries the selected item id and toggles the action bar: hidden on home, shown elsewhere.
 * The other carries a tab index from 0 to 4 that selects a tab in code. During creation it also
 * requests the Firebase instance ID token; on success it sends the token through
 * AccountRepository.RegidUpdate and stores it in GlobalApplication.
 */
package kr.co.dranelin;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import kr.co.dranelin.common.GlobalApplication;
import kr.co.dranelin.concrete.AccountRepository;
import kr.co.dranelin.ui.home.HomeViewModel;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "";
    private BottomNavigationView navView;
    private HomeViewModel homeViewModel;
    private ConstraintLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        GlobalApplication.setCurrentActivity(this);
        // ViewModelProviders.of(this) scopes the model to this activity, so fragments that request
        // it through the activity share one instance and can post to the two LiveData values
        // observed below.
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);

        container = findViewById(R.id.container);

        homeViewModel.getSelectedItemId().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                // Each change first restores the titled, visible bar and then hides it again only
                // for the home id, so every other id leaves the bar showing.
                getSupportActionBar().setDisplayShowTitleEnabled(true); // 액션바에 표시되는 제목의 표시유무를 설정합니다
                getSupportActionBar().show(); // 액션바 제목 보이기
                container.setPadding(0,0,0,0);

                if(value==R.id.navigation_home){
                    getSupportActionBar().setDisplayShowTitleEnabled(false); // 액션바에 표시되는 제목의 표시유무를 설정합니다
                    getSupportActionBar().hide();
                    container.setPadding(0,0,0,0);
                }
            }
        });

        homeViewModel.getNavigationMove().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {

                // Indexes follow menu order: 0 home, 1 timing, 2 pay, 3 help, 4 setting, and any
                // other value is ignored. setSelectedItemId goes through the listener installed by
                // setupWithNavController, so it navigates just as a tap would.
                switch (value) {
                    case 0:
                        navView.setSelectedItemId(R.id.navigation_home);
                        break;
                    case 1:
                        navView.setSelectedItemId(R.id.navigation_timing);
                        break;
                    case 2:
                        navView.setSelectedItemId(R.id.navigation_pay);
                        // Only the pay index also enables the home button and forces the titled
                        // bar visible here.
                        getSupportActionBar().setHomeButtonEnabled(true);
                        getSupportActionBar().setDisplayShowTitleEnabled(true); // 액션바에 표시되는 제목의 표시유무를 설정합니다
                        getSupportActionBar().show(); // 액션바 제목 보이기
                        break;
                    case 3:
                        navView.setSelectedItemId(R.id.navigation_help);
                        break;
                    case 4:
                        navView.setSelectedItemId(R.id.navigation_setting);
                        break;

                }
            }
        });


        // LiveData delivers to these observers only once the activity is started, which is after
        // onCreate returns, so navView is assigned before either observer reads it.
        navView = findViewById(R.id.nav_view);
        // 네비게이션과 액션바 연결
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(R.id.navigation_home,R.id.navigation_timing, R.id.navigation_pay,R.id.navigation_help,R.id.navigation_setting).build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);

        // Starts with the bar hidden to match the home tab before any selected-item value arrives.
        getSupportActionBar().setDisplayShowTitleEnabled(false); // 액션바에 표시되는 제목의 표시유무를 설정합니다
        getSupportActionBar().hide();
        container.setPadding(0,0,0,0);

        // The listener runs asynchronously. On failure it logs and returns, so neither the
        // repository nor GlobalApplication receives a token.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "getInstanceId failed", task.getException());
                    return;
                }
                // Get new Instance ID token
                String token = task.getResult().getToken();
                AccountRepository accountRepository = new AccountRepository();
                accountRepository.RegidUpdate(token);

                GlobalApplication.setToken(token);
            }
        });
    }
}
