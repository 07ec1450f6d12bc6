/*
 * Shows a match's published comments in a list under a shared collapsing header, with a comment
 * box that opens a separate activity to write a comment. onCreateView reads the match JSON from
 * the arguments and calls colocarElementos, which filters the comments, builds the adapter and
 * wires up the box. onActivityResult calls colocarElementos again with updateAdapter true once a
 * comment has been posted, so an adapter from an earlier false call must already exist. onScroll
 * passes scroll events to mScrollTabHolder, adds a footer when the content is too short, and shows
 * or fades the comment box depending on scroll direction. adjustScroll and initScroll set flags
 * that change how the next onScroll call is passed on.
 */
package com.pelrator.mobile.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nineoldandroids.view.ViewHelper;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.CommentActivity;
import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.adapters.MatchCommentsAdapter;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.global.GlobalValues.TYPEFACE;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.comentario.ResponseEnviarComentarioDTO;
import com.pelrator.mobile.model.foto.ResponseSubirFotoDTO;
import com.pelrator.mobile.model.partido.ComentarioDTO;
import com.pelrator.mobile.model.partido.ResponsePartidoDTO;
import com.pelrator.mobile.utils.ActionBarDimen;
import com.pelrator.mobile.utils.ListElementsTopsManager;
import com.pelrator.mobile.utils.ScrollTabHolderFragment;

import java.util.ArrayList;

public class MatchCommentsFragment extends ScrollTabHolderFragment implements OnScrollListener{
    
    /**
     * Position 0 is the invisible header added in onCreateView, so setSelectionFromTop(1, ...)
     * places the first comment.
     */
    public ListView list;
    private Context mContext;
    private MatchCommentsFragment fragment;
    private MatchCommentsAdapter adapter;
    private SharedPreferences prefs;
    public String resultado;
    /**
     * Set by adjustScroll so that the onScroll caused by its own programmatic selection is
     * swallowed once instead of being passed to the holder.
     */
    private Boolean isSelecting = false;
    private int iniScrollHeight = -1;
    /**
     * Set by initScroll so that the next onScroll is passed on with the -1 marker instead of 1.
     */
    private Boolean isDisabled = false;
    /**
     * Stores the top offset seen for each first-visible position during onScroll; their sum sizes
     * the padding footer.
     */
    private ListElementsTopsManager listElementsTopsManager;
	private RelativeLayout relativeNoElements;
	
	/**
	 * Holds footers added by onScroll. At most one is added, because onScroll adds a footer only
	 * while this list is empty.
	 */
	private ArrayList<View> footerList = new ArrayList<View>();
	RelativeLayout relativeComment;
	private EditText commentEdit;
	private ImageView commentGallery;
	private ImageView commentPhoto;
	
	private int lastVisibleChild = 0;
	private int lastScroll = 0;
	private boolean scrollingUp = false;
	/**
	 * A direction change must be seen on two onScroll calls in a row before scrollingUp flips;
	 * this flag remembers the first sighting.
	 */
	private boolean lastScrolltemp = false; 
	
	/**
	 * Prefers tipo and falls back to t when tipo is null. Any value other than MODESTO's field
	 * maps to BASE.
	 */
	private LigaDTO.TiposLigaConstantesDTO getTiposLigaConstantes(ResponsePartidoDTO partidoItem){
		String tipo = partidoItem.getPartido().getTipo();
		if(tipo == null) tipo = partidoItem.getPartido().getT();
		
		return tipo.equals(TiposLigaConstantesDTO.MODESTO.getCampo())?LigaDTO.TiposLigaConstantesDTO.MODESTO:LigaDTO.TiposLigaConstantesDTO.BASE;
	}
	
	/**
	 * With updateAdapter false it creates a new adapter and sets it on the list; with true it only
	 * swaps the comment data in the existing adapter. Both paths need list and relativeComment
	 * from onCreateView.
	 */
	public void colocarElementos(final ResponsePartidoDTO partido, Boolean updateAdapter){
		
		Log.v("", "colocarElementos");
		
		ArrayList<ComentarioDTO> comments = new ArrayList<ComentarioDTO>();
		
		if(partido.getComentarios()!=null)
			for(ComentarioDTO comentarioDTO : partido.getComentarios()){
				// Keeps only comments whose publicado is "1" and whose text is not empty.
				if(comentarioDTO.getPublicado().equals("1") && !"".equals(comentarioDTO.getComentario())){
					comments.add(comentarioDTO);
				}
			}
		if(!updateAdapter){
            adapter = new MatchCommentsAdapter(((MatchActivity)getActivity()), this, R.layout.listelement_match_comment, comments, partido, getTiposLigaConstantes(partido));
            list.setAdapter(adapter);
		} else {
			adapter.updateComments(comments);
		}
		
		// Caja de enviar comentarios
		commentEdit = (EditText)relativeComment.findViewById(R.id.comentario_texto);
		commentGallery = (ImageView)relativeComment.findViewById(R.id.comentario_galeria);
		commentPhoto = (ImageView)relativeComment.findViewById(R.id.comentario_camara);
		
		commentGallery.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openCommentActivity(partido, true, false);
				
			}
		});
		commentPhoto.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                openCommentActivity(partido, false, true);
			}
		});
		// Because the text field cannot take focus, tapping it never opens the keyboard here; the
		// click listener opens CommentActivity instead.
		commentEdit.setFocusable(false);
		commentEdit.setLongClickable(false);
		commentEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored unless onScroll has made the box more than half opaque, so a
				// box that is faded out cannot be tapped.
				if(ViewHelper.getAlpha(relativeComment)>0.5){
					openCommentActivity(partido, false, false);
				}
			}
		});
		
		//Quitamos footers para colocar los correctos
		for(int i = 0; i < footerList.size(); i++){
			list.removeFooterView(footerList.get(i));
            listElementsTopsManager = new ListElementsTopsManager();
		}
		// Once cleared, onScroll may add a new footer sized for the new comment list.
		footerList.clear();
	}
	
	/**
	 * Sends the league type (t first, tipo as fallback, the opposite order from
	 * getTiposLigaConstantes), the match id and the gallery/camera flags. Request code 1 is the
	 * one onActivityResult checks.
	 */
	final void openCommentActivity(final ResponsePartidoDTO partido, Boolean gallery, Boolean photo) {
        Intent intent = new Intent(mContext, CommentActivity.class);
        
        if(partido.getPartido().getT() == null) 
        	intent.putExtra("tipo", partido.getPartido().getTipo());
        else intent.putExtra("tipo", partido.getPartido().getT());
        
        intent.putExtra("idMatch", partido.getPartido().getIdPartido());
        
        intent.putExtra("isGallery", gallery);
        intent.putExtra("isPhoto", photo);
        
        startActivityForResult(intent, 1);
        
		getActivity().overridePendingTransition(GlobalValues.comment_activity_transition_in, GlobalValues.comment_activity_transition_out);
	}

	@Override
	public void adjustScroll(int scrollHeight) {
        // A collapsed header (scrollHeight 0) with the list already past its first row keeps the
        // current position. Otherwise the first comment is placed scrollHeight pixels from the
        // top.
        if (scrollHeight == 0 && list.getFirstVisiblePosition() >= 1)
            return;

        list.setSelectionFromTop(1, scrollHeight);
        isSelecting = true;
    }

    @Override
    public int getListElementsHeight() {
    	// Estimates the height by measuring only the first row and multiplying by the count. For
    	// example, a 120 px row with 5 comments gives 600. Returns 0 when there is no adapter or
    	// no rows.
    	if(adapter==null || adapter.getCount() <= 0)
    		return 0;
    		
    		View listItem = adapter.getView(0, null, list);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            return listItem.getMeasuredHeight() * adapter.getCount();
    	
    }

    @Override
    public void initScroll(int scrollHeight) {
        // Unlike adjustScroll, this always repositions.
        list.setSelectionFromTop(1, scrollHeight);
        isDisabled = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v("", "onActivityCreated");
        // list is assigned in onCreateView, which runs before this callback; the position comes
        // from onSaveInstanceState.
        if (list != null && savedInstanceState != null) {
            list.setSelection(savedInstanceState.getInt("lastPos"));
        }
        list.setOnScrollListener(this);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        commentEdit.clearFocus();
        // Parses the posted-comment response, refreshes the adapter with the returned match and
        // scrolls the first comment to the header height.
        if (requestCode == 1) {
        	if(resultCode == Activity.RESULT_OK) {
    			Gson gson = new Gson();
    			
    			ResponseEnviarComentarioDTO response = gson.fromJson(data.getStringExtra("response"), ResponseEnviarComentarioDTO.class);
    			colocarElementos(response.getPartido(), true);
    			list.setSelectionFromTop(1, ((MatchActivity)getActivity()).getIniHeaderHeight());
    			// When a photo was uploaded too, its response goes to the images fragment through
    			// MatchActivity.
    			if(data.getBooleanExtra("hasPhoto", false)){
    				ResponseSubirFotoDTO responsePhoto;
    				responsePhoto = gson.fromJson(data.getStringExtra("responsePhotos"), ResponseSubirFotoDTO.class);
    				((MatchActivity)getActivity()).putImagesFragmentData(responsePhoto.getPartido(), true, false);
    			}
    			
            	SharedPreferences.Editor editor = prefs.edit();
            	// Flag in the "pelrator" prefs marking that match data changed.
            	editor.putBoolean("refreshMain", true);
            	editor.commit();
    		}
       }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    	View view = null;
        // Without a container no view is built, so list, relativeComment and the adapter stay
        // null.
        if (container == null) {
            return null;
        }
        
        Log.v("", "oncreateview");
        mContext = getActivity();
        fragment = this;
        
        listElementsTopsManager = new ListElementsTopsManager();
        prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
    
        view = inflater.inflate(R.layout.fragment_match_comments, null);

        list = (ListView) view.findViewById(R.id.comet_list);
        //Creamos el header invisible
        View headerView = inflater.inflate(R.layout.fragment_empty_header_invi, list, false);
        // The header is added before colocarElementos sets the adapter; before API 19, ListView
        // rejects headers added after setAdapter.
        list.addHeaderView(headerView);
        
        relativeNoElements = (RelativeLayout)view.findViewById(R.id.partido_no_comments);
        relativeNoElements.setVisibility(View.INVISIBLE);
        TextView replicanteNoComments = (TextView) view.findViewById(R.id.match_no_comment_to_do);
        replicanteNoComments.setTypeface(TYPEFACE.ParagrNormal(getActivity()));
        
        relativeComment = (RelativeLayout)view.findViewById(R.id.bottom_wrapper);
        
        // getArguments() must be non-null here; without a response string the list stays without
        // an adapter.
        if(getArguments().getString("response") != null){
    		Gson gson = new Gson();
    		ResponsePartidoDTO item;
    		item = gson.fromJson(getArguments().getString("response"), ResponsePartidoDTO.class);
    		// Builds a new adapter for each newly inflated list.
    		colocarElementos(item, false);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        int posicion = list.getFirstVisiblePosition();
        outState.putInt("lastPos", posicion);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // After initScroll, the event is passed on once with -1; normal scrolling passes 1. In
        // every other case, including a missing holder, the flag set by adjustScroll is cleared
        // and the event is dropped.
        if (isDisabled && mScrollTabHolder != null) {
            mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, -1);
            isDisabled = false;
        } else if (mScrollTabHolder != null && !isSelecting) {
            mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, 1);
        } else {
            isSelecting = false;
        }

        // When the last row is fully visible, the total is action bar height plus margin plus the
        // recorded tops. If this is below comment_header, a transparent footer fills the gap. For
        // example, 600 − (56 + 20 + 300) gives a 224 px footer.
        if (list != null && list.getChildAt(0) != null && relativeNoElements.getVisibility()!=View.VISIBLE) {
            listElementsTopsManager.addTop(firstVisibleItem, Math.abs(ListElementsTopsManager.getRelativeTop(list.getChildAt(0))));
            
            if (list.getLastVisiblePosition() == list.getAdapter().getCount() - 1 && list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight()) {
                int margenTop = (int) getResources().getDimension(R.dimen.comment_top_margin);

                int alturaTotal = ActionBarDimen.getABSize(mContext) + margenTop + listElementsTopsManager.getTotalTops();
                if (footerList.isEmpty() && alturaTotal < getResources().getDimension(R.dimen.comment_header)) {
	                View footer = new View(mContext);
	                footer.setLayoutParams(new ListView.LayoutParams(0, ((int) getResources().getDimension(R.dimen.comment_header)) - alturaTotal));
	                footer.setBackgroundColor(getResources().getColor(R.color.transparente));
	                list.addFooterView(footer);
	                footerList.add(footer);
                }
            }
        }
    	
        /* Efecto el scroll en la caja de escribir */
        if (list != null && list.getChildAt(0) != null) {
            // The first child's top rising, or the first visible position dropping, means the list
            // is moving back toward its start, which counts as scrollingUp.
            int scroll = list.getChildAt(0).getTop();

            if ((firstVisibleItem < lastVisibleChild) || (lastScroll < scroll)) {
                if (lastScrolltemp) {
                    scrollingUp = true;
                } else {
                    lastScrolltemp = true;
                }
            }else if ((firstVisibleItem > lastVisibleChild) || (firstVisibleItem == lastVisibleChild && lastScroll > scroll)) {
                if (!lastScrolltemp) {
                    scrollingUp = false;
                } else {
                    lastScrolltemp = false;
                }
            }

            lastVisibleChild = firstVisibleItem;
            lastScroll = scroll;
            
            
            if(relativeComment != null){
                // Scrolling up always shows the box fully. Otherwise the box is hidden when the
                // activity alpha is 0, and matches mainActivityAlpha when it is not.
                if(((MatchActivity)getActivity()).mainActivityAlpha == 0){
                	if(scrollingUp){
                		ViewHelper.setAlpha(relativeComment, 1);
                		relativeComment.setVisibility(View.VISIBLE);
                	}else{
                		ViewHelper.setAlpha(relativeComment, 0);
                		relativeComment.setVisibility(View.INVISIBLE);
                	}
                }else{
                	if(scrollingUp){
                		ViewHelper.setAlpha(relativeComment, 1);
                		relativeComment.setVisibility(View.VISIBLE);
                	}else{
                		ViewHelper.setAlpha(relativeComment, ((MatchActivity)getActivity()).mainActivityAlpha);
                		relativeComment.setVisibility(View.VISIBLE);
                	}
                }
            }
            
        }
        
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState){}
    
    /**
     * While this view is visible, onScroll skips footer sizing.
     */
    public void showNoComents(Boolean show){
    	if(show){
    		relativeNoElements.setVisibility(View.VISIBLE);
    	}else{
    		relativeNoElements.setVisibility(View.INVISIBLE);
    	}
    }
    
    public MatchCommentsAdapter getAdapter(){
    	return adapter;
    }
}
