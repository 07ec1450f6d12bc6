/*
 * Shows one match's events in a ListView below a header view and reports scrolling to the scroll
 * holder inherited from ScrollTabHolderFragment. The match arrives either as the "response" JSON
 * argument when the view is built or through later calls to colocarElementos, which builds or
 * refreshes the adapter and drops any padding footer. Each onScroll event does three things: it
 * forwards the scroll unless adjustScroll caused it, adds one transparent footer when the content
 * is too short, and tracks the scroll direction with a two-event delay. adjustScroll and
 * initScroll place the first row after the header at a given offset.
 */
package com.pelrator.mobile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.adapters.MatchEventsAdapter;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.partido.ResponsePartidoDTO;
import com.pelrator.mobile.utils.ActionBarDimen;
import com.pelrator.mobile.utils.ListElementsTopsManager;
import com.pelrator.mobile.utils.ScrollTabHolderFragment;

import java.util.ArrayList;

public class MatchEventsFragment extends ScrollTabHolderFragment implements AbsListView.OnScrollListener {
    private Context mContext;
    public ListView list;
    private Boolean isSelecting = false;
    private MatchEventsAdapter adapter;
    public String resultado;
    /**
     * Stores the top offsets of rows as they are seen while scrolling, and their total feeds the
     * footer height. colocarElementos replaces it when it removes footers, so measuring starts
     * again for the new content.
     */
    private ListElementsTopsManager listElementsTopsManager;
    private int iniScrollHeight = -1;
    private Boolean isDisabled = false;
    /**
     * Footers added by onScroll. onScroll adds a new footer only while this list is empty.
     */
    private ArrayList<View> footerList = new ArrayList<>();
    private RelativeLayout relativeNoElements;

    /**
     * The previous first visible position and the previous top of the first child, which onScroll
     * compares to sort each event into up or down.
     */
    private int lastVisibleChild = 0;
    private int lastScroll = 0;
    /**
     * scrollingUp changes only after two events in a row in the new direction, and lastScrolltemp
     * records the first of them.
     */
    private boolean scrollingUp = false;
    private boolean lastScrolltemp = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        // Without a container no view is built, and list and the other views stay unset.
        if (container == null) {
            return null;
        } else {
            Log.v("", "oncreateview");
            mContext = getActivity();
            listElementsTopsManager = new ListElementsTopsManager();
            v = inflater.inflate(R.layout.match_event_fragment, null);
            list = (ListView) v.findViewById(R.id.listEventsMatch);
            View listHeader = inflater.inflate(R.layout.sticky_header_liga_list, list, false);
            // The header takes list position 0, so adapter rows start at position 1, which
            // adjustScroll and initScroll rely on.
            list.addHeaderView(listHeader);
            relativeNoElements = (RelativeLayout) v.findViewById(R.id.relativeNoElements);
            // INVISIBLE keeps the panel's space in the layout. onScroll pads the list only while
            // the panel is not visible.
            relativeNoElements.setVisibility(View.INVISIBLE);
            TextView txtNoElements = (TextView) v.findViewById(R.id.txtNoElements);
            txtNoElements.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(getActivity()));
            txtNoElements.setText(mContext.getString(R.string.text_screen_no_goals));
            // The match arrives as JSON under "response". Without it the list has no adapter until
            // colocarElementos is called from outside. A fresh view always gets a new adapter
            // from this call.
            if (getArguments().getString("response") != null) {
                colocarElementos((new Gson().fromJson(getArguments().getString("response"), ResponsePartidoDTO.class)), false);
            }
        }
        return v;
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
     * Wraps the single match in a one-element list. When isUpdate is false, a new adapter is
     * created and set. When it is true, the adapter from an earlier false call is refreshed with
     * the new list.
     */
    public void colocarElementos(ResponsePartidoDTO responsePartidoDTO, Boolean isUpdate) {
        ArrayList<ResponsePartidoDTO> tabla = new ArrayList<>();
        tabla.add(responsePartidoDTO);
        if (!isUpdate) {
            adapter = new MatchEventsAdapter((MatchActivity) getActivity(), this, R.layout.resultado_evento_list_element, tabla);
            list.setAdapter(adapter);
        } else {
            adapter.updateData(tabla);

        }

        //borra el footer
        for (int i = 0; i < footerList.size(); i++) {
            list.removeFooterView(footerList.get(i));
            listElementsTopsManager = new ListElementsTopsManager();
        }
        // Emptying the list lets onScroll measure the new content and add a fresh footer if it is
        // still too short. The tops manager is renewed only when at least one footer was removed.
        footerList.clear();
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // adjustScroll sets isSelecting. The scroll event its programmatic selection causes is not
        // forwarded back to the holder, and the flag is cleared on that event. The last argument
        // is 2 here, where MatchInfoFragment passes 0.
        if (mScrollTabHolder != null && !isSelecting) {
            mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, 2);
        } else {
            isSelecting = false;
        }

        if (list != null && list.getChildAt(0) != null) {


            if (relativeNoElements.getVisibility() != View.VISIBLE) {
                //Nueva técnica para agregar footer
                listElementsTopsManager.addTop(firstVisibleItem, Math.abs(ListElementsTopsManager.getRelativeTop(list.getChildAt(0))));


                // ListView's adapter counts the header and footers too, so this checks that the
                // very last row is on screen and ends within the list's height, meaning the
                // content does not fill the list.
                if (list.getLastVisiblePosition() == list.getAdapter().getCount() - 1 &&
                        list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight()) {
                    int bottomMargin = (int) getResources().getDimension(R.dimen.fragment_top_margin);
                    int footerHeight;

                    // Example: an action bar of 56, a margin of 16 and recorded tops of 300 give
                    // 372. With fragmentHeightMin at 600, the footer below is 228 pixels high,
                    // which brings the sum up to 600.
                    int minHeight = ActionBarDimen.getABSize(mContext) + bottomMargin + listElementsTopsManager.getTotalTops();

                    // the required space and the total height of the fragment
                    if (footerList.isEmpty() && minHeight < getResources().getDimension(R.dimen.fragmentHeightMin)) {
                        View footerView = new View(mContext);
                        footerHeight = (int) getResources().getDimension(R.dimen.fragmentHeightMin) - minHeight;
                        footerView.setLayoutParams(new AbsListView.LayoutParams(0, footerHeight));
                        footerView.setBackgroundColor(getResources().getColor(R.color.transparent));
                        list.addFooterView(footerView);
                        // Footers are kept so colocarElementos can remove them when the data
                        // changes. Only one footer is added until they are removed.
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
            // top grew. Otherwise it counts as down when the first position moved on or the top
            // shrank. Starting at rest, the first up event only sets lastScrolltemp and the second
            // sets scrollingUp. The first down event then clears lastScrolltemp and the next one
            // clears scrollingUp.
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

            // Kept for the next event's comparison.
            lastVisibleChild = firstVisibleItem;
            lastScroll = scroll;
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void adjustScroll(int scrollHeight) {

        // A zero offset while the header is already scrolled off leaves the list where it is.
        if (scrollHeight == 0 && list.getFirstVisiblePosition() >= 1)
            return;

        // Places position 1, the first row after the header, scrollHeight pixels from the top. It
        // also marks the resulting scroll event so that onScroll does not echo it to the holder.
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

    public MatchEventsAdapter getAdapter() {
        return adapter;
    }

    @Override
    public int getListElementsHeight() {
        int listViewElementsHeight = 0;
        // Estimates the total row height from the first row alone. That row is built without a
        // recycled view, measured with no size limits, and its height is multiplied by the row
        // count. Example: one row measured at 400 gives 400, and no adapter or no rows give 0.
        if (adapter != null && adapter.getCount() > 0) {
            View listItem = this.adapter.getView(0, null, list);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            listViewElementsHeight = adapter.getCount() * listItem.getMeasuredHeight();
        }
        return listViewElementsHeight;
    }
}
