/*
 * Shows one user's comments in a list that starts empty, with the loading handed to
 * AllUserCommentsAsyncTask at the end of onCreate. The up arrow closes the screen with the
 * comment-screen closing animation.
 */
package com.pelrator.mobile.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.pelrator.mobile.R;
import com.pelrator.mobile.adapters.AllUserCommentsAdapter;
import com.pelrator.mobile.asynctask.comentario.AllUserCommentsAsyncTask;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.partido.ComentarioDTO;

import java.util.ArrayList;

/**
 * Lists the comments of the user given in the "idUser" extra, through AllUserCommentsAdapter.
 */
public class AllUserCommentsActivity extends SherlockFragmentActivity {

	private ListView listComments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allusercomments);

		ActionBar ab = getSupportActionBar();
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
		ab.setDisplayHomeAsUpEnabled(true);
		// The title is a custom view inflated with no parent, so it can take the title typeface
		// from GlobalValues.
		View vw = getLayoutInflater().inflate(R.layout.titleview, null);
		TextView titleTV = (TextView) vw.findViewById(R.id.title);
		titleTV.setTypeface(GlobalValues.TYPEFACE.TitleAB(this));
		titleTV.setText(getString(R.string.ab_allusercomments));
		ab.setCustomView(vw);

		listComments = (ListView) findViewById(R.id.listcomments);
		// The list starts with an empty ArrayList, so the ListView already has an adapter before
		// the task below is started.
		listComments.setAdapter(new AllUserCommentsAdapter(this,
				R.layout.alienigena_user_comment_list_row_template_layout, new ArrayList<ComentarioDTO>()));

		// A missing idUser extra gives 0, which is passed to the task as is.
		new AllUserCommentsAsyncTask(this, getIntent().getIntExtra("idUser", 0)).execute();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Only the home item closes the screen, but every item returns true, so no selection
		// reaches the superclass.
		if (item.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(GlobalValues.comment_activity_close_transition_in,
					GlobalValues.comment_activity_close_transition_out);
		}
		return true;
	}
}
