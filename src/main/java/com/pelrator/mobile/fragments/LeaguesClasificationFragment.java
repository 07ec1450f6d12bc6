/*
 * Displays a league's standings in a ListView and opens a team screen when a row is tapped.
 * onCreateView only inflates the list and a hidden no-results panel. The data arrives later
 * through colocarElementos, which takes an InfoLigaDTO and the LeaguesActivity to use for context
 * and navigation. That method optionally adds a column header, sets the adapter and click
 * handling, and switches between the list and the empty panel. The first visible row is saved in
 * onSaveInstanceState and restored with setSelection in onActivityCreated. colocarElementos
 * depends on onCreateView having run, because list and relativeNoElements are assigned only there.
 */
package com.pelrator.mobile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.gson.Gson;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.LeaguesActivity;
import com.pelrator.mobile.activities.TeamActivity;
import com.pelrator.mobile.adapters.LeaguesClasificationAdapter;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.equipo.EquipoDTO;
import com.pelrator.mobile.model.liga.InfoLigaDTO;
import com.pelrator.mobile.model.liga.PuestoDTO;

import java.util.ArrayList;

public class LeaguesClasificationFragment extends SherlockFragment {
	
		/**
		 * Created anew on each colocarElementos call; the click listener reads the tapped rows
		 * through it.
		 */
		LeaguesClasificationAdapter adapter;
		public ListView list;
		public String resultado;
		/**
		 * Panel shown in place of the list when there are no standings or no list exists; it is
		 * hidden when the view is first built.
		 */
		private RelativeLayout relativeNoElements  ;
	    
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
	    	// Without a container no view is built and list stays null, which sends
	    	// colocarElementos to its Toast branch.
	    	if (container == null) return null;
	    	Log.v("PASA POR EL ON_CREATE_VIEW :::: DE LA CLASIFICAION"," CLASS !!!");
	    	View v = inflater.inflate(R.layout.fragment_leagues_clasification, container, false);
	    	list = (ListView) v.findViewById(R.id.list);
	    	relativeNoElements = (RelativeLayout) v.findViewById(R.id.relativeNoElements);
	    	relativeNoElements.setVisibility(View.INVISIBLE);
	    	((TextView) v.findViewById(R.id.textNoStatistics)).setTypeface(GlobalValues.TYPEFACE.ParagrNormal(getActivity()));
	    	return v;
	    }
	    
		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
		    // Stores the first visible row so onActivityCreated can scroll back to it after
		    // recreation. list is dereferenced without a check, so it must already exist here.
		    outState.putInt("lastPos", list.getFirstVisiblePosition());
		}
		
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			Log.v("","onActivityCreated");
		    int lastPosition;
			// Restores the position only on recreation; on a first start savedInstanceState is
			// null and the list stays at the top. A missing key reads as 0.
			if (list!=null && savedInstanceState!=null) {
				lastPosition=savedInstanceState.getInt("lastPos");
		    	list.setSelection(lastPosition);
			}
		}
	    
	    public void colocarElementos(final InfoLigaDTO resultado, Boolean ShowHeader ,final LeaguesActivity activity){
			// The standings list is cast to ArrayList, so getPuestos must return one or the cast
			// throws ClassCastException.
			final ArrayList<PuestoDTO> result = (ArrayList<PuestoDTO>) resultado.getClasificacion().getPuestos();
			// The header is built only when ShowHeader is false; a null Boolean here throws
			// NullPointerException on unboxing.
			if (ShowHeader==false){
				Log.e("MY ACTIViTY CLASIFICACION ","getActivity() ::: "+activity);
				LayoutInflater inflater = (LayoutInflater) activity.getSystemService(LeaguesActivity.LAYOUT_INFLATER_SERVICE);
				// Inflated with list as the parent for layout params but not attached, because
				// addHeaderView attaches it.
				View buscadorLayout=inflater.inflate(R.layout.header_list_classification, list, false);
				
				TextView etRegionHeader=(TextView)buscadorLayout.findViewById(R.id.imageView1);
				etRegionHeader.setText(R.string.equipo);
				etRegionHeader.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(activity.getApplicationContext()));
				
				TextView etPJHeader=(TextView)buscadorLayout.findViewById(R.id.tvNumero);
				etPJHeader.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(activity.getApplicationContext()));
				
				TextView etPGHeader=(TextView)buscadorLayout.findViewById(R.id.tvDato1);
				etPGHeader.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(activity.getApplicationContext()));
				
				TextView etPPHeader=(TextView)buscadorLayout.findViewById(R.id.tvDato2);
				etPPHeader.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(activity.getApplicationContext()));
				
				TextView etPEHeader=(TextView)buscadorLayout.findViewById(R.id.tvDato3);
				etPEHeader.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(activity.getApplicationContext()));
				
				TextView etCFHeader=(TextView)buscadorLayout.findViewById(R.id.tvDato4);
				etCFHeader.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(activity.getApplicationContext()));
				
				TextView etCNHeader=(TextView)buscadorLayout.findViewById(R.id.tvDato5);
				etCNHeader.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(activity.getApplicationContext()));
				
				TextView etNumeroHeader=(TextView)buscadorLayout.findViewById(R.id.textNumber);
				etNumeroHeader.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(activity.getApplicationContext()));
				
				TextView etPHeader=(TextView)buscadorLayout.findViewById(R.id.tvPuntos);
				etPHeader.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(activity.getApplicationContext()));
				
				TextView etGCHeader=(TextView)buscadorLayout.findViewById(R.id.tvNC);
				etGCHeader.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(activity.getApplicationContext()));
				
				TextView etCaCHeader=(TextView)buscadorLayout.findViewById(R.id.tvCC);
				etCaCHeader.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(activity.getApplicationContext()));
				
				TextView etDGHeader=(TextView)buscadorLayout.findViewById(R.id.tvVC);
				etDGHeader.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(activity.getApplicationContext()));
				
				// Type id "2" switches the header to the second column set. It hides etPPHeader,
				// etPHeader, etCFHeader, etCNHeader and etNumeroHeader, and shows the tvNC, tvCC
				// and tvVC columns with the equipo_a and equipo_b labels. Any other id, including
				// null, shows the first set and hides those three. The same type id is passed to
				// the row adapter below.
				if(resultado.getDatos().getIdTipoLiga()!=null && resultado.getDatos().getIdTipoLiga().equals("2"))
				{
					etPPHeader.setVisibility(View.GONE);
					etPHeader.setVisibility(View.GONE);
					etGCHeader.setText(activity.getResources().getString(R.string.equipo_a));
					etCaCHeader.setText(activity.getResources().getString(R.string.equipo_b));
					etGCHeader.setVisibility(View.VISIBLE);
					etCaCHeader.setVisibility(View.VISIBLE);
					etDGHeader.setVisibility(View.VISIBLE);
					etCFHeader.setVisibility(View.GONE);
					etCNHeader.setVisibility(View.GONE);
					etNumeroHeader.setVisibility(View.GONE);
				}else{
					etPPHeader.setVisibility(View.VISIBLE);
					etPHeader.setVisibility(View.VISIBLE);
					etCFHeader.setVisibility(View.VISIBLE);
					etCNHeader.setVisibility(View.VISIBLE);
					etNumeroHeader.setVisibility(View.VISIBLE);
					etGCHeader.setVisibility(View.GONE);
					etCaCHeader.setVisibility(View.GONE);
					etDGHeader.setVisibility(View.GONE);
				}
				// The header is added before setAdapter, which ListView requires on older Android
				// versions.
				if(list!=null && buscadorLayout!=null)
					list.addHeaderView(buscadorLayout);
			}
			
			if(list!=null){
				adapter=new LeaguesClasificationAdapter(activity, R.layout.row_leagues_clasification,result,resultado.getDatos().getIdTipoLiga());
				list.setAdapter(adapter);
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
					@Override
					public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
						// la posicion 0 es la cabecera
						if(position!=0){ 
							final Intent intent = new Intent(activity, TeamActivity.class);
							EquipoDTO resultadoEquipo = new EquipoDTO();
							// ListView positions count the header, so position - 1 indexes the
							// adapter: tapping position 3 opens the standing at adapter index 2.
							PuestoDTO puesto = adapter.getItem(position-1);
							resultadoEquipo.setNombreEquipo(puesto.getNombreEquipo());
							resultadoEquipo.setIdEquipo(String.valueOf(puesto.getIdEquipo()));
							// tipo is taken from the league result, not from the standing.
							resultadoEquipo.setTipo(resultado.getTipo());
							resultadoEquipo.setIconoEquipo(puesto.getIconoEquipo());
							// TeamActivity receives the team as JSON under the "team" key.
							intent.putExtra("team", new Gson().toJson(resultadoEquipo));
							startActivity(intent);
							// Called right after startActivity so the custom enter and exit
							// animations replace the default transition.
							activity.overridePendingTransition(GlobalValues.transicion2_in, GlobalValues.transicion2_out);
						}
					}
				});
				
				// An empty standings list swaps the list for the no-results panel. Otherwise the
				// list is shown and the panel hidden, which undoes an earlier empty state.
				if(result.size()==0){
					relativeNoElements.setVisibility(View.VISIBLE);
					list.setVisibility(View.INVISIBLE);
				}else{
					relativeNoElements.setVisibility(View.INVISIBLE);
					list.setVisibility(View.VISIBLE);
				}
			}else{
				// No list means the view was never created, yet relativeNoElements is also set
				// only in onCreateView, so it is shown only when it exists.
				Toast.makeText(activity, "En estos momentos no esta disponible la clasificación. Intentelo más tarde.",Toast.LENGTH_SHORT).show();
				if(relativeNoElements!=null)
					relativeNoElements.setVisibility(View.VISIBLE);
			}
		}

	    @Override
	    public void onDestroyView() {
	    	super.onDestroyView();
	Log.v("SE DESTRULLE LA VISTA DEL FRAGMENT","onDestroyView:::CLASIFICACION");
	    
	    }
		
	}
