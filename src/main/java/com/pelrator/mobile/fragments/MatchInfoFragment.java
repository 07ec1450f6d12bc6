/*
 * Shows a match's information in a ListView under a header view and forwards list scrolls to the
 * holder inherited from ScrollTabHolderFragment, passing 0 as the last argument. The match comes
 * from the "response" JSON argument when the view is built, or later through colocarElementos.
 * adjustScroll and initScroll place the first row after the header at the requested offset, and
 * getListElementsHeight estimates the rows' total height from the first row.
 */
package com.pelrator.mobile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.adapters.MatchInfoAdapter;
import com.pelrator.mobile.model.partido.ResponsePartidoDTO;
import com.pelrator.mobile.utils.ScrollTabHolderFragment;

import java.util.ArrayList;

public class MatchInfoFragment extends ScrollTabHolderFragment implements AbsListView.OnScrollListener {
    private Context mContext;
    private ListView list;
    private Boolean isSelecting = false;
    private MatchInfoAdapter adapter;
    private Boolean isDisabled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        if (container == null) {
            return null;
        } else {
            mContext = getActivity();
            v = inflater.inflate(R.layout.match_info_fragment, null);
            list = (ListView) v.findViewById(R.id.listinfo);
            View listHeader = inflater.inflate(R.layout.sticky_header_liga_list, list, false);
            list.addHeaderView(listHeader);

            // The match JSON comes from the "response" argument. Each new view gets a new
            // adapter.
            if (getArguments().getString("response") != null) {
                colocarElementos((new Gson().fromJson(getArguments().getString("response"), ResponsePartidoDTO.class)), false);
            }
        }
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        list.setOnScrollListener(this);

    }

    /**
     * When isUpdate is false, the match is wrapped in a one-element list and a new adapter is set.
     * When it is true, the adapter from an earlier false call receives the match itself rather
     * than a list.
     */
    public void colocarElementos(ResponsePartidoDTO responsePartidoDTO, Boolean isUpdate) {
        ArrayList<ResponsePartidoDTO> tabla = new ArrayList<ResponsePartidoDTO>();
        tabla.add(responsePartidoDTO);
        if (!isUpdate) {
            adapter = new MatchInfoAdapter((MatchActivity) getActivity(), this, R.layout.match_info_list_element, tabla);
            list.setAdapter(adapter);
        } else {
            adapter.updateData(responsePartidoDTO);

        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // adjustScroll sets isSelecting, which keeps the programmatic scroll it causes from being
        // forwarded. The flag is cleared on that event.
        if (mScrollTabHolder != null && !isSelecting) {
            mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, 0);
        } else {
            isSelecting = false;
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // A zero offset with the header already off screen leaves the list as it is. Otherwise
        // position 1, the first row after the header, is placed scrollHeight pixels from the top.
        if (scrollHeight == 0 && list.getFirstVisiblePosition() >= 1)
            return;

        list.setSelectionFromTop(1, scrollHeight);
        isSelecting = true;
    }


    @Override
    public void initScroll(int scrollHeight) {
        // Same placement as adjustScroll, with no early return and no holding back of the next
        // forwarded event.
        list.setSelectionFromTop(1, scrollHeight);
        isDisabled = true;
    }

    @Override
    public int getListElementsHeight() {
        int listViewElementsHeight = 0;
        // Row 0 is built without a recycled view and measured unbounded. Its height times the row
        // count is the estimate, and no adapter or no rows give 0.
        if (adapter != null && adapter.getCount() > 0) {
            View listItem = this.adapter.getView(0, null, list);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            listViewElementsHeight = adapter.getCount() * listItem.getMeasuredHeight();
        }
        return listViewElementsHeight;
    }
}
