/*
 * Backs the match comments list: each ComentarioDTO is rendered into a recycled row_comment view.
 * The signed-in user's own comments get a delete action, and everyone else's get report and
 * up/down vote actions. Rows and a parallel isVotingList of per-row flags are kept index-aligned,
 * so the constructor and updateComments rebuild both together. Vote, report and delete clicks
 * start async tasks that are handed this adapter. startVote marks a row busy and finishVote clears
 * it, each redrawing the list. After each load the fragment is told whether to show its
 * empty-comments state.
 */
package com.pelrator.mobile.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.activities.ProfileActivity;
import com.pelrator.mobile.asynctask.comentario.DeleteCommentAsyncTask;
import com.pelrator.mobile.asynctask.comentario.InformCommentAsyncTask;
import com.pelrator.mobile.asynctask.comentario.VoteCommentAsyncTask;
import com.pelrator.mobile.fragments.MatchCommentsFragment;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.partido.ComentarioDTO;
import com.pelrator.mobile.model.partido.ResponsePartidoDTO;
import com.pelrator.mobile.utils.CalculateDatesChat;
import com.pelrator.mobile.utils.FButton;
import com.pelrator.mobile.utils.NoSessionDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MatchCommentsAdapter extends ArrayAdapter<ComentarioDTO> {

	/**
	 * Receives showNoComents after the constructor and after every updateComments rebuild.
	 */
	private MatchCommentsFragment fragment;
	Context mContext;
	MatchActivity activity;
	/**
	 * Self-reference so the anonymous listeners can hand the adapter to the async tasks.
	 */
	MatchCommentsAdapter adapter;
	/**
	 * Private "pelrator" preferences, read for "idUser" and "idSesion" each time a row is bound or
	 * clicked rather than cached.
	 */
	SharedPreferences prefs;
	LigaDTO.TiposLigaConstantesDTO tiposLigaConstantesDTO;
	/**
	 * Match id taken from the partido at construction and sent with report and delete requests.
	 */
	int idMatch;
	/**
	 * One flag per row, at the same index as the adapter's items; true while that row's vote
	 * request is pending, which shows its progress bar and ignores further vote clicks.
	 */
	private ArrayList<Boolean> isVotingList;

	public MatchCommentsAdapter(MatchActivity context, MatchCommentsFragment fragment, int resource,
			List<ComentarioDTO> items, ResponsePartidoDTO partido, LigaDTO.TiposLigaConstantesDTO tiposLigaConstantesDTO) {
		// The items are copied into a new list, so clear and add in updateComments change only the
		// adapter's copy, not the caller's list.
		super(context, resource, new ArrayList<ComentarioDTO>(items));
		mContext = context;
		this.fragment = fragment;
		this.activity = context;
		this.tiposLigaConstantesDTO = tiposLigaConstantesDTO;
		this.idMatch = partido.getPartido().getIdPartido();
		this.adapter = this;
		prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		isVotingList = new ArrayList<Boolean>();
		// Starts every row in the not-voting state; one entry per item keeps
		// isVotingList.get(position) in getView in range.
		for (int i = 0; i < items.size(); i++) {
			isVotingList.add(false);
		}
		fragment.showNoComents(getCount() == 0 ? true : false);
	}

	/**
	 * Muestra el diálogo para denunciar un comentario
	 */
	void informDialog(final int idComment) {
		// The dialog's only input is an EditText for the reason, and its text is read only when
		// the send button is pressed.
		AlertDialog.Builder ad = new AlertDialog.Builder(mContext);
		ad.setTitle(mContext.getString(R.string.activity_match_comment_inform));
		ad.setMessage("");
		final EditText text = new EditText(mContext);
		text.setHint(mContext.getString(R.string.activity_match_comment_inform_motive));
		ad.setView(text);
		ad.setPositiveButton(mContext.getString(R.string.activity_match_comment_inform_send),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The typed reason, possibly empty, is sent together with the comment id
						// and the match id.
						new InformCommentAsyncTask(mContext, adapter, idComment, idMatch, text.getText().toString(),
								tiposLigaConstantesDTO).execute();
					}
				});
		// Cancel has an empty listener, so it only closes the dialog.
		ad.setNegativeButton(mContext.getString(R.string.inform_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int arg1) {

			}
		});
		ad.create().show();
	}

	/**
	 * Vota comentario
	 */
	void startVote(int idEntity, int idComment, Boolean positive) {
		// Alta de voto
		if (!isVotingList.get(idEntity)) {
			isVotingList.set(idEntity, true);
			// Redraws the list so this row's progress bar shows while the task runs.
			notifyDataSetChanged();
			// The position is passed along with the comment id so the row can later be identified
			// for finishVote and updateVote.
			new VoteCommentAsyncTask(mContext, adapter, idComment, positive, tiposLigaConstantesDTO, idEntity)
					.execute();
		}
	}

	/**
	 * Clears the pending flag that startVote set for this row and redraws, hiding its progress bar
	 * and accepting votes again.
	 */
	public void finishVote(int idEntity) {
		isVotingList.set(idEntity, false);
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ListaViewHolder holder = null;
		// Only a fresh view is inflated, has its children looked up, its fonts set and its icons
		// tinted; recycled views reuse the holder stored in their tag. Because rows are recycled,
		// everything below that varies per comment is set again on every call.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.row_comment, parent, false);
			holder = new ListaViewHolder();
			holder.commentUserImage = (ImageView) view.findViewById(R.id.comment_user_photo);
			holder.CommentUserName = (TextView) view.findViewById(R.id.comment_user_name);
			holder.CommentUserName.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
			holder.commentDate = (TextView) view.findViewById(R.id.comment_date);
			holder.commentDate.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
			holder.CommentText = (TextView) view.findViewById(R.id.comment_text);
			holder.CommentText.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
			holder.relativeUser = (RelativeLayout) view.findViewById(R.id.relative_user);
			holder.relativeOtherUserOptions = (RelativeLayout) view.findViewById(R.id.relative_other_user_options);
			holder.deleteComment = (ImageView) view.findViewById(R.id.delete_comment);
			holder.informComment = (ImageView) view.findViewById(R.id.inform_comment);
			holder.karmaComment = (TextView) view.findViewById(R.id.komment_value);
			holder.karmaComment.setTypeface(GlobalValues.TYPEFACE.SlideMenu(mContext));
			holder.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
			holder.positiveKarma = (FButton) view.findViewById(R.id.positive);
			holder.positiveKarma.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
			holder.negativeKarma = (FButton) view.findViewById(R.id.negative);
			holder.negativeKarma.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
			holder.deleteComment.setImageDrawable(GlobalValues.COLOREAR.myColorTint(R.drawable.ic_delete_comment,
					mContext, R.color.color_black_mb));
			holder.informComment.setImageDrawable(GlobalValues.COLOREAR.myColorTint(R.drawable.ic_inform_comment,
					mContext, R.color.color_black_mb));
			view.setTag(holder);
		} else {
			holder = (ListaViewHolder) view.getTag();
		}
		// A null item leaves a recycled view showing its previous content.
		final ComentarioDTO item = adapter.getItem(position);
		if (item != null) {
			// Pinta foto de usuario
			if (item.getImagen() != null) {
				Picasso.with(mContext).load(item.getImagen()).fit().centerCrop()
						.placeholder(R.drawable.avatar_desconocido).error(R.drawable.avatar_desconocido)
						.into(holder.commentUserImage);
			} else {
				holder.commentUserImage.setImageResource(R.drawable.sin_foto_fondo_gris);
			}

			// Scribe nombre de usuario
			holder.CommentUserName.setText(item.getUsuario());

			// Get fecha
			holder.commentDate.setText(CalculateDatesChat.calculateDatesList(mContext, item.getFechaString()));

			// Escribe comentario
			String comentario = "";
			// A null comment becomes an empty string before HTML parsing.
			if (item.getComentario() != null) {
				comentario = item.getComentario();
			}
			// The text is rendered as HTML, and the link movement method makes its links tappable.
			holder.CommentText.setText(Html.fromHtml(comentario));
			holder.CommentText.setMovementMethod(LinkMovementMethod.getInstance());

			holder.relativeUser.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Go to profile
					Intent mIntent = new Intent(mContext, ProfileActivity.class);
					boolean thisIsAuser = false;
					// Marks the profile as the app user's own when the stored idUser matches the
					// author; the -1 default stands for no stored user.
					if (prefs.getInt("idUser", -1) == item.getIdUsuario().intValue()) {
						thisIsAuser = true;
					}
					mIntent.putExtra("isApplicationUser", thisIsAuser);
					mIntent.putExtra("idUser", item.getIdUsuario());
					mIntent.putExtra("isFromTimeline", true);
					mContext.startActivity(mIntent);

					activity.overridePendingTransition(GlobalValues.no_slide_activity_transition_in,
							GlobalValues.no_slide_activity_transition_out);
				}

			});

			// Same ownership test as the profile click: an author sees only the delete icon and no
			// vote area, while every other viewer gets the report, karma and vote controls. Both
			// branches set both icons' visibility, so a recycled row does not keep the other
			// branch's state.
			if (prefs.getInt("idUser", -1) == item.getIdUsuario().intValue()) {
				// lo puede borrar solo si es el usuario del login
				holder.informComment.setVisibility(View.GONE);
				holder.deleteComment.setVisibility(View.VISIBLE);
				holder.relativeOtherUserOptions.setVisibility(View.GONE);
				holder.deleteComment.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Deletes immediately, with no confirmation step.
						new DeleteCommentAsyncTask(mContext, adapter, item.getIdComentario(), idMatch,
								tiposLigaConstantesDTO).execute();
					}
				});
			} else {
				// The progress bar follows this row's pending-vote flag in isVotingList.
				if (isVotingList.get(position)) {
					holder.progressBar.setVisibility(View.VISIBLE);
				} else {
					holder.progressBar.setVisibility(View.GONE);
				}

				// Si el usuario logueado no es el autor, mostramos el botón
				// de denunciar y el karma
				// Inform comment
				holder.informComment.setVisibility(View.VISIBLE);
				holder.informComment.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						informDialog(item.getIdComentario());
					}
				});
				holder.deleteComment.setVisibility(View.GONE);

				// Show the karma
				holder.relativeOtherUserOptions.setVisibility(View.VISIBLE);

				// Karma
				holder.karmaComment.setText(mContext.getString(R.string.activity_match_komment_title) + " " + " "
						+ item.getKarma());

				String positivePequeno = "";
				// The vote count is appended in brackets only when it is present and non-empty;
				// for example, a count of 3 gives the label followed by " (3)".
				if (item.getPositivo() != null && !item.getPositivo().equals("")) {
					positivePequeno = " (" + item.getPositivo() + ")";
				}
				holder.positiveKarma.setText(mContext.getString(R.string.fragment_heretic_positive_karma)
						+ positivePequeno);
				holder.positiveKarma.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Users whose idSesion equals NO_SESSION get the no-session dialog instead
						// of a vote.
						if (prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION)) {
							// Dialogo pidiendo sesión
							NoSessionDialog.create(activity);
						} else {
							// Upvote for this row's comment; the position keys the pending flag.
							startVote(position, item.getIdComentario(), true);
						}

					}
				});

				String negativePequeno = "";
				if (item.getNegativo() != null && !item.getNegativo().equals("")) {
					negativePequeno = " (" + item.getNegativo() + ")";
				}
				holder.negativeKarma.setText(mContext.getString(R.string.fragment_heretic_negative_karma)
						+ negativePequeno);
				holder.negativeKarma.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION)) {
							// Dialogo pidiendo sesión
							NoSessionDialog.create(activity);
						} else {
							// Same flow as the positive button, with positive set to false.
							startVote(position, item.getIdComentario(), false);
						}
					}
				});

			}

		}
		return view;
	}

	/**
	 * Caches a row's child views in the view tag so findViewById runs only when a row is inflated.
	 */
	static class ListaViewHolder {
		ImageView commentUserImage;
		TextView CommentUserName;
		TextView commentDate;
		TextView CommentText;
		RelativeLayout relativeUser;
		RelativeLayout relativeOtherUserOptions;
		ImageView deleteComment;
		ImageView informComment;
		TextView karmaComment;
		ProgressBar progressBar;
		FButton positiveKarma;
		FButton negativeKarma;
	}

	/**
	 * Actualiza comentarios
	 * 
	 */
	public void updateComments(ArrayList<ComentarioDTO> lstComentarios) {
		// Rebuilds the rows and isVotingList together, keeping only comments whose publicado is
		// "1". For example, three comments of which one is unpublished leave two rows and two
		// false flags, and any pending flags are reset.
		this.clear();
		isVotingList = new ArrayList<Boolean>();
		for (ComentarioDTO comentario : lstComentarios) {
			if (comentario.getPublicado().equals("1")) {
				this.add(comentario);
				isVotingList.add(false);
			}
		}
		// Redraws, then tells the fragment whether the filtered list is empty.
		this.notifyDataSetChanged();
		fragment.showNoComents(getCount() == 0 ? true : false);
	}

	/**
	 * Actualiza karma
	 * 
	 * @param position
	 * @param positivo
	 * @param negativo
	 */
	public void updateVote(int position, int positivo, int negativo, String karma) {
		// Updates the counts and karma of the row's DTO in place without redrawing; a later
		// notifyDataSetChanged, such as the one in finishVote, shows them.
		ComentarioDTO dto = this.getItem(position);
		dto.setPositivo(positivo);
		dto.setNegativo(negativo);
		dto.setKarma(karma);
	}

}
