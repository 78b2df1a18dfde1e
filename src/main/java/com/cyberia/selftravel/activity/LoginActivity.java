/*
 * Hosts the login flow in one fragment container. onCreate places the first login fragment,
 * showFragment swaps in later screens on the back stack, and the show/hide methods let those
 * screens toggle a status view over the form. Progress calls cross-fade the status view and the
 * container, and onLoginSuccess ends the screen with RESULT_OK. Back presses unwind swapped-in
 * fragments before leaving the activity.
 */
package com.cyberia.selftravel.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.fragment.LoginFragment;
import com.cyberia.selftravel.model.User;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.StatusView;

public class LoginActivity extends BaseActivity {
    StatusView statusView;
    View mainView;
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The first fragment is added without addToBackStack, so pressing back on it leaves the
        // activity instead of emptying the container.
        transaction.add(R.id.main_view, LoginFragment.newInstance());
        transaction.commit();
        // initViews runs after setContentView because it looks views up in the inflated layout;
        // setProgressVisible relies on statusView and mainView being set here.
        initViews();
    }

    private void initViews() {
        mainView = findViewById(R.id.main_view);
        statusView = (StatusView)findViewById(R.id.statusView);
        initActionBar();
    }

    private void initActionBar() {
        actionBar = (ActionBar)findViewById(R.id.action_bar);
        // Resource 0 clears the action bar background.
        actionBar.setBackgroundResource(0);
        actionBar.getBackButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getBackButton().setOnClickListener(new LoginCloseClickListener(this));
    }

    public void showFragment(Fragment fragment) {
        setProgressVisible(false, "");
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(R.id.main_view, fragment);
        // Each swapped-in screen goes on the back stack, which onBackPressed and onRegisterBack
        // pop to return to the previous screen.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void showRegisterProgress() {
        setProgressVisible(true, getString(R.string.register_progress_start));
    }

    public void onRegisterBack() {
        setProgressVisible(false, getString(R.string.register_progress_start));
        getFragmentManager().popBackStack();
    }

    public void hideRegisterProgress() {
        setProgressVisible(false, getString(R.string.register_progress_start));
    }

    public void showLoginProgress() {
        setProgressVisible(true, getString(R.string.login_progress_start));
    }

    public void onLoginSuccess(User user) {
        setProgressVisible(false, getString(R.string.login_progress_start));
        // RESULT_OK tells a caller that started this screen for a result that login succeeded.
        setResult(RESULT_OK);
        finish();
    }

    public void hideLoginProgress() {
        setProgressVisible(false, getString(R.string.login_progress_start));
    }

    public void showLoginProgressRetry() {
        setProgressVisible(true, getString(R.string.login_progress_start));

    }

    public void hideLoginProgressRetry() {
        setProgressVisible(false, getString(R.string.login_progress_start));
    }

    public void hideLoginProgressOnError() {
        setProgressVisible(false, getString(R.string.login_progress_start));
    }

    /**
     * Cross-fades the status view against the fragment container over the platform's short
     * animation time. With show=true the status view fades in to alpha 1 while the container fades
     * to 0. With show=false the status view is hidden at once and the container fades back to 1.
     */
    private void setProgressVisible(final boolean show, String message) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        if (show) {
            statusView.setVisibility(View.VISIBLE);
            statusView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new LoginFormVisibilityListener(this, show));

        } else {
            statusView.setVisibility(View.GONE);
        }

        // The container stays VISIBLE in both cases and only its alpha changes, so while progress
        // shows it is faded out rather than removed.
        mainView.setVisibility(View.VISIBLE);
        mainView.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new LoginProgressVisibilityListener(this, show));
    }

    public void setActionBarTitle(String title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager manager = getFragmentManager();
        // Entries exist only for fragments added through showFragment; with none left, the default
        // handling closes the activity.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
