/*
 * Builds the profile page inside ProfileActivity: the photo loaded with Picasso, an edit entry
 * point and message actions. On the user's own profile (activity.isUser), the message controls
 * open MyMessagesActivity with the conversations as JSON. Otherwise editing is hidden and
 * disabled, and messaging calls the activity's sendMessageDialog for the shown user. Photo taps
 * open ChangePhotoDialog only when isAplicationUser, and onActivityResult passes this fragment's
 * activity results to that dialog.
 */
package com.pelrator.mobile.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.gson.Gson;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.EditProfileActivity;
import com.pelrator.mobile.activities.MyMessagesActivity;
import com.pelrator.mobile.activities.ProfileActivity;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.utils.ChangePhotoDialog;
import com.squareup.picasso.Picasso;

public class ProfileFragment extends SherlockFragment {
	private ImageView imageview;
	private String urlFoto;
	private int posicion;
	private RelativeLayout areaClickableEditButton;
	private Button editButton;
	static int EDIT_CODE = 1;
	private ProfileActivity activity;
	Context mContext;
	ChangePhotoDialog changePhotoDialog;

	/**
	 * The activity stored here is replaced in onCreate by the one the fragment is actually
	 * attached to.
	 */
	public static ProfileFragment newInstance(ProfileActivity activity,
			String url, int position) {
		ProfileFragment f = new ProfileFragment();
		f.activity = activity;
		f.urlFoto = url;
		f.posicion = position;
		return f;
	}

	public ProfileFragment() {

	}

	/**
	 * Every result delivered to this fragment goes to changePhotoDialog, including MSG_CODE from
	 * the messages screen. Edit launches use the activity's startActivityForResult, so EDIT_CODE
	 * results arrive at ProfileActivity rather than here.
	 */
	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent dat) {
		super.onActivityResult(requestCode, responseCode, dat);
		changePhotoDialog.setResult(requestCode, responseCode, dat);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// The host must be a ProfileActivity, or this cast throws ClassCastException.
		// changePhotoDialog is created here so it exists before any tap or result reaches it.
		activity = ((ProfileActivity) getActivity());
		changePhotoDialog = new ChangePhotoDialog(this);

	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With no container there is nowhere to attach the view, so null is returned before
		// inflating.
		if (container == null) {

			return null;
		}

		View view = inflater.inflate(R.layout.profile_layout, container, false);

		imageview = (ImageView) view.findViewById(R.id.profile_layout_image);

		// fit() scales the image to the ImageView's measured size, and profile_bg is shown both
		// while loading and if the load fails.
		Picasso.with(getActivity()).load(urlFoto).fit().centerInside()
				.placeholder(R.drawable.profile_bg).error(R.drawable.profile_bg)
				.into(imageview);

		// Only when isAplicationUser is true does the photo get a tap listener. Otherwise the
		// image is not clickable.
		if (((ProfileActivity) getActivity()).isAplicationUser())
			imageview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					changePhotoDialog.showDialogButtonClick();

				}
			});

		areaClickableEditButton = (RelativeLayout) view
				.findViewById(R.id.profile_layout_relative_edit);
		editButton = (Button) view.findViewById(R.id.profile_fragment_edit_btn);
		// The clickable area and the edit button run the same launch. Starting from the activity
		// routes the EDIT_CODE result to ProfileActivity.
		areaClickableEditButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, EditProfileActivity.class);
				getActivity().startActivityForResult(i, EDIT_CODE);
				((ProfileActivity) getActivity())
						.overridePendingTransition(
								GlobalValues.no_slide_activity_transition_in,
								GlobalValues.no_slide_activity_transition_out);
				getActivity().overridePendingTransition(R.anim.slide_trans_in,
						R.anim.slide_trans_out);

			}
		});

		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, EditProfileActivity.class);
				getActivity().startActivityForResult(i, EDIT_CODE);
				((ProfileActivity) getActivity())
						.overridePendingTransition(
								GlobalValues.no_slide_activity_transition_in,
								GlobalValues.no_slide_activity_transition_out);
				getActivity().overridePendingTransition(R.anim.slide_trans_in,
						R.anim.slide_trans_out);
			}
		});

		// This local final copy shadows the field so the listeners below can capture it. It is
		// read once, when the view is created.
		final ProfileActivity activity = (ProfileActivity) getActivity();

		RelativeLayout relativeMessage = (RelativeLayout) view
				.findViewById(R.id.fragment_profile_relative_message);
		Button buttonMessage = (Button) view
				.findViewById(R.id.fragment_profile_button_message);

		if (activity.isUser) {
			editButton.setVisibility(View.VISIBLE);
			relativeMessage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(mContext, MyMessagesActivity.class);
					// Gson turns the conversations into a JSON string extra. Starting from the
					// fragment sends the MSG_CODE result to this fragment's onActivityResult.
					i.putExtra("conversations", new Gson().toJson(activity
							.getConversations()));
					startActivityForResult(i, ProfileActivity.MSG_CODE);
					activity.overridePendingTransition(R.anim.slide_trans_in,
							R.anim.slide_trans_out);
				}
			});
			buttonMessage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(mContext, MyMessagesActivity.class);
					i.putExtra("conversations", new Gson().toJson(activity
							.getConversations()));
					startActivityForResult(i, ProfileActivity.MSG_CODE);
					activity.overridePendingTransition(R.anim.slide_trans_in,
							R.anim.slide_trans_out);
				}
			});

		} else {

			editButton.setVisibility(View.GONE);
			// Replaces the edit listener set earlier with a no-op, so this assignment must stay
			// after that one for the area to do nothing on other users' profiles.
			areaClickableEditButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});

			relativeMessage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Log.v("*** LUCA ***", "****");

					// The message dialog opens only when the profile's user has a non-null iduser.
					// It receives that id and the nick.
					if (activity.profile.getUsuario().getIduser() != null) {
						activity.sendMessageDialog(activity.profile
								.getUsuario().getIduser(), activity.profile
								.getUsuario().getNick());
					}
				}
			});

			buttonMessage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (activity.profile.getUsuario().getIduser() != null) {
						activity.sendMessageDialog(activity.profile
								.getUsuario().getIduser(), activity.profile
								.getUsuario().getNick());
					}

				}
			});
		}

		// The message button is shown in both branches. Only its click action differs.
		buttonMessage.setVisibility(View.VISIBLE);

		return view;
	}

	public void onDestroyView() {
		super.onDestroyView();
	}

}
