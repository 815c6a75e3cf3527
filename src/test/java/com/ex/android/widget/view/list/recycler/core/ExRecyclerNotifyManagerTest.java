/*
 * Checks which RecyclerView notifications ExRecyclerBaseAdapter sends when a page of data is
 * appended behind a header and a footer. The observer is registered only after the initial reset,
 * so it records just the append's insert and change ranges.
 */
package com.ex.android.widget.view.list.recycler.core;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ex.android.widget.view.list.recycler.viewholder.ExRecyclerBaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExRecyclerNotifyManagerTest {

    /**
     * Only row bookkeeping is tested here; no RecyclerView is attached to create or bind holders.
     */
    static class Adapter extends ExRecyclerBaseAdapter<String, ExRecyclerBaseViewHolder> {
        @Override
        public void onBindDataViewHolder(ExRecyclerBaseViewHolder holder, int datapostion) {
        }

        @Override
        public ExRecyclerBaseViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return null;
        }
    }

    @Test
    public void appendNotifiesTheAddedRowsAndFooter() {
        Context context = RuntimeEnvironment.getApplication();
        Adapter adapter = new Adapter();
        adapter.addHeaderChildView(new View(context));
        adapter.addFooterChildView(new View(context));
        List<String> page = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            page.add("item" + i);
        }
        // Rows are now the header at 0, items at 1 to 10 and the footer at 11.
        adapter.notifyResetDataSetChanged(page);

        // Slots hold insert start, insert count, change start and change count; an array lets the
        // anonymous observer write them.
        final int[] range = new int[4];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                range[0] = positionStart;
                range[1] = itemCount;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                range[2] = positionStart;
                range[3] = itemCount;
            }
        });
        adapter.notifyMoreDataSetChanged(Arrays.asList("a", "b", "c"));

        // header at 0, old items at 1..10: the 3 new items are inserted at 11, the footer row
        // after them changes
        assertArrayEquals(new int[]{11, 3, 14, 1}, range);
    }
}
