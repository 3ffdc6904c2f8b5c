/*
 * The activity looks up its views, then wires the view model observers and click handlers. From
 * then on, work flows from the view model's LiveData into showProgress, showPasswordStep,
 * showError or finish. Every click handler reads the transitioning flag, which showProgress sets.
 * accountExists is set by showPasswordStep and chooses both the submit action and the idle title.
 */
package com.dalrelix.mycards;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProviders;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.dalrelix.mycards.viewmodels.AuthViewModel;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Signs in with e-mail and password through AuthViewModel. The e-mail is checked first; the
 * password then signs in to the account that uses it, or creates one. A password reset can be sent
 * for an existing account. The screen closes once signed in.
 */
public class AuthActivity extends AppCompatActivity
{
    TextInputLayout inputLayoutEmail;
    TextInputLayout inputLayoutPassword;
    /**
     * True while the form and the progress swap places. Clicks are ignored until the transition
     * listener clears it.
     */
    boolean transitioning;

    private ViewGroup root;
    private View layoutForm;
    private View layoutProgress;
    private EditText editTextEmail;
    private EditText editTextPassword;
    private Button buttonNext;
    private Button buttonSubmit;
    private Button buttonForgotPassword;
    private AuthViewModel viewModel;
    /**
     * Null until the e-mail is checked, then whether an account uses it.
     */
    private Boolean accountExists;
    private boolean resetRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.title_activity_auth);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        root = findViewById(R.id.authRoot);
        layoutForm = findViewById(R.id.layoutForm);
        layoutProgress = findViewById(R.id.layoutProgress);
        inputLayoutEmail = findViewById(R.id.inputLayoutEmail);
        inputLayoutPassword = findViewById(R.id.inputLayoutPassword);
        editTextEmail = findViewById(R.id.editTextEmail);
        editTextPassword = findViewById(R.id.editTextPassword);
        buttonNext = findViewById(R.id.buttonNext);
        buttonSubmit = findViewById(R.id.buttonSubmit);
        buttonForgotPassword = findViewById(R.id.buttonForgotPassword);

        editTextEmail.addTextChangedListener(new EmailTextWatcher(this));
        editTextPassword.addTextChangedListener(new PasswordTextWatcher(this));

        // ViewModelProviders keeps the same AuthViewModel across configuration changes, and
        // LiveData delivers the latest set value to each new observer. After a rotation, any
        // progress state, e-mail result or error already set reaches the fresh views again.
        viewModel = ViewModelProviders.of(this).get(AuthViewModel.class);
        viewModel.getProgressState().observe(this, this::showProgress);
        viewModel.getEmailCheckResult().observe(this, this::showPasswordStep);
        viewModel.getErrorCode().observe(this, this::showError);
        // A null or false value keeps the screen open; only true closes it.
        viewModel.getAuthSucceeded().observe(this, succeeded -> {
            if (succeeded != null && succeeded) {
                finish();
            }
        });

        // Listeners are attached only after viewModel is assigned, so no click can reach a null
        // view model.
        buttonNext.setOnClickListener(v -> checkEmail());
        buttonSubmit.setOnClickListener(v -> submitPassword());
        buttonForgotPassword.setOnClickListener(v -> {
            if (transitioning) return;
            // Set before the request so that showPasswordStep shows the sent message on the next
            // e-mail check result. It stays set until that result arrives.
            resetRequested = true;
            viewModel.sendPasswordReset(email());
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar's up arrow simply closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private String email()
    {
        // Trimmed, so spaces typed around the address never reach the view model.
        return editTextEmail.getText().toString().trim();
    }

    private void checkEmail()
    {
        if (transitioning) return;
        viewModel.checkEmailExists(email());
    }

    private void submitPassword()
    {
        if (transitioning) return;
        // Not trimmed: spaces at either end stay part of the password.
        String password = editTextPassword.getText().toString();
        // accountExists is set by showPasswordStep, the same step that makes buttonSubmit visible.
        // True signs in; false creates the account.
        if (accountExists) {
            viewModel.signInWithEmail(email(), password);
        } else {
            viewModel.createAccount(email(), password);
        }
    }

    /**
     * 1 checking e-mail, 2 signing in, 3 creating account, 4 sending password reset; null when
     * idle. The progress fades in over the form, and the form back over the progress.
     */
    private void showProgress(Integer state)
    {
        // Set before the fade starts, so every click handler drops clicks during it.
        transitioning = true;
        Transition fade = new Fade();
        if (state != null) {
            // Indexed by state - 1: state 1 gives checking_email, state 4 gives
            // sending_password_reset.
            int[] titles = {R.string.checking_email, R.string.signing_in, R.string.creating_account,
                R.string.sending_password_reset};
            fade.addListener(new HideViewTransitionListener(this, titles[state - 1], layoutForm));
            // beginDelayedTransition must come before the visibility change, because it records
            // the current layout and animates what changes after it.
            TransitionManager.beginDelayedTransition(root, fade);
            layoutProgress.setVisibility(View.VISIBLE);
        } else {
            // Before any check the title is the activity title. After the check it is sign_in when
            // the account exists, or create_account when it does not.
            int title = accountExists == null ? R.string.title_activity_auth
                : accountExists ? R.string.sign_in : R.string.create_account;
            fade.addListener(new ProgressHideTransitionListener(this, title, layoutProgress));
            TransitionManager.beginDelayedTransition(root, fade);
            layoutForm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Arrives while the progress covers the form, so the form changes without a transition.
     */
    private void showPasswordStep(Pair<String, Boolean> result)
    {
        if (result == null) return;
        // Only the flag is kept; result.first is not read here.
        accountExists = result.second;
        buttonNext.setVisibility(View.GONE);
        inputLayoutPassword.setVisibility(View.VISIBLE);
        buttonSubmit.setVisibility(View.VISIBLE);
        buttonSubmit.setText(accountExists ? R.string.sign_in : R.string.create_account);
        // The reset button is shown only for an existing account.
        buttonForgotPassword.setVisibility(accountExists ? View.VISIBLE : View.GONE);
        if (resetRequested) {
            resetRequested = false;
            Toast.makeText(this, R.string.password_reset_sent, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 7 bad credentials, 8 unknown user, 9 account collision, anything else a general error.
     */
    private void showError(Integer code)
    {
        // A null code shows nothing, so clearing the error value is silent.
        if (code == null) return;
        // Known codes mark a field and unknown ones show a toast. For example, code 8 sets an
        // error on the e-mail field, while code 3 falls to the general toast.
        switch (code) {
            case 7:
                inputLayoutPassword.setError(getString(R.string.error_wrong_password));
                break;
            case 8:
                inputLayoutEmail.setError(getString(R.string.error_unknown_user));
                break;
            case 9:
                inputLayoutEmail.setError(getString(R.string.error_account_exists));
                break;
            default:
                Toast.makeText(this, R.string.error_general, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
