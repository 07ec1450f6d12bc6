/*
 * Lists a match's goals under a header view and offers a button for submitting a goal, while
 * reporting scrolls to the holder inherited from ScrollTabHolderFragment. colocarElementos copies
 * the match's goals into the adapter, picks the league type from the match and rebinds the button
 * to that match. It runs from onCreateView with the "response" JSON argument, or is called from
 * outside later. onScroll forwards scrolls, pads short content with one transparent footer, and
 * tracks scroll direction with a two-event delay. From that direction it sets the opacity of the
 * button and its separator, and the button acts only while its opacity is above one half.
 */
package com.pelrator.mobile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nineoldandroids.view.ViewHelper;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.adapters.MatchGoalsAdapterOLD;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.partido.GolDTO;
import com.pelrator.mobile.model.partido.ResponsePartidoDTO;
import com.pelrator.mobile.utils.ActionBarDimen;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.DialogSubirGol;
import com.pelrator.mobile.utils.ListElementsTopsManager;
import com.pelrator.mobile.utils.ScrollTabHolderFragment;

import java.util.ArrayList;

public class MatchGoalsFragmentOLD extends ScrollTabHolderFragment implements AbsListView.OnScrollListener {
    Context mContext;
    public ListView list;
    private Boolean isSelecting = false;
    private MatchGoalsAdapterOLD adapter;
    public String resultado;
    /**
     * Stores the row top offsets seen while scrolling, and their total sizes the footer.
     * colocarElementos renews it when it removes footers.
     */
    private ListElementsTopsManager listElementsTopsManager;
    private int iniScrollHeight = -1;
    private Boolean isDisabled = false;
    /**
     * Footers added by onScroll. A new footer is added only while this list is empty.
     */
    private ArrayList<View> footerList = new ArrayList<>();
    private RelativeLayout relativeNoElements;
    Button anadirGol;
    /**
     * Fades and shows together with anadirGol in onScroll.
     */
    private View separatorViewGoal;

    /**
     * The previous first visible position and the previous top of the first child, which onScroll
     * compares to sort each event into up or down.
     */
    private int lastVisibleChild = 0;
    private int lastScroll = 0;
    /**
     * Controls the button's visibility in onScroll. It flips only after two events in a row in the
     * new direction, and lastScrolltemp records the first of them.
     */
    private boolean scrollingUp = false;


    private boolean lastScrolltemp = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        if (container == null) {
            return null;
        } else {
            Log.v("", "oncreateview");
            mContext = getActivity();
            listElementsTopsManager = new ListElementsTopsManager();
            v = inflater.inflate(R.layout.match_goal_fragment, null);
            list = (ListView) v.findViewById(R.id.listgoals);
            View listHeader = inflater.inflate(R.layout.sticky_header_liga_list, list, false);
            // The header takes list position 0, so goal rows start at position 1, which
            // adjustScroll and initScroll rely on.
            list.addHeaderView(listHeader);
            relativeNoElements = (RelativeLayout) v.findViewById(R.id.relativeNoElements);
            relativeNoElements.setVisibility(View.INVISIBLE);
            TextView txtNoElements = (TextView) v.findViewById(R.id.txtNoElements);
            txtNoElements.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(getActivity()));
            txtNoElements.setText(mContext.getString(R.string.text_screen_no_goals));
//Subir gol
            anadirGol = (Button) v.findViewById(R.id.btn_subir_gol);
            anadirGol.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(getActivity()));
            separatorViewGoal = v.findViewById(R.id.separatorGoal);
            // With no "response" argument, the list has no adapter and the button has no click
            // listener until colocarElementos is called.
            if (getArguments().getString("response") != null) {
                colocarElementos((new Gson().fromJson(getArguments().getString("response"), ResponsePartidoDTO.class)), false);
            }
        }
        return v;
    }

    /**
     * Reads the league type from getTipo and falls back to getT when getTipo is null. Only an
     * exact match with MODESTO's campo yields MODESTO, and any other value yields BASE.
     */
    private LigaDTO.TiposLigaConstantesDTO getTiposLigaConstantes(ResponsePartidoDTO responsePartidoDTO) {
//      Si tipo null usar t
        String tipoLiga = responsePartidoDTO.getPartido().getTipo() == null ? responsePartidoDTO.getPartido().getT() : responsePartidoDTO.getPartido().getTipo();

        return tipoLiga.equals(LigaDTO.TiposLigaConstantesDTO.MODESTO.getCampo()) ? LigaDTO.TiposLigaConstantesDTO.MODESTO : LigaDTO.TiposLigaConstantesDTO.BASE;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v("", "onActivityCreated");
        if (list != null && savedInstanceState != null) {
            // Restores the first visible position stored by onSaveInstanceState, where the header
            // counts as position 0.
            list.setSelection(savedInstanceState.getInt("lastPos"));
        }

        list.setOnScrollListener(this);

    }

    /**
     * Toggles the empty-state panel. While it is shown, onScroll adds no footer.
     */
    public void showNoComents(Boolean show) {
        if (show) {
            relativeNoElements.setVisibility(View.VISIBLE);
        } else {
            relativeNoElements.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("lastPos", list.getFirstVisiblePosition());

    }

    /**
     * Always builds a fresh goal list, and a null goal collection gives an empty one, so the
     * adapter gets zero rows. When isUpdate is true, only this goal list is passed to the adapter
     * from an earlier false call.
     */
    public void colocarElementos(final ResponsePartidoDTO responsePartidoDTO, Boolean isUpdate) {
        Log.v("", "colocarElementos");
        ArrayList<GolDTO> tabla = new ArrayList<>();
        if (responsePartidoDTO.getGoles() != null) {

            ArrayList<GolDTO> golesTempList = (ArrayList<GolDTO>) responsePartidoDTO.getGoles();
            for (GolDTO gol : golesTempList) {
                tabla.add(gol);
            }
        }
        if (!isUpdate) {
            Log.v("", "put2");

            adapter = new MatchGoalsAdapterOLD((MatchActivity) getActivity(), this, R.layout.resultado_goal_list_element, tabla, responsePartidoDTO, getTiposLigaConstantes(responsePartidoDTO));
            list.setAdapter(adapter);
        } else {
            adapter.updategoals(tabla);

        }
        // Set on every call, replacing the previous listener, so a click works on the match passed
        // most recently.
        anadirGol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while onScroll has faded the button to 0.5 or less. Example:
                // a mainActivityAlpha of 0.3 while not scrolling up leaves the button visible at
                // 0.3, so a click does nothing.
                if (ViewHelper.getAlpha(anadirGol) > 0.5) {
                    // A goal is submitted through DialogSubirGol only when the match allows it.
                    // Otherwise a short message is shown.
                    if (responsePartidoDTO.getPartido().getPermitirGol()) {
                        DialogSubirGol.enviarGol(mContext, responsePartidoDTO);


                    } else {
                        Boast.makeText(mContext, mContext.getString(R.string.partido_en_proceso_excepcion), Toast.LENGTH_SHORT).show();

                    }

                }
            }
        });

        //borra el footer
        for (int i = 0; i < footerList.size(); i++) {
            list.removeFooterView(footerList.get(i));
            listElementsTopsManager = new ListElementsTopsManager();
        }
        // Emptying the list lets onScroll add a fresh footer sized for the new goals. The tops
        // manager is renewed only when a footer was removed.
        footerList.clear();
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // adjustScroll sets isSelecting. The scroll event its selection causes is not forwarded,
        // and the flag is cleared on that event.
        if (mScrollTabHolder != null && !isSelecting) {
            mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, 2);
        } else {
            isSelecting = false;
        }

        if (list != null && list.getChildAt(0) != null) {


            // While the empty-state panel is shown, no tops are recorded and no footer is added.
            if (relativeNoElements.getVisibility() != View.VISIBLE) {
                //Nueva técnica para agregar footer
                listElementsTopsManager.addTop(firstVisibleItem, Math.abs(ListElementsTopsManager.getRelativeTop(list.getChildAt(0))));


                // Padding is added only when the last row is visible and ends inside the list.
                // Only one footer is added until they are removed.
                if (list.getLastVisiblePosition() == list.getAdapter().getCount() - 1 &&
                        list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight()) {
                    int bottomMargin = (int) getResources().getDimension(R.dimen.fragment_top_margin);
                    int footerHeight;

                    // Example: an action bar of 56, a margin of 16 and tops of 300 give 372. With
                    // fragmentHeightMin at 600, the footer is 228 pixels high.
                    int minHeight = ActionBarDimen.getABSize(mContext) + bottomMargin + listElementsTopsManager.getTotalTops();

                    // the required space and the total height of the fragment
                    if (footerList.isEmpty() && minHeight < getResources().getDimension(R.dimen.fragmentHeightMin)) {
                        View footerView = new View(mContext);
                        footerHeight = (int) getResources().getDimension(R.dimen.fragmentHeightMin) - minHeight;
                        footerView.setLayoutParams(new AbsListView.LayoutParams(0, footerHeight));
                        footerView.setBackgroundColor(getResources().getColor(R.color.transparent));
                        list.addFooterView(footerView);
                        footerList.add(footerView);
                    }

                }
            }


        }

        if (list != null && list.getChildAt(0) != null) {
            // The first child's top grows as the content moves down, that is, while scrolling
            // toward the start.
            int scroll = list.getChildAt(0).getTop();

            // The event counts as up when the first position went back, or when it did not and the
            // top grew. Otherwise it counts as down when the position moved on or the top shrank.
            // Each flip of scrollingUp needs two such events in a row, with lastScrolltemp
            // recording the first.
            if (firstVisibleItem < lastVisibleChild || (firstVisibleItem >= lastVisibleChild && lastScroll < scroll)) {
                if (lastScrolltemp) {
                    scrollingUp = true;
                } else {
                    lastScrolltemp = true;
                }
            } else if (firstVisibleItem > lastVisibleChild || (firstVisibleItem <= lastVisibleChild && lastScroll > scroll)) {
                if (lastScrolltemp) {
                    lastScrolltemp = false;
                } else {
                    scrollingUp = false;
                }
            }

            lastVisibleChild = firstVisibleItem;
            lastScroll = scroll;


            // While scrolling up, both views are shown fully opaque. Otherwise they follow the
            // activity's mainActivityAlpha. At 0 they become transparent and invisible, so they
            // take no clicks. At any other value they stay visible at that opacity, so 0.7 keeps
            // the button usable and 0.3 does not.
            if (anadirGol != null && separatorViewGoal != null) {
                if (((MatchActivity) getActivity()).mainActivityAlpha == 0) {
                    if (scrollingUp) {
                        ViewHelper.setAlpha(anadirGol, 1);
                        ViewHelper.setAlpha(separatorViewGoal, 1);
                        separatorViewGoal.setVisibility(View.VISIBLE);
                        anadirGol.setVisibility(View.VISIBLE);
                    } else {
                        ViewHelper.setAlpha(anadirGol, 0);
                        ViewHelper.setAlpha(separatorViewGoal, 0);
                        separatorViewGoal.setVisibility(View.INVISIBLE);
                        anadirGol.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (scrollingUp) {
                        ViewHelper.setAlpha(anadirGol, 1);
                        ViewHelper.setAlpha(separatorViewGoal, 1);
                        separatorViewGoal.setVisibility(View.VISIBLE);
                        anadirGol.setVisibility(View.VISIBLE);
                    } else {
                        ViewHelper.setAlpha(anadirGol, ((MatchActivity) getActivity()).mainActivityAlpha);
                        ViewHelper.setAlpha(separatorViewGoal, ((MatchActivity) getActivity()).mainActivityAlpha);
                        separatorViewGoal.setVisibility(View.VISIBLE);
                        anadirGol.setVisibility(View.VISIBLE);
                    }

                }
            }

            Log.v("", "onScroll" + list.getChildAt(0).getTop() + "|" + firstVisibleItem);
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void adjustScroll(int scrollHeight) {

        // A zero offset while the header is already off screen leaves the list where it is.
        if (scrollHeight == 0 && list.getFirstVisiblePosition() >= 1)
            return;

        // Places position 1, the first goal row, scrollHeight pixels from the top, and marks the
        // resulting scroll event so onScroll does not forward it.
        list.setSelectionFromTop(1, scrollHeight);
        isSelecting = true;
    }


    @Override
    public void initScroll(int scrollHeight) {
        // Same placement as adjustScroll, but without the early return and without holding back
        // the next forwarded scroll event.
        list.setSelectionFromTop(1, scrollHeight);
        isDisabled = true;
    }

    public MatchGoalsAdapterOLD getAdapter() {
        return adapter;
    }

    @Override
    public int getListElementsHeight() {
        int listViewElementsHeight = 0;
        // Row 0 is built without a recycled view and measured with no limits. Its height times the
        // row count is the estimate, so three goals at 120 give 360, and no adapter or no goals
        // give 0.
        if (adapter != null && adapter.getCount() > 0) {
            View listItem = this.adapter.getView(0, null, list);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            listViewElementsHeight = adapter.getCount() * listItem.getMeasuredHeight();
        }
        return listViewElementsHeight;
    }
}
