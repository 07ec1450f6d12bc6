/*
 * Shows a two-page login pager: position 1 builds the login form and wires its buttons, and the
 * other position shows an intro layout. Email and password login, registration, password recovery
 * and Facebook login each go to a task, activity or fragment. "Register tomorrow" writes
 * placeholder session values to the "pelrator" preferences and opens the main screen. The Twitter
 * button, the twitterLogin field and the stored OAuth keys share state, so the Twitter methods
 * only work once page 1 exists and a login has started.
 */
package com.pelrator.mobile.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.widget.LoginButton;
import com.google.gson.Gson;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.LoginActivity;
import com.pelrator.mobile.activities.MainActivity;
import com.pelrator.mobile.activities.RegisterActivity;
import com.pelrator.mobile.asynctask.LoginAsyncTask;
import com.pelrator.mobile.asynctask.RecoverPassAsyncTask;
import com.pelrator.mobile.fragments.FacebookLoginFragment;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.base.LoginDTO;
import com.pelrator.mobile.twitter.TwitterLogin;
import com.pelrator.mobile.twitter.TwitterLoginAsyncTask;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.FButton;

import java.util.Arrays;
import java.util.List;

public class LoginPageAdapter extends PagerAdapter {

    /**
     * Set only when page 1 is instantiated; initTwitterButton and updateTwitterButton use it, so
     * they must not run before that page exists.
     */
    Button twitterAuthButton;
    TwitterLogin twitterLogin;

    /**
     * Positions 0 and 1; instantiateItem treats 1 as the form and anything else as the intro page.
     */
    private int num_pages = 2;
    Context mContext;
    Boolean isTwitterLoginOrLogout = false;

    LoginActivity loginActivity;

    /**
     * Private "pelrator" preferences, holding the Twitter OAuth keys and the session keys written
     * by registerTomorrow.
     */
    private SharedPreferences prefs;

    private LoginPageAdapter adapter;

    public LoginPageAdapter(LoginActivity activity) {
        this.mContext = activity;
        loginActivity = activity;
        adapter = this;

        this.prefs = mContext.getSharedPreferences(
                "pelrator", mContext.MODE_PRIVATE);
    }

    private void initTwitterButton() {
        // Both branches set the same label, but a stored Twitter session is wiped through
        // updateTwitterButton(false), so showing the form clears any earlier Twitter login.
        if (TwitterLogin.isTwitterLoggedInAlready(mContext)) {
            twitterAuthButton.setText(mContext.getString(R.string.twitter_login_button));
            updateTwitterButton(false);
        } else {
            twitterAuthButton.setText(mContext.getString(R.string.twitter_login_button));
        }
        twitterAuthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isTwitterLoginOrLogout) {
                    // already logged in: clear the stored twitter session instead
                    if (TwitterLogin.isTwitterLoggedInAlready(mContext))
                        updateTwitterButton(false);
                    else {
                        // Kept in a field so updateTwitterAuth can finish this same OAuth flow
                        // when the verifier comes back; each fresh login click replaces it.
                        twitterLogin = new TwitterLogin(loginActivity);
                        new TwitterLoginAsyncTask(loginActivity, twitterLogin).execute();

                        twitterAuthButton.setText(mContext.getString(R.string.twitter_login_button));
                    }
                }
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem added, so removing it undoes that add.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return num_pages;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;

        // With a count of 2, position 0 is the intro layout and position 1 is the form.
        if (position == 1) {

            view = loginActivity.getLayoutInflater().inflate(
                    R.layout.activity_login_activity, null);

            final EditText nickEdit = (EditText) view
                    .findViewById(R.id.login_email_input);
            nickEdit.setHint(mContext.getString(R.string.login_nick));

            final EditText passEdit = (EditText) view
                    .findViewById(R.id.login_password_input);
            passEdit.setHint(mContext.getString(R.string.login_password));

            TextView mainTitle = (TextView) view
                    .findViewById(R.id.Login_main_title);
            mainTitle.setText(mContext.getString(R.string.login_main_title));
            mainTitle.setTypeface(GlobalValues.TYPEFACE
                    .TitleH1(mContext));

            TextView lineTitle = (TextView) view
                    .findViewById(R.id.user_register_message1);
            lineTitle.setText(mContext
                    .getString(R.string.login_collaborate_message));
            lineTitle.setTypeface(GlobalValues.TYPEFACE
                    .TitleH1(mContext));

            FButton loginBtn = (FButton) view.findViewById(R.id.login_button);
            loginBtn.setText(mContext.getString(R.string.login_button));
            loginBtn.setTypeface(GlobalValues.TYPEFACE
                    .ParagrNormal(mContext));

            loginBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Only the empty string is rejected, so a field of spaces passes through to
                    // the task.
                    if (nickEdit.getText().toString().equals("")
                            || passEdit.getText().toString().equals("")) {
                        Boast.makeText(
                                mContext,
                                mContext.getString(R.string.login_error_all_login_fields_must_be_filled),
                                Toast.LENGTH_SHORT
                        ).show();
                    } else {
                        // The text is read at click time, not when the page is built, so later
                        // edits are included.
                        new LoginAsyncTask(loginActivity, nickEdit.getText().toString(),
                                passEdit.getText().toString()).execute();
                    }
                }
            });

            FButton registerBtn = (FButton) view
                    .findViewById(R.id.register_button);
            registerBtn.setText(mContext.getString(R.string.register_button));
            registerBtn.setTypeface(GlobalValues.TYPEFACE
                    .ParagrNormal(mContext));

            registerBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent i = new Intent(loginActivity, RegisterActivity.class);
                    // LoginActivity gets the registration result under request code 304, so its
                    // result handling must check that same code.
                    i.putExtra("forResult", true);
                    loginActivity.startActivityForResult(i, 304);
                    loginActivity.overridePendingTransition(
                            GlobalValues.no_slide_activity_transition_in,
                            GlobalValues.no_slide_activity_transition_out);
                }
            });

            // The fragment is added to the activity's root content view; the Facebook button below
            // sends its session callbacks through it via setFragment.
            FacebookLoginFragment fragment = new FacebookLoginFragment();
            loginActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content,
                            fragment).commit();

            LoginButton authButton = (LoginButton) view
                    .findViewById(R.id.facebook_button);

            authButton.setFragment(fragment);
            // These read permissions are asked for when the Facebook login dialog opens.
            List<String> permissions = Arrays.asList(
                    "public_profile", "user_likes", "user_status");
            authButton.setReadPermissions(permissions);

            // The button is found before initTwitterButton runs, because that method sets its text
            // and listener.
            twitterAuthButton = (Button) view
                    .findViewById(R.id.twitter_button);

            initTwitterButton();

            TextView forgotPassword = (TextView) view
                    .findViewById(R.id.user_forgot_password);
            forgotPassword.setText(mContext
                    .getString(R.string.login_error_forgot_password));
            forgotPassword.setTypeface(GlobalValues.TYPEFACE
                    .ParagrNormal(mContext));
            forgotPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recoverPass();
                }
            });

            TextView registerTomorrow = (TextView) view
                    .findViewById(R.id.user_forgot_password2);
            registerTomorrow.setText(mContext
                    .getString(R.string.login_register_tomorrow));
            registerTomorrow.setTypeface(GlobalValues.TYPEFACE
                    .ParagrNormal(mContext));
            registerTomorrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    registerTomorrow();
                }
            });

            // ViewPager needs the page attached to the container, and the returned view is also
            // the key that isViewFromObject compares.
            container.addView(view);

        } else {
            view = loginActivity.getLayoutInflater().inflate(
                    R.layout.activity_login_pages_activity, null);
            container.addView(view);
        }

        return view;

    }

    boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public boolean isViewFromObject(View view, Object arg1) {
        // The key object is the page view itself, so identity is enough.
        return view == arg1;
    }

    public void recoverPass() {
        AlertDialog.Builder alert = new AlertDialog.Builder(
                loginActivity);
        // Not cancelable, so back and outside taps do nothing; the buttons are the only way to
        // close it.
        alert.setCancelable(false);
        alert.setTitle(mContext
                .getString(R.string.login_recover_password_title));
        alert.setMessage(mContext.getString(R.string.login_recover_password_message));
// Set an EditText view to get user input
        final EditText input = new EditText(loginActivity);
        input.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        alert.setView(input);
        alert.setIcon(android.R.drawable.ic_lock_lock);
        // The empty listener gives the dialog a positive button; its real click handler is set
        // after show() so the dialog does not close on its own.
        alert.setPositiveButton(
                mContext
                        .getString(R.string.abc_action_mode_done),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                    }
                });

        alert.setNegativeButton(mContext.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        // The negative button simply closes the dialog without starting a request.
                        dialog.cancel();
                    }
                });
        final AlertDialog valueRecoverPass = alert.create();
        valueRecoverPass.show();
        // getButton returns the button only once the dialog is shown, which is why show() comes
        // first.
        Button b = valueRecoverPass.getButton(DialogInterface.BUTTON_POSITIVE);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The task gets the typed text as is, with no format check, plus the dialog
                // reference, so the dialog stays open while the request runs.
                new RecoverPassAsyncTask(loginActivity, input
                        .getText().toString(), valueRecoverPass).execute();
            }
        });

    }

    public void registerTomorrow() {
        //borrar la session
        LoginDTO loginModel = new LoginDTO();
        // Placeholder constants replace the saved password, email, session id and user id, which
        // leaves the app with no logged-in user.
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("pass", GlobalValues.NO_PASSWORD);
        editor.putString("emailUser", GlobalValues.NO_EMAIL_USER);
        editor.putString("idSesion", GlobalValues.NO_SESSION);
        editor.putInt("idUser", GlobalValues.NO_ID_USER);

        // Only the session id is set on the DTO; the other fields keep their defaults before it is
        // turned into JSON under "loginDTO".
        loginModel.setIdSesion(GlobalValues.NO_SESSION);

        Gson gson = new Gson();
        String strLoginDTO = gson.toJson(loginModel);

        editor.putString("loginDTO", strLoginDTO);
        // commit() writes synchronously, so the values are stored before MainActivity starts and
        // reads them.
        editor.commit();


        //ir a main activity
        Intent i = new Intent(mContext, MainActivity.class);

        mContext.startActivity(i);
        // Finishing the login activity takes it off the back stack, so going back from the main
        // screen does not return here.
        loginActivity.finish();
        loginActivity.overridePendingTransition(
                GlobalValues.no_slide_activity_transition_in,
                GlobalValues.no_slide_activity_transition_out);
    }

    public void updateTwitterAuth(String oauthVerifier) {
        // Needs twitterLogin from an earlier Twitter button click; this adapter passes itself so
        // the login can update the button afterwards.
        twitterLogin.authenticateTwitter(oauthVerifier, this);
    }

    /**
     * true only changes the label. false also deletes the stored OAuth token, secret and login
     * flag from the shared "pelrator" preferences.
     */
    public void updateTwitterButton(Boolean isLogin) {
        // The flag goes back to false on both paths, which keeps the Twitter click handler's guard
        // open.
        isTwitterLoginOrLogout = false;
        if (isLogin)
            twitterAuthButton.setText(mContext.getString(R.string.twitter_logout));
        else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("oauth_token");
            editor.remove("oauth_token_secret");
            editor.remove("isTwitterLogedIn");
            // The removal is committed before the label changes, so isTwitterLoggedInAlready sees
            // no session on the next click.
            editor.commit();
            twitterAuthButton.setText(mContext.getString(R.string.twitter_login_button));
        }
    }
}
