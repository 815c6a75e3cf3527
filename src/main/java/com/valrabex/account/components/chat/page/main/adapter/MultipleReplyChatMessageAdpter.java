/*
 * Adapter for the multiple-reply choice list that tracks one selected row and restyles only the
 * rows whose selection changes. setSelectPos sends a String payload to the old and new rows, and
 * the payload bind then applies the selected or normal style without a full rebind.
 */
package com.valrabex.account.components.chat.page.main.adapter;

import android.view.ViewGroup;

import com.ex.android.widget.view.list.recycler.core.ExRecyclerBaseAdapter;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.valrabex.account.components.chat.page.main.modeler.domain.MultipleReplyChatContentMessage;
import com.valrabex.account.components.chat.page.main.viewholder.ChatMultipleReplyViewHolder;

import java.util.List;

public class MultipleReplyChatMessageAdpter extends ExRecyclerBaseAdapter<MultipleReplyChatContentMessage,ChatMultipleReplyViewHolder>{

    public final static String STATUS_NOMAL = "NOMAL";
    public final static String STATUS_SELECT = "SELECT";

    /**
     * -1 means nothing is selected yet.
     */
    private int mSelectPosition = -1;

    public MultipleReplyChatMessageAdpter(){
    }

    public void setSelectPos(int pos){
        if(pos < 0 || pos >= getDataItemCount()){
            return;
        }
        // Example: after selecting 2, calling with 4 sends NOMAL to row 2 and SELECT to row 4.
        // Calling with 4 again, or with a position outside 0 to count minus one, does nothing.
        int temp = mSelectPosition;
        if(temp == pos){
            return;
        }

        if(temp >= 0){
            notifyItemRangeChanged(temp, 1, STATUS_NOMAL);
        }
        notifyItemRangeChanged(pos, 1, STATUS_SELECT);
        mSelectPosition = pos;
    }

    @Override
    public ChatMultipleReplyViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ChatMultipleReplyViewHolder(parent);
    }

    @Override
    public void onBindDataViewHolder(ChatMultipleReplyViewHolder holder, int position) {
        holder.invlidateView(getDataItem(position));
    }

    @Override
    public void onBindDataViewHolder(ChatMultipleReplyViewHolder holder, int position, List<Object> payloads) {
        if(ListUtil.isEmpty(payloads)){
            return;
        }
        // Only the first payload is read, and it is cast to String, so every payload sent to this
        // adapter must be one of the two status strings.
        String status = (String)payloads.get(0);
        if(STATUS_SELECT.equalsIgnoreCase(status)){
            holder.setReplyItemSelectedStyle();
        }else  if(STATUS_NOMAL.equalsIgnoreCase(status)){
            holder.setReplyItemNormalStyle();
        }
    }
}
